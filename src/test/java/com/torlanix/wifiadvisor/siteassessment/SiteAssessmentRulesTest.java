/*
 * Exercises the site assessment setup model and screens through SaFlow: loading the bundled and
 * cloud configuration files, editing profiles and validating thresholds, picking channels, adding
 * and deleting locations, disabled profiles, result pages, and the customer-AP path. Each test
 * opens the home screen's two-ended card. It acts on views with performClick followed by
 * AppHost.settle, then checks SiteAssessmentModel (via SaFlow.model) or the closeout the station
 * reports (via SaFlow.results). Dialogs are reached through ShadowDialog.getLatestDialog, so each
 * dialog is finished before the next one opens. The threshold edits show the units conversions:
 * RSSI is typed positive and stored negative, and throughput is typed in Mbps and stored times
 * 1000.
 */
package com.torlanix.wifiadvisor.siteassessment;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.TabletScreen;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.SATestProfileOuterClass.SATestProfile;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsExtensionOuterClass.SetSiteAssessmentArgsExtension;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.SiteAssessmentCloseout;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.TestProfileResults;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.siteassessmentprogress.ProgressActivity;
import com.torlanix.wifiadvisor.ui.siteassessmentresults.HistogramFragment;
import com.torlanix.wifiadvisor.ui.siteassessmentresults.ResultsActivity;
import com.torlanix.wifiadvisor.ui.siteassessmentsetup.SiteAssessmentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the site assessment jobs rest on: configurations, profile edits, locations, results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class SiteAssessmentRulesTest {

    @Test
    public void configurationFilesGiveSequencesProfilesAndLocations() throws Exception {
        BaseActivity a = SaFlow.open();
        SiteAssessmentModel m = SaFlow.model(a);
        // Regular and customer-AP sequences are held in separate lists. The names come back in the
        // configuration file's order.
        assertEquals(Arrays.asList("Dual-Band Coverage", "Quick 5 GHz TCP"), names(m.getConfigs()));
        assertEquals(Arrays.asList("Customer AP Check"), names(m.getThruApConfigs()));
        assertTrue(m.getThruApConfigs().get(0).getExtension(SetSiteAssessmentArgsExtension.isThruAp));
        // The first sequence is flagged read-only and the second editable. The profile edit test
        // later opens group 1 for that reason.
        assertFalse(m.getConfigs().get(0).getExtension(SetSiteAssessmentArgsExtension.editable));
        assertTrue(m.getConfigs().get(1).getExtension(SetSiteAssessmentArgsExtension.editable));
        SATestProfile five = m.getConfigs().get(0).profiles[0];
        // Thresholds are kept as maxima on the profile. RSSI keeps its sign, so -67 is stored as
        // -67.
        assertEquals(-67, (int) five.rssiThreshold.max);
        assertEquals(100000, (int) five.throughputThreshold.max);
        assertEquals(0, (int) five.dataTestConfig[0].type);
        // The channel list is the profile's own plain int array. The channel test later reorders
        // such an array.
        assertArrayEquals(new int[]{36, 40, 44, 48}, five.channels);
        assertEquals(1, (int) m.getThruApConfigs().get(0).profiles[0].band);
        // The customer-AP profile carries no AP radio definition of its own.
        assertNull(m.getThruApConfigs().get(0).profiles[0].apconf);
        assertEquals(5, m.getLocationList().size());

        // a newer file from the customer's channel: a sequence without profiles removes one, a new one is added,
        // the locations are replaced
        try (FileOutputStream out = a.openFileOutput("Cloud.xml", Context.MODE_PRIVATE)) {
            // The file holds one AP device, one location, an empty "Quick 5 GHz TCP" sequence, and
            // a "Lobby" sequence with one profile whose serviceThreshold is 5.
            out.write(("<siteAssessmentConfiguration><APDevice name=\"AP\"><band>2.4G</band><channelWidth>20M</channelWidth>"
                    + "</APDevice><Location>Lobby</Location><Sequence name=\"Quick 5 GHz TCP\"/><Sequence name=\"Lobby\">"
                    + "<Profile name=\"L\"><apName>AP</apName><testFlow><flowType>Max TCP</flowType><serviceThreshold>5</serviceThreshold></testFlow>"
                    + "</Profile></Sequence></siteAssessmentConfiguration>").getBytes("UTF-8"));
        }
        // The preferences name the file and give it version "9". checkForCloudUpdate reads these
        // two keys, and here it reports that an update was applied.
        a.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                .putString("customerInitialConfigurationFile", "Cloud.xml")
                .putString("customerInitialConfigurationVersion", "9").commit();
        assertTrue(m.checkForCloudUpdate());
        // The empty sequence removed the bundled one of the same name. "Lobby" was appended after
        // the untouched "Dual-Band Coverage".
        assertEquals(Arrays.asList("Dual-Band Coverage", "Lobby"), names(m.getConfigs()));
        // A serviceThreshold of 5 in the file becomes 5000 in throughputThreshold.max, the same
        // factor of 1000 the edit dialog uses.
        assertEquals(5000, (int) m.getConfigs().get(1).profiles[0].throughputThreshold.max);
        // The locations are replaced, not merged: the five bundled ones are gone and only "Lobby"
        // is left.
        assertEquals(Arrays.asList("Lobby"), m.getLocationList());
    }

    @Test
    public void profileThresholdsAreCheckedAndNewAndDeletedProfilesKeptInTheSequence() {
        BaseActivity a = SaFlow.open();
        SaFlow.tap(a, R.id.sa_configuration_card);
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.sa_configuration_listview);
        // Group 1 is the editable "Quick 5 GHz TCP" sequence.
        list.expandGroup(1);
        AppHost.settle();
        // The group view is built straight from the adapter, and its details button is clicked to
        // enter the sequence editor.
        list.getExpandableListAdapter().getGroupView(1, true, null, list).findViewById(R.id.sa_config_details).performClick();
        AppHost.settle();
        ListView profiles = editedProfiles(a);
        // Opens the editor for profile 0 of the edited sequence.
        profiles.getAdapter().getView(0, null, profiles).findViewById(R.id.row_sa_edit_profile).performClick();
        AppHost.settle();
        SaFlow.tap(a, R.id.sa_profile_threshold_holder);
        Dialog thresholds = ShadowDialog.getLatestDialog();
        set(thresholds, R.id.sa_threshold_rssi, "150");
        set(thresholds, R.id.sa_threshold_phy, "1400");
        set(thresholds, R.id.sa_threshold_throughput, "60");
        thresholds.findViewById(R.id.dialog_sa_done).performClick();
        // RSSI 150 and PHY 1400 both get an error. Throughput 60 is not checked for one.
        assertNotNull(((EditText) thresholds.findViewById(R.id.sa_threshold_rssi)).getError());
        assertNotNull(((EditText) thresholds.findViewById(R.id.sa_threshold_phy)).getError());
        // While any field has an error, Done leaves the dialog open.
        assertTrue(thresholds.isShowing());
        set(thresholds, R.id.sa_threshold_rssi, "72");
        set(thresholds, R.id.sa_threshold_phy, "300");
        thresholds.findViewById(R.id.dialog_sa_done).performClick();
        assertFalse(thresholds.isShowing());
        // Done on the profile editor keeps these thresholds.
        SaFlow.tap(a, R.id.sa_config_edit_profile_done);

        profiles = editedProfiles(a);
        profiles.getAdapter().getView(0, null, profiles).findViewById(R.id.row_sa_edit_profile).performClick();
        AppHost.settle();
        SaFlow.tap(a, R.id.sa_profile_ap_name_holder);
        ExpandableListView aps = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.sa_ap_list);
        int last = aps.getExpandableListAdapter().getGroupCount() - 1;
        // Deletes the last AP radio group in the AP name dialog. The count falls by exactly one.
        aps.getExpandableListAdapter().getGroupView(last, false, null, aps).findViewById(R.id.sa_config_delete).performClick();
        assertEquals(last, aps.getExpandableListAdapter().getGroupCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sa_done).performClick();
        SaFlow.tap(a, R.id.sa_profile_threshold_holder);
        set(ShadowDialog.getLatestDialog(), R.id.sa_threshold_rssi, "80");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sa_done).performClick();
        SaFlow.tap(a, R.id.sa_config_edit_profile_cancel);
        // Cancel asks for confirmation. After yes, RSSI is still the -72 kept earlier, not -80,
        // and the model leaves profile-editing mode.
        SaFlow.confirm();
        assertEquals(-72, (int) SaFlow.model(a).getConfigs().get(1).profiles[0].rssiThreshold.max);
        assertFalse(SaFlow.model(a).isEditingProfile());

        SaFlow.tap(a, R.id.sa_add_profile);
        // A profile added and saved without any edits gets the defaults asserted below.
        SaFlow.tap(a, R.id.sa_config_edit_profile_done);
        SetSiteAssessmentArgs quick = SaFlow.model(a).getConfigs().get(1);
        assertEquals(2, quick.profiles.length);
        assertEquals(-72, (int) quick.profiles[0].rssiThreshold.max);
        assertEquals(300, (int) quick.profiles[0].phyRateThreshold.max);
        // The throughput of 60 typed into the dialog is stored as 60000.
        assertEquals(60000, (int) quick.profiles[0].throughputThreshold.max);
        assertTrue(quick.profiles[1].enabled);
        // The new profile starts enabled, with an RSSI maximum of -70.
        assertEquals(-70, (int) quick.profiles[1].rssiThreshold.max);

        profiles = editedProfiles(a);
        // Deletes profile 0 after confirmation. Only the added profile remains, which is why its
        // name starts with "New Profile".
        profiles.getAdapter().getView(0, null, profiles).findViewById(R.id.row_sa_delete_profile).performClick();
        AppHost.settle();
        SaFlow.confirm();
        SaFlow.tap(a, R.id.sa_config_edit_done);
        quick = SaFlow.model(a).getConfigs().get(1);
        assertEquals(1, quick.profiles.length);
        // Finishing the sequence edit leaves that sequence as the active configuration.
        assertEquals(quick, SaFlow.model(a).getActiveConfig());
        assertTrue(quick.profiles[0].name.startsWith("New Profile"));
    }

    @Test
    public void channelsArePickedPrimaryFirstAndANewSequenceGetsItsOwnApRadio() {
        BaseActivity a = SaFlow.open();
        SaFlow.tap(a, R.id.sa_configuration_card);
        ((ExpandableListView) a.findViewById(R.id.sa_configuration_listview)).expandGroup(0);
        AppHost.settle();
        ListView profiles = (ListView) a.findViewById(R.id.sa_config_profile_list);
        profiles.getAdapter().getView(0, null, profiles).findViewById(R.id.channel_holder).performClick();
        Dialog channels = ShadowDialog.getLatestDialog();
        // Picking the 80 MHz group and then 56 makes 56 the primary channel. The rest of the group
        // follows in its own order: {56, 52, 60, 64}.
        SaFlow.pick(channels.findViewById(R.id.channel_list), "52+56+60+64");
        SaFlow.pick(channels.findViewById(R.id.channel_list), "56");
        assertArrayEquals(new int[]{56, 52, 60, 64}, SaFlow.model(a).getActiveConfig().profiles[0].channels);

        // a new sequence whose profile uses a new AP radio definition
        SaFlow.tap(a, R.id.sa_configuration_fab);
        SaFlow.tap(a, R.id.sa_add_profile);
        SaFlow.tap(a, R.id.sa_profile_ap_name_holder);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sa_ap_add).performClick();
        Dialog radio = ShadowDialog.getLatestDialog();
        ((EditText) radio.findViewById(R.id.sa_ap_name_edittext)).setText("Attic AP");
        radio.findViewById(R.id.dialog_sa_done).performClick();
        // The first Done closes the radio dialog, and this one closes the AP list dialog it came
        // from.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sa_done).performClick();
        SaFlow.tap(a, R.id.sa_config_edit_profile_done);
        SaFlow.tap(a, R.id.sa_config_edit_done);
        SiteAssessmentModel m = SaFlow.model(a);
        // The new sequence is added to the two bundled ones and becomes the active one.
        assertEquals(3, m.getConfigs().size());
        assertEquals("Attic AP", m.getActiveConfig().profiles[0].apconf.name);
        assertTrue(names(m.getConfigs()).contains(m.getActiveConfig().name));
        // The AP radio list holds three definitions after "Attic AP" is added.
        assertEquals(3, m.getApConfigs().size());
    }

    @Test
    public void aDisabledProfileIsNotRun() {
        BaseActivity a = SaFlow.open();
        SaFlow.setUp(a, 0, 0, 1);
        SaFlow.tap(a, R.id.sa_configuration_card);
        ListView profiles = (ListView) a.findViewById(R.id.sa_config_profile_list);
        ((android.widget.CompoundButton) profiles.getAdapter().getView(1, null, profiles)
                .findViewById(R.id.row_sa_profile_switch)).setChecked(false);
        ProgressActivity p = SaFlow.start(a);
        TestProfileResults[] run = SaFlow.results().results[0].results;
        // Only the enabled profile, "5 GHz UDP", is in the first location's results. The disabled
        // one's name also stays off the progress screen.
        assertEquals(1, run.length);
        assertEquals("5 GHz UDP", run[0].config.name);
        assertFalse(SaFlow.text(p).contains("2.4 GHz UDP"));
    }

    @Test
    public void locationsAreAddedOnceAndDeletingTheChosenOneClearsIt() {
        BaseActivity a = SaFlow.open();
        SaFlow.tap(a, R.id.sa_ap_location_card);
        // Adds "Garage" twice and then an empty name. The count below goes from 5 to 6, so neither
        // the duplicate nor the empty name is added.
        for (String name : new String[]{"Garage", "Garage", ""}) {
            SaFlow.tap(a, R.id.sa_station_location_fab);
            Dialog add = ShadowDialog.getLatestDialog();
            ((EditText) add.findViewById(R.id.add_location_edittext)).setText(name);
            add.findViewById(R.id.add_location_add).performClick();
            AppHost.settle();
        }
        SiteAssessmentModel m = SaFlow.model(a);
        assertEquals(6, m.getLocationList().size());
        ListView list = (ListView) a.findViewById(R.id.sa_location_listview);
        // Choosing the new row sets it as the AP location, because the AP location card is the one
        // open.
        SaFlow.pick(list, "Garage");
        assertEquals("Garage", m.getApLocation());

        // long press, Delete
        final View row = list.getAdapter().getView(5, null, list);
        RoboMenuItem delete = new RoboMenuItem() {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                // Carries the row and position a context menu would report for a long press on row
                // 5.
                return new AdapterView.AdapterContextMenuInfo(row, 5, 0);
            }
        };
        // The item has only this title and the menu info, with no id set.
        delete.setTitle("Delete");
        // Sends the item through the activity's context-menu handling, as choosing Delete from a
        // long press would.
        a.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, delete);
        AppHost.settle();
        assertEquals(5, m.getLocationList().size());
        // Deleting the chosen location also clears the AP location. Without it, Start is disabled.
        assertNull(m.getApLocation());
        assertFalse(a.findViewById(R.id.sa_start_test_button).isEnabled());
    }

    @Test
    public void summaryFollowsTheDirectionAndHistogramsShowOnlyTheirOwnData() throws Exception {
        BaseActivity a = SaFlow.open();
        SaFlow.setUp(a, 0, 0, 1);
        ProgressActivity p = SaFlow.start(a);
        SaFlow.pick(p.findViewById(R.id.sequence_view_list), 0);
        ResultsActivity r = SaFlow.next(p, ResultsActivity.class);
        TestProfileResults first = SaFlow.results().results[0].results[0];
        View summary = fragment(r, 0).getView();
        // Rates are in bits per second and are shown rounded to Mbps. For example, 94,600,000
        // becomes "95 Mbps". traffic[0] is read as the downstream side and traffic[1] as the
        // upstream side.
        String down = Math.round(first.traffic[0].actualPayloadRate / 1e6f) + " Mbps";
        String up = Math.round(first.traffic[1].actualPayloadRate / 1e6f) + " Mbps";
        assertEquals(down, text(summary, R.id.actual_thru_mbps));
        assertEquals(View.VISIBLE, summary.findViewById(R.id.throughput_margin_table).getVisibility());
        // The direction switcher shows the upstream value in the same view.
        summary.findViewById(R.id.direction_switcher_button).performClick();
        assertEquals(up, text(summary, R.id.actual_thru_mbps));
        // the margin table is shown for the downstream only
        assertEquals(View.INVISIBLE, summary.findViewById(R.id.throughput_margin_table).getVisibility());

        // a saved result whose upstream has no PHY rates: switching to it empties the PHY histogram
        SiteAssessmentCloseout saved = SaFlow.results();
        // Clears only the upstream PHY histogram of the first profile before the closeout is
        // written to a file.
        saved.results[0].results[0].traffic[1].stal1.phyHistogram = null;
        File file = new File(p.getFilesDir(), "saved.ser");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(com.google.protobuf.nano.MessageNano.toByteArray(saved));
        }
        // ResultsActivity reads a saved closeout through the ResultsPath, Uuid and Sequence
        // extras. The Uuid is the profile's, taken from the live results.
        ResultsActivity old = Robolectric.buildActivity(ResultsActivity.class, new android.content.Intent(p, ResultsActivity.class)
                .putExtra("ResultsPath", file.getPath()).putExtra("Uuid", (long) first.profileUUID).putExtra("Sequence", 0))
                .setup().get();
        ((android.support.v4.view.ViewPager) old.findViewById(R.id.pager)).setCurrentItem(2);
        AppHost.settle();
        View histograms = fragment(old, 2).getView();
        assertTrue(sum(histograms, R.id.phy_histogram) > 0);
        histograms.findViewById(R.id.direction_switcher_button).performClick();
        // After the switch, the PHY histogram sums to 0 while the retransmit histogram still has
        // data. Each histogram draws only its own field of the upstream traffic.
        assertEquals(0, sum(histograms, R.id.phy_histogram));
        assertTrue(sum(histograms, R.id.retransmit_histogram) > 0);
    }

    @Test
    public void customerApRefusesAWrongPasswordAndTheLastCustomerSequenceCanGo() {
        BaseActivity a = SaFlow.open();
        // Sets up the customer-AP path with a password that the network does not accept.
        SaFlow.setUpThruAp(a, "not-the-password");
        ProgressActivity p = SaFlow.start(a);
        assertEquals(5, (int) SaFlow.results().results[0].state.state);
        assertEquals(1025, (int) SaFlow.results().results[0].state.thruAP[0].status);
        // The progress screen stops running, and the closeout records the state and thruAP status
        // asserted above.
        assertFalse(p.isRunning());

        // deleting the only customer-AP sequence while WFED sequences exist leaves an empty list
        SaFlow.tap(a, R.id.sa_configuration_card);
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.sa_configuration_listview);
        // In customer-AP mode the configuration list shows only customer-AP sequences, so group 0
        // is the only one there.
        list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.sa_config_delete).performClick();
        AppHost.settle();
        SaFlow.confirm();
        assertTrue(SaFlow.model(a).getThruApConfigs().isEmpty());
        // Both the model list and the adapter end up empty.
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }

    /**
     * Sequence names in list order, for comparing with expected lists.
     */
    private static List<String> names(List<SetSiteAssessmentArgs> configs) {
        List<String> out = new ArrayList<>();
        for (SetSiteAssessmentArgs c : configs) {
            out.add(c.name);
        }
        return out;
    }

    /** The profile list of the configuration being edited. */
    private static ListView editedProfiles(BaseActivity a) {
        // The plain sequence list also has a view with id sa_config_profile_list. Searching inside
        // the edit frame picks the editor's list.
        return (ListView) a.findViewById(R.id.sa_edit_config_profile_list_frame).findViewById(R.id.sa_config_profile_list);
    }

    /**
     * Only sets the text. Validation runs when the dialog's Done is clicked.
     */
    private static void set(Dialog d, int id, String value) {
        ((EditText) d.findViewById(id)).setText(value);
    }

    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** The results page at that tab position. */
    private static Fragment fragment(ResultsActivity r, int tab) {
        // Asks the pager's adapter for the fragment at that tab. The caller reads its view.
        return ((android.support.v4.app.FragmentPagerAdapter) ((android.support.v4.view.ViewPager)
                r.findViewById(R.id.pager)).getAdapter()).getItem(tab);
    }

    /** What a histogram draws: the sum of its bars. */
    private static int sum(View root, int id) {
        // Reads the private mYValues array of the histogram view through reflection and adds up
        // its entries. An empty or all-zero array gives 0, the value expected once the upstream
        // PHY data is cleared.
        int total = 0;
        for (int v : (int[]) ReflectionHelpers.getField(root.findViewById(id), "mYValues")) {
            total += v;
        }
        return total;
    }
}
