package com.torlanix.wifiadvisor.smartchannel;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.DeviceStandIn;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFADevice;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.jobmanagerdatabase.JobDataSource;
import com.torlanix.wifiadvisor.protobufs.nano.LocationListOuterClass.LocationList;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass.BSSIDScanResult;
import com.torlanix.wifiadvisor.ui.BaseActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The Smart Channel Wizard as a user reaches it (home card, device, BSSID, pager pages) and what it shows. */
public final class Scw {
    static final int SUMMARY = 0, DEVICES = 1, TREND = 2, SPECTRAL = 3, SAVE = 4;
    static final String LAB_AP = "00:1A:7D:DA:71:01";

    static ActivityController<BaseActivity> app;

    private Scw() {
    }

    /** Starts the app, opens the Smart Channel card and, if a label is given, chooses that device. */
    static BaseActivity open(String device) {
        return open(AppHost.launch(), device);
    }

    /** On the home screen of the app that was launched, opens the Smart Channel card and chooses that device. */
    static BaseActivity open(ActivityController<BaseActivity> launched, String device) {
        app = launched;
        BaseActivity a = app.get();
        a.findViewById(R.id.sc_wizard_card).performClick();
        AppHost.settle();
        if (device != null) {
            ListView devices = (ListView) a.findViewById(R.id.choose_device_listview);
            for (int i = 0; i < devices.getCount(); i++) {
                if (((WFADevice) devices.getItemAtPosition(i)).label().equals(device)) {
                    devices.performItemClick(devices.getChildAt(i), i, i);
                    AppHost.settle();
                }
            }
        }
        return a;
    }

    /** Opens the wizard on Lab AP and taps that SSID's row: the tracker runs for a few periods. */
    static BaseActivity track(String ssid) {
        return track(AppHost.launch(), ssid);
    }

    static BaseActivity track(ActivityController<BaseActivity> launched, String ssid) {
        BaseActivity a = open(launched, "Lab AP");
        tapBssid(a, ssid);
        run(3000);
        return a;
    }

    /**
     * From the home screen, tracks that SSID on Lab AP, adds the spectral capture and saves the report with those
     * notes to the job with that circuit ID, or to a new job (null); the app then opens the Job Manager. The job, as
     * the database holds it.
     */
    public static Job saveToJob(ActivityController<BaseActivity> launched, String ssid, String notes, String circuit)
            throws Exception {
        BaseActivity a = track(launched, ssid);
        click(page(a, SPECTRAL, 2000).findViewById(R.id.add_to_job_button));
        View save = page(a, SAVE, 1000);
        Fragment saver = ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.pager)).getAdapter()).getItem(SAVE);
        ((EditText) save.findViewById(R.id.notes)).setText(notes);
        RecyclerView jobs = (RecyclerView) save.findViewById(R.id.job_list);
        if (circuit == null) {
            click(jobs.getChildAt(0));
        } else {
            tap(jobs, circuit);
        }
        click(save.findViewById(R.id.save_to_job));
        run(1000);
        app.pause().newIntent(shadowOf(a).getNextStartedActivity()).resume();
        AppHost.settle();
        JobDataSource db = new JobDataSource(a);
        db.open();
        return db.getJob(((Job) ReflectionHelpers.getField(saver, "mJob")).getId());
    }

    /** The SSIDs of the BSSID list, in the order it shows them. */
    static List<String> bssids(BaseActivity a) {
        List<String> out = new ArrayList<>();
        ListView list = (ListView) a.findViewById(R.id.bssid_listview);
        for (int i = 0; i < list.getCount(); i++) {
            out.add(((BSSIDScanResult) list.getItemAtPosition(i)).ssidString);
        }
        return out;
    }

    static void tapBssid(BaseActivity a, String ssid) {
        ListView list = (ListView) a.findViewById(R.id.bssid_listview);
        int i = bssids(a).indexOf(ssid);
        list.performItemClick(list.getChildAt(i), i, i);
        AppHost.settle();
    }

    /** Swipes to a page and lets the device report for that long. */
    static View page(BaseActivity a, int page, long ms) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        pager.setCurrentItem(page);
        AppHost.settle();
        run(ms);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
        AppHost.settle();
    }

    /** Taps the (first) view showing that text, or its nearest clickable parent. */
    static void tap(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        if (v == null) {
            throw new AssertionError("nothing shows \"" + text + "\" in " + AppHost.texts(root));
        }
        v.performClick();
        AppHost.settle();
    }

    /** Taps the row of a list that shows that text. */
    static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no row shows \"" + text + "\" in " + AppHost.texts(list));
    }

    static void click(View v) {
        v.performClick();
        AppHost.settle();
    }

    static View find(View view, String text) {
        return AppHost.find(view, text);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static List<String> dialogTexts() {
        return AppHost.texts(dialog().getWindow().getDecorView());
    }

    /** What a summary or channel cell shows: its value, then "warn" or "check" for its mark. */
    static String cell(View root, String title) {
        View cell = (View) find(root, title).getParent();
        boolean summary = cell.findViewById(R.id.sc_ap_summary_cell_value) != null;
        TextView value = (TextView) cell.findViewById(summary ? R.id.sc_ap_summary_cell_value : R.id.sc_channel_cell_value);
        ImageView mark = (ImageView) cell.findViewById(summary ? R.id.sc_ap_summary_cell_image : R.id.sc_channel_cell_image);
        int res = mark.getDrawable() == null ? 0 : shadowOf(mark.getDrawable()).getCreatedFromResId();
        return value.getText() + (res == R.drawable.warn_mark ? " warn" : res == R.drawable.check_mark ? " check" : "");
    }

    static String text(Object root, int id) {
        View v = root instanceof View ? ((View) root).findViewById(id) : ((BaseActivity) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Types the value into the open entry dialog and saves it. */
    static void enter(String value) {
        ((EditText) dialog().findViewById(R.id.sc_threshold_entry_value)).setText(value);
        click(dialog().findViewById(R.id.sc_threshold_entry_save));
    }

    static String lastUsed(Context c) {
        return c.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("LastUsedSCWConfig", null);
    }

    /** Checks a location in the mark dialog and presses one of its buttons (mark, delete). */
    static void mark(String location, int button) {
        ListView list = ((AlertDialog) dialog()).getListView();
        AppHost.settle();
        tapRow(list, location);
        click(((AlertDialog) dialog()).getButton(button));
    }

    /** The locations the device keeps. */
    static List<String> locations() {
        List<String> out = new ArrayList<>();
        for (LocationList.Location l : WFASIPeer.get().getLocationList().locations) {
            out.add(l.name);
        }
        return out;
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

    /** The text a view draws on its canvas, children included. */
    static List<String> drawn(View v) {
        final List<String> out = new ArrayList<>();
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }
        });
        return out;
    }

    static String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
    }

    static int deviceTest() {
        return DeviceStandIn.get().find(LAB_AP).test;
    }
}
