/*
 * Shows a dialog in the Dialog style that displays the given text in a scrolling TextView from the
 * dialog_device_acknowledgements layout.
 */
package com.torlanix.wifiadvisor.ui.devicemanagement;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;

public class DeviceAcknowledgementsDialog extends Dialog {
    private Context mContext;


    public DeviceAcknowledgementsDialog(Context context, String txt) {
        super(context, R.style.Dialog);
        mContext = context;
        setContentView(R.layout.dialog_device_acknowledgements);

        TextView myText = (TextView) findViewById(R.id.device_ack_dialog_text);
        // If the layout has no view with this id, the dialog still opens, just without the text.
        if (myText != null) {
            myText.setMovementMethod(new ScrollingMovementMethod());
            myText.setText(txt);
        }

        // The back key and touches outside the window both dismiss the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
