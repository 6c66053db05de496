/*
 * A SelectButton with three sort choices that turns the chosen index into a BSSAdapter sort method
 * and passes it to a single listener. Index 0 means channel, 1 means name and any other index
 * means signal; channel is the starting value.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.util.AttributeSet;

public class BSSSortButton extends SelectButton {

    private static final String DBGCAT = "BSSSortButton";
    /**
     * The label order must match the index mapping in onSelected, for example "dBm" at index 2
     * maps to signal.
     */
    private String[] mChoices = { "123", "ABC", "dBm" };
    private BSSAdapter.SortMethod mMethod = BSSAdapter.SortMethod.SORT_METHOD_CHANNEL;
    private BSSSortButtonListener mListener;

    public BSSSortButton(Context context) {
        super(context);
    }

    public BSSSortButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BSSSortButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(BSSSortButtonListener listener) {
        mListener = listener;
    }

    @Override
    protected String[] getChoices() {
        return mChoices;
    }

    @Override
    protected void onSelected(int whichChoice) {
        // Any index other than 0 or 1, including 2, falls through to signal sorting.
        if (whichChoice == 0)
            mMethod = BSSAdapter.SortMethod.SORT_METHOD_CHANNEL;
        else if (whichChoice == 1)
            mMethod = BSSAdapter.SortMethod.SORT_METHOD_NAME;
        else
            mMethod = BSSAdapter.SortMethod.SORT_METHOD_SIGNAL;

        // With no listener set, the method is still stored but nobody is told.
        if (mListener != null)
            mListener.onSort(mMethod);
    }

    /**
     * Implemented here by BSSSortView, which forwards the method to its list.
     */
    public interface BSSSortButtonListener {
        public void onSort(BSSAdapter.SortMethod method);
    }
}
