/*
 * Walks the two-ended site assessment from the home screen card through SaFlow, with Lab AP and
 * Lab Station as the devices. Setup checks the card summaries and the recommended channels. Start
 * marks both devices and opens ProgressActivity with the chosen names and location. The progress,
 * results, BSS and finish screens are then driven from the closeout that SaFlow.results returns.
 * Expected values are computed from those same results or from RadioStandIn, so the checks follow
 * whatever the devices report. Activities started by one screen are followed through their
 * intents, either by SaFlow.next or by reading getNextStartedActivity directly.
 */
package com.torlanix.wifiadvisor.siteassessment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.DeviceStandIn;
import com.torlanix.stubs.RadioStandIn;
import com.torlanix.stubs.TabletScreen;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.jobmanagerdatabase.JobDataSource;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass.FullDeviceInfo;
import com.torlanix.wifiadvisor.protobufs.nano.SATestProfileOuterClass.SATestProfile;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.SiteAssessmentCloseout;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.TestProfileResults;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.siteassessmentprogress.ProgressActivity;
import com.torlanix.wifiadvisor.ui.siteassessmentresults.BSSViewActivity;
import com.torlanix.wifiadvisor.ui.siteassessmentresults.ResultsActivity;
import com.torlanix.wifiadvisor.ui.siteassessmentsetup.SiteAssessmentModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two-ended site assessment from the home screen's card: setup, start, progress, results, finish and save. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class SiteAssessmentTest {
    /**
     * Address of Lab Station, used to look up its device entry and its best channels.
     */
    private static final String STATION = "00:1A:7D:DA:71:02";

    @Test
    public void setupChoosesDevicesServiceSequenceAndLocationsAndRecommendsChannels() {
        BaseActivity a = SaFlow.open();
        SaFlow.setUp(a, 0, 0, 1);
        SaFlow.tap(a, R.id.sa_broadband_card);
        ((EditText) a.findViewById(R.id.sa_broadband_rate_edittext)).setText("50");
        String nav = SaFlow.text(a);
        // The nav cards show the device pair, the 50 Mbps service level, the sequence, and the AP
        // and station locations. Location 0 is Living Room and location 1 is Kitchen.
        for (String card : new String[]{"Lab AP to Lab Station", "50 Mbps", "Dual-Band Coverage", "Living Room", "Kitchen"}) {
            assertTrue(nav, nav.contains(card));
        }
        // With devices, sequence and both locations chosen, Start is enabled.
        assertTrue(a.findViewById(R.id.sa_start_test_button).isEnabled());

        // Recommend channels: each profile of the sequence gets the best channels the station finds for its band
        SaFlow.tap(a, R.id.sa_configuration_card);
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.sa_configuration_listview);
        // After 1000 ms, each profile's channels equal the first entry of the single best set that
        // RadioStandIn.bestChannels gives for the station, the profile's band and its AP radio's
        // maximum bandwidth.
        list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.recommend_channels).performClick();
        SaFlow.run(1000);
        for (SATestProfile p : SaFlow.model(a).getActiveConfig().profiles) {
            int[] best = RadioStandIn.bestChannels(STATION, p.band, p.apconf.maxBw, 1).get(0);
            assertArrayEquals(p.name, best, p.channels);
        }
    }

    @Test
    public void startSendsTheSequenceToTheDevicesAndOpensTheProgress() {
        BaseActivity a = SaFlow.open();
        SaFlow.setUp(a, 0, 0, 1);
        SaFlow.tap(a, R.id.sa_start_test_button);
        SaFlow.run(200);
        // 200 ms after Start, both device entries are set to the site assessment test.
        assertEquals(FullDeviceInfo.SITE_ASSESSMENT, DeviceStandIn.get().find(STATION).test);
        assertEquals(FullDeviceInfo.SITE_ASSESSMENT, DeviceStandIn.get().find("00:1A:7D:DA:71:01").test);
        Intent started = shadowOf(a).getNextStartedActivity();
        // Other activities may be started first, so intents are skipped until the ProgressActivity
        // one is found.
        while (!started.getComponent().getClassName().equals(ProgressActivity.class.getName())) {
            started = shadowOf(a).getNextStartedActivity();
        }
        // The device extras here carry "Lab Station" and "Lab AP". StationLocation is "Kitchen"
        // because setUp chose location 1.
        assertEquals("Lab Station", started.getStringExtra("StationUuid"));
        assertEquals("Lab AP", started.getStringExtra("ApUuid"));
        assertEquals("Kitchen", started.getStringExtra("StationLocation"));
    }

    @Test
    public void progressShowsEachLocationAndRunsNextAndAgain() {
        BaseActivity a = SaFlow.open();
        SaFlow.setUp(a, 0, 0, 1);
        ProgressActivity p = SaFlow.start(a);
        SiteAssessmentCloseout done = SaFlow.results();
        StringBuilder status = new StringBuilder();
        for (TestProfileResults r : done.results[0].results) {
            // status.all indexes the three labels, so 0 is Failed, 1 is Marginal and 2 is Passed.
            // The progress text must hold every profile's line in result order.
            status.append(r.config.name).append(": ").append(new String[]{"Failed", "Marginal", "Passed"}[r.status.all]).append('\n');
        }
        assertTrue(SaFlow.text(p), SaFlow.text(p).contains(status.toString().trim()));
        assertTrue(p.findViewById(R.id.sa_progress_finish_test).isEnabled());

        // a new location from the spinner's last row, then the test there
        Spinner next = (Spinner) p.findViewById(R.id.next_location_spinner);
        // The spinner's last row opens the add-location dialog instead of choosing a location.
        next.setSelection(next.getCount() - 1);
        AppHost.settle();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.add_location_edittext)).setText("Garage");
        add.findViewById(R.id.add_location_add).performClick();
        AppHost.settle();
        SaFlow.tap(p, R.id.run_at_next_location);
        SaFlow.run(2000);
        assertEquals("Garage", SaFlow.results().results[1].stationLocationName);
        // A new model built on the progress activity also lists "Garage", so the location is kept
        // beyond the spinner.
        assertTrue(new SiteAssessmentModel(null, p).getLocationList().contains("Garage"));
        assertTrue(SaFlow.text(p).contains("Location 2 Test Sequence Details"));

        // run the last location again: still two locations, the second measured anew
        View rerun = ((android.view.ViewGroup) p.findViewById(R.id.sa_progress_status_frame)).getChildAt(1)
                .findViewById(R.id.re_run_location);
        long measured = SaFlow.results().results[1].results[0].traffic[0].stadata[0].timestamp[0];
        rerun.performClick();
        SaFlow.confirm();
        SaFlow.run(2000);
        assertEquals(2, SaFlow.results().results.length);
        // A rerun replaces the second location's results instead of adding a third. Its first
        // sample's timestamp is later than the one saved before the rerun.
        assertTrue(SaFlow.results().results[1].results[0].traffic[0].stadata[0].timestamp[0] > measured);

        // made again, as after a rotation: the device's results name both locations
        ProgressActivity again = Robolectric.buildActivity(ProgressActivity.class, p.getIntent()).setup().get();
        SaFlow.run(2000);
        assertTrue(SaFlow.text(again), SaFlow.text(again).contains("Garage"));

        // stop: confirmed, the progress screen closes
        SaFlow.tap(p, R.id.sa_progress_stop_test);
        SaFlow.confirm();
        assertTrue(p.isFinishing());
    }

    @Test
    public void resultsShowSummaryDetailsGraphsAndTheLocationsNetworks() throws Exception {
        BaseActivity a = SaFlow.open();
        SaFlow.setUp(a, 0, 0, 1);
        ProgressActivity p = SaFlow.start(a);
        SaFlow.pick(p.findViewById(R.id.sequence_view_list), 0);
        ResultsActivity r = SaFlow.next(p, ResultsActivity.class);
        TestProfileResults first = SaFlow.results().results[0].results[0];
        int downstream = Math.round(first.traffic[0].actualPayloadRate / 1e6f);
        // The PHY rate is shown as weightedAvgPhyRate / 10, rounded. For example, 8667 becomes
        // "867 Mbps".
        int phy = Math.round(first.traffic[0].stal1.weightedAvgPhyRate / 10f);
        assertTrue(SaFlow.text(r), SaFlow.text(r).contains(downstream + " Mbps"));
        assertTrue(SaFlow.text(r).contains(phy + " Mbps"));

        shadowOf(r).clickMenuItem(R.id.test_configuration);
        String config = SaFlow.text(ShadowDialog.getLatestDialog());
        // The test configuration dialog names both locations and the profile.
        assertTrue(config, config.contains("Living Room") && config.contains("Kitchen") && config.contains("5 GHz UDP"));
        ViewPager pager = (ViewPager) r.findViewById(R.id.pager);
        // Tabs 2 to 4 are visited so that their pages are created before the spectral and trend
        // views are checked.
        for (int tab : new int[]{2, 3, 4}) {
            pager.setCurrentItem(tab);
            AppHost.settle();
        }
        assertEquals(View.VISIBLE, r.findViewById(R.id.sa_results_spectral).getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.trend_throughput_graph).getVisibility());

        // The location results button is on the progress screen, not on ResultsActivity.
        SaFlow.tap(p, R.id.sa_location_results);
        BSSViewActivity bss = SaFlow.next(p, BSSViewActivity.class);
        assertTrue(SaFlow.text(bss), SaFlow.text(bss).contains("Torlanix-Guest"));
        // The BSS view starts on the band that carries Torlanix-Guest but not Conference. Three
        // quarters across the band switch brings Conference in.
        assertTrue(SaFlow.text(bss), !SaFlow.text(bss).contains("Conference"));
        AppHost.tap(bss.findViewById(R.id.sa_bss_band_switch), 0.75f, 0.5f);
        assertTrue(SaFlow.text(bss), SaFlow.text(bss).contains("Conference"));
        // the AP side: the networks as the AP's location hears them (Torlanix-Corp 5 GHz: -54 dBm at the station)
        AppHost.tap(bss.findViewById(R.id.sa_bss_station_ap_switch), 0.75f, 0.5f);
        // The AP side shows -51 dBm and no longer shows the station's -54 dBm reading.
        assertTrue(SaFlow.text(bss), SaFlow.text(bss).contains("-51 dBm") && !SaFlow.text(bss).contains("-54 dBm"));

        // back from both goes up to the progress screen they came from, which is reused, not started again
        assertEquals(ProgressActivity.class.getName(), NavUtils.getParentActivityName(r));
        assertEquals(ProgressActivity.class.getName(), NavUtils.getParentActivityName(bss));
        // The parent activity plus singleTop means going up reuses the running progress screen.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP,
                p.getPackageManager().getActivityInfo(p.getComponentName(), 0).launchMode);
    }

    @Test
    public void finishSavesTheReportsWithANewJobAndOpensTheJobManager() throws Exception {
        BaseActivity a = SaFlow.open();
        // Sequence 1 is "Quick 5 GHz TCP". Station location 3 is Bedroom, as the XML check shows.
        SaFlow.setUp(a, 1, 0, 3);
        SaFlow.tap(a, R.id.sa_broadband_card);
        ((EditText) a.findViewById(R.id.sa_broadband_rate_edittext)).setText("50");
        ProgressActivity p = SaFlow.start(a);
        SaFlow.tap(p, R.id.sa_progress_finish_test);
        Dialog finish = ShadowDialog.getLatestDialog();
        ((EditText) finish.findViewById(R.id.street)).setText("12 Main St");
        ((EditText) finish.findViewById(R.id.notes)).setText("Bedroom is weak");
        RecyclerView jobs = (RecyclerView) finish.findViewById(R.id.job_list);
        // A RecyclerView has view holders only after a layout pass, so the list is measured and
        // laid out at 800x600 before the holder at position 0 is requested.
        jobs.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        jobs.layout(0, 0, 800, 600);
        jobs.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Saves into the first job in the list, the one just selected.
        finish.findViewById(R.id.save_to_job).performClick();
        SaFlow.run(1000);

        Intent manager = shadowOf(p).getNextStartedActivity();
        assertEquals("JobManager", manager.getAction());
        JobDataSource source = new JobDataSource(p);
        source.open();
        // The saved job is found through the activity's private mJob field.
        Job job = source.getJob(((Job) ReflectionHelpers.getField(p, "mJob")).getId());
        assertEquals("Bedroom is weak", job.getNotes());
        String xml = read(job.getXmlPath());
        assertTrue(xml, xml.contains("stationLocation=\"Bedroom\"") && xml.contains("Quick 5 GHz TCP"));
        // The JSON report's test.configuration names the sequence that was run.
        assertEquals("Quick 5 GHz TCP", new JSONObject(read(job.getJsonPath())).getJSONObject("test").getString("configuration"));
        for (String pdf : new String[]{job.getPdfPath(), job.getPdfDetailPath()}) {
            String doc = read(pdf);
            // Both PDFs start with "%PDF-1.4", end with "%%EOF", and carry the street and the
            // broadband level typed earlier.
            assertTrue(doc.startsWith("%PDF-1.4") && doc.trim().endsWith("%%EOF"));
            assertTrue(doc, doc.contains("12 Main St") && doc.contains("Broadband service level: 50.0 Mbps"));
        }
        assertTrue(new File(job.getSACloseoutPath()).length() > 0);
    }

    @Test
    public void thruCustomerApUsesTheScannedNetworksAndRecommendations() {
        BaseActivity a = SaFlow.open();
        SaFlow.setUpThruAp(a, "TorlanixGuest1");
        assertTrue(SaFlow.text(a), SaFlow.text(a).contains("Lab Station to customer AP"));
        SaFlow.tap(a, R.id.sa_configuration_card);
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.sa_configuration_listview);
        // With the right password, recommending channels opens a dialog that lists both customer
        // profiles.
        list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.recommend_channels).performClick();
        SaFlow.run(500);
        String recs = SaFlow.text(ShadowDialog.getLatestDialog());
        assertTrue(recs, recs.contains("Customer 5 GHz UDP") && recs.contains("Customer 2.4 GHz UDP"));
        ShadowDialog.getLatestDialog().dismiss();

        ProgressActivity p = SaFlow.start(a);
        SiteAssessmentCloseout done = SaFlow.results();
        // The state, thruAP status and traffic directions differ from those of the wrong-password
        // run.
        assertEquals(4, (int) done.results[0].state.state);
        assertEquals(512, (int) done.results[0].state.thruAP[0].status);
        assertEquals(Arrays.asList(3, 4), Arrays.asList(done.results[0].results[0].traffic[0].direction,
                done.results[0].results[0].traffic[1].direction));
        assertTrue(SaFlow.text(p).contains("Customer AP"));
    }

    private static String read(String path) throws Exception {
        // ISO-8859-1 maps each byte to exactly one char, so the binary bytes of a PDF can be
        // checked with startsWith and contains.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
    }
}
