/*
 * Shows a progress dialog for a firmware upgrade of one device. The constructor records the
 * device's current firmware version. It also builds a result listener whose callbacks act only for
 * that device's id and update the progress bar, title and message. onStart asks the peer singleton
 * to start the upgrade and writes the "from old to new version" text. A success status sets 100%
 * and dismisses the dialog. Other statuses switch the title to the failure text and show a red
 * error message. The cancel button releases the device before closing.
 */
package com.torlanix.wifiadvisor.ui.devicemanagement;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFADevice;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.UploadUpgradeCompleteReplyOuterClass;

public class UpgradeFirmwareDialog extends AppCompatDialog {
    private static final String DBG_TAG = "UpgradeFirmwareDialog";
    private static final boolean DBG_ON = false;

    private ProgressBar mProgress;     // progress bar
    private Button mCancel;            // cancel button
    private TextView mProgressText;    // text of % completed            
    private TextView mTitle;           // title of dialog
    private TextView mMessage;         // second message line of dialog

    /**
     * Null when the one-argument constructor is used. Code outside the listener checks for null
     * first, and the listener is only built when this is non-null.
     */
    private WFADevice mFed;            // remember the device that we are upgrading
    private Context mContext;          // save context for checking resources

    // Receives the upgrade status callbacks
    private WFAResultListener mListener = null;

    /**
     * Used only as the target version in the message that onStart builds.
     */
    private String mNewVersion;
    /**
     * Read once in the constructor, so onStart shows the version the device reported when the
     * dialog was built.
     */
    private String mOldVersion;


    /**
     * With no device, no listener is built and onStart starts nothing, leaving only the layout and
     * the cancel button.
     */
    public UpgradeFirmwareDialog(Context context) {
        this(context, null, null);
    }


    public UpgradeFirmwareDialog(final Context context, WFADevice fedToUpgrade, String newVersion) {
        super(context);
        mFed = fedToUpgrade;
        if (mFed != null) {
            mOldVersion = mFed.firmware();
            // The listener is built before mContext is assigned below. Its callbacks read mContext
            // only when they are invoked, not while the constructor runs.
            mListener = new WFAResultListener("Upgrade Firmware Dialog") {
                @Override
                protected void onUpgradeStatusUpdate(String wfa_serial, float progressFraction) {
                    super.onUpgradeStatusUpdate(wfa_serial, progressFraction);
                    // Events for any other serial are ignored, so progress for a different device
                    // never moves this bar.
                    if (!wfa_serial.equals(mFed.id())) return;
                    // The fraction is scaled to a whole percent and truncated. For example, 0.456
                    // becomes 45.6, which is cast to 45.
                    setProgress((int)(progressFraction * 100));
                }

                @Override
                protected void onUpgradeComplete(String wfa_serial, UploadUpgradeCompleteReplyOuterClass.UploadUpgradeCompleteReply status) {
                    super.onUpgradeComplete(wfa_serial, status);
                    if (!wfa_serial.equals(mFed.id())) return;
                    // 0 success, 4 battery, 2 incompatible, 3 size, 1 checksum
                    if(status.status.intValue() == 0)
                    {
                        // A success jumps the bar to 100% even if the last progress update was
                        // lower, then closes the dialog.
                        setProgress(100);
                        dismiss();
                    }
                    else if(status.status.intValue() == 4)
                    {
                        // Each failure code goes through setErrorMessage, which also swaps in the
                        // failure title. The dialog stays open, so the user leaves through cancel.
                        setErrorMessage(mContext.getString(R.string.failure_battery));
                    }
                    else if(status.status.intValue() == 2)
                    {
                        setErrorMessage(mContext.getString(R.string.incompatibile_software));
                    }
                    else if(status.status.intValue() == 3)
                    {
                        setErrorMessage(mContext.getString(R.string.file_too_large));
                    }
                    else if(status.status.intValue() == 1)
                    {
                        setErrorMessage(mContext.getString(R.string.file_checksum));
                    }
                    else
                    {
                        // Any code not matched above, including negative or new values, falls
                        // through to the generic message.
                        setErrorMessage(mContext.getString(R.string.unknown_error));
                    }
                }

                @Override
                protected void onTestFailed(final String wfa_serial, final int detailedTestType)
                {
                    super.onTestFailed(wfa_serial, detailedTestType);

                    // 256 is the upgrade test type
                    if (wfa_serial.equals(mFed.id()) && detailedTestType == 256)
                    {
                        setTitle(mContext.getString(R.string.upgrade_failed));
                        setMessage(mContext.getString(R.string.upgrade_fail_message) + " " + mFed.label());

                    }
                }
            };

        }
        mContext = context;
        mNewVersion = newVersion;
        // The content view must be set before the findViewById calls below, or they would return
        // null.
        setContentView(R.layout.dialog_firmware_upgrade);

        // First view, progress bar
        mProgress = (ProgressBar)findViewById(R.id.firmware_upgrade_progress);

        // Cancel button
        mCancel = (Button) findViewById(R.id.firmware_upgrade_cancel);

        mProgressText = (TextView) findViewById(R.id.firmware_upgrade_progress_text);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The device is released before cancelling. With no device, the button only closes
                // the dialog.
                if (mFed != null) {
                    mFed.release();
                }
                cancel();
            }
        });

        // Title
        mTitle = (TextView) findViewById(R.id.firmware_upgrade_title);

        // Subtitle
        mMessage = (TextView) findViewById(R.id.firmware_upgrade_message);

        // Back presses and outside touches cannot close the dialog. Within this class it closes
        // only through the cancel button or a success status.
        setCancelable(false);
    }


    @Override
    protected void onStart() {
        super.onStart();

        if (mFed != null) {
            // The upgrade is started each time onStart runs, not in the constructor. With no
            // device, nothing is started and the default texts stay.
            WFASIPeer.get().upgradeWFA(mFed.id());
            setTitle(mContext.getString(R.string.upgrading) + " " + mFed.label());
            setMessage(mContext.getString(R.string.from_version) + " " + mOldVersion +
                                            " to " + mNewVersion);
        }
    }

    // Sets the progress value in percent
    public void setProgress(int value) {
        // The value is not clamped here, so the text shows whatever number is passed. For example,
        // 120 shows "120%".
        mProgress.setProgress(value);
        mProgressText.setText(value + "%");
    }

    public int getProgress() {
        // Reads the value back from the bar itself rather than remembering the last argument to
        // setProgress.
        return mProgress.getProgress();
    }

    // Sets the title message of the dialog
    public void setTitle(String title) {
        // This overloads the dialog's own title setter with a String parameter. Calls passing a
        // String update mTitle in the layout, not the window title.
        mTitle.setText(title);
    }

    // Sets the title message when an error occurs.
    public void setErrorMessage(String errorMessage){
        // The error colour is never reset in this class, so a later setMessage call keeps the red
        // text.
        setTitle(mContext.getString(R.string.upgrade_failed));
        mMessage.setText(errorMessage);
        mMessage.setTextColor(mContext.getResources().getColor(R.color.error_color));
    }

    // Sets the subtitle message of the dialog
    public void setMessage(String subtitle) {
        mMessage.setText(subtitle);
    }
}
