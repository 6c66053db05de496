/*
 * Base for the trend plots: it listens for trend results, keeps the latest one, and lets each
 * subclass choose its series through getYContext and, optionally, narrow willDraw. On each result
 * it passes the timestamps to the parent TrendGraphView, sends the series and accuracy to an
 * OnPlotUpdate listener and invalidates the view, but only once setView has been called.
 * drawDefault draws the series as a broken line, shades stretches with accuracy 10 or 2 gray and
 * marks location tags. register and unregister add it to or remove it from
 * SmartChannelResultManager, and unregister also drops the stored result.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.torlanix.wifiadvisor.protobufs.nano.BSSTrendResultsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SCWTaggedLocationsOuterClass;
import com.torlanix.wifiadvisor.ui.common.ExtendedPaint;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.TrendGraphView;

/**
 * The parent class which defines the structure of a plot and has partial implementations.
 */

public abstract class PlotAdapter implements PlotInterface, SmartChannelResultManager.ListenerRegister, SmartChannelResultManager.SCWTrendListener {

    /**
     * Callback for the text beside a plot; it receives the subclass's series from getYContext and
     * the accuracy array of the same result.
     */
    public interface OnPlotUpdate {
        /**
         * Notify the listener about a new trend result
         * @param data the data to show
         * @param accuracy the quality of data to show
         */
        void onPlotUpdate(int[] data, int[] accuracy);
    }

    private OnPlotUpdate mListener;
    /** The trend result to display */
    protected BSSTrendResultsOuterClass.BSSTrendResult mResults;
    /**
     * mPath and grayPath are reused and reset by every drawDefault call instead of being
     * reallocated.
     */
    protected Path mPath = new Path();
    protected Path grayPath = new Path();
    protected Paint grayPaint = new Paint();
    protected Paint mTextPaint;
    /**
     * Holds the bounds of the line drawn just before a gray stretch; its right edge is where the
     * gray band starts.
     */
    protected RectF grayPreRect;
    protected Path mTagLinePath;
    /**
     * Strokes the vertical location-tag lines; mTextPaint draws their names.
     */
    protected Paint bluePants;

    /**
     * Determines if the specified data accuracy has to be displayed or not
     * @return true if the data should be displayed on the graph
     */
    public boolean willDraw(int accuracy) {
        // Accuracy 0, 1 and 3 are drawn; any other value breaks the line in drawDefault.
        return accuracy == 0 ||
                accuracy == 1 ||
                accuracy == 3;
    }

    /**
     * Gets the timestamps
     * @return the timestamps of the last fetched result
     */
    public long[] getData() {
        // Returns an empty array rather than null before the first result or after unregister.
        if (mResults == null)
            return new long[]{};

        return mResults.timeStamp;
    }

    /** The view displaying this plot */
    private View mView;
    
    public PlotAdapter() {
        grayPaint.setColor(Color.GRAY);
        grayPaint.setAlpha(200);

        bluePants = new Paint();
        bluePants.setColor(0xff500778);
        bluePants.setStyle(Paint.Style.STROKE);
        bluePants.setStrokeWidth(2f);
        mTextPaint = new Paint();
        mTextPaint.setColor(0xff500778);
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextSize(16f);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setAntiAlias(true);

        grayPath.setFillType(Path.FillType.EVEN_ODD);
        grayPreRect = new RectF();
        mTagLinePath = new Path();
    }

    /**
     * Until a view is set, onTrendResult only stores the result, without updating the graph, the
     * listener or the view.
     */
    public void setView(View v) {
        mView = v;
    }

    public void setPlotUpdateListener(OnPlotUpdate listener) {
        mListener = listener;
    }

    @Override
    public void onTrendResult(String serial, long timestamp, BSSTrendResultsOuterClass.BSSTrendResult trend) {
        mResults = trend;
        if (mView != null) {
            // The parent graph receives the new timestamps before the listener runs and the redraw
            // is requested.
            if (mView.getParent() instanceof TrendGraphView) {
                TrendGraphView graphView = ((TrendGraphView) mView.getParent());
                graphView.update(mResults.timeStamp);
            }

            if (mListener != null) {
                mListener.onPlotUpdate(getYContext(), mResults.accuracy);
            }

            mView.invalidate();
        }
    }

    @Override
    public float getYData(int position) {
        if (mResults == null)
            return -1;

        int[] mData = getYContext();
        // A missing result or an out-of-range position gives -1; position 5 on a five-entry series
        // returns -1 instead of throwing.
        if(position < 0 || position >= mData.length)
            return -1;

        return mData[position];
    }

    /**
     * This draws a line graph with location tag markers and shades gaps in the data gray
     */
    protected void drawDefault(TrendGraphView parent, Canvas canvas, ExtendedPaint paint) {
        boolean drawingGray = false;

        int i;
        int sz = parent.getDataCount();
        float xoffs;
        float ydata;
        boolean newpath = true;
        int numPtnInPath = 0 ;

        // The path starts at sample 0, but that point is not counted in numPtnInPath and newpath
        // stays true, so the first drawn sample from index 1 opens a new subpath with moveTo.
        mPath.reset();
        mPath.moveTo(parent.getXOffsetAtLeft(0), parent.getYOffsetFromDataAtTop(getYData(0)));

        int delta = 0;
        for(i=1; i<sz; i++) {
            xoffs = parent.getXOffsetAt(i);
            // Samples with a negative x offset are skipped entirely, including any tag markers at
            // them.
            if(xoffs < 0)
                continue;
            ydata = getYData(i);

            if(mResults.tags != null && mResults.tags.locationTags != null) {
                for(int t = 0; t < mResults.tags.locationTags.length; t++) {
                    SCWTaggedLocationsOuterClass.SCWTaggedLocations.SCWLocation loc = mResults.tags.locationTags[t];
                    // Each tag whose timestamp equals this sample's gets a vertical line from the
                    // plot bottom to the top tick and its name at the plot top; delta alternates 0
                    // and 1, so successive labels sit 15 units apart vertically.
                    if(loc.timestamp != null && loc.timestamp == mResults.timeStamp[i]) {
                        mTagLinePath.reset();
                        mTagLinePath.moveTo(parent.getXOffsetAtLeft(i),
                                parent.getPlotBottom());
                        mTagLinePath.lineTo(parent.getXOffsetAtLeft(i),
                                parent.getYOffsetFromDataAtTop(parent.getMaxTick()));
                        canvas.drawPath(mTagLinePath, bluePants);
                        canvas.drawText(loc.name,
                                parent.getXOffsetAtLeft(i),
                                parent.getPlotTop() + delta * 15 ,
                                mTextPaint);

                        delta = delta == 1 ? 0 : 1;


                    }
                }
            }
            // A non-drawable sample ends the current segment: two or more points are stroked as
            // they are, and a single point gets a 2-unit horizontal stub so that it still shows.
            if(!willDraw(mResults.accuracy[i])) {
                /* put a break in the line */

                if(numPtnInPath > 1) {
                    canvas.drawPath(mPath, paint);
                } else if(numPtnInPath == 1) {
                    mPath.rLineTo(2,0);
                    canvas.drawPath(mPath, paint);
                }

                // The first sample with accuracy 10 or 2 records the right edge of the line just
                // ended, or its own x if no line was open. Each following one rebuilds the band
                // from that edge to its own x. A line ending at x=90 then gray samples at 100, 110
                // and 120 give a band from 90 to 120; a single gray sample gives no band.
                if ((mResults.accuracy[i] == 10 || mResults.accuracy[i] == 2)) {
                    if (!drawingGray) {
                        drawingGray = true;
                        mPath.computeBounds(grayPreRect, true);

                        if (numPtnInPath == 0) {
                            grayPreRect.right = parent.getXOffsetAtLeft(i);
                        }

                    } else {
                        grayPath.reset();
                        grayPath.addRect(grayPreRect.right,
                                parent.getYOffsetFromDataAtTop(parent.getMaxTick()),
                                parent.getXOffsetAtLeft(i),
                                parent.getPlotBottom(),
                                Path.Direction.CCW);
                    }
                } else {
                    // Any other break, like the next drawn sample, ends the gray stretch by
                    // filling the band built so far.
                    if (drawingGray) {
                        canvas.drawPath(grayPath, grayPaint);
                        grayPath.reset();
                        drawingGray = false;
                    }
                }

                // A path that held a segment is cleared after being drawn so it is not stroked
                // again.
                if (!newpath) {
                    mPath.reset();
                }

                newpath = true;
                numPtnInPath = 0;
            } else {
                /* we have line */
                if(newpath) {
                    newpath = false;
                    mPath.moveTo(parent.getXOffsetAtLeft(i),
                            parent.getYOffsetFromDataAtTop(ydata));
                    numPtnInPath++;

                    if (drawingGray) {
                        canvas.drawPath(grayPath, grayPaint);
                        grayPath.reset();
                        drawingGray = false;
                    }
                } else {
                    mPath.lineTo(parent.getXOffsetAtLeft(i),
                            parent.getYOffsetFromDataAtTop(ydata));
                    numPtnInPath++;
                }
            }
        }



        // Strokes the segment and gray band still open at the last sample.
        canvas.drawPath(mPath, paint);

        if (grayPath != null) {
            canvas.drawPath(grayPath, grayPaint);
        }
    }

    @Override
    public void register() {
        SmartChannelResultManager.get().addTrendListener(this, SmartChannelResultManager.ScreenListeners.LISTENER_TREND);
    }

    @Override
    public void unregister() {
        SmartChannelResultManager.get().removeTrendListener(this, SmartChannelResultManager.ScreenListeners.LISTENER_TREND);
        // Clearing the result makes getYData return -1 and makes the subclasses' draw guards skip
        // drawing until a new result arrives.
        mResults = null;
    }

    /**
     * All classes which derive must implement this method. This gets the required data.
     * @return the current data for this class
     */
    public abstract int[] getYContext();
}
