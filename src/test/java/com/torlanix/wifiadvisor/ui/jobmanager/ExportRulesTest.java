package com.torlanix.wifiadvisor.ui.jobmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.Toolbar;

import com.google.protobuf.nano.MessageNano;

import com.torlanix.stubs.FtpStandIn;
import com.torlanix.stubs.StartApp;
import com.torlanix.stubs.StrataSyncStandIn;
import com.torlanix.stubs.TabletScreen;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.jobmanagerdatabase.JobDataSource;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass.CloudSettings;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass.StrataSyncAuth;
import com.torlanix.wifiadvisor.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class ExportRulesTest {

    @Test
    public void jobsAlreadyExportedOrIncompleteAreNotExported() throws Exception {
        BaseActivity a = Cloud.launch(null, null).get();
        JobDataSource db = new JobDataSource(a);
        db.open();
        // Marking the first job exported and saving it makes it a job the export must skip; the
        // second job is seeded with an empty tech ID, which makes it incomplete.
        Job exported = Cloud.seedJob("C500", "W1", "T-4471");
        exported.setExported(true);
        db.updateJob(exported, false);
        Job incomplete = Cloud.seedJob("C501", "W2", "");
        StartApp.openDrawerItem(a, "Job Manager");
        // The long click starts selection with C500 and the plain click adds C501, so Export is
        // tried on both.
        Cloud.row(a, "C500").performLongClick();
        Cloud.row(a, "C501").performClick();
        Cloud.action(a, R.id.export);
        File queue = ExportHelper.getQueueFile();
        // Neither job may reach the queue: its directory is either absent or empty, and the
        // incomplete job is not left marked as exporting.
        assertTrue(!queue.exists() || queue.list().length == 0);
        assertFalse(Cloud.stored(incomplete.getId()).getExporting());

        // This click is expected to open C501's details; Cloud.next checks that JobDetailsActivity
        // was the activity asked for, and its toolbar must show Export disabled.
        Cloud.row(a, "C501").performClick();
        JobDetailsActivity details = Cloud.next(a, JobDetailsActivity.class);
        assertFalse(((Toolbar) details.findViewById(R.id.toolbar)).getMenu().findItem(R.id.export).isEnabled());
    }

    @Test
    public void aRefusedFtpLogInKeepsTheJobQueuedUntilTheLogInIsFixed() throws Exception {
        FtpStandIn ftp = FtpStandIn.start("reports");
        try {
            BaseActivity a = Cloud.launch(ftp, null).get();
            StartApp.openDrawerItem(a, "Settings");
            Cloud.useFtp(a, ftp, "wrong password");
            Job job = Cloud.seedJob("C600", "W600", "T-4471");
            StartApp.openDrawerItem(a, "Job Manager");
            Cloud.row(a, "C600").performLongClick();
            Cloud.action(a, R.id.export);
            Cloud.await("the refusal", () -> "Connection failed. Login credentials might be wrong".equals(ShadowToast.getTextOfLatestToast()));
            // The refused job's three files stay queued and the job is not marked exported.
            assertEquals(3, ExportHelper.getQueueFile().list().length);
            assertFalse(Cloud.stored(job.getId()).getExported());

            StartApp.openDrawerItem(a, "Settings");
            // Only the log-in is corrected; with no second Export tap, the queued files must still
            // reach the server's reports directory and the job must become exported.
            Cloud.enter(a, "FTP Login", ftp.user, ftp.password);
            Cloud.await("the export", () -> new File(ftp.home, "reports").list().length == 3);
            assertTrue(Cloud.stored(job.getId()).getExported());
        } finally {
            ftp.stop();
        }
    }

    @Test
    public void aStrataSyncTokenRefusedWithA401IsDroppedAndTheJobCanBeExportedAgain() throws Exception {
        StrataSyncStandIn ss = StrataSyncStandIn.start();
        try {
            ActivityController<BaseActivity> app = Cloud.launch(null, ss);
            BaseActivity a = app.get();
            StartApp.openDrawerItem(a, "Settings");
            Cloud.logIn(a);
            Cloud.comeBack(app);
            Cloud.await("the client idle", () -> ss.assets().size() == 1 && ss.assets().get(0).has("fwDeployTime"));
            Job job = Cloud.seedJob("C700", "W700", "T-4471");
            // Expiring the tokens after log-in makes the artifact upload get a 401.
            ss.expireTokens();
            StartApp.openDrawerItem(a, "Job Manager");
            Cloud.row(a, "C700").performLongClick();
            Cloud.action(a, R.id.export);
            Cloud.await("the refusal", () -> ss.calls().contains("POST /api/v1/assets/asset-1/artifacts 401"));
            Cloud.await("the job back to not exporting", () -> !Cloud.stored(job.getId()).getExporting());
            // The refused upload must end with the job no longer exporting, a toast naming the
            // circuit, and no artifact stored.
            assertEquals("C700 could not be transferred to StrataSync", ShadowToast.getTextOfLatestToast());
            assertTrue(ss.artifacts().isEmpty());

            int calls = ss.calls().size();
            Cloud.network(false);
            Cloud.comeBack(app);
            assertEquals("no call without a token", calls, ss.calls().size());
        } finally {
            ss.stop();
        }
    }

    @Test
    public void aSavedStrataSyncLogInSendsTheQueuedExportAfterARestart() throws Exception {
        StrataSyncStandIn ss = StrataSyncStandIn.start();
        try {
            // What an earlier run left: the log-in in the cloud settings file and a job's files in the queue.
            Context context = RuntimeEnvironment.getApplication();
            HttpURLConnection page = (HttpURLConnection) new URL("https://" + ss.address()
                    + "/oauth/authorize?response_type=token&client_id=YOUR_STRATASYNC_CLIENT_ID&state=s").openConnection();
            page.setInstanceFollowRedirects(false);
            CloudSettings saved = new CloudSettings();
            saved.type = 2;
            saved.uploadType = 0;
            saved.stratasyncAuth = new StrataSyncAuth();
            saved.stratasyncAuth.address = ss.address();
            saved.stratasyncAuth.token = page.getHeaderField("Location").replaceAll(".*access_token=([^&]*).*", "$1");
            // The settings file and the queued files are written before launch, as an earlier run
            // would have left them, so the app must find both on its own.
            Files.write(new File(context.getFilesDir(), "protocolBuffSettings.dat").toPath(), MessageNano.toByteArray(saved));
            Job job = Cloud.seedJob("C800", "W800", "T-4471");
            ExportHelper.putJobFilesIntoQueue(job, context);

            ActivityController<BaseActivity> app = Cloud.launch(null, ss);
            Cloud.comeBack(app);
            // After a resume, the three queued files must arrive as artifacts and the job must be
            // marked exported, with no tap on Export.
            Cloud.await("the export", () -> ss.artifacts().size() == 3);
            Cloud.await("the job marked exported", () -> Cloud.stored(job.getId()).getExported());
        } finally {
            ss.stop();
        }
    }
}
