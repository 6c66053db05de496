/*
 * Trend chart of RSSI and noise in dBm on a fixed axis from -100 to 0. It has two PlotLineView
 * children that take their sample count and x timestamps from the parent and their y values from
 * WFADetailedScan.getCurrent(), and a value box that shows the latest readings. Each detailed-scan
 * update moves the time window in the parent and then repaints both plots. Only the RSSI plot
 * overrides drawing: it splits its line into separate segments wherever a sample is above 90.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFADetailedScan;

public class TrendNoiseRSSIViewGroup extends TrendViewGroup
{
	public static final String DBGCAT = "TrendNoiseRSSIViewGroup";

	@Override
	public void onDetailedScanUpdate()
	{
		super.onDetailedScanUpdate();
		// The parent only repaints itself and the value box, so the child plots must be
		// invalidated here to pick up new samples.
		mPlotRSSI.invalidate();
		mPlotNoise.invalidate();
	}

	protected class RSSINoiseValueView extends ValueView
	{
		public RSSINoiseValueView(Context context)
		{
			super(context);
		}

		@Override
		public void onDraw(Canvas canvas)
		{
			// Nothing is drawn, not even the background, until the current BSS is initialized.
			if (WFADetailedScan.getCurrent().getBSS().isInitialized())
			{
				super.onDraw(canvas);

				ExtendedPaint p = new ExtendedPaint(getContext());
				p.setColor(mPlotRSSI.getColor());
				// Two lines of text, right-aligned at 95% of the width, with baselines at 45% and
				// 90% of the height.
				p.setTextSize(getHeight() * 0.35f);
				p.setTextAlign(Paint.Align.RIGHT);
				p.setFakeBoldText(true);
				int rssi = WFADetailedScan.getCurrent().lastRssi();
				String txt = "-- dBm";
				// An RSSI of 99 is shown as "-- dBm"; otherwise, e.g. -67 gives "RSSI: -67 dBm".
				if (rssi != 99)
					txt = String.format("%d dBm", rssi);

				txt = "RSSI: " + txt;
				canvas.drawText(txt, getWidth() - getWidth() * 0.05f, 0.45f * getHeight(), p);

				p.setColor(mPlotNoise.getColor());
				txt = "...";
				// The noise value is shown as "..." until the scan history has at least one entry.
				if (WFADetailedScan.getCurrent().length() > 0)
					txt = String.format("%d dBm", WFADetailedScan.getCurrent().lastNoise());
				txt = getContext().getString(R.string.table_noise) + " " + txt;
				canvas.drawText(txt, getWidth() - getWidth() * 0.05f, 0.9f * getHeight(), p);
			}
		}

	}

	;

	private class PlotTrendRSSIView extends PlotLineView
	{
		public PlotTrendRSSIView(Context context)
		{
			super(context);
		}

		@Override
		protected int getDataCount()
		{
			// Count and x values come from the parent so that both plots share the same time axis.
			int ret = TrendNoiseRSSIViewGroup.this.getDataCount();
			return ret;
		}

		@Override
		protected float getXData(int position)
		{
			return (float) TrendNoiseRSSIViewGroup.this.getXData(position);
		}

		@Override
		protected float getYData(int position)
		{
			return WFADetailedScan.getCurrent().rssiAt(position);
		}

		@Override
		public int getColor()
		{
			// Fixed colour; the value box also uses it for the RSSI text so the two match.
			return Color.parseColor("#daa520");
		}

		@Override
		public void onDraw(Canvas canvas)
		{
			// Draws separate line segments, starting a new one after each sample above 90. For
			// example, with y = -60, -61, 99, -62, -63: -60 is moved to, -61 is lined to (count
			// 1), and at 99 the count is 1, so the path gets a 2 px tail and is drawn. -62 then
			// starts a new path, -63 extends it, and the final drawPath draws it.
			float xoffs;
			RectF plotRect = TrendNoiseRSSIViewGroup.this.getPlotRectF();
			if (getVisibility() == VISIBLE)
			{
				ExtendedPaint p = new ExtendedPaint(getContext());
				p.setLinePlot(getColor());

				int sz = getDataCount();
				Path path = new Path();
				// Sample 0 starts the path unless it is above 90, and the x-offset check is not
				// applied to it.
				boolean newpath = getYData(0) > 90;
				if (!newpath)
					path.moveTo(TrendNoiseRSSIViewGroup.this.getXOffset(getXData(0)) - plotRect.left, TrendNoiseRSSIViewGroup.this.getYOffset(getYData(0)) - plotRect.top);

				float ydata;

				int numPtnInPath = 0;
				for (int i = 1; i < sz; i++)
				{
					xoffs = TrendNoiseRSSIViewGroup.this.getXOffset(getXData(i));
					// Samples with a negative x offset are skipped entirely; they neither draw nor
					// end the current segment.
					if (xoffs >= 0)
					{
						ydata = getYData(i);
						// Check for bogus numbers on track 
						if (ydata > 90)
						{
							// A segment is drawn only if it has at least one counted point. Runs
							// of values above 90 with count 0 draw nothing and just reset the
							// path.
							if (numPtnInPath > 1)
								canvas.drawPath(path, p);
							else if (numPtnInPath == 1) // Move a dot over 2 pixels so it's more visible...
							{
								path.rLineTo(2, 0);
								canvas.drawPath(path, p);
							}

							path = new Path();
							newpath = true;
							numPtnInPath = 0;
						}
						else if (newpath == true)
						{
							newpath = false;

							// Start new path
							path.moveTo(TrendNoiseRSSIViewGroup.this.getXOffset(getXData(i)) - plotRect.left, TrendNoiseRSSIViewGroup.this.getYOffset(getYData(i)) - plotRect.top);
							numPtnInPath++;
						}
						else
						{
							path.lineTo(TrendNoiseRSSIViewGroup.this.getXOffset(getXData(i)) - plotRect.left, TrendNoiseRSSIViewGroup.this.getYOffset(ydata) - plotRect.top);
							numPtnInPath++;
						}
					}
				}

				// Draws the last open segment; an empty new path draws nothing.
				canvas.drawPath(path, p);
			}
		}
	}

	private class PlotTrendNoiseView extends PlotLineView
	{
		public PlotTrendNoiseView(Context context)
		{
			super(context);
		}

		@Override
		protected int getDataCount()
		{
			int ret = TrendNoiseRSSIViewGroup.this.getDataCount();
			return ret;
		}

		@Override
		protected float getXData(int position)
		{
			return (float) TrendNoiseRSSIViewGroup.this.getXData(position);
		}

		@Override
		protected float getYData(int position)
		{
			// This plot does not override onDraw, so it is drawn by PlotLineView without the split
			// above 90 used for RSSI.
			return WFADetailedScan.getCurrent().noiseAt(position);
		}
	}

	;

	private PlotTrendNoiseView mPlotNoise = null;
	private PlotTrendRSSIView mPlotRSSI = null;

	public TrendNoiseRSSIViewGroup(Context context)
	{
		super(context);

		// The y range matches the ticks from getYAxisTicks, from -100 to 0.
		setYRange(-100, 0);

		mPlotNoise = new PlotTrendNoiseView(context);
		mPlotRSSI = new PlotTrendRSSIView(context);

		addView(mPlotNoise);
		// Children are drawn in the order they are added, so the RSSI line is painted over the
		// noise line.
		addView(mPlotRSSI);
	}

	public TrendNoiseRSSIViewGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		setYRange(-100, 0);

		mPlotNoise = new PlotTrendNoiseView(context);
		mPlotRSSI = new PlotTrendRSSIView(context);

		addView(mPlotNoise);
		addView(mPlotRSSI);
	}

	@Override
	protected float[] getYAxisTicks()
	{
		return new float[]{-100, -80, -60, -40, -20, 0};
	}

	@Override
	protected String getYAxisLabel()
	{
		return "dBm";
	}

	/**
	 * Called by TrendViewGroup on first layout to build the value box in the top-right corner.
	 */
	protected ValueView createValueView()
	{
		return new RSSINoiseValueView(getContext());
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		// The plots are placed after super.onLayout has computed the plot area they fill.
		setLayout(mPlotNoise);
		setLayout(mPlotRSSI);
	}
}
