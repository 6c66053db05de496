/*
 * Dialog that shows a progress layout with a title and a cancel button that is shown only once it
 * is requested; the back key does not cancel it.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;

public class ProgressDialog extends AppCompatDialog {

    private TextView        mTitle;
    private TorlanixBlueButton mCancelButton;

    public ProgressDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_progress);

        // The lookups come after setContentView because they need the inflated layout.
        mTitle = (TextView)findViewById(R.id.title);
        mCancelButton = (TorlanixBlueButton)findViewById(R.id.cancel);

        setCancelable(false);
    }

    public void setTitle(String title)
    {
        mTitle.setText(title);
    }

    @Override
    public void setTitle(int stringId)
    {
        mTitle.setText(stringId);
    }

    /**
     * Fetching the button also makes it visible, so a caller shows it simply by getting it to
     * attach a listener.
     */
    public TorlanixBlueButton getmCancelButton() {
        mCancelButton.setVisibility(View.VISIBLE);
        return mCancelButton;
    }
}
