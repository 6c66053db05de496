/*
 * Draws a fixed-height purple panel for one access point: SSID, BSS id, channel, 802.11 standard,
 * security, channel width, and signal, noise and SNR. The shown BSS comes from whichever scan
 * notified last, either the passive scan's selected BSS or the detailed scan's BSS. The view hides
 * itself (GONE) when that BSS is not initialized. After a detailed-scan update, onDraw takes the
 * signal, noise and SNR figures from that scan's latest readings rather than from the BSS.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFABSS;
import com.torlanix.wifiadvisor.commonnative.WFADetailedScan;
import com.torlanix.wifiadvisor.commonnative.WFAPassiveScan;

public class BSSDetailView extends View
       implements WFAPassiveScan.WFAPassiveScanListener, WFADetailedScan.WFADetailedScanListener {

    public static final String DBGCAT = "BSSDetailView";

    /**
     * Replaced by each passive or detailed scan update. init seeds it with the passive scan's
     * selected BSS.
     */
    private WFABSS mBSS;
    private View mRootView;
    /**
     * Set only by the detailed-scan update and cleared by the passive one. onDraw reads it to
     * decide where the signal figures come from.
     */
    private boolean mFromTrend = false;

    public BSSDetailView(Context context) {
        super(context);
        init();
    }

    public BSSDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onPassiveScanUpdate() {
        mBSS = WFAPassiveScan.getCurrent().getSelectedBSSFull();
        mFromTrend = false;
        if ( mBSS.isInitialized() )
        {
            setVisibility(VISIBLE);
        }
        else
        {
            setVisibility(GONE);
        }
        invalidate();
    }

    @Override
    public void onDetailedScanUpdate()
    {
        mBSS = WFADetailedScan.getCurrent().getBSS();
        mFromTrend = true;
        if ( mBSS.isInitialized() )
        {
            setVisibility(VISIBLE);
        }
        else
        {
            setVisibility(GONE);
        }
        invalidate();
    }

    /**
     * The height is two medium text lines at 1.4 times their line height, plus one large line at
     * 1.2 times. With medium lines of 20 px and large lines of 30 px, that gives 56 + 36 = 92 px.
     */
    @Override
    protected void
    onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ExtendedPaint p = new ExtendedPaint(getContext());
        p.setTextSize(getResources().getDimension(R.dimen.passive_detail_font_medium));
        int h = (int)((2.0f) * (1.4f * (p.descent() - p.ascent())));

        p.setTextSize(getResources().getDimension(R.dimen.passive_detail_font_large));
        h += (int)((1.2f) * (p.descent() - p.ascent()));

        setMeasuredDimension(widthMeasureSpec, h);
    }

    /**
     * Registers for both scan kinds and lets onDraw be called for this view.
     */
    private void init() {
        WFAPassiveScan.getCurrent().addListener(this);
        WFADetailedScan.getCurrent().addListener(this);
        WFAPassiveScan scan = WFAPassiveScan.getCurrent();
        mBSS = scan.getSelectedBSSFull();
        setWillNotDraw ( false );
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // An absent or uninitialized BSS draws nothing.
        if ( mBSS != null && mBSS.isInitialized() ) {
            ExtendedPaint p = new ExtendedPaint(getContext());
            p.setStyle(Paint.Style.FILL);
            p.setColor(getResources().getColor(R.color.torlanix_purple));
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), p);

            p.setTextSize(getResources().getDimension(R.dimen.passive_detail_font_large));
            p.setFakeBoldText(true);
            p.setColor(Color.WHITE);
            p.setStyle(Paint.Style.STROKE);

            // A 10 px margin at both left and right edges.
            int offs = 10;
            String ssid = mBSS.ssid();
            // The SSID is limited to 70% of the width, leaving room for the right-aligned BSS id
            // on the same baseline.
            ssid = p.getTextElidedToWidth(ssid, (float) canvas.getWidth() * 0.7f);
            int y = (int) ((1.2f) * (p.descent() - p.ascent()));
            canvas.drawText(ssid, offs, y, p);
            p.setTextSize(getResources().getDimension(R.dimen.passive_detail_font_medium));
            p.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mBSS.id(), (float) canvas.getWidth() - offs, y, p);

            // A rule 5 px below the title baseline, spanning the width between the margins.
            canvas.drawLine(offs, y + 5, canvas.getWidth() - offs, y + 5, p);

            p.setFakeBoldText(false);
            // The next row's baseline, 5 px past the rule plus 1.2 medium line heights. y2 is one
            // medium line below that.
            y += 5 + ((1.2f) * (p.descent() - p.ascent()));

            // Column positions are fractions of the width. At 1000 px they are 390 (labels,
            // right-aligned), 400 (values), 700 (RSSI and noise labels) and 800 (their values),
            // and the SNR label is right-aligned at 920.
            int x1_5 = (int) ((float) canvas.getWidth() * 0.39f);
            int x2 = (int) ((float) canvas.getWidth() * 0.4f);
            int x2_5 = (int) ((float) canvas.getWidth() * 0.7f);
            int x3 = (int) ((float) canvas.getWidth() * 0.8f);
            int y2 = y + ((int) (p.descent() - p.ascent()));

            String ch = "Ch. " + mBSS.channelsStringWithPrimary();
            p.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(ch, offs, y, p);
            String std = "802.11 " + mBSS.standard();
            canvas.drawText(std, offs, y2, p);

            p.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(getContext().getString(R.string.table_security), x1_5, y2, p);
            p.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(mBSS.security(), x2, y2, p);

            String rssi = getContext().getString(R.string.table_rssi);
            String noise = getContext().getString(R.string.table_noise);
            String snr = getContext().getString(R.string.table_snr);
            String width = getContext().getString(R.string.str_width) + mBSS.channelWidth();
            p.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(rssi, x2_5, y, p);
            canvas.drawText(width, (float) canvas.getWidth() - offs, y, p);
            canvas.drawText(noise, x2_5, y2, p);
            canvas.drawText(snr, ((float) canvas.getWidth() * 0.92f), y2, p);

            // Passive mode shows the stored BSS figures. Trend mode reads the detailed scan's
            // latest readings.
            if(mFromTrend == false) {
                rssi = String.valueOf(mBSS.signal());
                noise = String.valueOf(mBSS.noise());
                snr = String.valueOf(mBSS.snr());
            }
            else {
                int signal = WFADetailedScan.getCurrent().lastRssi();
                // A signal of 99 or more shows "--" for both RSSI and SNR. Noise is shown in
                // either case.
                if ( signal < 99 ) {
                    rssi = String.valueOf(signal);
                    snr = String.valueOf(WFADetailedScan.getCurrent().lastSnr());
                } else {
                    rssi = "--";
                    snr = "--";
                }
                noise = String.valueOf(WFADetailedScan.getCurrent().lastNoise());
            }

            // The units are added after the value is chosen, so a missing reading shows as "--
            // dBm".
            rssi += " dBm";
            noise += " dBm";
            snr += " dB";

            p.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(rssi, x3 , y, p);
            canvas.drawText(noise, x3 , y2, p);
            canvas.drawText(snr, (float)canvas.getWidth() - offs , y2, p);
        }
    }
}
