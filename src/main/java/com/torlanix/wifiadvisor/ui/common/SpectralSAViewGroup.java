/*
 * Feeds the spectral plot from two int arrays of average and max readings over the frequency span
 * passed to setData. The arrays are kept by reference, so the caller's later changes to them
 * appear at the next redraw.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.util.AttributeSet;

public class SpectralSAViewGroup extends SpectralBaseViewGroup {
    private int mMaxValues[];
    private int mAvgValues[];

    public final String DBGCAT = "SpectralSAViewGroup";

    public SpectralSAViewGroup(Context context) {
        super(context);
    }

    public SpectralSAViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(float startFreq, float endFreq, int[] averages, int[] max) {
        mMaxValues = max;
        mAvgValues = averages;
        // The arrays and frequencies must be stored before setXVals, which reads the data count
        // and both frequencies.
        mStartFrequency = startFreq;
        mEndFrequency = endFreq;
        setXVals();
        setXRange(mStartFrequency, mEndFrequency);
        invalidate();
        mAverages.invalidate();
        mMax.invalidate();
        mSpectralCursor.invalidate();
    }

    @Override
    protected int getDataCount() { return mAvgValues != null ? mAvgValues.length : 0; }

    @Override
    protected float getAverage(int val) {
        float ret = 0;
        if (mAvgValues != null) {
            if (val >= 0 && val < mAvgValues.length) {
                ret = mAvgValues[val];
            }
        }
        return ret;
    }

    @Override
    protected float getMax(int val) {
        float ret = 0;
        if (mMaxValues != null) {
            if (val >= 0 && val < mMaxValues.length) {
                ret = mMaxValues[val];
            }
        }
        return ret;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }
}
