/*
 * Trend chart of SNR in dB on a fixed axis from 0 to 80. A single PlotTrendSNRView takes its count
 * and timestamps from the parent and its y values from WFADetailedScan.getCurrent(). Like the RSSI
 * plot, it breaks its line wherever a sample is above 90. Scan updates move the time window in the
 * parent and then repaint the plot, and a value box shows the latest SNR.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.torlanix.wifiadvisor.commonnative.WFADetailedScan;

public class TrendSNRViewGroup extends TrendViewGroup
{
	public static final String DBGCAT = "TrendSNRViewGroup";

	@Override
	public void onDetailedScanUpdate()
	{
		super.onDetailedScanUpdate();
		// The parent does not repaint child plots, so this one must be invalidated here.
		mPlotSNR.invalidate();
	}

	protected class SNRValueView extends ValueView
	{
		public SNRValueView(Context context)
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
				p.setColor(mPlotSNR.getColor());
				p.setTextSize(getHeight() * 0.4f);
				p.setTextAlign(Paint.Align.RIGHT);
				p.setFakeBoldText(true);
				int snr = WFADetailedScan.getCurrent().lastSnr();

				// The label is right-aligned at 40% of the width and the value at 95%, both on a
				// baseline at 45% of the height.
				canvas.drawText("SNR:", getWidth() - getWidth() * 0.6f, getHeight() * 0.45f, p);

				String txt = "-- dB";
				// An SNR of 99 is shown as "-- dB"; e.g. 27 gives "27 dB".
				if (snr != 99)
					txt = String.format("%d dB", snr);
				canvas.drawText(txt, getWidth() - getWidth() * 0.05f, getHeight() * 0.45f, p);
			}
		}
	}

	;

	private class PlotTrendSNRView extends PlotLineView
	{
		public PlotTrendSNRView(Context context)
		{
			super(context);
		}

		@Override
		protected int getDataCount()
		{
			int ret = TrendSNRViewGroup.this.getDataCount();
			return ret;
		}

		@Override
		protected float getXData(int position)
		{
			return (float) TrendSNRViewGroup.this.getXData(position);
		}

		@Override
		protected float getYData(int position)
		{
			return WFADetailedScan.getCurrent().snrAt(position);
		}

		@Override
		public int getColor()
		{
			// Green shaded by 0.6; the value box uses the same colour for its text.
			return new ExtendedPaint(getContext()).getColorShade(Color.GREEN, 0.6f);
		}

		@Override
		public void onDraw(Canvas canvas)
		{
			float xoffs;
			RectF plotRect = TrendSNRViewGroup.this.getPlotRectF();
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
					path.moveTo(TrendSNRViewGroup.this.getXOffset(getXData(0)) - plotRect.left, TrendSNRViewGroup.this.getYOffset(getYData(0)) - plotRect.top);

				float ydata;

				int numPtnInPath = 0;
				for (int i = 1; i < sz; i++)
				{
					xoffs = TrendSNRViewGroup.this.getXOffset(getXData(i));
					// Samples with a negative x offset are skipped without ending the current
					// segment.
					if (xoffs >= 0)
					{
						ydata = getYData(i);
						// Check for bogus numbers on track 
						if (ydata > 90)
						{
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
							path.moveTo(TrendSNRViewGroup.this.getXOffset(getXData(i)) - plotRect.left, TrendSNRViewGroup.this.getYOffset(getYData(i)) - plotRect.top);
							numPtnInPath++;
						}
						else
						{
							path.lineTo(TrendSNRViewGroup.this.getXOffset(getXData(i)) - plotRect.left, TrendSNRViewGroup.this.getYOffset(ydata) - plotRect.top);
							numPtnInPath++;
						}
					}
				}
				// Draws the segment still open after the loop, if any.
				canvas.drawPath(path, p);
			}
		}
	}

	;
	private PlotTrendSNRView mPlotSNR = null;

	public TrendSNRViewGroup(Context context)
	{
		super(context);

		// The y range matches the 0–80 ticks below.
		setYRange(0, 80);

		mPlotSNR = new PlotTrendSNRView(context);

		addView(mPlotSNR);
	}

	public TrendSNRViewGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		setYRange(0, 80);

		mPlotSNR = new PlotTrendSNRView(context);

		// Children are drawn in the order they are added, after the parent's grid.
		addView(mPlotSNR);
	}

	@Override
	protected float[] getYAxisTicks()
	{
		return new float[]{0, 20, 40, 60, 80};
	}

	@Override
	protected String getYAxisLabel()
	{
		return "dB";
	}

	protected ValueView createValueView()
	{
		return new SNRValueView(getContext());
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		// Placed after super.onLayout has computed the plot area.
		setLayout(mPlotSNR);
	}
}
