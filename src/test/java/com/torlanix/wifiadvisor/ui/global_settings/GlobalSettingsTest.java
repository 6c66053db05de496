package com.torlanix.wifiadvisor.ui.global_settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.torlanix.stubs.AppHost;
import com.torlanix.stubs.StartApp;
import com.torlanix.stubs.StrataSyncStandIn;
import com.torlanix.stubs.TabletScreen;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass.CloudSettings;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.jobmanager.Cloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class GlobalSettingsTest {

    /** The cloud settings as the app reads them back from its settings file. */
    private static CloudSettings kept() {
        // Read anew at every assertion instead of held in a local, so each check sees the settings
        // as they stand after the last step.
        return WFASIPeer.get().getCurrentCloudGUI().settings;
    }

    @Test
    public void companyAndTechIdAreKeptAndTheTechIdIsANewJobsDefault() throws Exception {
        BaseActivity a = Cloud.launch(null, null).get();
        StartApp.openDrawerItem(a, "Settings");
        Cloud.enter(a, "Company Name", "Northwind Cable");
        Cloud.enter(a, "Tech ID", "T-4471");
        assertEquals("Northwind Cable", kept().company.companyName);
        assertEquals("T-4471", kept().techID);
        assertEquals("T-4471", Cloud.subtext(a, R.id.techid_btn));

        StartApp.openDrawerItem(a, "Job Manager");
        a.findViewById(R.id.new_job_fab).performClick();
        // Settling first lets the new-job dialog show, so getLatestDialog returns it; its Tech ID
        // field must already hold the value entered in the settings.
        AppHost.settle();
        assertEquals("T-4471", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.techId)).getText().toString());
    }

    @Test
    public void ftpServerDirectoryAndLogInAreKept() {
        BaseActivity a = Cloud.launch(null, null).get();
        StartApp.openDrawerItem(a, "Settings");
        Cloud.tap(Cloud.screen(a), "FTP");
        Cloud.enter(a, "FTP Server Address", "ftp.northwind.example");
        Cloud.enter(a, "FTP Server Directory", "reports");
        Cloud.enter(a, "FTP Login", "fieldtech", "s3cret pass");
        // Choosing FTP is expected to leave the stored type at 0.
        assertEquals(0, kept().type.intValue());
        assertEquals("ftp.northwind.example", kept().ftpAuth.address);
        assertEquals("reports", kept().ftpAuth.path);
        assertEquals("fieldtech", kept().ftpAuth.userpass.user);
        assertEquals("s3cret pass", kept().ftpAuth.userpass.password);

        // Going to Job Manager and back opens the settings anew, so the subtexts below are read
        // from a fresh screen; only the log-in name is checked there, not the password.
        StartApp.openDrawerItem(a, "Job Manager");
        StartApp.openDrawerItem(a, "Settings");
        assertEquals("ftp.northwind.example", Cloud.subtext(a, R.id.ftp_server_addr_btn));
        assertEquals("reports", Cloud.subtext(a, R.id.ftp_server_dir_btn));
        assertEquals("fieldtech", Cloud.subtext(a, R.id.ftp_login_name_btn));
    }

    @Test
    public void strataSyncLogInShowsTheUserAndResetForgetsIt() throws Exception {
        StrataSyncStandIn ss = StrataSyncStandIn.start();
        try {
            BaseActivity a = Cloud.launch(null, ss).get();
            StartApp.openDrawerItem(a, "Settings");
            Cloud.tap(Cloud.screen(a), "StrataSync");
            Cloud.tap(Cloud.screen(a), "StrataSync Server Address");
            View pane = a.findViewById(R.id.global_settings_content_frame);
            Cloud.tap(pane, "Cancel"); // while nothing holds the focus
            Cloud.type(a, pane, ss.address());
            Cloud.tap(pane, "OK");
            // With an address set but no log-in yet, the card still asks for one.
            assertEquals("Login required", Cloud.subtext(a, R.id.stratasync_login_btn));
            Cloud.logIn(a);
            // After log-in the stored type reads 2 and the kept token is not empty.
            assertEquals(2, kept().type.intValue());
            assertEquals(ss.address(), kept().stratasyncAuth.address);
            assertFalse(kept().stratasyncAuth.token.isEmpty());
            WebView web = (WebView) a.findViewById(R.id.ss_login_wv);
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Dana"));

            Cloud.tap(Cloud.screen(a), "Reset upload options");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.settle();
            assertEquals(0, kept().type.intValue());
            assertEquals("", kept().stratasyncAuth.token);
            assertEquals("Login required", Cloud.subtext(a, R.id.stratasync_login_btn));
        } finally {
            ss.stop();
        }
    }

    @Test
    public void rssiFloorStaysInRangeAndTheChannelsSwitchFollowsTheCarrier() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // Committed before launch so the app finds this channel name when it starts; with it the
        // 1-6-11 card is expected to be visible.
        prefs.edit().putString("channelName", "Cogeco Connexion").commit();
        BaseActivity a = Cloud.launch(null, null).get();
        StartApp.openDrawerItem(a, "Settings");
        EditText floor = (EditText) a.findViewById(R.id.rssi_floor_text);
        floor.setText("-80");
        // A default of 0 makes an unwritten key fail this check.
        assertEquals(-80, prefs.getInt("RSSIFLOOR", 0));
        floor.setText("5");
        // An out-of-range entry is replaced: typing 5 leaves -72 in both the field and the saved
        // preference.
        assertEquals("-72", floor.getText().toString());
        assertEquals(-72, prefs.getInt("RSSIFLOOR", 0));

        assertEquals(View.VISIBLE, a.findViewById(R.id.one_6_11_btn).getVisibility());
        assertTrue(kept().onesixeleven);
        // One click on the switch turns the stored onesixeleven flag from true to false.
        a.findViewById(R.id.one_6_11_switch).performClick();
        AppHost.settle();
        assertFalse(kept().onesixeleven);
    }
}
