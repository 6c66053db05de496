package com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots;

import android.graphics.Canvas;

import com.torlanix.wifiadvisor.ui.common.ExtendedPaint;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.TrendGraphView;

/** The plot interface for the trend graphs */

public interface PlotInterface {

    /**
     * This method gets the color with which to draw this graph.
     * @return the color value as an int representing the color.
     */
    int getLineColor();

    /**
     * This method draws the plot of the graph based on the data and y offset.
     * @param parent the parent graph view object
     * @param canvas the canvas on which to draw the plot
     * @param paint the paint to be used while drawing.
     */
    void draw(TrendGraphView parent, Canvas canvas, ExtendedPaint paint);

    /**
     * This method gets the y value of data for the given position.
     * @param position the location in the int array holding the data for the respective plot
     * @return the value of data at the position.
     */
    float getYData(int position);
}
