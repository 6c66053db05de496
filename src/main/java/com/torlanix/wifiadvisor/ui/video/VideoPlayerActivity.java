/*
 * Plays the video whose URI arrives in the launching intent's "Video" extra, full screen with the
 * navigation bar hidden. A MediaController popup anchored to the media_controller frame is toggled
 * by single taps that a GestureDetector picks up from the decor view. The controlsShowing flag
 * records whether the controller is up, and a system UI listener keeps it in step when the
 * navigation bar comes back or hides. Any key that reaches the controller ends the activity.
 */
package com.torlanix.wifiadvisor.ui.video;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.torlanix.wifiadvisor.R;

public class VideoPlayerActivity extends AppCompatActivity {
    private VideoView mVideoView;
    private MediaController mMediaController;
    private boolean controlsShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        mVideoView = (VideoView) findViewById(R.id.video_view);

        FrameLayout controllerframe = (FrameLayout)findViewById(R.id.media_controller);
        // When the platform reports an on-screen navigation bar, the frame gets a 48 dp bottom
        // margin so the controller sits above the bar; at a density of 2.0 that is 96 px.
        if(hasNavBar(getResources())){
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)controllerframe.getLayoutParams();
            params.setMargins(0, 0, 0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        }

        Bundle extras = getIntent().getExtras();

        // Requires the launching intent to carry extras holding a "Video" URI string.
        mVideoView.setVideoURI(Uri.parse(extras.getString("Video")));
        mMediaController = new MediaController(this)
        {
            @Override
            public boolean onTouchEvent(MotionEvent event)
            {
                return false;
            }

            @Override
            public boolean dispatchKeyEvent(KeyEvent event)
            {
                // Any key event dispatched to the controller, not only Back, finishes the
                // activity.
                onBackPressed();
                return true;
            }

            @Override
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void hide() {
                // Once the controls go away the bar is hidden again, now with the immersive flag
                // (API 19, hence the target annotation) so it stays hidden while the user
                // interacts.
                super.hide();
                VideoPlayerActivity.this.getWindow().getDecorView().setSystemUiVisibility(
                     View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                     | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                     | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        };
        // This listener runs before onTouchEvent and consumes every touch on the controller view,
        // so the override above is never reached for them.
        mMediaController.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mMediaController.setAnchorView(controllerframe);
        mMediaController.setMediaPlayer(mVideoView);

        // Playback starts with the controls hidden and the bar hidden without the immersive flag,
        // so the first touch brings the bar back and fires the visibility listener below.
        mVideoView.start();
        controlsShowing = false;
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture flowing; returning false
                // would make the decor view drop the stream before a tap is seen.
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e)
            {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Showing clears the hide-navigation flag so the bar returns with the controls;
                // hiding goes through the overridden hide(), which hides the bar again.
                if (!controlsShowing)
                {
                    mMediaController.show();
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                    controlsShowing = true;
                }
                else
                {
                    mMediaController.hide();
                    controlsShowing = false;
                }
                return true;
            }
        });

        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return gestureDetector.onTouchEvent(event);
            }
        });

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener (new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                Log.d("System UI", "visibility changed!");
                // SYSTEM_UI_FLAG_VISIBLE (0) means the bar is back and counts as controls showing;
                // any other value hides the controller too.
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    controlsShowing = true;
                } else {
                    mMediaController.hide();
                    controlsShowing = false;
                }

            }
        });
    }

    /**
     * Back just finishes; the controller's key handler calls this as well.
     */
    public void onBackPressed() {
        Log.d("VideoActivity", "Finishing!");
        finish();
    }

    private boolean hasNavBar(Resources resources)
    {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    @Override
    protected void onPause()
    {
        // Hides the controller popup and suspends the video view, releasing its media player,
        // before the activity pauses.
        mMediaController.hide();
        mVideoView.suspend();
        super.onPause();
    }
}
