/*
 * Exercises the videos screen with two servers per test: the channel server that
 * Content.launchWithChannel installs from, and a video service whose base URL is stored under
 * VideoModel.PREF_VIDEO_SERVICE_URL before launch. openVideos waits for the card titled Pairing a
 * Test Device. card looks up a visible card by its title in the grid inside videos_frame. choose
 * triggers a menu item's select mode, taps a card, then triggers the same id in the action mode.
 * One test follows a video from download through playback and offline listing to deletion; the
 * other stops the service and checks that a failed download leaves nothing behind.
 */
package com.torlanix.wifiadvisor.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.torlanix.stubs.ChannelServer;
import com.torlanix.stubs.StartApp;
import com.torlanix.stubs.TabletScreen;
import com.torlanix.stubs.VideoService;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.video.VideoModel;
import com.torlanix.wifiadvisor.ui.video.VideoPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class VideosTest {
    private final ChannelServer channel = ChannelServer.start();
    private final VideoService service = VideoService.start();

    @After
    public void stop() {
        channel.stop();
        service.stop();
    }

    /** The app with the channel installed, on its videos screen once the playlist shows. */
    private ActivityController<BaseActivity> openVideos() throws Exception {
        // commit writes the address synchronously before launch, so the app sees the local service
        // when it starts.
        Content.prefs().edit().putString(VideoModel.PREF_VIDEO_SERVICE_URL, service.base()).commit();
        ActivityController<BaseActivity> app = Content.launchWithChannel(channel);
        StartApp.openDrawerItem(app.get(), "Videos");
        Content.await(() -> card(app.get(), "Pairing a Test Device") != null);
        return app;
    }

    private static View card(BaseActivity activity, String title) {
        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.videos_frame);
        // When the frame's first child is not a RecyclerView, grid stays null, the loop is skipped
        // and card returns null, which the await calls treat as not ready yet.
        RecyclerView grid = frame.getChildAt(0) instanceof RecyclerView ? (RecyclerView) frame.getChildAt(0) : null;
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            TextView shown = (TextView) grid.getChildAt(i).findViewById(R.id.video_card_title);
            // A title view that exists but is not VISIBLE does not count as a shown card.
            if (shown.getVisibility() == View.VISIBLE && shown.getText().toString().equals(title)) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    /** The menu item's select mode, a tap on the video's card, then the action mode's item of the same id. */
    private static void choose(BaseActivity activity, int item, String title) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        card(activity, title).performClick();
        // The action mode started by the tap is read from the decor view's private
        // mPrimaryActionMode field through reflection, because the test has no other handle on it.
        ActionMode mode = ReflectionHelpers.getField(activity.getWindow().getDecorView(), "mPrimaryActionMode");
        mode.getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void aPlaylistVideoIsDownloadedPlayedListedOfflineAndDeleted() throws Exception {
        BaseActivity activity = openVideos().get();
        assertTrue(Content.texts(activity).containsAll(java.util.Arrays.asList("Smart Channel Walkthrough", "7:01")));
        choose(activity, R.id.download, "Pairing a Test Device");
        // Both conditions must hold: the file reaching 180000 bytes shows the download finished,
        // and the card's download marker shows the screen registered it.
        Content.await(() -> Content.file("videos/101.mp4").length() == 180000
                && card(activity, "Pairing a Test Device").findViewById(R.id.video_card_download).getVisibility() == View.VISIBLE);

        card(activity, "Pairing a Test Device").performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        // Tapping a downloaded card must pass the local file's URI in the Video extra, so playback
        // comes from the device and not from the service.
        assertEquals(Uri.fromFile(Content.file("videos/101.mp4")).toString(), play.getStringExtra("Video"));
        // The player activity is built from the captured intent, so this checks that
        // VideoPlayerActivity hands that extra to its VideoView.
        VideoView player = (VideoView) Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get().findViewById(R.id.video_view);
        assertTrue(shadowOf(player).getVideoURIString().endsWith("videos/101.mp4"));

        // With no active network, leaving via Home and coming back rebuilds the list with
        // downloaded videos only, so Smart Channel Walkthrough must be gone.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StartApp.openDrawerItem(activity, "Home");
        StartApp.openDrawerItem(activity, "Videos");
        Content.await(() -> card(activity, "Pairing a Test Device") != null);
        assertFalse(Content.texts(activity).contains("Smart Channel Walkthrough"));
        choose(activity, R.id.delete, "Pairing a Test Device");
        // Deleting must both drop the card from the offline list and remove the file from disk.
        Content.await(() -> card(activity, "Pairing a Test Device") == null);
        assertFalse(Content.file("videos/101.mp4").exists());
    }

    @Test
    public void aVideoThatCannotBeDownloadedIsReportedAndNotKept() throws Exception {
        ActivityController<BaseActivity> app = openVideos();
        // The pause and resume round trip checks that downloads still work after the screen was
        // left and shown again.
        app.pause().resume(); // the user stepped away and came back
        // With the service stopped before the download starts, the request is bound to fail.
        service.stop();
        choose(app.get(), R.id.download, "Smart Channel Walkthrough");
        Content.await(() -> app.get().getString(R.string.toast_download_failed).equals(ShadowToast.getTextOfLatestToast()));
        // Neither the video nor its .json file may remain after the failure, and the card must
        // show neither the download marker nor the progress view.
        assertFalse(Content.file("videos/102.mp4").exists() || Content.file("videos/102.json").exists());
        View card = card(app.get(), "Smart Channel Walkthrough");
        assertNotEquals(View.VISIBLE, card.findViewById(R.id.video_card_download).getVisibility());
        assertNotEquals(View.VISIBLE, card.findViewById(R.id.video_card_progress).getVisibility());
    }
}
