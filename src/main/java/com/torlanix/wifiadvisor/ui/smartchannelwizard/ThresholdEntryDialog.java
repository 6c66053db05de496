/*
 * Shows a small dialog that takes one value, either free text or an integer bounded by a low and
 * high limit, and returns the entered string to an OnDialogAction listener together with the
 * caller's id. Both constructors store their arguments and then call init, which inflates the
 * layout, fills the views and wires the Enter key and the two buttons. Save and Enter both go
 * through saveEntry, which first clamps integer input with checkLimits, then passes the field's
 * text to the listener and dismisses the dialog. If no listener is set when the user saves, the
 * dialog still closes and the value goes nowhere. Integer dialogs are also moved to the top of the
 * window in onCreate.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;

public class ThresholdEntryDialog
        extends AppCompatDialog {


    /**
     * Mode stored in mType: TYPE_TEXT hides the limits line and skips range checking, TYPE_INT
     * formats the limits and clamps the entry on save.
     */
    private final int TYPE_TEXT = 0;
    private final int TYPE_INT = 1;
    private TextView mTitleView;
    private TextView mCaptionView;
    private TextView mLimitView;
    private EditText mValueEdit;
    private TextView mUnitsView;
    private Button mSaveButton;
    private Button mCancelButton;

    private int mType;
    private int mID;
    /**
     * Only the integer constructor sets the limits; in text mode they stay 0 and checkLimits never
     * reads them.
     */
    private int mLow;
    private int mHigh;
    private String mTitle;
    private String mUnits;
    private String mCaption;
    private String mEntry;

    /**
     * Holds this dialog so the anonymous listeners and onCreate can reach it; assigned in init,
     * which both constructors call.
     */
    private AppCompatDialog mInstance;
    private OnDialogAction mDialogActionListener = null;


    public ThresholdEntryDialog(Context context, int id, String title, String caption, String entry) {
        super(context, R.style.Dialog);
        mTitle = title;
        mCaption = caption;
        mType = TYPE_TEXT;
        mID = id;
        // Text dialogs have no units, so an empty string is stored to make the isEmpty check in
        // init hide the units view instead of failing on null.
        mUnits = "";
        mEntry = entry;
        init();
    }

    /**
     * Integer variant; units must not be null because init calls isEmpty on it, and passing an
     * empty string hides the units view.
     */
    public ThresholdEntryDialog(Context context, int id, String title, String caption, String entry, int lowValue, int highValue, String units) {
        super(context, R.style.Dialog);
        mTitle = title;
        mCaption = caption;
        mUnits = units;
        mLow = lowValue;
        mHigh = highValue;
        mType = TYPE_INT;
        mID = id;
        mEntry = entry;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mType == TYPE_INT) {
            WindowManager.LayoutParams wlp = mInstance.getWindow().getAttributes();
            wlp.gravity = Gravity.TOP;
            mInstance.getWindow().setAttributes(wlp);
        }
    }

    private void init() {

        // The layout is inflated from the constructor, so every view lookup below already succeeds
        // before the dialog is shown or onCreate runs.
        setContentView(R.layout.dialog_sc_threshold_entry);

        mInstance = this;
        mTitleView = (TextView) findViewById(R.id.sc_threshold_entry_title);
        mCaptionView = (TextView) findViewById(R.id.sc_threshold_entry_caption);
        mLimitView = (TextView) findViewById(R.id.sc_threshold_entry_limits);
        mValueEdit = (EditText) findViewById(R.id.sc_threshold_entry_value);
        mUnitsView = (TextView) findViewById(R.id.sc_thesholds_entry_units);

        mSaveButton = (Button) findViewById(R.id.sc_threshold_entry_save);
        mCancelButton = (Button) findViewById(R.id.sc_threshold_entry_cancel);

        mValueEdit.setText(mEntry);
        if (mType == TYPE_TEXT) {
            mLimitView.setVisibility(View.GONE);
            // ORs the text class into whatever input type the layout set, keeping its existing
            // flags.
            mValueEdit.setInputType(mValueEdit.getInputType() | InputType.TYPE_CLASS_TEXT);
        } else {			// type == TYPE_INT
            // The limits line is filled from a format string with low, high and units, for example
            // -100, 0 and the dBm label.
            mLimitView.setText(String.format(getContext().getString(R.string.sc_threshold_entry_limits), mLow, mHigh, mUnits));
            mValueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The signed flag is added only when negatives are allowed, so a -100..0 range lets
            // the user type a minus sign while 0..70 does not.
            if (mLow<0) {
                mValueEdit.setInputType(mValueEdit.getInputType() | InputType.TYPE_NUMBER_FLAG_SIGNED);
            }
        }
        if (mUnits.isEmpty()) {
            mUnitsView.setVisibility(View.GONE);
        } else {
            mUnitsView.setText(mUnits);
        }

        mValueEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                boolean handled = false;
                // Only the key-down half of Enter saves, so a single press calls saveEntry once
                // rather than once for down and once for up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        saveEntry();
                        handled = true;
                    }
                }
                return handled;
            }
        });

        mTitleView.setText(mTitle);
        mCaptionView.setText(mCaption);

        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEntry();
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes the dialog without calling the listener, so nothing is
                // reported back.
                mInstance.cancel();
            }
        });
    }

    private void saveEntry() {
        // Clamping has to come first because checkLimits rewrites the edit field, and the listener
        // is then handed the rewritten text.
        checkLimits();
        if (mDialogActionListener != null) {
            mDialogActionListener.onSaveEntry(mID, mValueEdit.getText().toString());
        }
        mInstance.dismiss();
    }

    /**
     * For integer dialogs, text that does not parse (including empty text) becomes mLow, a value
     * below mLow becomes mLow, a value above mHigh becomes mHigh, and an in-range value is left
     * alone; with limits 0..100, "150" becomes "100" and "" becomes "0".
     */
    private void checkLimits() {
        int thisInt;
        String thisString;
        if (mType != TYPE_TEXT) {
            thisString = mValueEdit.getText().toString();
            try {
                thisInt = Integer.parseInt(thisString);
            } catch (NumberFormatException e) {
                mValueEdit.setText(String.valueOf(mLow));
                return;
            }
            if (thisInt < mLow) {
                mValueEdit.setText(String.valueOf(mLow));
            } else if (thisInt > mHigh) {
                mValueEdit.setText(String.valueOf(mHigh));
            }
        }
    }

    public void setDialogActionListener(OnDialogAction listener) {
        mDialogActionListener = listener;
    }

    /**
     * The id is the one given to the constructor; for integer dialogs the value has already been
     * clamped to a parseable, in-range integer.
     */
    public interface OnDialogAction {
        void onSaveEntry(int id, String value);
    }
}
