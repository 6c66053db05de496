/*
 * Bound service that drains a queue directory of job files to the cloud destination named in the
 * current cloud settings. bumpUploader scans the queue; for type 0 it starts one FTP UploadTask
 * per file, and for other types it builds JobData records, hands them to WFASIPeer and then asks
 * the peer to check its export queue. A scan runs on creation, when one of four login preferences
 * changes, and whenever connectivity comes back. Results come back through UploadTask's
 * onPostExecute for FTP and through the WFAResultListener export-status callback for the peer
 * path. Both paths delete the file and mark the job exported on success; only the peer callback
 * handles failure, by unsetting the job's export flag.
 */
package com.torlanix.wifiadvisor.ui.jobmanager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.jobmanagerdatabase.JobDataSource;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.JobOuterClass;
import com.torlanix.wifiadvisor.ui.utils.NetworkStateReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.SQLException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/**
 * Uploads queued job files to the configured cloud destination (FTP or StrataSync).
 */
public class JobCloudUploaderService extends Service
        implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * In-process clients that bind get the service instance itself, so they can call bumpUploader
     * directly.
     */
    public class LocalBinder extends Binder {
        public JobCloudUploaderService getService() {
            return JobCloudUploaderService.this;
        }
    }


    private static final String DBG_TAG = "JOBCLOUDUPLOAD";
    private static boolean      DBG_ON  = true;

    private SharedPreferences   mPref;
    /**
     * Rebuilt on every bumpUploader call.
     */
    private File                mQueueDir   = null;
    private boolean             mResult     = false;
    private Context             mContext    = null;



    private WFAResultListener   mWFAListener = null;


    /**
     * A fresh JobDataSource is created for each lookup or status update and set back to null
     * afterwards.
     */
    private JobDataSource   mDatasource;

    private NetworkStateReceiver mNetStateRec;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Only these four keys trigger a rescan; FtpPort, which uploadFileToFTP also reads, is not
        // among them.
        if (key.equals("ServerAddress")     ||
            key.equals("ServerDirectory")   ||
            key.equals("LoginName")         ||
            key.equals("LoginPass")) {
            if (DBG_ON) Log.i(DBG_TAG,"SPREFCHANGED");
            bumpUploader();
        }
    }

    private final IBinder mBinder = new LocalBinder();

    @Override
    public void onCreate()
    {
        super.onCreate();

        if (DBG_ON) Log.i(DBG_TAG,"ONCREATE");
        mContext = this;
        // The saved cloud settings make the StrataSync client, so queued exports go on after a restart.
        WFASIPeer.get().setCloudSettings(WFASIPeer.get().getCurrentCloudGUI().settings);
        // Scans right away, before the preference and connectivity listeners are registered.
        bumpUploader();
        mPref = getSharedPreferences("Preferences", 0);
        mPref.registerOnSharedPreferenceChangeListener(this);


        mNetStateRec = new NetworkStateReceiver(new NetworkStateReceiver.NetworkStateChangedListener() {
            @Override
            public void onNetworkStateChanged(final boolean isConnected) {
                // Only the change to connected rescans; losing the connection does nothing.
                if (isConnected)
                    bumpUploader();
            }
        });

        registerReceiver(mNetStateRec, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        if (mWFAListener == null)
        {
            mWFAListener = new WFAResultListener("JobCloudUploader")
            {
                @Override
                public void onGotJobExportStatus(JobOuterClass.JobExportStatus d)
                {

                    // Status reports without a job path are ignored, since the file can't be
                    // located.
                    if (d.job != null && d.job.getPath() != null)
                    {
                        File doneFile = new File(d.job.getPath());
                        // Status 1 counts as success and deletes the queued file; any other value
                        // keeps the file and unsets the job's export flag.
                        if (d.status.intValue() == 1)
                        {
                            onUploadFileSuccess(doneFile);
                        }  else
                        {
                            onFileUploadFail(doneFile);
                        }
                    }
                }
            };

        }
    }

    @Override
    public void onDestroy()
    {
        if (DBG_ON) Log.i(DBG_TAG,"ONDESTROY");

        // The registrations made in onCreate are removed here.
        mPref.unregisterOnSharedPreferenceChangeListener(this);
        unregisterReceiver(mNetStateRec);
        super.onDestroy();
    }

    //loop through the queue dir and send each file.
    public synchronized void bumpUploader()
    {

        if (DBG_ON) Log.i(DBG_TAG,"bumpUploader");
        // The queue lives in "testdir1" under the external storage root; when it is missing it is
        // created, and nothing is sent on that call.
        File root = Environment.getExternalStorageDirectory();
        mQueueDir = new File(root.getAbsolutePath(), "/testdir1");
        if (mQueueDir.exists())
        {
            if (mQueueDir.isDirectory())
            {
                File[] files = mQueueDir.listFiles();
                // listFiles returns null when the directory can't be read, which is treated like
                // an empty queue.
                if (files != null && files.length > 0)
                {
                    for (int i = 0; i < files.length; i++)
                    {
                        File f = files[i];
                        if (DBG_ON) Log.i(DBG_TAG,"File to send " + f.getName());

                        // cloud type 0 is FTP; anything else goes through StrataSync
                        if (WFASIPeer.get().getCurrentCloudGUI().settings.type.intValue() != 0) {
                            exportToStrataSync(f);
                        } else {
                            // Each FTP file gets its own AsyncTask; execute runs them one after
                            // another on AsyncTask's serial executor.
                            new UploadTask().execute(f);
                        }
                    }
                    // The peer is asked to process its queue once, after every file in this scan
                    // has been handed over.
                    if (WFASIPeer.get().getCurrentCloudGUI().settings.type.intValue() != 0)
                    {
                        WFASIPeer.get().checkExportQueue();
                    }
                }
            }
        }
        else
            mQueueDir.mkdir();
    }

    private void exportToStrataSync(File file)
    {
        mDatasource = new JobDataSource(mContext);
        Job curJob = null;

        try
        {
            mDatasource.open();
            // The queue name maps back to the job's file name in "Preferences" (ids may hold "_").
            curJob = mDatasource.jobWithFilename(getSharedPreferences("Preferences", 0).getString(file.getName(), ExportHelper.getOriginalFileName(file.getName())));
        }
        catch (Exception e)
        {
            // Any failure, including a lookup error, leaves curJob null, so the file is skipped
            // and stays queued for the next scan.
            Log.e(DBG_TAG,"Failed to get file for job: " + file.getName());
        }
        finally
        {
            mDatasource = null;
        }

        if (curJob != null) // if valid job
        {
            // This block is to handle the case of pdf reports since they are kept in the same xml queue as measurements
            if (file.getName().contains(".pdf")) {
                JobOuterClass.JobData pdfData = new JobOuterClass.JobData();
                // typeofdata is 1 for a PDF report, 0 for the XML measurement file and 2 for its
                // JSON companion.
                pdfData.typeofdata = 1;
                String filePath = file.getAbsolutePath();
                pdfData.setPath(filePath);
                pdfData.jobID = "" + curJob.getId();
                if (curJob.getDateTime() > 0) { // non-zero datetime for existing jobs
                    pdfData.creationTime = curJob.getDateTime();
                }
                else {
                    pdfData.creationTime = System.currentTimeMillis();
                }

                mDatasource = null;
                WFASIPeer.get().exportJobData(pdfData);
            } else { // This block is to handle case of workorder type measurement data (i.e standard case)
                JobOuterClass.JobData xmlData = new JobOuterClass.JobData();
                xmlData.typeofdata = 0;
                xmlData.setPath(file.getAbsolutePath());
                xmlData.jobID = "" + curJob.getId();

                // Create the JSON file entry as a JobData instance
                JobOuterClass.JobData jsonData = new JobOuterClass.JobData();
                jsonData.typeofdata = 2;
                // Only a trailing ".xml" is replaced; for example /q/job_5.xml becomes
                // /q/job_5.json, while a name without that ending keeps the same path for both
                // records.
                String filePath = file.getAbsolutePath().replaceAll("\\.xml$", ".json");
                jsonData.setPath(filePath);
                jsonData.jobID = "" + curJob.getId();

                // Set the work order creation time.
                if (curJob.getDateTime() > 0) { // non-zero datetime for existing jobs
                    xmlData.creationTime = curJob.getDateTime();
                    jsonData.creationTime = curJob.getDateTime();
                }
                else {
                    // Two separate clock reads, so the XML and JSON times can differ by a
                    // millisecond.
                    xmlData.creationTime = System.currentTimeMillis();
                    jsonData.creationTime = System.currentTimeMillis();
                }

                mDatasource = null;

                WFASIPeer.get().exportJobData(xmlData);
                WFASIPeer.get().exportJobData(jsonData);
            }
        }
    }


    private void onUploadFileSuccess(File f) {
        if (DBG_ON) Log.i(DBG_TAG, "onUploadFileSuccess - delete " + f);

        // The file is removed before the database update, so it leaves the queue even if opening
        // the database fails.
        deleteFileFromDirectory(f);
        mDatasource = new JobDataSource(mContext);

        // Update the database to reflect that the job has been exported.
        try{
            mDatasource.open();
            mDatasource.updateExportFields(f.getName(), mContext);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            mDatasource = null;
        }
    }

    private void onFileUploadFail(File f) {
        mDatasource = new JobDataSource(mContext);

        // Update the database to reflect that the job will try to export again next time.
        try{
            mDatasource.open();
            // The file stays in the queue, so the next scan sends it again.
            mDatasource.unsetJobExport(f.getName(), mContext);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            mDatasource = null;
        }
    }

    //FTP file & return response
    private boolean uploadFileToFTP(File f) {

        if (DBG_ON) {
            Log.i(DBG_TAG, "uploadFileToFTP " + f.getAbsolutePath());
        }
        boolean ret = false;

        // The port comes from preferences and falls back to the standard FTP port 21; the address
        // and credentials come from the cloud settings.
        int port = getSharedPreferences("Preferences", 0).getInt("FtpPort", FTP.DEFAULT_PORT);
        CloudOuterClass.CloudSettings cs = WFASIPeer.get().getCurrentCloudGUI().settings;



        FTPClient con = new FTPClient();
        try {
            // Connect timeout is 200 ms, so a slow or unreachable server fails quickly and the
            // file waits for the next scan.
            con.setConnectTimeout(200);
            con.connect(cs.ftpAuth.address, port);

            boolean success = con.login(cs.ftpAuth.userpass.user,
                    cs.ftpAuth.userpass.password);

            if (success) {
                con.enterLocalPassiveMode();

                // Splits at the last dot only; for example "report.v2.xml" gives "report.v2" and
                // "xml".
                String ext = f.getName().split("\\.(?=[^\\.]+$)")[1];
                // Text and XML go in ASCII mode, which lets line endings be converted; everything
                // else is sent unchanged in binary mode.
                if (ext.equalsIgnoreCase("txt") || ext.equalsIgnoreCase("xml"))
                {
                    con.setFileType(FTP.ASCII_FILE_TYPE);
                } else {
                    con.setFileType(FTP.BINARY_FILE_TYPE);
                }

                if (f.exists()) {
                    FileInputStream srcFileStream = new FileInputStream(f);
                    boolean result;
                    try {
                        // The remote name is the configured directory, a "/" and the local file
                        // name.
                        result              = con.storeFile(cs.ftpAuth.path + "/" + f.getName(), srcFileStream);
                    } finally {
                        srcFileStream.close();
                    }
                    ret                     = result;
                    if (result) {
                        if (DBG_ON) Log.i(DBG_TAG, "uploadFileToFTP success");
                    } else {
                        if (DBG_ON) Log.i(DBG_TAG, "uploadFileToFTP failed");
                    }
                    con.logout();
                    con.disconnect();
                } else {
                    Log.e(DBG_TAG,"File not in queue: " + f.getAbsoluteFile() );
                }
            }
            else
            {
                Log.e(DBG_TAG,"Connection failed. Login credentials might be wrong.");
                // This code runs on the AsyncTask worker thread, so the toast is posted to the
                // main looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Connection failed. Login credentials might be wrong", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (IOException e) {
            Log.e(DBG_TAG,"Exception on connection: " + e.getLocalizedMessage() );
        } finally {
            // Disconnects on every path that left the connection open, including failed logins and
            // exceptions.
            if (con.isConnected()) {
                try {
                    con.disconnect();
                } catch (IOException e) {
                    Log.e(DBG_TAG,"Exception on disconnect: " + e.getLocalizedMessage() );
                }
            }
        }

        return ret;
    }

    private void deleteFileFromDirectory(File f) {
        if (DBG_ON) {
            Log.i(DBG_TAG, "deleteFileFromDirectory " + f.getAbsolutePath());
        }
        f.delete();
    }



    /**
     * doInBackground runs the upload off the main thread; onPostExecute runs on the main thread
     * and only acts on success, so a failed file simply stays queued.
     */
    private class UploadTask extends AsyncTask<File, Void, Boolean> {

        private final static String DBG_TAG = "UploadTask";
        private final static boolean DBG_ON = true;

        File    file;
        String  fileName;

        @Override
        protected Boolean doInBackground(File... params) {
            Log.i(DBG_TAG, "doInBackground " + params[0].getName());
            file        = params[0];
            fileName    = file.getName();


            boolean result = uploadFileToFTP(params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result)
                onUploadFileSuccess(file);
        }


    }

    @Override
    public IBinder onBind(Intent args)
    {
        if (DBG_ON) Log.i(DBG_TAG,"BOUND IT IS");
        // Every bind gets the same LocalBinder instance.
        return mBinder;
    }


}
