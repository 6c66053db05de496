/*
 * Plots each channel's noise from the current passive scan as clickable bars on a dBm axis from
 * -100 to 0. At construction and on each scan update, addViews creates one NoiseBarView for each
 * channel the scan lists in either band, keyed by channel number. layoutViews then places each bar
 * at the x position ChannelViewGroup gives for its channel. Bars read their height, label and
 * colour from WFAPassiveScan each time they draw, so an update only has to invalidate them.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFAChannel;
import com.torlanix.wifiadvisor.commonnative.WFAPassiveScan;

import java.util.HashMap;
import java.util.Map;

public class ChannelNoiseViewGroup extends ChannelViewGroup {
    private final String DBGCAT = "ChannelNoiseViewGroup";
    private Map<Integer,NoiseBarView> mViews = null;

    public ChannelNoiseViewGroup(Context context) {
        super(context);
        init(context);
    }

    public ChannelNoiseViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The ChannelViewGroup constructor has already set a 0 to 100 range, so this replaces it
        // with the dBm range before any bar is laid out.
        setYRange(-100f, 0f);
        addViews(context);
    }

    /**
     * The parent runs first so the x range is recomputed before new bars are added and laid out
     * against it. Only bars for channels in the current scan are then redrawn.
     */
    public void onPassiveScanUpdate() {
        super.onPassiveScanUpdate();

        addViews(getContext());
        for( int ch: WFAPassiveScan.getCurrent().getChannels() ) {
            NoiseBarView v = mViews.get(ch);
            if( v != null ) {
                v.invalidate();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d(DBGCAT, "onMeasure: " + widthMeasureSpec + " " + heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d(DBGCAT, "onLayout: " + left + " " + top + " " + right + " " + bottom);
        super.onLayout(changed, left, top, right, bottom);
        Log.d(DBGCAT, "onLayout height now is: " + getPlotHeight());
    }

    /**
     * A bar is added only for a channel that is not yet in the map, so repeated scan updates never
     * duplicate a bar. Bars for channels the scan no longer lists stay attached.
     */
    protected void addViews(Context context) {
        if( mViews == null ) {
            mViews = new HashMap<Integer,NoiseBarView>();
        }

        float[] channels = getAllChannels();
        for( float channel: channels) {
            // Channel numbers arrive as floats and are truncated to int for the map key, so 36.0
            // and the int 36 used in onPassiveScanUpdate match.
            if( ! mViews.containsKey( (int)channel )) {
                NoiseBarView view = new NoiseBarView(context);
                view.setChannel((int)channel);
                addView(view);
                mViews.put( (int)channel, view );
            }
        }

        layoutViews();
    }

    /**
     * Replaces the parent's empty hook, so a touch that resolves to a channel selects it, the same
     * as clicking its bar.
     */
    protected void onChannelTouch(int channel) {
        WFAChannel chan = new WFAChannel(channel);
        chan.select();
    }

    /**
     * Each bar is centred on its channel's x offset and is barWidth wide; for example, x 300 with
     * width 20 gives 290 to 310. It reaches from 16% of the screen height above the plot top down
     * to the plot bottom. The null check is needed because ChannelViewGroup's constructor calls
     * this through resetXRange before mViews is created. On 5 GHz a channel missing from the
     * padded list gets offset -1.
     */
    public void layoutViews() {
        if( mViews != null ) {
            for( int channel: mViews.keySet() ) {
                NoiseBarView view = mViews.get(channel);
                float xData = view.getXData();
                float x = getXOffset(xData);
                float pad = view.getBarWidth() / 2f;
                float x1 = x - pad;
                float x2 = x + pad;

                view.layout((int)x1,
                            (int)(getPlotTop() - getHeightByScreenPercent(.16f)),
                            (int)x2,
                            (int)getPlotBottom());

                view.invalidate();
            }
        }
    }

    @Override
    protected String getYAxisLabel() {
        return getContext().getString(R.string.str_noise_dbm);
    }

    @Override
    protected float[] getYAxisTicks() {
        // The loop runs backwards but writes each index in place, so the ticks keep the resource's
        // order.
        int[] ret = mContext.getResources().getIntArray(R.array.NoiseYAxisTicks);
        float[] retFloat = new float[ret.length];
        for(int i=(ret.length - 1); i >= 0; i--) {
            retFloat[i] = (float) ret[i];
        }
        return retFloat;
    }

    /**
     * A bar for one channel. All of its data comes live from the current scan through mChannel,
     * which stays -1 until setChannel is called.
     */
    private class NoiseBarView extends PlotBarView implements View.OnClickListener {
        private int mChannel = -1;

        public NoiseBarView(Context context) {
            super(context);
            setOnClickListener(this);
        }

        @Override
        protected int getColor() {
            // The selected channel is drawn purple and every other channel orange.
            return WFAPassiveScan.getCurrent().isChannelSelected(mChannel) ?
                ChannelNoiseViewGroup.this.mContext.getResources().getInteger(R.color.torlanix_purple) :
                ChannelNoiseViewGroup.this.mContext.getResources().getInteger(R.color.orange);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // A channel whose noise is 0 draws nothing. This matches getText, which returns an
            // empty label for 0.
            if( getYData() != 0f ) {
                super.onDraw(canvas);
            }
        }

        @Override
        public void onClick(View v) {
            WFAChannel chan = new WFAChannel(mChannel);
            chan.select();
        }

        public int getChannel() { return mChannel; }
        public void setChannel(int channel) {
            mChannel = channel;
            invalidate();
        }

        @Override
        protected String getText() {
            int noise = WFAPassiveScan.getCurrent().getChannelNoise(mChannel);
            String ret = "";
            if( noise != 0 ) {
                ret = String.format("%d", noise);
            }
            return ret;
        }

        @Override
        protected boolean isVisible() {
            boolean ret = false;
            WFAPassiveScan scan = WFAPassiveScan.getCurrent();
            boolean is5G = scan.is5G();
            // Channels up to 14 count as 2.4 GHz and higher ones as 5 GHz. A bar is visible only
            // when its band matches the scan's band; for example, channel 36 during a 2.4 GHz scan
            // gives false.
            if( is5G && mChannel > 14 ) {
                ret = true;
            } else if( (! is5G) && mChannel <= 14 ) {
                ret = true;
            }

            return ret;
        }

        @Override
        protected float getXData() {
            return (float)mChannel;
        }

        @Override
        protected float getYData() {
            return (float)WFAPassiveScan.getCurrent().getChannelNoise(mChannel);
        }
    }
}
