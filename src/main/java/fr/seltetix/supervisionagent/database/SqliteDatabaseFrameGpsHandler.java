/*
 * Keeps the most recent GPS frame in its own SQLite database, in table frame_gps, through one
 * shared helper instance. onCreate and onUpgrade do nothing, so the table exists only after
 * createFrameGpsDatabase or resetFrameGpsDatabase has run, and callers must do that before
 * writing. Writers replace the table contents with deleteOldFramesAndAddNewFrameGps, which clears
 * all rows before inserting one. getLastFrameGps reads back a frame dated within the last day.
 */
package fr.seltetix.supervisionagent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import fr.seltetix.supervisionagent.obj.toolkit._FrameGps;

import java.util.Calendar;

/**
 * This class manages the SQLiteDatabase storing the last frame gps
 */

public class SqliteDatabaseFrameGpsHandler extends SQLiteOpenHelper {

    // Version de la Base de données
    private static final int DATABASE_VERSION = 1;

    /**
     * File name used both by the helper and by checkDataBaseIsAlreadyExist to locate the database
     * on disk.
     */
    private static final String DATABASE_NAME = "supervisionAgentDatabaseFrameGps";

    // Singleton pour SqliteDatabaseFrameGpsHandler
    private static SqliteDatabaseFrameGpsHandler instance;

    private SqliteDatabaseFrameGpsHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates the helper on the first call with the context passed then; later calls return that
     * instance and ignore their context argument.
     */
    public static SqliteDatabaseFrameGpsHandler getInstance(Context context) {

        if (instance == null) {
            instance = new SqliteDatabaseFrameGpsHandler(context);
        }
        return instance;
    }

    /**
     * Checks if the Database file already exists
     *
     * @param context
     * @return boolean status
     */
    public boolean checkDataBaseIsAlreadyExist(Context context) {
        // checkDB stays null when openDatabase throws, so the result is true only if the file
        // could be opened read-only; the handle is closed right away.
        SQLiteDatabase checkDB = null;
        try {
            String myPath = context.getDatabasePath(DATABASE_NAME).getAbsolutePath();
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
            checkDB.close();
        } catch (SQLiteException e) {
            // database doesn't exist yet.
        }
        return checkDB != null;
    }

    /**
     * Drops the table
     */
    public void dropTable() {
        SQLiteDatabase db_gps = this.getWritableDatabase();
        db_gps.execSQL("DROP TABLE IF EXISTS frame_gps");
    }

    /**
     * Counts sqlite_master entries of type table named frame_gps; a null or closed database, or a
     * cursor with no row, gives false.
     */
    boolean isTableExists(SQLiteDatabase mDatabase) {
        if (mDatabase == null || !mDatabase.isOpen()) {
            return false;
        }
        Cursor cursor = mDatabase.rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                new String[]{"table", "frame_gps"});
        if (!cursor.moveToFirst()) {
            return false;
        }
        int count = cursor.getInt(0);
        try {
            cursor.close();
        } catch (Exception e) {
        }
        return count > 0;
    }


    /**
     * Left empty, so no table is made when the file is first created; the create methods below do
     * it on demand.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    /**
     * Left empty, so schema changes go through alterFrameGpsTable instead.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    /**
     * Drops the Database tables
     */
    public void dropFrameGpsDatabase() {
        dropFrameGpsTable();
    }

    public void createFrameGpsDatabase() {
        // Create all tables
        createFrameGpsTable();
    }

    /**
     * Drops and then recreates frame_gps, which empties it. The order matters because
     * createFrameGpsTable uses plain CREATE TABLE and throws if the table still exists.
     */
    public void resetFrameGpsDatabase() {
        // Drop all tables
        dropFrameGpsTable();
        // Create all tables
        createFrameGpsDatabase();
    }


    /**
     * DROP table
     */
    public void dropFrameGpsTable() {
        dropTable();
    }

    /**
     * CREATE table
     */
    public void createFrameGpsTable() {
        // Coordinates, accuracy and altitude are TEXT columns, so writers store them as strings;
        // the date is an INTEGER that getLastFrameGps compares in milliseconds.
        this.getWritableDatabase().execSQL(
                "CREATE TABLE frame_gps ( frame_gps_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "frame_gps_phid_device TEXT, "
                        + "frame_gps_phid_technician TEXT, "
                        + "frame_gps_date INTEGER, "
                        + "frame_gps_longitude TEXT, "
                        + "frame_gps_latitude TEXT, "
                        + "frame_gps_bearing INTEGER, "
                        + "frame_gps_speed INTEGER, "
                        + "frame_gps_battery INTEGER, "
                        + "frame_gps_agent_id INTEGER, "
                        + "frame_gps_mission_service_id INTEGER, "
                        + "frame_gps_accuracy TEXT, "
                        + "frame_gps_provider TEXT, "
                        + "frame_gps_altitude TEXT, "
                        + "frame_gps_reportid INTEGER, "
                        + "frame_gps_status INTEGER, "
                        + "frame_gps_nbSatellites INTEGER, "
                        + "frame_gps_mission_freeround_id INTEGER, "
                        + "frame_gps_mission_rapport_id INTEGER )");
    }


    /**
     * ALTER TABLE frame_gps
     * Add - nb satellite
     */
    public void alterFrameGpsTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Reads at most one row only to learn the column names, which the cursor reports even when
        // the table is empty; getColumnIndex gives -1 when the column is absent. The table must
        // already exist.
        Cursor cursor = db.rawQuery("SELECT * FROM frame_gps LIMIT 0,1", null);
        int columnIndex = cursor.getColumnIndex("frame_gps_nbSatellites");
        cursor.close();
        if (columnIndex == -1) {
            db.execSQL("ALTER TABLE frame_gps ADD COLUMN frame_gps_nbSatellites INTEGER ");
        }
    }


    /**
     * CRUD for frameGPS
     */

    public void deleteOldFramesAndAddNewFrameGps(_FrameGps frameGps) {

        // Clearing first leaves only the frame inserted below in the table.
        deleteAllFramesGps();

        SQLiteDatabase db_gps = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("frame_gps_phid_device", frameGps.getPhidDevice());
        cv.put("frame_gps_phid_technician", frameGps.getPhidTechnician());
        cv.put("frame_gps_date", frameGps.getDate());
        // Doubles are turned into strings by concatenation to match the TEXT columns.
        cv.put("frame_gps_longitude", frameGps.getLongitude() + "");
        cv.put("frame_gps_latitude", frameGps.getLatitude() + "");
        cv.put("frame_gps_bearing", frameGps.getBearing());
        cv.put("frame_gps_speed", frameGps.getSpeed());
        cv.put("frame_gps_battery", frameGps.getBatteryLevel());
        cv.put("frame_gps_agent_id", frameGps.getAgentId());
        cv.put("frame_gps_mission_service_id", frameGps.getMissionServiceId());
        cv.put("frame_gps_provider", frameGps.getProvider());
        cv.put("frame_gps_accuracy", frameGps.getAccuracy() + "");
        cv.put("frame_gps_altitude", frameGps.getAltitude() + "");
        cv.put("frame_gps_reportid", frameGps.getReportId());
        cv.put("frame_gps_status", frameGps.getStatus());
        cv.put("frame_gps_nbSatellites", frameGps.getNbSatellites());
        cv.put("frame_gps_mission_freeround_id", frameGps.getMissionFreeRoundId());
        cv.put("frame_gps_mission_rapport_id", frameGps.getMissionRapportId());

        // insert returns the new row id, or -1 on failure. The value is narrowed to int and stored
        // on the frame so updateFrameGps and deleteFrameGpsById can target this row.
        int id = (int) db_gps.insert("frame_gps", null, cv);
        frameGps.setId(id);
    }

    public int updateFrameGps(_FrameGps frameGps) {


        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("frame_gps_phid_device", frameGps.getPhidDevice());
        cv.put("frame_gps_phid_technician", frameGps.getPhidTechnician());
        cv.put("frame_gps_date", frameGps.getDate());
        cv.put("frame_gps_longitude", frameGps.getLongitude() + "");
        cv.put("frame_gps_latitude", frameGps.getLatitude() + "");
        cv.put("frame_gps_bearing", frameGps.getBearing());
        cv.put("frame_gps_speed", frameGps.getSpeed());
        cv.put("frame_gps_battery", frameGps.getBatteryLevel());
        cv.put("frame_gps_agent_id", frameGps.getAgentId());
        cv.put("frame_gps_mission_service_id", frameGps.getMissionServiceId());
        cv.put("frame_gps_provider", frameGps.getProvider());
        cv.put("frame_gps_accuracy", frameGps.getAccuracy() + "");
        cv.put("frame_gps_altitude", frameGps.getAltitude() + "");
        cv.put("frame_gps_reportid", frameGps.getReportId());
        cv.put("frame_gps_status", frameGps.getStatus());
        cv.put("frame_gps_nbSatellites", frameGps.getNbSatellites());
        cv.put("frame_gps_mission_freeround_id", frameGps.getMissionFreeRoundId());
        cv.put("frame_gps_mission_rapport_id", frameGps.getMissionRapportId());

        // Matches the row by the frame's id and returns the number of rows changed, which is 0
        // when no row has that id.
        return db.update("frame_gps", cv, "frame_gps_id = ?", new String[]{String.valueOf(frameGps.getId())});
    }

    public void deleteFrameGpsById(_FrameGps frameGps) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("frame_gps", "frame_gps_id = ?", new String[]{frameGps.getId() + ""});
    }

    public void deleteAllFramesGps() {

        SQLiteDatabase db_gps = this.getWritableDatabase();

        // The existence check stops this from failing before the table has been created; a null
        // where clause deletes every row.
        if (isTableExists(db_gps)) {
            db_gps.delete("frame_gps", null, null);
        }
    }

    /**
     * Query the table in order to get the last frame of the last day
     *
     * @return the last matching frame, or null
     */
    public _FrameGps getLastFrameGps() {
        _FrameGps frameGps = null;
        SQLiteDatabase db = this.getWritableDatabase();
        // The cutoff is one calendar day before now, in milliseconds. For example, a current time
        // of 1,000,000,000,000 gives frame_gps_date > 999,913,600,000.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        String selectQuery = "SELECT * FROM frame_gps WHERE frame_gps_date>" + cal.getTimeInMillis();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and getting last frame
        if (cursor != null) {
            // Each matching row is parsed and overwrites the previous one, so the result is the
            // last row the cursor returns, since the query has no ORDER BY. No match leaves null.
            if (cursor.moveToFirst()) {
                do {
                    // get the last frame
                    frameGps = Affect.parseFrameGps(cursor);
                } while (cursor.moveToNext());
            }
        }
        try {
            cursor.close();
        } catch (Exception e) {
        }

        return frameGps;
    }

}
