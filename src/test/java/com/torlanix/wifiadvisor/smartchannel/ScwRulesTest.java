/*
 * Checks the Smart Channel wizard's rules through its screens under Robolectric. A saved
 * configuration's thresholds set the warn and check marks and the recommendation list.
 * Configuration files get numbered names and clamped values, and the factory default cannot be
 * edited. Location marks are seeded once, and each mark takes the trend sample at its time. Each
 * test drives the activity through the Scw helpers, then reads back shown texts, saved preferences
 * or the trend results held by WFASIPeer.
 */
package com.torlanix.wifiadvisor.smartchannel;

import static com.torlanix.wifiadvisor.smartchannel.Scw.cell;
import static com.torlanix.wifiadvisor.smartchannel.Scw.click;
import static com.torlanix.wifiadvisor.smartchannel.Scw.dialog;
import static com.torlanix.wifiadvisor.smartchannel.Scw.page;
import static com.torlanix.wifiadvisor.smartchannel.Scw.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.TabletScreen;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.BSSTrendResultsOuterClass.BSSTrendResult;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass.FullDeviceInfo;
import com.torlanix.wifiadvisor.protobufs.nano.SCWTaggedLocationsOuterClass.SCWTaggedLocations.SCWLocation;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.ConfigurationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the wizard's jobs rest on: thresholds to marks, configuration files, locations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class ScwRulesTest {

    @Test
    public void theThresholdsSentDecideTheMarksAndRecommendations() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        ConfigurationModel strict = ConfigurationModel.getDefault("Strict");
        strict.setRssi(-40);
        strict.setNoise(-95);
        strict.setSnr(50);
        strict.setMaxChannelUtilization(60);
        strict.setMaxCoChannelAP(0);
        strict.setMaxAdjacentAP(1);
        ConfigurationModel.saveConfiguration(strict, c);
        // The LastUsedSCWConfig preference names the configuration the wizard starts with.
        // commit() writes it synchronously, so it is in place before Scw.track opens the wizard.
        c.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString("LastUsedSCWConfig", "Strict").commit();
        BaseActivity a = Scw.track("Torlanix-Guest");
        View summary = page(a, Scw.SUMMARY, 1000);
        // The patterns fix the tens digit and the mark but let the sampled reading vary: -43 dBm
        // warn matches, while a reading in that range without the warn mark fails.
        assertTrue(cell(summary, "RSSI").matches("-4\\d dBm warn"));
        assertTrue(cell(summary, "Noise").matches("-9\\d dBm warn"));
        assertTrue(cell(summary, "SNR").matches("4\\d dB warn"));
        assertTrue(cell(summary, "Channel Utilization").matches("4\\d % check"));
        View co = a.findViewById(R.id.sc_ap_summary_co_list);
        View adj = a.findViewById(R.id.sc_ap_summary_adj_list);
        // With a co-channel maximum of 0 and an adjacent maximum of 1, one co-channel AP (1 > 0)
        // and two adjacent APs (2 > 1) each exceed their limit and are marked warn.
        assertEquals(asList("1 warn", "2 check", "2 warn"), asList(cell(co, "APs"), cell(co, "Stations"), cell(adj, "APs")));
        // The recommendation titles must match exactly and in this order, so any change in how the
        // recommendations are sorted fails here.
        assertEquals(titles(a, R.string.sc_recommendation_title_not_best_channel, R.string.sc_recommendation_title_high_co_ap,
                R.string.sc_recommendation_title_high_adj_ap, R.string.sc_recommendation_title_low_rssi,
                R.string.sc_recommendation_title_high_noise, R.string.sc_recommendation_title_low_snr),
                AppHost.texts(a.findViewById(R.id.sc_recommendation_list)));

        // Back, OK: the tracker stops; an open legacy BSS on a busier channel is tracked next.
        a.onBackPressed();
        // Confirming the stop prompt leaves the peer reporting FullDeviceInfo.NONE as its device
        // test.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(FullDeviceInfo.NONE, Scw.deviceTest());
        Scw.tapBssid(a, "CoffeeCorner");
        summary = page(a, Scw.SUMMARY, 3000);
        adj = a.findViewById(R.id.sc_ap_summary_adj_list);
        assertEquals(asList("Open warn", "54 Mbps warn", "b, g"),
                asList(cell(summary, "Security"), cell(summary, "Max PHY Rate"), cell(summary, "802.11 Standard")));
        assertEquals("1 check", cell(adj, "Legacy a/b/g Devices"));
        // containsAll checks only that these two titles are among the recommendations, not where
        // they stand.
        assertTrue(AppHost.texts(a.findViewById(R.id.sc_recommendation_list)).containsAll(titles(a,
                R.string.sc_recommendation_title_security_none, R.string.sc_recommendation_title_low_phy_rate)));
    }

    @Test
    public void configurationFilesAreNumberedClampedCancelledAndTheFactoryDefaultIsFixed() {
        BaseActivity a = Scw.open(null);
        click(a.findViewById(R.id.sc_config_add));
        click(a.findViewById(R.id.sc_configuration_min_rssi));
        Scw.enter("-120");
        click(a.findViewById(R.id.sc_configuration_min_snr));
        Scw.enter("many");
        // The -120 entry is shown as -100 dBm, and the non-numeric SNR entry falls back to 0 dB.
        assertEquals(asList("-100 dBm", "0 dB"), asList(text(a.findViewById(R.id.sc_configuration_min_rssi), R.id.sc_threshold_value),
                text(a.findViewById(R.id.sc_configuration_min_snr), R.id.sc_threshold_value)));
        click(a.findViewById(R.id.sc_configuration_save));
        click(a.findViewById(R.id.sc_config_add));
        // The first saved file took Configuration 000, so the next new draft is numbered 001.
        assertEquals("Configuration 001", text(a, R.id.sc_configuration_name));
        click(a.findViewById(R.id.sc_thresholds_name_layout));
        Scw.enter("Configuration 000");
        assertEquals(a.getString(R.string.sc_threshold_error_name_exists_title), Scw.dialogTexts().get(0));
        // Dismissing the name-exists error leaves the draft's name unchanged.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Configuration 001", text(a, R.id.sc_configuration_name));
        click(a.findViewById(R.id.sc_configuration_cancel));
        assertEquals("Configuration 000", text(a, R.id.sc_current_configuration_name));
        // Cancelling the second draft keeps the first file current, and that file holds -100
        // rather than the -120 that was typed.
        assertEquals(-100, ConfigurationModel.loadConfiguration(a, "Configuration 000").getRssi());

        // Back home and in again: the last configuration used is the one shown.
        a.onBackPressed();
        AppHost.settle();
        click(a.findViewById(R.id.sc_wizard_card));
        assertEquals("Configuration 000", text(a, R.id.sc_current_configuration_name));
        click(a.findViewById(R.id.sc_config_change));
        // Picks Factory Default from the chooser list, then dismisses the chooser dialog itself.
        Scw.tapRow((ListView) dialog().findViewById(R.id.sc_config_listview), "Factory Default");
        dialog().dismiss();
        click(a.findViewById(R.id.sc_config_edit));
        assertFalse(a.findViewById(R.id.sc_configuration_save).isShown());
        // Keeps the latest dialog so the next assertion can show that tapping a threshold of the
        // factory default opens no new editor.
        Dialog before = dialog();
        click(a.findViewById(R.id.sc_configuration_min_rssi));
        assertSame(before, dialog());
    }

    @Test
    public void locationsAreSeededOnceEmptyNamesAndUncheckedMarksDoNothingAndATagTakesItsSample() {
        BaseActivity a = Scw.track("Torlanix-Guest");
        View trend = page(a, Scw.TREND, 3000);
        click(trend.findViewById(R.id.mark_location_button));
        AlertDialog marks = (AlertDialog) dialog();
        // Neither OK with nothing checked nor the neutral button closes the marks dialog.
        click(marks.getButton(DialogInterface.BUTTON_POSITIVE));
        click(marks.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertTrue(marks.isShowing());
        click(marks.getButton(DialogInterface.BUTTON_NEGATIVE));
        // The negative button leads to a second dialog, which is confirmed here. After that, no
        // tag has been recorded and only the four seeded locations are listed.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(asList("Living Room", "Kitchen", "Office", "Bedroom"), Scw.locations());
        assertEquals(0, WFASIPeer.get().getCurrentSCWTrendResults().tags.locationTags.length);

        click(trend.findViewById(R.id.mark_location_button));
        // Each press builds a new marks dialog rather than showing the old one again.
        assertNotSame(marks, dialog());
        Scw.mark("Office", DialogInterface.BUTTON_POSITIVE);
        BSSTrendResult t = WFASIPeer.get().getCurrentSCWTrendResults();
        SCWLocation office = t.tags.locationTags[0];
        // binarySearch needs timeStamp in ascending order, and the tag's time must be one of the
        // sampled times. A negative index would make the array reads below throw.
        int at = Arrays.binarySearch(t.timeStamp, office.timestamp);
        assertEquals(asList(t.rssi[at], t.snr[at]), asList(office.rssi, office.snr));
        // Opening the marks dialog a second time did not seed the locations again.
        assertEquals(4, Scw.locations().size());
    }

    /**
     * Resolves string resource ids into their texts, keeping the given order, so they can be
     * compared with the shown recommendation titles.
     */
    private static List<String> titles(Context c, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            out.add(c.getString(id));
        }
        return out;
    }
}
