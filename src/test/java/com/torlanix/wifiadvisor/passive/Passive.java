package com.torlanix.wifiadvisor.passive;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.SnifferReceiver;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFABSS;
import com.torlanix.wifiadvisor.commonnative.WFADevice;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.BSSListView;
import com.torlanix.wifiadvisor.ui.common.BSSSortView;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The single-ended analysis as a user reaches it (home card, pager pages) and what its pages show. */
final class Passive {
    static final int DEVICE = 0, BSSID = 1, CHANNEL = 2, TRENDS = 3, SPECTRAL = 4;

    private Passive() {
    }

    /** The analysis starts the Sniffer: its setting points it at a receiver on this machine. */
    private static final SnifferReceiver SNIFFER = new SnifferReceiver();

    /** Starts the app, opens the single-ended card and, if a label is given, chooses that device. */
    static BaseActivity open(String device) {
        BaseActivity a = AppHost.<BaseActivity>launch().get();
        a.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                .putString("snifferUrl", SNIFFER.url("/posts/5g")).commit();
        a.findViewById(R.id.single_ended_card).performClick();
        AppHost.settle();
        if (device != null) {
            choose(a, device);
        }
        return a;
    }

    /** Taps the device's row on the device page. */
    static void choose(BaseActivity a, String label) {
        ListView devices = (ListView) a.findViewById(R.id.choose_device_listview);
        for (int i = 0; i < devices.getCount(); i++) {
            if (((WFADevice) devices.getItemAtPosition(i)).label().equals(label)) {
                devices.performItemClick(devices.getChildAt(i), i, i);
                AppHost.settle();
            }
        }
    }

    /** The first view of that class under the root. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The bar a channel plot draws for that channel. */
    static View bar(View plot, int channel) {
        ViewGroup group = (ViewGroup) plot;
        for (int i = 0; i < group.getChildCount(); i++) {
            View bar = group.getChildAt(i);
            if (!(bar instanceof ProgressBar) && (int) ReflectionHelpers.callInstanceMethod(bar, "getChannel") == channel) {
                return bar;
            }
        }
        return null;
    }

    static ViewPager pager(BaseActivity a) {
        return (ViewPager) a.findViewById(R.id.pager);
    }

    /** Swipes to a page and lets the device report for that long. */
    static View page(BaseActivity a, int page, long ms) {
        pager(a).setCurrentItem(page);
        AppHost.settle();
        run(ms);
        return ((FragmentPagerAdapter) pager(a).getAdapter()).getItem(page).getView();
    }

    static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
        AppHost.settle();
    }

    static BSSListView list(View page, int sortView) {
        return ((BSSSortView) page.findViewById(sortView)).getListView();
    }

    /** The SSIDs of a BSS list, in the order it shows them. */
    static List<String> ssids(View page, int sortView) {
        List<String> out = new ArrayList<>();
        BSSListView list = list(page, sortView);
        for (int i = 0; i < list.getCount(); i++) {
            out.add(((WFABSS) list.getItemAtPosition(i)).ssid());
        }
        return out;
    }

    /** Taps the row of that SSID in a BSS list. */
    static void tapRow(View page, int sortView, String ssid) {
        BSSListView list = list(page, sortView);
        int i = ssids(page, sortView).indexOf(ssid);
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
        AppHost.settle();
    }

    /** The text a view draws on its canvas, children included. */
    static List<String> drawn(View v) {
        final List<String> out = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }
        };
        v.draw(canvas);
        return out;
    }
}
