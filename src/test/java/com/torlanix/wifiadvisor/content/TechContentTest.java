/*
 * Drives the app's technical content on a tablet-sized screen against a channel server that each
 * test instance starts and the @After method stops. Every test launches through
 * Content.launchWithChannel, which copies the channel plist into the files directory and waits
 * until the start has stored videoPlaylistID. Each test then opens a drawer item and checks what
 * the views, the latest dialog or the started intents carry. openChapter follows a tap through the
 * chooser intent to the PDF behind its URI. openAccessories waits until all three cards have
 * finished loading their pictures before a test reads the grid.
 */
package com.torlanix.wifiadvisor.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.ChannelServer;
import com.torlanix.stubs.StartApp;
import com.torlanix.stubs.TabletScreen;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class TechContentTest {
    /**
     * JUnit builds a new instance for every test method, so each test gets its own server, and
     * stop shuts it down even when the test fails.
     */
    private final ChannelServer server = ChannelServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aboutShowsTheVersionTheChannelAndTheAcknowledgements() throws Exception {
        // launchWithChannel returns only after the channel update has stored its preference, so
        // the channel is in place before About is opened.
        BaseActivity activity = Content.launchWithChannel(server).get();
        StartApp.openDrawerItem(activity, "About");
        // The version is read from the package manager at run time, so the assertion follows
        // whatever versionName the build carries.
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertTrue(Content.texts(activity).containsAll(Arrays.asList(version, "Acme Field Services")));

        // settle runs before the latest dialog is read, so the click's dialog is already shown.
        activity.findViewById(R.id.acknowlegementButton).performClick();
        AppHost.settle();
        // Only the first line of the bundled acknowledgments asset is compared, and it has to
        // appear somewhere in the joined string of the dialog's texts.
        String thanks = new Scanner(activity.getAssets().open("acknowledgments.txt")).nextLine();
        assertTrue(Content.dialogTexts().toString().contains(thanks));
    }

    @Test
    public void aQuickCardOrManualChapterOpensItsPdfInAReader() throws Exception {
        BaseActivity activity = Content.launchWithChannel(server).get();
        // The returned title is parsed out of the PDF itself, so each assertion shows that the
        // chosen chapter's own file reached the reader, not just some PDF.
        assertEquals("Two-Ended Site Assessment", openChapter(activity, "Quick Cards", "Two-Ended Site Assessment"));
        assertEquals("Jobs and Reports", openChapter(activity, "Manual", "Jobs and Reports"));
    }

    /** Taps the chapter in the drawer item's list; returns the title in the PDF that the chosen reader gets. */
    private static String openChapter(BaseActivity activity, String item, String chapter) throws Exception {
        StartApp.openDrawerItem(activity, item);
        Dialog list = ShadowDialog.getLatestDialog();
        ListView chapters = (ListView) list.findViewById(R.id.chapterList);
        // The chapter rows fill in after the dialog appears; without this wait the loop below
        // could scan an empty ListView and click nothing.
        Content.await(() -> Content.dialogTexts().contains(chapter));
        // Only attached child rows are scanned, and the child index is passed as the position,
        // which matches only while the list is not scrolled.
        for (int i = 0; i < chapters.getChildCount(); i++) {
            if (((TextView) chapters.getChildAt(i).findViewById(R.id.txt_Title)).getText().toString().equals(chapter)) {
                chapters.performItemClick(chapters.getChildAt(i), i, 0);
            }
        }
        // The app wraps the view intent in a chooser, and the ACTION_VIEW intent that carries the
        // PDF's type and URI is its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        String pdf;
        try (Scanner in = new Scanner(activity.getContentResolver().openInputStream(view.getData()))) {
            // The \A delimiter makes next() return the whole stream as one token.
            pdf = in.useDelimiter("\\A").next();
        }
        // Dismissing the list lets the second openChapter call read its own new dialog as the
        // latest one.
        list.dismiss();
        AppHost.settle();
        // The title is the operand of the first text operator: for content holding (Jobs and
        // Reports) Tj, the text between the first '(' and ") Tj" is Jobs and Reports.
        return pdf.substring(pdf.indexOf('(') + 1, pdf.indexOf(") Tj"));
    }

    @Test
    public void accessoriesAreSearchedByNameAndShowTheirDetails() throws Exception {
        BaseActivity activity = Content.launchWithChannel(server).get();
        RecyclerView grid = openAccessories(activity);
        assertTrue(Content.texts(activity).containsAll(Arrays.asList("Fiber Inspection Scope", "Magnetic Mount", "Spare Battery Pack")));

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        ((SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.search))).setQuery("MOUNT", false);
        AppHost.settle();
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        AppHost.settle();
        String detail = Content.dialogTexts().toString();
        assertTrue(detail, detail.contains("Magnetic Mount") && detail.contains("CAT-2202") && detail.contains("steel ceiling grid"));
        // picture returns the bitmap's width, so the detail image is identified by its size, here
        // 110 pixels.
        assertEquals(110, picture(ShadowDialog.getLatestDialog().findViewById(R.id.accessory_detail_image)));
    }

    @Test
    public void accessoryPicturesStayOnTheTabletForOfflineUse() throws Exception {
        BaseActivity activity = Content.launchWithChannel(server).get();
        openAccessories(activity);
        // With the server stopped after the first visit, the second visit can only show pictures
        // that the first visit kept on the device.
        server.stop();
        StartApp.openDrawerItem(activity, "Home");
        RecyclerView grid = openAccessories(activity);
        assertEquals(120, picture(grid.getChildAt(0).findViewById(R.id.accessory_card_image)));
    }

    /** Opens the accessories and waits for the cards' pictures. */
    private static RecyclerView openAccessories(BaseActivity activity) throws Exception {
        StartApp.openDrawerItem(activity, "Accessories");
        RecyclerView grid = (RecyclerView) ((android.view.ViewGroup) activity.findViewById(R.id.accessories_frame)).getChildAt(0);
        // Three cards are expected, and the third card's progress view turning GONE is taken as
        // the sign that loading is done; the lambda re-reads grid on every poll.
        Content.await(() -> grid.getChildCount() == 3
                && grid.getChildAt(2).findViewById(R.id.accessory_card_progress).getVisibility() == View.GONE);
        return grid;
    }

    private static int picture(View image) {
        // The casts require the ImageView to hold a BitmapDrawable; any other drawable fails the
        // test with a ClassCastException.
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getWidth();
    }
}
