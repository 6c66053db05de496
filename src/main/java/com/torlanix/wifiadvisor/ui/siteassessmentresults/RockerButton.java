/*
 * Custom view that draws two purple outlined rectangles side by side, sharing the edge at x = 175,
 * using fixed pixel coordinates that do not scale with the view size.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentresults;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torlanix.wifiadvisor.R;

/**
 * Rocker button widget
 */

public class RockerButton extends View {

    private Paint mPaint;
    private Context mContext;

    public RockerButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The colour is looked up from resources on every draw.
        mPaint.setColor(mContext.getResources().getColor(R.color.torlanix_purple));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5f);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // Each box is 150 by 75 pixels, inset 25 pixels, and the second starts where the first
        // ends.
        canvas.drawRect(25f, 25f, 175f, 100f, mPaint);
        canvas.drawRect(175f, 25f, 325f, 100f, mPaint);
    }
}
