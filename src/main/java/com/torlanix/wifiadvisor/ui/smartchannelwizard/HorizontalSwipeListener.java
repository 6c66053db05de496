package com.torlanix.wifiadvisor.ui.smartchannelwizard;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * HorizontalSwipeListener Class which tracks whether or not the scroll direction is Forward or Backward.
 */
public abstract class HorizontalSwipeListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Distances are in pixels and velocity is in pixels per second, as MotionEvent reports them.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    @Override
    public boolean onDown(MotionEvent e) {
        // GestureDetector only goes on to report a fling when onDown returns true.
        return true;
    }

    /**
     * Overrides the onFling method of the SimpleOnGestureListener class.  Calls the abstract methods swipeForward and swipeBackward depending on conditions
     * @param  e1          the initial MotionEvent of the scroll
     * @param  e2          the second (and final) MotionEvent of the scroll
     * @param  velocityX   the x-velocity at which the swipe happened
     * @param  velocityY   the y-velocity at which the swipe happened
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // A swipe that drifts more than 250 pixels vertically is not treated as horizontal.
            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                return false;

            // right to left swipe
            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                // go forward
                swipeForward();
            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                //go backward
                swipeBackward();
            }
        } catch (Exception e) {
            // Any error is only logged, and the fling still goes on to the superclass.
            Log.e("DeviceListViewFragment", "Error trying to swipe.");
        }
        // SimpleOnGestureListener returns false here, so the fling is never reported as consumed.
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    public abstract void swipeForward();
    public abstract void swipeBackward();
}
