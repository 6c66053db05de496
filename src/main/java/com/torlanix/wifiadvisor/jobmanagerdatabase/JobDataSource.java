/*
 * Stores job records in a SQLite database and keeps the result files each job points to on disk.
 * Callers open() an instance, then create, update, look up and delete rows in the jobs table. The
 * save methods write byte buffers into a results directory and record the file paths on the job,
 * joining several paths with commas for the SCW and TS columns. When an export of a job's XML is
 * confirmed, updateExportFields marks the job exported, copies its files into a history directory
 * and adds a row to historical_jobs, which is kept to a fixed size by removing the oldest row and
 * its files. Listing and deleting run on AsyncTasks that report back through listener fields held
 * by the instance, and a static list lets all registered instances be closed at once.
 */
package com.torlanix.wifiadvisor.jobmanagerdatabase;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;
import com.torlanix.wifiadvisor.ui.jobmanager.ExportHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class JobDataSource {
    private static final String DBG_TAG = "JobDataSource";
    private static final boolean DBG_ON = true;

    /**
     * Every query and write goes through this handle, which stays null until open() is called, so
     * open() must run before any other instance method that touches the database.
     */
    private SQLiteDatabase mDatabase;
    private JobManagerDatabaseHelper mDbHelper;
    /**
     * The order here is the index order cursorToJob reads, 0 for _id up to 21 for scw_json, and
     * both jobs and historical_jobs are queried with this same list. A column added, removed or
     * moved here must be changed in cursorToJob too.
     */
    private String[] mAllColumns = {
            "_id",
            "circuit_id",
            "work_ticket",
            "tech_id",
            "lattitude",
            "longitude",
            "xml",
            "pdf",
            "datetime",
            "active",
            "closeout",
            "notes",
            "detailPdf",
            "exported",
            "canEdit",
            "exporting",
            "scwPdf",
            "scw_xml",
            "ts_xml",
            "ts_pdf",
            "json",
            "scw_json"
    };

    private static final int HISTORY_TABLE_ROW_LIMIT = 50; //Maximum number of completed jobs to keep in history table

    private Context mContext;
    /**
     * Holds the instances registered by addJobDataSourceRef until deleteAllDBRefs closes them and
     * clears the list. Because the list is static, each entry and its Context stay reachable until
     * that call.
     */
    private static ArrayList<JobDataSource> listDBRef = new ArrayList<>();
    public interface JobListReadyListener {
        void onJobListReady(List<Job> jobList);
    }
    /**
     * Only one listener is held. A second getAllJobs or getAllJobsFromHistory call made before the
     * first task finishes replaces it, and both results then go to the newer listener.
     */
    private JobListReadyListener mJobListReadyListener;
    public interface JobDeleteListener {
        void onJobDeleted();
    }
    /**
     * Set by deleteJob and read when DeleteJobTask finishes. It may be null, in which case
     * completion is not reported.
     */
    private JobDeleteListener mJobDeleteListener;

    /**
     * The database is not opened here; open() must follow before any query.
     */
    public JobDataSource(Context context) {
        mDbHelper = JobManagerDatabaseHelper.getInstance(context);
        mContext = context;
    }

    /**
     * The handle is fetched from the helper on each call. updateJob(long, ContentValues) calls
     * this again when it finds the handle closed.
     */
    public void open() throws SQLException {
        mDatabase = mDbHelper.getWritableDatabase();
    }

    /**
     * Closes the handle held by this instance. Calling it before open() fails because mDatabase is
     * still null.
     */
    public void close() {
        mDatabase.close();
    }

    /**
     * Completes a successful export. The name passed in is a preferences key whose value is the
     * job's file name; when no value is stored, the lookup uses an empty string. A job is changed
     * only when one is found by that file name and the name ends in an xml extension, in any
     * letter case. The job is then flagged exported and no longer exporting, listeners are told by
     * a local broadcast, and its files are copied to the history directory and recorded in a new
     * historical_jobs row.
     */
    public void updateExportFields(String fileName, Context context) {
        SharedPreferences lePref = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String jobXmlFilename = lePref.getString(fileName, "");
        Job job = jobWithFilename(jobXmlFilename);
        String fileExt = "";
        // The pattern splits only at the last dot, because the lookahead requires that no further
        // dot follows. For example, report.v2.xml splits into report.v2 and xml. A name with no
        // dot yields one part and leaves fileExt empty, so such a job is never treated as an xml
        // export.
        if (jobXmlFilename.split("\\.(?=[^\\.]+$)").length >= 2) {
            fileExt = jobXmlFilename.split("\\.(?=[^\\.]+$)")[1];
        }

        if (job != null && fileExt.equalsIgnoreCase("xml")) {
            Log.d(DBG_TAG, "updateExportFields for job: " + job.getCircuitId());
            job.setExported(true);
            job.setExporting(false);
            // Passing false keeps the stored datetime, so the job's place in the newest-first
            // lists does not change.
            job = updateJob(job, false);

            Intent intent = new Intent("CUSTOM_JOB_FTP_INTENT");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            // The toast text depends on whether the current cloud settings type equals 2; the two
            // branches differ only in the string resource used.
            if (WFASIPeer.get().getCurrentCloudGUI().settings.type.intValue() == 2) {
                Toast.makeText(context, job.getCircuitId() + " " + context.getString(R.string.transferToSS), Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(context, job.getCircuitId() + " " + context.getString(R.string.transferToFTP), Toast.LENGTH_LONG).show();
            }

            //Copy files to history directory
            String custPdfPath = null;
            // These hold the history-directory paths of the copies. Each stays null when the job
            // has no path of that kind, and insertJobIntoHistory then leaves the matching history
            // column unset.
            String detailPdfPath = null;
            String scwPdfPath = null;
            String xmlFilePath = null;
            String xmlScwFilePath = null;
            String xmlTSFilePath = null;
            String pdfTSFilePath = null;
            String jsonFilePath = null;
            String jsonScwFilePath = null;

            // A single-path column gets the copy's path, or null when the source file is missing
            // or the copy fails.
            if (job.getPdfPath() != null) {
                File customerPDF = new File(job.getPdfPath());
                custPdfPath = copyFileToHistory(customerPDF);
            }
            if (job.getPdfDetailPath() != null) {
                File detailedPDF = new File(job.getPdfDetailPath());
                detailPdfPath = copyFileToHistory(detailedPDF);
            }
            if (job.getPdfSCWPath() != null) {
                // The SCW, TS and SCW JSON columns can hold several comma-joined paths. Each path
                // is copied on its own and the copies are joined again with commas in the same
                // order, so a stored a.pdf,b.pdf becomes historyDir/a.pdf,historyDir/b.pdf.
                String scwPDFPathStrings[] = getScwPDFPathStrings(job.getPdfSCWPath());
                StringBuilder dstBldr = new StringBuilder("");

                for (int i = 0; i < scwPDFPathStrings.length; i++) {
                    File scwizPDF = new File(scwPDFPathStrings[i]);

                    // The comma goes before every element after the first, so the result has no
                    // leading or trailing comma.
                    if (i > 0) {
                        dstBldr.append(",");
                    }

                    dstBldr.append(copyFileToHistory(scwizPDF));
                }

                scwPdfPath = dstBldr.toString();
            }
            if (job.getXmlPath() != null) {
                File xmlFile = new File(job.getXmlPath());
                xmlFilePath = copyFileToHistory(xmlFile);
            }
            if (job.getJsonPath() != null) {
                File jsonFile = new File(job.getJsonPath());
                jsonFilePath = copyFileToHistory(jsonFile);
            }
            if (job.getXmlSCWPath() != null) {
                String xmlPathStrings[] = getScwXMLPathStrings(job.getXmlSCWPath());
                StringBuilder dstBldr = new StringBuilder("");

                for (int i = 0; i < xmlPathStrings.length; i++) {
                    File xmlFile = new File(xmlPathStrings[i]);

                    if (i > 0) {
                        dstBldr.append(",");
                    }

                    dstBldr.append(copyFileToHistory(xmlFile));
                }

                xmlScwFilePath = dstBldr.toString();
            }
            if (job.getJsonSCWPath() != null) {
                String jsonPathStrings[] = getScwJSONPathStrings(job.getJsonSCWPath());
                StringBuilder dstBldr = new StringBuilder("");

                for (int i = 0; i < jsonPathStrings.length; i++) {
                    File jsonFile = new File(jsonPathStrings[i]);

                    if (i > 0) {
                        dstBldr.append(",");
                    }

                    dstBldr.append(copyFileToHistory(jsonFile));
                }

                jsonScwFilePath = dstBldr.toString();
            }
            if (job.getPdfTSPath() != null) {
                String tsPDFPathStrings[] = getTSPDFPathStrings(job.getPdfTSPath());
                StringBuilder dstBldr = new StringBuilder("");

                for (int i = 0; i < tsPDFPathStrings.length; i++) {
                    File tsPDF = new File(tsPDFPathStrings[i]);

                    if (i > 0) {
                        dstBldr.append(",");
                    }

                    dstBldr.append(copyFileToHistory(tsPDF));
                }

                pdfTSFilePath = dstBldr.toString();
            }
            if (job.getXmlTSPath() != null) {
                String tsXMLPathStrings[] = getTSXMLPathStrings(job.getXmlTSPath());
                StringBuilder dstBldr = new StringBuilder("");

                for (int i = 0; i < tsXMLPathStrings.length; i++) {
                    File tsXML = new File(tsXMLPathStrings[i]);

                    if (i > 0) {
                        dstBldr.append(",");
                    }

                    dstBldr.append(copyFileToHistory(tsXML));
                }

                xmlTSFilePath = dstBldr.toString();
            }

            // Runs after all copies so the history row records the copied locations, not the
            // originals still listed in the jobs table. The closeout file is copied inside
            // insertJobIntoHistory itself.
            insertJobIntoHistory(job, custPdfPath, detailPdfPath, scwPdfPath, xmlFilePath, xmlScwFilePath, xmlTSFilePath, pdfTSFilePath, jsonFilePath, jsonScwFilePath);
        }
    }

    /**
     * Finds the job the same way as updateExportFields but without the extension check, then
     * reverts it with the toast shown. A null result from the lookup makes the call do nothing.
     */
    public void unsetJobExport(String fileName, Context context) {
        Job job = jobWithFilename(context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString(fileName, ""));
        unsetJobExport(job, context, true);
    }

    /**
     * Clears both export flags after a failed transfer, keeping the datetime, and sends the same
     * local broadcast as a successful export, so listeners refresh either way. No history row is
     * written. Passing showToast as false suppresses only the message, not the update or the
     * broadcast.
     */
    public void unsetJobExport(Job job, Context context, boolean showToast) {
        if (job != null) {
            Log.d(DBG_TAG, "unsetJobExport for job: " + job.getCircuitId());
            job.setExported(false);
            job.setExporting(false);
            job = updateJob(job, false);

            Intent intent = new Intent("CUSTOM_JOB_FTP_INTENT");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            if (showToast) {
                if (WFASIPeer.get().getCurrentCloudGUI().settings.type.intValue() == 2) {
                    Toast.makeText(context, job.getCircuitId() + " " + context.getString(R.string.failTransferToSS), Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(context, job.getCircuitId() + " " + context.getString(R.string.failTransferToFTP), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Returns null when the source does not exist or the copy fails. Otherwise returns the path of
     * the copy, which has the same name, in the history directory.
     */
    private String copyFileToHistory(File fileToCopy) {
        String path = null;
        if (fileToCopy.exists()) {
            // The copy keeps only the file name, so two sources with the same name from different
            // folders map to the same history path.
            File xmlDst = new File(getHistoryResultsDirectory().getAbsolutePath(), fileToCopy.getName());
            path = xmlDst.getAbsolutePath();

            try {
                ExportHelper.copyFile(fileToCopy, xmlDst);
            } catch (IOException e) {
                Log.e(DBG_TAG, "Error copying file to export history\n" + e.getLocalizedMessage());
                path = null;
            }
        }

        return path;
    }

    /**
     * Finds the job whose stored path columns contain the given name. A name containing .pdf is
     * searched in scwPdf, then detailPdf, then pdf, then ts_pdf; any other name is searched in
     * scw_xml, then xml, then ts_xml. The first column with a match wins, and the json columns are
     * never searched. Each pattern wraps the name in %, so a name that is part of a comma-joined
     * list also matches. SQL LIKE treats any % and _ inside the name as wildcards.
     */
    public Job jobWithFilename(String longFilename) {
        Cursor cursor;

        if (longFilename.contains(".pdf")) {
            //The SCW
            cursor = mDatabase.query("jobs", mAllColumns,
                    "scwPdf LIKE ?", new String[]{"%" + longFilename +
                            "%"}, null, null, null);

            // Each fallback closes the previous empty cursor before replacing it, so only the last
            // cursor is left to close below.
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) cursor.close();
                //The detail pdf
                cursor = mDatabase.query("jobs", mAllColumns,
                        "detailPdf LIKE ?", new String[]{"%" + longFilename +
                                "%"}, null, null, null);
            }
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) cursor.close();
                //The customerPDF
                cursor = mDatabase.query("jobs", mAllColumns,
                        "pdf LIKE ?", new String[]{"%" + longFilename +
                                "%"}, null, null, null);
            }

            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) cursor.close();
                cursor = mDatabase.query("jobs", mAllColumns,
                        "ts_pdf LIKE ?", new String[]{"%" + longFilename +
                                "%"}, null, null, null);
            }
        } else {
            //The SCW
            cursor = mDatabase.query("jobs", mAllColumns,
                    "scw_xml LIKE ?", new String[]{"%" + longFilename +
                            "%"}, null, null, null);

            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) cursor.close();
            //The file name
                cursor = mDatabase.query("jobs", mAllColumns,
                        "xml LIKE ?", new String[]{"%" + longFilename +
                                "%"}, null, null, null);
            }

            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) cursor.close();
                cursor = mDatabase.query("jobs", mAllColumns,
                        "ts_xml LIKE ?", new String[]{"%" + longFilename +
                                "%"}, null, null, null);
            }
        }

        // When several rows match, only the first row the query returns is turned into a Job.
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                Log.d(DBG_TAG, "jobWithFilename - match found");
                Job job = cursorToJob(cursor);
                cursor.close();
                return job;
            }
        }

        cursor.close();
        return null;
    }

    /**
     * Inserts a row that sets only datetime to the current time, then reads the row back by its
     * new id, so every other field comes from the table's column defaults.
     */
    public Job createJob() {
        ContentValues values = new ContentValues();
        values.put("datetime", System.currentTimeMillis());
        long insertId = mDatabase.insert("jobs", null,
                values);
        Cursor cursor = mDatabase.query("jobs",
                mAllColumns, "_id = " + insertId, null,
                null, null, "datetime DESC");
        cursor.moveToFirst();
        Job newJob = cursorToJob(cursor);
        cursor.close();
        return newJob;
    }

    /**
     * Copies a Job into a new jobs row. Null text fields are left out of the values so their
     * columns take the table defaults. Location and the three flags are always written, and a
     * datetime of 0 is replaced with the current time. The passed job gets the new id, but the
     * returned Job is a fresh read of the stored row.
     */
    public Job insertJob(Job job) {
        ContentValues values = new ContentValues();
        if (job.getCircuitId() != null) {
            values.put("circuit_id", job.getCircuitId());
        }
        if (job.getWorkTicket() != null) {
            values.put("work_ticket", job.getWorkTicket());
        }
        if (job.getTechId() != null) {
            values.put("tech_id", job.getTechId());
        }
        values.put("lattitude", job.getLattitude());
        values.put("longitude", job.getLongitude());
        if (job.getXmlPath() != null) {
            values.put("xml", job.getXmlPath());
        }
        if (job.getJsonPath() != null) {
            values.put("json", job.getJsonPath());
        }
        if (job.getXmlSCWPath() != null) {
            values.put("scw_xml", job.getXmlSCWPath());
        }
        if (job.getJsonSCWPath() != null) {
            values.put("scw_json", job.getJsonSCWPath());
        }
        if (job.getPdfPath() != null) {
            values.put("pdf", job.getPdfPath());
        }
        if (job.getDateTime() != 0) {
            values.put("datetime", job.getDateTime());
        } else {
            values.put("datetime", System.currentTimeMillis());
        }
        if (job.isActive()) {
            values.put("active", 1);
        } else {
            values.put("active", 0);
        }
        if (job.getSACloseoutPath() != null) {
            values.put("closeout", job.getSACloseoutPath());
        }
        if (job.getNotes() != null) {
            values.put("notes", job.getNotes());
        }
        if (job.getPdfDetailPath() != null) {
            values.put("detailPdf", job.getPdfDetailPath());
        }
        values.put("exported", job.getExported());
        values.put("canEdit", job.getCanEdit());
        values.put("exporting", job.getExporting());
        if (job.getPdfSCWPath() != null) {
            values.put("scwPdf", job.getPdfSCWPath());
        }
        if (job.getPdfTSPath() != null) {
            values.put("ts_pdf", job.getPdfTSPath());
        }
        if (job.getXmlTSPath() != null) {
            values.put("ts_xml", job.getXmlTSPath());
        }

        // SQLiteDatabase.insert returns -1 when the insert fails, and that value is what setId and
        // the re-read query then receive.
        long insertId = mDatabase.insert("jobs", null,
                values);
        job.setId(insertId);
        Cursor cursor = mDatabase.query("jobs",
                mAllColumns, "_id = " + insertId, null,
                null, null, null);
        cursor.moveToFirst();
        Job newJob = cursorToJob(cursor);
        cursor.close();
        return newJob;
    }

    /**
     * Adds a history row from the job's text fields and the already-copied paths given by the
     * caller; any null path leaves that column unset. The row's datetime is always the current
     * time rather than the job's own time, and the active, exported, canEdit and exporting columns
     * are not set here. The closeout is the only file this method copies itself.
     */
    public Job insertJobIntoHistory(Job job, String custPdfPath, String detailPdfPath, String scwPdfPath, String xmlFilePath, String xmlScwFilePath, String xmlTSFilePath, String pdfTSFilePath, String jsonFilePath, String jsonScwFilePath) {
        ContentValues values = new ContentValues();
        if (job.getCircuitId() != null) {
            values.put("circuit_id", job.getCircuitId());
        }
        if (job.getWorkTicket() != null) {
            values.put("work_ticket", job.getWorkTicket());
        }
        if (job.getTechId() != null) {
            values.put("tech_id", job.getTechId());
        }
        values.put("lattitude", job.getLattitude());
        values.put("longitude", job.getLongitude());
        if (xmlFilePath != null) {
            values.put("xml", xmlFilePath);
        }
        if (xmlScwFilePath != null) {
            values.put("scw_xml", xmlScwFilePath);
        }
        if (custPdfPath != null) {
            values.put("pdf", custPdfPath);
        }
        if (xmlTSFilePath != null) {
            values.put("ts_xml", xmlTSFilePath);
        }
        if (pdfTSFilePath != null) {
            values.put("ts_pdf", pdfTSFilePath);
        }
        if (jsonFilePath != null) {
            values.put("json", jsonFilePath);
        }
        if (jsonScwFilePath != null) {
            values.put("scw_json", jsonScwFilePath);
        }

        values.put("datetime", System.currentTimeMillis());

        if (job.getSACloseoutPath() != null) {
            // When the closeout file is missing or fails to copy, copyFileToHistory returns null
            // and that null is stored in the column.
            values.put("closeout", copyFileToHistory(new File(job.getSACloseoutPath())));
        }
        if (job.getNotes() != null) {
            values.put("notes", job.getNotes());
        }
        if (detailPdfPath != null) {
            values.put("detailPdf", detailPdfPath);
        }
        if (scwPdfPath != null) {
            values.put("scwPdf", scwPdfPath);
        }

        // Counts rows by fetching every id; only the count is used.
        Cursor rowCOuntCursor = mDatabase.rawQuery("SELECT _id FROM historical_jobs", null);
        int count = rowCOuntCursor.getCount();
        rowCOuntCursor.close();

        // Before inserting, a full table loses one row. Sorting by datetime newest first and
        // moving to the last row selects the oldest entry, whose files and row are then deleted.
        // With 50 rows stored, the table drops to 49 and the insert brings it back to 50. Only one
        // row is removed per call, so a table already above the limit stays at its size.
        if (count >= HISTORY_TABLE_ROW_LIMIT) {
            Cursor cursor = mDatabase.query("historical_jobs",
                    mAllColumns, null, null,
                    null, null, "datetime DESC");
            cursor.moveToLast();
            Job olderJob = cursorToJob(cursor);
            deleteHistoricalJob(olderJob);

            cursor.close();
        }

        long insertId = mDatabase.insert("historical_jobs", null,
                values);
        job.setId(insertId);
        Cursor cursor = mDatabase.query("historical_jobs",
                mAllColumns, "_id = " + insertId, null,
                null, null, null);
        cursor.moveToFirst();
        Job newJob = cursorToJob(cursor);
        cursor.close();
        return newJob;
    }

    /**
     * Removes a history entry: first each file named in its path columns, splitting the
     * comma-joined SCW and TS columns, then its row. File.delete results are not checked, so a
     * missing file does not stop the row from being removed.
     */
    private void deleteHistoricalJob(Job job) {
        if (job.getPdfPath() != null) {
            File pdf = new File(job.getPdfPath());
            pdf.delete();
        }
        if (job.getPdfDetailPath() != null) {
            File pdf = new File(job.getPdfDetailPath());
            pdf.delete();
        }
        if (job.getXmlPath() != null) {
            File xml = new File(job.getXmlPath());
            xml.delete();
        }
        if (job.getJsonPath() != null) {
            File json = new File(job.getJsonPath());
            json.delete();
        }
        if (job.getPdfSCWPath() != null) {
            String pdfPathStrings[] = getScwPDFPathStrings(job.getPdfSCWPath());
            for (int i = 0 ; i < pdfPathStrings.length ; i++) {
                File pdf = new File(pdfPathStrings[i]);
                pdf.delete();
            }
        }
        if (job.getXmlSCWPath() != null) {
            String xmlPathStrings[] = getScwXMLPathStrings(job.getXmlSCWPath());
            for (int i = 0 ; i < xmlPathStrings.length ; i++) {
                File xml = new File(xmlPathStrings[i]);
                xml.delete();
            }
        }
        if (job.getJsonSCWPath() != null) {
            String jsonPathStrings[] = getScwJSONPathStrings(job.getJsonSCWPath());
            for (int i = 0 ; i < jsonPathStrings.length ; i++) {
                File xml = new File(jsonPathStrings[i]);
                xml.delete();
            }
        }
        if (job.getSACloseoutPath() != null) {
            File saco = new File(job.getSACloseoutPath());
            saco.delete();
        }
        if (job.getPdfTSPath() != null) {
            String pdfPathStrings[] = getTSPDFPathStrings(job.getPdfTSPath());
            for (int i = 0 ; i < pdfPathStrings.length ; i++) {
                File pdf = new File(pdfPathStrings[i]);
                pdf.delete();
            }
        }
        if (job.getXmlTSPath() != null) {
            String xmlPathStrings[] = getTSXMLPathStrings(job.getXmlTSPath());
            for (int i = 0 ; i < xmlPathStrings.length ; i++) {
                File xml = new File(xmlPathStrings[i]);
                xml.delete();
            }
        }
        mDatabase.delete("historical_jobs", "_id = " + job.getId(), null);
    }

    /**
     * Stores the optional listener on the instance and starts a background task that removes the
     * job's files and its row. The listener is called on the main thread after the task ends.
     */
    public void deleteJob(long jobId, @Nullable JobDeleteListener jobDeleteListener) {
        mJobDeleteListener = jobDeleteListener;
        new DeleteJobTask().execute(jobId);
    }

    /**
     * Returns at once. The listener receives the jobs table, newest first, once the background
     * query finishes.
     */
    public void getAllJobs(JobListReadyListener listener) {
        mJobListReadyListener = listener;
        new GetAllJobsTask().execute();
    }

    /**
     * Same as getAllJobs but reads historical_jobs, and it shares the same listener field.
     */
    public void getAllJobsFromHistory(JobListReadyListener listener) {
        mJobListReadyListener = listener;
        new GetAllJobsTaskFromHistory().execute();
    }

    /**
     * Looks up a row by id in the jobs table. With no match the cursor is empty and cursorToJob
     * has no row to read, so callers must pass an id that exists.
     */
    public Job getJob(long id) {
        Cursor cursor = mDatabase.query("jobs",
                mAllColumns, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
        Job job = cursorToJob(cursor);
        cursor.close();

        return job;
    }

    /**
     * Same lookup against historical_jobs, with the same need for an existing id.
     */
    public Job getJobFromHistory(long id) {
        Cursor cursor = mDatabase.query("historical_jobs",
                mAllColumns, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
        Job job = cursorToJob(cursor);
        cursor.close();

        return job;
    }


    /**
     * Writes every field of the job to its row by id, nulls included, so clearing a path on the
     * Job clears it in the table. The closeout column is the exception: it is written only when
     * non-null, so a stored closeout path is never cleared here. datetime changes only when
     * updateTimeStamp is true. The same Job instance is returned.
     */
    public Job updateJob(Job job, boolean updateTimeStamp) {
        ContentValues values = new ContentValues();
        values.put("circuit_id", job.getCircuitId());
        values.put("work_ticket", job.getWorkTicket());
        values.put("tech_id", job.getTechId());
        values.put("lattitude", job.getLattitude());
        values.put("longitude", job.getLongitude());
        values.put("xml", job.getXmlPath());
        values.put("scw_xml", job.getXmlSCWPath());
        values.put("pdf", job.getPdfPath());
        values.put("detailPdf", job.getPdfDetailPath());
        values.put("scwPdf", job.getPdfSCWPath());
        values.put("exported", job.getExported());
        values.put("exporting", job.getExporting());
        values.put("canEdit", job.getCanEdit());
        if(updateTimeStamp) {
            values.put("datetime", System.currentTimeMillis());
        }
        if (job.isActive()) {
            values.put("active", 1);
        }
        else {
            values.put("active", 0);
        }
        if (job.getSACloseoutPath() != null) {
            values.put("closeout", job.getSACloseoutPath());
        }
        values.put("notes", job.getNotes());
        values.put("ts_pdf", job.getPdfTSPath());
        values.put("ts_xml", job.getXmlTSPath());
        values.put("json", job.getJsonPath());
        values.put("scw_json", job.getJsonSCWPath());


        updateJob(job.getId(), values);
        return job;
    }

    /**
     * Reopens the handle if it has been closed. A failure to reopen is ignored, and the update is
     * attempted anyway.
     */
    private void updateJob(long jobId, ContentValues values) {
        if (!mDatabase.isOpen()) {
            try {
                open();
            } catch (SQLException sqle) {
            }
        }
        mDatabase.update("jobs", values, "_id=" + jobId, null);
    }

    /**
     * Maps the cursor's current row to a Job using positional indices that must match mAllColumns.
     * The active, exported, canEdit and exporting integers count as true only when exactly 1; any
     * other value gives false.
     */
    private Job cursorToJob(Cursor cursor) {
        Job job = new Job();
        job.setId(cursor.getLong(0));
        job.setCircuitId(cursor.getString(1));
        job.setWorkTicket(cursor.getString(2));
        job.setTechId(cursor.getString(3));
        job.setLattitude(cursor.getDouble(4));
        job.setLongitude(cursor.getDouble(5));
        job.setXmlPath(cursor.getString(6));
        job.setPdfPath(cursor.getString(7));
        job.setDateTime(cursor.getLong(8));
        if (cursor.getInt(9) == 1) {
            job.setActive(true);
        }
        else {
            job.setActive(false);
        }
        job.setSACloseoutPath(cursor.getString(10));
        job.setNotes(cursor.getString(11));
        job.setPdfDetailPath(cursor.getString(12));
        if (cursor.getInt(13 ) == 1) {
            job.setExported(true);
        }
        else {
            job.setExported(false);
        }

        if (cursor.getInt(14) == 1) {
            job.setCanEdit(true);
        }
        else {
            job.setCanEdit(false);
        }

        if (cursor.getInt(15) == 1) {
            job.setExporting(true);
        }
        else {
            job.setExporting(false);
        }

        job.setmPdfSCWPath(cursor.getString(16));
        job.setXmlSCWPath(cursor.getString(17));
        job.setXmlTSPath(cursor.getString(18));
        job.setPdfTSPath(cursor.getString(19));
        job.setJsonPath(cursor.getString(20));
        job.setJsonSCWPath(cursor.getString(21));
        return job;
    }

    /**
     * Reads the whole jobs table off the main thread through this instance's shared mDatabase,
     * sorted by datetime newest first, then hands the list to the listener on the main thread. An
     * empty table gives an empty list, since isAfterLast is already true after moveToFirst.
     */
    private class GetAllJobsTask extends AsyncTask<Void, Void, List<Job>> {

        @Override
        protected List<Job> doInBackground(Void... voids) {
            List<Job> jobs = new ArrayList<>();

            Cursor cursor = mDatabase.query("jobs",
                    mAllColumns, null, null, null, null, "datetime DESC");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Job job = cursorToJob(cursor);
                jobs.add(job);
                cursor.moveToNext();
            }
            cursor.close();
            return jobs;
        }

        @Override
        protected void onPostExecute(List<Job> jobs) {
            super.onPostExecute(jobs);
            // The listener field is read when the task finishes, not when it started.
            mJobListReadyListener.onJobListReady(jobs);
        }
    }

    /**
     * Same as GetAllJobsTask, run against historical_jobs.
     */
    private class GetAllJobsTaskFromHistory extends AsyncTask<Void, Void, List<Job>> {

        @Override
        protected List<Job> doInBackground(Void... voids) {
            List<Job> jobs = new ArrayList<>();

            Cursor cursor = mDatabase.query("historical_jobs",
                    mAllColumns, null, null, null, null, "datetime DESC");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Job job = cursorToJob(cursor);
                jobs.add(job);
                cursor.moveToNext();
            }
            cursor.close();
            return jobs;
        }

        @Override
        protected void onPostExecute(List<Job> jobs) {
            super.onPostExecute(jobs);
            mJobListReadyListener.onJobListReady(jobs);
        }
    }

    /**
     * Builds the file-name stem year-month-dayThour-minute-second in the device's default time
     * zone. Month gets 1 added because Calendar months start at 0. No field is zero-padded, so
     * hour 9, minute 7 and second 3 end in T9-7-3. Two results from the same second get the same
     * stem, and save methods that share a suffix and directory then write to the same file.
     */
    private String getDateTimeString(Date date) {
        StringBuilder dateTimeBuilder;
        String finalDateTime;

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        dateTimeBuilder = new StringBuilder();
        dateTimeBuilder.append(cal.get(Calendar.YEAR));
        dateTimeBuilder.append("-");
        dateTimeBuilder.append(cal.get(Calendar.MONTH) + 1);
        dateTimeBuilder.append("-");
        dateTimeBuilder.append(cal.get(Calendar.DATE));
        dateTimeBuilder.append("T");
        dateTimeBuilder.append(cal.get(Calendar.HOUR_OF_DAY));
        dateTimeBuilder.append("-");
        dateTimeBuilder.append(cal.get(Calendar.MINUTE));
        dateTimeBuilder.append("-");
        dateTimeBuilder.append(cal.get(Calendar.SECOND));
        finalDateTime = dateTimeBuilder.toString();

        return finalDateTime;
    }

    /**
     * The five splitters behave the same way: a comma-joined path list becomes its parts, a string
     * with no comma gives one element, and String.split drops trailing empty parts.
     */
    public static String[] getScwPDFPathStrings(String wholeString) {
        return wholeString.split(",");
    }

    public static String[] getScwXMLPathStrings(String wholeString) {
        return wholeString.split(",");
    }

    public static String[] getScwJSONPathStrings(String wholeString) { return wholeString.split(","); }

    public static String[] getTSPDFPathStrings(String wholeString) {
        return wholeString.split(",");
    }

    public static String[] getTSXMLPathStrings(String wholeString) {
        return wholeString.split(",");
    }

    /**
     * Saves an SCW XML buffer under a timestamp name and records its path. When a path is already
     * stored, keepExisting false appends the new path after a comma, while true makes the new path
     * the only one. With nothing stored, the new path is simply set. The row is then updated
     * without touching datetime. Files no longer listed stay on disk.
     */
    public void saveSCWizardXML(Job job, byte[] xmlBuff, Date resultsDate, File resultsDirectory, boolean keepExisting) {
        String xmlPath;
        String filename;

        // The bare stem plus .xml means that, within one directory, this name matches what
        // saveSAXml and saveTSXml produce for the same date.
        filename = String.format("%s%s",	getDateTimeString(resultsDate), ".xml");

        if (job.getXmlSCWPath() != null) {
            if (keepExisting == false) {
                //If there's already a file name saved then keep them both, delimit with a comma.
                xmlPath = (job.getXmlSCWPath() + "," + saveBuffToFile(xmlBuff, resultsDirectory, filename));
                job.setXmlSCWPath(xmlPath);
            }
            else {
                //If there is already a file name saved then replace it.
                xmlPath = saveBuffToFile(xmlBuff, resultsDirectory, filename);
                job.setXmlSCWPath(xmlPath);
            }

        }
        //If there is not already a file name here then set the file name.
        else {
            xmlPath = saveBuffToFile(xmlBuff, resultsDirectory, filename);
            job.setXmlSCWPath(xmlPath);
        }
        updateJob(job, false);
        Log.e(DBG_TAG, "saveSCWizardXML: " + job.getCircuitId() + " : " + job.getXmlSCWPath());
    }

    /**
     * Same keep-or-replace rule as saveSCWizardXML, applied to the SCW PDF list.
     */
    public void saveSCWizardPDF(Job job, byte[] pdfBuff, Date resultsDate, File resultsDirectory, boolean keepExisting) {
        String pdfPath;
        String filename;

        filename = String.format("%s%s",	getDateTimeString(resultsDate), ".pdf");

        if (job.getPdfSCWPath() != null) {
            if (keepExisting == false) {
            //If there's already a file name saved then keep them both, delimit with a comma.
            pdfPath = (job.getPdfSCWPath() + "," + saveBuffToFile(pdfBuff, resultsDirectory, filename));
            job.setmPdfSCWPath(pdfPath);
            }
            else {
                //If there is already a file name saved then replace it.
                pdfPath = saveBuffToFile(pdfBuff, resultsDirectory, filename);
                job.setmPdfSCWPath(pdfPath);
            }

        }
        //If there is not already a file name here then set the file name.
        else {
            pdfPath = saveBuffToFile(pdfBuff, resultsDirectory, filename);
            job.setmPdfSCWPath(pdfPath);
        }
        updateJob(job, false);
    }

    /**
     * Same keep-or-replace rule, applied to the SCW JSON list with a .json name.
     */
    public void saveSCWizardJSON(Job job, byte[] jsonBuff, Date resultsDate, File resultsDirectory, boolean keepExisting) {
        String jsonPath;
        String filename;

        filename = String.format("%s%s",	getDateTimeString(resultsDate), ".json");

        if (job.getJsonSCWPath() != null) {
            if (keepExisting == false) {
                //If there's already a file name saved then keep them both, delimit with a comma.
                jsonPath = (job.getJsonSCWPath() + "," + saveBuffToFile(jsonBuff, resultsDirectory, filename));
                job.setJsonSCWPath(jsonPath);
            }
            else {
                //If there is already a file name saved then replace it.
                jsonPath = saveBuffToFile(jsonBuff, resultsDirectory, filename);
                job.setJsonSCWPath(jsonPath);
            }
        }
        //If there is not already a file name here then set the file name.
        else {
            jsonPath = saveBuffToFile(jsonBuff, resultsDirectory, filename);
            job.setJsonSCWPath(jsonPath);
        }
        updateJob(job, false);
        Log.e(DBG_TAG, "saveSCWizardJSON: " + job.getCircuitId() + " : " + job.getJsonSCWPath());
    }

    /**
     * Single-path save: the new file's path replaces the stored XML path, and a write failure
     * stores null.
     */
    public void saveSAXml(Job job, byte[] xmlBuff, Date resultsDate, File resultsDirectory) {
        String xmlPath;
        String filename;

        filename = String.format("%s%s",	getDateTimeString(resultsDate), ".xml");

        xmlPath = saveBuffToFile(xmlBuff, resultsDirectory, filename);
        job.setXmlPath(xmlPath);
        updateJob(job, false);
    }

    /**
     * The _cust suffix keeps the customer PDF name apart from the detail and TS PDFs made from the
     * same date.
     */
    public void saveSAPdf(Job job, byte[] pdfBuff, Date resultsDate, File resultsDirectory) {
        String pdfPath;
        String filename;

        filename = String.format("%s_cust%s",	getDateTimeString(resultsDate), ".pdf");

        pdfPath = saveBuffToFile(pdfBuff, resultsDirectory, filename);
        job.setPdfPath(pdfPath);
        updateJob(job, false);
    }

    /**
     * Same as saveSAPdf with a _det suffix, stored in the detail PDF column.
     */
    public void saveSADetailPdf(Job job, byte[] pdfBuff, Date resultsDate, File resultsDirectory) {
        String pdfPath;
        String filename;

        filename = String.format("%s_det%s",	getDateTimeString(resultsDate), ".pdf");

        pdfPath = saveBuffToFile(pdfBuff, resultsDirectory, filename);
        job.setPdfDetailPath(pdfPath);
        updateJob(job, false);
    }

    /**
     * Single JSON path; it shares the stem-plus-.json name pattern with saveSCWizardJSON.
     */
    public void saveSAJson(Job job, byte[] jsonBuff, Date resultsDate, File resultsDirectory) {
        String jsonPath;
        String filename;

        filename = String.format("%s%s",	getDateTimeString(resultsDate), ".json");

        jsonPath = saveBuffToFile(jsonBuff, resultsDirectory, filename);
        job.setJsonPath(jsonPath);
        updateJob(job, false);
    }

    /**
     * The closeout name uses the raw millisecond time rather than the date stem, so results one
     * millisecond apart get different names.
     */
    public void saveSACloseout(Job job, byte[] coBuff, Date resultsDate, File resultsDirectory, Context context) {
        String coPath;
        String filename;

        filename = String.format("%d_saco%s",	resultsDate.getTime(), ".ser");

        coPath = saveBuffToFile(coBuff, resultsDirectory, filename);
        job.setSACloseoutPath(coPath);
        updateJob(job, false);
    }

    /**
     * Same keep-or-replace rule, applied to the TS PDF list and named with a _ts suffix.
     */
    public void saveTSPdf(Job job, byte[] pdfBuff, Date resultsDate, File resultsDirectory, boolean keepExisting) {
        String pdfPath;
        String filename;

        filename = String.format("%s_ts%s",	getDateTimeString(resultsDate), ".pdf");

        if (job.getPdfTSPath() != null) {
            if (keepExisting == false) {
                //If there's already a file name saved then keep them both, delimit with a comma.
                pdfPath = (job.getPdfTSPath() + "," + saveBuffToFile(pdfBuff, resultsDirectory, filename));
                job.setPdfTSPath(pdfPath);
            }
            else {
                //If there is already a file name saved then replace it.
                pdfPath = saveBuffToFile(pdfBuff, resultsDirectory, filename);
                job.setPdfTSPath(pdfPath);
            }

        }
        //If there is not already a file name here then set the file name.
        else {
            pdfPath = saveBuffToFile(pdfBuff, resultsDirectory, filename);
            job.setPdfTSPath(pdfPath);
        }
        updateJob(job, false);
    }

    /**
     * When keepExisting is true, the new path replaces the whole TS XML list instead of being
     * appended.
     */
    public void saveTSXml(Job job, byte[] xmlBuff, Date resultsDate, File resultsDirectory, boolean keepExisting) {
        String xmlPath;
        String filename;

        filename = String.format("%s%s",	getDateTimeString(resultsDate), ".xml");

        //If there is already a file name here then keep them both, delimit with a comma.
        if (job.getXmlTSPath() != null) {
            if (keepExisting == false) {
                xmlPath = (job.getXmlTSPath() + "," + saveBuffToFile(xmlBuff, resultsDirectory, filename));
                job.setXmlTSPath(xmlPath);
            }
            else {
                xmlPath = saveBuffToFile(xmlBuff, resultsDirectory, filename);
                job.setXmlTSPath(xmlPath);
            }
        }
        else {
            xmlPath = saveBuffToFile(xmlBuff, resultsDirectory, filename);
            job.setXmlTSPath(xmlPath);
        }
        updateJob(job, false);
    }

    /**
     * Reads the whole file with one read call into a buffer sized from the file length, then
     * parses it as a SiteAssessmentCloseout. Any IOException is logged and the method returns
     * null. The finally block closes the stream whether or not reading worked.
     */
    public SiteAssessmentResultsOuterClass.SiteAssessmentCloseout loadSACloseout(String path) {
        SiteAssessmentResultsOuterClass.SiteAssessmentCloseout co = null;
        FileInputStream is = null;
        try {
            File file = new File(path);
            is = new FileInputStream(file);
            byte[] buffer  = new byte[(int) file.length()];
            is.read(buffer);
            co = SiteAssessmentResultsOuterClass.SiteAssessmentCloseout.parseFrom(buffer);
            is.close();
        } catch (IOException e) {
            Log.e(DBG_TAG, "Error reading from file: " +
                    e.getLocalizedMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }

        return co;
    }

    /**
     * Writes the buffer to destDirectory/filename, replacing any file with that name. Returns the
     * path, or null when opening or writing throws. The directory must already exist;
     * getResultsDirectory creates it.
     */
    private String saveBuffToFile(byte[] incomingBuff, File destDirectory, String filename) {
        FileOutputStream fOutStream = null;
        File newFile = new File(destDirectory, filename);

        Log.e(DBG_TAG, "New File: " + newFile.getName());
        try {

            fOutStream = new FileOutputStream(newFile);
            fOutStream.write(incomingBuff);
            fOutStream.flush();
            fOutStream.close();
            Log.e(DBG_TAG, "size of file: " + incomingBuff.length);
        } catch (IOException e1) {
            Log.e(DBG_TAG, "Error writing to file: " +
                    e1.getLocalizedMessage());
            return null;
        }

        return newFile.getPath();
    }

    /**
     * Creates filesDir/JobResults on first use with mkdir, which makes only that one level. The
     * result is logged, and the File is returned even if creation failed.
     */
    public File getResultsDirectory() {
        File dirName = new File(mContext.getFilesDir(), "/JobResults");
        Log.d(DBG_TAG, "getResultsDirectory: " + dirName.getPath());
        //Check that the results directory exists
        if (!dirName.exists()) {
            boolean mkDirWork = dirName.mkdir();
            Log.d(DBG_TAG, "getResultsDirectory mkdir " + mkDirWork);
        }

        return dirName;
    }

    /**
     * Same as getResultsDirectory but for JobHistoryResults, the target of copyFileToHistory. Its
     * log lines reuse the getResultsDirectory text.
     */
    public File getHistoryResultsDirectory() {
        File dirName = new File(mContext.getFilesDir(), "/JobHistoryResults");
        Log.d(DBG_TAG, "getResultsDirectory: " + dirName.getPath());
        //Check that the results directory exists
        if (!dirName.exists()) {
            boolean mkDirWork = dirName.mkdir();
            Log.d(DBG_TAG, "getResultsDirectory mkdir " + mkDirWork);
        }

        return dirName;
    }

    /**
     * Registration is separate from construction, so deleteAllDBRefs closes only the instances
     * passed here.
     */
    public static void addJobDataSourceRef(JobDataSource ref) {
        listDBRef.add(ref);
    }

    /**
     * Each registered instance must have been opened, since close uses mDatabase directly. The
     * list is cleared afterwards, so a second call does nothing.
     */
    public static void deleteAllDBRefs() {
        for (int i = 0; i < listDBRef.size(); i++) {
            listDBRef.get(i).close();
        }

        listDBRef.clear();
    }

    /**
     * Deletes a job's files and then its row in the background. The row is read again through
     * getJob for each field, so the job must still exist when the task runs.
     */
    private class DeleteJobTask extends AsyncTask<Long, Void, Void> {

        @Override
        protected Void doInBackground(Long... longs) {
            long jobId = longs[0];
            if (getJob(jobId).getPdfPath() != null) {
                File pdf = new File(getJob(jobId).getPdfPath());
                pdf.delete();
            }
            if (getJob(jobId).getPdfDetailPath() != null) {
                File pdf = new File(getJob(jobId).getPdfDetailPath());
                pdf.delete();
            }
            if (getJob(jobId).getXmlPath() != null) {
                File xml = new File(getJob(jobId).getXmlPath());
                xml.delete();
            }
            if (getJob(jobId).getJsonPath() != null) {
                File json = new File(getJob(jobId).getJsonPath());
                json.delete();
            }
            if (getJob(jobId).getPdfSCWPath() != null) {
                String pdfPathStrings[] = getScwPDFPathStrings(getJob(jobId).getPdfSCWPath());
                for (int i = 0 ; i < pdfPathStrings.length ; i++) {
                    File pdf = new File(pdfPathStrings[i]);
                    pdf.delete();
                }
            }
            if (getJob(jobId).getXmlSCWPath() != null) {
                String xmlPathStrings[] = getScwXMLPathStrings(getJob(jobId).getXmlSCWPath());
                for (int i = 0 ; i < xmlPathStrings.length ; i++) {
                    File xml = new File(xmlPathStrings[i]);
                    xml.delete();
                }
            }
            if (getJob(jobId).getJsonSCWPath() != null) {
                String jsonPathStrings[] = getScwJSONPathStrings(getJob(jobId).getJsonSCWPath());
                for (int i = 0 ; i < jsonPathStrings.length ; i++) {
                    File json = new File(jsonPathStrings[i]);
                    json.delete();
                }
            }
            if (getJob(jobId).getSACloseoutPath() != null) {
                File saco = new File(getJob(jobId).getSACloseoutPath());
                saco.delete();
            }
            if (getJob(jobId).getPdfTSPath() != null) {
                String pdfPathStrings[] = getTSPDFPathStrings(getJob(jobId).getPdfTSPath());
                for (int i = 0 ; i < pdfPathStrings.length ; i++) {
                    File pdf = new File(pdfPathStrings[i]);
                    pdf.delete();
                }
            }
            if (getJob(jobId).getXmlTSPath() != null) {
                String xmlPathStrings[] = getTSXMLPathStrings(getJob(jobId).getXmlTSPath());
                for (int i = 0 ; i < xmlPathStrings.length ; i++) {
                    File xml = new File(xmlPathStrings[i]);
                    xml.delete();
                }
            }
            // The row is deleted last, after every file path has been read from it.
            mDatabase.delete("jobs", "_id = " + jobId, null);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The listener used is the one stored when the task finishes, so a later deleteJob
            // call can replace it.
            if (mJobDeleteListener != null) {
                mJobDeleteListener.onJobDeleted();
            }
        }
    }
}
