/*
 * Draws a plot frame with axes, axis labels, tick labels and an optional grid, and maps data
 * values in an x and y range onto a pixel rectangle computed at layout. Subclasses set the ranges
 * with setXRange and setYRange and supply tick values and text through overridable hooks. The
 * inner bar and line views use the same value-to-pixel mapping to draw the data. Taps inside the
 * plot area are converted back to data values and passed to onTouchAtValues. mPlotRect is the
 * shared state: onLayout sets it, and drawing, touch mapping and setLayout read it, so it stays
 * empty until the first layout pass.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class PlotViewGroup extends ViewGroup implements View.OnTouchListener {

    /**
     * Assigned only outside edit mode, so it stays null in a layout preview.
     */
    protected Context mContext;
    protected RectF     mPlotRect = new RectF();

    /**
     * Data range mapped onto mPlotRect on each axis; it stays 0 to 100 until setXRange or
     * setYRange changes it.
     */
    private float       mX1 = 0.0f;
    private float       mX2 = 100.0f;
    private float       mY1 = 0.0f;
    private float       mY2 = 100.0f;

    /**
     * Fraction of the view height reserved under the plot for the x axis, though onLayout raises
     * it if two text rows would not fit.
     */
    private float mXAxisPercent = 0.04f;
    /**
     * Fraction of the view width left empty on each side of the plot, giving room for the y axis.
     */
    private float mYAxisPercent = 0.08f;
    // TODO make this an adjustable value for use on tablet vs. phone
    protected float mFontPercScreen = 0.018f;

    private int mDefaultBarPlotColor = Color.BLUE;

    /**
     * Hook that receives the data coordinates of a tap inside the plot area; the base version only
     * logs them.
     */
    protected void onTouchAtValues(float xval, float yval)
    {
        Log.d("PlotViewGroup", "onTouch values: " + xval + " " + yval);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int)event.getX();
            int y = (int)event.getY();

            if (mPlotRect.contains(x, y)) {
                x -= (int)mPlotRect.left;
                y -= (int)mPlotRect.top;

                // Example: with the plot's left edge at 100, a width of 400 and an x range of 0 to
                // 100, a tap at x 300 gives 200 / 400 = 0.5, so xval is 50.
                float perc = (float)x / (mPlotRect.width());

                float xval = mX1 + (mX2 - mX1) * perc;

                // y is flipped because screen y grows downward, so a tap on the plot's top edge
                // gives mY2 and one on its bottom edge gives mY1.
                perc = 1.0f - (float)y / (mPlotRect.height());
                float yval = mY1 + (mY2 - mY1) * perc;

                onTouchAtValues(xval, yval);
            }
        }
        // Returning false leaves the event unconsumed.
        return false;
    }

    /**
     * Linear mapping from data x to pixel x, with -1 for values outside [mX1, mX2] so callers can
     * skip them. Example: range 0 to 100, left edge 50, width 200, value 25 gives 50 + 200 × 0.25
     * = 100.
     */
    protected float getXOffset(float val) {
        float ret = -1;

        if (val >= mX1 && val <= mX2) {
            float percent = (val - mX1) / (mX2 - mX1);
            ret = mPlotRect.left + mPlotRect.width() * percent;
        }
        return ret;
    }

    /**
     * Same mapping measured up from the plot bottom. Example: range 0 to 100, bottom at 500,
     * height 400, value 75 gives 500 − 300 = 200.
     */
    protected float getYOffset(float val) {
        float ret = -1;

        if (val >= mY1 && val <= mY2) {
            float percent = (val - mY1) / (mY2 - mY1);
            ret = mPlotRect.bottom - mPlotRect.height() * percent;
        }
        return ret;
    }

    public float getPlotWidth() { return mPlotRect.width(); }

    public float getPlotHeight() { return mPlotRect.height(); }

    public float getPlotTop() { return mPlotRect.top; }

    public float getPlotBottom() { return mPlotRect.bottom; }

    protected RectF getPlotRectF() { return mPlotRect; }
    protected float getPlotLeft() { return mPlotRect.left; }
    protected float getPlotRight() { return mPlotRect.right; }

    /**
     * Places a child exactly over the plot area, so the child's local coordinates equal group
     * coordinates minus the plot's top-left corner; PlotLineView depends on this.
     */
    protected void setLayout(View view) {
        view.layout((int)mPlotRect.left, (int)mPlotRect.top, (int)mPlotRect.right, (int)mPlotRect.bottom);
    }

    protected float[] getYAxisTicks() { return new float[0]; }

    /**
     * Ticks are rounded to whole numbers, so 12.6 shows as "13".
     */
    protected String getXAxisTick(int pos, float val) { return String.format("%.0f", val); }
    protected String getYAxisTick(int pos, float val) { return String.format("%.0f", val); }

    protected String getXAxisLabel() { return ""; }
    protected String getYAxisLabel() { return ""; }

    /**
     * Uses the height of the whole default display, not of this view, so fonts and margins come
     * out the same on every plot. Example: 1920 px × 0.018 ≈ 34.6 px.
     */
    protected float getHeightByScreenPercent(float perc) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y * perc;
    }

    protected float getWidthByScreenPercent(float perc) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x * perc;
    }

    /**
     * When true, onDraw adds a gray line at each drawn tick and a gray closing line along the top.
     */
    protected boolean hasGrid() { return false; }

    public PlotViewGroup(Context context) {
        super(context);
        if (!isInEditMode()) {
            mContext = context;
            setOnTouchListener(this);
            // A ViewGroup skips onDraw by default; without this call the axes would never be
            // drawn.
            setWillNotDraw(false);
        }
    }

    public PlotViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            mContext = context;
            setOnTouchListener(this);
            setWillNotDraw(false);
        }
    }

    /**
     * Draws only the frame, while child views draw the data. Text, axes and grid share one paint,
     * which is why the color goes back to black after each gray line.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        ExtendedPaint p = new ExtendedPaint(getContext());

        p.setAntiAlias(true);
        p.setColor(Color.BLACK);
        p.setStyle(Paint.Style.STROKE);
        p.setTextAlign(Paint.Align.CENTER);

        // Draw the x axis line along the bottom of the plot area.
        float fontsz = getHeightByScreenPercent(mFontPercScreen);

        p.setTextSize(fontsz);

        // Tick labels sit with their baseline at bottom + fontsz + 4 and the axis label at bottom
        // + 2 × fontsz + 8, one row lower; onLayout's minimum margin leaves room for both rows.
        canvas.drawLine(mPlotRect.left, mPlotRect.bottom, mPlotRect.right, mPlotRect.bottom, p);
        // Draw the x axis label, underneath the ticks.
        canvas.drawText(getXAxisLabel(), mPlotRect.left + mPlotRect.width() / 2.0f, mPlotRect.bottom + 2.0f * fontsz + 8.0f, p);

        // Draw the y axis line.
        canvas.drawLine(mPlotRect.left, mPlotRect.bottom, mPlotRect.left, mPlotRect.top, p);
        // Draw the y axis label, rotated 90 degrees to the left of the axis.
        canvas.save();
        // Places the y label at the same distance left of the axis as the x label sits below it;
        // rotating by −90° around that point makes the text read upward, and restore undoes the
        // rotation for later drawing.
        float xpos = mPlotRect.left - 2.0f * fontsz - 8.0f;
        float ypos = mPlotRect.top + mPlotRect.height() / 2.0f;
        canvas.rotate(-90.0f, xpos, ypos);

        canvas.drawText(getYAxisLabel(), xpos, ypos, p);
        canvas.restore();

        // Add tick marks to the axes; fewer than 15 x ticks use a slightly smaller font.
        float[] vals = getXAxisTicks();
        float   perc;

        if (vals.length < 15) {
            // With the default of 0.018, this makes the tick font 0.016 of the screen height.
            perc = mFontPercScreen - 0.002f;
        } else {
            perc = mFontPercScreen;
        }
        fontsz = getHeightByScreenPercent(perc);
        p.setTextSize(fontsz);

        for (int i = 0; i < vals.length; i++) {
            float offset = getXOffset(vals[i]);
            // -1 marks a tick outside the x range, and such ticks are skipped.
            if (offset != -1) {
                canvas.drawText(getXAxisTick(i, vals[i]), offset, mPlotRect.bottom + fontsz + 4.0f, p);
                if (hasGrid()) {
                    p.setColor(Color.GRAY);
                    canvas.drawLine(offset, mPlotRect.bottom, offset, mPlotRect.top, p);
                    p.setColor(Color.BLACK);
                }
            }
        }

        fontsz = getHeightByScreenPercent(mFontPercScreen);
        p.setTextSize(fontsz);
        // Y tick labels are right aligned 5 px left of the axis, with their baseline at the tick's
        // height.
        p.setTextAlign(Paint.Align.RIGHT);

        vals = getYAxisTicks();
        for (int i = 0; i < vals.length; i++) {
            float offset = getYOffset(vals[i]);
            if (offset != -1) {
                canvas.drawText(getYAxisTick(i, vals[i]), mPlotRect.left - 5, offset, p);
                if (hasGrid()) {
                    p.setColor(Color.GRAY);
                    canvas.drawLine(mPlotRect.left, offset, mPlotRect.right, offset, p);
                    p.setColor(Color.BLACK);
                }
            }
        }

        // Draw line at the top of the plot area for 'closing' if showing grid
        if (hasGrid()) {
            p.setColor(Color.GRAY);
            canvas.drawLine(mPlotRect.left, mPlotRect.top, mPlotRect.right, mPlotRect.top, p);
            p.setColor(Color.BLACK);
        }
    }

    protected float getFontHeight() {
        return getHeightByScreenPercent(mFontPercScreen);
    }

    /**
     * Accepts a value only when it lies strictly between 0.05 and 0.2 for x, or between 0.08 and
     * 0.2 for y; any other value is silently ignored. The margins are read only in onLayout, so a
     * change takes effect at the next layout pass.
     */
    public void setAxisMarginPercent(float margXPerc, float margYPerc) {
        if (margXPerc < 0.2 && margXPerc > 0.05) {
            mXAxisPercent = margXPerc;
        }
        if (margYPerc < 0.2 && margYPerc > 0.08) {
            mYAxisPercent = margYPerc;
        }
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The horizontal margin comes from the y-axis fraction of the width, and the vertical
        // margin from the x-axis fraction of the height.
        int xMarg = (int)((right - left) * mYAxisPercent);
        int yMarg = (int)((bottom - top) * mXAxisPercent);

        // Ensure we have at least enough margin to display axis labels.
        float min = 2 * getHeightByScreenPercent(mFontPercScreen) + 11;
        // Example: a 34.6 px font gives min ≈ 80; a 1000 px tall view at 0.04 gives 40, so yMarg
        // is raised to 80.
        if (yMarg < min) {
            yMarg = (int)min;
        }
        float topMargin = getHeightByScreenPercent(0.02f);
        mPlotRect.set(xMarg, topMargin, right - xMarg, bottom - top - yMarg );
    }

    protected float[] getXAxisTicks() { return new float[0]; }

    /**
     * Bounds must be ascending; if x1 > x2, every value falls outside and getXOffset returns -1.
     */
    protected void setXRange(float x1, float x2) {
        mX1 = x1;
        mX2 = x2;
    }

    protected void setYRange(float y1, float y2) {
        mY1 = y1;
        mY2 = y2;
    }

    public void setDefaultBarPlotColor(int color) {
        mDefaultBarPlotColor = color;
        invalidate();
    }

    /**
     * A single bar whose value, label and color come from overrides; it draws up from its own
     * bottom edge, so its bottom is expected to sit at the plot bottom.
     */
    protected class PlotBarView extends View {
        public PlotBarView(Context context) {
            super(context);
        }

        protected boolean isVisible() { return true; }
        protected float getXData() { return 0; }
        protected float getYData() { return 0; }
        protected String getText() { return ""; }
        protected int getColor() {return mDefaultBarPlotColor; }

        public float getBarWidth() {
            // 2.1% of the screen width, independent of the x range.
            return getWidthByScreenPercent(0.021f);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (isVisible()) {
                ExtendedPaint p = new ExtendedPaint(getContext());

                p.setColor(getColor());

                // Draw the bar using the color for the view, as appropriate.

                p.setStyle(Paint.Style.FILL_AND_STROKE);

                float h;
                // The value is clamped into [mY1, mY2] so getYOffset does not return -1 for an
                // ascending range; h is then the bar height in pixels. Example: range 0 to 100,
                // plot height 400, value 150 is clamped to 100, giving h = 400.
                h = mPlotRect.bottom - getYOffset(Math.max(mY1, Math.min(mY2, getYData())));

                // Make sure we always see at least a small bar
                // for any value > 0
                if (h < 4 && getYData() > 0) {
                    h = 4;
                }
                // The bar spans from h above the view's bottom down to 2 px above it.
                canvas.drawRect( 0, getHeight() - h, getWidth(), getHeight() - 2, p);

                String txt = getText();

                if (txt != "") {
                    p.setTextAlign(Paint.Align.CENTER);
                    p.setColor(Color.BLACK);
                    p.setTextSize(getFontHeight());

                    // The label is centered over the bar, with its baseline 7 px above the bar's
                    // top.
                    canvas.drawText(txt, getWidth() / 2.0f, getHeight() - h - 7, p);
                }
            }
        }
    }

    /**
     * Draws a polyline through getDataCount points. Points outside either range are dropped, and
     * the next in-range point is joined directly to the last drawn one across the gap.
     */
    protected class PlotLineView extends View {

        public PlotLineView(Context context) {
            super(context);
        }

        protected int getDataCount() { return 0; }

        protected float getXData(int position) { return 0;}
        protected float getYData(int position) { return 0; }

        public int getColor() {
            ExtendedPaint p = new ExtendedPaint(getContext());
            return p.getColorShade(Color.BLUE, 0.6f);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (getVisibility() == View.VISIBLE)
            {
                ExtendedPaint p = new ExtendedPaint(getContext());
                p.setLinePlot(getColor());

                int sz = getDataCount();

                Path path = new Path();

                // Plot line; points outside the x or y range are skipped
                boolean started = false;

                for (int i = 0; i < sz; i++) {
                    if (getXOffset(getXData(i)) >= 0 && getYOffset(getYData(i)) >= 0) {
                        if (started) {
                            // Offsets are in group coordinates; subtracting the plot's left and
                            // top converts them to this view's coordinates, which assumes the view
                            // was placed with setLayout.
                            path.lineTo(getXOffset(getXData(i)) - mPlotRect.left, getYOffset(getYData(i)) - mPlotRect.top);
                        } else {
                            path.moveTo(getXOffset(getXData(i)) - mPlotRect.left, getYOffset(getYData(i)) - mPlotRect.top);
                            started = true;
                        }
                    }
                }
                canvas.drawPath(path, p);
            }
        }
    }
}
