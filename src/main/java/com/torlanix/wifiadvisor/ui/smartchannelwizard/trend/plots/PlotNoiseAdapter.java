/*
 * Draws the noise series of the latest trend result as a broken line on a TrendGraphView. It keeps
 * the inherited willDraw, so samples with accuracy 0, 1 and 3 are plotted and any other value
 * breaks the line. It uses its own loop instead of drawDefault, so it draws no gray bands or
 * location-tag markers. Its line color is a 0.6 shade of a color resource, looked up through the
 * context passed in at construction.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.common.ExtendedPaint;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.TrendGraphView;

/**
 * Classes which implement the {@link PlotInterface} to display different types of plots. This particular class draws
 * the noise graph on the {@link TrendGraphView}.
 */

public class PlotNoiseAdapter extends PlotAdapter {

    Context context;

    public PlotNoiseAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void draw(TrendGraphView parent, Canvas canvas, ExtendedPaint paint) {
        // Draws nothing without a parent, before the first result or after unregister, or while
        // the graph is not visible.
        if (parent != null && mResults != null && parent.getVisibility() == View.VISIBLE) {
            int i;
            int sz = parent.getDataCount();
            float xoffs;
            float ydata;
            boolean newpath = true;
            int numPtnInPath = 0 ;

            mPath.reset();
            // Sample 0 is only a starting point and is not counted, so the first plotted sample
            // from index 1 opens a new subpath.
            mPath.moveTo(parent.getXOffsetAtLeft(0), parent.getYOffsetFromDataAtTop(getYData(0)));
            for(i=1; i<sz; i++) {
                xoffs = parent.getXOffsetAt(i);
                if(xoffs < 0)
                    continue;
                ydata = getYData(i);
                // Any other accuracy closes the current segment, stroking it or a 2-unit stub for
                // a single point; the next plotted sample starts a new segment with moveTo.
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

    @Override
    public int getLineColor() {
        ExtendedPaint paint = new ExtendedPaint(context);
        return paint.getColorShade(context.getResources().getColor(R.color.torlanix_purple), 0.6f);
    }

    /**
     * Reads the noise array directly, so a result must exist; getYData and draw check for one
     * first.
     */
    @Override
    public int[] getYContext() {
        return mResults.noise;
    }
}
