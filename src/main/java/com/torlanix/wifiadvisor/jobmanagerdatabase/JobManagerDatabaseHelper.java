/*
 * Creates and upgrades a SQLite database holding a jobs table and a historical_jobs table, and
 * publishes the table and column names as constants for code that queries them. A single helper
 * instance is shared through getInstance. onCreate builds both tables at the current schema.
 * onUpgrade adds the columns introduced after version 6 or 7, and for any other stored version it
 * drops both tables and rebuilds them empty.
 */
package com.torlanix.wifiadvisor.jobmanagerdatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class JobManagerDatabaseHelper extends SQLiteOpenHelper {
	public static final String TABLE_JOBS = "jobs";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_CIRCUIT_ID = "circuit_id";
	public static final String COLUMN_WORK_TICKET = "work_ticket";
	public static final String COLUMN_TECH_ID = "tech_id";
	public static final String COLUMN_LATTITUDE = "lattitude";
	public static final String COLUMN_LONGITUDE = "longitude";
	public static final String COLUMN_XML = "xml";
	public static final String COLUMN_PDF = "pdf";
	public static final String COLUMN_SCW_PDF = "scwPdf";
	public static final String COLUMN_SCW_XML = "scw_xml";
	public static final String COLUMN_DATETIME = "datetime";
	public static final String COLUMN_ACTIVE = "active";
	public static final String COLUMN_CLOSEOUT = "closeout";
	public static final String COLUMN_NOTES = "notes";
	public static final String COLUMN_DETAIL_PDF = "detailPdf";
	public static final String COLUMN_EXPORTED = "exported";
	public static final String COLUMN_CANEDIT = "canEdit";
	public static final String COLUMN_EXPORTING = "exporting";
	public static final String COLUMN_TS_XML = "ts_xml";
	public static final String COLUMN_TS_PDF = "ts_pdf";

    public static final String COLUMN_JSON = "json"; //added in Version 8
    public static final String COLUMN_SCW_JSON = "scw_json"; //added in Version 8

	public static final String TABLE_EXPORT_HISTORY = "historical_jobs";

	/**
	 * Shared helper built on the first getInstance call; the Context passed on later calls is
	 * ignored because the existing instance is returned.
	 */
	private static JobManagerDatabaseHelper sInstance = null;

	private static final String DATABASE_NAME = "jobs.db";
	/**
	 * When this exceeds the version stored in the database file, SQLiteOpenHelper calls onUpgrade
	 * with the stored value. Each raise needs a matching case there, or existing data falls into
	 * the default branch and is deleted.
	 */
	private static final int DATABASE_VERSION = 8;

	/**
	 * Current jobs schema. The ts and json columns here must match what onUpgrade adds, so that
	 * fresh and upgraded databases end up with the same columns. Rows inserted without exported,
	 * canEdit or exporting get 0, 1 and 0.
	 */
	private static final String DATABASE_CREATE = "create table if not exists "
			+ TABLE_JOBS + "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_CIRCUIT_ID
			+ " text, " + COLUMN_WORK_TICKET + " text, " + COLUMN_TECH_ID
			+ " text, " + COLUMN_LATTITUDE + " real, " + COLUMN_LONGITUDE
			+ " real, " + COLUMN_XML + " text, " + COLUMN_PDF + " text, " + COLUMN_DATETIME
			+ " real, " + COLUMN_ACTIVE + " integer, " + COLUMN_CLOSEOUT + " text," + COLUMN_NOTES +
			" text," + COLUMN_DETAIL_PDF + " text, " + COLUMN_EXPORTED + " integer DEFAULT 0, " +
			COLUMN_CANEDIT + " integer DEFAULT 1, " + COLUMN_EXPORTING + " integer DEFAULT 0, " + COLUMN_SCW_PDF +
			" text, " + COLUMN_SCW_XML + " text, " + COLUMN_TS_XML + " text, " + COLUMN_TS_PDF + " text, " +
            COLUMN_JSON + " text," + COLUMN_SCW_JSON + " text" +
			");";

	private static final String EXPORT_HISTRY_V5_CREATE =
			"create table if not exists " + TABLE_EXPORT_HISTORY + "(" + COLUMN_ID + " integer primary key " +
					"autoincrement, " + COLUMN_CIRCUIT_ID + " real, " + COLUMN_WORK_TICKET + " text, " + COLUMN_TECH_ID +
					" text, " + COLUMN_LATTITUDE + " real, " + COLUMN_LONGITUDE + " real, " + COLUMN_XML + " text, " +
					COLUMN_PDF + " text, " + COLUMN_DATETIME + " real, " + COLUMN_ACTIVE + " integer, " +
					COLUMN_CLOSEOUT + " blob," + COLUMN_NOTES + " text," + COLUMN_DETAIL_PDF + " text, " +
					COLUMN_EXPORTED + " integer DEFAULT 0, " + COLUMN_CANEDIT + " integer DEFAULT 1, " +
					COLUMN_EXPORTING + " integer DEFAULT 0, " + COLUMN_SCW_PDF + " text, " + COLUMN_SCW_XML +
					" text);";

	/**
	 * History table built with the same columns, types and defaults as the jobs table.
	 */
	private static final String EXPORT_HISTRY_CREATE =
			"create table if not exists " + TABLE_EXPORT_HISTORY + "(" + COLUMN_ID + " integer primary key " +
					"autoincrement, " + COLUMN_CIRCUIT_ID + " text, " + COLUMN_WORK_TICKET + " text, " + COLUMN_TECH_ID +
					" text, " + COLUMN_LATTITUDE + " real, " + COLUMN_LONGITUDE + " real, " + COLUMN_XML + " text, " +
					COLUMN_PDF + " text, " + COLUMN_DATETIME + " real, " + COLUMN_ACTIVE + " integer, " +
					COLUMN_CLOSEOUT + " text," + COLUMN_NOTES + " text," + COLUMN_DETAIL_PDF + " text, " +
					COLUMN_EXPORTED + " integer DEFAULT 0, " + COLUMN_CANEDIT + " integer DEFAULT 1, " +
					COLUMN_EXPORTING + " integer DEFAULT 0, " + COLUMN_SCW_PDF + " text, " + COLUMN_SCW_XML +
                    " text, " + COLUMN_TS_XML + " text, " + COLUMN_TS_PDF + " text, " + COLUMN_JSON + " text," + COLUMN_SCW_JSON + " text);";

	/**
	 * Synchronized so two threads cannot both see a null instance and each build a helper.
	 */
	public static synchronized JobManagerDatabaseHelper getInstance(
			Context context) {
		if (sInstance == null) {
			sInstance = new JobManagerDatabaseHelper(context);
		}
		return sInstance;
	}

	/**
	 * Private so every caller goes through getInstance; no cursor factory is passed.
	 */
	private JobManagerDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
		database.execSQL(EXPORT_HISTRY_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		// Cases fall through. A stored version of 5 or 6 runs the 6-to-7 block and, having no
		// break, continues into the 7-to-8 block, so both tables gain ts_xml, ts_pdf, json and
		// scw_json (eight ALTERs). A version 7 database gains only json and scw_json.
		switch (oldVersion) {
            case 5:
            case 6: {
                Log.e("UPGRADE_DB", "6 to 7");
                // ADD COLUMN fails if the column already exists, so each block may only run on
                // tables that still lack its columns.
                String query = "ALTER TABLE " + TABLE_JOBS + " ADD COLUMN " + COLUMN_TS_XML + " text;";
                database.execSQL(query);

                query = "ALTER TABLE " + TABLE_JOBS + " ADD COLUMN " + COLUMN_TS_PDF + " text;";
                database.execSQL(query);
                query = "ALTER TABLE " + TABLE_EXPORT_HISTORY + " ADD COLUMN " + COLUMN_TS_XML + " text;";
                database.execSQL(query);

                query = "ALTER TABLE " + TABLE_EXPORT_HISTORY + " ADD COLUMN " + COLUMN_TS_PDF + " text;";
                database.execSQL(query);
            }
            case 7:
                Log.e("UPGRADE_DB", "7 to 8");
                String query = "ALTER TABLE " + TABLE_JOBS + " ADD COLUMN " + COLUMN_JSON + " text;";
                database.execSQL(query);

                query = "ALTER TABLE " + TABLE_JOBS + " ADD COLUMN " + COLUMN_SCW_JSON + " text;";
                database.execSQL(query);
                query = "ALTER TABLE " + TABLE_EXPORT_HISTORY + " ADD COLUMN " + COLUMN_JSON + " text;";
                database.execSQL(query);

                query = "ALTER TABLE " + TABLE_EXPORT_HISTORY + " ADD COLUMN " + COLUMN_SCW_JSON + " text;";
                database.execSQL(query);
				break;
            // Any other stored version, for example 4, lands here, and all saved jobs and history
            // rows are lost.
            default:
                // Need to clear out the database and start fresh.
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_JOBS);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_EXPORT_HISTORY);

                // Recreates both tables directly at the version 8 schema, so none of the ALTER
                // steps above is needed afterwards.
                onCreate(database);
                break;
        }
	}

}
