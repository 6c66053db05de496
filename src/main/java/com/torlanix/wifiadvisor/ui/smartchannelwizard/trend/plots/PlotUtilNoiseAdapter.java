/*
 * Draws the noiseRxUtilization series of the latest trend result as a red broken line on a
 * TrendGraphView. It keeps the inherited willDraw, plotting accuracy 0, 1 and 3. It uses its own
 * loop rather than drawDefault, so it draws no gray bands or location-tag markers. The line breaks
 * at any other accuracy, and a segment of one point is stroked as a 2-unit horizontal stub.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.torlanix.wifiadvisor.ui.common.ExtendedPaint;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.TrendGraphView;

/**
 * Classes which implement the {@link PlotInterface} to display different types of plots. This particular class draws
 * the Noise Utilization graph on the {@link TrendGraphView}.
 */

public class PlotUtilNoiseAdapter extends PlotAdapter {

    public PlotUtilNoiseAdapter() {
        super();
    }

    @Override
    public void draw(TrendGraphView parent, Canvas canvas, ExtendedPaint paint) {
        // Nothing is drawn without a parent, with no result, or while the graph view is hidden.
        if (parent != null && mResults != null && parent.getVisibility() == View.VISIBLE) {
            int i;
            int sz = parent.getDataCount();
            float xoffs;
            float ydata;
            boolean newpath = true;
            int numPtnInPath = 0 ;

            mPath.reset();
            // Sample 0 is an uncounted starting point, so the first plotted sample from index 1
            // opens a new subpath.
            mPath.moveTo(parent.getXOffsetAtLeft(0), parent.getYOffsetFromDataAtTop(getYData(0)));
            for(i=1; i<sz; i++) {
                xoffs = parent.getXOffsetAt(i);
                // Samples at negative x offsets are skipped and neither break nor extend the line.
                if(xoffs < 0)
                    continue;
                ydata = getYData(i);
                if(!willDraw(mResults.accuracy[i])) {
                    /* put a break in the line */

                    if(numPtnInPath > 1) {
                        canvas.drawPath(mPath, paint);
                    } else if(numPtnInPath == 1) {
                        mPath.rLineTo(2,0);
                        canvas.drawPath(mPath, paint);
                    }

                    if(!newpath)
                        mPath.reset();
                    newpath = true;
                    numPtnInPath = 0;
                } else {
                    /* we have line */
                    if(newpath) {
                        newpath = false;
                        mPath.moveTo(parent.getXOffsetAtLeft(i),
                                parent.getYOffsetFromDataAtTop(ydata));
                        numPtnInPath++;
                    } else {
                        mPath.lineTo(parent.getXOffsetAtLeft(i),
                                parent.getYOffsetFromDataAtTop(ydata));
                        numPtnInPath++;
                    }
                }
            }
            // Strokes the segment still open after the last sample.
            canvas.drawPath(mPath, paint);
        }
    }

    /**
     * Reads the array directly, so a result must exist; getYData and draw check for one first.
     */
    @Override
    public int[] getYContext() {
        return mResults.noiseRxUtilization;
    }

    @Override
    public int getLineColor() {
        return Color.RED;
    }

}
