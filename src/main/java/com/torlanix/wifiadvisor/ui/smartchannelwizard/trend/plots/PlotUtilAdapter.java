package com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.torlanix.wifiadvisor.ui.common.ExtendedPaint;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.TrendGraphView;

/**
 * Classes which implement the {@link PlotInterface} to display different types of plots. This particular class draws
 * the Utilization graph on the {@link TrendGraphView}.
 */

public class PlotUtilAdapter extends PlotAdapter {

    Context context;
    public PlotUtilAdapter(Context context) {
        super();

        this.context = context;

    }

    /**
     * Uses the base willDraw, so accuracy 0, 1 and 3 are plotted. Gaps get drawDefault's tag
     * markers and gray shading.
     */
    @Override
    public void draw(TrendGraphView parent, Canvas canvas, ExtendedPaint paint) {
        if (parent != null && mResults != null && parent.getVisibility() == View.VISIBLE) {
            drawDefault(parent, canvas, paint);
        }
    }

    @Override
    public int[] getYContext() {
        // Requires a non-null mResults. The values are percentages.
        return mResults.utilizationPercent;
    }

    @Override
    public int getLineColor() {
        // A new ExtendedPaint is built on every call.
        ExtendedPaint paint = new ExtendedPaint(context);
        return paint.getColorShade(Color.BLUE, 0.6f);
    }
}
