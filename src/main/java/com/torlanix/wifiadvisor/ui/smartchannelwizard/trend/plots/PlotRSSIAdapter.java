package com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.torlanix.wifiadvisor.ui.common.ExtendedPaint;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.TrendGraphView;

/**
 * Classes which implement the {@link PlotInterface} to display different types of plots. This particular class draws
 * the RSSI graph on the {@link TrendGraphView}.
 */

public class PlotRSSIAdapter extends PlotAdapter {

    public PlotRSSIAdapter() {
        super();
    }

    /**
     * Only accuracy 0 is plotted. This matches the fragment showing a value only for accuracy 0.
     */
    @Override
    public boolean willDraw(int accuracy) {
        return (accuracy == 0);
    }

    @Override
    public void draw(TrendGraphView parent, Canvas canvas, ExtendedPaint paint) {

        // drawDefault dereferences mResults, hence the guard.
        if (parent != null && mResults != null && parent.getVisibility() == View.VISIBLE) {
            drawDefault(parent, canvas, paint);
        }
    }

    @Override
    public int getLineColor() {
        return Color.parseColor("#daa520");
    }

    @Override
    public int[] getYContext() {
        // Requires a non-null mResults.
        return mResults.rssi;
    }
}
