package com.torlanix.wifiadvisor.siteassessment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.torlanix.stubs.AppHost;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass.SiteAssessmentCloseout;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.MultiButton;
import com.torlanix.wifiadvisor.ui.siteassessmentsetup.SiteAssessmentModel;
import com.torlanix.wifiadvisor.ui.siteassessmentsetup.SiteAssessmentParentFragment;
import com.torlanix.wifiadvisor.ui.siteassessmentprogress.ProgressActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The steps a user takes through the two-ended site assessment, shared by the area's tests. */
final class SaFlow {
    private SaFlow() {
    }

    /** Launches the app and opens the home screen's two-ended card. */
    static BaseActivity open() {
        BaseActivity a = AppHost.<BaseActivity>launch().get();
        tap(a, R.id.two_ended_card);
        return a;
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        AppHost.settle();
    }

    static void pick(View list, int position) {
        AdapterView<?> l = (AdapterView<?>) list;
        l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
        AppHost.settle();
    }

    /** The device list of the AP (sa_ap_linearlayout) or station (sa_station_linearlayout) column. */
    static View devices(Activity a, int column) {
        return a.findViewById(column).findViewById(R.id.device_management_listview);
    }

    /** Lab AP as the AP, Lab Station as the station, a configuration, AP and station locations. */
    static void setUp(BaseActivity a, int config, int apLocation, int stationLocation) {
        pick(devices(a, R.id.sa_ap_linearlayout), 0);
        pick(devices(a, R.id.sa_station_linearlayout), 1);
        tap(a, R.id.sa_configuration_card);
        ((ExpandableListView) a.findViewById(R.id.sa_configuration_listview)).expandGroup(config);
        AppHost.settle();
        tap(a, R.id.sa_ap_location_card);
        pick(a.findViewById(R.id.sa_location_listview), apLocation);
        tap(a, R.id.sa_station_location_card);
        pick(a.findViewById(R.id.sa_location_listview), stationLocation);
    }

    /** Lets the devices work for that long (the main looper's clock). */
    static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** The activity the app started last of that class, as Android would start it. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                T started = Robolectric.buildActivity(cls, intent).setup().get();
                AppHost.settle();
                return started;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " started");
    }

    /** Starts the test and follows it to the progress screen, where the first location runs to its end. */
    static ProgressActivity start(BaseActivity a) {
        tap(a, R.id.sa_start_test_button);
        run(1000);
        ProgressActivity p = next(a, ProgressActivity.class);
        run(2000);
        return p;
    }

    /** Answers yes to the confirmation shown last. */
    static void confirm() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
    }

    static String text(Activity a) {
        return AppHost.texts(a.getWindow().getDecorView()).toString();
    }

    static String text(android.app.Dialog d) {
        return AppHost.texts(d.getWindow().getDecorView()).toString();
    }

    static SiteAssessmentModel model(BaseActivity a) {
        return ((SiteAssessmentParentFragment) a.getSupportFragmentManager()
                .findFragmentByTag(SiteAssessmentParentFragment.class.getSimpleName())).getModel();
    }

    /** The results the station reports, as the app reads them. */
    static SiteAssessmentCloseout results() {
        return WFASIPeer.get().getSiteAssessmentResults();
    }

    /** Picks the row of a list whose text is that, as a user taps it. */
    static void pick(View list, String row) {
        AdapterView<?> l = (AdapterView<?>) list;
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            if (AppHost.texts(l.getAdapter().getView(i, null, l)).contains(row)) {
                pick(list, i);
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    /** Chooses a customer network of the scan list and gives its password. */
    static void network(Activity a, String ssid, String password) {
        pick(a.findViewById(R.id.sa_wifi_listview), ssid);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.sa_wifi_password_edittext)).setText(password);
        d.findViewById(R.id.sa_wifi_password_done).performClick();
        AppHost.settle();
    }

    /** Through the customer's AP: the station, and the customer's network on each band. */
    static void setUpThruAp(BaseActivity a, String password) {
        tap(a, R.id.sa_customer_ap_faux);
        pick(devices(a, R.id.sa_station_linearlayout), 1);
        tap(a, R.id.sa_wifi_card);
        run(3000);
        network(a, "Torlanix-Guest", password);
        ((MultiButton) a.findViewById(R.id.wifi_band_toggler)).setSelection(1);
        run(3000);
        network(a, "Torlanix-Guest", password);
        tap(a, R.id.sa_configuration_card);
        ((ExpandableListView) a.findViewById(R.id.sa_configuration_listview)).expandGroup(0);
        AppHost.settle();
        tap(a, R.id.sa_ap_location_card);
        pick(a.findViewById(R.id.sa_location_listview), 0);
        tap(a, R.id.sa_station_location_card);
        pick(a.findViewById(R.id.sa_location_listview), 2);
    }
}
