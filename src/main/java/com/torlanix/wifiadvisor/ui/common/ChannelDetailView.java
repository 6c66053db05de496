/*
 * Draws a purple detail panel for the passive scan's selected channel, with its score, noise and
 * utilization and a table of best channels ranked #1 to #3 per channel width. At construction it
 * registers with the current WFAPassiveScan. On each scan update it hides itself when no channel
 * is selected and redraws otherwise. Table columns follow the band from BandScanSelection, and the
 * 80 MHz header and wider divider appear only on 5 GHz.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFAPassiveScan;
import com.torlanix.wifiadvisor.ui.passive.BandScanSelection;

public class ChannelDetailView extends View implements WFAPassiveScan.WFAPassiveScanListener
{
    public static final String DBGCAT = "ChannelDetailView";
    private Context mContext;

    @Override
    public void onPassiveScanUpdate()
    {
        String channels = WFAPassiveScan.getCurrent().getSelectedChannels();
        // An empty selected-channel string collapses the view with GONE, so it takes no layout
        // space.
        if(channels.length() > 0)
        {
            setVisibility(View.VISIBLE);
        }
        else
        {
            setVisibility(View.GONE);
        }
        invalidate();
    }

    public ChannelDetailView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    public ChannelDetailView(Context context)
    {
        super(context);

        init(context);
    }

    private void init(Context context)
    {
        mContext = context;
        WFAPassiveScan.getCurrent().addListener(this);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        ExtendedPaint p = new ExtendedPaint(getContext());
        p.setTextSize(getResources().getDimension(R.dimen.passive_detail_font_medium));

        // Height is fixed at six lines of medium text, whatever the number of best channels.
        int h = (int) (6 * (p.descent() - p.ascent()));
        setMeasuredDimension(widthMeasureSpec, h);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        String channels = WFAPassiveScan.getCurrent().getSelectedChannels();
        // Nothing is painted while no channel is selected.
        if(channels.length() > 0)
        {
            super.onDraw(canvas);

            ExtendedPaint p = new ExtendedPaint(getContext());

            p.setStyle(Paint.Style.FILL);
            p.setColor(getResources().getColor(R.color.torlanix_purple));
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), p);

            p.setStyle(Paint.Style.STROKE);
            p.setColor(Color.WHITE);
            p.setAntiAlias(true);
            p.setFakeBoldText(true);
            p.setTextSize(getResources().getDimension(R.dimen.passive_detail_font_large));
            int offs = 10;
            int y = (int)(1.2f * (p.descent() - p.ascent()));
            canvas.drawText(mContext.getString(R.string.str_channel_space) + channels, offs, y, p);

            int score = WFAPassiveScan.getCurrent().getSelectedChannelScore();
            // Scores above 100 show an empty value. A score of 0 or below hides the score, noise
            // and utilization text entirely.
            String txt = (score <= 100) ? String.valueOf(score) : "";
            p.setTextAlign(Paint.Align.RIGHT);
            if(score > 0)
            {
                canvas.drawText(mContext.getString(R.string.score) + ": " + txt, canvas.getWidth() - offs, y, p);
            }
            canvas.drawLine(offs, y + 5, canvas.getWidth() - offs, y + 5, p);

            p.setFakeBoldText(false);
            int w = getWidth();
            // Right edges of the 20, 40 and 80 MHz columns, as fractions of the view width.
            int x20 = (int)(w * 0.28);
            int x40 = (int)(w * 0.41);
            int x80 = (int)(w * 0.65);
            p.setTextSize(getResources().getDimension(R.dimen.passive_detail_font_medium));
            Paint.FontMetrics fm = p.getFontMetrics();
            // Row pitch includes leading, so the header row and the three ranked rows are evenly
            // spaced below the title line.
            int fontHeight = (int)(fm.bottom - fm.top + fm.leading);
            int y1 = y + fontHeight;
            int y2 = y1 + fontHeight;
            int y3 = y2 + fontHeight;
            int y4 = y3 + fontHeight;

            p.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(mContext.getString(R.string.str_best_channels_space), offs, y1, p);
            canvas.drawText("#1 ", offs, y2, p);
            canvas.drawText("#2 ", offs, y3, p);
            canvas.drawText("#3 ", offs, y4, p);

            p.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("20MHz", x20, y1, p);
            canvas.drawText("40MHz", x40, y1, p);
            if (BandScanSelection.get().is5g()) canvas.drawText("80MHz", x80, y1, p);

            int lastCount = -1;
            int currY = y2;
            String[] bestChannels = WFAPassiveScan.getCurrent().getBestChannels();
            if(bestChannels != null)
            {
                for (String chann : bestChannels)
                {
                    // number of '+' separators gives the channel width column
                    int count = chann.length() - chann.replace("+", "").length();
                    // Entries are expected grouped by width, and each new '+' count restarts at
                    // row #1. For example, "1", "6", "11", "1+5" fills rows #1 to #3 of 20 MHz and
                    // row #1 of 40 MHz.
                    if (lastCount != count)
                    {
                        lastCount = count;
                        currY = y2;
                    }

                    int x = 0;
                    // Counts other than 0, 1 and 3 leave x at 0.
                    if (count == 0) x = x20;
                    else if (count == 1) x = x40;
                    else if (count == 3) x = x80;

                    canvas.drawText(chann, x, currY, p);

                    // A fourth or later entry of the same width stays on row #3.
                    if (currY == y2) currY = y3;
                    else if (currY == y3) currY = y4;
                }
            }

            // The vertical divider sits after the 40 MHz column on 2.4 GHz and after the 80 MHz
            // column otherwise.
            int linex = x80 + offs;
            if(BandScanSelection.get().is24g()) linex = x40 + offs;
            canvas.drawLine(linex, y + 5, linex, canvas.getHeight() - offs, p);

            canvas.drawLine(offs, y1 + 5, linex, y1 + 5, p);

            p.setTextSize(getResources().getDimension(R.dimen.passive_detail_font_large));

            if(score > 0)
            {
                // Noise and utilization are drawn right-aligned in the large font on rows #1 and
                // #3, right of the divider.
                String noise = String.format(mContext.getString(R.string.table_noise) + " %d dBm", WFAPassiveScan.getCurrent().getSelectedChannelNoise());
                canvas.drawText(noise, canvas.getWidth() - 5, y2, p);

                String util = String.format(mContext.getString(R.string.str_total_utilization) + " %d%%", WFAPassiveScan.getCurrent().getSelectedChannelUtil());
                canvas.drawText(util, canvas.getWidth() - 5, y4, p);
            }
        }
    }
}
