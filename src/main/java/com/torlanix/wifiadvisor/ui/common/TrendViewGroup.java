/*
 * Base for the trend charts: the x axis is time over a 180 s window that ends at the latest
 * detailed-scan timestamp, with a tick every 15 s labelled mm:ss. The constructors register the
 * view as a WFADetailedScan listener, and each update slides the window and repaints. Subclasses
 * set the y range, add their plot children and supply a value box through createValueView, which
 * is created on first layout and placed over the top-right corner of the plot.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFADetailedScan;

import java.util.ArrayList;
import java.util.List;

public class TrendViewGroup extends PlotViewGroup implements WFADetailedScan.WFADetailedScanListener
{
	protected class ValueView extends ConvenienceView
	{
		public ValueView(Context context)
		{
			super(context);
		}

		public void onDraw(Canvas canvas)
		{
			// Paints the rounded gradient background; subclasses draw their text over it after
			// calling super.
			super.onDraw(canvas);

			int h = getHeight();

			Drawable rect = getGradientRectDrawable("#f5f5dc", h * 0.1f);
			rect.setBounds(0, 0, canvas.getWidth(), h);
			rect.draw(canvas);
		}
	}

	;

	public static final String DBGCAT = "TrendViewGroup";
	/**
	 * Timestamps are in milliseconds, so the 180 s window becomes 180000 on the x axis.
	 */
	private final int mTimeframe = 180;
	private Context mContext;
	private ValueView mValues = null;
	private List<String> mXTicks = new ArrayList<String>();

	public TrendViewGroup(Context context)
	{
		super(context);
		init(context);
	}

	public TrendViewGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	protected ValueView createValueView()
	{
		return new ValueView(getContext());
	}

	@Override
	public void onDetailedScanUpdate()
	{
		long stamp = WFADetailedScan.getCurrent().lastTimestamp();
		// For example, a last timestamp of 200000 gives the range 20000 to 200000.
		setXRange(stamp - mTimeframe * 1000, stamp);

		if (mValues != null)
			mValues.invalidate();
		invalidate();
	}

	protected int getDataCount()
	{
		return WFADetailedScan.getCurrent().length();
	}

	protected int getXData(int pos)
	{
		// The long timestamp is narrowed to int here.
		return (int) (WFADetailedScan.getCurrent().timestampAt(pos));
	}

	@Override
	protected float[] getXAxisTicks()
	{
		float ret[];
		mXTicks.clear();
		ret = new float[0];

		// Ticks are only made when there are at least two samples; otherwise the axis has none.
		if (WFADetailedScan.getCurrent().length() > 1)
		{
			int stamp;
			int first;
			int last = (int) WFADetailedScan.getCurrent().lastTimestamp();

			first = (int) WFADetailedScan.getCurrent().firstTimestamp();

			List<Float> stamps = new ArrayList<Float>();
			// Ticks start at the first timestamp and step 15000 up to, but not including, the last
			// one. The label comes from the stamp itself: 75000 gives 75 s, which is 1 min 15 s,
			// shown as "01:15". Minutes are not wrapped past 59.
			for (stamp = first; stamp < last; stamp += 15000)
			{
				stamps.add((float) stamp);

				int val;
				int min;
				int sec;

				val = stamp / 1000;
				min = val / 60;
				sec = val % 60;
				String txt = "";
				if (min < 10)
					txt = "0";
				txt += new Integer(min).toString();
				txt += ":";
				if (sec < 10)
					txt += "0";
				txt += new Integer(sec).toString();

				// The labels are kept in the same order as the tick positions. getXAxisTick reads
				// them by position, so it matches only after this method has run for the current
				// data.
				mXTicks.add(txt);
			}

			ret = new float[stamps.size()];
			for (int i = 0; i < stamps.size(); i++)
			{
				ret[i] = stamps.get(i);
			}
		}

		return ret;
	}

	protected boolean hasGrid()
	{
		return true;
	}

	private void init(Context context)
	{
		this.mContext = context;
		WFADetailedScan.getCurrent().addListener(this);
		// Until data arrives, the window is -180000 to 0.
		setXRange(-mTimeframe * 1000, 0);

		if (mValues != null)
			mValues.invalidate();
		invalidate();
	}

	@Override
	protected String getXAxisLabel()
	{
		return mContext.getResources().getString(R.string.str_elapsed_time);
	}

	@Override
	protected String getXAxisTick(int pos, float val)
	{
		String ret = "";
		// A position with no stored label gives an empty string.
		if (pos >= 0 && pos < mXTicks.size())
			ret = mXTicks.get(pos);
		return ret;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		ExtendedPaint p = new ExtendedPaint(getContext());
		RectF rectf = TrendViewGroup.this.getPlotRectF();

		// Closes the right edge of the plot area with a vertical line.
		canvas.drawLine((int) rectf.right, (int) rectf.top, (int) rectf.right, (int) rectf.bottom, p);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		// The value box is created on the first layout, when subclass fields such as the plots
		// already exist.
		if (mValues == null)
		{
			mValues = createValueView();
			addView(mValues);
		}

		RectF rectf = getPlotRectF();

		// The box spans 10% of the plot width on each side of the right edge and 22% of its height
		// from the top. For example, a plot 400 wide from 0 to 400 and 200 high gives x from 360
		// to 440 and a height of 44.
		mValues.layout((int) (rectf.right - rectf.width() * 0.1f), (int) rectf.top, (int) (rectf.right + rectf.width() * 0.1f), (int) (rectf.top + rectf.height() * 0.22f));
	}
}
