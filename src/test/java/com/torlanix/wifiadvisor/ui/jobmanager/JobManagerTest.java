package com.torlanix.wifiadvisor.ui.jobmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.FirmwareImage;
import com.torlanix.stubs.FtpStandIn;
import com.torlanix.stubs.StartApp;
import com.torlanix.stubs.StrataSyncStandIn;
import com.torlanix.stubs.TabletScreen;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.ui.BaseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class JobManagerTest {

    @Test
    public void addJobChecksItsFieldsAndSavesTheJobWithItsLocation() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BaseActivity a = Cloud.launch(null, null).get();
        StartApp.openDrawerItem(a, "Job Manager");
        a.findViewById(R.id.new_job_fab).performClick();
        AppHost.settle();
        Dialog add = ShadowDialog.getLatestDialog();
        Cloud.type(a, add.getWindow().getDecorView(), "", "W300", "");
        add.findViewById(R.id.ok).performClick();
        assertTrue(add.isShowing());
        assertEquals("This field cannot be blank.", ((TextInputLayout) add.findViewById(R.id.circuitId_text_input)).getError());
        assertEquals("", ((TextInputLayout) add.findViewById(R.id.work_ticket_text_input)).getError());
        assertEquals("This field cannot be blank.", ((TextInputLayout) add.findViewById(R.id.techId_text_input)).getError());

        Cloud.type(a, add.getWindow().getDecorView(), "C200", "W300", "T-9", "Check the lobby AP");
        add.findViewById(R.id.use_current_location).performClick();
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(45.5017);
        here.setLongitude(-73.5673);
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        AppHost.settle();
        assertEquals("45.5017\n-73.5673", ((TextView) add.findViewById(R.id.geotag)).getText().toString());
        add.findViewById(R.id.ok).performClick();
        AppHost.settle();
        assertFalse(add.isShowing());
        assertTrue(AppHost.texts(Cloud.row(a, "C200")).contains("W300"));
        Job saved = Cloud.stored(1);
        assertEquals("T-9", saved.getTechId());
        assertEquals("Check the lobby AP", saved.getNotes());
        assertEquals(45.5017, saved.getLattitude(), 1e-6);
        assertEquals(-73.5673, saved.getLongitude(), 1e-6);
    }
}
