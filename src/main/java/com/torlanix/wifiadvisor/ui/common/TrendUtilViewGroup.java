/*
 * Trend chart of channel utilisation in percent on a fixed axis from 0 to 100. A single
 * PlotLineView child takes its count and timestamps from the parent and its y values from
 * WFADetailedScan.getCurrent().utilPercentAt. Each scan update moves the time window in the parent
 * and repaints the plot, and a value box shows the latest percentage.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFADetailedScan;

public class TrendUtilViewGroup extends TrendViewGroup
{
	private PlotTrendUtilView mPlot = null;
	public static final String DBGCAT = "TrendUtilViewGroup";

	public TrendUtilViewGroup(Context context)
	{
		super(context);

		// The y range matches the 0–100 ticks from getYAxisTicks.
		setYRange(0, 100);

		mPlot = new PlotTrendUtilView(context);

		addView(mPlot);
	}

	public TrendUtilViewGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		setYRange(0, 100);

		mPlot = new PlotTrendUtilView(context);

		addView(mPlot);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		// Runs after super.onLayout so the plot area has already been computed.
		setLayout(mPlot);
	}

	protected class UtilValueView extends ValueView
	{
		public UtilValueView(Context context)
		{
			super(context);
		}

		@Override
		public void onDraw(Canvas canvas)
		{
			// Draws nothing until the current BSS is initialized.
			if (WFADetailedScan.getCurrent().getBSS().isInitialized())
			{
				super.onDraw(canvas);

				ExtendedPaint p = new ExtendedPaint(getContext());
				p.setColor(mPlot.getColor());
				p.setTextSize(getHeight() * 0.4f);
				p.setTextAlign(Paint.Align.CENTER);
				p.setFakeBoldText(true);

				String txt;

				// Centred text, e.g. 42 gives "42 %"; while the history is empty it shows "...%".
				if (WFADetailedScan.getCurrent().length() > 0)
					txt = String.format("%d %%", WFADetailedScan.getCurrent().lastUtilPercent());
				else
					txt = String.format("...%%");

				canvas.drawText(txt, getWidth() / 2, getHeight() - getHeight() * 0.3f, p);
			}
		}
	}

	@Override
	protected String getYAxisLabel()
	{
		return getContext().getString(R.string.str_channel_utilization);
	}

	@Override
	protected float[] getYAxisTicks()
	{
		return new float[]{0, 20, 40, 60, 80, 100};
	}

	@Override
	public void onDetailedScanUpdate()
	{
		super.onDetailedScanUpdate();
		// The parent repaints only itself and the value box, so the plot must be invalidated here.
		mPlot.invalidate();
	}

	protected ValueView createValueView()
	{
		return new UtilValueView(getContext());
	}

	private class PlotTrendUtilView extends PlotLineView
	{
		public PlotTrendUtilView(Context context)
		{
			super(context);
		}

		@Override
		protected int getDataCount()
		{
			int ret = TrendUtilViewGroup.this.getDataCount();
			return ret;
		}

		@Override
		protected float getXData(int position)
		{
			return (float) TrendUtilViewGroup.this.getXData(position);
		}

		@Override
		protected float getYData(int position)
		{
			// No onDraw override, so PlotLineView draws this line without the split above 90 used
			// by the RSSI and SNR plots.
			return WFADetailedScan.getCurrent().utilPercentAt(position);
		}
	}

	;
}
