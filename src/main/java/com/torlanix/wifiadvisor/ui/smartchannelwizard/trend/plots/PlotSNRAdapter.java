package com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.torlanix.wifiadvisor.ui.common.ExtendedPaint;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.TrendGraphView;

/**
 * Classes which implement the {@link PlotInterface} to display different types of plots. This particular class draws
 * the SNR graph on the {@link TrendGraphView}.
 */

public class PlotSNRAdapter extends PlotAdapter {


    Context context;

    public PlotSNRAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Only accuracy 0 is plotted, the same rule the SNR fragment uses for its value text.
     */
    @Override
    public boolean willDraw(int accuracy) {
        return (accuracy == 0);
    }

    @Override
    public void draw(TrendGraphView parent, Canvas canvas, ExtendedPaint paint) {
        // drawDefault dereferences mResults, so drawing waits for a result and a visible parent.
        if (parent != null && mResults != null && parent.getVisibility() == View.VISIBLE) {
            drawDefault(parent, canvas, paint);
        }
    }

    @Override
    public int getLineColor() {
        ExtendedPaint paint = new ExtendedPaint(context);
        return paint.getColorShade(Color.GREEN, 0.6f);
    }

    @Override
    public int[] getYContext() {
        // Requires a non-null mResults.
        return mResults.snr;
    }
}
