/*
 * Draws the trend plot area as a PlotViewGroup. It supplies axis labels and Y ticks from XML
 * attributes, and X ticks every 15 seconds labelled mm:ss, over a 3-minute window that ends at the
 * newest timestamp. update takes timestamps in milliseconds, rebases them on the first batch, sets
 * the X range, and redraws itself and the PlotView children it tracks through weak references.
 * Tracked children are laid out with setLayout on each layout pass, and nothing is drawn until at
 * least one X tick exists.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.trend;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.common.PlotViewGroup;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots.PlotView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TrendGraphView extends PlotViewGroup {

    private String xLabel;
    private String yLabel;
    private float[] yTicks;
    /**
     * Holds millisecond offsets from mBaseTimestamp, stored as int.
     */
    private int[] mTimestamps = new int[0];
    private long mFirstTimestamp = -1;
    /**
     * Set from the first stamp of a batch that arrives when no data is held, and then kept for
     * later batches.
     */
    private long mBaseTimestamp = 0;
    private List<String> mXTicks = new ArrayList<String>();
    /**
     * The window is in seconds and is multiplied by 1000 where it is compared with millisecond
     * stamps.
     */
    private final int mTimeframe = 180; // 3 minutes in seconds
    /**
     * Weak references do not keep plots alive. removeView clears matching entries but does not
     * remove them from the list.
     */
    private List<WeakReference<PlotView>> mPlots;
    private float yStart, yEnd;

    public TrendGraphView( Context context ) { 
        super( context ); 
        mPlots = new ArrayList<WeakReference<PlotView>>();
    }

    public TrendGraphView( Context context, AttributeSet attrs ) {
        super( context, attrs );

        // Attribute indices 0 to 4 hold the X label, Y label, tick string, Y start (default 0) and
        // Y end (default 100).
        TypedArray a = getContext().obtainStyledAttributes( attrs, R.styleable.TrendGraphView );

        setYAxisLabel( a.getString( 1 ) );
        setXAxisLabel( a.getString( 0 ) );
        setYAxisTicks( a.getString( 2 ) );
        yStart = a.getFloat( 3, 0f );
        yEnd = a.getFloat( 4, 100f );
        // A reversed range is swapped, so a start of 100 and an end of 0 becomes 0 to 100.
        if( yStart > yEnd ) {
            float tmp = yEnd;
            yEnd = yStart;
            yStart = tmp;
        }
        setYRange( yStart, yEnd );

        a.recycle();

        mPlots = new ArrayList<WeakReference<PlotView>>();

    }

    public void addView( View child ) {
        super.addView( child );
        if( child instanceof PlotView ) {
            mPlots.add( new WeakReference<PlotView>( (PlotView)child ) );
        }
    }

    public void removeView( View view ) {
        super.removeView( view );
        for( WeakReference<PlotView> p : mPlots ) {
            if( p.get() == view ) {
                p.clear();
            }
        }
    }

    @Override
    protected String getXAxisLabel() { return xLabel; }

    public void setXAxisLabel( String label ) {
        xLabel = (label == null) ? getResources().getString(R.string.none) : label;
    }

    @Override
    protected String getYAxisLabel() { return yLabel; }

    public void setYAxisLabel( String label ) {
        yLabel = (label == null) ? getResources().getString(R.string.none) : label;
    }


    @Override
    protected float[] getYAxisTicks() {
        return yTicks;
    }

    public void setYAxisTicks( String tickString ) {

        // A null string gives one tick at 0. For example, "0, 50,100" gives [0, 50, 100]; an entry
        // that cannot be parsed becomes 0 and is logged.
        String[] ticks = ((tickString == null) ? "0" : tickString).split(",");
        yTicks = new float[ticks.length];
        for( int i=0; i < ticks.length; i++ ) {
            try {
                yTicks[i] = Float.parseFloat(ticks[i].trim());
            } catch( NumberFormatException e ) {
                yTicks[i] = 0;
                Log.e("TrendGraphView", "The attribute yTicks was not correctly set.  Use a comma " +
                        "seperated string of floating point values.");
            }
        }

    }

    /**
     *
     * @return the maximum Y-Axis tick value or 0 if no ticks are defined.
     */
    public float getMaxTick() {
        // The last tick is taken as the maximum, so ticks are expected in ascending order.
        return (yTicks == null || yTicks.length == 0) ? 0 : yTicks[yTicks.length - 1];
    }

    @Override
    protected float[] getXAxisTicks() {
        float[] ret = new float[0];
        // The labels are rebuilt on each call, in step with the returned positions, and
        // getXAxisTick indexes them by position.
        mXTicks.clear();
        if( mTimestamps.length > 1 ) {
            int last = mTimestamps[mTimestamps.length - 1];
            int stamp = (int)mFirstTimestamp;
            List<Float>stamps = new ArrayList<Float>();
            // Ticks run from mFirstTimestamp in 15000 ms steps up to, but not including, the last
            // stamp. For example, 75000 ms becomes 75 s, which is 1 min 15 s and is labelled
            // "01:15".
            for( ; stamp < last; stamp += 15 * 1000 ) {
                stamps.add((float) stamp);

                int val = stamp / 1000;
                int min = val / 60;
                int sec = val % 60;

                String txt = "";
                if( min < 10 ) {
                    txt = "0";
                }
                txt += new Integer( min ).toString();
                txt += ":";
                if( sec < 10 ) {
                    txt += "0";
                }
                txt += new Integer( sec ).toString();
                mXTicks.add( txt );
            }

            ret = new float[stamps.size()];
            for( int i=0; i< stamps.size(); i++ ) {
                ret[i] = stamps.get(i);
            }
        }
        return ret;
    }

    @Override
    protected boolean hasGrid() {
        return true;
    }

    @Override
    protected String getXAxisTick(int pos, float val) {
        String ret = "";
        // A position outside the labels built by the last getXAxisTicks call gives an empty label.
        if( pos >= 0 && pos < mXTicks.size() ) {
            ret = mXTicks.get( pos );
        }
        return ret;
    }

    public int getDataCount() {
        return mTimestamps.length;
    }

    /**
     * Returns the timestamp at the given position, or -1 if the position is out of range.
     */
    public int getXData(int pos) {
        int ret = -1;
        if( pos >= 0 && pos < mTimestamps.length ) {
            ret = mTimestamps[pos];
        }
        return ret;
    }

    @Override
    public void onLayout( boolean changed, int left, int top, int right, int bottom ) {
        super.onLayout(changed, left, top, right, bottom);
        for( WeakReference<PlotView> p : mPlots ) {
            if( p.get() != null ) {
                setLayout( p.get() );
            }
        }
    }

    public void update( long[] timestamps ) {
        int len = timestamps.length;
        // Two or more stamps rebuild the data. A single stamp clears data that had more than one
        // point, and an empty array changes nothing.
        if( len > 1 ) {

            // On the first batch after an empty state, every stamp is shifted by the first stamp.
            // The same offset is kept for later batches, e.g. [1000, 2000] first gives [0, 1000].
            if( mTimestamps.length == 0 ) {
                mBaseTimestamp = timestamps[0];
            }

            mTimestamps = new int[len];
            for( int i=0; i < len; i++ ) {
                mTimestamps[i] = (int)(timestamps[i] - mBaseTimestamp );
            }

            // The first tick is fixed at 0, which is the rebased start of the first batch.
            mFirstTimestamp = 0;

            // The X range is the last 180000 ms; for example, a last stamp of 200000 gives 20000
            // to 200000.
            setXRange( mTimestamps[len-1] - mTimeframe * 1000, mTimestamps[len-1]);
            invalidate();
        } else if( len == 1 && mTimestamps.length > 1 ) {
            mTimestamps = new int[0];
        }
        // Live plot children are invalidated on every call, whichever branch ran above.
        for( WeakReference<PlotView> p : mPlots ) {
            if( p.get() != null ) {
                p.get().invalidate();
            }
        }
    }

    public float getXOffsetAtLeft( int position ) {
        // An out-of-range position gives -1 from getXData, which is then converted to an offset
        // like any other value.
        return getXOffset( getXData( position ) ) - getPlotRectF().left;
    }

    public float getYOffsetFromDataAtTop( float data ) {
        return getYOffset( data ) - getPlotRectF().top;
    }

    public float getXOffsetAt( int position ) {
        return getXOffset( getXData( position ) );
    }

    @Override
    public void onDraw( Canvas canvas ) {
        // With fewer than two timestamps there are no X ticks, so the group skips all drawing,
        // including the grid and axes.
        if( getXAxisTicks().length > 0 ) {
            super.onDraw( canvas );
        }
    }
}
