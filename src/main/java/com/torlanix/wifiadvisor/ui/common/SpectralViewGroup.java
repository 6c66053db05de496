/*
 * Draws a frequency spectrum from spectral frames that arrive through a WFAResultListener
 * registered with WFASIPeer. Each frame's average and max arrays are copied into this view, and
 * the base class reads them back by index through getDataCount, getAverage and getMax. WFASpectral
 * callbacks show or hide the max-hold child view. The listener is added in init, removed when the
 * view is detached and added again when it is reattached, and frames are dropped while mPaused is
 * set.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.torlanix.wifiadvisor.commonnative.WFAChannel;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.commonnative.WFASpectral;
import com.torlanix.wifiadvisor.protobufs.nano.SpectralDataOuterClass;

public class SpectralViewGroup extends SpectralBaseViewGroup implements WFASpectral.WFASpectralListener, ZigbeeState.ShowZigbeeListener
{
	public final String DBGCAT = "SpectralViewGroup";

	private SpectralDataOuterClass.SpectralData mCurrentDisplayedData;
	private int[] mAvgData = new int[0];
	private int[] mMaxHold = new int[0];

	private WFAResultListener mListener;
	private boolean mListenersRegistered;

	public SpectralViewGroup(Context context)
	{
		super(context);
	}

	public SpectralViewGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected int getDataCount()
	{
		// Both arrays start empty, so the count is 0 until the first frame. The count follows the
		// average array only; a different max-hold length is just logged, and getMax then returns
		// 0 past its end.
		int ret = 0;
		if (mMaxHold != null && mAvgData != null)
		{
			if (mMaxHold.length != mAvgData.length)
			{
				Log.d(DBGCAT, "WTFBBQ?!?");
			}
			ret = mAvgData.length;
		}
		return ret;
	}

	@Override
	public void onShowMaxHold()
	{
		mMax.setVisibility(VISIBLE);
	}

	@Override
	public void onHideMaxHold()
	{
		mMax.setVisibility(INVISIBLE);
	}

	@Override
	protected float getAverage(int index)
	{
		float ret = 0;
		// Out-of-range indexes read as 0 rather than throwing, e.g. index 5 on a 5-element array
		// gives 0.
		if ((index >= 0 && index < mAvgData.length))
		{
			ret = mAvgData[index];
		}
		return ret;
	}

	@Override
	protected float getMax(int index)
	{
		float ret = 0;
		if ((index >= 0 && index < mMaxHold.length))
		{
			ret = mMaxHold[index];
		}
		return ret;
	}

	/**
	 * Runs on every accepted frame, so the x axis always matches the frame's own start and end
	 * frequency.
	 */
	private void testStarted(float start, float end)
	{
		mStartFrequency = start;
		mEndFrequency = end;

		setXRange(mStartFrequency, mEndFrequency);
		invalidate();
		mAverages.invalidate();
		mMax.invalidate();
	}

	public SpectralDataOuterClass.SpectralData getSpectralData()
	{
		return mCurrentDisplayedData;
	}

	/**
	 * Both getters report the cursor's current fields as they stand and do not read the frame
	 * data.
	 */
	public int getFreq()
	{
		return mSpectralCursor.mFreq;
	}

	public int getFreqIndex()
	{
		return mSpectralCursor.mFreqIndex;
	}

	/**
	 * Sample-count and channel changes need no work here, because each frame carries its own span
	 * and arrays.
	 */
	@Override
	public void onSpectralSamplesChanged(int iSamples)
	{

	}

	@Override
	public void onSpectralChannelsChanged(WFAChannel iCap)
	{

	}

	@Override
	protected void init(Context context)
	{
		super.init(context);
		Log.d(DBGCAT, "Adding listener interfaces!!!!");
		// Registers for the max-hold show and hide callbacks, then applies the current setting
		// once so the first draw already matches it.
		WFASpectral.get().addListener(this);
		setMaxHoldVisible(WFASpectral.get().showMaxHold());

		mListener = new WFAResultListener("SpectralViewGroup")
		{
			@Override
			protected void onSpectralUpdate(String serial, long handle, SpectralDataOuterClass.SpectralData args)
			{
				// While paused, the whole frame is ignored, so the last shown data and arrays stay
				// on screen unchanged.
				if (mPaused == false)
				{
					mCurrentDisplayedData = args;

					testStarted(args.startFreq, args.endFreq);

					boolean needsUpdate = false;

					int len = args.avg.length;
					// The length must be compared before mAvgData is replaced, because afterwards
					// getDataCount already returns the new length.
					if (len != getDataCount())
					{
						needsUpdate = true;
					}
					mAvgData = new int[len];
					for (int i = 0; i < len; i++)
					{
						mAvgData[i] = args.avg[i];
					}

					len = args.max.length;
					// The average array is reallocated for every frame, but the max array is only
					// reallocated when its length changes; otherwise its values are overwritten in
					// place.
					if (mMaxHold.length != len)
					{
						mMaxHold = new int[len];
					}
					for (int i = 0; i < len; i++)
					{
						mMaxHold[i] = args.max[i];
					}

					if (needsUpdate)
					{
						setXVals();
					}

					setXVals();

					mAverages.invalidate();
					mMax.invalidate();

					mSpectralCursor.invalidate();
				}
			}

		};
		// The flag is set right away so that a later onAttachedToWindow does not register the same
		// listener a second time.
		WFASIPeer.get().addListener(mListener);
		mListenersRegistered = true;
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Re-registers after a detach and reattach; the null check covers an attach that happens
		// before init has built the listener.
		if (!mListenersRegistered && mListener != null)
		{
			WFASIPeer.get().addListener(mListener);
			mListenersRegistered = true;
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		if (mListenersRegistered)
		{
			// Removing the listener on detach stops frames from updating a view that is no longer
			// in a window.
			WFASIPeer.get().removeListener(mListener);
			mListenersRegistered = false;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onBandwidthChanged()
	{


	}


	@Override
	public void onBandwidthSelected()
	{


	}

	/**
	 * Showing or hiding Zigbee only needs a redraw of this group.
	 */
	@Override
	public void onZigbeeShown(boolean shown)
	{
		invalidate();
	}
}
