package com.torlanix.wifiadvisor.siteassessment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.TabletScreen;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.siteassessmentprogress.ProgressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class SaExploreTest {
    static void tap(Activity a, int id) { a.findViewById(id).performClick(); AppHost.settle(); }
    static void item(View list, int pos) {
        ListView l = (ListView) list;
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, 0); AppHost.settle();
    }
    @Test
    public void explore() {
        BaseActivity a = AppHost.<BaseActivity>launch().get();
        tap(a, R.id.two_ended_card);
        item(a.findViewById(R.id.sa_ap_linearlayout).findViewById(R.id.device_management_listview), 0);
        item(a.findViewById(R.id.sa_station_linearlayout).findViewById(R.id.device_management_listview), 1);
        tap(a, R.id.sa_configuration_card);
        ExpandableListView cl = (ExpandableListView) a.findViewById(R.id.sa_configuration_listview);
        cl.expandGroup(0); AppHost.settle();
        tap(a, R.id.sa_ap_location_card);
        item(a.findViewById(R.id.sa_location_listview), 0);
        tap(a, R.id.sa_station_location_card);
        item(a.findViewById(R.id.sa_location_listview), 1);
        System.out.println("TEXTS: " + AppHost.texts(a.getWindow().getDecorView()));
        tap(a, R.id.sa_start_test_button);
        for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS); }
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("NEXT: " + next);
        ProgressActivity p = Robolectric.buildActivity(ProgressActivity.class, next).setup().get();
        for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS); }
        System.out.println("PROGRESS: " + AppHost.texts(p.getWindow().getDecorView()));
    }
}
