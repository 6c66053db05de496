/*
 * Shows one stored job, loaded from the job database or from job history by the ID in the
 * launching intent, and sends clicks from its main and sidebar fragments to the results and BSS
 * screens. For its whole lifetime the activity binds to the cloud uploader service. The connection
 * callbacks set mService and mBound, and the export action checks mBound before nudging the
 * uploader. The options menu handles export, edit and delete, and each item is enabled or disabled
 * from the job's fields and its export flags. Export copies each existing report file into the
 * export queue under a name built from the job's circuit ID, work ticket and tech ID, and records
 * that name in shared preferences. XML files also mark the job as exporting. Export then honours
 * the cloud Wi-Fi-only setting before it bumps the uploader.
 */
package com.torlanix.wifiadvisor.ui.jobmanager;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.jobmanagerdatabase.JobDataSource;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;
import com.torlanix.wifiadvisor.ui.siteassessmentprogress.SequenceView;
import com.torlanix.wifiadvisor.ui.siteassessmentresults.BSSViewActivity;
import com.torlanix.wifiadvisor.ui.siteassessmentresults.ResultsActivity;
import com.torlanix.wifiadvisor.ui.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

/**
 * The activity is the listener for the main fragment's location clicks, the sequence views, the
 * add/edit job dialog and plain view clicks, so all of their callbacks arrive in the methods
 * below.
 */
public class JobDetailsActivity extends AppCompatActivity implements SequenceView.SequenceViewListener, AddJobDialog.JobDialogListener, View.OnClickListener, JobDetailsMainFragment.JobDetailsViewListener {

    private static final String DBG_TAG = "JobDetailsActivity";
    private static final boolean DBG_ON = false;
    /**
     * Request code passed with the WRITE_EXTERNAL_STORAGE permission request in the export action.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION = 1;
    /**
     * Request code passed with the ACCESS_FINE_LOCATION request in the edit action; it has the
     * same value as the storage request code.
     */
    public static final int LOCATION_PERMISSION_REQUEST_CODE_EDIT_JOB = 1;

    /**
     * Filled in onCreate from the database and then read by every menu, click and export path;
     * later code assumes it is set.
     */
    Job job;
    /**
     * Opened in onCreate, and replaced by a freshly opened instance if the user agrees to stop an
     * in-progress export.
     */
    JobDataSource jobDataSource;
    /**
     * Loaded from the job's closeout path in onCreate; it stays null when the job has no closeout
     * path.
     */
    SiteAssessmentResultsOuterClass.SiteAssessmentCloseout closeout;

    private JobDetailsMainFragment mMainFragment;
    private JobDetailsSidebarFragment mSidebarFragment;

    // Service that handles cloud uploads
    private JobCloudUploaderService mService;

    // Is this activity bound to the job uploader service?
    private boolean mBound = false;

    // Did bindService succeed, so that unbindService is needed at destroy?
    private boolean mBindRequested = false;

    // Defines callbacks for service binding, passed to bindService()
    private ServiceConnection mConnection = new ServiceConnection() {

        // mService is usable only after this runs, because binding completes asynchronously after
        // bindService returns. mBound gates bumpUploader.
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Bound to the uploader service, cast the IBinder and get the service instance
            JobCloudUploaderService.LocalBinder binder = (JobCloudUploaderService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only mBound is cleared and mService keeps its old reference, so callers must test
            // mBound rather than mService for null.
            mBound = false;
        }
    };

    /** Create this activity acquiring various controls for reference...
     * @param savedInstanceState passed on to the superclass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_details);

        // Retrieve various control references
        mMainFragment = (JobDetailsMainFragment) getSupportFragmentManager().findFragmentById(R.id.job_main);
        // The main fragment reports location clicks back through onLocationClicked, so the
        // listener is set as soon as the fragment is found.
        mMainFragment.setListener(this);
        mSidebarFragment = (JobDetailsSidebarFragment) getSupportFragmentManager().findFragmentById(R.id.job_sidebar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enables the Up arrow in the toolbar; Up presses reach onOptionsItemSelected, where no
        // case matches, so they fall through to the superclass.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.job_details);

        jobDataSource = new JobDataSource(this);
        try {
            jobDataSource.open();
            // The ComingFromJobHistory extra picks which table the job comes from. A missing JobId
            // extra looks up ID 0.
            if (getIntent().getBooleanExtra("ComingFromJobHistory", false)) {
                job = jobDataSource.getJobFromHistory(getIntent().getLongExtra("JobId", 0));
            } else {
                job = jobDataSource.getJob(getIntent().getLongExtra("JobId", 0));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Load existing closeout objects
        if (job.getSACloseoutPath() != null) {
            // The closeout is read only when the job records a path for it, so jobs without
            // results keep closeout null.
            closeout = jobDataSource.loadSACloseout(job.getSACloseoutPath());
        }

        // Bind to the uploader service
        Intent intent = new Intent(this, JobCloudUploaderService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running. The boolean result is
        // kept so that onDestroy unbinds only a connection that bindService accepted.
        mBindRequested = bindService(intent, mConnection, Context.BIND_AUTO_CREATE);

        // When the job is still flagged as exporting, the user is asked right away whether to stop
        // the export; answering No leaves the flag and the queued files as they are.
        if (job.getExporting()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.text_stop_exporting_job)
                    .setMessage(getString(R.string.msg_stop_exporting_job) + job.getCircuitId() + " " +
                            getString(R.string.msg_stop_exporting_job_ticket_number) + job.getWorkTicket());

            // Captured because inside the anonymous click listener, this refers to the listener
            // rather than the activity.
            final JobDetailsActivity activity = this;

            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Opens a new data source and assigns it to the field, so later updates in
                    // this activity go through this instance.
                    jobDataSource = new JobDataSource(activity);
                    try {
                        jobDataSource.open();
                        // The export flag is cleared in the database first, then the job's files
                        // are pulled from the export queue.
                        jobDataSource.unsetJobExport(job, activity, false);
                        ExportHelper.removeJobFilesFromQueue(job, activity);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });

            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            builder.show();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // Unbind from the service
        if (mBindRequested) {
            // Unbinding a connection that was never bound throws IllegalArgumentException, hence
            // the mBindRequested check.
            unbindService(mConnection);
            mBindRequested = false;
        }
        // Resets the history flag on this activity's intent, so a later read of the same intent
        // sees a normal job.
        getIntent().putExtra("ComingFromJobHistory", false);
        if (jobDataSource != null) {
        }
        super.onDestroy();
    }

    @Override
    public void onProfileClicked(int sequenceNumber, long uuid) {
        // Open the results for the selected profile
        Intent intent = new Intent(this, ResultsActivity.class);
        // ResultsActivity receives the closeout path together with the profile's UUID and sequence
        // number, so it can find that profile's results.
        intent.putExtra("ResultsPath", job.getSACloseoutPath());
        intent.putExtra("Uuid", uuid);
        intent.putExtra("Sequence", sequenceNumber);
        startActivity(intent);
    }

    @Override
    public void onRerunClicked() {
        //Nothing for now
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and inflated again each time it is prepared. This restores every
        // item to its inflated state before the rules below disable some of them again, so a state
        // from an earlier pass cannot stay behind.
        menu.clear();
        getMenuInflater().inflate(R.menu.job_detail, menu);

        // Item 0 needs at least one result and a non-empty work ticket, circuit ID and tech ID.
        // For example, a job with 3 results but an empty tech ID still gets item 0 disabled.
        if (job.getNumberOfResults() == 0 || job.getWorkTicket() == null ||
                job.getWorkTicket().equals("") || job.getCircuitId() == null ||
                job.getCircuitId().equals("") || job.getTechId() == null ||
                job.getTechId().equals("")) {

            menu.getItem(0).setEnabled(false);
        }

        //cant edit and export if exported or exporting
        if (job.getExported() || job.getExporting()) {
            menu.getItem(0).setEnabled(false);
        }
        // Once a job is exported or exporting, item 1 is disabled as well as item 0; a job that is
        // only exporting also loses item 2 just below.
        if (job.getExported() || job.getExporting()) {
            menu.getItem(1).setEnabled(false);
        }

        //can no longer delete if exporting
        if (job.getExporting()) {
            menu.getItem(2).setEnabled(false);
        }

        // Jobs opened from history are read-only here: all three items are disabled, whatever the
        // export state.
        if (getIntent().getBooleanExtra("ComingFromJobHistory", false)) {
            menu.getItem(0).setEnabled(false);
            menu.getItem(1).setEnabled(false);
            menu.getItem(2).setEnabled(false);
        }
        // Returning true makes the prepared menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

            case R.id.export:
                // The permission result is read once per click. requestPermissions returns at
                // once, so a click without permission only requests it and queues nothing; the
                // export runs on a later click once permission is granted.
                int permissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION);
                    return super.onOptionsItemSelected(item);
                }

                // Each customer PDF that exists on disk is queued. The same queue name is computed
                // for the destination file and for the preferences key, so the two always match.
                if(job.getPdfPath() != null){
                    File customerPDF = new File (job.getPdfPath());
                    if(customerPDF.exists()){
                        File custDst = new File(ExportHelper.getQueuePath(), ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(),customerPDF.getName()));
                        // Stores the queued name as the key and the source file's own name as the
                        // value, in the app's Preferences store. apply writes in the background.
                        getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString(ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(),customerPDF.getName()), customerPDF.getName()).apply();
                        // The permission is checked again before each copy; a copy that fails with
                        // IOException is only logged, and the other files are still queued.
                        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                            try {
                                ExportHelper.copyFile(customerPDF, custDst);
                            } catch (IOException e) {
                                Log.e("JobDetailsActivity", "Error copying customer PDF to queue: " + e.getLocalizedMessage());
                            }
                        }
                    }
                }

                if(job.getPdfDetailPath() != null){
                    File detailedPDF = new File (job.getPdfDetailPath());
                    if(detailedPDF.exists()){
                        File detailedDst = new File(ExportHelper.getQueuePath(), ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(),detailedPDF.getName()));
                        getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString(ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(),detailedPDF.getName()), detailedPDF.getName()).apply();
                        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                            try {
                                ExportHelper.copyFile(detailedPDF, detailedDst);
                            } catch (IOException e) {
                                Log.e("JobDetailsActivity", "Error copying detailed PDF to queue: " + e.getLocalizedMessage());
                            }
                        }
                    }
                }

                if(job.getPdfSCWPath() != null){
                    // The stored SCW value is turned into an array of paths. Each path whose file
                    // exists is queued under its own name, and missing files are skipped without
                    // any message.
                    String[] pathArr = JobDataSource.getScwPDFPathStrings(job.getPdfSCWPath());
                    for (int i = 0; i < pathArr.length; i++) {

                        File scwizPDF = new File(pathArr[i]);
                        if (scwizPDF.exists()) {
                            File scwDst = new File(ExportHelper.getQueuePath(), ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(), scwizPDF.getName()));
                            getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString(ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(), scwizPDF.getName()), scwizPDF.getName()).apply();
                            Log.e("FILENAMECHANGE",ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(), scwizPDF.getName()));
                            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                                try {
                                    ExportHelper.copyFile(scwizPDF, scwDst);
                                } catch (IOException e) {
                                    Log.e("JobDetailsActivity", "Error copying scwiz PDF to queue: " + e.getLocalizedMessage());
                                }
                            }
                        }
                    }
                }

                if(job.getPdfTSPath() != null){
                    // Same steps as the SCW PDFs, this time for the paths that the stored TS value
                    // yields.
                    String[] pathArr = JobDataSource.getTSPDFPathStrings(job.getPdfTSPath());
                    for (int i = 0; i < pathArr.length; i++) {

                        File tsPDF = new File(pathArr[i]);
                        if (tsPDF.exists()) {
                            File scwDst = new File(ExportHelper.getQueuePath(), ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(), tsPDF.getName()));
                            getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString(ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(), tsPDF.getName()), tsPDF.getName()).apply();
                            Log.e("FILENAMECHANGE",ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(), tsPDF.getName()));
                            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                                try {
                                    ExportHelper.copyFile(tsPDF, scwDst);
                                } catch (IOException e) {
                                    Log.e("JobDetailsActivity", "Error copying scwiz PDF to queue: " + e.getLocalizedMessage());
                                }
                            }
                        }
                    }
                }

                // XML is handled in three groups, in this order: SCW, then TS, then the plain XML
                // path. Only these groups set the job's exporting flag.
                if (job.getXmlSCWPath() != null || job.getXmlPath() != null || job.getXmlTSPath() != null) {
                    if (job.getXmlSCWPath() != null) {
                        String[] pathArr = JobDataSource.getScwXMLPathStrings(job.getXmlSCWPath());
                        for (int i = 0; i < pathArr.length; i++) {

                            File xmlFile = new File(pathArr[i]);
                            if (xmlFile.exists()) {
                                File xmlDst = new File(ExportHelper.getQueuePath(), ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(), xmlFile.getName()));
                                getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString(ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(), xmlFile.getName()), xmlFile.getName()).apply();
                                try {
                                    SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                                    String appVersionStr = prefs.getString("AppVersionString", "0");
                                    // The queued bytes come from job.getXMLBuffer, not from the
                                    // file on disk. The existing file only has to be there and
                                    // supply the queue name. The app version string falls back to
                                    // "0" when it has never been stored. This call sets the second
                                    // flag and passes the loop index.
                                    byte[] fileData = job.getXMLBuffer(appVersionStr, false, true, false, i);
                                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                                        ExportHelper.copyFile(fileData, xmlDst);
                                    }
                                    // Marking the job as exporting and saving it happens inside
                                    // the try, so if building the buffer throws, this file neither
                                    // sets the flag nor updates the job.
                                    job.setExporting(true);
                                    jobDataSource.updateJob(job, false);
                                } catch (IOException e) {
                                    Log.e("JobDetailsActivity", "Error copying scwiz PDF to queue: " + e.getLocalizedMessage());
                                }
                            }
                        }
                    }

                    if (job.getXmlTSPath() != null) {
                        String[] pathArr = JobDataSource.getTSXMLPathStrings(job.getXmlTSPath());
                        for (int i = 0; i < pathArr.length; i++) {

                            File xmlFile = new File(pathArr[i]);
                            if (xmlFile.exists()) {
                                File xmlDst = new File(ExportHelper.getQueuePath(), ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(), xmlFile.getName()));
                                getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString(ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(), xmlFile.getName()), xmlFile.getName()).apply();
                                try {
                                    SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                                    String appVersionStr = prefs.getString("AppVersionString", "0");
                                    // This call sets the third flag and passes index 0 on every
                                    // pass of the loop, while the SCW branch passes i.
                                    byte[] fileData = job.getXMLBuffer(appVersionStr, false, false, true, 0);
                                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                                        ExportHelper.copyFile(fileData, xmlDst);
                                    }
                                    job.setExporting(true);
                                    jobDataSource.updateJob(job, false);
                                } catch (IOException e) {
                                    Log.e("JobDetailsActivity", "Error copying scwiz PDF to queue: " + e.getLocalizedMessage());
                                }
                            }
                        }
                    }

                    if (job.getXmlPath() != null) {

                        File xmlFile = new File(job.getXmlPath());
                        if (xmlFile.exists()) {
                            File xmlDst = new File(ExportHelper.getQueuePath(), ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(), xmlFile.getName()));
                            getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString(ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(), xmlFile.getName()), xmlFile.getName()).apply();
                            try {
                                SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                                String appVersionStr = prefs.getString("AppVersionString", "0");
                                // The plain XML path holds a single file, so there is no loop.
                                // This call sets the first flag with index 0.
                                byte[] fileData = job.getXMLBuffer(appVersionStr, true, false, false, 0);
                                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                                    ExportHelper.copyFile(fileData, xmlDst);
                                }
                                job.setExporting(true);
                                jobDataSource.updateJob(job, false);
                            } catch (IOException e) {
                                Log.e("JobDetailsActivity", "Error copying scwiz PDF to queue: " + e.getLocalizedMessage());
                            }
                        }
                    }
                }

                if(job.getJsonPath() != null){
                    File jsonFile = new File (job.getJsonPath());
                    if(jsonFile.exists()){
                        File jsonDst = new File(ExportHelper.getQueuePath(), ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(),jsonFile.getName()));
                        getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString(ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(), jsonFile.getName()), jsonFile.getName()).apply();
                        try {
                            getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                            // As with XML, the JSON bytes are built by the job rather than read
                            // from jsonFile. JSON files do not change the job's exporting flag.
                            byte[] fileData = job.getJSONBuffer(true, false, 0);
                            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                                ExportHelper.copyFile(fileData, jsonDst);
                            }
                        } catch (IOException e) {
                            Log.e("JobDetailsActivity", "Error copying customer PDF to queue: " + e.getLocalizedMessage());
                        }
                    }
                }

                if(job.getJsonSCWPath() != null){
                    String[] pathArr = JobDataSource.getScwJSONPathStrings(job.getJsonSCWPath());
                    for (int i = 0; i < pathArr.length; i++) {

                        File scwizJSON = new File(pathArr[i]);
                        if (scwizJSON.exists()) {
                            File scwDst = new File(ExportHelper.getQueuePath(), ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(), scwizJSON.getName()));
                            getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString(ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(), scwizJSON.getName()), scwizJSON.getName()).apply();
                            Log.e("FILENAMECHANGE",ExportHelper.getQueueFileName(job.getCircuitId(), job.getWorkTicket(), job.getTechId(), scwizJSON.getName()));
                            try {
                                getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                                // The buffer call uses the other flag and the loop index, so each
                                // SCW JSON file gets the buffer that matches its position in the
                                // path array.
                                byte[] fileData = job.getJSONBuffer(false, true, i);
                                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                                    ExportHelper.copyFile(fileData, scwDst);
                                }
                            } catch (IOException e) {
                                Log.e("JobDetailsActivity", "Error copying scwiz JSON to queue: " + e.getLocalizedMessage());
                            }
                        }
                    }
                }

                // Check if we are connected to WiFi if that is a requirement for Cloud upload
                CloudOuterClass.CloudSettings cloudSettings = WFASIPeer.get().getCurrentCloudGUI().settings;

                // Both the settings object and its upload type may be null; either one skips the
                // Wi-Fi check, and the export goes straight on to the uploader bump.
                if (cloudSettings != null) {
                    if (cloudSettings.uploadType != null) {
                        if (cloudSettings.uploadType == 1) {
                            Log.e("WIFIONLYUPLOAD", "this is wifi only upload");
                            // Warn user and cancel the upload if we aren't connected to WiFi
                            if (!NetworkUtils.isConnectedWiFi(this)) {
                                Toast.makeText(this, R.string.text_not_connected_to_a_wifi_network, Toast.LENGTH_LONG).show();
                                // By this point the files are already copied into the queue.
                                // Leaving here only skips the uploader bump and the menu refresh,
                                // so the queued files stay in place.
                                return super.onOptionsItemSelected(item);
                            }
                        }
                    }
                }

                // Manually bump service to upload job
                if (mBound)
                    mService.bumpUploader();
                // Rebuilds the menu through onPrepareOptionsMenu. If an XML file set the exporting
                // flag, items 0, 1 and 2 now come back disabled.
                invalidateOptionsMenu();
                break;
            case R.id.edit:

                // Edit job fields
                int permissionCheckLocation = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                // Permission is only requested here. requestPermissions returns at once, so the
                // edit dialog opens whether or not location access is granted.
                if (permissionCheckLocation != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            LOCATION_PERMISSION_REQUEST_CODE_EDIT_JOB);
                }

                // The dialog is built around the current job with the activity as its listener, so
                // a save comes back through onJobUpdated.
                AddJobDialog dialog = new AddJobDialog(this, job, this, true);
                // Touching outside the dialog does not close it, so an edit ends only through the
                // dialog's own controls.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;

            case R.id.delete:

                // Confirm and if necessary, delete job
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle(R.string.delete_job);
                builder.setMessage(R.string.delete_job_message);

                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The activity finishes right after this call and does not wait for
                        // onJobDeleted, whose body is empty.
                        jobDataSource.deleteJob(job.getId(), new JobDataSource.JobDeleteListener() {
                            @Override
                            public void onJobDeleted() {
                            }
                        });
                        dialog.dismiss();
                        finish();
                    }
                });

                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                builder.show();
                break;
        }

        // Every handled case, including the permission-request and Wi-Fi exits above, also hands
        // the item to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onJobAdded(Job newJob) {
        // Nothing to do
    }

    @Override
    public void onJobUpdated(Job editedJob) {
        // Update job data source and update UI elements with new job details
        jobDataSource.updateJob(editedJob, false);
        mSidebarFragment.initialize();

        if (jobDataSource != null) {
        }

        // Finishing returns to the previous screen, which must load the job again to see the
        // edits.
        finish();
    }

    // Handle toggling between individual sequence views
    @Override
    public void onClick(View v) {
        // Any view that reaches this handler must be a SequenceView; any other view would fail the
        // cast with a ClassCastException.
        SequenceView sequenceView = (SequenceView) v;

        // Sequence numbers start at 1 while loadSequence takes a 0-based index, so sequence 1
        // loads index 0.
        mMainFragment.loadSequence(sequenceView.getSequenceNumber() - 1);
    }

    // Upon clicking on a location, load the BSS view
    @Override
    public void onLocationClicked(int sequenceNumber) {
        // Nothing opens when there is no job or no closeout path, since the BSS view needs that
        // path to find its results.
        if (job != null && job.getSACloseoutPath() != null) {
            Intent intent = new Intent(JobDetailsActivity.this, BSSViewActivity.class);
            intent.putExtra("ResultsPath", job.getSACloseoutPath());
            intent.putExtra("Sequence", sequenceNumber);
            startActivity(intent);
        }
    }
}
