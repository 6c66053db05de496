/*
 * A spinner-style adapter over the passive-scan channel list for the current band and bandwidth,
 * with its own closed view and dropdown rows. setChannels rebuilds the list whenever
 * BandScanSelection or WFASpectral report a band or bandwidth change, then notifies the registered
 * observers and runs onChannelsChanged. Band and bandwidth selection also push a chosen channel
 * back into WFASpectral. The closed view is one shared SelectedChannelView that shows the list
 * entry matching WFAChannel.getCurrent(). Dropdown rows are ChannelView instances cached by
 * channel string, and tapping one selects that channel and, shortly after, makes it the spectral
 * channel.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFAChannel;
import com.torlanix.wifiadvisor.commonnative.WFASpectral;
import com.torlanix.wifiadvisor.ui.passive.BandScanSelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelAdapter extends ArrayAdapter<WFAChannel> implements ListAdapter, BandScanSelection.BandScanSelectionListener, WFASpectral.WFASpectralListener
{
    /**
     * Replaced as a whole by setChannels with the list WFAChannel returns for the active band and
     * bandwidth.
     */
    private List<WFAChannel> mChannels;
    /**
     * Observers are kept here instead of in the superclass, so only observeChanged notifies them.
     */
    private List<DataSetObserver> mObservers;
    private Context mContext;
    private SelectedChannelView mView;
    /**
     * Dropdown row views keyed by channelsString. Each distinct string gets one view, which is
     * returned on every later request for that string.
     */
    private HashMap<String, ChannelView> mViews;
    /**
     * Static, so the label loaded by the latest construction outside edit mode is shared by all
     * instances. It is shown in place of the channel text for the entry equal to mAllRange.
     */
    private static String mAllChannels = "";
    /**
     * Channel string for the whole-range entry. That entry shows mAllChannels and no power line.
     */
    private static String mAllRange = "1+5+9+13";
    private static String DBGCAT = "ChannelAdapter";

    public ChannelAdapter(Context context, int res_id, boolean isInEditMode)
    {
        super(context, res_id);

        mChannels = new ArrayList<>();
        mObservers = new ArrayList<>();
        mViews = new HashMap<>();
        // In the layout editor no listeners are registered and the list stays empty, so the
        // adapter reports zero items.
        if(!isInEditMode)
        {
            mContext = context;
            BandScanSelection.get().addListener(this);
            WFASpectral.get().addListener(this);
            mView = new SelectedChannelView(context);
            mAllChannels = mContext.getString(R.string.str_all_24ghz_channels);

            setChannels();
        }
    }

    private void setChannels()
    {
        // Picks one of six WFAChannel lists by band and bandwidth. If none of the three bandwidth
        // flags is set, the previous list is kept.
        if(BandScanSelection.get().is24g())
        {
            if (WFASpectral.get().isBandwidth20MHz()) mChannels = WFAChannel.getPassive24g20MHz();
            else if (WFASpectral.get().isBandwidth40MHz()) mChannels = WFAChannel.getPassive24g40MHz();
            else if (WFASpectral.get().isBandwidth80MHz()) mChannels = WFAChannel.getPassive24g80MHz();
        }
        else
        {
            if (WFASpectral.get().isBandwidth20MHz()) mChannels = WFAChannel.getPassive5g20MHz();
            else if (WFASpectral.get().isBandwidth40MHz()) mChannels = WFAChannel.getPassive5g40MHz();
            else if (WFASpectral.get().isBandwidth80MHz()) mChannels = WFAChannel.getPassive5g80MHz();
        }
        // Observers get onChanged only, without onInvalidated, so attached views query the count
        // and items again.
        observeChanged(false);
        onChannelsChanged();
    }

    /**
     * Hook for subclasses, called after each list rebuild and observer notification.
     */
    protected void onChannelsChanged()
    {

    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return true;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return true;
    }

    /**
     * With redraw true, each observer also gets onInvalidated right after onChanged. Every call in
     * this class passes false.
     */
    private void observeChanged(boolean redraw)
    {
        for(DataSetObserver obs : mObservers)
        {
            obs.onChanged();
            if(redraw) obs.onInvalidated();
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer)
    {
        mObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        mObservers.remove(observer);
    }

    @Override
    public int getCount()
    {
        return mChannels.size();
    }

    @Override
    public WFAChannel getItem(int position)
    {
        WFAChannel ret = null;
        // Out-of-range positions return null instead of throwing.
        if(position >= 0 && position < mChannels.size())
        {
            ret = mChannels.get(position);
        }
        return ret;
    }

    @Override
    public long getItemId(int position)
    {
        // The position is used as the id.
        return position;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    /**
     * Hook for subclasses, called when a dropdown row is tapped and when WFASpectral reports a
     * channel change.
     */
    protected void onChannelSelected() {}

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Every position returns the same SelectedChannelView, which draws the current channel
        // rather than the item at the given position.
        return mView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        ChannelView ret = null;
        if(position >= 0 && position < mChannels.size())
        {
            WFAChannel ch = mChannels.get(position);
            // Looks up the cache by channel string. On a miss, the row view is created and stored.
            if(mViews.containsKey(ch.channelsString()))
            {
                ret = mViews.get(ch.channelsString());
            }
            else
            {
                ret = new ChannelView(ch, mContext);
                mViews.put(ch.channelsString(), ret);
            }
        }
        ret.invalidate();
        return ret;
    }

    @Override
    public int getItemViewType(int position)
    {
        return 0;
    }

    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public boolean isEmpty()
    {
        return mChannels.size() == 0;
    }

    @Override
    public void onBandScanSelected()
    {
        setChannels();
        {
            // Requires the rebuilt list to have at least one entry. After a band change, the first
            // entry becomes the spectral channel.
            Log.w(DBGCAT, "band scan changed: " + mChannels.get(0).channelsString());
            WFASpectral.get().setSpectral(mChannels.get(0));
        }
    }

    @Override
    public void onSpectralChannelsChanged(WFAChannel channels)
    {
        onChannelSelected();
    }

    @Override
    public void onSpectralSamplesChanged(int samples)
    {

    }

    @Override
    public void onShowMaxHold()
    {

    }

    @Override
    public void onHideMaxHold()
    {

    }

    @Override
    public void onBandwidthSelected()
    {
        setChannels();
        // Tries to keep the previous channel across a bandwidth change by choosing the first entry
        // whose string starts with the last channel number. For example, last channel 36 with
        // entries "36+40" and "44+48" selects "36+40". A value of 0 or less skips the search.
        int lastChan = WFASpectral.get().getlastChannel();
        boolean found = false;
        if(lastChan > 0)
        {
            String pref = String.valueOf(lastChan);
            for(WFAChannel ch : mChannels)
            {
                if(ch.channelsString().startsWith(pref))
                {
                    WFASpectral.get().setSpectral(ch);
                    found = true;
                    break;
                }
            }
        }

        // With no match, the first entry is used, which needs a non-empty list.
        if(!found)
        {
            WFASpectral.get().setSpectral(mChannels.get(0));
        }
    }

    @Override
    public void onBandwidthChanged()
    {
        setChannels();
    }


    /**
     * Closed-state view: a purple background with the current channel, its max power, a DFS
     * marker, and a dropdown arrow when the list has more than one channel.
     */
    private class SelectedChannelView extends View
    {
        public SelectedChannelView(Context context)
        {
            super(context);

            setWillNotDraw(false);
        }

        public SelectedChannelView(Context context, AttributeSet attrs)
        {
            super(context, attrs);

            setWillNotDraw(false);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            ExtendedPaint p = new ExtendedPaint(getContext());
            p.setTextSize(getResources().getDimension(R.dimen.passive_spectual_large));

            // Height is three lines of the large spectral text.
            float h = 3 * (p.descent() - p.ascent());
            setMeasuredDimension(widthMeasureSpec, (int) h);
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);

            ExtendedPaint p = new ExtendedPaint(getContext());
            int selcol = getContext().getResources().getColor(R.color.torlanix_purple);
            p.setColor(selcol);
            p.setStyle(Paint.Style.FILL);
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), p);

            p.setStyle(Paint.Style.STROKE);
            p.setTextSize(getResources().getDimension(R.dimen.passive_spectual_medium));
            p.setColor(Color.WHITE);
            p.setFakeBoldText(true);
            // Text is drawn only if the current channel's string appears in this adapter's list.
            // Otherwise only the background is painted.
            String ch = WFAChannel.getCurrent().channelsString();
            for(WFAChannel chan : mChannels)
            {
                if(!chan.channelsString().equals(ch))
                {
                    continue;
                }

                // The whole-range entry shows the localized label. Other entries get the "Ch. "
                // prefix.
                if(!ch.equals(mAllRange))
                {
                    ch = "Ch. " + ch;
                }
                else
                {
                    ch = mAllChannels;
                }
                p.setTextAlign(Paint.Align.CENTER);
                int w = (int)p.measureText(ch);
                // Baseline that centres the text vertically. For example, height 120 and ascent
                // -30 give 120 - (120 - 30) / 2 = 75.
                float ypos = canvas.getHeight() - (canvas.getHeight() + p.ascent()) / 2;
                canvas.drawText(ch, canvas.getWidth() / 2, ypos, p);

                p.setTextSize(getResources().getDimension(R.dimen.passive_spectual_small));
                p.setFakeBoldText(false);
                // The power line sits one small-text ascent plus 4 px below the channel baseline.
                // It is skipped for the whole-range label.
                if(!ch.equals(mAllChannels)) canvas.drawText(String.valueOf(chan.maxPower()) + " mW Max", canvas.getWidth() / 2, ypos - p.ascent() + 4, p);

                if(chan.isDFS())
                {
                    p.setColor(Color.RED);
                    p.setFakeBoldText(true);
                    // DFS is drawn near the top edge, with its baseline one ascent plus 4 px down.
                    canvas.drawText("DFS", canvas.getWidth()/2, -1 * p.ascent() + 4, p);
                    p.setFakeBoldText(false);
                    p.setColor(Color.WHITE);
                }

                if(getCount() > 1)
                {
                    // dropdown arrow to the right of the channel text
                    p.setStyle(Paint.Style.FILL);
                    int offs = w / 2;
                    // The triangle is 18% of the view height wide and tall. It starts 4 px past
                    // half the medium-size text width w from the centre, and its top edge is
                    // derived from the small-text ascent now set on the paint.
                    int dim = (int)(canvas.getHeight() * 0.18f);
                    Point a = new Point(canvas.getWidth()/2+ 4 + offs, (int)(ypos + (p.ascent() * 0.55f)));
                    Point b = new Point(canvas.getWidth()/2+ 4 + offs + dim, (int)(ypos + (p.ascent() * 0.55f)));
                    Point c = new Point(canvas.getWidth()/2 + 4 + offs + (dim/2), (int)(ypos + (p.ascent() * 0.55f)) + dim);
                    Path path = new Path();
                    path.setFillType(Path.FillType.EVEN_ODD);
                    path.moveTo(a.x,a.y);
                    path.lineTo(b.x,b.y);
                    path.lineTo(c.x,c.y);
                    path.lineTo(a.x,a.y);
                    path.close();
                    canvas.drawPath(path,p);
                }
                // Drawing stops after the first matching entry.
                break;
            }
        }
    }

    /**
     * Dropdown row for one channel. A down followed by an up within 400 ms counts as a tap.
     */
    private class ChannelView extends View implements View.OnTouchListener
    {
        private boolean mClick = false;
        private float mHeight;
        private WFAChannel mChannel;

        public ChannelView(WFAChannel chan, Context context)
        {
            super(context);

            mChannel = chan;
            setWillNotDraw(false);
            setOnTouchListener(this);

            ExtendedPaint p = new ExtendedPaint(getContext());
            p.setTextSize(getResources().getDimension(R.dimen.passive_spectual_large));
            // Row height is 2.3 times the large text's ascent height. The ascent is negative,
            // hence the -2.3 factor.
            mHeight = p.ascent() * -2.3f;

            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)mHeight));
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // ACTION_DOWN sets mClick, and a 400 ms timer clears it, so a press held longer is not
            // a tap.
            if(event.getActionMasked() == MotionEvent.ACTION_DOWN)
            {
                mClick = true;
                Log.w(DBGCAT, "action down");
                Handler handle = new Handler();
                Runnable run = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mClick = false;
                    }
                };
                handle.postDelayed(run, 400);
            }

            // On a tap, the channel is selected and the hook runs at once, while making it the
            // spectral channel is delayed by 200 ms.
            if(mClick && event.getActionMasked() == MotionEvent.ACTION_UP)
            {
                Log.w(DBGCAT, "action up");
                Handler handle = new Handler();
                Runnable run = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        WFASpectral.get().setSpectral(mChannel);
                    }
                };
                handle.postDelayed(run, 200);
                mChannel.select();
                onChannelSelected();
                mClick = false;
            }

            // Returning true keeps this row receiving the rest of the gesture.
            return true;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            setMeasuredDimension(widthMeasureSpec, (int)mHeight);
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);

            ExtendedPaint p = new ExtendedPaint(getContext());
            p.setStyle(Paint.Style.STROKE);
            p.setColor(Color.BLACK);
            p.setTextSize(getResources().getDimension(R.dimen.passive_spectual_list));
            // The row matching the current channel gets a light-grey fill and bold text.
            if(mChannel.channelsString().equals(WFAChannel.getCurrent().channelsString()))
            {
                p.setColor(Color.LTGRAY);
                p.setStyle(Paint.Style.FILL);
                canvas.drawRect(0, 0, canvas.getWidth(), mHeight, p);

                p.setStyle(Paint.Style.STROKE);
                p.setColor(Color.BLACK);
                p.setFakeBoldText(true);
            }

            String ch = "Ch. " + mChannel.channelsString();
            if(mChannel.channelsString().equals(mAllRange)) ch = mAllChannels;

            p.setTextAlign(Paint.Align.LEFT);
            // Uses the same centring formula as the closed view, applied to the row height.
            float y = mHeight - (mHeight + p.ascent()) / 2;
            canvas.drawText(ch, 5, y, p);
            p.setFakeBoldText(false);

            // A non-empty U-NII label is drawn at the bottom left, 2 px above the row's bottom
            // edge.
            if(mChannel.getU_NII().length() > 0)
            {
                p.setTextSize(getResources().getDimension(R.dimen.passive_spectual_list));
                y = mHeight - 2;
                canvas.drawText(mChannel.getU_NII(), 5, y, p);
            }

            p.setTextAlign(Paint.Align.RIGHT);
            // Power is right-aligned at the bottom. The DFS marker shares the right edge at the
            // centred baseline.
            if(!mChannel.channelsString().equals(mAllRange)) canvas.drawText(String.valueOf(mChannel.maxPower()) + " mW Max", canvas.getWidth() - 5, mHeight - 2, p);

            if(mChannel.isDFS())
            {
                p.setTextSize(getResources().getDimension(R.dimen.passive_spectual_list));
                p.setColor(Color.RED);
                y = mHeight - (mHeight + p.ascent()) / 2;
                canvas.drawText("DFS", canvas.getWidth() - 5, y, p);
            }
        }
    }
}
