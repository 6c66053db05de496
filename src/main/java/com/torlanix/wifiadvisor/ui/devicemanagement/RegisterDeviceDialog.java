/*
 * Asks the user for a label and registers the given device under it. The Register button and the
 * keyboard's done action both go through register(), which rejects a label already held by a valid
 * registered device and otherwise registers and closes.
 */
package com.torlanix.wifiadvisor.ui.devicemanagement;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFADevice;

public class RegisterDeviceDialog extends AppCompatDialog {
    private Button mCancel;
    private EditText mDeviceLabel;
    private Button mRegister;
    private Context mContext;
    private WFADevice mWifed;
    
    public RegisterDeviceDialog(Context context, WFADevice wifed) {
        super(context, R.style.Dialog);
        mContext = context;
        mWifed = wifed;
        setContentView(R.layout.dialog_register_device);
        mDeviceLabel = (EditText) findViewById(R.id.register_device_edittext);
        mCancel = (Button) findViewById(R.id.register_device_cancel);
        mRegister = (Button) findViewById(R.id.register_device_register);
        
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        // Relabels the keyboard action key with the register text while keeping IME_ACTION_DONE as
        // the action id the listener checks.
        mDeviceLabel.setImeActionLabel(mContext.getResources().getString(R.string.register), EditorInfo.IME_ACTION_DONE);
        mDeviceLabel.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    register();
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs after register().
                return false;
            }
        });
        
        mRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        
        
    }
    
    /**
     * A label is free when the lookup returns a device that is not valid; typing a label another
     * registered device already uses sets the invalid tag error on the field and keeps the dialog
     * open.
     */
    private void register() {
        String tag = mDeviceLabel.getText().toString();
        WFADevice dev = WFADevice.getRegisteredDevice(tag);
        if (!dev.isValid()) {
            // The dialog closes only after a successful register; the error path leaves it open
            // for another attempt.
            mWifed.register(tag);
            dismiss();
        } else {
            mDeviceLabel.setError(mContext.getResources()
                .getString(R.string.invalid_tag));
        }
    }
}
