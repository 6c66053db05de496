/*
 * A channel plot that draws every BSS of the current passive scan as a child view shaped like a
 * trapezoid. Each trapezoid spans the BSS's channels and its height follows the signal on a -100
 * to 0 dBm axis. On each scan update, update() throws away all child views and the id-to-BSS map,
 * builds one BSSIDView per BSS, and brings the selected one to the front. layoutViews places the
 * children, widening narrow ones to 200 pixels so their labels fit. onDraw adds a gray area below
 * the RSSI floor stored in preferences. Each child draws its outline, its fill and stacked SSID
 * labels, and selects its BSS when touched near its label.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFABSS;
import com.torlanix.wifiadvisor.commonnative.WFAPassiveScan;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BSSViewGroup extends ChannelViewGroup {
    private final String DBGCAT = "BSSViewGroup";

    /**
     * Child of the selected BSS from the last update, or null when none is selected.
     */
    private BSSIDView mCurrentBSSIDView;

    public BSSViewGroup(Context context) {
        super(context);
        init();
    }

    public BSSViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onPassiveScanUpdate() {
        super.onPassiveScanUpdate();
        update();
    }

    /**
     * Subclasses can turn this off to skip the RSSI floor area in onDraw.
     */
    protected boolean mShouldDrawFloor = true;
    /**
     * id to BSS for the last update; the child views look their BSS up here on every draw and
     * touch, so they always see the data of the latest rebuild.
     */
    Map<String, WFABSS> mBSSIDs = new HashMap<String, WFABSS>();
    /**
     * id to child view; kept in step with the children actually added to this group.
     */
    private Map<String, BSSIDView> mViews = new HashMap<String, BSSIDView>();

    //--------------------------------
    // Common BSS View Generation/Management
    //--------------------------------
    private void clearBBSIDViews() {
        // Each child is removed from the group and from the map together; iter.remove avoids a
        // ConcurrentModificationException while looping.
        Iterator<Map.Entry<String, BSSIDView>> iter = mViews.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, BSSIDView> entry = iter.next();
            BSSIDView view = entry.getValue();
            removeView(view);
            iter.remove();
        }
    }

    private void addBSSID(WFABSS bss) {
        String bssid = bss.id();
        BSSIDView view = null;
        // Since update clears mViews first, this makes a new view for each BSS in a normal
        // rebuild.
        if (!mViews.containsKey(bssid))
            view = new BSSIDView(bssid, this.getContext());
        else
            view = mViews.get(bssid);
        if (view != null) {
            mViews.put(bssid, view);
            int beginCh = bss.beginViewChannel();
            int endCh = bss.endViewChannel();

            // First placement spans the begin to end channel across the full plot height;
            // layoutViews later replaces it with the padded bounds.
            view.layout((int) getXOffset(beginCh), (int) getPlotTop(),
                        (int) getXOffset(endCh), (int) getPlotBottom());
            addView(view);

            // If several BSSs report selected, the last one in scan order wins.
            if (bss.isSelected())
                mCurrentBSSIDView = view;
        }
    }

    /**
     * Get the list of BSSs to draw.
     */
    protected List<WFABSS> getBSSs() {
        // Subclasses may override this to draw a different list; the base version reads the shared
        // scan.
        final WFAPassiveScan scan = WFAPassiveScan.getCurrent();
        List<WFABSS> currbss = scan.getBSSs();
        return currbss;
    }

    /**
     * Number of bss's on the channel of the given bss
     */
    protected int getBSSCountForChannel(WFABSS bss) {
        return WFAPassiveScan.getCurrent().getBSSCountForChannel(bss.centralChannel());
    }

    /**
     * Get bss's position in list (used for the vertical offset for the
     * ssid display)
     */
    protected int getBSSOverlapIndex(WFABSS bss) {
        // The BSS's position in the scan, used to stack its SSID label among those sharing its
        // channel.
        return WFAPassiveScan.getCurrent().getBSSIndex(bss.id());
    }

    protected int getBSSOverlapMaxRSSI(WFABSS bss) {
        return WFAPassiveScan.getCurrent().getMaxRSSIForChannel(bss.centralChannel());
    }

    /**
     * Data, views and the selected child are all cleared before the rebuild, so no view from an
     * older scan stays on screen.
     */
    protected void update() {
        mBSSIDs.clear();
        clearBBSIDViews();
        mCurrentBSSIDView = null;

        List<WFABSS> currbss = getBSSs();

        for (WFABSS bss : currbss) {
            mBSSIDs.put(bss.id(), bss);
            addBSSID(bss);
        }

        if (mCurrentBSSIDView != null) {
            // bringToFront moves the selected child to the end of the drawing order, so its
            // highlight is drawn over overlapping trapezoids.
            mCurrentBSSIDView.bringToFront();
            mCurrentBSSIDView.invalidate();
        }
    }

    private void init() {
        // The range matches the ticks from getYAxisTicks, and update draws the current scan right
        // away.
        setYRange(-100, 0);
        update();
    }

    @Override
    protected String getYAxisLabel() {
        return "RSSI (dBm)";
    }

    @Override
    public void layoutViews() {
        // mViews is null only if this runs before this class's field initializers, as from a
        // superclass constructor.
        if (mViews != null) {
            for (BSSIDView view : mViews.values()) {
                WFABSS bss = mBSSIDs.get(view.mBssid);
                if (bss != null) {
                    float x1 = getXOffset(bss.beginViewChannel());
                    float x2 = getXOffset(bss.endViewChannel());
                    float pad = 0;
                    // Spans under 200 pixels are widened equally on both sides. For example, x1 =
                    // 100 and x2 = 160 give pad = 70, so the view runs from 30 to 230. The pad is
                    // passed to the view so the trapezoid is still drawn over the real channel
                    // span.
                    if (x2 - x1 < 200) {
                        pad = (200 - (x2 - x1)) / 2;
                        x1 = x1 - pad;
                        x2 = x2 + pad;
                    }
                    view.setChannelXPad(pad);
                    view.layout((int) x1, (int) getPlotTop(), (int) x2, (int) getPlotBottom());
                    view.invalidate();
                }
            }
        }
    }

    /**
     * Draw the RSSI floor area and its rotated text label.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mShouldDrawFloor) {
            ExtendedPaint p = new ExtendedPaint(getContext());

            // Reads the "Preferences" file in private mode (0); RSSIFLOOR defaults to -72 dBm.
            SharedPreferences x = getContext().getSharedPreferences("Preferences", 0);
            int prefsFloorRSSI = x.getInt("RSSIFLOOR", -72);

            float offset = getYOffset(prefsFloorRSSI);
            p.setColor(Color.LTGRAY);
            // Shades the plot from the floor's y position down to the plot bottom, across the full
            // plot width.
            canvas.drawRect(mPlotRect.left, offset, mPlotRect.right, getPlotBottom(), p);

            float fontsz = getHeightByScreenPercent(mFontPercScreen);
            p.setTextSize(fontsz);
            // The label sits two font sizes plus 8 pixels to the right of the plot.
            float xpos = mPlotRect.right + 2 * fontsz + 8;
            float ypos = offset;
            // Rotating 90 degrees about the anchor makes the label run downward; the matching
            // rotate back keeps later drawing unrotated.
            canvas.rotate(90, xpos, ypos);
            canvas.drawText(this.getResources().getString(R.string.rssi_floor), xpos, ypos, p);
            canvas.rotate(-90, xpos, ypos);
        }
    }

    // Y Axis ticks.
    @Override
    protected float[] getYAxisTicks() {
        // One tick every 10 dBm over the same -100 to 0 range set in init.
        float[] yticks = new float[]{-100, -90, -80, -70, -60, -50, -40, -30, -20, -10, 0};
        return yticks;
    }

    /**
     * One child per BSS, identified by id; being an inner class it reads the group's mBSSIDs and
     * helpers on each draw and touch.
     */
    private class BSSIDView extends View implements View.OnTouchListener {
        private String mBssid;
        private int mTextCenterX = 0;
        private int mTextCenterY = 0;
        private float mPad = 0;
        private ExtendedPaint p = new ExtendedPaint(getContext());

        public BSSIDView(String bssid, Context context) {
            super(context);
            this.setWillNotDraw(false);
            mBssid = bssid;
            setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            WFABSS bss = mBSSIDs.get(mBssid);
            if (bss != null) {
                // Consider touches around the SSID text center as a selection
                int xoffs = (int) (getWidth() * 0.35f);
                // mTextCenterX is 0 when no label was drawn last time, so there is no hit area.
                // Otherwise the hit box is ±35% of the width by ±15 pixels. For example, width 200
                // and center 100 accept x from 30 to 170.
                if (mTextCenterX != 0
                        && (event.getX() > (mTextCenterX - xoffs) && event.getX() < (mTextCenterX
                        + xoffs))
                        && (event.getY() > (mTextCenterY - 15) && event.getY() < (mTextCenterY + 15))) {
                    bss.setSelected();

                }
            }
            // Returning false leaves the touch unconsumed for other handlers.
            return false;
        }

        public void setChannelXPad(float pad) {
            mPad = pad;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            int color = 0;
            int beginCh = -1;
            String ssid = "";
            int signal = -1;
            boolean selected = false;
            int overlapCt = -1;
            int overlapInd = -1;
            int overlapMaxRSSI = -1;

            WFABSS bss = null;

            if (mBssid != null) {
                bss = mBSSIDs.get(mBssid);
                // BSSs outside the band now shown (2.4 GHz versus 5 GHz) draw nothing.
                if ((bss.is24G() && !is24gScan()) || (bss.is5G() && is24gScan()))
                    return;
            }

            if (bss != null) {
                color = bss.color();
                ssid = bss.ssid();
                beginCh = bss.beginViewChannel();
                overlapCt = BSSViewGroup.this.getBSSCountForChannel(bss);
                // overlapInd is the channel count minus the scan index; the label code below turns
                // it back into the index.
                overlapInd = overlapCt - getBSSOverlapIndex(bss);
                overlapMaxRSSI = BSSViewGroup.this.getBSSOverlapMaxRSSI(bss);
                signal = bss.signal();
                selected = bss.isSelected();
            }

            // A BSS with an empty SSID draws nothing.
            if (!ssid.equals("")) {
                p.setAntiAlias(true);
                p.setColor(color);
                p.setAlpha(100);
                p.setStyle(Paint.Style.STROKE);
                float strokew = 3.0f;
                p.setStrokeWidth(strokew);

                RectF rect = new RectF();

                // percent is (100 + signal) / 100. For example, -60 dBm gives 0.4, so h is 40% of
                // the view height, measured up from the bottom edge.
                float percent = (float) (100 - (-1 * signal)) / 100f;
                float h = percent * getHeight();
                rect.set(mPad, (float) getHeight() - h, getWidth() - mPad,
                         (float) getHeight() + h);

                // Lighter shade of ch color for bottom part of BSS
                int modColor = p.getColorShade(color, 2.0f);

                // Horizontal inset (i.e. slant) of trapezoid
                float inset = getXOffset(beginCh + 1) - getXOffset(beginCh);

                // Override color if we're selected
                if (selected) {
                    p.setColor(Color.YELLOW);
                    p.setAlpha(0xff);
                    p.setStrokeWidth(2 * strokew);
                }

                // An 80+80 BSS gets two trapezoids, each 16 channel steps wide, at the left and
                // right ends of its span.
                if (!bss.is8080()) {
                    Path path = new Path();
                    path.moveTo(rect.left, getHeight());
                    path.lineTo(rect.left + inset, getHeight() - h);
                    path.lineTo(rect.right - inset, getHeight() - h);
                    path.lineTo(rect.right, getHeight());
                    canvas.drawPath(path, p);
                } else {
                    // If 80+80 MHz then draw two smaller trapezoids.
                    Path path = new Path();
                    path.moveTo(rect.left, getHeight());
                    path.lineTo(rect.left + inset, getHeight() - h);
                    path.lineTo(rect.left + 15 * inset, getHeight() - h);
                    path.lineTo(rect.left + 16 * inset, getHeight());
                    canvas.drawPath(path, p);
                    path.reset();
                    path.moveTo(rect.right - 16 * inset, getHeight());
                    path.lineTo(rect.right - 15 * inset, getHeight() - h);
                    path.lineTo(rect.right - inset, getHeight() - h);
                    path.lineTo(rect.right, getHeight());
                    canvas.drawPath(path, p);
                }

                // The fill path is inset by the stroke width so the fill stays inside the outline.
                float adj = strokew;
                Path fillpath = new Path();
                if (!bss.is8080()) {
                    fillpath.moveTo(rect.left + adj, getHeight() - adj);
                    fillpath.lineTo(rect.left + inset + adj, getHeight() - h + adj);
                    fillpath.lineTo(rect.right - inset - adj, getHeight() - h + adj);
                    fillpath.lineTo(rect.right - adj, getHeight() - adj);
                    fillpath.lineTo(rect.left + adj, getHeight() - adj);
                } else {
                    fillpath.moveTo(rect.left + adj, getHeight() - adj);
                    fillpath.lineTo(rect.left + inset + adj, getHeight() - h + adj);
                    fillpath.lineTo(rect.left + 15 * inset - adj, getHeight() - h + adj);
                    fillpath.lineTo(rect.left + 16 * inset - adj, getHeight() - adj);
                    fillpath.lineTo(rect.left + adj, getHeight() - adj);
                    fillpath.moveTo(rect.right - 16 * inset + adj, getHeight() - adj);
                    fillpath.lineTo(rect.right - 15 * inset + adj, getHeight() - h + adj);
                    fillpath.lineTo(rect.right - inset - adj, getHeight() - h + adj);
                    fillpath.lineTo(rect.right - adj, getHeight() - adj);
                    fillpath.lineTo(rect.right - 16 * inset + adj, getHeight() - adj);
                }
                p.setStyle(Paint.Style.FILL);
                p.setColor(modColor);
                // The selected BSS gets a strong fill (alpha 200); the others stay faint (alpha
                // 40).
                p.setAlpha(selected ? 200 : 40); // Fill in transparent, lighter shade of main color
                canvas.drawPath(fillpath, p);

                // Draw the SSID labels stacked above the channel's strongest BSS
                final int SSIDS_LEVELS = 3; // number of label levels drawn above the max RSSI bss
                // ind works out to the BSS's scan index, so only indices 0 to 3 get a label, and
                // index 3 shows the count of hidden ones.
                int ind = overlapCt - overlapInd;
                mTextCenterX = 0;
                mTextCenterY = 0;
                if (ind <= SSIDS_LEVELS) {
                    final int maxRSSI = overlapMaxRSSI;
                    percent = (float) (100 - (-1 * maxRSSI)) / 100f;
                    final float textsz =
                            BSSViewGroup.this.getHeightByScreenPercent(0.018f);
                    // Labels stack upward from the top of the channel's strongest trapezoid.
                    float bottom = getHeight() - percent * getHeight();
                    float incr =
                            BSSViewGroup.this.getHeightByScreenPercent(0.03f);
                    // With five BSSs on a channel, index 0 gives 5 - 2 + 1 = 4 steps up and index
                    // 3 gives 1 step, so lower indices sit higher. With two BSSs, indices 0 and 1
                    // give 2 and 1.
                    int factor = overlapInd;
                    if (overlapCt > SSIDS_LEVELS)
                        factor = factor - (overlapCt - SSIDS_LEVELS) + 1;
                    float theY = bottom - factor * incr;

                    canvas.save();
                    final float center = canvas.getWidth() / 2.0f;
                    p.setStrokeWidth(0);
                    p.setTextSize(textsz);
                    p.setAlpha(360);
                    p.setTextAlign(Paint.Align.CENTER);
                    p.setColor(p.getColorShade(color, .8f));
                    String orig = ssid;
                    String txt = orig;

                    float desiredWidth = getWidth() * 0.90f;
                    // Bold text and the yellow box apply only to a real SSID label, never to the
                    // count label.
                    if (ind != SSIDS_LEVELS && selected)
                        p.setFakeBoldText(true);
                    // The text is cut to fit 90% of the view width.
                    txt = p.getTextElidedToWidth(txt, desiredWidth);

                    // Background color for selected SSID
                    if (ind != SSIDS_LEVELS && selected) {
                        canvas.save();
                        float textw = p.measureText(txt);
                        p.setStyle(Paint.Style.FILL);
                        p.setColor(Color.YELLOW);

                        // Text is drawn with theY as its baseline, so the box covers the half-step
                        // just above it.
                        canvas.drawRect(center - textw / 2, theY - incr / 2, center + textw / 2,
                                        theY, p);

                        canvas.restore();

                        p.setColor(Color.BLACK);
                        p.setStyle(Paint.Style.STROKE);
                    }

                    // The stored center is the hit area used by onTouch.
                    mTextCenterX = (int) center;
                    mTextCenterY = (int) theY;

                    // The last level shows the count of SSIDs not drawn
                    if (ind == SSIDS_LEVELS) {
                        p.setColor(Color.BLACK);
                        p.setTypeface(Typeface
                                              .create(Typeface.DEFAULT, Typeface.ITALIC));
                        // For example, five BSSs give "2" followed by str_space_more, since
                        // indices 0 to 2 are labelled.
                        int unshown = overlapCt - SSIDS_LEVELS;
                        txt = new Integer(unshown) + BSSViewGroup.this.mContext
                                .getString(R.string.str_space_more);
                    }

                    canvas.drawText(txt, center, theY, p);
                    canvas.restore();
                }

                // The paint is reused on every draw, so reset clears the text size, typeface, bold
                // and alignment set above.
                p.reset();
            }
        }
    }

}
