/*
 * Draws a bar chart of packet counts in one of two modes read from the layout attribute. PHY mode
 * places each bar at a horizontal position proportional to its x-value. Retransmit mode drops the
 * first entry of each array and adds a total-packet line at the top. setValues stores the data and
 * invalidates; onDraw then lays everything out from the size saved in onSizeChanged. drawBars must
 * run before both label passes, because it fills mBarXValues with the final x-position of each
 * bar, and the label passes read that list by index.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentresults;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.torlanix.wifiadvisor.R;

import java.util.ArrayList;

public class HistoGraph extends View {

    /**
     * These values match what the constructor reads from the first HistoGraph styleable attribute;
     * any value other than MODE_PHY takes the retransmit paths.
     */
    public static final int MODE_PHY = 0;
    public static final int MODE_RETRANSMITS = 1;

    private Paint mPaint;
    private TextPaint mTextPaint;
    private Context mContext;
    private int[] mXValues;
    private int[] mYValues;
    private float mWidth;
    private float mHeight;
    private float mXAxisRight;
    private float mYAxisTop;
    private float mYAxisBottom;
    private float mYAxisX;
    private float mXAxisLabelY;
    private float mXAxisMaxData;
    private float mXAxisTitleY;
    private float mXAxisTitleX;
    private float mPacketLabelX;
    private float mPacketLabelY;
    private float mTitleX;
    private float mTitleY;
    private int mMode;
    private float mTextSize;
    private float mScale;
    private float mMaxYAxis;
    private float mMaxXAxis;
    /**
     * True when more than eight x-values are given, counted before any entry is dropped; it
     * narrows bars, shrinks the overlap gap and draws bar labels at 16sp.
     */
    private boolean mUseSqueezemode;
    private long mPacketCount;

    // Keep track of x-values for data points, for purposes of checking for overlap.
    private ArrayList<Float> mBarXValues;

    public HistoGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mUseSqueezemode = false;
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mBarXValues = new ArrayList<>();

        // get the screen's density scale
        mScale = mContext.getResources().getDisplayMetrics().density;

        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HistoGraph, 0, 0);
        try {
            // The text size is fixed at 20sp converted to pixels, not read from the attributes.
            mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics());
            // the graph mode is the first attribute of the styleable
            mMode = attributes.getInteger(0, 0);
        } finally {
            attributes.recycle();
        }

        // Set defaults, so graph doesn't look weird.
        if (mMode == MODE_PHY) {
            // Placeholder data lets the view draw before real data arrives. Retransmit mode needs
            // seven entries because setValues reads index 6 and then drops index 0.
            int phyRates[] = {0};
            int values[] = {0};
            setValues(phyRates, values, 0);
        } else {
            int phyRates[] = {0, 1, 2, 3, 4, 5, 6};
            int values[] = {0, 0, 0, 0, 0, 0, 0};
            setValues(phyRates, values, 0);
        }
    }

    /**
     * xValues and yValues are parallel, with one bar per index; PHY mode stores them as given. In
     * retransmit mode the x-axis maximum comes from xValues[6], so at least seven entries are
     * expected.
     */
    public void setValues(int[] xValues, int[] yValues, long packetCount) {
        mPacketCount = packetCount;
        mUseSqueezemode = (xValues.length > 8);
        if (mMode == MODE_PHY) {
            mMaxXAxis = findMax(xValues);
            mXValues = xValues;
            mYValues = yValues;
        } else {
            mMaxXAxis = xValues[6];
            mXValues = removeZero(xValues);
            mYValues = removeZero(yValues);
        }

        mMaxYAxis = findMax(mYValues);
        invalidate();
    }

    /**
     * Returns a copy without index 0, whatever its value, so {0, 3, 5} becomes {3, 5}.
     */
    private int[] removeZero(int[] array) {
        int temp[] = new int[array.length - 1];

        for (int i = 1, j = 0; i < array.length; i++, j++) {
            temp[j] = array[i];
        }

        return temp;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Cleared on each frame because drawBars appends one position per bar and the label passes
        // index this list from 0.
        mBarXValues.clear();

        // Layout offsets are in dp times the density scale; at scale 2 the y-axis sits 120 px from
        // the left edge.
        mYAxisX = 60 * mScale;
        if (mMode == MODE_PHY) {
            mYAxisTop = 35 * mScale;
        } else {
            mYAxisTop = 50 * mScale;
        }
        mYAxisBottom = mHeight - 80 * mScale;
        mXAxisRight = mWidth - 30 * mScale;
        mXAxisLabelY = mYAxisBottom + 25 * mScale;
        mXAxisMaxData = mWidth - 120 * mScale;
        mXAxisTitleY = mXAxisLabelY + 30 * mScale;
        mXAxisTitleX = (mXAxisRight - mYAxisX)/2 + mYAxisX;
        // This value is negative because the title is drawn after rotating the canvas by -90
        // degrees. A rotated point (x, y) lands on screen at (y, -x), so the title sits 40 dp from
        // the left, 10 dp below the middle of the y-axis.
        mPacketLabelX = -1 * ((mYAxisBottom - mYAxisTop)/2 + mYAxisTop + 10 * mScale);
        mPacketLabelY = 40 * mScale;

        mTitleX = mWidth/2;
        mTitleY = 25 * mScale;

        mPaint.setColor(mContext.getResources().getColor(android.R.color.black));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1 * mScale);

        mTextPaint.setColor(mContext.getResources().getColor(R.color.primary_text_default_material_light));
        mTextPaint.setTextSize(mTextSize);

        // draw y-axis
        canvas.drawLine(mYAxisX, mYAxisBottom, mYAxisX, mYAxisTop, mPaint);

        // draw x-axis
        canvas.drawLine(mYAxisX, mYAxisBottom, mXAxisRight, mYAxisBottom, mPaint);

        // draw bars
        drawBars(canvas);

        // draw x-labels
        drawXLabels(canvas);

        // draw bar labels
        drawBarLabels(canvas);

        // draw the titles for the axis
        if (mMode == MODE_PHY) {
            canvas.drawText(mContext.getString(R.string.per_packet_phy), mXAxisTitleX, mXAxisTitleY, mTextPaint);
        } else {
            canvas.drawText(mContext.getString(R.string.per_packet_retransmits), mXAxisTitleX, mXAxisTitleY, mTextPaint);
            drawPacketCount(canvas);
        }
        canvas.rotate(-90);
        canvas.drawText(mContext.getString(R.string.packet_count), mPacketLabelX, mPacketLabelY, mTextPaint);
    }

    public Paint getPaint() {
        return mPaint;
    }

    private void drawPacketCount(Canvas canvas) {
        canvas.drawText(String.valueOf(mPacketCount) + " " + mContext.getString(R.string.total_packets), mTitleX, mTitleY, mTextPaint);
    }

    private void drawBars(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mContext.getResources().getColor(R.color.torlanix_purple));

        for (int i = 0; i < mXValues.length; i++) {
            float xPos = getXPosition(mXValues[i]);
            drawBar(canvas, mYValues[i], xPos);
        }
    }

    /**
     * If the position falls within the overlap threshold of a drawn bar, the method retries 20 px
     * further right until the spot is free. It records the position it finally uses, so the labels
     * follow the shifted bar.
     */
    private void drawBar(Canvas canvas, int packets, float xPosition) {
        // Checks to see if the current bar will overlap with a previous one.
        // If it does, increments the x-value by a constant. Not a perfect solution.
        if (willBarOverlap(xPosition)) {
            if (mUseSqueezemode) {
                drawBar(canvas, packets, xPosition + 20);
            } else {
                drawBar(canvas, packets, xPosition + 20);
            }
        } else {
            if (mUseSqueezemode) {
                canvas.drawRect(xPosition - 15 * mScale, getYPosition(packets), xPosition + 15 * mScale, mYAxisBottom, mPaint);
            } else {
                canvas.drawRect(xPosition - 25 * mScale, getYPosition(packets), xPosition + 25 * mScale, mYAxisBottom, mPaint);
            }

            mBarXValues.add(xPosition);
        }
    }

    /**
     * Bar centers collide within 70 dp, or 30 dp in squeeze mode; at scale 2, bars at 200 and 300
     * collide since 100 < 140.
     */
    private boolean willBarOverlap(float barX) {
        float threshold = 70;
        if (mUseSqueezemode) {
            threshold = 30;
        }

        for (float x : mBarXValues) {
            if (Math.abs(x - barX) < threshold * mScale) {
                return true;
            }
        }
        return false;
    }

    /**
     * The text is shrunk for crowded charts and reset afterwards, so the axis titles drawn next in
     * onDraw use the normal size.
     */
    private void drawBarLabels(Canvas canvas) {
        if (mUseSqueezemode) {
            int tmpTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, mContext.getResources().getDisplayMetrics());
            mTextPaint.setTextSize(tmpTextSize);
        }

        for (int i = 0; i < mXValues.length; i++) {
            drawBarLabel(canvas, mBarXValues.get(i), mYValues[i]);
        }
        mTextPaint.setTextSize(mTextSize);
    }

    private void drawBarLabel(Canvas canvas, float xPos, int packets) {
        canvas.drawText(String.valueOf(packets), xPos, getYPosition(packets) - 7 * mScale, mTextPaint);
    }

    private void drawXLabel(Canvas canvas, int phyRate, float xPosition) {
        // In PHY mode the label is the x-value divided by 10 using integer division, so 650 shows
        // as 65.
        canvas.drawText(String.valueOf((mMode == MODE_PHY)? phyRate/10 : phyRate), xPosition, mXAxisLabelY, mTextPaint);
    }

    private void drawXLabels(Canvas canvas) {
        if (mMode == MODE_PHY) {
            // When the first PHY value exceeds 50, a 0 is drawn at the origin as well.
            if ((mXValues != null) && (mXValues.length > 0) && (mXValues[0] > 50)) {
                canvas.drawText(String.valueOf(0), mYAxisX - 5 * mScale, mXAxisLabelY, mTextPaint);
            }
        }

        for (int i = 0; i < mXValues.length; i++) {
            drawXLabel(canvas, mXValues[i], mBarXValues.get(i));
        }
    }

    /**
     * Maps a count linearly from the x-axis up to the y-axis top at mMaxYAxis. With bottom 400,
     * top 50 and maximum 100, 25 packets gives 400 - 0.25 * 350 = 312.5. A non-zero bar is kept at
     * least 2 dp tall.
     */
    private float getYPosition(int packets) {
        float temp = mYAxisBottom - (packets / mMaxYAxis) * (mYAxisBottom - mYAxisTop);
        // Sets a minimum height for non-zero bars.
        // Smaller minimum height preserves graph readability, and user can still easily get a number using the label.
        if ((mYAxisBottom - temp < 2 * mScale) && (packets != 0)) {
            temp = mYAxisBottom - 2 * mScale;
        }
        // When all counts are 0, mMaxYAxis is 0 and 0 / 0 gives NaN, so the bar collapses onto the
        // x-axis.
        if (Float.isNaN(temp)) {
            temp = mYAxisBottom;
        }
        return temp;
    }

    /**
     * The largest x-value lands at mXAxisMaxData. With the y-axis at 120, the data end at 600 and
     * a maximum of 1300, a value of 650 lands at 120 + 480 * 0.5 = 360.
     */
    private float getXPosition(int phyRate) {
        return ((mXAxisMaxData - mYAxisX) * (phyRate / mMaxXAxis)) + mYAxisX;
    }

    /**
     * Starts from 0, so an empty array or one with no positive entry returns 0.
     */
    private int findMax(int[] packets) {
        int temp = 0;
        for (int packet : packets) {
            if (packet > temp) {
                temp = packet;
            }
        }
        return temp;
    }
}
