package com.torlanix.wifiadvisor.ui.jobmanager;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.StrataSyncStandIn;
import com.torlanix.stubs.StartApp;
import com.torlanix.stubs.TabletScreen;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class Jobs11Scratch {
    @Test
    public void scratch() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StrataSyncStandIn ss = StrataSyncStandIn.start();
        Cloud.pointAt(null, ss);
        BaseActivity a = Cloud.launch(true);
        StartApp.openDrawerItem(a, "Settings");
        Cloud.logIn(a);
        System.out.println(AppHost.texts(a.getWindow().getDecorView()));
        Cloud.seedJob("C_100", "W200", "T-4471");
        StartApp.openDrawerItem(a, "Job Manager");
        a.findViewById(R.id.card).performLongClick();
        AppHost.settle();
        Cloud.action(a, R.id.export);
        Cloud.await("upload", () -> ss.artifacts().size() >= 2);
        System.out.println(ss.assets());
        for (StrataSyncStandIn.Artifact x : ss.artifacts()) System.out.println(x.name + " " + x.metadata + " " + x.body.length);
        AppHost.settle();
        System.out.println(AppHost.texts(a.getWindow().getDecorView()));
    }
}
