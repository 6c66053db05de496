/*
 * Base plot for per-channel bar charts that maps channel numbers to x positions for the band
 * chosen in BandScanSelection. On 2.4 GHz the x axis is in MHz, taken from the channel list or,
 * when Zigbee is shown, from the Zigbee interferer range. On 5 GHz it is an index into a padded
 * channel list stored in m5GChannelX. Zigbee and scan events call resetXRange, which rebuilds the
 * range and calls the subclass's layoutViews. Touches are turned back into channels for
 * onChannelTouch, and taps under the plot's right end toggle a Zigbee overlay drawn in onDraw.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFAPassiveScan;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.RegionInformationOuterClass;
import com.torlanix.wifiadvisor.ui.passive.BandScanSelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelViewGroup extends PlotViewGroup implements ZigbeeState.ShowZigbeeListener,
                                                               WFAPassiveScan.WFAPassiveScanListener {
    private ProgressBar mPending;
    private final String DBGCAT = "ChannelViewGroup";
    /**
     * Maps each 5 GHz channel, padding channels included, to its index on the x axis. resetXRange
     * rebuilds it only for 5 GHz scans.
     */
    private HashMap<Integer, Integer> m5GChannelX = new HashMap<Integer, Integer>();
    /**
     * Pixel width left of the plot's right edge used by both the Zigbee toggle tap test and the
     * toggle label, so the two stay aligned.
     */
    private int mInset = 55;

    public ChannelViewGroup(Context context) {
        super(context);
        init();
    }

    public ChannelViewGroup(Context context, AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    @Override
    public void onZigbeeShown(boolean shown) {
        resetXRange();
    }

    @Override
    public void onPassiveScanUpdate() {
        resetXRange();

        // The spinner is made invisible rather than gone, so it keeps the place given to it in
        // onLayout.
        boolean pending = WFAPassiveScan.getCurrent().isPending();
        Log.d(DBGCAT,"pending is " + pending);
        mPending.setVisibility(
            pending ? View.VISIBLE : View.INVISIBLE
        );
    }

    /**
     * Empty hook; subclasses override it to act on a touched channel.
     */
    protected void onChannelTouch(int channel) {

    }

    protected boolean is24gScan() {
        return BandScanSelection.get().is24g();
    }

    /**
     * Turns a touched x value back into a channel. On 2.4 GHz xval is MHz: (2437 - 2412) / 5 + 1
     * gives channel 6. On 5 GHz the formula's result is replaced by the loop below whenever the
     * truncated xval equals a stored index.
     */
    protected void onTouchAtValues(float xval, float yval) {
        super.onTouchAtValues(xval,yval);
        Log.w(DBGCAT,"Got touch at frequency: " + xval);
        int beginOfBandFreq = 5500;
        int beginOfBandChan = 100;
        if( is24gScan() ) { beginOfBandFreq = 2412; beginOfBandChan = 1; }
        float val = (xval - beginOfBandFreq) / 5f;
        val += beginOfBandChan;
        // On 5 GHz xval is an index into the padded channel list, so the channel at that index is taken.
        for (Integer ch : m5GChannelX.keySet()) {
            if (!is24gScan() && m5GChannelX.get(ch) == (int) xval) { val = ch; }
        }
        Log.w(DBGCAT,"Got press on channel: " + (int)val);

        // The channel is passed on only if it equals one of the current ticks, so touches on
        // padding channels do nothing. A value such as 6.4 from 2439 MHz truncates to 6.
        float[] chans = getXAxisTicks();
        for( float chan: chans ) {
            if( (int) chan == (int) val ) {
                onChannelTouch((int)val);
                break;
            }
        }
    }

    /**
     * Sets the x range for the current band. On 2.4 GHz it uses MHz, from the Zigbee range or from
     * the channel list with two channels of margin. On 5 GHz it builds an index list in which
     * every real channel gets two neighbours on each side. It then relays out the subclass bars
     * and redraws.
     */
    protected void resetXRange() {
        if( is24gScan() ) {
            if (ZigbeeState.get().isShown()) {
                float[] range = get2GZigbeeRange();
                setXRange(range[0], range[1]);
            } else {
                float[] channels = get2GChannels();
                this.adjustChannels(channels);
            }
        } else {
            float[] channels = get5GChannels();
            List<Integer> chans = new ArrayList<Integer>();
            // For channels 36 and 40 the list is 28 to 33, then 34 to 38, then 39 to 42 with 38
            // not repeated: 15 entries. With no 5 GHz channels the list stays empty and the range
            // is 0 to 0.
            if( channels.length > 0 ) {
                // add fake channels, just to add a bit more
                // distance between the plotbar edge(s) and
                // the plot edge(s)
                chans.add(  (int) channels[0] - 8 );
                chans.add(  (int) channels[0] - 7 );
                chans.add(  (int) channels[0] - 6 );
                chans.add(  (int) channels[0] - 5 );
                chans.add(  (int) channels[0] - 4 );
                chans.add(  (int) channels[0] - 3 );

                for( int i = 0; i < channels.length; i++) {
                    int ch = (int)channels[i];
                    if( ! chans.contains(ch - 2)) {
                        chans.add(ch - 2);
                    }
                    if( ! chans.contains(ch - 1)) {
                        chans.add(ch - 1);
                    }
                    if( ! chans.contains(ch)) {
                        chans.add(ch);
                    }
                    if( ! chans.contains(ch + 1)) {
                        chans.add(ch + 1);
                    }
                    if( ! chans.contains(ch + 2)) {
                        chans.add(ch + 2);
                    }

                }
            }

            // Continuing the example, the range is 0 to 15, channel 36 sits at index 8 and channel
            // 40 at index 12.
            setXRange(0f, chans.size());
            m5GChannelX.clear();
            for( int i = 0; i < chans.size(); i++) {
                // Entries from earlier scans are cleared before the current list is stored.
                m5GChannelX.put(chans.get(i),i);
            }
        }

        // layoutViews is a subclass hook; during construction it runs before the subclass's own
        // fields exist.
        this.layoutViews();
        this.invalidate();
    }

    /**
     * resetXRange runs here before mPending is created and does not use it. The 0 to 100 y range
     * set here is the default that subclasses may replace after this constructor returns.
     */
    private void init() {
        ZigbeeState.get().addListener(this);
        resetXRange();
        setYRange(0f,100f);
        WFAPassiveScan.getCurrent().addListener(this);
        mPending = new ProgressBar(getContext());
        addView(mPending);
        mPending.setIndeterminate(true);
        mPending.setVisibility(View.INVISIBLE);
    }

    protected void addViews(Context context) {}
    protected void layoutViews() {}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = super.onTouch(v,event);
        // The toggle responds only on 2.4 GHz and only on touch down: a tap right of plotRight -
        // mInset and below the plot bottom flips the Zigbee state. The superclass result is
        // returned unchanged.
        if( is24gScan() &&
            event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int)event.getX();
            int y = (int)event.getY();
            if( x > getPlotRight() - mInset &&
                y > getPlotBottom() ) {
                if( ZigbeeState.get().isShown() ) {
                    ZigbeeState.get().hide();
                } else {
                    ZigbeeState.get().show();
                }
            }
        }

        return ret;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The toggle label is drawn at the same corner the onTouch hit test checks, reading hide
        // or show from the current state.
        if(is24gScan() ) {
            ExtendedPaint p = new ExtendedPaint(getContext());
            float fontsz = getHeightByScreenPercent(.02f);
            p.setTextSize(fontsz);
            p.setColor(Color.BLUE);
            canvas.drawText(
                ZigbeeState.get().isShown() ?
                    mContext.getString(R.string.str_hide_zigbee) :
                    mContext.getString(R.string.str_show_zigbee),
                getPlotRight() - mInset,
                getPlotBottom() + 1f * fontsz,
                p);
        }

        // Shown interferers are drawn as blue strips over the plot bottom, on whichever band is
        // current, using raw MHz offsets.
        if( ZigbeeState.get().isShown() ) {
                RegionInformationOuterClass.RegionInformation.InterferTypeList zigbees = WFASIPeer.get().getZigbeeInterferers();
                float fontsz = getHeightByScreenPercent(.014f);
                if( zigbees != null ) {
                    for( RegionInformationOuterClass.RegionInformation.Interferer zigbee: zigbees.interferers ) {
                        float x1, x2;
                        int start,end;

                        start = zigbee.startFreq;
                        end = zigbee.endFreq;
                        x1 = getFreqXOffset(start);
                        x2 = getFreqXOffset(end);

                        // An interferer is skipped only when both offsets equal -1. If just one
                        // end is -1, the strip is drawn to or from x -1.
                        if( x1 == -1f && x2 == -1f ) {
                            // neither end is visible
                        } else {
                            RectF rectf = new RectF();
                            rectf.left = x1;
                            rectf.right = x2;
                            // The strip extends a quarter of its height above the plot bottom and
                            // its full 1.5-font-size height below it, with the description centred
                            // between x1 and x2.
                            float h = fontsz * 1.5f;
                            rectf.top = getPlotBottom() - (h / 4);
                            rectf.bottom = getPlotBottom() + h;

                            ExtendedPaint paint = new ExtendedPaint(getContext());
                            paint.setAntiAlias(true);
                            paint.setColor(Color.BLUE);
                            paint.setAlpha(150);
                            canvas.drawRoundRect(rectf, 5f, 5f, paint);

                            paint.setColor(Color.WHITE);
                            paint.setTextSizePercentScreen(.015f);
                            paint.setTextAlign(Paint.Align.CENTER);
                            canvas.drawText(
                                zigbee.description,
                                ((x2 - x1) / 2) + x1,
                                getPlotBottom() + 1f * fontsz,
                                paint);
                        }
                    }
                }
        }

    }

    /**
     * Sets the x range in MHz from two channels below the first to two above the last. For
     * channels 1 to 11, channel -1 gives 2402 and channel 13 gives 2472. With two or fewer
     * channels the range is left as it was.
     */
    protected void adjustChannels(float[] channels) {
        if( channels.length > 2 ) {
            int begin = (int) (channels[0] - 2);
            int end = (int) (channels[channels.length - 1] + 2);

            int startfreq = getChannelFrequencyMhz(begin);
            // This applies when the first channel is above 16; for example, 36 gives begin 34 at
            // 5170 MHz, lowered to 5135.
            if( startfreq > 4500) {
                // If startfreq is 5ghz, subtract an extra 35 Mhz to leave room
                // between the Plotbar edge an the plot edge.
                startfreq -= 35;
            }
            Log.d(DBGCAT, "channel freq " + startfreq + " " + getChannelFrequencyMhz(end));
            setXRange( startfreq, getChannelFrequencyMhz(end));
        }
    }

    @Override
    protected String getXAxisLabel() {
        return mContext.getString(R.string.str_channel);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Position the pending indicator over the plot
        int t = (int) getPlotTop();
        int b = (int) getPlotBottom();
        int l = (int) getPlotLeft();
        int r = (int) getPlotRight();
        int sz = 40;
        // Centres the 40-pixel spinner on the plot. Subtracting 20 is half its size; for a plot
        // from 0 to 400 wide, x is 180.
        int x = (((r - l) / 2) + l) - 20;
        int y = (((b - t) / 2) + t) - 20;

        mPending.layout(x,y,x+sz,y+sz);
        layoutViews();
    }

    protected float[] get2GChannels() {
        WFAPassiveScan scan = WFAPassiveScan.getCurrent();
        int[] channels = scan.get24GChannels();
        float ret[] = new float[channels.length];
        int index = 0;
        for(Integer i: channels) {
            ret[index++] = i;
        }

        return ret;
    }

    /**
     * When there is no interferer data the range defaults to 0 to 100. Otherwise it is the
     * interferers' minimum and maximum frequency widened by 10 MHz on each side.
     */
    protected float[] get2GZigbeeRange() {
        float[] ret = {
                   0f,    // start
                   100f   // end
        };
        RegionInformationOuterClass.RegionInformation.InterferTypeList zigbees = WFASIPeer.get().getZigbeeInterferers();
        if (zigbees != null &&
            zigbees.minFreq != null &&
            zigbees.maxFreq != null) {
            ret[0] = zigbees.minFreq - 10f;
            ret[1] = zigbees.maxFreq + 10f;
            Log.d(DBGCAT,"Zigbee Start: " + ret[0] + " End: " + ret[1]);
        }

        return ret;
    }

    protected float[] get5GChannels() {
        WFAPassiveScan scan = WFAPassiveScan.getCurrent();
        int[] channels = scan.get5GChannels();
        float ret[] = new float[channels.length];
        int index = 0;
        for(Integer i: channels) {
            ret[index++] = i;
        }

        return ret;
    }

    /**
     * Gives 2.4 GHz channels first, then 5 GHz channels. Subclasses use it to create bars for both
     * bands at once.
     */
    protected float[] getAllChannels() {
        float[] twoGChannels = get2GChannels();
        float[] fiveGChannels = get5GChannels();
        float ret[] = new float[twoGChannels.length + fiveGChannels.length];
        System.arraycopy(twoGChannels,0,ret,0,twoGChannels.length);
        System.arraycopy(fiveGChannels,0,ret,twoGChannels.length, fiveGChannels.length);

        return ret;
    }
    /**
     * Ticks follow the selected band and also act as the list of touchable channels in
     * onTouchAtValues.
     */
    @Override
    protected float[] getXAxisTicks() {
        float[] ret;
        if( is24gScan() ) {
            ret = get2GChannels();
        } else {
            ret = get5GChannels();
        }
        return ret;
    }

    /**
     * Skips this class's channel mapping so raw MHz values, such as Zigbee frequencies, go
     * straight to the plot's scale.
     */
    protected float getFreqXOffset(float val) {
        return super.getXOffset(val);
    }

    /**
     * Channels up to 16 use 2412 + 5 × (ch - 1), so 6 gives 2437. Higher channels use 5500 + 5 ×
     * (ch - 100), so 36 gives 5180. Inputs below 1 still follow the 2.4 GHz formula, which
     * adjustChannels uses for its lower margin.
     */
    protected int getChannelFrequencyMhz(int channel) {
        // assumes 2g or 5g
        int beginOfBandFreq = 5500;
        int beginOfBandChan = 100;
        if( channel <= 16) { beginOfBandFreq = 2412; beginOfBandChan = 1; }

        return ((channel - beginOfBandChan) * 5) + beginOfBandFreq;
    }

    /**
     * On 2.4 GHz a channel is first converted to MHz. On 5 GHz its padded index is looked up, and
     * a channel not in m5GChannelX returns -1 without touching the plot scale.
     */
    protected float getXOffset(float val) {
        float ret = -1f;
        if( is24gScan() ) {
            int freq = getChannelFrequencyMhz((int)val);
            ret = super.getXOffset(freq);
        } else {
            if( m5GChannelX.containsKey((int)val) ) {
                int spot = m5GChannelX.get( (int) val);
                ret = super.getXOffset(spot);
            }
        }

        return ret;
    }

}
