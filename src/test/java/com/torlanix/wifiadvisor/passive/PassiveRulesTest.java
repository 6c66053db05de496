/*
 * Opens the single-ended BSSID and channel pages for the Lab AP on a tablet-sized Robolectric
 * screen, using the Passive helpers, and lets one scan sweep elapse after each action before
 * reading the views. Results are read only through what the pages show: list row texts via ssids,
 * the strings a view draws via drawn, and the visible range of a list. Actions are taps at
 * fractions of a control's width, clicks on utilisation bars, and row taps. In the RSSI floor
 * test, the page picks up a changed preference only after another sweep, without being reopened.
 */
package com.torlanix.wifiadvisor.passive;

import static com.torlanix.stubs.AppHost.tap;
import static com.torlanix.wifiadvisor.passive.Passive.BSSID;
import static com.torlanix.wifiadvisor.passive.Passive.CHANNEL;
import static com.torlanix.wifiadvisor.passive.Passive.drawn;
import static com.torlanix.wifiadvisor.passive.Passive.find;
import static com.torlanix.wifiadvisor.passive.Passive.page;
import static com.torlanix.wifiadvisor.passive.Passive.run;
import static com.torlanix.wifiadvisor.passive.Passive.ssids;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.torlanix.stubs.RadioStandIn;
import com.torlanix.stubs.TabletScreen;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.BSSSortButton;
import com.torlanix.wifiadvisor.ui.common.BandScanSwitch;
import com.torlanix.wifiadvisor.ui.common.ChannelDetailView;
import com.torlanix.wifiadvisor.ui.common.ChannelUtilizationViewGroup;
import com.torlanix.wifiadvisor.ui.common.ZigbeeSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The rules the single-ended pages rest on: sorting, the RSSI floor, the best channels, the band switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class PassiveRulesTest {
    /**
     * Time allowed to pass after each action so that the page shows a completed scan. It is taken
     * from RadioStandIn.PASSIVE_MS.
     */
    private static final int SWEEP = RadioStandIn.PASSIVE_MS;

    @Test
    public void bssListSortsByNameOrBySignal() {
        View page = page(Passive.open("Lab AP"), BSSID, SWEEP);
        View sort = find(page, BSSSortButton.class);
        // A tap at the middle of the sort button gives name order. The expected list puts
        // "[Hidden]" ahead of every name that starts with a letter.
        tap(sort, 0.5f, 0.5f);
        assertEquals(asList("[Hidden]", "CoffeeCorner", "DIRECT-5F-LaserJet", "Lobby-Display", "Neighbor-Net",
                "Torlanix-Corp", "Torlanix-Guest", "Warehouse-Scanners"), ssids(page, R.id.bssid_list_all));
        // A tap near the right edge switches the same list, on the same page, to the order given
        // by the scanned signal levels.
        tap(sort, 0.9f, 0.5f);
        assertEquals(asList("Torlanix-Corp", "Torlanix-Guest", "Neighbor-Net", "CoffeeCorner", "[Hidden]",
                "DIRECT-5F-LaserJet", "Warehouse-Scanners", "Lobby-Display"), ssids(page, R.id.bssid_list_all));
    }

    @Test
    public void bssesAtOrBelowTheRssiFloorAreLeftOut() {
        BaseActivity a = Passive.open("Lab AP");
        // as the Global Settings screen stores the floor
        a.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putInt("RSSIFLOOR", -76).commit();
        // With the floor at -76, IoT-Hub is missing. At -77 it appears, so its level is exactly
        // -76, and a BSS sitting exactly on the floor is dropped.
        View page = page(a, BSSID, SWEEP);
        assertFalse(ssids(page, R.id.bssid_list_all).contains("IoT-Hub"));
        a.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putInt("RSSIFLOOR", -77).commit();
        // No reopen is needed. The next sweep reads the lowered floor.
        run(SWEEP);
        assertTrue(ssids(page, R.id.bssid_list_all).contains("IoT-Hub"));
        // FarAway-2G is still left out at -77, so its level is at or below that floor.
        assertFalse(ssids(page, R.id.bssid_list_all).contains("FarAway-2G"));
    }

    @Test
    public void bestChannelsAreShownPerWidthBestFirst() {
        BaseActivity a = Passive.open("Lab AP");
        View page = page(a, CHANNEL, SWEEP);
        View use = find(page, ChannelUtilizationViewGroup.class);
        // Clicking bar 6 of the utilisation view opens that channel's detail. Its groups come out
        // as three single channels, then three pairs, each set best first.
        Passive.bar(use, 6).performClick();
        run(SWEEP);
        // channels() drops every drawn string that is not digits joined by '+', so width labels do
        // not enter the comparison.
        assertEquals(asList("5", "4", "8", "5+9", "4+8", "3+7"), channels(drawn(find(page, ChannelDetailView.class))));

        // Three quarters across the band switch selects the other band. Channel 36 is only clicked
        // after this rescan.
        tap(find(page, BandScanSwitch.class), 0.75f, 0.5f);
        run(SWEEP);
        Passive.bar(use, 36).performClick();
        run(SWEEP);
        List<String> detail = drawn(find(page, ChannelDetailView.class));
        assertTrue(detail.contains("80MHz"));
        // Three widths, three groups each: singles, then pairs, then groups of four for the 80MHz
        // label asserted above.
        assertEquals(asList("120", "124", "116", "116+120", "124+128", "140+144", "116+120+124+128",
                "132+136+140+144", "100+104+108+112"), channels(detail));
    }

    @Test
    public void bandSwitchRescansTheOtherBand() {
        View page = page(Passive.open("Lab AP"), BSSID, SWEEP);
        View band = find(page, BandScanSwitch.class);
        // Tapping at three quarters of the width rescans the other band. The list then holds seven
        // networks, with names that differ from the first band's.
        tap(band, 0.75f, 0.5f);
        run(SWEEP);
        assertEquals(asList("Torlanix-Corp", "Torlanix-Guest", "Conference", "Lab-DFS", "[Hidden]", "Neighbor-Net-5G",
                "Streaming"), ssids(page, R.id.bssid_list_all));
        // The Zigbee switch is hidden while this band is shown, and is visible again after the
        // switch back.
        assertEquals(View.INVISIBLE, find(page, ZigbeeSwitch.class).getVisibility());
        run(2000);
        // Tapping at a quarter of the width returns to the first band. Its eight entries match the
        // count in the sort test.
        tap(band, 0.25f, 0.5f);
        run(SWEEP);
        assertEquals(8, ssids(page, R.id.bssid_list_all).size());
        assertEquals(View.VISIBLE, find(page, ZigbeeSwitch.class).getVisibility());
    }

    @Test
    public void aBssChosenOnOnePageIsScrolledIntoViewOnTheOthers() {
        BaseActivity a = Passive.open("Lab AP");
        View bssids = page(a, BSSID, SWEEP);
        View channels = page(a, CHANNEL, SWEEP);
        // Channel 11's detail lists the BSSes on that channel. Tapping one of them there is what
        // selects it for the BSSID page.
        Passive.bar(find(channels, ChannelUtilizationViewGroup.class), 11).performClick();
        run(SWEEP);
        Passive.tapRow(channels, R.id.channel_list_match_bssids, "Warehouse-Scanners");
        run(SWEEP);
        ListView list = Passive.list(bssids, R.id.bssid_list_all);
        int row = ssids(bssids, R.id.bssid_list_all).indexOf("Warehouse-Scanners");
        // The chosen row must lie between the first and last visible positions of the BSSID list,
        // which was opened before the selection.
        assertTrue(list.getFirstVisiblePosition() <= row && row <= list.getLastVisiblePosition());
    }

    /** The channel groups a channel detail lists, in order. */
    private static List<String> channels(List<String> drawn) {
        List<String> out = new ArrayList<>();
        for (String s : drawn) {
            // Keeps digits optionally joined by '+'. For example, "116+120" stays and "80MHz" is
            // dropped. Drawing order is preserved.
            if (s.matches("\\d+(\\+\\d+)*")) {
                out.add(s);
            }
        }
        return out;
    }
}
