/*
 * A View that hands drawing, color, sample lookup and listener registration to an attached
 * PlotAdapter, and gives the adapter a back-reference to itself through setView. Without an
 * adapter it draws nothing, reports black as its color and returns 0 for Y data.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.torlanix.wifiadvisor.ui.common.ExtendedPaint;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.TrendGraphView;

public class PlotView extends View implements SmartChannelResultManager.ListenerRegister
{

	PlotAdapter mPlotAdapter;
	ExtendedPaint mPaint;
	private Context mContext;

	public PlotView(Context context)
	{
		super(context);

		mContext = context;
		mPaint = new ExtendedPaint(mContext);
	}

	/**
	 * A non-null adapter is attached and linked back to this view. Passing null removes this view
	 * from a TrendGraphView parent and clears the adapter's back-reference. That branch calls the
	 * current adapter, so an adapter must have been set before.
	 */
	public void setAdapter(PlotAdapter adapter)
	{
		if (adapter != null)
		{
			mPlotAdapter = adapter;
			mPlotAdapter.setView(this);
		}
		else
		{
			if (getParent() != null)
			{
				if (getParent() instanceof TrendGraphView)
				{
					((TrendGraphView) getParent()).removeView(this);
				}
			}
			mPlotAdapter.setView(null);
			mPlotAdapter = null;
		}
	}

	public PlotAdapter getAdapter()
	{
		return mPlotAdapter;
	}

	@Override
	public void onDraw(Canvas c)
	{
		super.onDraw(c);
		if (mPlotAdapter != null)
		{
			// The paint is restyled on every draw, so a change to the adapter's line color shows
			// on the next redraw.
			mPaint.setLinePlot(mPlotAdapter.getLineColor());

			// The adapter gets the parent graph only when the view sits inside a TrendGraphView;
			// in every other case it draws with a null graph.
			if (getParent() != null && getParent() instanceof TrendGraphView)
			{
				mPlotAdapter.draw((TrendGraphView) getParent(), c, mPaint);
			}
			else
			{
				mPlotAdapter.draw(null, c, mPaint);
			}
		}

	}

	public int getColor()
	{
		return mPlotAdapter != null ? mPlotAdapter.getLineColor() : Color.BLACK;
	}

	protected float getYData(int time)
	{
		return mPlotAdapter != null ? mPlotAdapter.getYData(time) : 0.0f;
	}

	@Override
	public void register()
	{
		if (mPlotAdapter != null)
		{
			mPlotAdapter.register();
		}

	}

	@Override
	public void unregister()
	{
		if (mPlotAdapter != null)
		{
			mPlotAdapter.unregister();
		}

	}
}
