/*
 * Shows recommendations one at a time in an AdapterViewFlipper, stepped by next/previous buttons
 * or horizontal flings, and keeps the title in step with the adapter's current recommendation.
 * setData copies the list and starting item from a RecommendationListAdapter. onCreate wires the
 * flipper, gestures and a data observer. onStart registers the adapter for dialog-screen track
 * results and onStop unregisters it. When new results change the list, the adapter reports the
 * count back through onUpdatedInformation, which hides the buttons for one item and dismisses the
 * dialog at zero.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.summary;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatDialog;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.Button;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;

/**
 * Dialog to show recommendations.  It controls the adapter behind it
 * and shows the descriptions of the recommendations.
 * 
 */
public class RecommendationDialog extends AppCompatDialog implements RecommendationDialogAdapter.OnUpdatedInformationListener {

	//======================================================================
	// Constructors
	//======================================================================
	public RecommendationDialog(Context context) {
		super(context, R.style.Dialog);
	}

	//======================================================================
	// Members
	//======================================================================
	private AdapterViewFlipper mFlipper;
	private GestureDetectorCompat mGesture;
	private RecommendationDialogAdapter mAdapter;
	private Button mNextButton;
	private Button mPreviousButton;
	
	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {
        // Both are in pixels (distance) and pixels per second (velocity); a fling must beat both.
        private static final float SWIPE_THRESHOLD = 100;
        private static final float SWIPE_VELOCITY_THRESHOLD = 100;
        
		@Override
		public boolean onDown(MotionEvent arg0) {
			return false;
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	        float diffY = e2.getY() - e1.getY();
	        float diffX = e2.getX() - e1.getX();
	        // The default handler returns false, so scrolls in either direction are reported as
	        // unhandled.
	        if (Math.abs(diffY) > Math.abs(diffX)) {
	            return super.onScroll(e1, e2, distanceX, distanceY);
	        }
	        return false;
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result = false;
            try {
            	float diffY = e2.getY() - e1.getY();
            	float diffX = e2.getX() - e1.getX();
            	// Only mostly horizontal flings count. Example: diffX 150 and velocityX 400 pass
            	// both thresholds, and a rightward move (diffX > 0) goes to the previous
            	// recommendation.
            	if (Math.abs(diffX) > Math.abs(diffY)) {
            		if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
            			if (diffX > 0) {
            				swipeLeft(true);
            			}
            			else {
            				swipeRight(true);
            			}
            		}
            	}
                // true is returned for any fling that does not throw, even one that moved nothing.
                result = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
		}
	};
	
    
	/**
	 * Steps forward: the new view slides in from x=1000 to 0 over 300 ms, and the adapter's cursor
	 * then advances. With update set, manualUpdate notifies the observer from onCreate, which
	 * realigns the flipper with the adapter's current item before both step.
	 */
	private void swipeRight(boolean update) {
		if (update) {
			mAdapter.manualUpdate();
		}
		// The animation targets the view shown before showNext.
		ObjectAnimator animation = ObjectAnimator.ofFloat(mFlipper.getCurrentView(), "x", 1000f, 0f);
		animation.setDuration(300);
		mFlipper.setInAnimation(animation);
		mFlipper.showNext();
		mAdapter.nextRecommendation();
		updateTitle();
	}
	
	private void swipeLeft(boolean update) {
		if (update) {
			mAdapter.manualUpdate();
		}
		ObjectAnimator animation = ObjectAnimator.ofFloat(mFlipper.getCurrentView(), "x", -1000f, 0f);
		animation.setDuration(300);
		mFlipper.setInAnimation(animation);
		mFlipper.showPrevious();
		mAdapter.previousRecommendation();
		updateTitle();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sc_recommendation);
		mFlipper = (AdapterViewFlipper)this.findViewById(R.id.sc_dialog_recommendation_view_flip);
		mGesture = new GestureDetectorCompat(getContext(), mOnGesture);
		if (mAdapter == null) {
			mAdapter = new RecommendationDialogAdapter(getContext());
		}
		mAdapter.setOnUpdatedInformationListener(this);
		mFlipper.setAdapter(mAdapter);
		
		// Outgoing views fade from full to zero alpha over 300 ms.
		ObjectAnimator animation = ObjectAnimator.ofFloat(mFlipper.getCurrentView(), "alpha", 1f, 0f);
		animation.setDuration(300);
		mFlipper.setOutAnimation(animation);
		
		mNextButton = (Button)this.findViewById(R.id.dialog_sc_recommendation_next);
		mPreviousButton = (Button)this.findViewById(R.id.dialog_sc_recommendation_previous);
		mNextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				swipeRight(true);
			}
		});
		mPreviousButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				swipeLeft(true);
			}
		});
		
		// Keeps the flipper on the adapter's current item after each data change. If that item
		// left the list (position -1), swipeRight(false) moves the cursor to index 0; passing
		// false avoids another notify that would re-enter this observer.
		mAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				if (mAdapter.getCurrentPosition() > -1) {
					mFlipper.setSelection(mAdapter.getCurrentPosition());
					updateTitle();
				}
				else {
					swipeRight(false);
				}
			}
		});
		
	}
	
	//======================================================================
	// Dialog Methods
	//======================================================================
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first; the returned value comes from the gesture detector alone.
		super.dispatchTouchEvent(ev);
		return mGesture.onTouchEvent(ev);
    }
	
	private void updateTitle() {
		mAdapter.getCurrentRecommendation();
		((TextView)findViewById(R.id.recommendation_dialog_title)).setText(mAdapter.getCurrentTitle());
	}
	
	private void updateTitle(int currentPosition) {
		// Example: position 5 with 3 recommendations wraps to 0; an empty adapter leaves the title
		// unchanged.
		if (mAdapter.getCount() == 0) {
            return;
        }
		int position = currentPosition;
		if (position >= mAdapter.getCount()) {
			position = 0;
		}
		((TextView)findViewById(R.id.recommendation_dialog_title)).setText(mAdapter.getTitle(position));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Marks the dialog as the current screen before its adapter registers for that screen's
		// results.
		SmartChannelResultManager.get().setCurrentScreen(SmartChannelResultManager.ScreenListeners.LISTENER_DIALOG);
		if (mAdapter != null) {
			mFlipper.setAdapter(mAdapter);
			mFlipper.setSelection(mAdapter.getCurrentPosition());
			// Buttons are hidden when exactly one recommendation exists, since stepping would only
			// wrap to the same item.
			updateTitle();
			 // Hide the button if there is only one item in the array
			if(mAdapter.getCount() == 1) {
				mPreviousButton.setVisibility(View.INVISIBLE);
				mNextButton.setVisibility(View.INVISIBLE);
			} else {
				mPreviousButton.setVisibility(View.VISIBLE);
				mNextButton.setVisibility(View.VISIBLE);
			}
			// Registers first, then refreshes so the flipper and title match the data before new
			// results arrive.
			mAdapter.register();
			mAdapter.manualUpdate();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		mAdapter.unregister();
	}
	
	//======================================================================
	// Public methods
	//======================================================================

	/**
	 * Transfers data from the trend screen to the recommendations dialog.
	 * @param position
	 */
	public void setData(int position, RecommendationListAdapter pAdapter) {
		// setData may run before onCreate; the adapter is created here lazily, and onCreate reuses
		// it through its own null check.
		if (mAdapter == null) {
			mAdapter = new RecommendationDialogAdapter(getContext());
		}
		// position indexes pAdapter's recommendation list and must be in range.
		mAdapter.copy(pAdapter, position);
		mAdapter.manualUpdate();
	}

	@Override
	public void onUpdatedInformation(int numberOfRecommendations) {
		// One recommendation hides both buttons, zero closes the dialog, any other count shows
		// them.
		if (numberOfRecommendations == 1) {
            mNextButton.setVisibility(View.INVISIBLE);
            mPreviousButton.setVisibility(View.INVISIBLE);
        }		
		else if (numberOfRecommendations == 0) {
			this.dismiss();
		}
		else {
			mNextButton.setVisibility(View.VISIBLE);
			mPreviousButton.setVisibility(View.VISIBLE);
		}
	}
	
}
