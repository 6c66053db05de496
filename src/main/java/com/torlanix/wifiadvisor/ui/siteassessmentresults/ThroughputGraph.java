package com.torlanix.wifiadvisor.ui.siteassessmentresults;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.torlanix.wifiadvisor.R;

/**
 * Throughput bar graph of the results summary, built on top of {@link View}.
 * Three bars compare the configured link rate, the actual link rate and the actual throughput of
 * one direction. For the AP-to-station directions (1 and 3) the profile's throughput threshold
 * and the broadband service rate are drawn across the bars as lines, the same directions for which
 * the summary shows its margin table. All values are in Mbps.
 */
public class ThroughputGraph extends View {

    private Context mContext;                   // Context the view was created with
    private Paint mPaint;                       // Paint object used to draw bars and lines
    private TextPaint mTextPaint;               // Paint object used to draw text
    private float mScale;                       // Screen density, applied to every layout offset
    private float mTextSize;                    // Default text size
    private float mHeight, mWidth;              // Height and width of the entire view

    // Graph parameters, see setParameters
    private int mMaxLinkRate;
    private int mActualLinkRate;
    private int mThroughput;
    private int mServiceLevel;
    private int mThreshold;
    private int mDirection;

    // Layout positions, computed on every draw
    private float mAxisLeft;                    // X value where the bars start
    private float mAxisRight;                   // X value where the bars end, leaving room for line labels
    private float mAxisTop;                     // Y value of the largest value
    private float mAxisBottom;                  // Y value of zero
    private float mMaxAxis;                     // Value drawn at mAxisTop

    public ThroughputGraph(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mScale = mContext.getResources().getDisplayMetrics().density;
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics());
    }

    /**
     * Sets the values to draw and redraws the graph.
     * @param maxLinkRate The highest link rate the configuration allows, in Mbps
     * @param actualLinkRate The link rate reached during the test, in Mbps
     * @param throughput The measured throughput, in Mbps
     * @param serviceLevel The broadband service rate, in Mbps (0 when not set)
     * @param threshold The profile's throughput threshold, in Mbps (0 when not set)
     * @param direction The traffic direction of the values (1 or 3 is AP to station)
     */
    public void setParameters(int maxLinkRate, int actualLinkRate, int throughput, int serviceLevel,
                              int threshold, int direction) {
        mMaxLinkRate = maxLinkRate;
        mActualLinkRate = actualLinkRate;
        mThroughput = throughput;
        mServiceLevel = serviceLevel;
        mThreshold = threshold;
        mDirection = direction;

        invalidate();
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

        mAxisLeft = 20 * mScale;
        mAxisRight = mWidth - 130 * mScale;
        mAxisTop = 30 * mScale;
        mAxisBottom = mHeight - 30 * mScale;

        // The axis reaches 10% above the largest value drawn, and never below 1 so an empty
        // result does not divide by zero.
        int maxValue = Math.max(mMaxLinkRate, Math.max(mActualLinkRate, mThroughput));
        if (showLines()) {
            maxValue = Math.max(maxValue, Math.max(mServiceLevel, mThreshold));
        }
        mMaxAxis = Math.max(1, maxValue) * 1.1f;

        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mContext.getResources().getColor(R.color.primary_text_default_material_light));

        // Base line
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1 * mScale);
        mPaint.setColor(mContext.getResources().getColor(R.color.black));
        canvas.drawLine(mAxisLeft, mAxisBottom, mAxisRight, mAxisBottom, mPaint);

        // Bars, left to right
        float slotWidth = (mAxisRight - mAxisLeft) / 3;
        drawBar(canvas, 0, slotWidth, mMaxLinkRate, R.color.sa_graph_max_link_rate, R.string.sa_graph_max_link_rate);
        drawBar(canvas, 1, slotWidth, mActualLinkRate, R.color.sa_graph_actual_link_rate, R.string.sa_graph_actual_link_rate);
        drawBar(canvas, 2, slotWidth, mThroughput, R.color.sa_graph_throughput, R.string.sa_graph_throughput);

        // Lines are drawn after the bars so they stay visible across them. A value of 0 means
        // it was not configured, and no line is drawn.
        if (showLines()) {
            if (mThreshold > 0) {
                drawLine(canvas, mThreshold, R.color.sa_graph_threshold, R.string.sa_graph_threshold);
            }
            if (mServiceLevel > 0) {
                drawLine(canvas, mServiceLevel, R.color.sa_graph_service, R.string.sa_graph_service);
            }
        }
    }

    /**
     * Threshold and service lines belong to the AP-to-station directions only.
     */
    private boolean showLines() {
        return mDirection == 1 || mDirection == 3;
    }

    /**
     * Draws one bar centred in its slot, with its value above it and its name under the base line.
     */
    private void drawBar(Canvas canvas, int slot, float slotWidth, int value, int colorId, int nameId) {
        float centerX = mAxisLeft + slotWidth * slot + slotWidth / 2;
        float halfWidth = Math.min(40 * mScale, slotWidth * 0.3f);
        float top = getYPosition(value);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mContext.getResources().getColor(colorId));
        canvas.drawRect(centerX - halfWidth, top, centerX + halfWidth, mAxisBottom, mPaint);

        mTextPaint.setColor(mContext.getResources().getColor(R.color.primary_text_default_material_light));
        canvas.drawText(mContext.getString(R.string.sa_graph_mbps, value), centerX, top - 6 * mScale, mTextPaint);
        canvas.drawText(mContext.getString(nameId), centerX, mAxisBottom + 20 * mScale, mTextPaint);
    }

    /**
     * Draws a horizontal line across the bars at the value, labelled at the right in its colour.
     */
    private void drawLine(Canvas canvas, int value, int colorId, int nameId) {
        float y = getYPosition(value);
        int color = mContext.getResources().getColor(colorId);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * mScale);
        mPaint.setColor(color);
        canvas.drawLine(mAxisLeft, y, mAxisRight, y, mPaint);

        mTextPaint.setColor(color);
        float labelX = mAxisRight + (mWidth - mAxisRight) / 2;
        canvas.drawText(mContext.getString(nameId), labelX, y - 2 * mScale, mTextPaint);
        canvas.drawText(mContext.getString(R.string.sa_graph_mbps, value), labelX, y + mTextSize, mTextPaint);
    }

    /**
     * Maps a value to its y-position; negative values are drawn at the base line.
     */
    private float getYPosition(int value) {
        float clamped = Math.max(0, value);
        return mAxisBottom - clamped / mMaxAxis * (mAxisBottom - mAxisTop);
    }
}
