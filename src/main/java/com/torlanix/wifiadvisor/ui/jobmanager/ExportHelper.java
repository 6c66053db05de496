/*
 * Manages the on-disk export queue for jobs. It builds directory paths under external storage and
 * the external cache, copies data through three copyFile overloads, and moves a job's PDF, XML and
 * JSON files into or out of the queue directory. putJobFilesIntoQueue and removeJobFilesFromQueue
 * name each queued copy with getQueueFileName, which prefixes circuit id, work ticket and tech id.
 * getOriginalFileName strips that prefix off again. Each file put in the queue also gets an entry
 * in the "Preferences" shared preferences, mapping the queued name to the plain name. The SERVER_*
 * keys name the preferences that ExportSettingsDialog reads and writes.
 */
package com.torlanix.wifiadvisor.ui.jobmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.jobmanagerdatabase.JobDataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.sql.SQLException;

public class ExportHelper
{
	/**
	 * These are directory names joined onto a parent path: the external storage root for the job
	 * and queue directories, and the app's external cache dir for temporary manuals. Because each
	 * is resolved against a parent, the leading slash gives a child directory, not an absolute
	 * root path.
	 */
	public static final String JOB_DIRECTORY_KEY = "/DocumentstestDir1";
	public static final String QUEUE_DIRECTORY_KEY = "/testdir1";
	public static final String MANUAL_TEMP_DIR_KEY = "/TempManuals";

	/**
	 * These keys hold the export server settings in the "Preferences" file; ExportSettingsDialog
	 * is what edits them.
	 */
	public static final String SERVER_ADDRESS_KEY = "ServerAddress";
	public static final String SERVER_DIRECTORY_KEY = "ServerDirectory";
	public static final String SERVER_LOGIN_NAME_KEY = "LoginName";
	public static final String SERVER_LOGIN_PASS_KEY = "LoginPass";

	private static final String DBG_TAG = "ExportHelper";

	/**
	 * Creates file path
	 *
	 * @return Note: if directory doesn't exist yet, it creates that directory.
	 */
	public static String getJobPath()
	{
		File externalPath = Environment.getExternalStorageDirectory();
		File jobPath = new File(externalPath.getAbsolutePath(), JOB_DIRECTORY_KEY);
		// The return value of mkdir is not checked, so the path is returned whether or not
		// creation succeeded; only the last path level is created.
		if (!jobPath.exists())
		{
			jobPath.mkdir();
		}
		return jobPath.getAbsolutePath();
	}

	/**
	 * This is the same location as getJobPath, but it is returned as a File without creating the
	 * directory, so callers may get a directory that does not exist yet.
	 */
	public static File getJobFile()
	{
		File externalPath = Environment.getExternalStorageDirectory();
		File jobPath = new File(externalPath.getAbsolutePath(), JOB_DIRECTORY_KEY);
		return jobPath;
	}

	/**
	 * Creates file path
	 *
	 * @return Note: if directory doesn't exist yet, it creates that directory.
	 */
	public static String getQueuePath()
	{
		File externalPath = Environment.getExternalStorageDirectory();
		File jobPath = new File(externalPath.getAbsolutePath(), QUEUE_DIRECTORY_KEY);
		if (!jobPath.exists())
		{
			jobPath.mkdir();
		}
		return jobPath.getAbsolutePath();
	}

	/**
	 * This is the same location as getQueuePath, returned as a File without creating the
	 * directory.
	 */
	public static File getQueueFile()
	{
		File externalPath = Environment.getExternalStorageDirectory();
		File jobPath = new File(externalPath.getAbsolutePath(), QUEUE_DIRECTORY_KEY);
		return jobPath;
	}

	/**
	 * Returns the temporary manuals directory inside the external cache dir,
	 * creating it if it doesn't exist yet.
	 */
	public static File getTempDirPath(Context context)
	{
		// getExternalCacheDir returns null when external storage is unavailable; the next line
		// then throws NullPointerException.
		File parDir = context.getExternalCacheDir();
		File jobPath = new File(parDir.getAbsolutePath(), MANUAL_TEMP_DIR_KEY);
		if (!jobPath.exists())
		{
			jobPath.mkdir();
		}
		return jobPath;
	}

	/**
	 * Deletes all files in the job directory.
	 */
	public static void clearJobDir()
	{
		// Only the directory's direct children are deleted. listFiles returns null if the path is
		// not a directory, hence the check. A non-empty subdirectory stays in place because
		// File.delete fails on it.
		File path = new File(getJobPath());
		File[] files = path.listFiles();
		if(files != null)
		{
			for(int i = 0; i < files.length; i++)
			{
				files[i].delete();
			}
		}

	}

	/*******************************************************************
	 * Copy file from src to dst                                       *
	 *******************************************************************/
	public static void copyFile(File src, File dst) throws IOException
	{
		// The input is opened before the try, so a missing src throws FileNotFoundException before
		// dst is touched. FileOutputStream creates dst or truncates it, and transferTo copies from
		// position 0 for the full source size.
		FileChannel inChannel = new FileInputStream(src).getChannel();
		FileChannel outChannel = null;
		try
		{
			outChannel = new FileOutputStream(dst).getChannel();
			inChannel.transferTo(0, inChannel.size(), outChannel);
		}
		finally
		{
			if (inChannel != null)
			{
				inChannel.close();
			}
			if (outChannel != null)
			{
				outChannel.close();
			}
		}
	}

	/*******************************************************************
	 * Copy file from byte array to dst                                       *
	 *******************************************************************/
	public static void copyFile(byte[] srcBuf, File dst) throws IOException
	{
		// Write failures are logged here and rethrown to the caller.
		try
		{
			// Creates or truncates dst. The inner finally closes the stream even when the write
			// fails, and the outer catch logs failures from opening, writing or closing alike.
			FileOutputStream os = new FileOutputStream(dst);
			try
			{
				os.write(srcBuf);
			}
			finally
			{
				os.close();
			}
		}
		catch (IOException ioe)
		{
			Log.e(DBG_TAG, "Error copying xml buffer: " + ioe.getLocalizedMessage());
			throw ioe;
		}
	}

	/**
	 * Copies the asset at startPath + sourceFileName into a new, uniquely named file in the
	 * temporary manuals directory and returns that file. Example: "guide.v2.pdf" splits into
	 * "guide.v2" and "pdf", so the temp file looks like guide.v2<random>.pdf. The name must
	 * contain a dot and a base of at least three characters; otherwise an unchecked exception
	 * escapes, because only IOException is caught.
	 */
	public static File copyFileToTempDir(String sourceFileName, String startPath, Context context)
	{
		File destination = null;
		InputStream in = null;
		OutputStream out = null;
		try
		{
			// Split the name at its last dot into base name and extension
			String [] splitStr = sourceFileName.split("\\.(?=[^\\.]+$)");

			// createTempFile creates an empty file at once. From here on destination is non-null,
			// so the catch can delete the partial file if opening the asset or copying fails.
			destination = File.createTempFile(splitStr[0], ".".concat(splitStr[1]), getTempDirPath(context));
			in = context.getAssets().open(startPath + sourceFileName);
			out = new FileOutputStream(destination);

			copyFile(in, out);
		}
		catch (IOException ioe)
		{
			Log.e(DBG_TAG, "Error copying asset to temp dir: " + ioe.getLocalizedMessage());
			if (destination != null)
			{
				destination.delete();
				destination = null;
			}
		}
		finally
		{
			// Close errors are swallowed so they do not replace the result; a file that was copied
			// is still returned.
			if(in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException ioe)
				{

				}
			}
			if(out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException ioe)
				{

				}
			}
		}

		// This is null if the temp file could not be created or the copy failed.
		return destination;
	}

	/*******************************************************************
	 * Copy file from input stream to out put stream                                      *
	 *******************************************************************/
	public static void copyFile(InputStream in, OutputStream out) throws IOException {
		// Copies in 1024-byte chunks until read returns -1. Neither stream is flushed or closed
		// here, so the caller owns both.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/*******************************************************************
	 * Takes the actual files associated with a job, and copies them to *
	 * the queue of files to export.                                    *
	 *******************************************************************/
	public static void putJobFilesIntoQueue(Job theJob, Context con)
	{
		File custDst = null;
		File detailedDst = null;
		File scwDst = null;
		File xmlDst = null;
		File jsDst = null;
		SharedPreferences leprefs = null;
		// These three values form the queue-name prefix for every file below; a null value becomes
		// the text "null" through string concatenation.
		String jobCircuitId = theJob.getCircuitId();
		String jobWorkTicket = theJob.getWorkTicket();
		String jobTechId = theJob.getTechId();

		// Every block follows the same steps: skip if the job's path is null or the source file is
		// absent, build the queued name, record queued name to plain name in preferences, then
		// copy. The preference entry is written before the copy, so it remains even if the copy
		// fails and the error is only logged.
		if (theJob.getPdfPath() != null)
		{
			File customerPDF = new File(theJob.getPdfPath());
			if (customerPDF.exists())
			{
				custDst = new File(getQueuePath(), getQueueFileName(jobCircuitId,
						jobWorkTicket, jobTechId, customerPDF.getName()));

				leprefs = con.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
				leprefs.edit().putString(getQueueFileName(jobCircuitId, jobWorkTicket,
						jobTechId, customerPDF.getName()), customerPDF.getName())
						.apply();

				try {
					copyFile(customerPDF, custDst);
				} catch (IOException e) {
					Log.e(DBG_TAG, "Error copying customer PDF to queue: " + e.getLocalizedMessage());
				}
			}
		}

		if (theJob.getPdfDetailPath() != null)
		{
			File detailedPDF = new File(theJob.getPdfDetailPath());
			if (detailedPDF.exists())
			{
				detailedDst = new File(getQueuePath(), getQueueFileName(jobCircuitId,
						jobWorkTicket, jobTechId, detailedPDF.getName()));
				leprefs = con.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
				leprefs.edit().putString(getQueueFileName(jobCircuitId, jobWorkTicket,
						jobTechId, detailedPDF.getName()), detailedPDF.getName())
						.apply();

				try {
					copyFile(detailedPDF, detailedDst);
				} catch (IOException e) {
					Log.e(DBG_TAG, "Error copying detailed PDF to queue: " + e.getLocalizedMessage());
				}
			}
		}

		if (theJob.getPdfSCWPath() != null)
		{
			// getScwPDFPathStrings expands the stored value into several paths. Each existing path
			// is queued separately under its own prefixed name.
			String pdfSCWPathStrs[] = JobDataSource.getScwPDFPathStrings(theJob.getPdfSCWPath());
			for (int iter = 0; iter < pdfSCWPathStrs.length; iter++)
			{
				File scwizPDF = new File(pdfSCWPathStrs[iter]);
				if (scwizPDF.exists())
				{
					scwDst = new File(getQueuePath(), getQueueFileName(jobCircuitId,
							jobWorkTicket, jobTechId, scwizPDF.getName()));
					leprefs = con.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
					leprefs.edit().putString(getQueueFileName(jobCircuitId, jobWorkTicket,
							jobTechId, scwizPDF.getName()), scwizPDF.getName())
							.apply();

					try
					{
						copyFile(scwizPDF, scwDst);
					}
					catch (IOException e)
					{
						Log.e(DBG_TAG, "Error copying scwiz PDF to queue: " + e.getLocalizedMessage());
					}
				}
			}
		}

		// TS PDFs go through the same steps as the SCW PDFs above and reuse scwDst as the
		// destination.
		if (theJob.getPdfTSPath() != null)
		{
			String pdfTSPathStrs[] = JobDataSource.getTSPDFPathStrings(theJob.getPdfTSPath());
			for (int iter = 0; iter < pdfTSPathStrs.length; iter++)
			{
				File scwizPDF = new File(pdfTSPathStrs[iter]);
				if (scwizPDF.exists())
				{
					scwDst = new File(getQueuePath(), getQueueFileName(jobCircuitId,
							jobWorkTicket, jobTechId, scwizPDF.getName()));
					leprefs = con.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
					leprefs.edit().putString(getQueueFileName(jobCircuitId, jobWorkTicket,
							jobTechId, scwizPDF.getName()), scwizPDF.getName())
							.apply();

					try
					{
						copyFile(scwizPDF, scwDst);
					}
					catch (IOException e)
					{
						Log.e(DBG_TAG, "Error copying scwiz PDF to queue: " + e.getLocalizedMessage());
					}
				}
			}
		}

		if (theJob.getXmlSCWPath() != null || theJob.getXmlPath() != null || theJob.getXmlTSPath() != null)
		{
			if (theJob.getXmlSCWPath() != null)
			{
				// For XML the queued file is not copied from disk. The content is regenerated by
				// getXMLBuffer, using the stored app version (default "0"), and then written out,
				// so the source file only has to exist. Here the loop index is passed as the last
				// argument.
				String xmlSCWPathStrs[] = JobDataSource.getScwXMLPathStrings(theJob.getXmlSCWPath());
				for (int iter = 0; iter < xmlSCWPathStrs.length; iter++)
				{
					File xmlscwFile = new File(xmlSCWPathStrs[iter]);
					if (xmlscwFile.exists())
					{
						xmlDst = new File(getQueuePath(), getQueueFileName(jobCircuitId,
								jobWorkTicket, jobTechId, xmlscwFile.getName()));
						leprefs = con.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
						leprefs.edit().putString(getQueueFileName(jobCircuitId, jobWorkTicket,
								jobTechId, xmlscwFile.getName()), xmlscwFile.getName())
								.apply();
						try
						{
							SharedPreferences lesprefs = con.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
							String appVerStr = lesprefs.getString("AppVersionString", "0");
							byte[] xmlBuff = theJob.getXMLBuffer(appVerStr, false, true, false, iter);
							copyFile(xmlBuff, xmlDst);

							// The job is marked as exporting and saved after each XML file is
							// written.
							theJob.setExporting(true);
							// A new JobDataSource is opened for each written XML file. An
							// SQLException is logged and does not stop the remaining files from
							// being queued.
							JobDataSource jobDataSource = new JobDataSource(con);
							try
							{
								jobDataSource.open();
								jobDataSource.updateJob(theJob, false);
							}
							catch (SQLException e)
							{
								Log.e(DBG_TAG, "Error saving job as exporting: " + e.getLocalizedMessage());
							}
						}
						catch (IOException e)
						{
							Log.e(DBG_TAG, "Error copying scwiz PDF to queue: " + e.getLocalizedMessage());
						}
					}
				}
			}

			if (theJob.getXmlTSPath() != null)
			{
				String xmlTSPathStrs[] = JobDataSource.getTSXMLPathStrings(theJob.getXmlTSPath());
				for (int iter = 0; iter < xmlTSPathStrs.length; iter++)
				{
					File xmlTSFile = new File(xmlTSPathStrs[iter]);
					if (xmlTSFile.exists())
					{
						xmlDst = new File(getQueuePath(), getQueueFileName(jobCircuitId,
								jobWorkTicket, jobTechId, xmlTSFile.getName()));
						leprefs = con.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
						leprefs.edit().putString(getQueueFileName(jobCircuitId, jobWorkTicket,
								jobTechId, xmlTSFile.getName()), xmlTSFile.getName())
								.apply();
						try
						{
							SharedPreferences lesprefs = con.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
							String appVerStr = lesprefs.getString("AppVersionString", "0");
							// The three boolean arguments differ per kind of XML: (false, false,
							// true) for TS here, (false, true, false) for SCW and (true, false,
							// false) for the main XML below.
							byte[] xmlBuff = theJob.getXMLBuffer(appVerStr, false, false, true, 0);
							copyFile(xmlBuff, xmlDst);
							theJob.setExporting(true);
							JobDataSource jobDataSource = new JobDataSource(con);
							try
							{
								jobDataSource.open();
								jobDataSource.updateJob(theJob, false);
							}
							catch (SQLException e)
							{
								//TODO Handle exception
							}
						}
						catch (IOException e)
						{
							Log.e(DBG_TAG, "Error copying scwiz PDF to queue: " + e.getLocalizedMessage());
						}
					}
				}
			}

			if (theJob.getXmlPath() != null)
			{
				File xmlFile = new File(theJob.getXmlPath());
				if (xmlFile.exists())
				{
					xmlDst = new File(getQueuePath(), getQueueFileName(jobCircuitId,
							jobWorkTicket, jobTechId, xmlFile.getName()));
					leprefs = con.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
					leprefs.edit().putString(getQueueFileName(jobCircuitId, jobWorkTicket,
							jobTechId, xmlFile.getName()), xmlFile.getName())
							.apply();

					try {
						SharedPreferences lesprefs = con.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
						String appVerStr = lesprefs.getString("AppVersionString", "0");
						byte[] xmlBuff = theJob.getXMLBuffer(appVerStr, true, false, false, 0);
						copyFile(xmlBuff, xmlDst);
						theJob.setExporting(true);
						JobDataSource jobDataSource = new JobDataSource(con);
						try
						{
							jobDataSource.open();
							jobDataSource.updateJob(theJob, false);
						}
						catch (SQLException e)
						{
							//TODO Handle exception
						}
					} catch (IOException e) {
						Log.e(DBG_TAG, "Error copying scwiz PDF to queue: " + e.getLocalizedMessage());
					}
				}
			}
		}

		// JSON is also regenerated from the job with getJSONBuffer rather than copied. Unlike the
		// XML branches, this does not mark the job as exporting or save it.
		if (theJob.getJsonPath() != null)
		{
			File jsonFile = new File(theJob.getJsonPath());
			if (jsonFile.exists())
			{
				jsDst = new File(getQueuePath(), getQueueFileName(jobCircuitId,
						jobWorkTicket, jobTechId, jsonFile.getName()));

				leprefs = con.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
				leprefs.edit().putString(getQueueFileName(jobCircuitId, jobWorkTicket,
						jobTechId, jsonFile.getName()), jsonFile.getName())
						.apply();

				try {
					byte[] jsonBuff = theJob.getJSONBuffer(true, false, 0);
					copyFile(jsonBuff, jsDst);
				} catch (IOException e) {
					Log.e(DBG_TAG, "Error copying JSON to queue: " + e.getLocalizedMessage());
				}
			}
		}

		if (theJob.getJsonSCWPath() != null)
		{
			String jsonSCWPathStrs[] = JobDataSource.getScwJSONPathStrings(theJob.getJsonSCWPath());
			for (int iter = 0; iter < jsonSCWPathStrs.length; iter++)
			{
				File scwizJSON = new File(jsonSCWPathStrs[iter]);
				if (scwizJSON.exists())
				{
					scwDst = new File(getQueuePath(), getQueueFileName(jobCircuitId,
							jobWorkTicket, jobTechId, scwizJSON.getName()));
					leprefs = con.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
					leprefs.edit().putString(getQueueFileName(jobCircuitId, jobWorkTicket,
							jobTechId, scwizJSON.getName()), scwizJSON.getName())
							.apply();

					try
					{
						// Each SCW JSON entry passes its loop index as the last argument, like the
						// SCW XML loop.
						byte[] jsonBuff = theJob.getJSONBuffer(false, true, iter);
						copyFile(jsonBuff, scwDst);
					}
					catch (IOException e)
					{
						Log.e(DBG_TAG, "Error copying scwiz JSON to queue: " + e.getLocalizedMessage());
					}
				}
			}
		}
	}

	/*******************************************************************
	 * Deletes the queued copies of the files associated with a job    *
	 * from the queue of files to export.                              *
	 *******************************************************************/
	public static void removeJobFilesFromQueue(Job theJob, Context con)
	{
		File custDst = null;
		File detailedDst = null;
		File scwDst = null;
		File xmlDst = null;
		File jsDst = null;
		String jobCircuitId = theJob.getCircuitId();
		String jobWorkTicket = theJob.getWorkTicket();
		String jobTechId = theJob.getTechId();

		// This mirrors putJobFilesIntoQueue: the queued name is rebuilt from the same prefix and
		// source file name, so a queued copy is deleted only while its source file still exists.
		// Preference entries written while queuing are left in place.
		if (theJob.getPdfPath() != null)
		{
			File customerPDF = new File(theJob.getPdfPath());
			if (customerPDF.exists())
			{
				custDst = new File(getQueuePath(), getQueueFileName(jobCircuitId,
						jobWorkTicket, jobTechId, customerPDF.getName()));
				custDst.delete();
			}
		}

		if (theJob.getPdfDetailPath() != null)
		{
			File detailedPDF = new File(theJob.getPdfDetailPath());
			if (detailedPDF.exists())
			{
				detailedDst = new File(getQueuePath(), getQueueFileName(jobCircuitId,
						jobWorkTicket, jobTechId, detailedPDF.getName()));
				detailedDst.delete();
			}
		}

		if (theJob.getPdfSCWPath() != null)
		{
			String pdfSCWPathStrs[] = JobDataSource.getScwPDFPathStrings(theJob.getPdfSCWPath());
			for (int iter = 0; iter < pdfSCWPathStrs.length; iter++)
			{
				File scwizPDF = new File(pdfSCWPathStrs[iter]);
				if (scwizPDF.exists())
				{
					scwDst = new File(getQueuePath(), getQueueFileName(jobCircuitId,
							jobWorkTicket, jobTechId, scwizPDF.getName()));
					scwDst.delete();
				}
			}
		}

		if (theJob.getPdfTSPath() != null)
		{
			String pdfTSPathStrs[] = JobDataSource.getTSPDFPathStrings(theJob.getPdfTSPath());
			for (int iter = 0; iter < pdfTSPathStrs.length; iter++)
			{
				File scwizPDF = new File(pdfTSPathStrs[iter]);
				if (scwizPDF.exists())
				{
					scwDst = new File(getQueuePath(), getQueueFileName(jobCircuitId,
							jobWorkTicket, jobTechId, scwizPDF.getName()));
					scwDst.delete();
				}
			}
		}

		if (theJob.getXmlSCWPath() != null || theJob.getXmlPath() != null || theJob.getXmlTSPath() != null)
		{
			if (theJob.getXmlSCWPath() != null)
			{
				String xmlSCWPathStrs[] = JobDataSource.getScwXMLPathStrings(theJob.getXmlSCWPath());
				for (int iter = 0; iter < xmlSCWPathStrs.length; iter++)
				{
					File prodescFile = new File(xmlSCWPathStrs[iter]);
					if (prodescFile.exists())
					{
						xmlDst = new File(getQueuePath(), getQueueFileName(jobCircuitId,
								jobWorkTicket, jobTechId, prodescFile.getName()));
						xmlDst.delete();
					}
				}
			}

			if (theJob.getXmlTSPath() != null)
			{
				String xmlTSPathStrs[] = JobDataSource.getTSXMLPathStrings(theJob.getXmlTSPath());
				for (int iter = 0; iter < xmlTSPathStrs.length; iter++)
				{
					File xmlTSFile = new File(xmlTSPathStrs[iter]);
					if (xmlTSFile.exists())
					{
						xmlDst = new File(getQueuePath(), getQueueFileName(jobCircuitId,
								jobWorkTicket, jobTechId, xmlTSFile.getName()));
						xmlDst.delete();
					}
				}
			}
			if (theJob.getXmlPath() != null)
			{
				File xmlFile = new File(theJob.getXmlPath());
				if (xmlFile.exists())
				{
					xmlDst = new File(getQueuePath(), getQueueFileName(jobCircuitId,
							jobWorkTicket, jobTechId, xmlFile.getName()));
					xmlDst.delete();
				}
			}
		}

		if (theJob.getJsonPath() != null)
		{
			File jsonFile = new File(theJob.getJsonPath());
			if (jsonFile.exists())
			{
				jsDst = new File(getQueuePath(), getQueueFileName(jobCircuitId,
						jobWorkTicket, jobTechId, jsonFile.getName()));
				jsDst.delete();
			}
		}

		if (theJob.getJsonSCWPath() != null)
		{
			String xmlSCWPathStrs[] = JobDataSource.getScwXMLPathStrings(theJob.getJsonSCWPath());
			for (int iter = 0; iter < xmlSCWPathStrs.length; iter++)
			{
				File prodescFile = new File(xmlSCWPathStrs[iter]);
				if (prodescFile.exists())
				{
					xmlDst = new File(getQueuePath(), getQueueFileName(jobCircuitId,
							jobWorkTicket, jobTechId, prodescFile.getName()));
					xmlDst.delete();
				}
			}
		}
	}

	/**
	 * Example: ("C1", "T9", "42", "report.pdf") gives "C1_T9_42_report.pdf". The last argument is
	 * used as given, and every caller here passes File.getName(), a bare name.
	 */
	public static String getQueueFileName(String jobCircuitId, String jobWorkTicket, String jobTechId, String theFilePath)
	{
		return jobCircuitId + "_" + jobWorkTicket + "_" + jobTechId + "_" + theFilePath;
	}

	/**
	 * Returns the text after the third underscore, e.g. "C1_T9_42_report_a.pdf" gives
	 * "report_a.pdf". The prefix parts must contain no underscores for the cut to match
	 * getQueueFileName. With fewer underscores, indexOf returns -1 and the +1 restarts at 0:
	 * "a_b.pdf" gives "b.pdf". A null name throws inside the try and, after the warning, null is
	 * returned.
	 */
	public static String getOriginalFileName(String theFileName)
	{
		String origFileName = theFileName;
		int firstIter = 0;
		// Skip the three "_"-separated prefix parts added by getQueueFileName
		try
		{
			firstIter = theFileName.indexOf("_") + 1;
			firstIter = theFileName.indexOf("_", firstIter) + 1;
			firstIter = theFileName.indexOf("_", firstIter) + 1;
			origFileName = theFileName.substring(firstIter);
		}
		catch(Exception e)
		{
			Log.w(DBG_TAG, "Failed to get original name for queued file");
		}
		return origFileName;
	}


}
