package com.torlanix.wifiadvisor.siteassessment;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.TabletScreen;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.MultiButton;
import com.torlanix.wifiadvisor.ui.siteassessmentprogress.ProgressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class SaExploreTest {
    static void choose(BaseActivity a, String ssid, String pass) {
        ListView l = (ListView) a.findViewById(R.id.sa_wifi_listview);
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            if (a.getString(0 == 0 ? R.string.app_name : 0) != null && ((com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass.BSSIDScanResult) l.getAdapter().getItem(i)).ssidString.equals(ssid)) {
                SaFlow.pick(l, i);
                Dialog d = ShadowDialog.getLatestDialog();
                ((EditText) d.findViewById(R.id.sa_wifi_password_edittext)).setText(pass);
                d.findViewById(R.id.sa_wifi_password_done).performClick(); AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no " + ssid);
    }
    @Test
    public void explore() throws Exception {
        BaseActivity a = SaFlow.open();
        SaFlow.tap(a, R.id.sa_customer_ap_faux);
        SaFlow.pick(SaFlow.devices(a, R.id.sa_station_linearlayout), 1);
        SaFlow.tap(a, R.id.sa_wifi_card);
        SaFlow.run(3000); AppHost.settle();
        System.out.println("WIFI: " + SaFlow.text(a).replace("\n", "|"));
        choose(a, "Torlanix-Guest", "TorlanixGuest1");
        ((MultiButton) a.findViewById(R.id.wifi_band_toggler)).setSelection(1); AppHost.settle();
        SaFlow.run(3000); AppHost.settle();
        choose(a, "Torlanix-Guest", "TorlanixGuest1");
        System.out.println("WIFI2: " + SaFlow.text(a).replace("\n", "|"));
        SaFlow.tap(a, R.id.sa_configuration_card);
        ((ExpandableListView) a.findViewById(R.id.sa_configuration_listview)).expandGroup(0); AppHost.settle();
        SaFlow.tap(a, R.id.sa_ap_location_card);
        SaFlow.pick(a.findViewById(R.id.sa_location_listview), 0);
        SaFlow.tap(a, R.id.sa_station_location_card);
        SaFlow.pick(a.findViewById(R.id.sa_location_listview), 2);
        System.out.println("SETUP: " + SaFlow.text(a).replace("\n", "|"));
        ProgressActivity p = SaFlow.start(a);
        System.out.println("PROGRESS: " + SaFlow.text(p).replace("\n", "|"));
    }
}
