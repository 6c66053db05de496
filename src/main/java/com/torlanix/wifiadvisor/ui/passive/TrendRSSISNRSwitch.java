/*
 * A two-choice SelectButton labelled RSSI and SNR that turns the selected index into a call to
 * onRSSI or onSNR on its listener; nothing is called while no listener is set.
 */
package com.torlanix.wifiadvisor.ui.passive;

import android.content.Context;
import android.util.AttributeSet;

import com.torlanix.wifiadvisor.ui.common.SelectButton;

public class TrendRSSISNRSwitch extends SelectButton {
    public TrendRSSISNRSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public TrendRSSISNRSwitch(Context context) {
        super(context);
    }

    /**
     * The order matters: onSelected treats index 0 as RSSI and any other index as SNR.
     */
    private String[] mChoices = new String[] {"RSSI", "SNR"};

    @Override
    protected String[] getChoices() {
        return mChoices;
    }

    public interface TrendRSSISNRListener
    {
        public void onRSSI();
        public void onSNR();
    }

    private TrendRSSISNRListener mListener;

    public void setListener( TrendRSSISNRListener listener )
    {
        mListener = listener;
    }

    @Override
    protected void onSelected(int choice) {
        if (mListener != null) {
            // Any choice other than 0, not only 1, goes to onSNR.
            if (choice == 0) {
                mListener.onRSSI();
            } else {
                mListener.onSNR();
            }
        }
    }

    private final String DBGCAT = "TrendRSSISNRSwitch";

}
