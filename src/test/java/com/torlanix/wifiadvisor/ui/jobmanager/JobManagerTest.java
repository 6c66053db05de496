/*
 * Drives the app's Job Manager under Robolectric on a tablet configuration, end to end. Each test
 * launches the app through Cloud, opens drawer items by their labels and clicks views, menus and
 * dialogs. It then lets the posted work run with AppHost.settle or polls with Cloud.await before
 * checking the screen, the job database and what the FTP or StrataSync servers received. Jobs come
 * either from the add dialog (addJob) or straight from Cloud.seedJob. Each test that starts a
 * server stops it in a finally block, so a failed assertion does not leave the server running into
 * the next test.
 */
package com.torlanix.wifiadvisor.ui.jobmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ListView;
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
import com.torlanix.wifiadvisor.jobmanagerdatabase.JobDataSource;
import com.torlanix.wifiadvisor.smartchannel.Scw;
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
import org.xml.sax.InputSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class JobManagerTest {

    @Test
    public void addJobChecksItsFieldsAndSavesTheJobWithItsLocation() throws Exception {
        // The fine location permission is granted before launch so that the add dialog's
        // current-location button can register for location updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BaseActivity a = Cloud.launch(null, null).get();
        StartApp.openDrawerItem(a, "Job Manager");
        a.findViewById(R.id.new_job_fab).performClick();
        AppHost.settle();
        Dialog add = ShadowDialog.getLatestDialog();
        // Only the work ticket is filled, so OK must keep the dialog open and flag both blank
        // required fields; the work ticket field must carry no error.
        Cloud.type(a, add.getWindow().getDecorView(), "", "W300", "");
        add.findViewById(R.id.ok).performClick();
        assertTrue(add.isShowing());
        assertEquals("This field cannot be blank.", ((TextInputLayout) add.findViewById(R.id.circuitId_text_input)).getError());
        assertNull(((TextInputLayout) add.findViewById(R.id.work_ticket_text_input)).getError());
        assertEquals("This field cannot be blank.", ((TextInputLayout) add.findViewById(R.id.techId_text_input)).getError());

        // The second typing fills all four fields, including the notes, so the same dialog can now
        // pass validation.
        Cloud.type(a, add.getWindow().getDecorView(), "C200", "W300", "T-9", "Check the lobby AP");
        LocationManager locations = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        add.findViewById(R.id.use_current_location).performClick();
        // Ten seconds of main-looper time pass with no location simulated, so the pending request
        // must give up and unregister its listener, as the next assertion checks.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS); // no fix in time
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        // A fresh request registers a new listener, which then receives the simulated network fix.
        add.findViewById(R.id.use_current_location).performClick();
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(45.5017);
        here.setLongitude(-73.5673);
        shadowOf(locations).simulateLocation(here);
        AppHost.settle();
        // The geotag shows latitude and longitude on two lines, exactly as the fix gave them.
        assertEquals("45.5017\n-73.5673", ((TextView) add.findViewById(R.id.geotag)).getText().toString());
        add.findViewById(R.id.ok).performClick();
        AppHost.settle();
        assertFalse(add.isShowing());
        assertTrue(AppHost.texts(Cloud.row(a, "C200")).contains("W300"));
        // The saved row is read back by id 1, the first job stored in this test's database.
        Job saved = Cloud.stored(1);
        assertEquals("T-9", saved.getTechId());
        assertEquals("Check the lobby AP", saved.getNotes());
        // A tolerance of 1e-6 allows for double rounding on the way through storage.
        assertEquals(45.5017, saved.getLattitude(), 1e-6);
        assertEquals(-73.5673, saved.getLongitude(), 1e-6);
    }

    @Test
    public void deleteAndFtpExportOfSelectedJobs() throws Exception {
        FtpStandIn ftp = FtpStandIn.start("reports");
        Locale locale = Locale.getDefault();
        // In the French locale numbers print with a decimal comma, yet the XML check below expects
        // "45.421500" with a point, so the export's formatting must not follow the default locale.
        Locale.setDefault(Locale.FRANCE); // a decimal comma
        try {
            BaseActivity a = Cloud.launch(ftp, null).get();
            StartApp.openDrawerItem(a, "Settings");
            Cloud.useFtp(a, ftp, ftp.password);
            // Both seeded jobs share a tech ID; the first is exported and the second deleted.
            Job job = Cloud.seedJob("C100", "W200", "T-4471");
            Job old = Cloud.seedJob("C101", "W201", "T-4471");
            StartApp.openDrawerItem(a, "Job Manager");

            // A long click on a row selects it, and the action then applies to the selection, here
            // C101 only.
            Cloud.row(a, "C101").performLongClick();
            Cloud.action(a, R.id.delete);
            assertNull(Cloud.find(Cloud.screen(a), "C101"));
            // The job's files go away after the row does, so their absence is polled for rather
            // than asserted at once.
            Cloud.await("the deleted job's files", () -> !new File(old.getXmlPath()).exists());

            Cloud.row(a, "C100").performLongClick();
            Cloud.action(a, R.id.export);
            // The export sends three files to the server directory: the XML, the JSON and the
            // customer PDF, as the checks below confirm.
            Cloud.await("the export", () -> new File(ftp.home, "reports").list().length == 3);
            assertTrue(Cloud.stored(job.getId()).getExported());
            // The uploaded name prefixes circuit, work ticket and tech ID, joined by underscores,
            // to the XML file's name. For example "C100_W200_T-4471_" followed by that name, and
            // the JSON and PDF names are derived by replacing ".xml".
            String queued = "C100_W200_T-4471_" + new File(job.getXmlPath()).getName();
            String xml = new String(Files.readAllBytes(ftp.file(queued).toPath()), "UTF-8");
            assertTrue(xml.contains("<info id=\"circuit_id\" label=\"Circuit ID\">C100</info>"));
            assertTrue(xml.contains("<info id=\"latitude\" label=\"Latitude\">45.421500</info>"));
            assertTrue(ftp.file(queued.replace(".xml", ".json")).exists());
            assertTrue(ftp.file(queued.replace(".xml", "_cust.pdf")).exists());
            // After the upload the queue directory must empty, a copy of the XML must be kept
            // under JobHistoryResults, and a toast must name the circuit.
            Cloud.await("the queue emptied", () -> ExportHelper.getQueueFile().list().length == 0);
            assertTrue(new File(a.getFilesDir(), "JobHistoryResults/" + new File(job.getXmlPath()).getName()).exists());
            assertEquals("C100 transferred to the FTP server", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restoring the locale here keeps the French default from leaking into later tests,
            // even when an assertion fails.
            Locale.setDefault(locale);
            ftp.stop();
        }
    }

    @Test
    public void exportToStrataSyncUploadsTheJobFilesToTheAppsAsset() throws Exception {
        StrataSyncStandIn ss = StrataSyncStandIn.start();
        try {
            ActivityController<BaseActivity> app = Cloud.launch(null, ss);
            BaseActivity a = app.get();
            StartApp.openDrawerItem(a, "Settings");
            // The StrataSync login happens in Settings; comeBack then returns to the app before
            // the Job Manager is opened.
            Cloud.logIn(a);
            Cloud.comeBack(app);
            StartApp.openDrawerItem(a, "Job Manager");
            addJob(a, "C_100");
            // Scw.saveToJob attaches a Smart Channel result with that SSID and those notes to job
            // C_100, giving the export real report content.
            Job job = Scw.saveToJob(app, "Torlanix-Corp", "Corp AP checked", "C_100");
            Cloud.row(a, "C_100").performLongClick();
            Cloud.action(a, R.id.export);
            Cloud.await("the export", () -> ss.artifacts().size() == 3);
            // The exported flag is awaited separately because it can lag behind the last upload.
            Cloud.await("the job marked exported", () -> Cloud.stored(job.getId()).getExported());
            StrataSyncStandIn.Artifact report = null;
            // Every artifact must attach to the server's first asset and must carry its file name
            // both as its name and in its metadata; the loop keeps the one whose name ends in
            // ".json" for the content checks.
            for (StrataSyncStandIn.Artifact sent : ss.artifacts()) {
                assertEquals(ss.assets().get(0).getString("_id"), sent.assetId);
                assertTrue(sent.name, sent.name.startsWith("C_100_W200_T-4471_"));
                assertEquals(sent.name, sent.metadata.getString("name"));
                report = sent.name.endsWith(".json") ? sent : report;
            }
            JSONObject json = new JSONObject(new String(report.body, StandardCharsets.UTF_8));
            // The first entry of the info group holds the circuit ID.
            assertEquals("C_100", json.getJSONObject("infoGroup").getJSONArray("info").getJSONObject(0).getString("value"));
            assertEquals("Torlanix-Corp", json.getJSONObject("test").getString("ssid"));
            assertEquals("C_100 transferred to StrataSync", ShadowToast.getTextOfLatestToast());
        } finally {
            ss.stop();
        }
    }

    @Test
    public void aJobThatASmartChannelRunSavedExportsByFtpWithItsJobInfo() throws Exception {
        FtpStandIn ftp = FtpStandIn.start("reports");
        try {
            ActivityController<BaseActivity> app = Cloud.launch(ftp, null);
            BaseActivity a = app.get();
            StartApp.openDrawerItem(a, "Job Manager");
            // The job exists before the Smart Channel run saves into it, and FTP is set up only
            // afterwards, so the export uses settings chosen later than the job.
            addJob(a, "C500");
            Job lobby = Scw.saveToJob(app, "Torlanix-Guest", "Lobby AP checked", "C500");
            StartApp.openDrawerItem(a, "Settings");
            Cloud.useFtp(a, ftp, ftp.password);
            StartApp.openDrawerItem(a, "Job Manager");
            Cloud.row(a, "C500").performLongClick();
            Cloud.action(a, R.id.export);
            Cloud.await("the export", () -> new File(ftp.home, "reports").list().length == 3);
            Cloud.await("the job marked exported", () -> Cloud.stored(lobby.getId()).getExported());
            // The Smart Channel XML is fetched from the server under its queue name through sent.
            String xml = sent(ftp, lobby, lobby.getXmlSCWPath());
            // Parsing throws if splicing the job info in broke the XML's well-formedness, which
            // the substring check alone would not catch.
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            // The Job Info group must follow the closing assetInfo element directly, indented by
            // four spaces.
            assertTrue(xml, xml.contains("</assetInfo>\n    <infoGroup label=\"Job Info\">"));
            JSONObject json = new JSONObject(sent(ftp, lobby, lobby.getJsonSCWPath()));
            // The job notes sit at index 6 of the JSON info array.
            assertEquals("Lobby AP checked", json.getJSONObject("infoGroup").getJSONArray("info").getJSONObject(6).getString("value"));
            assertEquals("Torlanix-Guest", json.getJSONObject("test").getString("ssid"));
            shadowOf(a).clickMenuItem(R.id.export_history);
            AppHost.settle();
            assertTrue(AppHost.texts(Cloud.row(a, "C500"))
                    .contains("ftp://127.0.0.1/reports/" + new File(lobby.getXmlSCWPath()).getName()));
        } finally {
            ftp.stop();
        }
    }

    /** In the Job Manager, adds a job with that circuit ID, then goes back to the home screen. */
    private static void addJob(BaseActivity a, String circuit) {
        // Settling after the button click lets the dialog appear before getLatestDialog reads it;
        // the fixed W200 and T-4471 values make up the name prefix that the StrataSync test
        // expects.
        a.findViewById(R.id.new_job_fab).performClick();
        AppHost.settle();
        Dialog add = ShadowDialog.getLatestDialog();
        Cloud.type(a, add.getWindow().getDecorView(), circuit, "W200", "T-4471");
        add.findViewById(R.id.ok).performClick();
        AppHost.settle();
        StartApp.openDrawerItem(a, "Home");
    }

    /** What the FTP server got of that file of the job. */
    private static String sent(FtpStandIn ftp, Job job, String path) throws Exception {
        // ExportHelper.getQueueFileName builds the queued file's name from the job's circuit, work
        // ticket, tech ID and the file's own name. The file is stored on the server under that
        // name, so the path is rebuilt the same way.
        File file = ftp.file(ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(),
                new File(path).getName()));
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void strataSyncGetsTheAssetWithTheDevicesAndDeploysPendingFirmware() throws Exception {
        StrataSyncStandIn ss = StrataSyncStandIn.start();
        try {
            ActivityController<BaseActivity> app = Cloud.launch(null, ss);
            BaseActivity a = app.get();
            StartApp.openDrawerItem(a, "Settings");
            Cloud.logIn(a);
            Cloud.network(false);
            Cloud.await("the app's asset", () -> ss.assets().size() == 1);
            JSONObject asset = ss.assets().get(0);
            // Checks the asset's unique ID and tech ID, and that it starts with two modules, the
            // first identified by that unique ID.
            assertEquals("5a7e1c0d93b24f68", asset.getString("uniqueId"));
            assertEquals("T-4471", asset.getString("techId"));
            assertEquals(2, asset.getJSONArray("modulesInfo").length());
            assertEquals("31200417-WF31200417", asset.getJSONArray("modulesInfo").getJSONObject(0).getString("uniqueId"));
            File firmware = new File(a.getFilesDir(), "firmware.wff");
            // The firmware file is polled until it exists, reads as an intact image and reports
            // version 3.4.2. The exists check avoids reading a file that has not been written yet.
            Cloud.await("the pending firmware downloaded", () -> {
                FirmwareImage image = firmware.exists() ? FirmwareImage.read(firmware) : null;
                return image != null && image.intact() && image.version.equals("3.4.2");
            });
            // optLong yields 0 while the field is absent, so the wait continues until the deploy
            // time equals that value.
            Cloud.await("its deployment noted", () -> ss.assets().get(0).optLong("fwDeployTime") == 1717245000000L);

            // Registering a third device through WFASIPeer and coming back to the app must lead to
            // an asset with three modules.
            WFASIPeer.get().registerDevice("00:1A:7D:DA:71:07", "Roof AP");
            AppHost.settle();
            Cloud.comeBack(app);
            Cloud.await("the third module", () -> ss.assets().get(0).getJSONArray("modulesInfo").length() == 3);
        } finally {
            ss.stop();
        }
    }

    @Test
    public void exportHistoryListsArchivedJobsWithTheirFtpPathAndOpensThemReadOnly() throws Exception {
        BaseActivity a = Cloud.launch(null, null).get();
        StartApp.openDrawerItem(a, "Settings");
        // FTP is configured with an address and a directory but no server is started; the history
        // row's URL is built from these settings alone.
        Cloud.tap(Cloud.screen(a), "FTP");
        Cloud.enter(a, "FTP Server Address", "ftp.northwind.example");
        Cloud.enter(a, "FTP Server Directory", "reports");
        Job job = Cloud.seedJob("C300", "W400", "T-4471");
        JobDataSource db = new JobDataSource(a);
        db.open();
        // The job goes straight into history with its PDF, XML and JSON paths and nulls for the
        // other paths, so no export is needed.
        db.insertJobIntoHistory(job, job.getPdfPath(), null, null, job.getXmlPath(), null, null, null, job.getJsonPath(), null);
        StartApp.openDrawerItem(a, "Job Manager");
        shadowOf(a).clickMenuItem(R.id.export_history);
        AppHost.settle();
        assertTrue(AppHost.texts(Cloud.row(a, "C300"))
                .contains("ftp://ftp.northwind.example/reports/" + new File(job.getXmlPath()).getName()));

        Cloud.row(a, "C300").performClick();
        JobDetailsActivity details = Cloud.next(a, JobDetailsActivity.class);
        // The notes shown come from the seeded job.
        assertTrue(AppHost.texts(Cloud.screen(details)).contains("Lobby and floor 2"));
        Menu menu = ((Toolbar) details.findViewById(R.id.toolbar)).getMenu();
        // A job opened from history is read-only: export, edit and delete are all disabled.
        assertFalse(menu.findItem(R.id.export).isEnabled());
        assertFalse(menu.findItem(R.id.edit).isEnabled());
        assertFalse(menu.findItem(R.id.delete).isEnabled());
    }

    @Test
    public void jobDetailsShowTheResultsAndEditOrDeleteTheJob() throws Exception {
        BaseActivity a = Cloud.launch(null, null).get();
        Job job = Cloud.seedJob("C300", "W400", "T-4471");
        JobDataSource db = new JobDataSource(a);
        db.open();
        // Two Smart Channel PDFs are saved one minute apart (i times 60000 ms), so the second is
        // the newer one; getPdfSCWPath holds their paths separated by commas.
        for (int i = 1; i <= 2; i++) {
            db.saveSCWizardPDF(job, ("%PDF-1.4\n% channel " + i).getBytes("UTF-8"), new Date(1717250000000L + i * 60000), db.getResultsDirectory(), false);
        }
        StartApp.openDrawerItem(a, "Job Manager");
        Cloud.row(a, "C300").performClick();
        JobDetailsActivity details = Cloud.next(a, JobDetailsActivity.class);
        List<String> shown = AppHost.texts(Cloud.screen(details));
        assertTrue(shown.toString(), shown.contains("Lobby Station") && shown.contains("Floor 2 Station"));
        assertTrue(shown.contains("Lobby and floor 2"));

        // The customer report opens as a PDF through the app's FileProvider authority, and reading
        // its first line through the resolver proves that the content is reachable.
        Cloud.tap(Cloud.screen(details), "Customer Report");
        Intent pdf = shadowOf(details).getNextStartedActivity();
        assertEquals("application/pdf", pdf.getType());
        assertEquals("com.torlanix.wifiadvisor.provider", pdf.getData().getAuthority());
        try (InputStream in = details.getContentResolver().openInputStream(pdf.getData())) {
            assertEquals("%PDF-1.4", new BufferedReader(new InputStreamReader(in, "UTF-8")).readLine());
        }
        // The label counts two reports, and the list puts the newest first, so item 0 must be the
        // second comma-separated path.
        Cloud.tap(Cloud.screen(details), "Smart Channel Reports (2)");
        ListView newestFirst = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(new File(job.getPdfSCWPath().split(",")[1]).getName(), newestFirst.getAdapter().getItem(0));
        Cloud.tap(Cloud.screen(details), "View Map");
        // The map intent carries the job's coordinates as "latitude,longitude".
        assertTrue(shadowOf(details).getNextStartedActivity().getData().toString().contains("45.4215,-75.6972"));

        Toolbar bar = (Toolbar) details.findViewById(R.id.toolbar);
        // Editing the notes and pressing OK must save them and finish the details screen.
        bar.getMenu().performIdentifierAction(R.id.edit, 0);
        AppHost.settle();
        Dialog edit = ShadowDialog.getLatestDialog();
        Cloud.type(details, edit.getWindow().getDecorView(), "C300", "W400", "T-4471", "Lobby, floor 2 and roof");
        edit.findViewById(R.id.ok).performClick();
        AppHost.settle();
        assertEquals("Lobby, floor 2 and roof", Cloud.stored(job.getId()).getNotes());
        assertTrue(details.isFinishing());

        // The details screen is opened again from the list to delete the job; confirming the
        // dialog removes its files, which is polled for.
        Cloud.row(a, "C300").performClick();
        details = Cloud.next(a, JobDetailsActivity.class);
        ((Toolbar) details.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.delete, 0);
        AppHost.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Cloud.await("the job deleted", () -> !new File(job.getXmlPath()).exists());
        assertTrue(details.isFinishing());
    }

    @Test
    public void anExportThatCannotUploadCanBeStoppedFromTheJobsDetails() throws Exception {
        BaseActivity a = Cloud.launch(null, null).get();
        Job job = Cloud.seedJob("C300", "W400", "T-4471");
        StartApp.openDrawerItem(a, "Job Manager");
        Cloud.row(a, "C300").performLongClick();
        // No server is launched, so the export cannot upload: all three files stay queued and the
        // job is flagged as exporting.
        Cloud.action(a, R.id.export);
        assertEquals(3, ExportHelper.getQueueFile().list().length);
        assertTrue(Cloud.stored(job.getId()).getExporting());

        Cloud.row(a, "C300").performClick();
        // Opening the details of a job that is still exporting shows the stop dialog straight
        // away.
        Cloud.next(a, JobDetailsActivity.class);
        AlertDialog stop = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(stop.getWindow().getDecorView()).contains("Stop exporting job?"));
        // Confirming the stop must clear the exporting flag and empty the queue.
        stop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertFalse(Cloud.stored(job.getId()).getExporting());
        assertEquals(0, ExportHelper.getQueueFile().list().length);
    }
}
