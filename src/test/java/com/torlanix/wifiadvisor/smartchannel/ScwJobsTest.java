package com.torlanix.wifiadvisor.smartchannel;

import static com.torlanix.wifiadvisor.smartchannel.Scw.cell;
import static com.torlanix.wifiadvisor.smartchannel.Scw.dialog;
import static com.torlanix.wifiadvisor.smartchannel.Scw.dialogTexts;
import static com.torlanix.wifiadvisor.smartchannel.Scw.page;
import static com.torlanix.wifiadvisor.smartchannel.Scw.run;
import static com.torlanix.wifiadvisor.smartchannel.Scw.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.RadioStandIn;
import com.torlanix.stubs.TabletScreen;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass.FullDeviceInfo;
import com.torlanix.wifiadvisor.protobufs.nano.SpectralDataOuterClass.SpectralData;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.SpectralViewGroup;
import com.torlanix.wifiadvisor.ui.jobmanager.JobManagerListFragment;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.ConfigurationModel;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager.ScreenListeners;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The Smart Channel Wizard, job by job, from the home screen's card on a registered, connected device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class ScwJobsTest {

    /**
     * The band and sort buttons reorder the BSSID list, and tapping a row puts the device into
     * tracking.
     */
    @Test
    public void deviceBandAndSortListTheBssidsAndATapTracksOne() {
        BaseActivity a = Scw.open("Lab AP");
        // Only the first three rows of the default list are fixed here; later rows are not
        // checked.
        assertEquals(asList("Torlanix-Corp", "Torlanix-Guest", "Neighbor-Net"), Scw.bssids(a).subList(0, 3));
        tap(a.findViewById(R.id.bwButton), "5 GHz");
        tap(a.findViewById(R.id.sortButton), "Name");
        // After switching to 5 GHz and sorting by Name, the whole list is compared, and the row
        // with an empty SSID comes first in name order.
        assertEquals(asList("", "Conference", "FarAway-5G", "Lab-DFS", "Neighbor-Net-5G", "Streaming", "Torlanix-Corp",
                "Torlanix-Guest"), Scw.bssids(a));
        // tapBssid finds the row with indexOf over the rows now shown, so the SSID must be in the
        // selected band, which is why 2.4 GHz is restored first.
        tap(a.findViewById(R.id.bwButton), "2.4 GHz");
        tap(a.findViewById(R.id.sortButton), "Signal");
        Scw.tapBssid(a, "Torlanix-Guest");
        // Two seconds of looper time let the tap reach the device before its test state is read.
        run(2000);
        assertEquals(FullDeviceInfo.SCW_TRACKING, Scw.deviceTest());
        List<String> card = AppHost.texts(a.findViewById(R.id.bssid_info));
        // The info card must show the SSID, its BSSID and "band / channel" text; the card's texts
        // become the failure message.
        assertTrue(card.toString(), card.containsAll(asList("Torlanix-Guest", "00:1A:2B:10:00:02", "2.4 GHz / 1")));
    }

    /**
     * Checks the summary of a tracked SSID: cell values with their marks, co- and adjacent-channel
     * counts, the recommendations, and the dialogs behind them.
     */
    @Test
    public void summaryShowsTheCellsTheirMarksTheChannelCountsAndRecommendations() {
        BaseActivity a = Scw.track("Torlanix-Guest");
        View summary = page(a, Scw.SUMMARY, 1000);
        assertEquals("1 [20MHz]", cell(summary, "Channel / Width"));
        // cell appends " warn" or " check" according to the drawable resource the mark was created
        // from. Utilization and RSSI change from report to report, so only their decade is pinned,
        // e.g. "43 % warn" or "-47 dBm check".
        assertTrue(cell(summary, "Channel Utilization").matches("4\\d % warn"));
        assertTrue(cell(summary, "RSSI").matches("-4\\d dBm check"));
        assertEquals("AES check", cell(summary, "Security"));
        assertEquals("144.4 Mbps check", cell(summary, "Max PHY Rate"));
        View co = a.findViewById(R.id.sc_ap_summary_co_list);
        View adj = a.findViewById(R.id.sc_ap_summary_adj_list);
        // co and adj each hold an "APs" and a "Stations" cell, found by title.
        assertEquals(asList("1 check", "2 check"), asList(cell(co, "APs"), cell(co, "Stations")));
        assertEquals(asList("2 check", "0 check"), asList(cell(adj, "APs"), cell(adj, "Stations")));
        ListView recs = (ListView) a.findViewById(R.id.sc_recommendation_list);
        assertEquals(asList("Better Channel Available", "High Channel Utilization"), AppHost.texts(recs));

        // The co-channel cell opens a dialog naming the co-channel AP, a station's MAC and its
        // vendor.
        Scw.click(a.findViewById(R.id.sc_ap_summary_co_channel));
        run(1000);
        assertTrue(dialogTexts().containsAll(asList("Torlanix-Corp", "a4:83:e7:01:22:31", "Apple")));
        dialog().dismiss();
        AppHost.settle();
        // Dismissing the dialog must leave the result manager's current screen on the summary.
        assertEquals(ScreenListeners.LISTENER_SUMMARY, SmartChannelResultManager.get().getCurrentScreen());
        Scw.click(a.findViewById(R.id.sc_ap_summary_adjacent));
        run(1000);
        // Only the presence of all four texts is checked, not how names and channel numbers are
        // paired.
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(asList("Lobby-Display", "3", "FarAway-2G", "4")));
        dialog().dismiss();
        recs.performItemClick(recs.getChildAt(0), 0, 0);
        AppHost.settle();
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(asList("Better Channel Available",
                "Channel " + RadioStandIn.bestChannels(Scw.LAB_AP, 0, 0, 1).get(0)[0])));
        dialog().dismiss();
    }

    /**
     * Threshold configurations are created, renamed through edit, chosen and deleted, checked
     * against the screen, ConfigurationModel and the last-used preference.
     */
    @Test
    public void thresholdConfigurationsAreAddedEditedChosenAndDeleted() {
        BaseActivity a = Scw.open("Lab AP");
        Scw.click(a.findViewById(R.id.sc_config_add));
        assertEquals("Configuration 000", Scw.text(a, R.id.sc_configuration_name));
        Scw.click(a.findViewById(R.id.sc_configuration_min_rssi));
        Scw.enter("-65");
        // The name layout opens the same entry dialog as the RSSI field; enter fills its value and
        // presses its save button.
        Scw.click(a.findViewById(R.id.sc_thresholds_name_layout));
        Scw.enter("Lab");
        Scw.click(a.findViewById(R.id.sc_configuration_save));
        assertEquals("Lab", Scw.text(a, R.id.sc_current_configuration_name));
        assertEquals(-65, ConfigurationModel.loadConfiguration(a, "Lab").getRssi());
        // Saving makes the new configuration current and stores its name as last used.
        assertEquals("Lab", Scw.lastUsed(a));

        Scw.click(a.findViewById(R.id.sc_config_edit));
        Scw.click(a.findViewById(R.id.sc_thresholds_name_layout));
        Scw.enter("Office");
        Scw.click(a.findViewById(R.id.sc_configuration_save));
        // Renaming through edit replaces "Lab" instead of adding a copy, and the RSSI of -65
        // carries over to "Office".
        assertEquals(asList("Factory Default", "Office"), ConfigurationModel.getConfigurationNames(a));
        assertEquals(-65, ConfigurationModel.loadConfiguration(a, "Office").getRssi());

        Scw.click(a.findViewById(R.id.sc_config_change));
        ListView names = (ListView) dialog().findViewById(R.id.sc_config_listview);
        // Row 0 of the chooser is "Factory Default"; choosing it updates both the shown name and
        // the stored last-used name.
        names.performItemClick(names.getChildAt(0), 0, 0);
        AppHost.settle();
        assertEquals(asList("Factory Default", "Factory Default"), asList(Scw.text(a, R.id.sc_current_configuration_name), Scw.lastUsed(a)));
        // A long press on row 1 ("Office") opens a context menu, and its Delete row leaves only
        // the default.
        names.getChildAt(1).showContextMenu();
        AppHost.settle();
        Scw.tapRow(((AlertDialog) dialog()).getListView(), a.getString(R.string.delete));
        assertEquals(asList("Factory Default"), ConfigurationModel.getConfigurationNames(a));
    }

    /**
     * The devices page lists co-channel BSSIDs with station counts and utilisation bars, then
     * shows a BSSID's stations and the top talkers.
     */
    @Test
    public void deviceListsShowTheCoChannelBssidsTheirStationsTopTalkersAndUtilisation() {
        BaseActivity a = Scw.track("Torlanix-Guest");
        View devices = page(a, Scw.DEVICES, 2000);
        assertTrue(AppHost.texts(devices).containsAll(asList("Torlanix-Corp", "00:1a:2b:10:00:01", "2 Stations")));
        // Each of the three bar texts must be a whole percentage such as "12%".
        for (int bar : new int[] {R.id.sc_device_list_other_80211_text, R.id.sc_device_list_noise_text, R.id.sc_device_list_total_text}) {
            assertTrue(Scw.text(a, bar).matches("\\d+%"));
        }
        // tapRow clicks the visible child holding the text, passing the child's adapter position;
        // after 2 s the current panel lists that BSSID's stations and their vendor.
        Scw.tapRow((ListView) devices.findViewById(R.id.sc_device_list), "Torlanix-Corp");
        run(2000);
        View current = a.findViewById(R.id.sc_device_list_current);
        assertTrue(AppHost.texts(current).containsAll(asList("a4:83:e7:01:22:31", "f0:18:98:3c:41:07", "Apple")));
        // Back leaves the station view before the top talkers button is pressed; the talkers reuse
        // the same panel and show entries as "AP/mac" or "STA/mac".
        Scw.click(current.findViewById(R.id.backButton));
        Scw.click(a.findViewById(R.id.topTalkersButton));
        run(2000);
        List<String> talkers = AppHost.texts(a.findViewById(R.id.sc_device_list_current));
        assertTrue(talkers.toString(), talkers.containsAll(asList("AP/00:1a:2b:10:00:02", "STA/a4:83:e7:01:22:31")));
    }

    /**
     * The trend page moves the device into its concentrate state, shows live values, and marks,
     * adds and deletes locations.
     */
    @Test
    public void trendShowsUtilisationNoiseRssiAndSnrAndMarksAddsAndDeletesLocations() {
        BaseActivity a = Scw.track("Torlanix-Guest");
        View trend = page(a, Scw.TREND, 3000);
        assertEquals(FullDeviceInfo.SCW_CONCENTRATE, Scw.deviceTest());
        assertTrue(Scw.text(trend, R.id.rssiValue).matches("-4\\ddBm"));
        assertTrue(Scw.text(trend, R.id.utilValue).matches("4\\d%"));
        Scw.click(trend.findViewById(R.id.mark_location_button));
        assertTrue(dialogTexts().containsAll(asList("Living Room", "Kitchen", "Office", "Bedroom")));
        // mark checks the Kitchen row and presses the positive button. The tag becomes the first
        // location tag of the trend results and must be drawn on the RSSI graph, which drawn
        // captures by overriding Canvas.drawText.
        Scw.mark("Kitchen", DialogInterface.BUTTON_POSITIVE);
        run(2000);
        assertEquals("Kitchen", WFASIPeer.get().getCurrentSCWTrendResults().tags.locationTags[0].name);
        assertTrue(Scw.drawn(trend.findViewById(R.id.rssiGraph)).contains("Kitchen"));

        Scw.click(trend.findViewById(R.id.mark_location_button));
        // The negative button opens a name entry; its first EditText takes "Lobby", and the
        // positive button stores it as the second tag.
        Scw.click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        ((EditText) Scw.find(dialog().getWindow().getDecorView(), EditText.class)).setText("Lobby");
        Scw.click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Lobby", WFASIPeer.get().getCurrentSCWTrendResults().tags.locationTags[1].name);
        Scw.click(trend.findViewById(R.id.mark_location_button));
        // The neutral button deletes the checked location, and the device's list is back to the
        // four starting names.
        Scw.mark("Lobby", DialogInterface.BUTTON_NEUTRAL);
        assertEquals(asList("Living Room", "Kitchen", "Office", "Bedroom"), Scw.locations());

        // After switching the graph to SNR and waiting, snrValue must read like "42dB".
        tap(trend.findViewById(R.id.graphSwitchButton), "SNR");
        run(2000);
        assertTrue(Scw.text(trend, R.id.snrValue).matches("4\\ddB"));
    }

    /**
     * The spectral page follows the tracked channel, clearing max hold lowers the held peaks, and
     * adding to the job changes the button.
     */
    @Test
    public void spectralShowsTheTrackedChannelsResetsMaxHoldAndAddsToTheJob() {
        BaseActivity a = Scw.track("Torlanix-Guest");
        View spectral = page(a, Scw.SPECTRAL, 5000);
        assertEquals(FullDeviceInfo.SCW_SPECTRAL, Scw.deviceTest());
        SpectralViewGroup graph = (SpectralViewGroup) spectral.findViewById(R.id.spectralGraph);
        SpectralData held = graph.getSpectralData();
        // 2402 to 2422 MHz is the 20 MHz span around channel 1, whose centre is 2412 MHz.
        assertEquals(asList(2402, 2422), asList(held.startFreq, held.endFreq));
        Scw.click(spectral.findViewById(R.id.maxHoldClear));
        run(1000);
        SpectralData fresh = graph.getSpectralData();
        boolean lower = false;
        // At least one bin must drop below its held peak; the loop walks held's length, so
        // fresh.max must be at least that long.
        for (int i = 0; i < held.max.length; i++) {
            lower |= fresh.max[i] < held.max[i];
        }
        assertTrue(lower);
        Scw.click(spectral.findViewById(R.id.add_to_job_button));
        // Once added, the button shows the update label.
        assertEquals(a.getString(R.string.update_to_job), Scw.text(spectral, R.id.add_to_job_button));
    }

    /**
     * Saving to a job runs from the home screen to the Job Manager and checks the stored notes and
     * report files.
     */
    @Test
    public void saveToJobStoresTheDevicesReportWithTheJobAndOpensTheJobManager() throws Exception {
        // With a null circuit, saveToJob clicks the first row of the save page's job list.
        Job job = Scw.saveToJob(AppHost.launch(), "Torlanix-Guest", "Lobby AP checked", null);
        // saveToJob resumes the app with the intent it last started, so the content frame must
        // hold the job list fragment.
        assertTrue(Scw.app.get().getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof JobManagerListFragment);
        assertEquals("Lobby AP checked", job.getNotes());
        String xml = Scw.read(job.getXmlSCWPath());
        // read decodes as ISO-8859-1, mapping each byte to one char, so binary PDF content reads
        // back and its "%PDF-1.4" header can be matched.
        assertTrue(xml, xml.contains("ssid=\"Torlanix-Guest\"") && xml.contains("<Spectral channels=\"1\""));
        assertEquals("Torlanix-Guest", new JSONObject(Scw.read(job.getJsonSCWPath())).getJSONObject("test").getString("ssid"));
        assertTrue(Scw.read(job.getPdfSCWPath()).startsWith("%PDF-1.4"));
    }
}
