/*
 * Draws a frequency-domain plot as child views of a PlotViewGroup: an average line, an optional
 * max-hold line and a cursor that reads out values at one sample. Subclasses supply the sample
 * count and per-index values through getDataCount, getAverage and getMax. They must call setXVals
 * after changing the count or the frequency range, so that mXVals maps each index to a frequency.
 * A touch on the plot becomes an index in onTouchAtValues, and setCursor stores it in mTouchIndex
 * and places the cursor; onLayout repeats that placement. In the 2.4 GHz band, a text toggle under
 * the plot shows or hides Zigbee interferer bands along the bottom edge.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.RegionInformationOuterClass;
import com.torlanix.wifiadvisor.ui.passive.BandScanSelection;

public class SpectralBaseViewGroup extends PlotViewGroup{
    /**
     * Tag for Log messages; a subclass field of the same name hides this one rather than replacing
     * it.
     */
    public final String DBGCAT = "SpectralBaseViewGroup";

    protected PlotAveragesView mAverages = null;
    protected PlotMaxView mMax = null;

    protected SpectralCursor mSpectralCursor = null;

    /**
     * Pixel distance left of the plot's right edge where the Zigbee toggle text starts; onTouch
     * uses the same value for its hit area, so the two stay in step.
     */
    private int mInset = 55;

    protected float mStartFrequency = 0;
    protected float mEndFrequency = 1000;

    private float mXInterval = 0;

    /**
     * Frequency of each data index, filled by setXVals; it starts empty so that lookups before the
     * first data set find no entries.
     */
    protected float[] mXVals = new float[0];
    
    protected boolean mPaused = false;

    /**
     * Index of the sample under the cursor, or -1 when no cursor is shown; onLayout and the
     * cursor's onDraw both read it.
     */
    private int mTouchIndex = -1;

    /**
     * These defaults report no data; subclasses override all three to feed the plot lines and the
     * cursor readout.
     */
    protected int getDataCount() { return 0; }
    protected float getAverage(int val) { return 0; }
    protected float getMax(int val) { return 0; }

    protected void setMaxHoldVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the view laid out, and the cursor readout checks this
        // visibility to decide whether to print the max line.
        mMax.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * The y range 0..100 matches the ticks from getYAxisTicks, while the x range only holds until
     * a subclass sets real frequencies. Children are added as averages, max, cursor, so by default
     * the cursor draws over both lines.
     */
    protected void init(Context context) {
        Log.d(DBGCAT, "init called!");
        setXRange(0, 1000);
        setYRange(0, 100);

        mAverages = new PlotAveragesView(context);
        addView(mAverages);

        mMax = new PlotMaxView(context);
        addView(mMax);

        mSpectralCursor = new SpectralCursor(context);
        addView(mSpectralCursor);
    }

    public SpectralBaseViewGroup(Context context) {
        super(context);
        // In the layout editor no children are created, which is why onLayout checks isInEditMode
        // as well.
        if (!isInEditMode()) {
            init(context);
        }
    }

    public SpectralBaseViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context);
        }
    }

    /**
     * Zigbee display is toggled only for an ACTION_DOWN in the 2.4 GHz band that lands right of
     * getPlotRight() minus mInset and below the plot bottom, where onDraw writes the toggle label.
     * The base class still gets every event, and its result is returned.
     */
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = super.onTouch(v, event);
        BandScanSelection bs = BandScanSelection.get();
        if (bs.is24g()) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                int x= (int)event.getX();
                int y = (int)event.getY();
                if (x > (this.getPlotRight() - mInset) && y > (this.getPlotBottom())) {
                    ZigbeeState state = ZigbeeState.get();

                    if (state.isShown()) {
                        state.hide();
                    }
                    else {
                        state.show();
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BandScanSelection bs = BandScanSelection.get();
        if (bs.is24g()) {
            // The label baseline sits two font heights below the plot bottom, with a font size of
            // 2% of screen height.
            ExtendedPaint p = new ExtendedPaint(getContext());
            float fontsz = getHeightByScreenPercent(0.02f);
            p.setTextSize(fontsz);
            p.setColor(Color.BLUE);
            canvas.drawText(ZigbeeState.get().isShown() ? mContext.getString(R.string.str_hide_zigbee) : mContext.getString(R.string.str_show_zigbee), getPlotRight() - mInset, getPlotBottom() + fontsz * 2, p);
        }
        // This check is not tied to the band, so the bands are drawn whenever ZigbeeState is
        // shown.
        if (ZigbeeState.get().isShown()) {
            RegionInformationOuterClass.RegionInformation.InterferTypeList zigbees = WFASIPeer.get().getZigbeeInterferers();
            float fontsz = getHeightByScreenPercent(0.014f);
            if (zigbees != null)
            for (RegionInformationOuterClass.RegionInformation.Interferer zigbee: zigbees.interferers) {
                int start = zigbee.startFreq;
                int end = zigbee.endFreq;
                float x1 = getXOffset(start);
                float x2 = getXOffset(end);
                // An offset of -1 is treated as off the plot. A band with one visible end is
                // clipped to that plot edge, and a band with both ends at -1 is skipped.
                if (x1 != -1 || x2 != -1) {
                    if (x1 == -1)
                        x1 = getPlotRectF().left;
                    if (x2 == -1)
                        x2 = getPlotRectF().right;
                    RectF rectf = new RectF();
                    rectf.left = x1;
                    rectf.right = x2;
                    // The band straddles the plot bottom: with fontsz 20, h is 30, so it spans
                    // from 30 px above to 7.5 px below getPlotBottom().
                    float h = fontsz * 1.5f;
                    rectf.top = getPlotBottom() - h;
                    rectf.bottom = getPlotBottom() + (h / 4);

                    ExtendedPaint paint = new ExtendedPaint(getContext());
                    paint.setAntiAlias(true);
                    paint.setColor(Color.BLUE);
                    paint.setAlpha(150);

                    canvas.drawRoundRect(rectf, 5, 5, paint);
                    paint.setColor(Color.WHITE);
                    paint.setTextSizePercentScreen(.015f);
                    paint.setTextAlign(Paint.Align.CENTER);
                    // The description is centred in the band, with its baseline 0.4 font heights
                    // above the plot bottom.
                    canvas.drawText(zigbee.description, ((x2 - x1) / 2.f) + x1, getPlotBottom() - .4f * fontsz, paint);
                }
            }
        }

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!isInEditMode()) {
            // setCursor positions the cursor by hand, so it has to be placed again after every
            // layout pass.
            super.onLayout(changed, l, t, r, b);
            setLayout(mAverages);
            setLayout(mMax);
            setCursor(mTouchIndex);
        }
    }

    @Override
    protected boolean hasGrid() { return true; }

    protected class PlotSpectralView extends PlotLineView {
        public PlotSpectralView(Context context) {
            super(context);
        }

        @Override
        protected int getDataCount() {
            return SpectralBaseViewGroup.this.getDataCount();
        }

        @Override
        protected float getXData(int position) {
            // -1 marks a position past the end of mXVals, which happens when the data count
            // changes before setXVals runs again.
            float ret = -1;
            if (position < mXVals.length) {
                ret = mXVals[position];
            }
            return ret;
        }
    }

    protected class PlotAveragesView extends PlotSpectralView
    {
        public PlotAveragesView(Context context) {
            super(context);
        }

        @Override
        protected float getYData(int position) {
            float ret = SpectralBaseViewGroup.this.getAverage(position);
            return ret;
        }

        @Override
        public int getColor() { return Color.parseColor("#daa520"); }
    }

    protected class PlotMaxView extends PlotSpectralView
    {
        public PlotMaxView(Context context) {
            super(context);
        }

        @Override
        protected float getYData(int position) {
            float ret = SpectralBaseViewGroup.this.getMax(position);
            return ret;
        }

    }

    /**
     * The cursor is 18% of the plot width, centred on the index's frequency and then clamped
     * inside the plot. With the plot from 0 to 500 the width is 90, so a point at 20 gives left 0
     * instead of -25, and a point at 480 gives left 410 instead of 435. An index other than -1
     * that lies outside mXVals is still stored, but the cursor's visibility and position stay as
     * they were.
     */
    protected void setCursor(int index) {
        mTouchIndex = index;
        if (index == -1) {
            mTouchIndex = index;
            mSpectralCursor.setVisibility(View.INVISIBLE);
        }
        else {
            if (index >= 0 && index < mXVals.length) {
                mTouchIndex = index;
                mSpectralCursor.setVisibility(View.VISIBLE);
                RectF rectf = getPlotRectF();
                int width = (int) (getPlotRectF().width() * .18f);
                float val = mXVals[mTouchIndex];
                float xpos = getXOffset(val);
                float left = xpos - width / 2;
                if (left < rectf.left)
                    left = rectf.left;
                if (left + width > rectf.right)
                    left = rectf.right - width;
                mSpectralCursor.layout((int) left, (int) rectf.top, (int) (left + width), (int) rectf.bottom);
                mSpectralCursor.invalidate();
            }
        }
    }

    protected class SpectralCursor extends View {
        /**
         * Frequency and index last drawn by onDraw, read back through the getters; both stay -1
         * until a valid index has been drawn.
         */
        public int mFreq = -1;
        public int mFreqIndex = -1;

        public SpectralCursor(Context context) {
            super(context);
        }

        public int getFreq() { return mFreq; }
        public int getFreqIndex() { return mFreqIndex; }

        @Override
        public void onDraw(Canvas canvas) {
            // Values are right-aligned 15 px from the cursor's right edge and labels end at 38% of
            // its width. Each line moves down by the paint's line offset, and the text height is
            // 3.5% of the cursor height.
            if (SpectralBaseViewGroup.this.mTouchIndex != -1) {
                ExtendedPaint p = new ExtendedPaint(getContext());
                p.setTextAlign(Paint.Align.RIGHT);
                p.setFakeBoldText(true);
                p.setTextSize(.035f * (float) (getHeight()));
                p.setColor(SpectralBaseViewGroup.this.mAverages.getColor());
                int x = getWidth() - 15;
                int y = (int) (15 + p.getTextSize());
                canvas.drawText(getContext().getString(R.string.str_avg), (int) (getWidth() * .38f), y, p);
                // The cast truncates toward zero, so an average of -72.8 prints as -72dB.
                String txt = String.format("%ddB", (int) (getAverage(SpectralBaseViewGroup.this.mTouchIndex)));
                canvas.drawText(txt, x, y, p);
                y += p.getNextLineYOffset();
                if (SpectralBaseViewGroup.this.mMax.getVisibility() == View.VISIBLE) {
                    p.setColor(SpectralBaseViewGroup.this.mMax.getColor());
                    canvas.drawText("Max:", (int) (getWidth() * .38f), y, p);
                    txt = String.format("%ddB", (int) (getMax(SpectralBaseViewGroup.this.mTouchIndex)));
                    canvas.drawText(txt, x, y, p);
                    y += p.getNextLineYOffset();
                }
				p.setColor(Color.BLACK);
                if (SpectralBaseViewGroup.this.mTouchIndex < SpectralBaseViewGroup.this.mXVals.length && SpectralBaseViewGroup.this.mTouchIndex >= 0) {
                    txt = String.format("%dMHz", (int) (SpectralBaseViewGroup.this.mXVals[SpectralBaseViewGroup.this.mTouchIndex]));
                    mFreq = (int) (SpectralBaseViewGroup.this.mXVals[SpectralBaseViewGroup.this.mTouchIndex]);
                    mFreqIndex = SpectralBaseViewGroup.this.mTouchIndex;
                }
                else {
                    txt = "??MHz";
                }

                canvas.drawText(txt, x, y, p);
                if (SpectralBaseViewGroup.this.mTouchIndex >= 0 && SpectralBaseViewGroup.this.mTouchIndex < SpectralBaseViewGroup.this.mXVals.length) {
                    float val = SpectralBaseViewGroup.this.mXVals[SpectralBaseViewGroup.this.mTouchIndex];
                    // getXOffset gives a position in the group's coordinates; subtracting
                    // getLeft() moves it into this view's own coordinates, so the marker line
                    // falls on the selected frequency.
                    float xpos = getXOffset(val);
                    xpos -= getLeft();
                    p.setStrokeWidth(4);
                    p.setColor(p.getColorShade(Color.GREEN, .75f));
                    canvas.drawLine(xpos, y + 15, xpos, getHeight(), p);
                }
            }
        }
    }

    /**
     * Points are spaced evenly from mStartFrequency with step (end - start) / count, so the last
     * point is one step short of mEndFrequency. For example, 2400 to 2500 with 4 samples gives
     * 2400, 2425, 2450, 2475, and the clamp only catches float rounding past the end.
     */
    protected void setXVals() {
        int spectralSize = getDataCount();
        boolean reset = false;
        if (mXVals != null && mXVals.length != spectralSize) {
            reset = true;
        }
        // With a count of zero this is float division, so it gives an infinite or NaN step rather
        // than an exception; the array is then empty and the cursor is hidden below.
        mXInterval = (mEndFrequency - mStartFrequency) / spectralSize;
        mXVals = new float[spectralSize];
        for (int i = 0; i < mXVals.length; i++) {
            if (i == 0)
                mXVals[i] = mStartFrequency;
            else {
                mXVals[i] = mXVals[i - 1] + mXInterval;
                if (mXVals[i] > mEndFrequency)
                    mXVals[i] = mEndFrequency;
            }
        }
        // The cursor moves to the middle sample when none is set, when it would fall past the new
        // end, or when the sample count changed; otherwise it keeps its index.
        if (spectralSize > 0) {
            if (mTouchIndex == -1 || mTouchIndex >= spectralSize || mTouchIndex < 0 || reset)
                setCursor(getDataCount() / 2);
        }
        else {
            setCursor(-1);
        }
    }

    public void setPaused(boolean paused) { mPaused = paused;}

    @Override
    protected float[] getXAxisTicks() {
        // There are five ticks, or ten once the plot is wider than 600 px. They start one step
        // above mStartFrequency and end on mEndFrequency, so 2400 to 2500 with five gives 2420,
        // 2440, 2460, 2480, 2500.
        float val = getPlotWidth();
        int sz = 5;
        if (val > 600)
            sz = 10;
        float[] ret = new float[sz];
        float incr = (mEndFrequency - mStartFrequency) / sz;
        for (int i = 0; i < sz; i ++)
            ret[i] = mStartFrequency + incr * (i+1);
        return ret;
    }

    @Override
    protected float[] getYAxisTicks() {
        // Fixed 10 dB steps spanning the 0..100 y range set in init.
        float[] ret = new float[10];
        ret[0] = 0;
        ret[1] = 10;
        ret[2] = 20;
        ret[3] = 30;
        ret[4] = 40;
        ret[5] = 50;
        ret[6] = 60;
        ret[7] = 70;
        ret[8] = 80;
        ret[9] = 90;
        return ret;
    }

    @Override
    protected String getXAxisTick(int pos, float val) {
        // Each tick is rounded to a whole number, and only the first tick carries the MHz unit.
        String ret = String.format("%.0f", val);
        if (pos == 0)
            ret += "MHz";
        return ret;
    }

    @Override
    protected String getYAxisLabel() {
        return getContext().getString(R.string.str_signal_db);
    }

    @Override
    protected String getXAxisLabel() {
        return getContext().getString(R.string.str_frequency);
    }

    @Override
    protected void onTouchAtValues(float xval, float yval) {
        super.onTouchAtValues(xval,yval);
        // The cast truncates toward zero: with start 2400 and step 25, a touch at 2437 gives 1.48
        // and so index 1, and touches just left of the start also map to 0. Indexes outside the
        // data are ignored, and the cursor stays where it was.
        int index = (int)((xval - mStartFrequency) / mXInterval);
        if (index >= 0 && index < getDataCount()) {
            setCursor(index);
        }
    }
}
