/*
 * Plots each channel's utilization from the current passive scan as clickable bars, using the
 * parent's default 0 to 100 y range. The constructors and each scan update run addViews, which
 * creates one UtilizationBarView for each channel listed in either band, keyed by channel number.
 * layoutViews then positions each bar at its channel's x offset from ChannelViewGroup. Bars take
 * their height, percentage label and colour from WFAPassiveScan when drawn, so an update only
 * invalidates them.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFAChannel;
import com.torlanix.wifiadvisor.commonnative.WFAPassiveScan;

import java.util.HashMap;
import java.util.Map;

public class ChannelUtilizationViewGroup extends ChannelViewGroup {

    private static final boolean DBG_ON = false;
    private final static String DBGCAT = "ChannelUtilViewGroup";
    private Map<Integer,UtilizationBarView> mViews = null;

    private void init(Context context) {
        addViews(context);
    }

    /**
     * The parent runs first so the x range and pending spinner are updated before new bars are
     * placed. Only bars for channels in the current scan are invalidated afterwards.
     */
    public void onPassiveScanUpdate() {
        super.onPassiveScanUpdate();

        addViews(getContext());
        for( int ch: WFAPassiveScan.getCurrent().getChannels() ) {
            UtilizationBarView v = mViews.get(ch);
            if( v != null ) {
                v.invalidate();
            }
        }
    }

    public ChannelUtilizationViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChannelUtilizationViewGroup(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * A bar is created only for a channel number that is not yet a key, so repeated updates add no
     * duplicates. Bars for channels that vanish from the scan remain as children.
     */
    protected void addViews(Context context) {
        if( mViews == null ) {
            mViews = new HashMap<Integer,UtilizationBarView>();
        }

        float[] channels = getAllChannels();
        for( float channel: channels ) {
            if( ! mViews.containsKey( (int)channel ) ) {
                UtilizationBarView view = new UtilizationBarView(context);
                view.setChannel((int) channel);
                addView(view);
                mViews.put( (int)channel, view );
            }
        }
        layoutViews();
    }

    /**
     * Replaces the parent's empty hook, so a touch resolved to a channel selects it, the same as
     * clicking its bar.
     */
    protected void onChannelTouch(int channel) {
        WFAChannel chan = new WFAChannel(channel);
        chan.select();
    }

    /**
     * Each bar spans its channel's x offset plus and minus half its width, from 16% of the screen
     * height above the plot top down to the plot bottom. The null check covers the call that
     * resetXRange makes while the parent constructor runs, before mViews is assigned.
     */
    public void layoutViews() {
        if( mViews != null ) {
            for( int channel: mViews.keySet() ) {
                UtilizationBarView view = mViews.get(channel);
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
        return getContext().getString(R.string.str_utilization);
    }

    @Override
    protected float[] getYAxisTicks() {
        int[] ret = mContext.getResources().getIntArray(R.array.UtilizationYAxisTicks);
        float[] retFloat = new float[ret.length];
        // Copies the UtilizationYAxisTicks resource into floats in the same order.
        for(int i=0; i < ret.length; i++) {
            retFloat[i] = (float) ret[i];
        }
        return retFloat;
    }

    /**
     * A bar for one channel. It holds only mChannel, which is -1 until setChannel, and reads every
     * value from the current scan.
     */
    private class UtilizationBarView extends PlotBarView implements View.OnClickListener {
        private int mChannel = -1;

        public UtilizationBarView(Context context) {
            super(context);
            setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            WFAChannel chan = new WFAChannel(mChannel);
            chan.select();
        }

        @Override
        protected int getColor() {
            // The selected channel is drawn purple and the rest light blue.
            return WFAPassiveScan.getCurrent().isChannelSelected(mChannel) ?
                ChannelUtilizationViewGroup.this.mContext.getResources().getInteger(R.color.torlanix_purple) :
                ChannelUtilizationViewGroup.this.mContext.getResources().getInteger(R.color.light_blue);
        }

        public int getChannel() { return mChannel; }
        public void setChannel(int channel) {
            mChannel = channel;
            invalidate();
        }

        @Override
        protected String getText() {
            int perc = WFAPassiveScan.getCurrent().getChannelUtil(mChannel);
            String ret = "";
            // A utilization of 0 gives an empty label rather than "0".
            if( perc != 0 ) {
                ret = String.format("%d",perc);
            }
            return ret;
        }

        @Override
        protected boolean isVisible() {
            boolean ret = false;
            WFAPassiveScan scan = WFAPassiveScan.getCurrent();
            boolean is5G = scan.is5G();
            // Channels above 14 show only on 5 GHz scans and channels up to 14 only on 2.4 GHz
            // scans; channel 6 during a 5 GHz scan gives false.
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
            return (float)WFAPassiveScan.getCurrent().getChannelUtil(mChannel);
        }
    }
}
