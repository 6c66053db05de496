/*
 * Shows one trend graph page of the smart channel wizard from a layout, and passes touches on its
 * root view to a GestureDetector built from a HorizontalSwipeListener, so horizontal swipes reach
 * whoever set the listener. Its enter and exit animations are reported to a
 * FragmentAnimationListener held until onDestroy. A swipe listener only takes effect if set while
 * the view exists, because setSwipeListener leaves no detector when there is no root view.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.trend;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.common.FragmentAnimationListener;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.HorizontalSwipeListener;

public class TrendGraphFragment extends Fragment {

    protected View mRootView;
    private GestureDetector mGesture;
    private FragmentAnimationListener mAnimationListener;

    @Nullable
    @Override
    public View onCreateView(	final LayoutInflater inflater, final ViewGroup container,
                                 final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_sc_trend_graph, container, false);

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A detector kept from an earlier setSwipeListener call is attached again to the new root
        // view, so swipes keep working after the view is recreated.
        if( mGesture != null ) {
            mRootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The detector's result is returned, so the view consumes only the events the
                    // detector reports as handled.
                    return mGesture.onTouchEvent(event);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void
    setSwipeListener( Context c, HorizontalSwipeListener listener ) {
        // The detector is cleared first, so a call with no view, a null context or a null listener
        // leaves no old detector behind.
        mGesture = null;
        if( mRootView != null ) {
            if( c != null && listener != null ) {
                mGesture = new GestureDetector( c, listener );
                // The listener reads mGesture when each event arrives, so it uses whatever
                // detector the field holds at that moment.
                mRootView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return mGesture.onTouchEvent(event);
                    }
                });
            } else {
                // With a null context or listener, touch routing is removed instead of kept.
                mRootView.setOnTouchListener( null );
            }
        }
    }

    private void createGestureDetection() {
        mGesture = new GestureDetector( getActivity(),  new HorizontalSwipeListener() {
            @Override
            public void swipeForward() {
            }

            @Override
            public void swipeBackward() {
            }
        });
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGesture.onTouchEvent(event);
            }
        });
    }

    public void setAnimationListener( FragmentAnimationListener listener ) {
        mAnimationListener = listener;
    }

    public void enableButtons( boolean status ) {
        mRootView.findViewById( R.id.navigationBar ).setEnabled( status );
        // INVISIBLE hides the bar but keeps its layout space, so the page does not shift when the
        // bar is toggled.
        mRootView.findViewById( R.id.navigationBar ).setVisibility( status == false ? View.INVISIBLE: View.VISIBLE );
    }

    @Override
    public Animation onCreateAnimation( int transit, boolean enter, int nextAnim ) {
        Animation anim = super.onCreateAnimation( transit, enter, nextAnim );
        // If super supplies no animation, the transaction's animation resource id is loaded; a
        // nextAnim of 0 means no animation, so nothing is loaded.
        if( anim == null && nextAnim != 0 ) {
            anim = AnimationUtils.loadAnimation( getActivity(), nextAnim );
        }
        // The listener is attached only when a transaction animation id was given, so an animation
        // from super with nextAnim 0 reports nothing.
        if( anim != null && nextAnim != 0 ) {
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The field is read when the callback fires, so clearing it in onDestroy stops
                    // any report that comes later.
                    if( mAnimationListener != null ) {
                        mAnimationListener.onAnimationStart( TrendGraphFragment.this );
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if( mAnimationListener != null ) {
                        mAnimationListener.onAnimationEnd( TrendGraphFragment.this );
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // do nothing
                }
            });
        }
        return anim;
    }


    /**
     * Drops the touch handler so the destroyed view holds no callbacks. mRootView is
     * null afterwards, so setSwipeListener becomes a no-op. The animation listener is kept until
     * onDestroy so an exit animation can still report start and end.
     */
    public void onDestroyView() {
        super.onDestroyView();
        if( mRootView != null ) {
            mRootView.setOnTouchListener( null );
        }
        mRootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener here means this fragment no longer holds a reference to its owner
        // once it is destroyed.
        setAnimationListener( null );
    }

}
