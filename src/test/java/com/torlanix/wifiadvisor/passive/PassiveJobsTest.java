/*
 * Walks through the single-ended analysis page by page using Passive's helpers. open launches the
 * app, points the Sniffer setting at a local receiver and taps the single-ended card. choose picks
 * a device, page swipes the pager and then advances the main looper's clock, and drawn collects
 * every string a view draws. Durations are multiples of the sweep, trend and spectral periods
 * defined by the radio constants, so each run lets whole reports arrive. Assertions check concrete
 * SSIDs, channels and dB values on screen, and compare successive states read back from WFADevice,
 * WFADetailedScan and WFASpectral.
 */
package com.torlanix.wifiadvisor.passive;

import static com.torlanix.stubs.AppHost.tap;
import static com.torlanix.wifiadvisor.passive.Passive.BSSID;
import static com.torlanix.wifiadvisor.passive.Passive.CHANNEL;
import static com.torlanix.wifiadvisor.passive.Passive.DEVICE;
import static com.torlanix.wifiadvisor.passive.Passive.SPECTRAL;
import static com.torlanix.wifiadvisor.passive.Passive.TRENDS;
import static com.torlanix.wifiadvisor.passive.Passive.drawn;
import static com.torlanix.wifiadvisor.passive.Passive.find;
import static com.torlanix.wifiadvisor.passive.Passive.page;
import static com.torlanix.wifiadvisor.passive.Passive.run;
import static com.torlanix.wifiadvisor.passive.Passive.ssids;
import static com.torlanix.wifiadvisor.passive.Passive.tapRow;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.RadioStandIn;
import com.torlanix.stubs.SnifferReceiver;
import com.torlanix.stubs.TabletScreen;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFADetailedScan;
import com.torlanix.wifiadvisor.commonnative.WFADevice;
import com.torlanix.wifiadvisor.commonnative.WFASpectral;
import com.torlanix.wifiadvisor.protobufs.nano.SpectralDataOuterClass.SpectralData;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.BSSDetailView;
import com.torlanix.wifiadvisor.ui.common.BSSViewGroup;
import com.torlanix.wifiadvisor.ui.common.ChannelDetailView;
import com.torlanix.wifiadvisor.ui.common.ChannelUtilizationViewGroup;
import com.torlanix.wifiadvisor.ui.common.SpectralBandwidthButton;
import com.torlanix.wifiadvisor.ui.common.SpectralMaxHoldSwitch;
import com.torlanix.wifiadvisor.ui.common.SpectralSamplesSpinner;
import com.torlanix.wifiadvisor.ui.common.SpectralViewGroup;
import com.torlanix.wifiadvisor.ui.common.TrendNoiseRSSIViewGroup;
import com.torlanix.wifiadvisor.ui.common.TrendSNRViewGroup;
import com.torlanix.wifiadvisor.ui.passive.TrendRSSISNRSwitch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The single-ended analysis, page by page, from the home screen's card on a registered, connected device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class PassiveJobsTest {
    /**
     * One passive sweep period: advancing the clock by this much lets a scan arrive before the
     * page is read.
     */
    private static final int SWEEP = RadioStandIn.PASSIVE_MS;

    @Test
    public void pagesWaitForAConnectedDeviceToBeChosen() {
        // With null, no device is chosen, so moving to any page but the device page must be
        // refused with a dialog.
        BaseActivity a = Passive.open(null);
        page(a, CHANNEL, 0);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(refused.getWindow().getDecorView()).contains(a.getString(R.string.no_device_selected)));
        ((AlertDialog) refused).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertEquals(DEVICE, Passive.pager(a).getCurrentItem());

        Passive.choose(a, "Lab AP");
        page(a, BSSID, SWEEP);
        // The latest dialog is still the earlier refusal, which shows that no new refusal appeared
        // once a device was chosen.
        assertSame(refused, ShadowDialog.getLatestDialog());
        assertEquals("Lab AP", WFADevice.getSelected().label());
        assertTrue(WFADevice.getSelected().isPassiveRunning());

        // Going back to the device page stops the passive run but keeps the selected device.
        page(a, DEVICE, SWEEP);
        assertEquals("Lab AP", WFADevice.getSelected().label());
        assertFalse(WFADevice.getSelected().isPassiveRunning());
    }

    @Test
    public void bssidPageShowsTheBandsBssesAndTheChosenOnesDetail() {
        BaseActivity a = Passive.open("Lab AP");
        View page = page(a, BSSID, SWEEP);
        List<String> listed = ssids(page, R.id.bssid_list_all);
        // The order is asserted as well, not just membership.
        assertEquals(asList("Torlanix-Corp", "Torlanix-Guest", "Lobby-Display", "CoffeeCorner", "DIRECT-5F-LaserJet",
                "Neighbor-Net", "[Hidden]", "Warehouse-Scanners"), listed);
        List<String> plot = drawn(find(page, BSSViewGroup.class));
        // The plot must draw every listed SSID and the RSSI Floor label, and must not draw
        // IoT-Hub, which is not in the list.
        assertTrue(plot.containsAll(listed) && plot.contains("RSSI Floor") && !plot.contains("IoT-Hub"));

        tapRow(page, R.id.bssid_list_all, "CoffeeCorner");
        // A further sweep gives the detail view time to redraw for the tapped row.
        run(SWEEP);
        // The detail shows BSSID, channel, mode, security, RSSI, noise and SNR, where 28 dB = -61
        // - (-89).
        assertTrue(drawn(find(page, BSSDetailView.class)).containsAll(asList("CoffeeCorner", "3C:84:6A:22:10:05",
                "Ch. 6", "802.11 b/g", "Open", "-61 dBm", "-89 dBm", "28 dB")));
    }

    @Test
    public void channelPageShowsUseAndNoiseAndTheChosenChannelsDetail() {
        BaseActivity a = Passive.open("Lab AP");
        View page = page(a, CHANNEL, SWEEP);
        View use = find(page, ChannelUtilizationViewGroup.class);
        // Utilization percentages and noise floors may be drawn anywhere on the page, so the whole
        // page is searched.
        assertTrue(drawn(page).containsAll(asList("46", "38", "41", "-89", "-91")));

        // bar skips ProgressBar children and returns the one whose getChannel(), called by
        // reflection, returns 6.
        Passive.bar(use, 6).performClick();
        run(SWEEP);
        List<String> detail = drawn(find(page, ChannelDetailView.class));
        assertTrue(detail.toString(), detail.containsAll(asList("Channel 6", "Score: 35", "Noise: -89 dBm", "Total Utilization: 38%")));
        // For channel 6, BSSes are split into those on the channel itself and those on overlapping
        // channels, each in its own list.
        assertEquals(asList("CoffeeCorner", "DIRECT-5F-LaserJet"), ssids(page, R.id.channel_list_match_bssids));
        assertEquals(asList("Lobby-Display", "Neighbor-Net"), ssids(page, R.id.channel_list_overlap_bssids));

        // Tapping near the plot's bottom-right corner turns the ZigBee overlay on, so the label
        // reads Hide ZigBee and channels 15 and 26 are drawn.
        tap(use, 0.91f, 0.99f);
        assertTrue(drawn(use).containsAll(asList("Hide ZigBee", "15", "26")));
    }

    @Test
    public void trendsPageFollowsTheChosenBss() {
        BaseActivity a = Passive.open("Lab AP");
        // A BSSID-page sweep comes first; with no BSS chosen yet, the trends page must still show
        // its select overlay.
        page(a, BSSID, SWEEP);
        View page = page(a, TRENDS, 0);
        View overlay = page.findViewById(R.id.ll_select_bssid_overlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        tapRow(page, R.id.bssid_list_trends, "CoffeeCorner");
        // Three trend periods are run so that the length check below can expect at least three
        // samples.
        run(3 * RadioStandIn.TREND_MS);
        WFADetailedScan trend = WFADetailedScan.getCurrent();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("3C:84:6A:22:10:05", trend.getBSS().id());
        assertTrue(trend.length() >= 3);
        for (int i = 0; i < trend.length(); i++) {
            // Each sample must stay within 2 dB of -61 dBm RSSI and within 1 dB of -89 dBm noise;
            // an RSSI of -63 gives |-63 + 61| = 2 and still passes.
            assertTrue(Math.abs(trend.rssiAt(i) + 61) <= 2 && Math.abs(trend.noiseAt(i) + 89) <= 1);
        }
        assertTrue(drawn(find(page, TrendNoiseRSSIViewGroup.class)).contains("RSSI: " + trend.lastRssi() + " dBm"));

        // Tapping the switch's right half changes the view to SNR, and one more period lets it
        // draw the latest value.
        tap(find(page, TrendRSSISNRSwitch.class), 0.75f, 0.5f);
        run(RadioStandIn.TREND_MS);
        assertTrue(drawn(find(page, TrendSNRViewGroup.class)).contains(trend.lastSnr() + " dB"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void spectralPageTracesTheChosenChannels() {
        BaseActivity a = Passive.open("Lab AP");
        // After two periods, the first frame spans 2402 to 2422 MHz in 64 bins, a 20 MHz window
        // whose centre, 2412 MHz, is drawn as a label.
        View page = page(a, SPECTRAL, 2 * RadioStandIn.SPECTRAL_MS);
        SpectralViewGroup graph = (SpectralViewGroup) page.findViewById(R.id.se_spectral_graph);
        SpectralData frame = graph.getSpectralData();
        assertEquals(asList(2402, 2422, 64), asList(frame.startFreq, frame.endFreq, frame.avg.length));
        assertTrue(drawn(graph).containsAll(asList("Avg:", "Max:", "2412MHz", "Show ZigBee")));
        assertEquals(asList("Torlanix-Corp", "Torlanix-Guest"), ssids(page, R.id.bssid_list_match_spectral));

        // The wider bandwidth spans 2402 to 2482 MHz, 80 MHz in 256 bins: four times the width
        // with four times the 64 bins.
        tap(find(page, SpectralBandwidthButton.class), 0.83f, 0.5f);
        run(4 * RadioStandIn.SPECTRAL_MS);
        frame = graph.getSpectralData();
        assertEquals(asList(2402, 2482, 256), asList(frame.startFreq, frame.endFreq, frame.avg.length));

        // frame still holds the data from before the reset; afterwards at least one bin of the new
        // maxima must be below the held maximum it replaced.
        page.findViewById(R.id.resethold_spectral_textView).performClick();
        run(RadioStandIn.SPECTRAL_MS);
        int lower = 0;
        for (int i = 0; i < frame.max.length; i++) {
            lower += graph.getSpectralData().max[i] < frame.max[i] ? 1 : 0;
        }
        assertTrue(lower > 0);

        Spinner samples = find(page, SpectralSamplesSpinner.class);
        // Choosing 5 samples restarts averaging, so periodIteration must fall below its value from
        // before the change.
        samples.setSelection(((ArrayAdapter<Integer>) samples.getAdapter()).getPosition(5));
        int before = graph.getSpectralData().periodIteration;
        run(RadioStandIn.SPECTRAL_MS);
        assertEquals(5, WFASpectral.get().getSampleCount());
        assertTrue(graph.getSpectralData().periodIteration < before);

        // With max hold off, the graph no longer draws the Max: label.
        find(page, SpectralMaxHoldSwitch.class).performClick();
        AppHost.settle();
        assertFalse(drawn(graph).contains("Max:"));

        // Once stopped, no new SpectralData is published, so two periods later getSpectralData
        // still returns the same instance.
        page.findViewById(R.id.se_spectral_stop).performClick();
        frame = graph.getSpectralData();
        run(2 * RadioStandIn.SPECTRAL_MS);
        assertSame(frame, graph.getSpectralData());
    }

    @Test
    public void snifferSendsEachScanToItsReceiver() throws Exception {
        // This test's own receiver replaces the one set by open, so it can read the posts; the
        // finally block stops it even when the test fails.
        SnifferReceiver receiver = new SnifferReceiver();
        try {
            BaseActivity a = Passive.open("Lab AP");
            a.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                    .putString("snifferUrl", receiver.url("/posts/5g")).commit();
            // Two sweeps give the Sniffer time to post, and await allows up to 5000 ms for a body
            // at that path.
            page(a, BSSID, 2 * SWEEP);
            JSONObject scan = new JSONObject(receiver.await("/posts/5g", 5000));
            // The posted scan must match the BSSID page: 8 BSSes with CoffeeCorner at index 3, and
            // a channel entry carrying utilization 38, the figure the channel page shows for
            // channel 6.
            assertEquals(8, scan.getJSONArray("bssids").length());
            assertEquals("CoffeeCorner", scan.getJSONArray("bssids").getJSONObject(3).getString("ssid"));
            assertEquals(38, scan.getJSONArray("channels").getJSONObject(5).getInt("util"));
            int purple = a.getResources().getColor(R.color.torlanix_purple);
            // The colour int is ARGB, so shifting by 16 and 8 and masking with 255 yields red,
            // green and blue; for example, 0xFF6A1B9A gives rgb(106,27,154).
            assertEquals(String.format("rgb(%d,%d,%d)", (purple >> 16) & 255, (purple >> 8) & 255, purple & 255),
                    scan.getString("torlanixPurple"));
        } finally {
            receiver.stop();
        }
    }
}
