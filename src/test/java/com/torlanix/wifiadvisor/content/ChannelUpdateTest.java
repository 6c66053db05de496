/*
 * Robolectric tests, run with tablet screen qualifiers, that drive the app against a ChannelServer
 * stub and check what a channel update leaves behind: files in the app's files directory, entries
 * in the "Preferences" shared preferences and the cloud settings held by WFASIPeer. JUnit builds a
 * new instance for each test, so each test gets its own server from the field and stop() shuts it
 * down afterwards. A test reaches the app by a plain launch, by a launch with a channel plist
 * already installed, or by a side-load link from link(). Tests then poll with Content.await until
 * videoPlaylistID is stored, which they treat as the sign that the channel update has finished.
 */
package com.torlanix.wifiadvisor.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.ChannelServer;
import com.torlanix.stubs.StartApp;
import com.torlanix.stubs.TabletScreen;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.device.DeviceMgrUtilities;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass.CloudSettings;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.siteassessmentsetup.SiteAssessmentParentFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class ChannelUpdateTest {
    private final ChannelServer server = ChannelServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The side-load link that opens the app on the server's channel. */
    private Intent link() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(server.channelUrl().replace("http:", "viaviwifiadvisorchannel:")));
    }

    private static String read(String path) throws Exception {
        File file = Content.file(path);
        // A missing file reads as "", so a check like contains fails as an assertion rather than
        // throwing.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void theFirstStartInstallsTheBundledContentAndTheSavedPlists() throws Exception {
        // a quick-card plist that an earlier channel update left in the files directory
        Files.write(Content.file("quickcard.plist").toPath(), ("<plist version=\"1.0\"><array><dict><key>filename</key>"
                + "<string>band.pdf</string><key>name</key><string>Band Scan</string></dict></array></plist>").getBytes());
        BaseActivity activity = AppHost.<BaseActivity>launch().get();
        // Installation goes on while the app runs, so the test polls until the quick-card XML
        // built from the saved plist names "Band Scan".
        Content.await(() -> read("pdf/quickcard/quickcard.xml").contains("Band Scan"));

        assertTrue(Content.file("pdf/manual/getting_started.pdf").exists());
        assertTrue(Content.file("customerInitialConfiguration.xml").exists()); // "initial" dropped from the name
        // The hidden date file beside the PDF must hold the build timestamp string.
        assertEquals(activity.getString(R.string.build_timestamp), read("pdf/manual/.getting_started.pdf.date"));
        // The first integer in the bundled RIV.txt must equal the RIV the app reports.
        int riv = new Scanner(activity.getAssets().open("RIV.txt")).nextInt();
        assertEquals(riv, DeviceMgrUtilities.getAppRIV());
        StartApp.openDrawerItem(activity, "Quick Cards");
        Content.await(() -> Content.dialogTexts().contains("Band Scan"));
    }

    @Test
    public void theStartUpdatesTheInstalledChannelAndTrueSpeedStaysLocked() throws Exception {
        // launchWithChannel has already waited for videoPlaylistID, so the checks below see the
        // finished update.
        BaseActivity activity = Content.launchWithChannel(server).get();

        assertEquals("Acme Field Services", Content.prefs().getString("channelName", ""));
        assertEquals("Acme Networks", Content.prefs().getString("companyName", ""));
        assertEquals("AcmeSiteConfig.xml", Content.prefs().getString("customerInitialConfigurationFile", ""));
        assertEquals("5", Content.prefs().getString("customerInitialConfigurationVersion", ""));
        assertEquals("PL-ACME-01", Content.prefs().getString("videoPlaylistID", ""));
        assertTrue(read("AcmeSiteConfig.xml").contains("Loading Dock"));
        assertTrue(read("AcmeSCWizConfig.xml").contains("scWizardConfiguration"));
        assertTrue(read("pdf/manual/manual.xml").contains("Managing Test Devices"));
        assertTrue(read("pdf/quickcard/two_ended.pdf").startsWith("%PDF"));
        assertTrue(read("accessory_images/accessories.xml").contains("Magnetic Mount"));
        assertEquals("2024-06-01T09:00:00", read(".channel.plist.date"));
        CardView trueSpeed = (CardView) activity.findViewById(R.id.truespeed_card);
        // The TrueSpeed card must stay disabled after the channel is loaded.
        assertFalse(trueSpeed.isEnabled());
    }

    @Test
    public void aChannelLinkLoadsTheChannelFromHomeOnly() throws Exception {
        ActivityController<BaseActivity> app = AppHost.launch();
        Intent link = link();
        // With About open instead of Home, the link only shows the need-home dialog and stores no
        // channel name.
        StartApp.openDrawerItem(app.get(), "About");
        app.newIntent(link);
        AppHost.settle();
        assertTrue(Content.dialogTexts().contains(app.get().getString(R.string.channel_update_need_home)));
        assertFalse(Content.prefs().contains("channelName"));

        // After the dialog is dismissed and Home is open, the same link is sent again and this
        // time it loads the channel.
        ShadowDialog.getLatestDialog().dismiss();
        StartApp.openDrawerItem(app.get(), "Home");
        app.newIntent(link);
        Content.await(() -> Content.prefs().contains("videoPlaylistID"));
        assertEquals("Acme Field Services", Content.prefs().getString("channelName", ""));
        assertTrue(read("channel.plist").contains("Acme Field Services"));
        assertTrue(Content.file("pdf/manual/job_manager.pdf").exists());
        // the two-ended assessment waits for a side-loaded channel's update to end, then opens
        app.get().findViewById(R.id.two_ended_card).performClick();
        Content.await(() -> app.get().getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof SiteAssessmentParentFragment);
    }

    @Test
    public void aChannelLinkThatStartsTheAppLoadsTheChannel() throws Exception {
        // The link is the launching intent here, and setup() carries the activity through create,
        // start and resume.
        Robolectric.buildActivity(BaseActivity.class, link()).setup();
        Content.await(() -> Content.prefs().contains("videoPlaylistID"));
        assertEquals("Acme Field Services", Content.prefs().getString("channelName", ""));
    }

    @Test
    public void aNewChannelSetsTheCloudDefaultsAndItsUpdatesKeepTheUsersSettings() throws Exception {
        Content.launchWithChannel(server);
        // a new channel sets the cloud defaults from it; then the user enters a tech id
        CloudSettings settings = WFASIPeer.get().getCurrentCloudGUI().settings;
        assertEquals("Acme Networks", settings.company.companyName);
        settings.techID = "T-4711";
        WFASIPeer.get().setCloudSettings(settings);

        // The channel update writes videoPlaylistID again, so removing it first lets await detect
        // when the next start's update ends.
        Content.prefs().edit().remove("videoPlaylistID").commit();
        AppHost.launch();
        Content.await(() -> Content.prefs().contains("videoPlaylistID"));
        // The tech id entered before the restart is still there, so the update keeps the user's
        // settings rather than resetting them to the channel defaults.
        assertEquals("T-4711", WFASIPeer.get().getCurrentCloudGUI().settings.techID);
    }
}
