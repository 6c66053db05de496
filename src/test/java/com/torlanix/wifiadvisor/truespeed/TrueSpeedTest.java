/*
 * Drives the TrueSpeed setup and test screens under Robolectric as a user would. open() launches
 * the app once and enters TrueSpeed, and ready() adds a location and sets the server. The other
 * helpers tap pages, lists, dialogs and fields, each ending with AppHost.settle(). What the device
 * reports is read back from a state string embedded in a web view's last loaded URL and parsed as
 * a StandaloneTrueSpeedGUI protobuf. Every helper uses the fields app and a, so open() must run
 * before any of them.
 */
package com.torlanix.wifiadvisor.truespeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.TabletScreen;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.jobmanagerdatabase.JobDataSource;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedGUIOuterClass.StandaloneTrueSpeedGUI;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedConfigurationFeedback;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedRealtimeThroughput;
import com.torlanix.wifiadvisor.ui.AdvisorHomeFragment;
import com.torlanix.wifiadvisor.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** TrueSpeed, opened from behind its option check as BaseActivity.onHomeChoiceSelected does for the home card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class TrueSpeedTest {
    /**
     * Status values that the layer 2, layer 3 and server feedback are compared with in the
     * assertions.
     */
    private static final int GOOD = 2, FAIL = 3;
    /**
     * Null until open() or a test launches the app. Setting it back to null makes the next open()
     * start a new activity.
     */
    private ActivityController<BaseActivity> app;
    /**
     * The current activity. It is reassigned after a relaunch or app.recreate(), since views of
     * the old activity no longer belong to the screen.
     */
    private BaseActivity a;

    @Test
    public void homeCardStaysDisabledWithoutTheOption() {
        // Launches directly rather than through open(), so the card is read on the home screen as
        // the app first shows it.
        app = AppHost.launch();
        a = app.get();
        View card = a.findViewById(R.id.truespeed_card);
        assertFalse(card.isEnabled());
        assertEquals(a.getString(R.string.text_truespeed_option_must_be_enabled),
                ((TextView) a.findViewById(R.id.truespeed_subtext)).getText().toString());
    }

    @Test
    public void setupPagesSendEachChangeToTheDevice() throws Exception {
        open();
        assertTrue(texts().contains("Device: Lab AP"));
        ready();
        // After ready(), the diagram's state carries both the chosen settings and the device's
        // feedback, such as the layer 3 address it reports.
        StandaloneTrueSpeedGUI gui = gui(R.id.truespeed_circuit_diagram_wv);
        assertTrue(gui.state.config.physicalConfig.hasEthernet());
        assertTrue(gui.state.config.dataConfig.hasDhcp());
        assertEquals("ts.lab.example", gui.state.config.serverConfiguration.primaryServer.server);
        assertEquals("tech", gui.state.config.serverConfiguration.primaryServer.username);
        assertEquals("Residential 10/50", gui.state.config.profile.name);
        assertEquals("192.168.50.100", gui.state.configFeedback.layer3Feedback.ip);
        assertTrue(texts().contains("Lobby"));
        assertTrue(canRun());

        page("Profile");
        // Picking the second profile row reaches the device with no save step and shows up in the
        // next state.
        pick(R.id.truespeed_profile_list, 1);
        assertEquals("Business 100/100", gui(R.id.truespeed_circuit_diagram_wv).state.config.profile.name);
    }

    @Test
    public void wifiInterfaceJoinsAScannedOrAHiddenNetwork() throws Exception {
        open();
        page("Interface");
        clickText("Wi-Fi");
        // Advances the main looper by three seconds of virtual time, so work delayed behind the
        // Wi-Fi choice runs before the network list is read.
        later(3);
        // A wrong password for a listed network makes the device report layer 2 as FAIL.
        pickNetwork("Torlanix-Guest", null, "not-the-pass");
        assertEquals(FAIL, feedback().layer2Feedback.status.intValue());
        // The row whose SSID is empty opens the dialog with a name field, used here to join a
        // network that is not in the scan.
        pickNetwork("", "Torlanix-Lab", "hidden-lab-key");
        StandaloneTrueSpeedGUI gui = gui(R.id.truespeed_circuit_diagram_wv);
        assertEquals("Torlanix-Lab", gui.state.config.physicalConfig.getWifi().ssid);
        assertEquals(GOOD, gui.state.configFeedback.layer2Feedback.status.intValue());
        assertTrue(texts().contains("Interface - Wi-Fi"));
        assertTrue(texts().contains("Torlanix-Lab"));
    }

    @Test
    public void runShowsProgressAndStopsRestartsAndGoesBackToConfiguration() throws Exception {
        open();
        ready();
        click(a.findViewById(R.id.truespeed_start_test_button));
        // Five virtual seconds into the run, the gauge must show an upload. averagebps must be
        // positive and no more than idealbps, which stays under 10 000 000.
        later(5);
        assertEquals(View.VISIBLE, a.findViewById(R.id.truespeed_progressgauge_gaugewv).getVisibility());
        StandaloneTrueSpeedRealtimeThroughput now = gui(R.id.truespeed_progressgauge_gaugewv).state.realtimeThroughput;
        assertTrue(now.uploading);
        assertTrue(now.averagebps > 0 && now.averagebps <= now.idealbps && now.idealbps < 10_000_000);

        click(a.findViewById(R.id.truespeed_progressnav_stoptest_button));
        // Confirming the stop ends the run with completion code 2, and a stopped run cannot be
        // saved to a job.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, gui(R.id.truespeed_progressgauge_gaugewv).state.result.completionCode.intValue());
        assertFalse(a.findViewById(R.id.truespeed_progressnav_savetojob_button).isEnabled());

        later(1);
        click(a.findViewById(R.id.truespeed_progressnav_restarttest_button));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.truespeed_progressnav_stoptest_button).getVisibility());
        // Fifteen seconds lets the restarted run finish with completion code 1, after which Save
        // to Job is enabled.
        later(15);
        assertEquals(1, gui(R.id.truespeed_progressgauge_gaugewv).state.result.completionCode.intValue());
        assertTrue(a.findViewById(R.id.truespeed_progressnav_savetojob_button).isEnabled());

        // Going back to configuration also asks first. Afterwards the gauge is gone and the start
        // button is shown again.
        click(a.findViewById(R.id.truespeed_progressnav_configtest_button));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, a.findViewById(R.id.truespeed_progressgauge_gaugewv).getVisibility());
        assertTrue(a.findViewById(R.id.truespeed_start_test_button).isShown());
    }

    @Test
    public void finishStoresTheReportWithTheJobAndOpensTheJobManager() throws Exception {
        open();
        ready();
        runToTheEnd();
        saveToJob(0, "Ask for Jane");
        RecyclerView jobs = a.findViewById(R.id.listViewDisplayJobs);
        assertTrue(jobs.isShown());
        Job job = job(jobs.getAdapter().getItemId(0));
        assertEquals("Ask for Jane", job.getNotes());
        // ISO-8859-1 maps each byte to one char, so char indexes in this string equal byte offsets
        // in the file, which the xref check relies on.
        String pdf = new String(Files.readAllBytes(new File(job.getPdfTSPath()).toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.endsWith("%%EOF\n"));
        // The offset is the text between startxref plus its newline (9 + 1 = 10 characters) and
        // the newline before %%EOF. For a tail of startxref, newline, 1234, newline, %%EOF, it
        // reads 1234, and the xref table must begin at that byte.
        int xref = Integer.parseInt(pdf.substring(pdf.lastIndexOf("startxref") + 10, pdf.lastIndexOf("\n%%EOF")));
        assertTrue(pdf.startsWith("xref", xref));
        // Tj shows a string and T* moves to the next text line, so the company and the address
        // must be written on consecutive lines of the report.
        assertTrue(pdf.contains("(Torlanix Labs) Tj T*\n(1 Main St, Springfield, IL 62701) Tj"));
        assertTrue(pdf.contains("(Notes: Ask for Jane) Tj"));
        assertTrue(pdf.contains("(Upload: ") && pdf.contains("(Download: "));
        String xml = new String(Files.readAllBytes(new File(job.getXmlTSPath()).toPath()), StandardCharsets.UTF_8);
        // The XML report carries the location chosen in ready() and the run's completion as
        // Success.
        assertTrue(xml.contains("location=\"Lobby\"") && xml.contains("completion=\"Success\""));

        // Turning the screen rebuilds Save to Job without its listener: it closes, and the app is home.
        open();
        runToTheEnd();
        click(a.findViewById(R.id.truespeed_progressnav_savetojob_button));
        // Recreating the activity is how the screen turn is simulated. a is refreshed because the
        // old activity is gone.
        app.recreate();
        a = app.get();
        AppHost.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A second run saved into the same job asks before it overwrites the first report.
        open();
        runToTheEnd();
        // Row 1 is the job saved above, so saveToJob also answers the overwrite prompt.
        saveToJob(1, "Second run");
        Job again = job(job.getId());
        assertEquals("Second run", again.getNotes());
        // After the overwrite, the job lists only one TrueSpeed PDF path.
        assertEquals(1, JobDataSource.getTSPDFPathStrings(again.getPdfTSPath()).length);
    }

    @Test
    public void runIsGatedOnServerFeedbackAndOnALocation() throws Exception {
        open();
        ready();
        // Each of these two addresses keeps the test from starting and shows its own message.
        server("legacy-ts.lab.example", "", "");
        assertFalse(canRun());
        assertTrue(texts().contains(a.getString(R.string.str_server_needs_to_be_updated)));
        server("www.lab.example", "", "");
        assertFalse(canRun());
        assertTrue(texts().contains(a.getString(R.string.str_not_connected)));
        // With the right address but a wrong password, the server feedback reads FAIL.
        server("ts.lab.example", "tech", "wrong");
        assertEquals(FAIL, feedback().serverFeedback.status.intValue());
        server("ts.lab.example", "tech", "ts-pass");
        assertTrue(canRun());
        // Changing only the username disables the start until the accepted name is typed back, so
        // every field edit is checked again.
        type(R.id.ts_server_username, "guest");
        assertFalse(canRun());
        type(R.id.ts_server_username, "tech");
        assertTrue(canRun());

        page("Location");
        ListView locations = a.findViewById(R.id.ts_location_list);
        // Deletes the last row of the location list. With it gone, no location is selected and the
        // test cannot start.
        contextItem(locations, locations.getAdapter().getCount() - 1, R.string.delete);
        assertFalse(canRun());
        assertTrue(texts().contains("Not selected"));
    }

    @Test
    public void profilesKeepTheirLimitsWarnAboveWifiRatesAndDeleteCleanly() throws Exception {
        open();
        ready();
        page("Profile");
        click(a.findViewById(R.id.truespeed_profile_fab));
        Dialog d = ShadowDialog.getLatestDialog();
        EditText up = d.findViewById(R.id.ts_profile_up_cir);
        // The up field's filter refuses 900 as a whole, leaving the field empty.
        up.setText("900");
        assertEquals("", up.getText().toString());
        up.setText(".");
        ((EditText) d.findViewById(R.id.ts_profile_down_cir)).setText("10");
        // With up holding only a dot, the add button does nothing and the dialog stays open.
        click(d.findViewById(R.id.add_profile_add));
        assertTrue(d.isShowing());
        up.setText("250");
        ((EditText) d.findViewById(R.id.ts_profile_down_cir)).setText("800.5");
        click(d.findViewById(R.id.add_profile_add));
        // 250 and 800.5 are accepted. The page shows the Wi-Fi rate warning, and the new profile,
        // New Profile 3, becomes the selected one.
        assertTrue(texts().contains(a.getString(R.string.ts_wifi_cir_warning)));
        assertEquals("New Profile 3", gui(R.id.truespeed_circuit_diagram_wv).state.config.profile.name);
        // 800.5 Mbps passes the page's filter but not the device's range: the test does not start.
        click(a.findViewById(R.id.truespeed_start_test_button));
        // The stop button belongs to the progress screen, so its absence shows the run never
        // began.
        assertNull(a.findViewById(R.id.truespeed_progressnav_stoptest_button));

        // Row 3 is the profile just added; its download rate is edited to 180.
        contextItem(a.findViewById(R.id.truespeed_profile_list), 3, R.string.edit);
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ts_profile_down_cir)).setText("180");
        click(d.findViewById(R.id.add_profile_add));
        // The state keeps rates in bits per second: 180 Mbps becomes 180 × 1 000 000 = 180 000
        // 000.
        assertEquals(180_000_000, gui(R.id.truespeed_circuit_diagram_wv).state.config.profile.downloadCIRbps.intValue());
        assertTrue(texts().contains(a.getString(R.string.ts_wifi_cir_warning)));

        // Deleting the selected first profile selects the one that is first after it.
        pick(R.id.truespeed_profile_list, 0);
        contextItem(a.findViewById(R.id.truespeed_profile_list), 0, R.string.delete);
        assertEquals("Business 100/100", gui(R.id.truespeed_circuit_diagram_wv).state.config.profile.name);
        assertTrue(texts().contains("Profile - Business 100/100"));
    }

    @Test
    public void staticAddressesAreCheckedAndShownAgain() throws Exception {
        open();
        ready();
        page("Data Interface");
        clickText("Static");
        EditText ip = a.findViewById(R.id.ts_data_ip_address);
        // The partial address containing 300 is refused by the field's filter, leaving the field
        // empty.
        ip.setText("192.168.300");
        assertEquals("", ip.getText().toString());
        staticAddress("192.168.50.20", "192.168.50.1");
        assertEquals(FAIL, feedback().layer3Feedback.status.intValue());
        staticAddress("192.168.50.77", "192.168.60.1");
        assertEquals(FAIL, feedback().layer3Feedback.status.intValue());
        staticAddress("192.168.50.77", "192.168.50.1");
        assertEquals("192.168.50.77", feedback().layer3Feedback.ip);
        assertTrue(canRun());

        // The app started again later: the device kept the static addresses, and the page shows them.
        app.pause().stop().destroy();
        app = null;
        open();
        page("Data Interface");
        assertEquals("192.168.50.77", ((EditText) a.findViewById(R.id.ts_data_ip_address)).getText().toString());
        assertEquals("255.255.255.0", ((EditText) a.findViewById(R.id.ts_data_netmask)).getText().toString());
    }

    // ---- a user's steps ----

    /** Starts the app (or goes back home) and opens TrueSpeed as its home card does, then picks the first device. */
    private void open() {
        // Launches only on first use. Later calls reuse the running activity and return home
        // through the same choice.
        if (app == null) {
            app = AppHost.launch();
            a = app.get();
        }
        // A bare View tagged TRUE_SPEED is enough for onHomeChoiceSelected, which runs the same
        // option check as for the real card.
        View card = new View(a);
        card.setTag(AdvisorHomeFragment.TRUE_SPEED);
        a.onHomeChoiceSelected(card);
        AppHost.settle();
        // Row 0 of the Devices page is the device used for the rest of the test.
        page("Devices");
        pick(R.id.choose_device_listview, 0);
    }

    /** Ethernet with DHCP (the device's own defaults), a new location and the lab's TrueSpeed server. */
    private void ready() {
        // Visiting Interface without touching it keeps the device's default interface settings.
        page("Interface");
        page("Location");
        click(a.findViewById(R.id.truespeed_location_fab));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.add_location_edittext)).setText("Lobby");
        click(d.findViewById(R.id.add_location_add));
        server("ts.lab.example", "tech", "ts-pass");
    }

    /**
     * Fills the Server page. The password is sent with the Done action rather than by leaving the
     * field, and settle() lets the resulting feedback arrive.
     */
    private void server(String address, String user, String password) {
        page("Server");
        type(R.id.ts_server_address, address);
        type(R.id.ts_server_username, user);
        EditText pass = a.findViewById(R.id.ts_server_password);
        pass.setText(password);
        pass.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHost.settle();
    }

    /**
     * The IP address is typed last, after netmask, DNS and gateway, and each type() leaves its
     * field. So the page holds the whole set when the address changes.
     */
    private void staticAddress(String ip, String gateway) {
        type(R.id.ts_data_netmask, "255.255.255.0");
        type(R.id.ts_data_dns, "192.168.50.1");
        type(R.id.ts_data_gateway, gateway);
        type(R.id.ts_data_ip_address, ip);
    }

    /**
     * Clicks the first scan row whose ssidString equals ssid. If none matches, nothing is clicked
     * and whatever dialog was shown last is used.
     */
    private void pickNetwork(String ssid, String hiddenSsid, String password) {
        ListView list = a.findViewById(R.id.sa_wifi_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (ssid.equals(((com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass.BSSIDScanResult)
                    list.getAdapter().getItem(i)).ssidString)) {
                list.performItemClick(row, i, i);
                break;
            }
        }
        Dialog d = ShadowDialog.getLatestDialog();
        // A null hiddenSsid leaves the name field alone; otherwise the field is focused before the
        // name is set.
        if (hiddenSsid != null) {
            EditText name = d.findViewById(R.id.sa_wifi_hidden_ssid_edittext);
            name.requestFocus();
            name.setText(hiddenSsid);
        }
        ((EditText) d.findViewById(R.id.sa_wifi_password_edittext)).setText(password);
        click(d.findViewById(R.id.sa_wifi_password_done));
    }

    private void runToTheEnd() {
        click(a.findViewById(R.id.truespeed_start_test_button));
        // Fifteen virtual seconds is enough for a run to reach its end, as the run test shows with
        // completion code 1.
        later(15);
    }

    /** Save to Job: the address and notes, then the job row (0: a new job) and, if asked, overwrite. */
    private void saveToJob(int row, String notes) {
        click(a.findViewById(R.id.truespeed_progressnav_savetojob_button));
        // The fields are looked up in the dialog's decor view, because the dialog, not the
        // activity, holds them.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.company)).setText("Torlanix Labs");
        ((EditText) dialog.findViewById(R.id.street)).setText("1 Main St");
        ((EditText) dialog.findViewById(R.id.city)).setText("Springfield");
        ((EditText) dialog.findViewById(R.id.state)).setText("IL");
        ((EditText) dialog.findViewById(R.id.zip)).setText("62701");
        ((EditText) dialog.findViewById(R.id.notes)).setText(notes);
        RecyclerView jobs = dialog.findViewById(R.id.job_list);
        click(jobs.getChildAt(row));
        click(dialog.findViewById(R.id.save_to_job));
        // Only an existing job asks before overwriting, so the prompt is answered only when row is
        // above 0.
        if (row > 0) {
            answer(DialogInterface.BUTTON_POSITIVE);
        }
        // The app asks Android to bring BaseActivity, on top already, to the front with the job manager.
        app.pause().newIntent(shadowOf(a).getNextStartedActivity()).resume();
        AppHost.settle();
    }

    /**
     * Opens a JobDataSource on the activity and reads the job with that row id.
     */
    private Job job(long id) throws Exception {
        JobDataSource db = new JobDataSource(a);
        db.open();
        return db.getJob(id);
    }

    /** A setup row of the left-hand menu, or of its More group. */
    private void page(String title) {
        // Looks through both lists and clicks every row titled title. A title found in neither
        // list clicks nothing.
        ListView nav = a.findViewById(R.id.truespeed_navlist);
        for (int i = 0; i < nav.getAdapter().getCount(); i++) {
            if (title.equals(nav.getAdapter().getItem(i))) {
                nav.performItemClick(nav.getAdapter().getView(i, null, nav), i, i);
            }
        }
        ExpandableListView more = a.findViewById(R.id.truespeed_more);
        // Expanding group 0 puts its children into the flat list, where child i sits at position i
        // + 1 after the group header; child 0 is clicked at position 1.
        more.expandGroup(0);
        for (int i = 0; i < more.getExpandableListAdapter().getChildrenCount(0); i++) {
            if (title.equals(more.getExpandableListAdapter().getChild(0, i))) {
                more.performItemClick(new View(a), i + 1, i + 1);
            }
        }
        AppHost.settle();
    }

    private void pick(int listId, int position) {
        ListView list = a.findViewById(listId);
        // Builds the row with getView and clicks it, so the row does not have to be laid out on
        // screen.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppHost.settle();
    }

    /** Long-presses a row and chooses that item of its context menu. */
    private void contextItem(ListView list, int position, int title) {
        // List children are only the laid-out rows, so the adapter position is shifted by the
        // first visible one: with row 2 first, position 3 is child 1. The context menu must open,
        // or the test fails.
        assertTrue(list.showContextMenuForChild(list.getChildAt(position - list.getFirstVisiblePosition())));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            // Menu items are matched by their title text, and each match is clicked.
            if (a.getString(title).equals(menu.getListView().getAdapter().getItem(i).toString())) {
                menu.getListView().performItemClick(null, i, i);
            }
        }
        AppHost.settle();
    }

    /** Types into a field and leaves it. */
    private void type(int id, String text) {
        EditText field = a.findViewById(id);
        // Focusing before typing and clearing focus afterwards lets the page react to leaving the
        // field, as it would for a user.
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
        AppHost.settle();
    }

    private void click(View view) {
        view.performClick();
        AppHost.settle();
    }

    private void clickText(String text) {
        click(AppHost.find(a.getWindow().getDecorView(), text));
    }



    private void answer(int button) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppHost.settle();
    }

    private void later(int seconds) {
        // idleFor runs everything due on the main looper within that span of virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        AppHost.settle();
    }

    private boolean canRun() {
        // The page decides whether a test may run by enabling or disabling the start button.
        return a.findViewById(R.id.truespeed_start_test_button).isEnabled();
    }

    private List<String> texts() {
        return AppHost.texts(a.getWindow().getDecorView());
    }

    /** What the device last reported, as the page in that web view was handed it. */
    private StandaloneTrueSpeedGUI gui(int webView) throws Exception {
        // The page is loaded through a URL that embeds the state. The text after
        // 'truespeedState':' (18 characters) up to the next single quote is Base64, which decodes
        // to the protobuf.
        String url = shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
        String state = url.substring(url.indexOf("'truespeedState':'") + 18);
        return StandaloneTrueSpeedGUI.parseFrom(Base64.decode(state.substring(0, state.indexOf('\'')), Base64.DEFAULT));
    }

    private StandaloneTrueSpeedConfigurationFeedback feedback() throws Exception {
        // Setup feedback is read from the circuit diagram's web view, the one that receives the
        // state while configuring.
        return gui(R.id.truespeed_circuit_diagram_wv).state.configFeedback;
    }
}
