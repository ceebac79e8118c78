package fr.seltetix.supervisionagent.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.preference.PreferenceManager;
import fr.seltetix.supervisionagent.MenuEnServiceActivity;
import fr.seltetix.supervisionagent.MenuHorsServiceActivity;
import fr.seltetix.supervisionagent.journal._JournalItem;
import fr.seltetix.supervisionagent.obj.toolkit._Address;
import fr.seltetix.supervisionagent.obj.toolkit._Consigne;
import fr.seltetix.supervisionagent.obj.toolkit._ConsignePhone;
import fr.seltetix.supervisionagent.obj.toolkit._ConsigneRequest;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._FrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._Frequency;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._ITPType;
import fr.seltetix.supervisionagent.obj.toolkit._Inspector;
import fr.seltetix.supervisionagent.obj.toolkit._Location;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Phone;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Project;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;
import fr.seltetix.supervisionagent.obj.toolkit._Tag;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.obj.toolkit._Tiers;
import fr.seltetix.supervisionagent.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionagent.obj.toolkit._Unit;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.obj.toolkit._ValidationCriteria;
import fr.seltetix.supervisionagent.obj.toolkit._ValidationEvent;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.SupervisionAgentApp;
import fr.seltetix.supervisionagent.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

// Local SQLite storage. The add* methods fill a ContentValues set from an object,
// insert it into its table and store the new row id on the object.
public class SQLiteDatabaseHandler extends SQLiteOpenHelper {
    /**
     * Given to SQLiteOpenHelper as the schema version; onUpgrade is empty, so raising this number
     * would only run an upgrade step that changes nothing.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * A bare file name, so SQLiteOpenHelper places the file in the app's own database directory.
     */
    public static final String DATABASE_NAME = "supervisionAgentDatabase";

    /**
     * The one handler shared by every caller; getInstance sets it on first use and returns it from
     * then on.
     */
    private static SQLiteDatabaseHandler instance = null;

    /**
     * Private so that the only way to get a handler is getInstance; the null factory selects the
     * default cursor factory.
     */
    private SQLiteDatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns the shared handler. On the first call it builds the handler from the application
     * context obtained through SupervisionAgentApp, so the handler never keeps a reference to the
     * Context the caller passes in.
     */
    public static SQLiteDatabaseHandler getInstance(Context c) {
        if (instance == null) {
            instance = new SQLiteDatabaseHandler(SupervisionAgentApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    /**
     * Drops the named table if it is present. The name is pasted into the SQL text, so it must be
     * one of the fixed table names this class uses.
     */
    public void dropTable(String tb) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + tb);
    }

    /**
     * True only when db is open and sqlite_master lists a table with exactly this name. A null
     * name, a null db or a closed db gives false without running any query.
     */
    boolean isTableExists(SQLiteDatabase db, String tableName) {
        if (tableName == null || db == null || !db.isOpen()) {
            return false;
        }
        // COUNT(*) returns exactly one row, holding 0 when no such table exists, so the cursor
        // normally has a first row.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] { "table", tableName });
        if (cursor != null
                && !cursor.moveToFirst()) {
            return false;
        }
        int count = cursor.getInt(0);
        try {
            cursor.close();
        } catch (Exception e) {
        }
        // Example: when a Pictures table exists the count is 1 and the result is true; when it is
        // absent the count is 0 and the result is false.
        return count > 0;
    }

    /**
     * Drops every table the create methods can build. Each drop uses IF EXISTS, so the whole
     * sequence runs to the end even when a table was never created or was already dropped earlier
     * in the same sequence.
     */
    public void dropAllDatabase() {
        dropInspectorTable();
        dropTechnicianTable();
        dropLocationTable();
        dropTiersTable();
        dropProjectTable();
        dropITPTable();
        dropTestTable();
        dropResponseTable();
        dropUnitTable();
        dropValidationCriteriaTable();
        dropFrequencyTable();
        dropSuggestionTable();
        dropPictureTable();
        dropMissionTable();
        dropEventTable();
        dropValidationEventTable();
        dropAddressTable();
        dropTagTable();
        dropItpTypeTable();
        dropEventTypeTable();
        dropFrameGpsTable();
        dropSuggestionTable();
        dropEventItpTable();
        dropPhoneTable();
        dropConsigneTable();
        dropConsigneMobileTable();
        dropConsigneRequestTable();
        dropUserTable();
        dropTypeEventTable();
    }

    /**
     * Drops only Response, mission and event. Projects, tests, addresses, technicians and the
     * other reference tables keep their rows; createDatasDatabase recreates the three dropped
     * tables.
     */
    public void dropAllDatasDatabase() {
        dropResponseTable();
        dropMissionTable();
        dropEventTable();
    }

    /**
     * Every statement is CREATE TABLE IF NOT EXISTS, so tables that already exist keep their rows.
     * No foreign keys are declared, so the order of these calls does not change the result.
     */
    public void createAllDatabase() {
        createInspectorTable();
        createTechnicianTable();
        createLocationTable();
        createTiersTable();
        createProjectTable();
        createEventItpTable();
        createITPTable();
        createTestTable();
        createResponseTable();
        createUnitTable();
        createValidationCriteriaTable();
        createFrequencyTable();
        createSuggestionTable();
        createITPTypeTable();
        createTypeEventTable();
        createPictureTable();
        createMissionTable();
        createEventTable();
        createValidationEventTable();
        createAddressTable();
        createTagTable();
        createFrameGpsTable();
        createPhoneTable();
        createConsigneTable();
        createConsigneMobileTable();
        createConsigneRequestTable();
        createUserTable();
    }

    public void listTables() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        if (cursor.moveToFirst()) {
            while ((cursor.isAfterLast() == false)) {
                cursor.moveToNext();
            }
        }
        cursor.close();
    }

    /**
     * Counterpart of dropAllDatasDatabase. It recreates the three dropped tables empty and leaves
     * every other table untouched.
     */
    public void createDatasDatabase() {
        createResponseTable();
        createMissionTable();
        createEventTable();
    }

    /**
     * Drop must come before create. In the reverse order the create calls would find the old
     * tables, IF NOT EXISTS would skip them, and every old row would survive the reset.
     */
    public void resetAllDatabase() {
        dropAllDatabase();
        createAllDatabase();
    }

    //Drop table
    public void dropInspectorTable() { //Delete Inspector table
        // Drops the single-row inspector table that getInspector and getAgent read.
        String TABLE_NAME = "Inspector";
        dropTable(TABLE_NAME);
    }

    public void dropTechnicianTable() { //Delete Technician table
        // Technician rows are stored in Technician_Table, not in a table named after the model,
        // and every join on tech_externRef refers to this name.
        String TABLE_NAME = "Technician_Table";
        dropTable(TABLE_NAME);
    }

    public void dropTiersTable() {
        // Tiers rows are stored in the table named Client, which addTiers and getTiersByRefExterne
        // use.
        String TABLE_NAME = "Client";
        dropTable(TABLE_NAME);
    }

    public void dropProjectTable() {
        String TABLE_NAME = "Project";
        dropTable(TABLE_NAME);
    }

    public void dropITPTable() {
        String TABLE_NAME = "ITP";
        dropTable(TABLE_NAME);
    }

    public void dropTestTable() {
        String TABLE_NAME = "Test";
        dropTable(TABLE_NAME);
    }

    public void dropResponseTable() {
        String TABLE_NAME = "Response";
        dropTable(TABLE_NAME);
    }

    public void dropUnitTable() {
        String TABLE_NAME = "Unit";
        dropTable(TABLE_NAME);
    }

    public void dropValidationCriteriaTable() {
        String TABLE_NAME = "ValidationCriteria";
        dropTable(TABLE_NAME);
    }

    public void dropFrequencyTable() {
        String TABLE_NAME = "Frequency";
        dropTable(TABLE_NAME);
    }

    public void dropSuggestionTable() {
        String TABLE_NAME = "Suggestion";
        dropTable(TABLE_NAME);
    }

    public void dropLocationTable() {
        // Lowercase table name; it must match createLocationTable and the location queries
        // exactly.
        String TABLE_NAME = "location";
        dropTable(TABLE_NAME);
    }

    public void dropMissionTable() {
        String TABLE_NAME = "mission";
        dropTable(TABLE_NAME);
    }

    public void dropEventTable() {
        String TABLE_NAME = "event";
        dropTable(TABLE_NAME);
    }

    public void dropValidationEventTable() {
        String TABLE_NAME = "eventValidation";
        dropTable(TABLE_NAME);
    }

    public void dropAddressTable() {
        String TABLE_NAME = "address";
        dropTable(TABLE_NAME);
    }

    public void dropPictureTable() {
        // Picture rows are stored in Pictures (plural), the name every picture query and delete
        // uses.
        String TABLE_NAME = "Pictures";
        dropTable(TABLE_NAME);
    }

    public void dropTagTable() {
        String TABLE_NAME = "tag";
        dropTable(TABLE_NAME);
    }

    public void dropFrameGpsTable() {
        // Drops the GPS frame buffer that getFrameGpsList reads.
        String TABLE_NAME = "frame_gps";
        dropTable(TABLE_NAME);
    }

    public void dropItpTypeTable() {
        String TABLE_NAME = "itpType";
        dropTable(TABLE_NAME);
    }

    public void dropEventTypeTable() {
        // Drops typeevent, the same table dropTypeEventTable removes.
        String TABLE_NAME = "typeevent";
        dropTable(TABLE_NAME);
    }

    public void dropEventItpTable() {
        // Drops the link table between events and ITPs, which addItpsToEvnmtItp fills and
        // deleteItpsFromEventItp clears.
        String TABLE_NAME_EVENT = "evnmt_itp";
        dropTable(TABLE_NAME_EVENT);
    }

    public void dropConsigneMobileTable() {
        // Per-phone acknowledgement rows of consignes, filled by addConsigneMobile.
        String TABLE_NAME_CONSIGNE_MOBILE = "consigne_phone";
        dropTable(TABLE_NAME_CONSIGNE_MOBILE);
    }

    public void dropConsigneTable() {
        String TABLE_NAME_CONSIGNE = "consigne";
        dropTable(TABLE_NAME_CONSIGNE);
    }

    public void dropConsigneRequestTable() {
        String TABLE_NAME_CONSIGNE_REQUEST = "consigne_request";
        dropTable(TABLE_NAME_CONSIGNE_REQUEST);
    }

    public void dropPhoneTable() {
        String TABLE_NAME = "phone";
        dropTable(TABLE_NAME);
    }

    public void dropUserTable() {
        String TABLE_NAME = "User";
        dropTable(TABLE_NAME);
    }

    public void dropTypeEventTable() {
        String TABLE_NAME = "typeevent";
        dropTable(TABLE_NAME);
    }

    //Create table
    public void createInspectorTable() { //Create inspector table
        // Dates are stored in INTEGER columns. ins_tech_id is matched against
        // Technician_Table.tech_externRef in getAgent, and ins_phone_id holds the device
        // identifier that addInspector writes.
        SQLiteDatabase db = this.getWritableDatabase();
        String CREATE_INSPECTOR_TABLE = "CREATE TABLE IF NOT EXISTS Inspector ( "
                + "ins_id INTEGER PRIMARY KEY AUTOINCREMENT, ins_tech_id INTEGER, ins_lastname TEXT, "
                + "ins_firstname TEXT, ins_login TEXT, ins_password TEXT, ins_telephone TEXT, "
                + "ins_dateentry INTEGER,ins_dateexit INTEGER, ins_account TEXT,ins_last_dtconnect INTEGER, "
                + "ins_phone_id TEXT " + ")";
        db.execSQL(CREATE_INSPECTOR_TABLE);
    }

    //Create Technician Table
    public void createTechnicianTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // tech_externRef, not tech_id, is the key other tables join on: event_person,
        // mission_responsable and ins_tech_id all compare with it. tech_id is the local key that
        // getTechnicianById and updateTechnician use.
        String CREATE_TECHNICIAN_TABLE = "CREATE TABLE IF NOT EXISTS Technician_Table ( "
                + "tech_id INTEGER PRIMARY KEY AUTOINCREMENT, tech_externRef INTEGER, tech_firstname TEXT, "
                + "tech_name TEXT, tech_code TEXT, tech_adresse TEXT, tech_telephone TEXT, "
                + "tech_email TEXT, tech_langue TEXT, tech_zip TEXT, tech_versionKey TEXT, "
                + "tech_typtech INTEGER, tech_client STRING, tech_tag TEXT, tech_ean TEXT, "
                + "tech_permission INTEGER, tech_photo TEXT " + ")";
        db.execSQL(CREATE_TECHNICIAN_TABLE);
    }

    //Create Client Table
    public void createTiersTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // tiers_externRef is the lookup key addTiers checks, so it keeps the same tiers from being
        // inserted twice.
        String CREATE_TIERS_TABLE = "CREATE TABLE IF NOT EXISTS Client ( "
                + "tiers_id INTEGER PRIMARY KEY AUTOINCREMENT, tiers_name TEXT, tiers_externRef INTEGER,"
                + "tiers_versionKey TEXT,tiers_codeTiers TEXT, tiers_codeTiersParent TEXT" + ")";
        db.execSQL(CREATE_TIERS_TABLE);
    }

    // Create Mission Table
    public void createMissionTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // mission_end also marks progress: a row whose end equals Long.MAX_VALUE is treated as
        // still running by the in-progress queries. mission_istosend and mission_isvalid hold 0/1
        // flags, and mission_responsable holds the responsible technician's external reference.
        String CREATE_MISSION_TABLE = "CREATE TABLE IF NOT EXISTS mission ( "
                + "mission_id INTEGER PRIMARY KEY AUTOINCREMENT, mission_externref INTEGER, mission_ref_glpi INTEGER, "
                + "mission_name TEXT, mission_start INTEGER, mission_end INTEGER, "
                + "mission_duedate INTEGER, mission_earlydelay INTEGER, mission_type INTEGER, "
                + "mission_phone_id TEXT, mission_istosend INTEGER, mission_isvalid INTEGER, "
                + "mission_tiers TEXT, mission_soustype INTEGER, mission_element TEXT, "
                + "mission_description TEXT, mission_versionkey TEXT, mission_responsable INTEGER,"
                + "mission_categ INTEGER,mission_article INTEGER,mission_address INTEGER,"
                + "mission_contractid INTEGER,mission_state INTEGER)";
        db.execSQL(CREATE_MISSION_TABLE);
    }

    //Create Event Table
    public void createEventTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // In the read queries, event_person joins Technician_Table.tech_externRef, event_address
        // joins address.addr_id and event_validation joins eventValidation.evnt_valid_id. An
        // event_end equal to Long.MAX_VALUE marks an event still in progress, and event_istosend =
        // 1 marks it as pending to send.
        String CREATE_EVENT_TABLE = "CREATE TABLE IF NOT EXISTS event ( "
                + "event_id INTEGER PRIMARY KEY AUTOINCREMENT, event_externRef INTEGER, event_mission_id INTEGER, "
                + "event_mission_externref INTEGER, event_ref_glpi INTEGER, event_description TEXT, "
                + "event_title TEXT, event_article TEXT, event_start INTEGER, event_end INTEGER, "
                + "event_type INTEGER, event_versionkey TEXT, event_etat INTEGER, event_state INTEGER, "
                + "event_etat_name TEXT, event_phoneid TEXT, event_user INTEGER, event_person INTEGER, "
                + "event_istosend INTEGER, event_duration TEXT, event_tiers TEXT, event_piece TEXT, event_address INTEGER, "
                + "event_duree_tache INTEGER, event_duree_fact INTEGER, event_validation INTEGER, event_isvalid INTEGER, "
                + "event_mt_ndf INTEGER, event_latitude INTEGER, event_longitude INTEGER, "
                + "event_responsetopost INTEGER, event_isbroadcasted INTEGER, event_idtech INTEGER, "
                + "event_parentid INTEGER, event_parentexternref INTEGER, event_isread INTEGER " + ")";
        db.execSQL(CREATE_EVENT_TABLE);
    }

    public void createEventItpTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The ITP column is spelled evenmt_itp_id_itp, with a prefix unlike its neighbours; every
        // insert must use that exact spelling.
        String CREATE_EVENT_ITP = "CREATE TABLE IF NOT EXISTS evnmt_itp  (  ID INTEGER PRIMARY KEY AUTOINCREMENT, evnmt_itp_id_event  INTEGER , evenmt_itp_id_itp INTEGER, evnmt_itp_progress INTEGER )";
        db.execSQL(CREATE_EVENT_ITP);
        System.out.println("SQLite DB : creation event_itp");
    }

    //Create Validation Event Table
    public void createValidationEventTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // addEvent inserts a validation row before its event, so the event row can store
        // evnt_valid_id in event_validation.
        String CREATE_EVENT_VALID_TABLE = "CREATE TABLE IF NOT EXISTS eventValidation ( "
                + "evnt_valid_id INTEGER PRIMARY KEY AUTOINCREMENT, evnt_valid_name TEXT, "
                + "evnt_valid_date INTEGER, evnt_valid_idtech INTEGER, evnt_valid_comment TEXT " + ")";
        db.execSQL(CREATE_EVENT_VALID_TABLE);
    }

    //Create Address Table
    public void createAddressTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // addr_extRef is the key that addOrUpdateAddress and getAddressByExtRef match on. addr_tag
        // is the code getAddressByCodePoi searches, and addr_shape stores only the shape's type
        // code.
        String CREATE_ADDRESS_TABLE = "CREATE TABLE IF NOT EXISTS address ( "
                + "addr_id INTEGER PRIMARY KEY AUTOINCREMENT, addr_chantier TEXT, "
                + "addr_city TEXT, addr_color TEXT, addr_country TEXT, addr_district TEXT, "
                + "addr_extRef INTEGER, addr_latitude INTEGER, addr_longitude INTEGER, "
                + "addr_name TEXT, addr_number TEXT, addr_radius INTEGER, addr_shape INTEGER, "
                + "addr_source INTEGER, addr_state TEXT, addr_street TEXT, addr_type INTEGER, "
                + "addr_versionkey TEXT, addr_zip TEXT, addr_tag TEXT, addr_ean TEXT, "
                + "addr_isToSend INTEGER " + ")";
        db.execSQL(CREATE_ADDRESS_TABLE);
    }

    //Create Tag Table
    public void createTagTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // tag_tablename and tag_element_id together say which table and row a code belongs to;
        // addAddress writes rows with table name address.
        String CREATE_TAG_TABLE = "CREATE TABLE IF NOT EXISTS tag ( "
                + "tag_id INTEGER PRIMARY KEY AUTOINCREMENT, tag_code TEXT, "
                + "tag_element_id INTEGER, tag_tablename TEXT " + ")";
        db.execSQL(CREATE_TAG_TABLE);
    }

    //Create Project Table
    public void createProjectTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // proj_tiersId stores the local Client row id, which insertCompleteProject sets on the
        // project before inserting it.
        String CREATE_PROJECT_TABLE = "CREATE TABLE IF NOT EXISTS Project ( "
                + "proj_id INTEGER PRIMARY KEY AUTOINCREMENT, proj_name TEXT, "
                + "proj_abbreviation TEXT, proj_logoproject TEXT, "
                + "proj_logoprojectmanager TEXT, proj_tiersId INTEGER,proj_createdate INTEGER,"
                + "proj_externRef INTEGER,proj_versionKey TEXT)";
        db.execSQL(CREATE_PROJECT_TABLE);
    }

    //Create ITP Table
    public void createITPTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // itp_type stores the external reference of the ITP type, which is why getItpsByType joins
        // it to itpType.itp_type_extern_ref. itp_project holds the local Project id.
        String CREATE_ITP_TABLE = "CREATE TABLE IF NOT EXISTS ITP ( "
                + "itp_id INTEGER PRIMARY KEY AUTOINCREMENT, itp_name TEXT, "
                + "itp_project INTEGER, itp_commentStart TEXT, itp_commentEnd TEXT, "
                + "itp_dateSync INTEGER, itp_dateUpdate INTEGER,itp_externRef INTEGER,"
                + "itp_versionKey TEXT,itp_type INTEGER,itp_progress INTEGER)";
        db.execSQL(CREATE_ITP_TABLE);
    }

    public void createITPTypeTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The three flags hold 0 or 1, as addItpType and updateItpType write them;
        // getItpsByItpTypeMission filters on itp_type_mission = 1.
        String CREATE_ITP_TYPE_TABLE = "CREATE TABLE IF NOT EXISTS itpType ( "
                + "itp_type_id INTEGER PRIMARY KEY AUTOINCREMENT, itp_type_extern_ref INTEGER, "
                + "itp_type_des TEXT, itp_type_materiel INTEGER,itp_type_personnel INTEGER,"
                + "itp_type_mission INTEGER)";
        db.execSQL(CREATE_ITP_TYPE_TABLE);
        System.out.println("SQLite DB : creation itpType");
    }

    public void createTypeEventTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // typeevent_ref is TEXT. The range queries cast it to integer before comparing, so a ref
        // such as '150' is read as the number 150.
        String CREATE_TYPEEVENT_TABLE = "CREATE TABLE IF NOT EXISTS typeevent ( "
                + "typeevent_id INTEGER PRIMARY KEY AUTOINCREMENT, typeevent_externref INTEGER, "
                + "typeevent_name TEXT, typeevent_ref TEXT, typeevent_user INTEGER " + ")";
        db.execSQL(CREATE_TYPEEVENT_TABLE);
    }

    /**
     * Takes a database that may already be open so it can run where the caller holds one. With
     * null it opens the writable database itself.
     */
    public void createMissionObservateursTable(SQLiteDatabase db) {
        if (db == null)
            db = this.getWritableDatabase();
        String CREATE_MISSION_OBSERVATEURS_TABLE = "CREATE TABLE IF NOT EXISTS mission_observateurs  (  ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                " missionobservateurs_idmission  INTEGER , missionobservateurs_idtech INTEGER )";
        db.execSQL(CREATE_MISSION_OBSERVATEURS_TABLE);
        System.out.println("SQLite DB : creation missionObservateurs");
    }

    //Create Test Table
    public void createTestTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // tes_unit, tes_frequency and tes_validationCriteria hold local row ids of Unit, Frequency
        // and ValidationCriteria. The test readers INNER JOIN on all three, so a test whose
        // referenced row is missing is never returned by them.
        String CREATE_TEST_TABLE = "CREATE TABLE IF NOT EXISTS Test ( "
                + "tes_id INTEGER PRIMARY KEY AUTOINCREMENT, tes_name TEXT, tes_priv INTEGER, "
                + "tes_unit INTEGER,tes_frequency INTEGER,tes_maxpictures INTEGER,"
                + "tes_rangemin REAL,tes_rangemax REAL,tes_state INTEGER,tes_description TEXT,"
                + "tes_query TEXT,tes_keyword TEXT,tes_itp INTEGER,tes_nomenclatureTest TEXT,"
                + "tes_nomenclatureE314 TEXT,tes_acceptanceCriteria BLOB,tes_validationCriteria INTEGER,"
                + "tes_standard TEXT,tes_batchnecessary INTEGER,tes_inspectorOpinion INTEGER,"
                + "tes_inspectorOpinionDate INTEGER,tes_externRef INTEGER,tes_versionKey TEXT,"
                + "tes_comment TEXT,tes_syncDate INTEGER,tes_updateDate INTEGER,tes_to_send_or_not INTEGER)";
        db.execSQL(CREATE_TEST_TABLE);
    }

    //Create Response Table
    public void createResponseTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // res_test holds the local Test id, which most response readers join on;
        // getResponsesByEventId joins on res_test_externRef instead. res_parent and res_eventId
        // tie responses to events.
        String CREATE_RESPONSE_TABLE = "CREATE TABLE IF NOT EXISTS Response ( "
                + "res_id INTEGER PRIMARY KEY AUTOINCREMENT, res_value TEXT, "
                + "res_createdate INTEGER, res_updatedate INTEGER,res_test INTEGER,"
                + "res_appreciation INTEGER,res_comment TEXT,res_batch TEXT,"
                + "res_externRef INTEGER,res_progress INTEGER,res_istosend INTEGER,res_isvalid INTEGER,"
                + "res_itp_id INTEGER,res_test_id INTEGER,res_test_externRef INTEGER,"
                + "res_parent INTEGER,res_eventId INTEGER)";
        db.execSQL(CREATE_RESPONSE_TABLE);
    }

    //Create Unit Table
    public void createUnitTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // uni_externRef is the key addUnit checks to reuse an existing unit instead of inserting a
        // new one.
        String CREATE_UNIT_TABLE = "CREATE TABLE IF NOT EXISTS Unit ( "
                + "uni_id INTEGER PRIMARY KEY AUTOINCREMENT, uni_name TEXT, uni_abbreviation TEXT,"
                + "uni_datatype TEXT,uni_precision INTEGER,uni_externRef INTEGER)";
        db.execSQL(CREATE_UNIT_TABLE);
    }

    //Create User Table
    public void createUserTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // user_externref is the key addOrUpdateUser and getUserByExternRef match on.
        String CREATE_USER_TABLE = "CREATE TABLE IF NOT EXISTS User ( "
                + "user_id INTEGER PRIMARY KEY AUTOINCREMENT, user_externref INTEGER,"
                + "user_login TEXT,user_firstname TEXT,user_lastname TEXT)";
        db.execSQL(CREATE_USER_TABLE);
    }

    //Create ValidationCriteira Table
    public void createValidationCriteriaTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The three OK columns store booleans as 1 or 0, as addValidationCriteria writes them.
        String CREATE_VALIDATIONCRITERIA_TABLE = "CREATE TABLE IF NOT EXISTS ValidationCriteria ( "
                + "vc_id INTEGER PRIMARY KEY AUTOINCREMENT, vc_name TEXT,"
                + "vc_description TEXT,vc_externRef INTEGER,vc_allOK INTEGER,"
                + "vc_avgOK INTEGER,vc_oneOK INTEGER)";
        db.execSQL(CREATE_VALIDATIONCRITERIA_TABLE);
    }

    //Create Frequency Table
    public void createFrequencyTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // fre_externRef is the key addFrequency checks so a shared frequency is stored once.
        String CREATE_FREQUENCY_TABLE = "CREATE TABLE IF NOT EXISTS Frequency ( "
                + "fre_id INTEGER PRIMARY KEY AUTOINCREMENT, fre_name TEXT,"
                + "fre_externRef INTEGER)";
        db.execSQL(CREATE_FREQUENCY_TABLE);
    }

    public void createSuggestionTable() {
        String TABLE_NAME = "Suggestion";
        SQLiteDatabase db = this.getWritableDatabase();
        // sugg_testId holds the local Test id that insertCompleteProject assigns before each
        // suggestion is inserted.
        String CREATE_SUGGESTION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " ( " + "sugg_id INTEGER PRIMARY KEY AUTOINCREMENT, sugg_name TEXT, sugg_testId INTEGER,"
                + "sugg_stateId INTEGER)";
        db.execSQL(CREATE_SUGGESTION_TABLE);
    }

    public void createPictureTable() {
        String TABLE_NAME = "Pictures";
        SQLiteDatabase db = this.getWritableDatabase();
        // The printed statement is a separate literal; it must be edited together with
        // TABLE_PICTURE for the log to show what really runs.
        System.out.println("CREATE TABLE IF NOT EXISTS Pictures ( pic_id INTEGER PRIMARY KEY AUTOINCREMENT, pic_name TEXT, pic_path TEXT,pic_test INTEGER," +
                "pic_createdate INTEGER,pic_externRef INTEGER, pic_favorite INTEGER,pic_articlepix INTEGER, pic_techpix INTEGER, " +
                "pic_eventpix INTEGER, pic_response INTEGER,pic_mvtpix INTEGER, pic_signpix INTEGER, pic_consignpix INTEGER, " +
                "pic_istosend INTEGER, pic_orientation INTEGER, pic_width INTEGER, pic_length INTEGER )");
        // The pic_*pix columns and pic_response each hold the id of one kind of owner. Each reader
        // selects pictures by exactly one of these columns, so a picture is found only through the
        // link that was filled in.
        String TABLE_PICTURE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                " ( pic_id INTEGER PRIMARY KEY AUTOINCREMENT, pic_name TEXT, pic_path TEXT,pic_test INTEGER,pic_createdate INTEGER," +
                "pic_externRef INTEGER, pic_favorite INTEGER,pic_articlepix INTEGER, pic_techpix INTEGER, " +
                "pic_eventpix INTEGER, pic_response INTEGER,pic_mvtpix INTEGER, pic_signpix INTEGER, pic_consignpix INTEGER, " +
                "pic_istosend INTEGER, pic_orientation INTEGER, pic_width INTEGER, pic_length INTEGER )";
        db.execSQL(TABLE_PICTURE);
    }

    public void createFrameGpsTable() {
        String TABLE_NAME = "frame_gps";
        SQLiteDatabase db = this.getWritableDatabase();
        // Longitude, latitude, accuracy and altitude are TEXT columns; addFrameGps and
        // updateFrameGps turn the numbers into strings before storing them.
        String TABLE_FRAME_GPS = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( " +
                "frame_gps_id INTEGER PRIMARY KEY AUTOINCREMENT, frame_gps_phid_device TEXT, frame_gps_phid_technician TEXT, frame_gps_date INTEGER, " +
                "frame_gps_longitude TEXT, frame_gps_latitude TEXT, frame_gps_bearing INTEGER, frame_gps_speed INTEGER, " +
                "frame_gps_battery INTEGER, frame_gps_agent_id INTEGER, frame_gps_mission_service_id INTEGER, " +
                "frame_gps_accuracy TEXT, frame_gps_provider TEXT, frame_gps_altitude TEXT, " +
                "frame_gps_reportid INTEGER, frame_gps_status INTEGER, frame_gps_nbSatellites INTEGER, " +
                "frame_gps_mission_freeround_id INTEGER, frame_gps_mission_rapport_id INTEGER" +
                " )";
        db.execSQL(TABLE_FRAME_GPS);
    }

    public void createPhoneTable() {
        String TABLE_NAME = "phone";
        SQLiteDatabase db = this.getWritableDatabase();
        // phone_phoneid holds the device identifier; phone_id is only the local key.
        String TABLE_PHONE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( " +
                "phone_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "phone_phoneid TEXT, phone_name TEXT, " +
                "phone_type TEXT" + " )";
        db.execSQL(TABLE_PHONE);
    }

    public void createLocationTable() {
        String TABLE_NAME = "location";
        SQLiteDatabase db = this.getWritableDatabase();
        // location_service_end equal to Long.MAX_VALUE marks a location still in service;
        // getLocations selects on that value.
        String CREATE_LOCATION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( " +
                "location_id INTEGER PRIMARY KEY AUTOINCREMENT, location_agent_name TEXT, location_agent_firstname TEXT, " +
                "location_mission_id INTEGER, location_service_start INTEGER, location_service_end INTEGER, " +
                "location_post_name TEXT, location_post_start INTEGER," +
                "location_post_end INTEGER, location_reportid INTEGER," +
                "location_address TEXT, location_phoneid TEXT, location_picture_selfie_agent INTEGER)";
        db.execSQL(CREATE_LOCATION_TABLE);
    }

    public void createConsigneTable() {
        String TABLE_NAME_CONSIGNE = "consigne";
        SQLiteDatabase db = getWritableDatabase();
        // Boolean columns hold 0 or 1. The validity dates together with consigne_is_permanent
        // decide which consignes count as to be accepted. Every writer and reader must use the
        // spelling consigne_accpet_date.
        String CREATE_CONSIGNE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_CONSIGNE + " ( " +
                "consigne_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " consigne_externref INTEGER," +
                " consigne_title TEXT," +
                " consigne_description TEXT," +
                " consigne_entry_date INTEGER," +
                " consigne_validity_dtstart INTEGER," +
                " consigne_validity_dtend INTEGER, consigne_user INTEGER," +
                " consigne_versionkey TEXT, consigne_type INTEGER, consigne_priority INTEGER, " +
                "consigne_receipt_date INTEGER, consigne_read_date INTEGER, consigne_accpet_date INTEGER, " +
                "consigne_is_receipt INTEGER, consigne_is_read INTEGER, consigne_is_accept INTEGER, consigne_is_permanent INTEGER, " +
                "consigne_has_joinedfile INTEGER, consigne_is_saved INTEGER, consigne_istosend INTEGER, " +
                "consigne_broadcastingdate INTEGER, consigne_keymd5 TEXT )";
        db.execSQL(CREATE_CONSIGNE);
    }

    public void createConsigneMobileTable() {
        String TABLE_NAME_CONSIGNE_MOBILE = "consigne_phone";
        SQLiteDatabase db = getWritableDatabase();
        // Holds receipt, read and accept dates per phone, tied to a consigne by
        // consigne_phone_externref.
        String CREATE_CONSIGNE_MOBILE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_CONSIGNE_MOBILE + " (" +
                " consigne_phone_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " consigne_phone_externref INTEGER," +
                " consigne_phone_phoneid TEXT," +
                " consigne_phone_receipt_date INTEGER," +
                " consigne_phone_read_date INTEGER," +
                " consigne_phone_accept_date INTEGER )";
        db.execSQL(CREATE_CONSIGNE_MOBILE);
    }



    public void createConsigneRequestTable() {
        // Holds min/max bounds for a consigne request. The column for the maximum start date is
        // spelled consigne_request_validity_dtstart_maw, and addConsigneRequest and
        // updateConsigneRequest use that exact spelling.
        String CREATE_MISSION_TABLE = "CREATE TABLE IF NOT EXISTS consigne_request ( "
                + "consigne_request_id INTEGER PRIMARY KEY AUTOINCREMENT, consigne_request_begin INTEGER, consigne_request_title TEXT, consigne_request_description TEXT, "
                + "consigne_request_entrydate_min INTEGER, consigne_request_entrydate_max INTEGER, consigne_request_priority_min INTEGER, "
                + "consigne_request_priority_max INTEGER, consigne_request_type_min INTEGER, consigne_request_type_max INTEGER, consigne_request_recursive INTEGER, "
                + "consigne_request_size INTEGER, consigne_request_validity_dtstart_min INTEGER, consigne_request_validity_dtstart_maw INTEGER, "
                + "consigne_request_validity_dtend_min INTEGER, consigne_request_validity_dtend_max INTEGER )";
        getWritableDatabase().execSQL(CREATE_MISSION_TABLE);
    }

    public void addInspector(_Inspector inspector) {

        // Every call inserts a new row; nothing checks for an inspector that is already stored,
        // and getInspector later returns the last row its cursor yields.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("ins_tech_id", inspector.getTechId());
        values.put("ins_lastname", inspector.getLastname());
        values.put("ins_firstname", inspector.getFirstname());
        values.put("ins_login", inspector.getLogin());
        values.put("ins_password", inspector.getPassword());
        values.put("ins_telephone", inspector.getTelephone());
        values.put("ins_dateentry", inspector.getDateentry());
        values.put("ins_dateexit", inspector.getDateexit());
        values.put("ins_account", inspector.getAccount());
        values.put("ins_last_dtconnect", inspector.getLastConnectionDate());
        // Adding phone identifier to inspector table ==> Ajout android ID to inspector table
        values.put("ins_phone_id", inspector.getPhoneId());

        // SQLiteDatabase.insert returns -1 when the row is rejected, and that -1 is then stored as
        // the inspector's id.
        long id = db.insert("Inspector", null, values);
        inspector.setId((int) id);
    }

    public void addTechnician(_Technician technician) {

        // Inserts the technician row; when the technician has a photo name it also asks
        // ToolkitManager to download the photo and records a picture row for the file.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("tech_externRef", technician.getExternRef());
        values.put("tech_firstname", technician.getFirstname());
        values.put("tech_name", technician.getName());
        values.put("tech_code", technician.getCode());
        values.put("tech_adresse", technician.getAdresse());
        values.put("tech_telephone", technician.getTelephone());
        values.put("tech_email", technician.getEmail());
        values.put("tech_langue", technician.getLangue());
        values.put("tech_zip", technician.getZip());
        values.put("tech_versionKey", technician.getVersionKey());
        values.put("tech_typtech", technician.getTypTec());
        values.put("tech_client", technician.getClient());
        values.put("tech_tag", technician.getTag());
        values.put("tech_ean", technician.getEan());
        values.put("tech_permission", technician.getPermission());
        values.put("tech_photo", technician.getPhoto());

        // The new local id must be on the technician before the photo step, because the picture
        // row links to it.
        long id = db.insert("Technician_Table", null, values);
        technician.setId((int) id);

        // getPhoto must not be null here. An empty name means there is no photo, and the download
        // and the picture row are skipped.
        if (!technician.getPhoto().equals("")) {
            // download the photo and build a picture object for the technician
            ToolkitManager.getInstance().downloadPicture(technician.getPhoto());
            _Picture picturetech = new _Picture();
            // Links the picture to the technician through the local id set just above;
            // getTechnicianPix later reads this link back.
            picturetech.setTechnicianPix(technician.getId());
            picturetech.setName(technician.getPhoto());

            // Example: on a device where File.separator is '/', a photo named p1.jpg gets the
            // public Pictures directory path followed by /p1.jpg.
            picturetech.setPath(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).getPath()
                            + File.separator +
                            picturetech.getName());
            addPicture(picturetech);
        }

    }

    public _Tiers addTiers(_Tiers tiers) {
        _Tiers tiers_old;
        // Removes duplicates by external reference. When a Client row with the same reference
        // already exists, the stored tiers is returned, and the argument is neither inserted nor
        // given an id, so callers must keep the returned object, as insertCompleteProject does.
        tiers_old = this.getTiersByRefExterne(tiers.getExternRef());
        if (tiers_old == null) {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("tiers_name", tiers.getName());
            values.put("tiers_externRef", tiers.getExternRef());
            values.put("tiers_versionKey", tiers.getVersionKey());
            values.put("tiers_codeTiers", tiers.getCodeTiers());
            values.put("tiers_codeTiersParent", tiers.getCodeTiersParent());

            long id = db.insert("Client", null, values);
            tiers.setId((int) id);
            return tiers;
        } else return tiers_old;
    }

    public void addMission(_Mission mission) {

        // getResponsable must not be null, because its id goes into mission_responsable.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("mission_externref", mission.getExternRef());
        values.put("mission_ref_glpi", mission.getRefGLPI());
        values.put("mission_name", mission.getName());
        values.put("mission_start", mission.getStart());
        values.put("mission_end", mission.getEnd());
        values.put("mission_duedate", mission.getDueDate());
        values.put("mission_earlydelay", mission.getEarlyDelay());
        values.put("mission_type", mission.getType());
        values.put("mission_phone_id", mission.getPhoneId());
        values.put("mission_istosend", mission.getIsToSend());
        values.put("mission_isvalid", mission.getIsValid());
        values.put("mission_tiers", mission.getTiersId());
        values.put("mission_soustype", mission.getSousType());
        values.put("mission_element", mission.getElement());
        values.put("mission_description", mission.getDescription());
        values.put("mission_versionkey", mission.getVersionKey());
        values.put("mission_responsable", mission.getResponsable().getId());
        values.put("mission_categ", mission.getCateg());
        values.put("mission_article", mission.getArticleId());
        values.put("mission_contractid", mission.getContractId());
        values.put("mission_address", mission.getAddress());
        values.put("mission_state", mission.getState());

        // The row id comes back as a long and is cast to int; a rejected insert stores -1.
        long result = db.insert("mission", null, values);
        mission.setId((int) result);
        System.out.println("[SQL/addMission] Result = " + result + " - id= " + mission.getId() + " -> " + mission.toString());
    }

    public void addEvent(_Event event) {
        // The ContentValues are built first; the database is opened only after the validation row
        // has been stored.
        ContentValues values = new ContentValues();
        values.put("event_externRef", event.getExternRef());
        values.put("event_mission_id", event.getMissionId());
        values.put("event_mission_externref", event.getMissionExternRef());
        values.put("event_ref_glpi", event.getRefGLPI());
        values.put("event_description", event.getDescription());
        values.put("event_title", event.getTitle());
        values.put("event_article", event.getArticle());
        values.put("event_start", event.getStart());
        values.put("event_end", event.getEnd());
        values.put("event_type", event.getType());
        values.put("event_versionkey", event.getVersionKey());
        values.put("event_etat", event.getEtat());
        values.put("event_state", event.getState());
        values.put("event_etat_name", event.getEtatName());
        values.put("event_phoneid", event.getPhoneId());
        values.put("event_user", event.getUser());
        // 0 stands for no person. When there is one, its external reference is stored, which
        // matches Technician_Table.tech_externRef in the event joins.
        values.put("event_person", event.getPerson() == null ? 0 : event.getPerson().getExternRef());
        values.put("event_istosend", event.getIsToSend());
        values.put("event_duration", event.getDuration());
        values.put("event_tiers", event.getTiers());
        // getAddress must not be null; the local address id is stored, the key the event queries
        // join on.
        values.put("event_address", event.getAddress().getId());
        values.put("event_duree_tache", event.getDureeTache());
        values.put("event_duree_fact", event.getDureeFact());
        values.put("event_isvalid", event.getIsValid());
        values.put("event_mt_ndf", event.getMtNDF());
        values.put("event_latitude", event.getLatitude());
        values.put("event_longitude", event.getLongitude());
        // Boolean values put into ContentValues are stored by SQLite as 1 or 0, which matches the
        // '0' and '1' literals the event queries compare with.
        values.put("event_responsetopost", event.isResponseToPost());
        values.put("event_isbroadcasted", event.isBroadcasted());
        values.put("event_idtech", event.getTechId());
        //Gérer les tâches filles
        values.put("event_parentid", event.getParentId());
        values.put("event_parentexternref", event.getParentExternRef());
        values.put("event_isread", event.isRead());

        // Store the validation first so the event row can reference it
        _ValidationEvent validationEvent = event.getValidation();
        // Without a validation, event_validation is left out of the insert and stays NULL, so the
        // LEFT JOIN to eventValidation finds nothing for this event.
        if (event.getValidation() != null) {
            this.addValidationEvent(validationEvent);
            // Reads the id that addValidationEvent has just stored on the same object.
            values.put("event_validation", Long.valueOf(validationEvent.getId()));
        }
        SQLiteDatabase db = this.getWritableDatabase();
        long id = db.insert("event", null, values);
        event.setId((int) id);
        // Each picture is passed to addPicture exactly as it is; this method does not set any
        // owner link on the pictures.
        if (event.getPictures() != null) {
            for (int i = 0; i < event.getPictures().size(); i++) {
                this.addPicture(event.getPictures().get(i));
            }

        }

    }

    // Check non duplicate entries
    private void addItpsToEvnmtItp(_Event event) {
        // Rewrites the ITP links of one event: it first deletes the old rows, then inserts one row
        // per id in getTestsPlanId, each carrying the same event progress. The event must already
        // have its local id.
        System.out.println("SqliteDatabaseHandler.addItpsToEvnmtItp");

        // Deleting first makes a repeated call replace the links instead of adding a second copy
        // of each.
        deleteItpsFromEventItp(event);

        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < event.getTestsPlanId().size(); i++) {
            ContentValues values = new ContentValues();
            System.out.println("INSERTION TABLE : evnmt_itp");
            values.put("evnmt_itp_id_event", event.getId());
            System.out.println("event.get(id) : " + event.getId());
            // The column name must keep the evenmt prefix used by createEventItpTable.
            values.put("evenmt_itp_id_itp", event.getTestsPlanId().get(i));
            System.out.println("event.getTestPlanId() : " + event.getTestsPlanId().get(i));
            values.put("evnmt_itp_progress", event.getProgressEventItp());
            System.out.println("article.getProgressArtItp : " + event.getProgressEventItp());
            long result_article_itp = db.insert("evnmt_itp", null, values);
            System.out.println("INSERT NOUVEL EVENT_ITP : " + result_article_itp);
        }
    }

    // Add ValidationEvent
    public void addValidationEvent(_ValidationEvent validationEvent) {
        // Called from addEvent before the event row exists; the id this method sets is what the
        // event then stores.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("evnt_valid_name", validationEvent.getName());
        values.put("evnt_valid_date", validationEvent.getDate());
        values.put("evnt_valid_idtech", validationEvent.getTechId());
        values.put("evnt_valid_comment", validationEvent.getComments());

        long result = db.insert("eventValidation", null, values);

        //set Id
        validationEvent.setId(Integer.valueOf("" + result));
        System.out.println("[SQL/addValidationEvent] Result = " + result + " - validationEvent -> " + validationEvent.toString());

        // Check if there is a picture
        if (validationEvent.getPicture() != null) {
            // A picture id of 0 or below means the picture was never stored, so only then is it
            // inserted; an already stored picture is not inserted again.
            if (validationEvent.getPicture().getId() <= 0) {
                System.out.println("VALIDATIONEvent picture : " + validationEvent.getPicture());
                addPicture(validationEvent.getPicture());
            }
        }
    }

    public void addAddress(_Address address) {
        // getShape must not be null, since only its type code is stored in addr_shape.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("addr_chantier", address.getChantier());
        values.put("addr_city", address.getCity());
        values.put("addr_color", address.getColor());
        values.put("addr_country", address.getCountry());
        values.put("addr_district", address.getDistrict());
        values.put("addr_extRef", address.getExternRef());
        values.put("addr_latitude", address.getLatitude());
        values.put("addr_longitude", address.getLongitude());
        values.put("addr_name", address.getName());
        values.put("addr_number", address.getNumber());
        values.put("addr_radius", address.getRadius());
        values.put("addr_shape", address.getShape().getType());
        values.put("addr_source", address.getSource());
        values.put("addr_state", address.getState());
        values.put("addr_street", address.getStreet());
        values.put("addr_type", address.getType());
        values.put("addr_versionkey", address.getVersionKey());
        values.put("addr_zip", address.getZip());
        values.put("addr_tag", address.getTag());
        values.put("addr_ean", address.getEan());
        values.put("addr_isToSend", address.getIsToSend());

        // Any existing row with the same addr_extRef is not checked here; addOrUpdateAddress is
        // the path that looks one up first.
        long id = db.insert("address", null, values);
        // Set address id and save into local db
        address.setId((int) id);
        // A non-empty tag also creates a tag row pointing at this address; getTag must not be
        // null.
        if (!address.getTag().equals("")) {
            _Tag tag = new _Tag();
            tag.setCode(address.getTag());
            // Uses the address id set just above, so this step must follow the insert.
            tag.setElementId(address.getId());
            tag.setTableName("address");
            // addTag writes the tag row id into the address object, so the address id has to be
            // set back right after.
            addTag(tag, address);
            // Puts back the address row id that addTag replaced; without it the caller would see
            // the tag row's id.
            address.setId((int) id);
        }
    }

    public void addTag(_Tag tag, _Address address) {

        // Writes one tag row per call; no check is made for the same code and element being stored
        // already.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("tag_code", tag.getCode());
        // The element id is boxed as a Long before it is stored.
        values.put("tag_element_id", Long.valueOf(tag.getElementId()));

        values.put("tag_tablename", tag.getTableName());

        long id = db.insert("tag", null, values);
        // Store the new tag row id on the address
        address.setId((int) id);

    }


    public void addProject(_Project projet) {

        // getTiers must be set and already stored, because its local id goes into proj_tiersId;
        // insertCompleteProject stores the tiers first.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("proj_name", projet.getName());
        values.put("proj_abbreviation", projet.getAbbreviation());
        values.put("proj_logoproject", projet.getLogoproject());
        values.put("proj_logoprojectmanager", projet.getLogoprojectmanager());
        values.put("proj_tiersId", projet.getTiers().getId());
        values.put("proj_createdate", projet.getCreatedate());
        values.put("proj_externRef", projet.getExternRef());
        values.put("proj_versionKey", projet.getVersionKey());

        long id = db.insert("Project", null, values);
        projet.setId((int) id);
    }

    public void addITP(_ITP itp) {
        // getType must not be null. itp_type receives the type's external reference, and
        // itp_project the local project id set by insertCompleteProject.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("itp_name", itp.getName());
        values.put("itp_project", Long.valueOf(itp.getProject()));
        values.put("itp_commentStart", itp.getCommentStart());
        values.put("itp_commentEnd", itp.getCommentEnd());
        values.put("itp_dateSync", itp.getDateSync());
        values.put("itp_dateUpdate", itp.getDateUpdate());
        values.put("itp_externRef", itp.getExternRef());
        values.put("itp_versionKey", itp.getVersionKey());
        values.put("itp_type", itp.getType().getExternRef());
        values.put("itp_progress", itp.getProgress());

        long id = db.insert("ITP", null, values);
        itp.setId((int) id);
    }

    public void addItpType(_ITPType itpType) {
        // Always inserts. addOrUpdateITPType is the path that checks for an existing external
        // reference first.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("itp_type_des", itpType.getDes());
        values.put("itp_type_extern_ref", itpType.getExternRef());
        // The three booleans are stored as 1 or 0, the form getItpsByItpTypeMission compares
        // against.
        values.put("itp_type_materiel", (itpType.isArticle() ? 1 : 0));
        values.put("itp_type_personnel", (itpType.isTechnician() ? 1 : 0));
        values.put("itp_type_mission", (itpType.isMission() ? 1 : 0));

        long result = db.insert("itpType", null, values);
        // The row id is kept as a long here, with no int cast.
        itpType.setId(result);
        System.out.println("[SQL/addItpType] Result = " + result + " - itpType -> " + itpType.toString());
    }

    public void addTypeEvent(_TypeEvent typeEvent) {
        // Always inserts a new type row; no lookup by external reference is made first.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("typeevent_externref", typeEvent.getExternRef());
        values.put("typeevent_name", typeEvent.getName());
        values.put("typeevent_ref", typeEvent.getRef());
        values.put("typeevent_user", typeEvent.getUser());

        long id = db.insert("typeevent", null, values);
        typeEvent.setId((int) id);
    }

    public void addTest(_Test test) {
        // Unit, frequency and validation criteria must already carry local ids.
        // insertCompleteProject makes sure of this by inserting or reusing each of them just
        // before it calls this method.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("tes_name", test.getName());
        // Stored as 1 or 0, as updateTest also writes it.
        values.put("tes_priv", test.isPriv() ? 1 : 0);
        values.put("tes_unit", Long.valueOf(test.getUnit().getId()));
        values.put("tes_frequency", Long.valueOf(test.getFrequency().getId()));
        values.put("tes_maxpictures", test.getMaxpictures());
        values.put("tes_rangemin", test.getRangemin());
        values.put("tes_rangemax", test.getRangemax());
        values.put("tes_state", test.getState());
        values.put("tes_description", test.getDescription());
        values.put("tes_query", test.getQuery());
        values.put("tes_keyword", test.getKeyword());
        values.put("tes_itp", test.getItpId());
        values.put("tes_nomenclatureTest", test.getNomenclatureTest());
        values.put("tes_nomenclatureE314", test.getNomenclatureE314());
        // Written the same way in updateTest, so the two methods must stay in step when this
        // column changes.
        values.put("tes_acceptanceCriteria", test.getAcceptanceCriteria());
        values.put("tes_validationCriteria", Long.valueOf(test.getValidationCriteria().getId()));
        values.put("tes_standard", test.getStandard());
        values.put("tes_batchnecessary", test.isBatchNecessary() ? 1 : 0);
        values.put("tes_inspectorOpinion", test.getInspectorOpinion());
        values.put("tes_inspectorOpinionDate", test.getInspectorOpinionDate());
        values.put("tes_externRef", test.getExternRef());
        values.put("tes_versionKey", test.getVersionKey());
        values.put("tes_comment", test.getComment());
        values.put("tes_syncDate", test.getSyncDate());
        values.put("tes_updateDate", test.getUpdateDate());
        values.put("tes_to_send_or_not", test.getToSendOrNotToSend());

        long id = db.insert("Test", null, values);
        test.setId((int) id);
    }

    public void addResponse(_Response response) {
        // getTest must not be null; its local id goes into res_test, which the response readers
        // join on.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("res_value", response.getValue());
        values.put("res_createdate", response.getCreatedate());
        values.put("res_updatedate", response.getUpdatedate());
        values.put("res_test", response.getTest().getId());
        values.put("res_appreciation", response.getAppreciation());
        values.put("res_comment", response.getComment());
        values.put("res_batch", response.getBatch());
        values.put("res_externRef", response.getExternRef());
        values.put("res_progress", response.getProgress());
        values.put("res_istosend", response.getIsToSend());
        values.put("res_isvalid", response.getIsValid());
        values.put("res_itp_id", response.getItpId());
        values.put("res_test_id", response.getTestId());
        values.put("res_test_externRef", response.getTestExternRef());
        values.put("res_parent", response.getParent());
        values.put("res_eventId", response.getEventId());

        long id = db.insert("Response", null, values);
        response.setId((int) id);

        // Response images
        if (response.getPictures() != null) {
            System.out.println("nbResponsePictures  : " + response.getPictures().size());
            for (int i = 0; i < response.getPictures().size(); i++) {
                _Picture pix = response.getPictures().get(i);
                // Each picture gets this response's new id before it is inserted, the link that
                // getPicturesByResponse, getNbPicturesByResponse and deletePictureByResponse all
                // match on.
                pix.setResponsePix(response.getId());
                this.addPicture(pix);
            }
        }
    }

	


	/**
	 * Ajoute la frequence si sa reference externe n'est pas encore dans la table
	 * @param frequency
	 * @return la frequence inseree, ou celle deja presente
	 */
	public _Frequency addFrequency(_Frequency frequency)
	{
		// The lookup runs on a readable handle before any write. When a frequency is found, the
		// stored object is returned and the argument keeps its old id.
		_Frequency f = getFrequencyByRefExterne(frequency.getExternRef());
		
		if( f == null )
		{
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("fre_name", frequency.getName());
			values.put("fre_externRef", frequency.getExternRef());
			
			// Inserting Row
			long id = db.insert("Frequency", null, values);
			// setId here takes the long row id directly, without the int cast most other models
			// get.
			frequency.setId(id);
		}
		else
			return f;
		return frequency;
	}

	/**
	 * 
	 * @param VC
	 * @return 
	 */
	public _ValidationCriteria addValidationCriteria(_ValidationCriteria VC)
	{
		// Uses the same rule as addFrequency: only an argument that was actually inserted gets its
		// id set and is returned; otherwise the stored copy comes back.
		_ValidationCriteria vc = getValidationCriteriaByRefExterne(VC.getExternRef());
		
		if( vc != null ) return vc;
		
		
		else
		{
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("vc_name", VC.getName()); 
			values.put("vc_description", VC.getDescription());
			values.put("vc_externRef", VC.getExternRef());
			// The three flags are stored as 1 or 0.
			values.put("vc_allOK", VC.isAllOK() ? 1:0);
			values.put("vc_avgOK", VC.isAvgOK() ? 1:0);
			values.put("vc_oneOK", VC.isOneOK() ? 1:0);
			
			// Inserting Row
			long id = db.insert("ValidationCriteria", null, values);
			VC.setId(id);
		}
		
		return VC;
	}
	
	/**
	 * 
	 * @param unit
	 * @return 
	 */
	public _Unit addUnit(_Unit unit)
	{
		// verifie si l'unit dans la table 
		_Unit u = getUnitByRefExterne(unit.getExternRef());
		
		// Si l'units n'est pas dans la table
		if( u == null)
		{
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("uni_name", unit.getName()); 
			values.put("uni_abbreviation", unit.getAbbreviation()); 
			values.put("uni_datatype", unit.getDatatype()); 
			values.put("uni_precision", unit.getPrecision());
			values.put("uni_externRef", unit.getExternRef());
			
			// Inserting Row
			long id = db.insert("Unit", null, values);
			// The new id is what addTest later writes into tes_unit.
			unit.setId(id);
		}
		else
			return u;
		// Returns the argument, which now carries its new id; when a unit was already stored, that
		// stored unit was returned above instead.
		return unit;
		
	}
	
	/**
	 * 
	 * @param user
	 */
	public void addUser(_User user)
	{
		SQLiteDatabase db;

		// Always inserts; addOrUpdateUser is the path that checks the external reference first.
		db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("user_externref", user.getExternRef()); 
		values.put("user_login", user.getLogin()); 
		values.put("user_firstname", user.getFirstName());
		values.put("user_lastname", user.getLastName());


		// Inserting Row
		long id = db.insert("User", null, values);
		user.setId((int) id);
	}
	
	/**
	 * 
	 * @param ex
	 * @return 
	 */
	public _ValidationCriteria getValidationCriteriaByRefExterne(int ex)
	{
		// Looks up by external reference, using the column list from
		// _ValidationCriteria.VALIDATION_CRITERIA_COLUMNS.
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query("ValidationCriteria", 
				_ValidationCriteria.VALIDATION_CRITERIA_COLUMNS, 
				"vc_externRef  = ?",
				new String[] { String.valueOf(ex) }, 
				null, null, null, null);
		
		// Closes the cursor and returns null when nothing matched, which tells
		// addValidationCriteria to insert.
		if (cursor != null && !cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		// Only the first matching row is read, even when several rows share the reference.
		_ValidationCriteria vc = Affect.parseValidationCriteria(cursor);

		try
		{
			cursor.close();
		}
		catch(Exception e)
		{

		}

		return vc;
	}
	
	public _Frequency getFrequencyByRefExterne(int ex)
	{
		// Returns the first Frequency row with this external reference, or null when there is
		// none; addFrequency relies on that null to decide whether to insert.
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query("Frequency", 
				_Frequency.FREQUENCY_COLUMNS, 
				"fre_externRef  = ?",
				new String[] { String.valueOf(ex) }, 
				null, null, null, null);
		
		if (cursor != null && !cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		_Frequency f = Affect.parseFrequency(cursor);

		try
		{
			cursor.close();
		}
		catch(Exception e)
		{

		}

		return f;
	}
	
	
		
	/**
	 * ajout d'une suggestion
	 * @param sugg
	 */
	public void addSuggestion(_Suggestion sugg)
	{
		SQLiteDatabase db;

		// Always inserts. sugg_testId must already hold the local test id, which
		// insertCompleteProject sets before calling.
		db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("sugg_name", sugg.getName()); 
		values.put("sugg_testId", sugg.getTestId()); 
		values.put("sugg_stateId", sugg.getState());


		// Inserting Row
		long id = db.insert("Suggestion", null, values);
		sugg.setId((int) id);
	}
	
	/**
	 * 
	 * @param ex
	 * @return
	 */
	public _Unit getUnitByRefExterne(int ex)
	{
		// Returns the first Unit row with this external reference, or null when there is none;
		// addUnit relies on that null to decide whether to insert.
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query("Unit", 
				_Unit.UNIT_COLUMNS, 
				"uni_externRef  = ?",
				new String[] { String.valueOf(ex) }, 
				null, null, null, null);
		
		if (cursor != null && !cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		_Unit unit = Affect.parseUnit(cursor);
		
		try
		{
			cursor.close();
		}
		catch(Exception e)
		{
			
		}
		
		return unit;
	}
	
	/**
	 * 
	 * @param pix
	 */
	public void addPicture(_Picture pix)
	{
		SQLiteDatabase db;

		// Always inserts a new row, even when a row with the same name or path exists;
		// addOrUpdatePicture is the path that reuses a row matched by name.
		db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("pic_name", pix.getName()); 
		values.put("pic_path", pix.getPath()); 
		values.put("pic_test", pix.getTest()); 
		values.put("pic_createdate", pix.getCreatedate()); 
		values.put("pic_externRef", pix.getExternRef());
		// Stored as 1 or 0.
		values.put("pic_favorite", pix.isFavorite() ? 1 : 0);
		values.put("pic_articlepix", pix.getArticlePix());
		values.put("pic_techpix", pix.getTechnicianPix());
		values.put("pic_eventpix", pix.getEventPix());
		values.put("pic_response", pix.getResponsePix());
		values.put("pic_mvtpix", pix.getMvtPix());
		values.put("pic_signpix", pix.getSignPix());
		values.put("pic_consignpix", pix.getConsignPix());
		values.put("pic_istosend", pix.getIsToSend());
		values.put("pic_orientation", pix.getOrientation());
		values.put("pic_width", pix.getWitdh());
		values.put("pic_length", pix.getLength());

		// Inserting Row
		long id = db.insert("Pictures", null, values);
		// A rejected insert leaves -1 as the id, which addValidationEvent would treat as not yet
		// stored.
		pix.setId((int) id);
		
		System.out.println("[insert] SQLiteDatabaseHandler.addPicture() : result = " + id );
	}
	
	/**
	 * 
	 * @param frame_gps
	 */
	public void addFrameGps(_FrameGps frame_gps)
	{
		try
		{
			// A SQLException while opening or writing is swallowed, leaving the frame's id as it
			// was. A row that insert itself rejects gives -1 instead.
			SQLiteDatabase db;

			db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("frame_gps_phid_device", frame_gps.getPhidDevice());
			values.put("frame_gps_phid_technician", frame_gps.getPhidTechnician());
			values.put("frame_gps_date", frame_gps.getDate());
			// Joining with an empty string stores the coordinate in its Java text form, for
			// example 2.35 becomes "2.35", in the TEXT column.
			values.put("frame_gps_longitude", frame_gps.getLongitude() + "");
			values.put("frame_gps_latitude", frame_gps.getLatitude() + "");
			values.put("frame_gps_bearing", frame_gps.getBearing());
			values.put("frame_gps_speed", frame_gps.getSpeed());
			values.put("frame_gps_battery", frame_gps.getBatteryLevel());
			values.put("frame_gps_agent_id", frame_gps.getAgentId());
			values.put("frame_gps_mission_service_id", frame_gps.getMissionServiceId());
			values.put("frame_gps_provider", frame_gps.getProvider());
			values.put("frame_gps_accuracy", frame_gps.getAccuracy() + "");
			values.put("frame_gps_altitude", frame_gps.getAltitude() + "");
			values.put("frame_gps_reportid", frame_gps.getReportId());
			values.put("frame_gps_status", frame_gps.getStatus());
			values.put("frame_gps_nbSatellites", frame_gps.getNbSatellites());
			values.put("frame_gps_mission_freeround_id", frame_gps.getMissionFreeRoundId());
			values.put("frame_gps_mission_rapport_id", frame_gps.getMissionRapportId());

			// Inserting Row
			long id = db.insert("frame_gps", null, values);
			frame_gps.setId((int) id);
		}
		catch (SQLException e) {
			;
		}
	}
	
	/**
	 * 
	 * @param consigne
	 */
	public void addConsigne(_Consigne consigne)
	{
		SQLiteDatabase db;

		// Always inserts; addOrUpdateConsigne chooses between this method and updateConsigne by
		// external reference.
		db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("consigne_externref", consigne.getExternRef());
		values.put("consigne_title", consigne.getTitle());
		values.put("consigne_description", consigne.getDescription());
		values.put("consigne_entry_date", consigne.getEntryDate());
		values.put("consigne_validity_dtstart", consigne.getValidityDateStart());
		values.put("consigne_validity_dtend", consigne.getValidityDateEnd());
		values.put("consigne_user", consigne.getUser());
		values.put("consigne_versionkey", consigne.getVersionKey());
		values.put("consigne_type", consigne.getType());
		values.put("consigne_priority", consigne.getPriority());
		values.put("consigne_receipt_date", consigne.getReceiptDate());
		values.put("consigne_read_date", consigne.getReadDate());
		values.put("consigne_accpet_date", consigne.getAcceptDate());
		// The boolean states are stored as 1 or 0. The consigne queries compare consigne_is_accept
		// and consigne_is_permanent with '0' and '1'.
		values.put("consigne_is_receipt", consigne.isReceipt() ? 1 : 0);
		values.put("consigne_is_read", consigne.isRead() ? 1 : 0);
		values.put("consigne_is_accept", consigne.isAccept() ? 1 : 0);
		values.put("consigne_is_permanent", consigne.isPermanent() ? 1 : 0);
		values.put("consigne_has_joinedfile", consigne.isHasJoinedFile() ? 1 : 0);
		values.put("consigne_is_saved", consigne.isSaved() ? 1 : 0);
		values.put("consigne_istosend", consigne.getIsToSend());
		values.put("consigne_broadcastingdate", consigne.getBroadcastingDate());
		values.put("consigne_keymd5", consigne.getKeyMd5());


		// Inserting Row
		long id = db.insert("consigne", null, values);
		consigne.setId((int) id);
	}
	
	/**
	 * Ajout de la consigne mobile
	 * @param consignePhone
	 */
	public void addConsigneMobile(_ConsignePhone consignePhone)
	{
		SQLiteDatabase db;

		// One row per call; nothing checks whether a row already exists for the same consigne and
		// phone.
		db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("consigne_phone_externref", consignePhone.getExternRef());
		values.put("consigne_phone_phoneid", consignePhone.getPhoneId());
		values.put("consigne_phone_receipt_date", consignePhone.getReceiptDate());
		values.put("consigne_phone_read_date", consignePhone.getReadDate());
		values.put("consigne_phone_accept_date", consignePhone.getAcceptDate());


		// Inserting Row
		long id = db.insert("consigne_phone", null, values);
		consignePhone.setId((int) id);
	}
	
	/**
	 * 
	 * @param cr
	 */
	public void addConsigneRequest(_ConsigneRequest cr)
	{
		SQLiteDatabase db;

		// Always inserts a new request row; updateConsigneRequest rewrites a stored row by its
		// local id.
		db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("consigne_request_begin", cr.getBegin());
		values.put("consigne_request_title", cr.getTitle());
		values.put("consigne_request_description", cr.getDescription());
		values.put("consigne_request_entrydate_min", cr.getEntryDateMin());
		values.put("consigne_request_entrydate_max", cr.getEntryDateMax());
		values.put("consigne_request_priority_min", cr.getPriorityMin());
		values.put("consigne_request_priority_max", cr.getPriorityMax());
		values.put("consigne_request_type_min", cr.getTypeMin());
		values.put("consigne_request_type_max", cr.getTypeMax());
		values.put("consigne_request_recursive", cr.getRecursive());
		values.put("consigne_request_size", cr.getSize());
		values.put("consigne_request_validity_dtstart_min", cr.getValidityDateStartMin());
		// The maximum start date goes into the column spelled with maw, matching
		// createConsigneRequestTable.
		values.put("consigne_request_validity_dtstart_maw", cr.getValidityDateStartMax());
		values.put("consigne_request_validity_dtend_min", cr.getValidityDateEndMin());
		values.put("consigne_request_validity_dtend_max", cr.getValidityDateEndMax());

		// Inserting Row
		long id = db.insert("consigne_request", null, values);
		cr.setId((int) id);
	}
	
	/**
	 * 
	 * @param phone
	 */
	public void addPhone(_Phone phone)
	{
		SQLiteDatabase db;

		// Always inserts; nothing checks for an existing row with the same phone identifier.
		db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("phone_name", phone.getName());
		values.put("phone_phoneid", phone.getPhoneId());
		values.put("phone_type", phone.getType());		


		// Inserting Row
		long id = db.insert("phone", null, values);
		phone.setId((int) id);
	}
	
	/**
	 * 
	 * @param location
	 */
	public void addLocation(_Location location)
	{
		SQLiteDatabase db;

		// Always inserts. addOrUpdateLocation calls this only after updateLocation has changed no
		// row.
		db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("location_agent_name", location.getAgentFirstName());
		values.put("location_agent_firstname", location.getAgentLastName());
		values.put("location_mission_id", location.getMissionId());
		values.put("location_service_start", location.getMissionServiceStart());
		values.put("location_service_end", location.getMissionServiceEnd());
		values.put("location_post_name", location.getPostName());
		values.put("location_post_start", location.getPostStart());
		values.put("location_post_end", location.getPostEnd());
		values.put("location_reportid", location.getReportId());
		values.put("location_address", location.getGeoloc());
		values.put("location_phoneid", location.getPhoneId());
		values.put("location_picture_selfie_agent", location.getPictureSelfieAgent());

		// Inserting Row
		long id = db.insert("location", null, values);
		location.setId((int) id);
	}
	
	/**
	 * 
	 * @param inspector
	 * @return
	 */
	public int updateInspector(_Inspector inspector)
	{
		// Rewrites every column of the row with this local id and returns how many rows changed, 0
		// when the id is not stored.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("ins_tech_id", inspector.getTechId()); 
		values.put("ins_lastname", inspector.getLastname());
		values.put("ins_firstname", inspector.getFirstname());
		values.put("ins_login", inspector.getLogin());
		values.put("ins_password", inspector.getPassword());
		values.put("ins_telephone", inspector.getTelephone());
		values.put("ins_dateentry", inspector.getDateentry());
		values.put("ins_dateexit", inspector.getDateexit());
		values.put("ins_account", inspector.getAccount());
		values.put("ins_last_dtconnect", inspector.getLastConnectionDate());
		values.put("ins_phone_id", inspector.getPhoneId());

		// updating row
		return db.update("Inspector", values, "ins_id = ?",
				new String[] { String.valueOf(inspector.getId()) });
	}
	
	/**
	 * 
	 * @param technician
	 * @return
	 */
	public int updateTechnician(_Technician technician)
	{
		// The row is matched on tech_id, and tech_id itself is written with the same value, so the
		// key stays the same. Returns the number of rows changed.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();		
		values.put("tech_id", technician.getId());
		values.put("tech_firstname", technician.getFirstname());
		values.put("tech_name", technician.getName());
		values.put("tech_code", technician.getCode());
		values.put("tech_adresse", technician.getAdresse());
		values.put("tech_telephone", technician.getTelephone());
		values.put("tech_email", technician.getEmail());
		values.put("tech_langue", technician.getLangue());
		values.put("tech_zip", technician.getZip());
		values.put("tech_versionKey", technician.getVersionKey());
		values.put("tech_typtech", technician.getTypTec());
		values.put("tech_client", technician.getClient());
		values.put("tech_tag", technician.getTag());
		values.put("tech_ean", technician.getEan());
		values.put("tech_permission", technician.getPermission());
		values.put("tech_photo", technician.getPhoto());		

		// updating row
		int id = db.update("Technician_Table", values, "tech_id = ?",
				new String[] { String.valueOf(technician.getId()) });
		
		System.out.println("[SQL/updateTechnician] : id= " + technician.getId() + " : " + technician.toString());
		
		return id;
	}
	
	/**
	 * 
	 * @param user
	 * @return
	 */
	public int updateUser(_User user)
	{
		SQLiteDatabase db;

		// Returns the number of rows changed; 0 means no user has this local id.
		db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("user_externref", user.getExternRef()); 
		values.put("user_login", user.getLogin()); 
		values.put("user_firstname", user.getFirstName());
		values.put("user_lastname", user.getLastName());


		// updating row
		return db.update("User", values, "user_id = ?", new String[] { String.valueOf(user.getId()) });
	}
	
	/**
	 * MAJ des photos
	 * @param pix
	 */
	public void updatePicture(_Picture pix)
	{
		SQLiteDatabase db;

		// Rows are matched by pic_path, not by id, so every row that shares the path receives
		// these values.
		db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("pic_name", pix.getName()); 
		values.put("pic_name", pix.getName()); 
		values.put("pic_path", pix.getPath()); 			
		values.put("pic_test", pix.getTest());		
		values.put("pic_createdate", pix.getCreatedate());		
		values.put("pic_externRef", pix.getExternRef());
		values.put("pic_favorite", pix.isFavorite() ? 1 : 0);
		values.put("pic_articlepix", pix.getArticlePix());
		values.put("pic_techpix", pix.getTechnicianPix());
		values.put("pic_eventpix", pix.getEventPix());
		values.put("pic_response", pix.getResponsePix());
		values.put("pic_mvtpix", pix.getMvtPix());
		values.put("pic_signpix", pix.getSignPix());
		values.put("pic_consignpix", pix.getConsignPix());
		values.put("pic_istosend", pix.getIsToSend());
		values.put("pic_orientation", pix.getOrientation());
		values.put("pic_width", pix.getWitdh());
		values.put("pic_length", pix.getLength());

		// updating row
		db.update("Pictures", values, "pic_path = ?",new String[] { String.valueOf(pix.getPath()) });
		
		System.out.println("[SQL/updatePicture] picture -> " + pix.toString());
	}


    /* Mission */
    // Update an existing mission
    public int updateMission(_Mission mission) {
        // Writes every mission column, isToSend and isValid included, to the row with this local
        // id and returns how many rows changed. getResponsable must not be null.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("mission_name", mission.getName());
        values.put("mission_start", mission.getStart());
        values.put("mission_end", mission.getEnd());
        values.put("mission_duedate", mission.getDueDate());
        values.put("mission_earlydelay", mission.getEarlyDelay());
        values.put("mission_type", mission.getType());
        values.put("mission_phone_id", mission.getPhoneId());
        values.put("mission_tiers", mission.getTiersId());
        values.put("mission_soustype", mission.getSousType());
        values.put("mission_element", mission.getElement());
        values.put("mission_description", mission.getDescription());
        values.put("mission_versionkey", mission.getVersionKey());
        values.put("mission_externref", mission.getExternRef());
        values.put("mission_responsable", mission.getResponsable().getId());
        values.put("mission_categ", mission.getCateg());
        values.put("mission_article", mission.getArticleId());
        values.put("mission_address", mission.getAddress());
        values.put("mission_ref_glpi", mission.getRefGLPI());
        values.put("mission_contractid", mission.getContractId());
        values.put("mission_state", mission.getState());
        values.put("mission_isvalid", mission.getIsValid());
        values.put("mission_istosend", mission.getIsToSend());

        // updating row
        int i = db.update("mission", values, "mission_id = ?",
                new String[]{String.valueOf(mission.getId())});
        System.out.println("[SQL/updateMission] : id= " + mission.getId() + " : " + mission.toString());
        return i;
    }

    /* Location */
    //update Location
    public int updateLocation(_Location location) {
        // Matches on phone id, not row id, so every location of that phone receives these values.
        // addOrUpdateLocation reads a result of 0 as the signal to insert.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("location_agent_name", location.getAgentFirstName());
        values.put("location_agent_firstname", location.getAgentLastName());
        values.put("location_mission_id", location.getMissionId());
        values.put("location_service_start", location.getMissionServiceStart());
        values.put("location_service_end", location.getMissionServiceEnd());
        values.put("location_post_name", location.getPostName());
        values.put("location_post_start", location.getPostStart());
        values.put("location_post_end", location.getPostEnd());
        values.put("location_reportid", location.getReportId());
        values.put("location_address", location.getGeoloc());
        values.put("location_phoneid", location.getPhoneId());
        values.put("location_picture_selfie_agent", location.getPictureSelfieAgent());

        // updating row
        int i = db.update("location", values, "location_phoneid = ?",
                new String[]{String.valueOf(location.getPhoneId())});

        return i;
    }

    /* Event */
    // Update an existing event
    public int updateEvent(_Event event) {
        // Rewrites the row with this local id; getAddress must not be null. Pictures then go
        // through addOrUpdatePicture, which matches them by name, so saving the same event again
        // does not add a second copy of a picture already stored.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("event_mission_id", event.getMissionId());
        values.put("event_mission_externref", event.getMissionExternRef());
        values.put("event_ref_glpi", event.getRefGLPI());
        values.put("event_description", event.getDescription());
        values.put("event_title", event.getTitle());
        values.put("event_article", event.getArticle());
        values.put("event_start", event.getStart());
        values.put("event_end", event.getEnd());
        values.put("event_type", event.getType());
        values.put("event_versionkey", event.getVersionKey());
        values.put("event_etat", event.getEtat());
        values.put("event_state", event.getState());
        values.put("event_etat_name", event.getEtatName());
        values.put("event_phoneid", event.getPhoneId());
        values.put("event_user", event.getUser());
        values.put("event_person", event.getPerson() == null ? 0 : event.getPerson().getExternRef());
        values.put("event_duration", event.getDuration());
        values.put("event_tiers", event.getTiers());
        values.put("event_address", event.getAddress().getId());
        values.put("event_duree_tache", event.getDureeTache());
        values.put("event_duree_fact", event.getDureeFact());
        // With no validation, 0 is written; addEvent instead leaves the column NULL. Either way
        // the LEFT JOIN to eventValidation finds no row.
        values.put("event_validation", event.getValidation() == null ? 0L : event.getValidation().getId());
        values.put("event_mt_ndf", event.getMtNDF());
        values.put("event_externRef", event.getExternRef());
        values.put("event_latitude", event.getLatitude());
        values.put("event_longitude", event.getLongitude());
        values.put("event_isvalid", event.getIsValid());
        values.put("event_istosend", event.getIsToSend());
        values.put("event_responsetopost", event.isResponseToPost());
        values.put("event_idtech", event.getTechId());
        values.put("event_parentid", event.getParentId());
        values.put("event_parentexternref", event.getParentExternRef());
        values.put("event_isbroadcasted", event.isBroadcasted());
        values.put("event_isread", event.isRead());

        // updating row

        int i = db.update("event", values, "event_id = ?",
                new String[]{String.valueOf(event.getId())});

        //add image linked with the event
        if (event.getPictures() != null)
            for (int k = 0; k < event.getPictures().size(); k++)
                addOrUpdatePicture(event.getPictures().get(k).getName(), event.getPictures().get(k));
        System.out.println("[SQL/updateEvent] : id= " + event.getId() + " : " + event.toString());
        return i;
    }

    // Update the version key and extern ref of an existing event and mark it to send
    public int updateEventLight(_Event event) {
        // Only the version key, the external reference and the pending flag change; every other
        // column keeps its stored value. Pictures still go through addOrUpdatePicture, as in
        // updateEvent.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("event_versionkey", event.getVersionKey());
        values.put("event_externRef", event.getExternRef());
        values.put("event_istosend", 1);

        // updating row
        int i = db.update("event", values, "event_id = ?",
                new String[]{String.valueOf(event.getId())});
        // add image linked with the event
        if (event.getPictures() != null)
            for (int k = 0; k < event.getPictures().size(); k++)
                addOrUpdatePicture(event.getPictures().get(k).getName(), event.getPictures().get(k));

        System.out.println("[SQL/updateEvent] : id= " + event.getId() + " : " + event.toString());

        return i;
    }

    // Update an existing event Validation
    public int updateValidationEvent(_ValidationEvent eventValidation) {
        // Matched by evnt_valid_id, so the validation must already have been stored by
        // addValidationEvent.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("evnt_valid_name", eventValidation.getName());
        values.put("evnt_valid_date", eventValidation.getDate());
        values.put("evnt_valid_idtech", eventValidation.getTechId());
        values.put("evnt_valid_comment", eventValidation.getComments());

        // updating row
        int i = db.update("eventValidation", values, "evnt_valid_id = ?",
                new String[]{String.valueOf(eventValidation.getId())});

        System.out.println("[SQL/updateValidationEvent] : id= " + eventValidation.getId() + " : " + eventValidation.toString());
        return i;
    }

    /* Project */
    // Update an existing Project
    public int updateProject(_Project project) {
        // getTiers must not be null; its local id is written into proj_tiersId.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("proj_name", project.getName());
        values.put("proj_abbreviation", project.getAbbreviation());
        values.put("proj_logoproject", project.getLogoproject());
        values.put("proj_logoprojectmanager", project.getLogoprojectmanager());
        values.put("proj_tiersId", project.getTiers().getId());
        values.put("proj_createdate", project.getCreatedate());
        values.put("proj_externRef", project.getExternRef());
        values.put("proj_versionKey", project.getVersionKey());


        // updating row
        int i = db.update("Project", values, "proj_id = ?",
                new String[]{String.valueOf(project.getId())});

        System.out.println("[SQL/updateProject] : id= " + project.getId() + " : " + project.getName());
        return i;
    }

    /* Address */
    // Update an existing Address
    public int updateAddress(_Address address) {
        // Only the address row is written. Tag rows created by addAddress keep their old code even
        // when addr_tag changes.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("addr_chantier", address.getChantier());
        values.put("addr_city", address.getCity());
        values.put("addr_color", address.getColor());
        values.put("addr_country", address.getCountry());
        values.put("addr_district", address.getDistrict());
        values.put("addr_extRef", address.getExternRef());
        values.put("addr_latitude", address.getLatitude());
        values.put("addr_longitude", address.getLongitude());
        values.put("addr_name", address.getName());
        values.put("addr_number", address.getNumber());
        values.put("addr_radius", address.getRadius());
        values.put("addr_shape", address.getShape().getType());
        values.put("addr_source", address.getSource());
        values.put("addr_state", address.getState());
        values.put("addr_street", address.getStreet());
        values.put("addr_type", address.getType());
        values.put("addr_versionkey", address.getVersionKey());
        values.put("addr_zip", address.getZip());
        values.put("addr_tag", address.getTag());
        values.put("addr_ean", address.getEan());
        values.put("addr_isToSend", address.getIsToSend());

        // updating row
        int i = db.update("address", values, "addr_id = ?",
                new String[]{String.valueOf(address.getId())});

        return i;
    }

    // Update an existing ItpType
    public int updateItpType(_ITPType itptype) {
        // Matched by the local itp_type_id. Flags are stored as 1 or 0, as in addItpType.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("itp_type_des", itptype.getDes());
        values.put("itp_type_extern_ref", itptype.getExternRef());
        values.put("itp_type_materiel", itptype.isArticle() ? 1 : 0);
        values.put("itp_type_personnel", itptype.isTechnician() ? 1 : 0);
        values.put("itp_type_mission", itptype.isMission() ? 1 : 0);


        // updating row
        int i = db.update("itpType", values, "itp_type_id = ?",
                new String[]{String.valueOf(itptype.getId())});

        return i;
    }

    /* Tag */
    // Update an existing Tag
    public int updateTag(_Tag tag) {
        // Matched by tag_id, so the tag must carry the id of its stored row.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("tag_code", tag.getCode());
        values.put("tag_element_id", tag.getElementId());
        values.put("tag_tablename", tag.getTableName());


        // updating row
        int i = db.update("tag", values, "tag_id = ?",
                new String[]{String.valueOf(tag.getId())});
        System.out.println("[SQL/updateTag] : tag " + tag.toString());
        return i;
    }

    /* FrameGps */
    // Update an existing frameGps
    public int updateFrameGps(_FrameGps frameGps) {
        // Converts coordinates to strings the same way addFrameGps does, so both paths store the
        // same text form.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("frame_gps_phid_device", frameGps.getPhidDevice());
        values.put("frame_gps_phid_technician", frameGps.getPhidTechnician());
        values.put("frame_gps_date", frameGps.getDate());
        values.put("frame_gps_longitude", frameGps.getLongitude() + "");
        values.put("frame_gps_latitude", frameGps.getLatitude() + "");
        values.put("frame_gps_bearing", frameGps.getBearing());
        values.put("frame_gps_speed", frameGps.getSpeed());
        values.put("frame_gps_battery", frameGps.getBatteryLevel());
        values.put("frame_gps_agent_id", frameGps.getAgentId());
        values.put("frame_gps_mission_service_id", frameGps.getMissionServiceId());
        values.put("frame_gps_provider", frameGps.getProvider());
        values.put("frame_gps_accuracy", frameGps.getAccuracy() + "");
        values.put("frame_gps_altitude", frameGps.getAltitude() + "");
        values.put("frame_gps_reportid", frameGps.getReportId());
        values.put("frame_gps_status", frameGps.getStatus());
        values.put("frame_gps_nbSatellites", frameGps.getNbSatellites());
        values.put("frame_gps_mission_freeround_id", frameGps.getMissionFreeRoundId());
        values.put("frame_gps_mission_rapport_id", frameGps.getMissionRapportId());


        // updating row
        int i = db.update("frame_gps", values, "frame_gps_id = ?",
                new String[]{String.valueOf(frameGps.getId())});
        System.out.println("[SQL/updateFrameGps] : frameGps " + frameGps.toString());
        return i;
    }

    /* Consigne */
    // Update an existing Consigne
    public int updateConsigne(_Consigne consigne) {
        // Writes every field, the receipt, read and accept flags and dates included. A caller that
        // changes only some fields must start from the stored copy, as addOrUpdateConsigne does.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("consigne_externref", consigne.getExternRef());
        values.put("consigne_title", consigne.getTitle());
        values.put("consigne_description", consigne.getDescription());
        values.put("consigne_entry_date", consigne.getEntryDate());
        values.put("consigne_validity_dtstart", consigne.getValidityDateStart());
        values.put("consigne_validity_dtend", consigne.getValidityDateEnd());
        values.put("consigne_user", consigne.getUser());
        values.put("consigne_versionkey", consigne.getVersionKey());
        values.put("consigne_type", consigne.getType());
        values.put("consigne_priority", consigne.getPriority());
        values.put("consigne_receipt_date", consigne.getReceiptDate());
        values.put("consigne_read_date", consigne.getReadDate());
        values.put("consigne_accpet_date", consigne.getAcceptDate());
        values.put("consigne_is_receipt", consigne.isReceipt() ? 1 : 0);
        values.put("consigne_is_read", consigne.isRead() ? 1 : 0);
        values.put("consigne_is_accept", consigne.isAccept() ? 1 : 0);
        values.put("consigne_is_permanent", consigne.isPermanent() ? 1 : 0);
        values.put("consigne_has_joinedfile", consigne.isHasJoinedFile() ? 1 : 0);
        values.put("consigne_is_saved", consigne.isSaved() ? 1 : 0);
        values.put("consigne_istosend", consigne.getIsToSend());
        values.put("consigne_broadcastingdate", consigne.getBroadcastingDate());
        values.put("consigne_keymd5", consigne.getKeyMd5());


        // updating row
        int i = db.update("consigne", values, "consigne_id = ?",
                new String[]{String.valueOf(consigne.getId())});
        return i;
    }

    /* ConsignePhone */
    // Update an existing Consigne phone
    public int updateConsigneMobile(_ConsignePhone consigne) {
        // Matched by the local consigne_phone_id; returns how many rows changed.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("consigne_phone_externref", consigne.getExternRef());
        values.put("consigne_phone_phoneid", consigne.getPhoneId());
        values.put("consigne_phone_receipt_date", consigne.getReceiptDate());
        values.put("consigne_phone_read_date", consigne.getReadDate());
        values.put("consigne_phone_accept_date", consigne.getAcceptDate());

        // updating row
        int i = db.update("consigne_phone", values, "consigne_phone_id = ?",
                new String[]{String.valueOf(consigne.getId())});
        return i;
    }

    /* ConsigneRequest */
    // Update an existing Consigne request
    public int updateConsigneRequest(_ConsigneRequest consigneRequest) {
        // Matched by the local consigne_request_id; the maximum start date again goes into the
        // column spelled with maw.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("consigne_request_begin", consigneRequest.getBegin());
        values.put("consigne_request_title", consigneRequest.getTitle());
        values.put("consigne_request_description", consigneRequest.getDescription());
        values.put("consigne_request_entrydate_min", consigneRequest.getEntryDateMin());
        values.put("consigne_request_entrydate_max", consigneRequest.getEntryDateMax());
        values.put("consigne_request_priority_min", consigneRequest.getPriorityMin());
        values.put("consigne_request_priority_max", consigneRequest.getPriorityMax());
        values.put("consigne_request_type_min", consigneRequest.getTypeMin());
        values.put("consigne_request_type_max", consigneRequest.getTypeMax());
        values.put("consigne_request_recursive", consigneRequest.getRecursive());
        values.put("consigne_request_size", consigneRequest.getSize());
        values.put("consigne_request_validity_dtstart_min", consigneRequest.getValidityDateStartMin());
        values.put("consigne_request_validity_dtstart_maw", consigneRequest.getValidityDateStartMax());
        values.put("consigne_request_validity_dtend_min", consigneRequest.getValidityDateEndMin());
        values.put("consigne_request_validity_dtend_max", consigneRequest.getValidityDateEndMax());

        // updating row
        int i = db.update("consigne_request", values, "consigne_request_id = ?",
                new String[]{String.valueOf(consigneRequest.getId())});
        return i;
    }


    // update the stored missions with this extern ref, or add the mission if none exists
    public _Mission addOrUpdateMission(int externRef, _Mission mission) {
        // The external reference is quoted, but mission_externref has INTEGER affinity, so SQLite
        // compares numerically; for example '42' matches a stored 42.
        String requestExist = "SELECT * FROM mission" +
                " WHERE mission_externref = " + "'" + externRef + "'";

        System.out.println("SQLite addOrUpdateMission : " + requestExist);

        // Returns the last stored mission it updated, or null when it inserted instead; in that
        // case the argument carries the new id. isToSend, isValid and state are not copied from
        // the argument, so updateMission writes the stored values of those back.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursorMission = db.rawQuery(requestExist, null);
        _Mission _mission = null;
        // Every row that shares the external reference is updated, not only the first.
        if (cursorMission != null && cursorMission.moveToFirst()) {
            do {
                _mission = Affect.parseMission(cursorMission);
                // The values copied below replace the stored ones; the id and any field not listed
                // come from the stored row.
                _mission.setAddress(mission.getAddress());
                _mission.setArticleId(mission.getArticleId());
                _mission.setCateg(mission.getCateg());
                _mission.setDemandeurs(mission.getDemandeurs());
                _mission.setDescription(mission.getDescription());
                _mission.setDueDate(mission.getDueDate());
                _mission.setEarlyDelay(mission.getEarlyDelay());
                _mission.setElement(mission.getElement());
                _mission.setEnd(mission.getEnd());
                _mission.setEvents(mission.getEvents());
                _mission.setExternRef(mission.getExternRef());
                _mission.setMissionReport(mission.getMissionReport());
                _mission.setName(mission.getName());
                _mission.setPhoneId(mission.getPhoneId());
                _mission.setRefGLPI(mission.getRefGLPI());
                _mission.setResponsable(mission.getResponsable());
                _mission.setSousType(mission.getSousType());
                _mission.setStart(mission.getStart());
                _mission.setTiersId(mission.getTiersId());
                _mission.setType(mission.getType());
                _mission.setVersionKey(mission.getVersionKey());
                _mission.setContractId(mission.getContractId());
                System.out.println("mission : " + _mission.toString());
                System.out.println("###############  UPDATE MISSION  / id : " + _mission.getId() + " / " + _mission.getExternRef() + " / " + _mission.getRefGLPI() + " / " + _mission.getName());
                updateMission(_mission);

            } while (cursorMission.moveToNext());
        } else {
            System.out.println("###############  ADD MISSION / id : " + mission.getId() + " / " + mission.getExternRef() + " / " + mission.getRefGLPI() + " / " + mission.getName());
            addMission(mission);
        }
        try {
            cursorMission.close();
        } catch (Exception e) {
            //nothing to do
        }
        // null means the mission was inserted, not updated.
        return _mission;
    }


	public _Address addOrUpdateAddress(int externRef, _Address newAddress){
		// Same pattern as addOrUpdateMission: every stored address with this external reference
		// takes all of newAddress's fields except its id. On insert it returns null, and
		// newAddress gets its id, plus a tag row when it is tagged, from addAddress.
		String query = "SELECT * FROM address WHERE addr_extRef = '"+externRef+"'";
		System.out.println("SQLite addOrUpdateAddress : "+query);
		_Address address = null;
		SQLiteDatabase  db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if ((cursor != null) && cursor.moveToFirst()) {
			do {
				address = Affect.parseAddress(cursor);
				address.setChantier(newAddress.getChantier());
				address.setCity(newAddress.getCity());
				address.setColor(newAddress.getColor());
				address.setCountry(newAddress.getCountry());
				address.setDistrict(newAddress.getDistrict());
				address.setExternRef(newAddress.getExternRef());
				address.setLatitude(newAddress.getLatitude());
				address.setLocType(newAddress.getLocType());
				address.setLongitude(newAddress.getLongitude());
				address.setName(newAddress.getName());
				address.setNumber(newAddress.getNumber());
				address.setRadius(newAddress.getRadius());
				address.setSource(newAddress.getSource());
				address.setShape(newAddress.getShape());
				address.setState(newAddress.getState());
				address.setStreet(newAddress.getStreet());
				address.setTag(newAddress.getTag());
				address.setType(newAddress.getType());
				address.setVersionKey(newAddress.getVersionKey());
				address.setZip(newAddress.getZip());
				address.setEan(newAddress.getEan());
				address.setIsToSend(newAddress.getIsToSend());
				System.out.println("address : "+address.getExternRef()+" / "+address.getName());
				System.out.println("#############  UPDATE ADDRESS : "+address.getExternRef()+" / "+address.getName());
				// updateAddress writes only the address row, so tag rows keep the code they had
				// before.
				this.updateAddress(address);
			} while (cursor.moveToNext());
		}  else{
			System.out.println("##############################  ADD ADDRESS  "+newAddress.getExternRef()+" / "+newAddress.getName());
			this.addAddress(newAddress);
		}


		try { cursor.close();} catch (Exception e) {}
		return address;
	}


	public _User addOrUpdateUser(int externRef, _User newUser){
		// Every stored user with this external reference is rewritten; on insert it returns null
		// and newUser holds the new id.
		String query = "SELECT * FROM User WHERE user_externref = '"+externRef+"'";

		System.out.println("SQLite addOrUpdateUser : "+query);
		_User user = null;
		SQLiteDatabase  db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if ((cursor != null) && cursor.moveToFirst()) {
			do {
				user = Affect.parseUser(cursor);
				user.setExternRef(newUser.getExternRef());
				user.setLogin(newUser.getLogin());
				user.setFirstName(newUser.getFirstName());
				user.setLastName(newUser.getLastName());
				System.out.println("user : "+user.getExternRef()+" / "+user.getLogin());
				System.out.println("#############  UPDATE USER : "+user.getExternRef()+" / "+user.getLogin());
				this.updateUser(user);
			} while (cursor.moveToNext());
		}  else{
			System.out.println("##############################  ADD USER  "+newUser.getExternRef()+" / "+newUser.getLogin());
			this.addUser(newUser);
		}

		try { cursor.close();} catch (Exception e) {}
		return user;
	}

	
	public  _Project addOrUpdateProject(int externRef,_Project project){
		_Project projectToUpdate = null;
		// Inserts the whole project tree through insertCompleteProject only when no Project row
		// has this external reference. The result is null in both cases, so callers read ids from
		// the project argument.
		String query = "SELECT * FROM Project WHERE proj_externRef = '"+externRef+"'";

		System.out.println("SQLite addOrUpdateProject : "+query);
		SQLiteDatabase  db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if ((cursor != null) && cursor.moveToFirst()) {
			do {
				// An existing project is left unchanged
			} while (cursor.moveToNext());
		}  else{
			System.out.println("##############################  ADD USER  "+project.getExternRef()+" / "+project.getName());
			this.insertCompleteProject(project);
		}

		try { cursor.close();} catch (Exception e) {}
		return projectToUpdate;
	}

	public _ITPType addOrUpdateITPType(int externRef, _ITPType newType){
		// Rewrites every stored ITP type with this external reference, or inserts newType; returns
		// the last updated type, or null after an insert.
		String query = "SELECT * FROM itpType WHERE itp_type_extern_ref = '"+externRef+"'";

		System.out.println("SQLite addOrUpdateITPType : "+query);
		_ITPType type = null;
		SQLiteDatabase  db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if ((cursor != null) && cursor.moveToFirst()) {
			do {
				type = Affect.parseITPType(cursor);
				type.setDes(newType.getDes());
				type.setExternRef(newType.getExternRef());
				type.setArticle(newType.isArticle());
				type.setTechnician(newType.isTechnician());
				type.setMission(newType.isMission());
				System.out.println("itpType : "+type.getExternRef()+" / "+type.getDes());
				System.out.println("#############  UPDATE ITPTYPE : "+type.getExternRef()+" / "+type.getDes());
				this.updateItpType(type);
			} while (cursor.moveToNext());
		}  else{
			System.out.println("##############################  ADD ITPTYPE  "+newType.getExternRef()+" / "+newType.getDes());
			this.addItpType(newType);
		}

		try { cursor.close();} catch (Exception e) {}
		return type;
	}



	public _Technician addOrUpdateTechnician(int externRef, _Technician newTechnician){
		// On insert, a technician with a photo also gets the photo downloaded and a picture row
		// from addTechnician; the update path does not touch picture rows.
		String query = "SELECT * FROM Technician_Table WHERE tech_externRef = '"+externRef+"'";

		System.out.println("SQLite addOrUpdateTechnician : "+query);
		_Technician technician = null;
		SQLiteDatabase  db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if ((cursor != null) && cursor.moveToFirst()) {
			do {
				technician = Affect.parseTechnician(cursor);
				technician.setExternRef(newTechnician.getExternRef());
				technician.setVersionKey(newTechnician.getVersionKey());
				technician.setFirstname(newTechnician.getFirstname());
				technician.setName(newTechnician.getName());
				technician.setCode(newTechnician.getCode());
				technician.setAdresse(newTechnician.getAdresse());
				technician.setTelephone(newTechnician.getTelephone());
				technician.setEmail(newTechnician.getEmail());
				technician.setLangue(newTechnician.getLangue());
				technician.setZip(newTechnician.getZip());
				// updateTechnician has no column for this value, so it is kept only on the
				// returned object.
				technician.setResponseToPost(newTechnician.hasResponseToPost());
				technician.setTypTec(newTechnician.getTypTec());
				technician.setClient(newTechnician.getClient());
				technician.setTag(newTechnician.getTag());
				technician.setEan(newTechnician.getEan());
				technician.setPermission(newTechnician.getPermission());
				technician.setPhoto(newTechnician.getPhoto());
				System.out.println("technician : "+technician.getExternRef()+" / "+technician.getName());
				System.out.println("#############  UPDATE TECHNICIAN : "+technician.getExternRef()+" / "+technician.getName());
				this.updateTechnician(technician);
			} while (cursor.moveToNext());
		}  else{
			System.out.println("##############################  ADD TECHNICIAN  "+newTechnician.getExternRef()+" / "+newTechnician.getName());
			this.addTechnician(newTechnician);
		}

		try { cursor.close();} catch (Exception e) {}
		return technician;
	}

	
	public void addOrUpdateEvent(Context context, int externRef, _Event newEvent){
		// Updates every stored event with this external reference, or inserts newEvent; nothing is
		// returned, so callers read the inserted id from newEvent. Only a newly inserted event
		// raises the notification and refreshes the signalements of a running
		// MenuEnServiceActivity.
		String query = "SELECT * FROM event WHERE event_externRef = '"+externRef+"'";

		System.out.println("SQLite addOrUpdateEvent : "+query);
		_Event event = null;
		SQLiteDatabase  db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if ((cursor != null) && cursor.moveToFirst()) {

			do {
				// Mission id, address, validation and technician id are not copied from newEvent,
				// so updateEvent writes their stored values back.
				event = Affect.parseEvent(cursor);

				event.setRefGLPI(newEvent.getRefGLPI());
				event.setDescription(newEvent.getDescription());
				event.setTitle(newEvent.getTitle());
				event.setArticle(newEvent.getArticle());
				event.setStart(newEvent.getStart());
				event.setEnd(newEvent.getEnd());
				event.setType(newEvent.getType());
				event.setVersionKey(newEvent.getVersionKey());
				event.setEtat(newEvent.getEtat());
				event.setState(newEvent.getState());
				event.setPhoneId(newEvent.getPhoneId());
				event.setPerson(newEvent.getPerson());
				event.setDuration(newEvent.getDuration());
				event.setTiers(newEvent.getTiers());
				event.setDureeTache(newEvent.getDureeTache());
				event.setDureeFact(newEvent.getDureeFact());
				event.setIsToSend(newEvent.getIsToSend());
				event.setIsValid(newEvent.getIsValid());
				event.setMtNDF(newEvent.getMtNDF());
				event.setLatitude(newEvent.getLatitude());
				event.setLongitude(newEvent.getLongitude());
				event.setExternRef(newEvent.getExternRef());
				// Replaces the isValid value copied just above: an updated event is always stored
				// with isValid 1.
				event.setIsValid(1);
				event.setResponseToPost(newEvent.isResponseToPost());
				event.setUser(newEvent.getUser());
				event.setParentExternRef(newEvent.getParentExternRef());
				// The parent is found by its external reference and its local id is kept. When the
				// reference is 0 or less, or no parent is stored, parentId keeps the value parsed
				// from the stored row.
				_Event parent = newEvent.getParentExternRef() > 0 ? getEventByExternRef(newEvent.getParentExternRef()) : null;
				if (parent != null) {
					event.setParentId(parent.getId());
				}
				System.out.println("###############  UPDATE EVENT " + " / id : "+event.getId()+" / "+event.getExternRef()+" / "+event.getRefGLPI()+" / "+event.getTitle());
				this.updateEvent(event);
			} while (cursor.moveToNext());
		} else {
			System.out.println("###############  ADD EVENT");
			// Add parent ID if exists
			_Event parent = newEvent.getParentExternRef() > 0 ? getEventByExternRef(newEvent.getParentExternRef()) : null;
			if (parent != null) {
				newEvent.setParentId(parent.getId());
			}
			// The insert comes before the notification and the refresh so that the refreshed
			// screen can read the new row.
			this.addEvent(newEvent); 

			//Send notification 

			Utils.displayNotification(context, true);

			//Update views
			if (MenuEnServiceActivity.isIsActivityRunning()) {
				MenuEnServiceActivity.getInstance().refreshSignalements();
			}
			
			
		}

		try { cursor.close();} catch (Exception e) {}
	}

	public _Consigne addOrUpdateConsigne(Context context, int externRef, _Consigne newConsigne){
		// Title, description, dates, user, version key, phones, type and priority come from
		// newConsigne. Receipt, read, accept and saved state keep their stored values, because
		// updateConsigne writes them from the parsed row.
		String query = "SELECT * FROM consigne WHERE consigne_externref = '"+externRef+"'";

		System.out.println("SQLite addOrUpdateConsigne : "+query);
		_Consigne consigne = null;
		SQLiteDatabase  db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if ((cursor != null) && cursor.moveToFirst()) {
			do {
				consigne = Affect.parseConsigne(cursor);
				consigne.setTitle(newConsigne.getTitle());
				consigne.setDescription(newConsigne.getDescription());		
				consigne.setEntryDate(newConsigne.getEntryDate());
				consigne.setValidityDateStart(newConsigne.getValidityDateStart());
				consigne.setValidityDateEnd(newConsigne.getValidityDateEnd());
				consigne.setUser(newConsigne.getUser());
				consigne.setVersionKey(newConsigne.getVersionKey());
				consigne.setConsignePhones(newConsigne.getConsignePhones());
				consigne.setType(newConsigne.getType());
				consigne.setPriority(newConsigne.getPriority());
				System.out.println("consigne : "+consigne.getExternRef()+" / "+consigne.getTitle());
				System.out.println("#############  UPDATE CONSIGNE : "+consigne.getExternRef()+" / "+consigne.getTitle());
				this.updateConsigne(consigne);
			} while (cursor.moveToNext());
		}  else{
			System.out.println("##############################  ADD CONSIGNE  "+newConsigne.getExternRef()+" / "+newConsigne.getTitle()+" / "+newConsigne.getReadDate());
			// Only a new consigne raises the notification and refreshes a menu.
			this.addConsigne(newConsigne);

			//Send notification 

			Utils.displayNotification(context, true);

			//Update views
			if (MenuHorsServiceActivity.isIsActivityRunning()) {
				MenuHorsServiceActivity.getInstance().refreshConsignes();
			} else if (MenuEnServiceActivity.isIsActivityRunning()) {
				MenuEnServiceActivity.getInstance().refreshConsignes();
			}
		}

		try { cursor.close();} catch (Exception e) {}

		// null means the consigne was inserted.
		return consigne;
	}



	//getInspector

	public _Inspector getInspector() {
		// Reads every inspector row and keeps the last one the cursor yields; returns null when
		// the table is empty.
		String selectQuery = "SELECT * FROM Inspector";
		_Inspector inspector = null;
		SQLiteDatabase  db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if ((cursor != null) && cursor.moveToFirst()) {
			do {
				inspector = Affect.parseInspector(cursor);
			} while (cursor.moveToNext());
		}


		try { cursor.close();} catch (Exception e) {}

		return inspector;
	}



	//TIERS

	//getTiersByRefExterne

	public _Tiers getTiersByRefExterne(int refExterne) {

		// Any exception, a missing Client table included, is caught, and the method returns null.
		_Tiers tiers = null;

		try {
			SQLiteDatabase  db = this.getReadableDatabase();
			Cursor cursor = db.query("Client", _Tiers.TIERS_COLUMNS, "tiers_externRef  = ?", new String[] { String.valueOf(refExterne) }, null, null, null, null);
			// Closes the cursor and returns null when nothing matched, which tells addTiers to
			// insert.
			if ((cursor != null) && !cursor.moveToFirst()) {
				cursor.close();
				return null;
			} else {
				tiers = Affect.parseTiers(cursor);
				cursor.close();
			}
		} catch (Exception e) {}

		return tiers;

	}



	//getTechnicien

	public _Technician getAgent() {

		// The agent is the technician whose external reference equals the stored inspector's
		// ins_tech_id. The WHERE clause repeats the join condition, so only matched pairs remain.
		// The last such row is returned, and a SQLException gives null.
		SQLiteDatabase db = this.getWritableDatabase();
		_Technician technician = null;
		try {
			String query = "SELECT * FROM Technician_Table t  LEFT JOIN Inspector i on i. ins_tech_id = t. tech_externRef WHERE t.tech_externRef = i.ins_tech_id";
			System.out.println("SQLiteDatabaseHandler.getAgent() query = "+query);
			Cursor cursor = db.rawQuery(query,null);

			if ((cursor != null) && cursor.moveToFirst()) {
				do {

					technician = Affect.parseTechnician(cursor);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (SQLException ex) { }


		return technician;
	}



	//TYPE EVENT
	public ArrayList<_TypeEvent> getTypesPauses(){
		// Example: refs '401' and '499' are kept, while '450', '400' and '500' are not; a ref that
		// is not a number casts to 0 and is dropped.
		ArrayList<_TypeEvent> typesPauses = new ArrayList<_TypeEvent>();
		SQLiteDatabase db = this.getWritableDatabase();

		// SQLite accepts the alias te in the WHERE clause, so the cast is written only once.
		String query = "SELECT *, cast(typeevent_ref as integer) as te FROM typeevent WHERE te > 400 AND te < 500 AND te <> 450";
		Cursor cursor =  db.rawQuery(query, null);

		_TypeEvent typeEvent;
		// looping through all rows and adding to list
		if ((cursor != null) && cursor.moveToFirst()) {
			do {
				typeEvent = Affect.parseTypeEvent(cursor);

				typesPauses.add(typeEvent);
			} while (cursor.moveToNext());
		}


		try {
			cursor.close();
		} catch (Exception e) {}
		return typesPauses; 
	}

	public ArrayList<_TypeEvent> getTypesEventsPost(){

		// Example: refs '101' to '199' are selected, while '100' and '200' fall outside the strict
		// bounds.
		ArrayList<_TypeEvent> typesEvents = new ArrayList<_TypeEvent>();
		SQLiteDatabase db = this.getWritableDatabase();


		String query = "SELECT * FROM typeevent WHERE cast(typeevent_ref as integer) > 100 AND cast(typeevent_ref as integer) < 200";



		Cursor cursor = db.rawQuery(query,null);
		_TypeEvent typeEvent;
		if ((cursor != null) && cursor.moveToFirst()) {
			do {

				typeEvent = Affect.parseTypeEvent(cursor);

				typesEvents.add(typeEvent);

			} while (cursor.moveToNext());
		}

		try {
			cursor.close();
		} catch (Exception e) {}
		return typesEvents;
	}


	//getTypeEventByExternRef
	public _TypeEvent getTypeEventByExternRef(int externRef){
		SQLiteDatabase db = this.getWritableDatabase();
		_TypeEvent typeEvent = null;

		// Matches the numeric external reference; when several rows match, the last one read is
		// returned, and null when none does.
		String query = "SELECT * FROM typeevent WHERE typeevent_externref="+externRef;


		Cursor cursor = db.rawQuery(query,null);

		if ((cursor != null) && cursor.moveToFirst()) {
			do {

				typeEvent = Affect.parseTypeEvent(cursor);
			} while (cursor.moveToNext());
		}

		try {
			cursor.close();
		} catch (Exception e) {}
		return typeEvent;
	}


	
	
	public ArrayList<_TypeEvent> getTypesPostFilter(String reftypeEvent){

		// Same range as getTypesEventsPost, minus the row whose text ref equals reftypeEvent. That
		// comparison is on text, so '0150' would not exclude '150'.
		ArrayList<_TypeEvent> typesEvents = new ArrayList<_TypeEvent>();
		SQLiteDatabase db = this.getWritableDatabase();


		String query = "SELECT * FROM typeevent WHERE cast(typeevent_ref as integer) > 100 AND cast(typeevent_ref as integer) < 200 AND typeevent_ref<>?";


		
		Cursor cursor = db.rawQuery(query,new String[] { String.valueOf(reftypeEvent) });
		_TypeEvent typeEvent;
		if ((cursor != null) && cursor.moveToFirst()) {
			do {

				typeEvent = Affect.parseTypeEvent(cursor);

				typesEvents.add(typeEvent);

			} while (cursor.moveToNext());
		}
		try {
			cursor.close();
		} catch (Exception e) {}
		return typesEvents;
	}



	//FRAME GPS
	public ArrayList<_FrameGps> getFrameGpsList(){
		// Returns every stored frame in table order, or an empty list; deleteFrameGps removes them
		// one at a time.
		ArrayList<_FrameGps> framesGps = new ArrayList<_FrameGps>();
		SQLiteDatabase db = this.getWritableDatabase();


		String query = "SELECT * FROM frame_gps";



		Cursor cursor = db.rawQuery(query,null);
		_FrameGps frameGps;
		if ((cursor != null) && cursor.moveToFirst()) {
			do {

				frameGps = Affect.parseFrameGps(cursor);

				framesGps.add(frameGps);

			} while (cursor.moveToNext());
		}
		try {
			cursor.close();
		} catch (Exception e) {}
		return framesGps;
	}



	//MISSION
	public List<_Mission> getMissionsByPhoneId(String phoneId){
		// Missions of one phone, latest due date first; the LinkedList keeps the order of the
		// query.
		List<_Mission> missions = new LinkedList<_Mission>();

			_Mission mission = null;
			String query = "SELECT * FROM mission m  WHERE m.mission_phone_id = ? ORDER BY mission_duedate DESC ";



			SQLiteDatabase  db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(phoneId) });

			if ((cursor != null) && cursor.moveToFirst()) {
				do {
					mission = Affect.parseMission(cursor);
					// Adding mission to list
					missions.add(mission);
				} while (cursor.moveToNext());
			}

			try {
				cursor.close();
			} catch (Exception e) {}

		return missions;
	}

	public ArrayList<_Mission> getMissionsServiceInProgress(){
		ArrayList<_Mission> missions = new ArrayList<_Mission>();	
		// A mission still in progress has its end set to Long.MAX_VALUE
		String query = "SELECT * FROM mission m  WHERE m.mission_categ = '10' AND mission_end = '9223372036854775807'";
		_Mission mission = null;


		SQLiteDatabase  db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		if ((cursor != null) && cursor.moveToFirst()) {
			do {
				mission = Affect.parseMission(cursor);
				// Adding mission to list
				missions.add(mission);
			} while (cursor.moveToNext());
		}


		try {
			cursor.close();
		} catch (Exception e) {}

		return missions;
	}


	public ArrayList<_Mission> getMissionsAreTosend(){
		ArrayList<_Mission> missions = new ArrayList<_Mission>();	
		// DISTINCT is needed because the LEFT JOIN gives one row per event; without it, a mission
		// with three pending events would appear three times. A mission is selected when it, or
		// any one of its events, is flagged to send.
		String query = "SELECT DISTINCT m.* FROM mission m LEFT JOIN event e ON e.event_mission_id = m.mission_id  WHERE m.mission_istosend = '1' OR e.event_istosend = '1'";
		_Mission mission = null;

		SQLiteDatabase  db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		if ((cursor != null) && cursor.moveToFirst()) {
			do {
				mission = Affect.parseMission(cursor);
				// Adding mission to list
				missions.add(mission);
			} while (cursor.moveToNext());
		}

		try {
			cursor.close();
		} catch (Exception e) {}

		return missions;
	}
	
	public ArrayList<_Event> getEventsToSend(){
		ArrayList<_Event> events = new ArrayList<_Event>();	
		// Joins the person and the address so the parsed events carry both; events without them
		// still come back, with NULL joined columns.
		String query = "SELECT * FROM event e LEFT JOIN Technician_Table t ON t.tech_externRef = e.event_person LEFT JOIN address ad ON ad.addr_id = e.event_address  WHERE event_istosend = '1'";
		
		_Event event = null;

		SQLiteDatabase  db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		if ((cursor != null) && cursor.moveToFirst()) {
			do {
				event = Affect.parseEvent(cursor);
				// Adding event to list
				events.add(event);
			} while (cursor.moveToNext());
		}
		try {
			cursor.close();
		} catch (Exception e) {}
		return events;
	}



	public ArrayList<_Mission> getMissionsFreeRoundToDelete(){
		ArrayList<_Mission> missions = new ArrayList<_Mission>();	
		// Both quoted literals compare numerically with the INTEGER columns mission_categ and
		// mission_state.
		String query = "SELECT * FROM mission m  WHERE m.mission_categ = '30' AND mission_state = '20'";
		_Mission mission = null;


		SQLiteDatabase  db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		if ((cursor != null) && cursor.moveToFirst()) {
			do {
				mission = Affect.parseMission(cursor);
				// Adding mission to list
				missions.add(mission);
			} while (cursor.moveToNext());
		}
		try {
			cursor.close();
		} catch (Exception e) {}

		return missions;
	}



	public ArrayList<_Mission> getMissionsFreeRoundInProgress(){
		ArrayList<_Mission> missions = new ArrayList<_Mission>();	
		// A mission still in progress has its end set to Long.MAX_VALUE
		String query = "SELECT * FROM mission m  WHERE m.mission_categ = '30' AND mission_end = '9223372036854775807'";
		_Mission mission = null;


		SQLiteDatabase  db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		if ((cursor != null) && cursor.moveToFirst()) {
			do {
				mission = Affect.parseMission(cursor);
				// Adding mission to list
				missions.add(mission);
			} while (cursor.moveToNext());
		}


		try {
			cursor.close();
		} catch (Exception e) {}

		return missions;
	}


    /**
     * Getting a Mission by Id
     */
    public _Mission getMissionById(int id) {

        // The responsible technician is joined by external reference and read by
        // Affect.parseTechnician from the same row; a mission without one still comes back through
        // the LEFT JOIN. A SQLException gives null.
        _Mission m = null;

        try {
            String selectQuery = "SELECT * FROM mission m  LEFT JOIN Technician_Table t on t. "
                    + "tech_externRef = m. mission_responsable WHERE m.mission_id = " + id;

            System.out.println("SQLiteDatabaseHandler.getMissionById() query = " + selectQuery);

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            // keeps the last matching row
            if (cursor != null && cursor.moveToFirst()) {
                do {

                    m = Affect.parseMission(cursor);
                    m.setResponsable(Affect.parseTechnician(cursor));

                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch (SQLException e) {

        }

        return m;
    }

    /**
     * Getting a Technician by Id
     */
    public _Technician getTechnicianById(int id) {

        // Looks up by the local tech_id, not by external reference; returns null when no row
        // matches.
        _Technician m = null;
        String selectQuery = "SELECT * FROM Technician_Table t WHERE tech_id = "
                + id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // keeps the last matching row
        if (cursor != null && cursor.moveToFirst()) {
            do {
                m = Affect.parseTechnician(cursor);
            } while (cursor.moveToNext());
        }

        try {
            cursor.close();
        } catch (Exception e) {

        }

        return m;
    }

    /**
     * Getting a Picture by Id
     */
    public _Picture getPictureById(int id) {

        // Looks up by the local pic_id; returns null when no row matches.
        String selectQuery = "SELECT * FROM Pictures m  WHERE m.pic_id = " + id;

        System.out.println("SQLiteDatabaseHandler.getPictureById() query = " + selectQuery);

        _Picture m = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // keeps the last matching row
        if (cursor != null && cursor.moveToFirst()) {
            do {
                m = Affect.parsePicture(cursor);
            } while (cursor.moveToNext());
        }

        try {
            cursor.close();
        } catch (Exception e) {

        }

        return m;
    }

    public void checkIfMissionHasAlreadySentAndUpdate(_Mission m) {

        // Compares the mission's MD5 key with the stored copy's. Equal keys mean nothing changed
        // since the copy was stored, so isToSend becomes 0; otherwise it becomes 1, and the
        // mission is then saved. The mission must be stored already, because the stored copy is
        // dereferenced.
        _Mission mInDB = getMissionById(m.getId());

        if (m.getKeyMD5().equals(mInDB.getKeyMD5())) {
            m.setIsToSend(0);
        } else {
            m.setIsToSend(1);
        }

        updateMission(m);
    }

    public void checkIfEventHasAlreadySentAndUpdate(_Event e) {

        // Same rule for events: equal MD5 keys clear the pending flag, different keys set it, and
        // updateEvent saves the event together with its pictures.
        _Event eInDB = getEventById(e.getId());

        if (e.getKeyMD5().equals(eInDB.getKeyMD5())) {
            e.setIsToSend(0);
        } else {
            e.setIsToSend(1);
        }

        updateEvent(e);
    }

    public void checkIfResponseHasAlreadySentAndUpdate(_Response r) {

        // getResponseById uses INNER JOINs, so the response's test, unit, frequency and criteria
        // rows must all exist for the stored copy to be found.
        _Response eInDB = getResponseById(r.getId());

        if (r.getKeyMD5().equals(eInDB.getKeyMD5())) {
            r.setIsToSend(0);
        } else {
            r.setIsToSend(1);
        }

        updateResponse(r);
    }

    public void checkIfPictureHasAlreadySentAndUpdate(_Picture p) {

        // The picture is saved through updatePicture, which matches on the path, not on the id
        // used for the comparison.
        _Picture pInDB = getPictureById(p.getId());

        if (p.getKeyMD5().equals(pInDB.getKeyMD5())) {
            p.setIsToSend(0);
        } else {
            p.setIsToSend(1);
        }
        updatePicture(p);
    }

    /**
     * Getting the events of a Mission by Id
     */
    public ArrayList<_Event> getEventsFromMission(int missionId) {

        ArrayList<_Event> events = new ArrayList<_Event>();

        // Limited to one mission through event_mission_id; rows come back by start time, earliest
        // first.
        String selectQuery = "SELECT * FROM event e LEFT JOIN mission m ON m."
                + "mission_id = e.event_mission_id LEFT JOIN Technician_Table t ON t."
                + "tech_externRef = e.event_person LEFT JOIN address"
                + " ad ON ad.addr_id = e.event_address LEFT JOIN eventValidation"
                + " ev ON ev.evnt_valid_id = e.event_validation  WHERE e. "
                + "event_mission_id = " + missionId;

        selectQuery += " ORDER BY event_start ASC ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                _Event m = Affect.parseEvent(cursor);

                events.add(m);
            } while (cursor.moveToNext());
        }

        try {
            cursor.close();
        } catch (Exception e) {

        }

        return events;
    }

    /**
     * Getting Checkpoint Event from a Mission by Id
     */
    public ArrayList<_Event> getEventsCheckpointFromMissionFreeRound(int missionId) {

        ArrayList<_Event> events = new ArrayList<_Event>();

        // Same joins as getEventsFromMission, limited to event types 300, 310 and 320.
        String selectQuery = "SELECT * FROM event e LEFT JOIN mission m ON m."
                + "mission_id = e.event_mission_id LEFT JOIN Technician_Table t ON t."
                + "tech_externRef = e.event_person LEFT JOIN address"
                + " ad ON ad.addr_id = e.event_address LEFT JOIN eventValidation"
                + " ev ON ev.evnt_valid_id = e.event_validation  WHERE e. "
                + "event_mission_id = " + missionId;

        selectQuery += " AND (e. event_type = 300";

        selectQuery += " OR e. event_type = 310";

        selectQuery += " OR e. event_type = 320";

        // The closing parenthesis ends the OR group before ORDER BY, so the mission filter applies
        // to all three types.
        selectQuery += " )ORDER BY event_start ASC ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                _Event m = Affect.parseEvent(cursor);

                events.add(m);
            } while (cursor.moveToNext());
        }

        try {
            cursor.close();
        } catch (Exception e) {

        }

        return events;
    }

    /**
     * Getting the events of a Mission by state
     */
    public ArrayList<_Event> getEventsFromMissionByState(int missionId, int state) {

        ArrayList<_Event> events = new ArrayList<_Event>();

        // Unlike getEventsFromMission, there is no address or validation join here.
        String selectQuery = "SELECT * FROM event e LEFT JOIN mission m ON m."
                + "mission_id = e.event_mission_id LEFT JOIN Technician_Table t ON t."
                + "tech_externRef = e.event_person WHERE e. event_mission_id"
                + " = '" + missionId + "'" + " AND event_state = '" + state + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                _Event m = Affect.parseEvent(cursor);

                events.add(m);
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e) {

        }
        return events;
    }

    /**
     * Getting the events of a Mission by type and by validity
     */
    public ArrayList<_Event> getEventsFromMissionByValidityByType(int missionId, int typeInt,
                                                                  int validityInt) {

        ArrayList<_Event> events = new ArrayList<_Event>();

        // The ORDER BY fragment has no leading space and relies on the closing quote before it to
        // end the previous token; rows come back latest start first.
        String selectQuery = "SELECT * FROM event e LEFT JOIN mission m ON m."
                + "mission_id = e.event_mission_id LEFT JOIN Technician_Table t ON t."
                + "tech_externRef = e.event_person LEFT JOIN address"
                + " ad ON ad.addr_id = e.event_address WHERE e. event_mission_id"
                + " = '" + missionId + "' AND event_type = '" + typeInt + "' AND e. "
                + "event_isvalid = '" + validityInt + "'" + "ORDER BY e.event_start DESC";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                _Event m = Affect.parseEvent(cursor);

                events.add(m);
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e) {

        }
        return events;
    }

    /**
     * Getting Journal Items
     */
    public ArrayList<_JournalItem> getJournal() {

        // Puts events and missions into one list of _JournalItem and sorts it by date, newest
        // first.
        ArrayList<_JournalItem> journalItems = new ArrayList<_JournalItem>();

        SQLiteDatabase db = this.getWritableDatabase();

        // Type 208 events count only when not broadcasted; the ranges 101 to 199 and 401 to 499
        // are taken in full, together with the listed single types.
        String selectQueryEvents = "SELECT * FROM event e LEFT JOIN Technician_Table"
                + " t ON t.tech_externRef = e.event_person LEFT JOIN "
                + "address ad ON ad.addr_id = e.event_address WHERE "
                + "e. event_type = 10 OR e. event_type = "
                + "201 OR e. event_type = "
                + "207 OR e. event_type = "
                + "203 OR e. event_type = "
                + "202 OR e. event_type = "
                + "211 OR e. event_type = "
                + "212 OR e. event_type = "
                + "213 OR e. event_type = "
                + "214 OR e. event_type = "
                + "209 OR (e. event_type = 208"
                + " AND e. event_isbroadcasted = '0') OR (e. event_type > 100 AND e. event_type < 200) OR (e. event_type > 400 AND e. event_type < 500)";

        Cursor cursorEvents = db.rawQuery(selectQueryEvents, null);

        // looping through all rows and adding to list

        if (cursorEvents != null && cursorEvents.moveToFirst()) {

            do {
                _Event m = Affect.parseEvent(cursorEvents);

                journalItems.add(m);
            } while (cursorEvents.moveToNext());
        }

        try {
            cursorEvents.close();
        } catch (Exception e) {

        }

        // The missions in the journal are those of type 8.
        String selectQueryMissions = "SELECT * FROM mission m  WHERE m.mission_type = '8'";

        Cursor cursorMissions = db.rawQuery(selectQueryMissions, null);

        // looping through all rows and adding to list

        if (cursorMissions.moveToFirst()) {

            do {
                _Mission m = Affect.parseMission(cursorMissions);

                journalItems.add(m);
            } while (cursorMissions.moveToNext());
        }
        try {
            cursorMissions.close();
        } catch (Exception e) {

        }

        // sorting journal items by date, most recent first
        Collections.sort(journalItems, new Comparator<_JournalItem>() {
            @Override
            public int compare(_JournalItem lhs, _JournalItem rhs) {
                // Each date is divided by 1000 before subtracting, so items within the same second
                // compare equal. Example: lhs at 2,500 ms and rhs at 7,900 ms give 7 − 2 = 5, a
                // positive result, so rhs is placed first.
                return (int) (rhs.getDate() / 1000) - (int) (lhs.getDate() / 1000);
            }
        });

        return journalItems;
    }

    /**
     * Getting the event of type POST (type between 100 and 200) with an endless
     * ending datetime for a mission; returns null if there is none.
     */

    public _Event getEventPostInProgressByMission(int missionId) {
        // Long.MAX_VALUE is written into the SQL as its decimal text, the marker for an event with
        // no end yet. The quoted bounds compare numerically because event_type has INTEGER
        // affinity.
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM event e LEFT JOIN mission m ON m."
                + "mission_id = e.event_mission_id LEFT JOIN Technician_Table t ON t."
                + "tech_externRef = e.event_person WHERE e. event_mission_id"
                + " = '" + missionId + "'" + " AND event_end = '" + Long.MAX_VALUE + "' AND "
                + "event_type > '" + 100 + "' AND event_type < '" + 200 + "'";

        _Event eventPostInProgress = null;
        Cursor cursor = db.rawQuery(selectQuery, null);

        // keeps the last matching row
        if (cursor != null && cursor.moveToFirst()) {

            do {
                _Event m = Affect.parseEvent(cursor);
                eventPostInProgress = m;

            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e) {

        }

        return eventPostInProgress;
    }

    /**
     * Getting not validated events of a given type attached to a mission
     */
    public ArrayList getEventsByValidityByType(int type) {

        // event_mission_id > '0' keeps only events attached to a mission, and the type is filtered
        // exactly.
        ArrayList<_Event> events = new ArrayList<_Event>();

        String selectQuery = "SELECT * FROM event e LEFT JOIN mission m ON m."
                + "mission_id = e.event_mission_id LEFT JOIN Technician_Table t ON t."
                + "tech_externRef = e.event_person WHERE e. event_mission_id"
                + " > '0'" + " AND e.event_type = '" + type + "' AND e. event_isvalid = '0'";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                _Event m = Affect.parseEvent(cursor);

                events.add(m);
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e) {

        }
        return events;
    }

    /**
     * Getting events for management signalements
     */
    public ArrayList getEVentsForSignalements(int validityInt) {

        // Returns events of types 208 and 320 with the given validity, latest end first. The ORDER
        // BY fragment relies on the closing quote before it to separate the tokens.
        ArrayList<_Event> events = new ArrayList<_Event>();

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM event e LEFT JOIN mission m ON m."
                + "mission_id = e.event_mission_id LEFT JOIN Technician_Table t ON t."
                + "tech_externRef = e.event_person WHERE e. event_mission_id"
                + " > '0'" + " AND (e.event_type = '208' OR e."
                + "event_type = '320') AND e. event_isvalid"
                + " = '" + validityInt + "'";

        selectQuery += "ORDER BY e.event_end DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                _Event m = Affect.parseEvent(cursor);

                events.add(m);
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e) {

        }
        return events;
    }

    /**
     * Getting events for management maintenances
     */
    public ArrayList getEVentsForMaintenance(int validityInt) {

        // Same shape as getEVentsForSignalements, for type 209 only.
        ArrayList<_Event> events = new ArrayList<_Event>();

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM event e LEFT JOIN mission m ON m."
                + "mission_id = e.event_mission_id LEFT JOIN Technician_Table t ON t."
                + "tech_externRef = e.event_person WHERE e. event_mission_id"
                + " > '0'" + " AND (e.event_type = '209') AND e. "
                + "event_isvalid = '" + validityInt + "'";

        selectQuery += "ORDER BY e.event_end DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                _Event m = Affect.parseEvent(cursor);

                events.add(m);
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e) {

        }
        return events;
    }

    /**
     * Getting events for journal signalements
     */
    public ArrayList getEventsForJournalSignalements(int userId, long startTime, long endTime) {

        // Events of types 208 and 320 for the journal, latest end first. Each added fragment has
        // no leading space and relies on the quote or parenthesis before it.
        ArrayList<_Event> events = new ArrayList<_Event>();

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM event e LEFT JOIN mission m ON m."
                + "mission_id = e.event_mission_id LEFT JOIN Technician_Table t ON t."
                + "tech_externRef = e.event_person WHERE (e.event_type = '"
                + "208' OR e.event_type = '320"
                + "')";

        // A positive userId replaces the base query with one that also filters event_user; 0 or
        // less lists the events of every user.
        if (userId > 0)
            selectQuery = "SELECT * FROM event e LEFT JOIN mission m ON m."
                    + "mission_id = e.event_mission_id LEFT JOIN Technician_Table t ON t."
                    + "tech_externRef = e.event_person WHERE (e.event_type"
                    + " = '208' OR e.event_type = '"
                    + "320')" + "AND e.event_user = '"
                    + userId + "'";

        // The end-time window applies only when both bounds are positive. Example: startTime 1000
        // with endTime 0 adds no window, while 1000 and 5000 keep ends from 1000 to 5000
        // inclusive.
        if (startTime > 0 && endTime > 0)
            selectQuery += "AND e.event_end >= '" + startTime + "' AND e.event_end <= '"
                    + endTime + "'";

        selectQuery += "ORDER BY e.event_end DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                _Event m = Affect.parseEvent(cursor);

                events.add(m);
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e) {

        }
        return events;
    }

    /**
     * Getting events from a mission in progress (endless ending datetime)
     */
    public ArrayList<_Event> getEventsInProgressByMission(int missionId) {

        ArrayList<_Event> events = new ArrayList<_Event>();

        // Events of one mission whose end is still Long.MAX_VALUE, that is, not finished.
        String selectQuery = "SELECT * FROM event e LEFT JOIN mission m ON m."
                + "mission_id = e.event_mission_id LEFT JOIN Technician_Table t ON t."
                + "tech_externRef = e.event_person WHERE e. event_mission_id"
                + " = '" + missionId + "'" + " AND " +

                "event_end = '" + Long.MAX_VALUE + "'";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                _Event m = Affect.parseEvent(cursor);
                events.add(m);
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e) {

        }
        return events;
    }

    /**
     * Getting events from a mission to send
     */
    public ArrayList<_Event> getEventsAreToSendByMission(int missionId) {

        ArrayList<_Event> events = new ArrayList<_Event>();

        // Events of one mission flagged as pending to send.
        String selectQuery = "SELECT * FROM event e LEFT JOIN mission m ON m."
                + "mission_id = e.event_mission_id LEFT JOIN Technician_Table t ON t."
                + "tech_externRef = e.event_person WHERE e. event_mission_id"
                + " = '" + missionId + "'" + " AND event_istosend = '1'";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                _Event m = Affect.parseEvent(cursor);
                events.add(m);
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e) {

        }
        return events;
    }

    /**
     * Getting number of Projects
     */
    public boolean checkIfProjectsAreAlreadyDownload() {

        // count(*) returns a single row, so the loop runs once. Any stored project at all counts
        // as already downloaded.
        boolean areProjectsDownload = false;
        int nbProjects = 0;

        String countQuery = "SELECT count(*) nbProjects FROM Project";
        System.out.println(countQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                System.out.println("INDEX = " + cursor.getColumnIndex("nbProjects"));
                nbProjects = cursor.getInt(cursor.getColumnIndex("nbProjects"));
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e) {

        }

        System.out.println("nbProjects = " + nbProjects);

        if (nbProjects > 0)
            areProjectsDownload = true;

        return areProjectsDownload;
    }

    /**
     * Getting number of Addresses
     */
    public boolean checkIfAddressesAreAlreadyDownload() {

        // Any stored address at all counts as already downloaded; the count is read by its alias.
        boolean areAddressesDownload = false;
        int nbAddresses = 0;

        String countQuery = "SELECT count(*) nbAddresses FROM address";
        System.out.println(countQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                System.out.println("INDEX = " + cursor.getColumnIndex("nbAddresses"));
                nbAddresses = cursor.getInt(cursor.getColumnIndex("nbAddresses"));
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e) {

        }

        System.out.println("nbAddresses = " + nbAddresses);

        if (nbAddresses > 0)
            areAddressesDownload = true;

        return areAddressesDownload;
    }

    /**
     * Getting number of events of a given type from a mission for free round
     */
    public int getNbEventsCheckPointsByTypeFromMissionFreeRound(int missionId, int typeInt) {

        // Counts the events of one mission with one exact type; 0 when none.
        int nbEventsCheckPointRasByMissionFreeround = 0;

        String countQueryEventsCheckPointRas = "SELECT count(*) NbEventsCheckpointRasByMissionFreeRound FROM "
                + "event e WHERE e.event_mission_id = '" + missionId + "' AND e."
                + "event_type = '" + typeInt + "'";
        System.out.println(countQueryEventsCheckPointRas);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursorEventsCheckpointRas = db.rawQuery(countQueryEventsCheckPointRas, null);
        if (cursorEventsCheckpointRas != null && cursorEventsCheckpointRas.moveToFirst()) {
            do {
                System.out.println("INDEX = "
                        + cursorEventsCheckpointRas.getColumnIndex("NbEventsCheckpointRasByMissionFreeRound"));
                nbEventsCheckPointRasByMissionFreeround = cursorEventsCheckpointRas.getInt(cursorEventsCheckpointRas
                        .getColumnIndex("NbEventsCheckpointRasByMissionFreeRound"));
            } while (cursorEventsCheckpointRas.moveToNext());
        }
        try {
            cursorEventsCheckpointRas.close();
        } catch (Exception e) {

        }

        System.out.println("NbEventsCheckpointRasByMissionFreeRound = " + nbEventsCheckPointRasByMissionFreeround);

        return nbEventsCheckPointRasByMissionFreeround;
    }

    /***
     * Getting number of not broadcasted events based on missionId and validity
     * (a negative validity means any validity)
     */
    public int getNbEventsFomMissionByValidity(int missionId, int validity) {

        // A negative validity leaves out the isvalid filter. Example: validity -1 counts every
        // event of the mission that is not broadcasted, while 0 counts only those with isvalid 0.
        int nbEventsByMission = 0;
        String countQueryEvents = "SELECT count(*) NbEventsByMission FROM event e WHERE e."
                + "event_mission_id = " + missionId + " AND e.event_isbroadcasted = '0'";
        if (validity >= 0)
            countQueryEvents += " AND e.event_isvalid = " + validity;
        System.out.println(countQueryEvents);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursorEvents = db.rawQuery(countQueryEvents, null);
        if (cursorEvents != null && cursorEvents.moveToFirst()) {
            do {
                System.out.println("INDEX = " + cursorEvents.getColumnIndex("NbEventsByMission"));
                nbEventsByMission = cursorEvents.getInt(cursorEvents.getColumnIndex("NbEventsByMission"));
            } while (cursorEvents.moveToNext());
        }
        try {
            cursorEvents.close();
        } catch (Exception e) {

        }

        System.out.println("NbEventsByMission = " + nbEventsByMission);
        return nbEventsByMission;
    }

    /**
     * Getting number of events from a mission by states
     */
    public int getNbEventsByStatesFromMission(int missionId, int state) {

        // Counts the events of one mission in one exact state.
        int nbEventsByMission = 0;
        String countQueryEvents = "SELECT count(*) NbEventsByMission FROM event e WHERE e."
                + "event_mission_id = '" + missionId + "'" + " AND e.event_state = '" + state
                + "'";
        System.out.println(countQueryEvents);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursorEvents = db.rawQuery(countQueryEvents, null);
        if (cursorEvents != null && cursorEvents.moveToFirst()) {
            do {
                System.out.println("INDEX = " + cursorEvents.getColumnIndex("NbEventsByMission"));
                nbEventsByMission = cursorEvents.getInt(cursorEvents.getColumnIndex("NbEventsByMission"));
            } while (cursorEvents.moveToNext());
        }
        try {
            cursorEvents.close();
        } catch (Exception e) {

        }

        System.out.println("NbEventsByMission = " + nbEventsByMission);
        return nbEventsByMission;
    }

    /**
     * Getting number of Consignes to be accepted
     */
    public int getNbConsignesToAccept() {

        int nbConsignes = 0;

        // Example: with device time 1000, a consigne valid from 900 to 1100 is counted, one valid
        // from 900 to 950 is not unless it is permanent, and accepted consignes never are.
        long currentTimeOfDevice = Utils.getCurrentTimeOfDevice();

        String countQueryConsignes = "SELECT count(*) NbConsignes FROM consigne c WHERE c."
                + "consigne_is_accept = '0' AND " + "(" + "( c.consigne_validity_dtstart <= '"
                + currentTimeOfDevice + "' AND c.consigne_validity_dtend >= '" + currentTimeOfDevice
                + "') OR " + "( c.consigne_is_permanent= '1')" + ")";
        System.out.println(countQueryConsignes);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursorConsignes = db.rawQuery(countQueryConsignes, null);
        if (cursorConsignes.moveToFirst()) {
            do {
                System.out.println("INDEX = " + cursorConsignes.getColumnIndex("NbConsignes"));
                nbConsignes = cursorConsignes.getInt(cursorConsignes.getColumnIndex("NbConsignes"));
            } while (cursorConsignes.moveToNext());
        }
        try {
            cursorConsignes.close();
        } catch (Exception e) {

        }
        System.out.println("getNbConsignesToAccept = " + nbConsignes);
        return nbConsignes;
    }

    /**
     * Getting number of unread signalements (event types 208 and 320) that ended
     * within SettingsAll.durationJournalSignalement before the device's current time.
     */
    public int getNbSignalementsLastHoursBroadcastedAndRead() {

        int nbEventsFiltered = 0;

        // Example: device time 10,000 with a duration of 3,600 counts unread events of types 208
        // and 320 whose end is 6,400 or later.
        long currentTimeOfDeviceAndD = Utils.getCurrentTimeOfDevice() - SettingsAll.durationJournalSignalement;

        String selectQuery = "SELECT count(*) nbSignalements FROM event e WHERE (e."
                + "event_type = '208' OR e.event_type = '"
                + "320') AND " + "(e.event_end >= '"
                + currentTimeOfDeviceAndD + "' AND e.event_isread = '0'" + ")";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursorEvents = db.rawQuery(selectQuery, null);
        if (cursorEvents != null && cursorEvents.moveToFirst()) {
            do {
                System.out.println("INDEX = " + cursorEvents.getColumnIndex("nbSignalements"));
                nbEventsFiltered = cursorEvents.getInt(cursorEvents.getColumnIndex("nbSignalements"));
            } while (cursorEvents.moveToNext());
        }
        try {
            cursorEvents.close();
        } catch (Exception e) {

        }

        return nbEventsFiltered;
    }


    public _Event getEventById(int pId) {
        // Pictures are joined on pic_eventpix equal to the validation id, so an event with several
        // such pictures gives several rows. The loop keeps the last one and returns only the
        // event.
        String selectQuery =   "SELECT * FROM event e LEFT JOIN Technician_Table t ON t.tech_externRef = e.event_person"
                + " LEFT JOIN address ad ON ad.addr_id = e.event_address"
                + " LEFT JOIN eventValidation ev ON ev.evnt_valid_id = e.event_validation"
                + " LEFT JOIN Pictures p ON p.pic_eventpix = ev.evnt_valid_id" +
                " WHERE e.event_id = " + pId;
        System.out.println("SQLiteDatabaseHandler.getEventById() query = " + selectQuery);

        SQLiteDatabase db = this.getWritableDatabase();

        _Event event = null;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                event = Affect.parseEvent(cursor);

            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        }catch (Exception e){

        }

        return event;
    }

    public _Event getEventByExternRef(int eventExternRef) {
        // Same joins as getEventById, selected by external reference; addOrUpdateEvent uses it to
        // turn a parent's external reference into its local id.
        String selectQuery =   "SELECT * FROM event e LEFT JOIN Technician_Table t ON t.tech_externRef = e.event_person"
                + " LEFT JOIN address ad ON ad.addr_id = e.event_address"
                + " LEFT JOIN eventValidation ev ON ev.evnt_valid_id = e.event_validation"
                + " LEFT JOIN Pictures p ON p.pic_eventpix = ev.evnt_valid_id" +
                " WHERE e.event_externRef = " + eventExternRef;

        System.out.println("SQLiteDatabaseHandler.getEventByExternRef() query = " + selectQuery);

        SQLiteDatabase db = this.getWritableDatabase();

        _Event event = null;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                event = Affect.parseEvent(cursor);

            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        }catch (Exception e){

        }

        return event;
    }

    public _Address getAddressById(int addressId) {
        // Looks up by the local addr_id; returns null when no row matches.
        String selectQuery =   "SELECT * FROM address"
                + " a "
                + " WHERE a.addr_id = '" + addressId + "'";

        System.out.println("SQLiteDatabaseHandler.getAddressById() query = " + selectQuery);

        SQLiteDatabase db = this.getWritableDatabase();

        _Address address = null;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                address = Affect.parseAddress(cursor);

            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        }catch (Exception e){

        }

        return address;
    }

    public _Address getAddressByExtRef(int extRef) {
        // Looks up by the external reference that addOrUpdateAddress also matches on; the last
        // match is returned.
        String selectQuery =   "SELECT * FROM address"
                + " a "
                + " WHERE a.addr_extRef = '" + (extRef) + "'";

        SQLiteDatabase db = this.getWritableDatabase();

        _Address address = null;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                address = Affect.parseAddress(cursor);

            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        }catch (Exception e){

        }

        return address;
    }

    public _Address getAddressByCodePoi(String address) {
        // Matches addr_tag exactly, as a bound parameter; with several matches the last is
        // returned, and null when none.
        String selectQuery =   "SELECT * FROM address"
                + " a "
                + " WHERE a.addr_tag = ?";

        SQLiteDatabase db = this.getWritableDatabase();

        _Address addressCode = null;

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(address)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                addressCode = Affect.parseAddress(cursor);

            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        }catch (Exception e){

        }

        return addressCode;
    }


    public int getNbPicturesByEvent(int eventPixId){
        int nbPix = 0;

        // Counts the pictures whose pic_eventpix holds this id; 0 when none.
        String selectQuery = "SELECT count(*) NbPixByEvent"
                            + " FROM Pictures"
                            + " p "
                            + " WHERE p.pic_eventpix = " + eventPixId;

        System.out.println(selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                System.out.println("INDEX = " + cursor.getColumnIndex("NbPixByEvent"));
                nbPix = cursor.getInt(cursor.getColumnIndex("NbPixByEvent"));
            } while (cursor.moveToNext());
        }

        try {
            cursor.close();
        } catch (Exception e){

        }
        System.out.println("NbPixByEvent = " + nbPix);

        return nbPix;
    }

    public _Picture addOrUpdatePicture(String pix_name, _Picture picture){
        // Looks pictures up by name, not by path or id. Each match takes date, name, path,
        // external reference and owner links from the argument; favorite, orientation, size, test
        // link, technician link and isToSend keep their stored values. Returns the last updated
        // picture, or null when the argument was inserted.
        String selectQuery =   "SELECT * FROM Pictures"
                + " WHERE pic_name = ?";
        System.out.println("SQLite addOrUpdatePicture : " + selectQuery);

        SQLiteDatabase db = this.getWritableDatabase();

        _Picture pixParse = null;

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(pix_name)});

        if (cursor != null && cursor.moveToFirst()) {

            do {
                System.out.println("###############  UPDATE PICTURE  " + picture.getExternRef() + " / " +picture.getName());
                pixParse = Affect.parsePicture(cursor);
                pixParse.setCreatedate(picture.getCreatedate());
                pixParse.setName(picture.getName());
                pixParse.setPath(picture.getPath());
                pixParse.setExternRef(picture.getExternRef());
                pixParse.setArticlePix(picture.getArticlePix());
                pixParse.setEventPix(picture.getEventPix());
                pixParse.setMvtPix(picture.getMvtPix());
                pixParse.setSignPix(picture.getSignPix());
                pixParse.setConsignPix(picture.getConsignPix());
                pixParse.setResponsePix(picture.getResponsePix());

                updatePicture(pixParse);
            } while (cursor.moveToNext());
        } else {
            System.out.println("###############  ADD PICTURE  " + picture.getExternRef() + " / " +picture.getName());

            addPicture(picture);
        }
        try {
            cursor.close();
        } catch (Exception e){

        }

        return pixParse;

    }

    private void deleteItpsFromEventItp(_Event event) {
        // Removes every ITP link of the event, using its local id.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("evnmt_itp", "evnmt_itp_id_event = ?",
                new String[]{String.valueOf(event.getId())});
    }


    public void deletePictureByPath(String pathImg){
        // Only database rows are removed; this method does not touch the file at that path.
        SQLiteDatabase d = this.getWritableDatabase();
        int result = d.delete("Pictures", "pic_path = ?", new String[]{pathImg});
        System.out.println("[deletePicture] SQLiteDatabaseHandler.deletePicture() : result = " + result);
    }

    public ArrayList<_Picture> getPictureByEventPixId( int eventPixId ){

        // Pictures of one event owner id, in table order; getAllPicturesPixByEvent returns the
        // same selection newest first.
        String selectQuery =  "SELECT * FROM Pictures"
                + " p WHERE p.pic_eventpix = " + eventPixId ;

        ArrayList<_Picture> listPix = new ArrayList<_Picture>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                listPix.add(Affect.parsePicture(cursor));
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e){

        }
        return listPix;
    }


    public ArrayList<_Picture> getPictureByConsignPixId( int consignPixId ){

        // Pictures linked to a consigne through pic_consignpix, in table order.
        String selectQuery =  "SELECT * FROM Pictures"
                + " p WHERE p.pic_consignpix = " + consignPixId ;

        ArrayList<_Picture> listPix = new ArrayList<_Picture>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                listPix.add(Affect.parsePicture(cursor));
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e){

        }
        return listPix;
    }

    public void deletePictureEvent(int eventId){
        // Removes every picture row whose pic_eventpix matches; the id is turned into text for the
        // bound argument.
        SQLiteDatabase d = this.getWritableDatabase();
        int result = d.delete("Pictures", "pic_eventpix = ?", new String[]{eventId + ""});
        System.out.println("[deletePictureEventUnvalid] SQLiteDatabaseHandler.deletePicture() : result = " + result);
    }

    public List<_Picture> getAllPicturesPixByEvent(int eventPixId){

        // Same selection as getPictureByEventPixId, but newest first, limited to PICTURE_COLUMNS
        // and returned as a Vector.
        List<_Picture> listPicture = new Vector<>();

        SQLiteDatabase d = this.getReadableDatabase();
        Cursor cursor = d.query("Pictures", _Picture.PICTURE_COLUMNS ,
                "pic_eventpix  = ?",
                new String[]{ String.valueOf(eventPixId) },
                null,
                null,
                "pic_createdate DESC",
                null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                listPicture.add(Affect.parsePicture(cursor));
            }
            while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e){

        }
        return listPicture;
    }

    public void deleteMissionAndEvents(_Mission m) {
        // Events are deleted before their mission, both by the mission's local id; responses and
        // pictures are outside these two deletes.
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("event", "event_mission_id = ?",
                new String[]{String.valueOf(m.getId())});
        db.delete("mission", "mission_id = ?",
                new String[]{String.valueOf(m.getId())});
    }

    public void deleteAllMissionsEventsAndReponses() {
        // Empties the three tables but keeps them, unlike dropAllDatasDatabase. AUTOINCREMENT
        // counters survive a DELETE, so new ids continue after the highest old one.
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("delete from mission");
        db.execSQL("delete from event");
        db.execSQL("delete from Response");
    }

    public void deleteEvent(_Event e) {
        // Removes one event row by its local id; its pictures and validation row stay.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("event", "event_id = ?",
                new String[]{String.valueOf(e.getId())});
    }

    public void deleteFrameGps(_FrameGps f) {
        // Removes one frame by its local id, typically after it was read through getFrameGpsList.
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("frame_gps", "frame_gps_id = ?",
                new String[]{String.valueOf(f.getId())});
    }


    public void insertCompleteProject(_Project project) {
                // add tiers
                project.setTiers(addTiers(project.getTiers()));

                // add project
                addProject(project);

                // add itps
                for (int k = 0; k < project.getItps().size(); k++) {
                    // The ITP needs the project's new local id, which addProject set just above.
                    _ITP itp = project.getItps().get(k);
                    itp.setProject(project.getId());
                    addITP(itp);

                    // add tests
                    for (int i = 0; i < itp.getTests().size(); i++) {
                        _Test test = itp.getTests().get(i);

                        // Each of these lookups returns the stored object when its external
                        // reference already exists, so a unit shared by many tests is inserted
                        // once. The test keeps the returned object, whose id goes into tes_unit.
                        test.setUnit(addUnit(test.getUnit()));
                        test.setFrequency(addFrequency(test.getFrequency()));
                        test.setValidationCriteria(addValidationCriteria(test.getValidationCriteria()));

                        // The test must be inserted after the ITP so this local id exists;
                        // suggestions and responses then need the test's id in turn.
                        test.setItpId(itp.getId());
                        addTest(test);

                        // add suggestions
                        for (int j = 0; j < test.getSuggestions().size(); j++) {
                            _Suggestion suggestion = test.getSuggestions().get(j);
                            // Links the suggestion to the test row inserted just above.
                            suggestion.setTestId(test.getId());
                            addSuggestion(suggestion);
                        }

                        // add responses
                        for (int l = 0; l < test.getResponses().size(); l++) {
                            _Response response = test.getResponses().get(l);

                            // The response gets the test object together with its local id and its
                            // external reference, which covers both join styles the response
                            // readers use.
                            response.setTest(test);
                            response.setTestId(test.getId());
                            response.setTestExternRef(test.getExternRef());

                            addResponse(response);
                        }

                    }

                }

    }


    public List<_ITP> getItpsByType(int type) {
        List<_ITP> itps = new LinkedList<_ITP>();

        // type is an ITP type external reference. Each ITP comes back with its type and its tests,
        // and getTestsByITP runs one query per ITP while this cursor is open.
        String query = "SELECT * FROM ITP"
                + " i"
                +" LEFT JOIN itpType t"
                +" ON i.itp_type = t.itp_type_extern_ref"
                + " WHERE i. itp_type = " + type;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                _ITP itp = Affect.parseITP(cursor);

                _ITPType ityT = Affect.parseITPType(cursor);
                itp.setType(ityT);

                itps.add(itp);

                // add tests for this itp to the itp
                List<_Test> tests = getTestsByITP(itp.getId());
                for (int i = 0; i < tests.size(); i++) {
                    itp.add(tests.get(i));
                }
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e){

        }

        // return itps list
        return itps;
    }

    public ArrayList<_ITP> getItpsByItpTypeMission() {
        ArrayList<_ITP> itps = new ArrayList<_ITP>();

        // ITPs whose joined type is flagged for missions; ITPs without a matching type row fall
        // out because the WHERE tests a joined column.
        String query = "SELECT * FROM ITP"
                + " i"
                +" LEFT JOIN itpType t"
                +" ON i.itp_type = t.itp_type_extern_ref"
                + " WHERE t. itp_type_mission = 1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                _ITP itp = Affect.parseITP(cursor);

                _ITPType ityT = Affect.parseITPType(cursor);
                itp.setType(ityT);

                itps.add(itp);

                // add tests for this itp to the itp
                List<_Test> tests = getTestsByITP(itp.getId());
                for (int i = 0; i < tests.size(); i++) {
                    itp.add(tests.get(i));
                }
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e){

        }
        return itps;
    }

    public ArrayList<_ITPType> getAllItpType() {
        ArrayList<_ITPType> itpsT = new ArrayList<_ITPType>();

        // Returns every stored ITP type in table order.
        String query = "SELECT * FROM itpType";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                _ITPType ityT = Affect.parseITPType(cursor);
                itpsT.add(ityT);
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e){

        }
        // return itp types list
        return itpsT;
    }

    public ArrayList<_Technician> getAllTechnicians() {
        ArrayList<_Technician> techs = new ArrayList<_Technician>();

        // Technicians sorted by name, ascending.
        String query = "SELECT * FROM Technician_Table"
                + " t "
                + " ORDER BY tech_name ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                _Technician tech =  Affect.parseTechnician(cursor);
                techs.add(tech);
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e){

        }

        return techs;
    }

    public ArrayList<_User> getAllUsers() {
        ArrayList<_User> users = new ArrayList<_User>();

        // Users sorted by login, ascending.
        String query = "SELECT * FROM User"
                + " t "
                + " ORDER BY user_login ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                _User user =  Affect.parseUser(cursor);
                users.add(user);
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e){

        }


        return users;
    }


    public _ITP getITPByRefExtern(int itpExternRef) {

        // Unlike getItpsByType, no itpType join is made. The tests are attached, and the last
        // match is returned, or null when none.
        SQLiteDatabase d = this.getReadableDatabase();
        Cursor cursor = d.query("ITP", _ITP.ITP_COLUMNS ,
                "itp_externRef  = ?",
                new String[]{ String.valueOf(itpExternRef) },
                null,
                null,
                null,
                null);

        _ITP itp = null;
        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                itp = Affect.parseITP(cursor);

                // add tests for this itp to the itp
                List<_Test> tests = getTestsByITP(itp.getId());
                for (int i = 0; i < tests.size(); i++) {
                    itp.add(tests.get(i));
                }
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e){

        }

        return itp;
    }

    public _Test getTestById(int testId) {
        // The INNER JOINs mean a test whose unit, frequency or criteria row is missing is not
        // found. Responses and suggestions are attached through separate queries.
        String selectQuery =  "SELECT * FROM Test t "
                + "INNER JOIN Unit u ON t.tes_unit = u.uni_id"
                + " INNER JOIN Frequency f ON t.tes_frequency = f.fre_id"
                + " INNER JOIN ValidationCriteria v ON t.tes_validationCriteria = v.vc_id"
                + " WHERE t.tes_id = " + testId;

        SQLiteDatabase db = this.getWritableDatabase();

        _Test test = null;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                test = Affect.parseTest(cursor);

                // add responses to this test
                List<_Response> responses = getResponsesByTest(test.getId());
                for (int i = 0; i < responses.size(); i++) {
                    test.add(responses.get(i));
                }

                // add suggestions to this test
                List<_Suggestion> suggestions = getSuggestionsByTest(test.getId());
                for (int i = 0; i < suggestions.size(); i++) {
                    test.add(suggestions.get(i));
                }
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e){

        }

        return test;
    }

    public _Test getTestByExternRef(int testExternRef){

        // Same joins and attachments as getTestById, selected by external reference.
        String query =  "SELECT * FROM Test t "
                + "INNER JOIN Unit u ON t.tes_unit = u.uni_id"
                + " INNER JOIN Frequency f ON t.tes_frequency = f.fre_id"
                + " INNER JOIN ValidationCriteria v ON t.tes_validationCriteria = v.vc_id"
                + " WHERE t.tes_externRef = " + testExternRef ;

        System.out.println("SQLiteDatabaseHandler.getTestsByITP() query = " + query);

        SQLiteDatabase db = this.getWritableDatabase();

        _Test test = null;

        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                test = Affect.parseTest(cursor);

                // add responses to this test
                List<_Response> responses = getResponsesByTest(test.getId());
                for (int i = 0; i < responses.size(); i++) {
                    test.add(responses.get(i));
                }

                // add suggestions to this test
                List<_Suggestion> suggestions = getSuggestionsByTest(test.getId());
                for (int i = 0; i < suggestions.size(); i++) {
                    test.add(suggestions.get(i));
                }
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e){

        }

        return test;
    }

    public ArrayList<_Test> getTestsByITP(int itpId) {
        ArrayList<_Test> tests = new ArrayList<_Test>();

        // Tests of one ITP, sorted by their nomenclature text; each comes with its responses and
        // suggestions.
        String selectQuery =  "SELECT * FROM Test t "
                + "INNER JOIN Unit u ON t.tes_unit = u.uni_id"
                + " INNER JOIN Frequency f ON t.tes_frequency = f.fre_id"
                + " INNER JOIN ValidationCriteria v ON t.tes_validationCriteria = v.vc_id"
                + " WHERE t.tes_itp = " + itpId
                + " ORDER BY t.tes_nomenclatureTest ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);


        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                _Test test = Affect.parseTest(cursor);

                // add responses to this test
                List<_Response> responses = getResponsesByTest(test.getId());
                for (int i = 0; i < responses.size(); i++) {
                    test.add(responses.get(i));
                }

                // add suggestions to this test
                List<_Suggestion> suggestions = getSuggestionsByTest(test.getId());
                for (int i = 0; i < suggestions.size(); i++) {
                    test.add(suggestions.get(i));
                }

                // add test to tests list
                tests.add(test);

            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e){

        }

        // return tests list
        return tests;
    }

    public _Response getResponseById(int responseId) {
        // Each response comes with its test's suggestions and its own pictures; returns null when
        // the INNER JOINs find nothing.
        String selectQuery =  "SELECT * FROM Response r "
                + "INNER JOIN Test t ON r.res_test = t.tes_id"
                + " INNER JOIN Unit u ON t.tes_unit = u.uni_id"
                + " INNER JOIN Frequency f ON t.tes_frequency = f.fre_id"
                + " INNER JOIN ValidationCriteria v ON t.tes_validationCriteria = v.vc_id"
                + " WHERE r.res_id = '"+ responseId + "' ";

        SQLiteDatabase db = this.getWritableDatabase();

        _Response response = null;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                response = Affect.parseResponse(cursor);

                // add suggestions to the test of this response
                List<_Suggestion> suggestions = getSuggestionsByTest(response.getTest().getId());
                for (int i = 0; i < suggestions.size(); i++) {
                    response.getTest().add(suggestions.get(i));
                }

                // add pictures to this response
                List<_Picture> pictures = getPicturesByResponse(response.getId());
                for (int i = 0; i < pictures.size(); i++) {
                    response.add(pictures.get(i));
                }

            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e){

        }

        return response;
    }


    public ArrayList<_Response> getResponsesByEventId(int eventId) {
        ArrayList<_Response> responses = new ArrayList<_Response>();

        // Joins Test on external reference rather than local id, so a response whose
        // res_test_externRef has no stored test is left out.
        String selectQuery =  "SELECT * FROM Response r "
                + "INNER JOIN Test t ON r.res_test_externRef = t.tes_externRef"
                + " INNER JOIN Unit u ON t.tes_unit = u.uni_id"
                + " INNER JOIN Frequency f ON t.tes_frequency = f.fre_id"
                + " INNER JOIN ValidationCriteria v ON t.tes_validationCriteria = v.vc_id"
                + " WHERE r.res_eventId = '"+ eventId + "'";


        SQLiteDatabase db = this.getWritableDatabase();


        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                _Response response = Affect.parseResponse(cursor);

                // add suggestions to the test of this response
                List<_Suggestion> suggestions = getSuggestionsByTest(response.getTest().getId());
                for (int i = 0; i < suggestions.size(); i++) {
                    response.getTest().add(suggestions.get(i));
                }

                // add pictures to this response
                List<_Picture> pictures = getPicturesByResponse(response.getId());
                for (int i = 0; i < pictures.size(); i++) {
                    response.add(pictures.get(i));
                }

                // add this response to responses list
                responses.add(response);

            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e){

        }

        // return responses list
        return responses;
    }


	/**
	 * Left empty: no table exists until createAllDatabase or a single create method runs, so code
	 * working on a freshly opened database must call those first.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		
	}

	/**
	 * Empty, so a change of version keeps the existing tables exactly as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		
		
	}

	
	
	
	public void deletePictureByResponse(long _idResponse) {
		// Removes every picture row linked to this response through pic_response.
		SQLiteDatabase database = this.getWritableDatabase();
		int delete = database.delete("Pictures", "pic_response = ?",
				new String[] { "" + _idResponse });
		System.out.println("[deletePicture] SQLiteDatabaseHandler.deletePicture() : result = " + delete);

	}

	
	

	public List<_Response> getResponsesByTest(long _idTest) {
		List<_Response> lstOut = new LinkedList<_Response>();
		// Responses of one test, newest first, each carrying its test's suggestions and its own
		// pictures.
		String query = "SELECT * FROM Response r INNER JOIN Test t ON r.res_test = t.tes_id"
				+ " INNER JOIN Unit u ON t.tes_unit = u.uni_id"
				+ " INNER JOIN Frequency f ON t.tes_frequency = f.fre_id"
				+ " INNER JOIN ValidationCriteria v ON t.tes_validationCriteria = v.vc_id"
				+ " WHERE r.res_test = " + _idTest + " ORDER BY r.res_createdate DESC";
		Cursor cursor = this.getWritableDatabase().rawQuery(query, null);

		// looping through all rows and adding to list
		if (cursor != null) {
			// The loop stops as soon as moveToFirst or moveToNext returns false, so an empty
			// result adds nothing.
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				_Response o = Affect.parseResponse(cursor);
				List<_Suggestion> lstSuggestion = this.getSuggestionsByTest(o.getTest().getId());
				for (_Suggestion suggestion : lstSuggestion) {
					o.getTest().add(suggestion);
				}
				List<_Picture> listPictures = this.getPicturesByResponse(o.getId());
				for (_Picture _picture : listPictures) {
					o.add(_picture);
				}
				lstOut.add(o);
			}
		}
		try {
			cursor.close();
		} catch (Exception e) {
		}
		
		return lstOut;
	}

	public ArrayList<_Response> getResponsesAreToSend() {
		ArrayList<_Response> lstOut = new ArrayList<_Response> ();
		// Responses flagged as pending to send, with the same attachments as getResponsesByTest.
		String query = "SELECT * FROM Response r INNER JOIN Test t ON r.res_test = t.tes_id"
				+ " INNER JOIN Unit u ON t.tes_unit = u.uni_id"
				+ " INNER JOIN Frequency f ON t.tes_frequency = f.fre_id"
				+ " INNER JOIN ValidationCriteria v ON t.tes_validationCriteria = v.vc_id"
				+ " WHERE r.res_istosend = '1'";
		Cursor cursor = this.getWritableDatabase().rawQuery(query, null);

		// looping through all rows and adding to list
		if (cursor != null) {
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				_Response o = Affect.parseResponse(cursor);
				List<_Suggestion> lstSuggestion = this.getSuggestionsByTest(o.getTest().getId());
				for (_Suggestion suggestion : lstSuggestion) {
					o.getTest().add(suggestion);
				}
				List<_Picture> listPictures = this.getPicturesByResponse(o.getId());
				for (_Picture _picture : listPictures) {
					o.add(_picture);
				}
				lstOut.add(o);
			}
		}
		try {
			cursor.close();
		} catch (Exception e) {
		}
		
		return lstOut;
	}

	
	public _Response getResponsesByTestByProgression(_Test test, int progression) {
		_Response oOut = null;
		// Rows come newest first and each one overwrites oOut, so the oldest response with this
		// progression is returned, or null when none. Example: responses created at 300, 200 and
		// 100 give the one created at 100.
		String query = "SELECT * FROM Response r INNER JOIN Test t ON r.res_test = t.tes_id"
				+ " INNER JOIN Unit u ON t.tes_unit = u.uni_id"
				+ " INNER JOIN Frequency f ON t.tes_frequency = f.fre_id"
				+ " INNER JOIN ValidationCriteria v ON t.tes_validationCriteria = v.vc_id"
				+ " WHERE r.res_test = " + test.getId() + " AND r.res_progress = " + progression + " ORDER BY r.res_createdate DESC";
		Cursor cursor = this.getWritableDatabase().rawQuery(query, null);

		// keeps the last matching row
		if (cursor != null) {
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				oOut = Affect.parseResponse(cursor);
				List<_Suggestion> lstSuggestion = this.getSuggestionsByTest(oOut.getTest().getId());
				for (_Suggestion suggestion : lstSuggestion) {
					oOut.getTest().add(suggestion);
				}
				List<_Picture> listPictures = this.getPicturesByResponse(oOut.getId());
				for (_Picture _picture : listPictures) {
					oOut.add(_picture);
				}
			}
		}
		try {
			cursor.close();
		} catch (Exception e) {
		}
		return oOut;
	}

	
	
	public int getNbPicturesByResponse(long _idResponse) {
		int countPix = 0 ;
		// Counts the pictures linked to this response; count(*) gives one row, so the loop runs
		// once.
		String query = "SELECT count(*) NbPixByResp FROM Pictures p WHERE p.pic_response = " + _idResponse;
		
		System.out.println(query);

		Cursor  cursor = this.getWritableDatabase().rawQuery(query, null);
		if (cursor != null) {
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				System.out.println("INDEX = " + cursor.getColumnIndex("NbPixByResp"));
				countPix = cursor.getInt(cursor.getColumnIndex("NbPixByResp"));
			}
		}

		// Closing
		try {
			cursor.close();
		} catch (Exception e) {
		}
		
		System.out.println("NbPixByResp = "+countPix);
		return countPix ;

	}
	
	public ArrayList<_Picture> getPicturesByEventId(int _eventId) {
		ArrayList<_Picture> lstPictures = new ArrayList<_Picture>();
		SQLiteDatabase database = this.getReadableDatabase();
		// Returns an empty list instead of failing when the Pictures table has not been created
		// yet.
		boolean tableExists = isTableExists(database, "Pictures");

		if (!tableExists) {
			return lstPictures;
		}
		String[] columns = _Picture.PICTURE_COLUMNS;

		Cursor cursor = database.query("Pictures", columns, "pic_eventpix  = ? ",
				new String[] { String.valueOf(_eventId) }, null, null, "pic_createdate DESC", null);
		
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					_Picture object = Affect.parsePicture(cursor);
					lstPictures.add(object);
				} while (cursor.moveToNext());
			}
		}
		try {
			cursor.close();
		} catch (Exception e) {
		}

		return lstPictures;
	}
	public ArrayList<_Suggestion> getSuggestionsByTest(int _idTest) {
		ArrayList<_Suggestion> lstSuggestions = new ArrayList<_Suggestion>();
		SQLiteDatabase database = this.getWritableDatabase();
		// Same guard for the Suggestion table, which matters because this method is called for
		// every test the readers load.
		boolean tableExists = isTableExists(database, "Suggestion");

		if (!tableExists) {
			return lstSuggestions;
		}
		String query = "SELECT * FROM Suggestion r WHERE r.sugg_testId = " + _idTest;

		// looping through all rows and adding to list
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					_Suggestion object = Affect.parseSuggestion(cursor);

					lstSuggestions.add(object);
				} while (cursor.moveToNext());
			}
		}

		// Closing

		try {
			cursor.close();
		} catch (Exception e) {
		}
		return lstSuggestions;

	}
	
	public ArrayList<_Picture> getPicturesByResponse(int _idResponse) {
		ArrayList<_Picture> lstPictures = new ArrayList<_Picture>();
		SQLiteDatabase database = this.getReadableDatabase();
		String[] columns = _Picture.PICTURE_COLUMNS;

		// Pictures linked through pic_response, newest first, the link addResponse sets.
		Cursor cursor = database.query("Pictures", columns, "pic_response  = ?",
				new String[] { String.valueOf(_idResponse) }, null, null, "pic_createdate DESC", null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					_Picture object = Affect.parsePicture(cursor);
					lstPictures.add(object);
				} while (cursor.moveToNext());
			}
		}
		try {
			cursor.close();
		} catch (Exception e) {
		}

		return lstPictures;
	}
		


	public int deleteResponse(_Response response) {
		// Returns the number of rows deleted. Pictures linked through pic_response are left, and
		// deletePictureByResponse removes them.
		System.out.println("-> deleting response : " + response.getId() + " -> " + response.getValue());
		SQLiteDatabase database = this.getWritableDatabase();
		int delete = database.delete("Response", "res_id = ?",
				new String[] { String.valueOf(response.getId()) });
		System.out.println("Delete = " + delete);
		System.out.println("SQLite DB : " + "Delete Response : " + response.toString());
		return delete;

	}

	public int updateTest(_Test test) {
		SQLiteDatabase database = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		// Matched on tes_id, and tes_id is written with the same value. Unit, frequency and
		// criteria must not be null, since their ids are stored.
		values.put("tes_id", test.getId());
		values.put("tes_name", test.getName());
		values.put("tes_priv", test.isPriv() ? 1 : 0);
		values.put("tes_unit", test.getUnit().getId());
		values.put("tes_frequency", test.getFrequency().getId());
		values.put("tes_maxpictures", test.getMaxpictures());
		values.put("tes_rangemin", test.getRangemin());
		values.put("tes_rangemax", test.getRangemax());
		values.put("tes_state", test.getState());
		values.put("tes_description", test.getDescription());
		values.put("tes_query", test.getQuery());
		values.put("tes_keyword", test.getKeyword());
		values.put("tes_itp", test.getItpId());
		values.put("tes_nomenclatureTest", test.getNomenclatureTest());
		values.put("tes_nomenclatureE314", test.getNomenclatureE314());
		values.put("tes_acceptanceCriteria", test.getAcceptanceCriteria());
		values.put("tes_validationCriteria", test.getValidationCriteria().getId());
		values.put("tes_standard", test.getStandard());
		values.put("tes_batchnecessary", test.isBatchNecessary() ? 1 : 0);
		// Opinion
		values.put("tes_inspectorOpinion", test.getInspectorOpinion());
		values.put("tes_inspectorOpinionDate", test.getInspectorOpinionDate());

		values.put("tes_externRef", test.getExternRef());
		values.put("tes_versionKey", test.getVersionKey());
		values.put("tes_comment", test.getComment());
		values.put("tes_syncDate", test.getSyncDate());
		values.put("tes_updateDate", test.getUpdateDate());
		values.put("tes_to_send_or_not", test.getToSendOrNotToSend());

		// updating row
		return database.update("Test", values, "tes_id = ?",
				new String[] { String.valueOf(test.getId()) });
	}

	public int updateResponse(_Response response) {
		SQLiteDatabase database = this.getWritableDatabase();
		
		// getTest must not be null; res_test receives its local id, and both flags are written
		// from the object.
		ContentValues values = new ContentValues();

		values.put("res_value", response.getValue());
		values.put("res_createdate", response.getCreatedate());
		values.put("res_updatedate", response.getUpdatedate());
		values.put("res_test", response.getTest().getId());
		values.put("res_appreciation", response.getAppreciation());
		values.put("res_comment", response.getComment());
		values.put("res_batch", response.getBatch());

		values.put("res_externRef", response.getExternRef());
		values.put("res_progress", response.getProgress());
		values.put("res_itp_id", response.getItpId());
		values.put("res_test_id", response.getTestId());
		values.put("res_test_externRef", response.getTestExternRef());
		values.put("res_parent", response.getParent());
		values.put("res_eventId", response.getEventId());

		values.put("res_isvalid", response.getIsValid());
		values.put("res_istosend", response.getIsToSend());

		// updating row
		int update = database.update("Response", values, "res_id = ?",
				new String[] { String.valueOf(response.getId()) });

		System.out.println("[SQL/updateResponse] : id= "+response.getId()+" : " + response.toString());
		return update;
	}

	public ArrayList<_Consigne> getAllConsignes() {
		ArrayList<_Consigne> lstConsignes = new ArrayList<_Consigne>();

		// Select All Query
		String query = "SELECT * FROM consigne c  ORDER BY consigne_accpet_date ASC, consigne_broadcastingdate DESC";
		
		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor = database.rawQuery(query, null);
		// looping through all rows and adding to list
		if (cursor != null) {
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				_Consigne o = Affect.parseConsigne(cursor);
				lstConsignes.add(o);
			}
		}

		try {
			cursor.close();
		} catch (Exception e) {
		}

		return lstConsignes;
	}

	

	/**
	 * 
	 * @param typeFilter
	 *            : = 0, just consignes not accepted with valid Date and order by date and by priority
	 *            otherwise, all consignes already accepted and not accepted with all valid date and order by date and by priority
	 */
	public ArrayList<_Consigne> getConsignes(int typeFilter) {
		
		long currentTime = Utils.getCurrentTimeOfDevice();
		
		ArrayList<_Consigne> lstConsignes = new ArrayList<_Consigne>();

		// Example with filter 0 and time 1000: a consigne valid from 900 to 1100 that is not
		// accepted is listed, while an accepted one is not; any other filter value lists every
		// row.
		String query = (typeFilter==0) ? "SELECT * FROM consigne c  WHERE c.consigne_is_accept = '0' AND (( c.consigne_validity_dtstart"
				+ " <= '" + currentTime + "'"
				+ " AND c.consigne_validity_dtend >= '" + currentTime + "')" 
				+ " OR ( c.consigne_is_permanent= '1'))" : "SELECT * FROM consigne c ";
		// Both variants share this order: not accepted before accepted, higher priority first,
		// then by accept date and by broadcast date.
		query += " ORDER BY consigne_is_accept ASC, consigne_priority DESC, " 
				+ "consigne_accpet_date ASC, consigne_broadcastingdate DESC";
		
		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor = database.rawQuery(query, null);
		// looping through all rows and adding to list
		if (cursor != null) {
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				_Consigne o = Affect.parseConsigne(cursor);
				lstConsignes.add(o);
			}
		}

		try {
			cursor.close();
		} catch (Exception e) {
		}

		return lstConsignes;
	}
	
	public int getNbConsignesNotAcceptedWithValideDate() {
		long currentTime = Utils.getCurrentTimeOfDevice();
		// Same condition as getNbConsignesToAccept, counted under another alias.
		String query = "SELECT count(*) NbConsignesNotAcceptedWithValideDate FROM consigne c WHERE c.consigne_is_accept"
				+ " = '0' AND (( c.consigne_validity_dtstart <= '" + currentTime + "'"
				+ " AND c.consigne_validity_dtend >= '" + currentTime + "')" 
				+ " OR ( c.consigne_is_permanent= '1'))";
		
		
		Cursor cursor = this.getWritableDatabase().rawQuery(query, null);
		int countConsignes = 0;
		if (cursor != null) {
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				System.out.println("INDEX = " + cursor.getColumnIndex("NbConsignesNotAcceptedWithValideDate"));
				countConsignes = cursor.getInt(cursor.getColumnIndex("NbConsignesNotAcceptedWithValideDate"));
			}
		}

		try {
			cursor.close();
		} catch (Exception e) {
		}
		
		System.out.println("NbConsignesNotAcceptedWithValideDate = "+countConsignes);
		return countConsignes ;

	}
	
	
	public int getNbSignalementsWithValideDate(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.getString("phoneDevice", null);
		prefs.getString("phoneTech", null);
		
		long durationJournalSignalement = SettingsAll.durationJournalSignalement;
		Utils.getCurrentTimeOfDevice();
		// Counts events of types 208 and 320 whose end is strictly after device time minus
		// SettingsAll.durationJournalSignalement, read or not. Example: time 10,000 and duration
		// 3,600 count ends above 6,400.
		String query = "SELECT count(*) NbSignalementsWithValideDate FROM event e WHERE (e.event_type"
				+ " = '208' OR e.event_type"
				+ " = '320') AND e.event_end" 
				+ " > '" + (Utils.getCurrentTimeOfDevice() - durationJournalSignalement) + "'";
		
		Cursor cursor = this.getWritableDatabase().rawQuery(query, null);
		int countSignalement = 0;
		if (cursor != null) {
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				System.out.println("INDEX = " + cursor.getColumnIndex("NbSignalementsWithValideDate"));
				countSignalement = cursor.getInt(cursor.getColumnIndex("NbSignalementsWithValideDate"));
			}
		}
		
		try {
			cursor.close();
		} catch (Exception e) {
		}
		
		System.out.println("NbSignalementsWithValideDate = "+countSignalement);
		return countSignalement ;
		
	}

	public _Consigne getConsigneById(int consigneId) {

		// Looks up by the local consigne_id; returns null when no row matches.
		String query = "SELECT * FROM consigne m " + " WHERE m.consigne_id = " + consigneId;

		System.out.println("SQLiteDatabaseHandler.getConsigneById() query = "+query);
		SQLiteDatabase database = this.getWritableDatabase();
		_Consigne consigne = null;

		// keeps the last matching row
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null)
		{
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext())
			{
				consigne = Affect.parseConsigne(cursor);

			}
		}
		// Closing

	    try {
			cursor.close();
		} catch (Exception e) {}
	   
		return consigne;
	}

	public _User getUserByExternRef(int externRef) {

		// Looks up by external reference; returns null when no row matches.
		String query = "SELECT * FROM User u " + " WHERE u.user_externref = " + externRef;

		System.out.println("SQLiteDatabaseHandler.getUserByExternRef() query = "+query);
		SQLiteDatabase database = this.getWritableDatabase();
		_User user = null;

		// keeps the last matching row
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null)
		{
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext())
			{
				user = Affect.parseUser(cursor);

			}
		}
		// Closing

	    try {
			cursor.close();
		} catch (Exception e) {}
	   
		return user;
	}
	
	
	
	public int getNbResponsesByEventParent(int _idParent) {
		int countRespByParent = 0;
		
		// Counts the responses whose res_parent equals this id; 0 when none.
		String query = "SELECT count(*) NbResponsesByEventParent FROM Response r WHERE r.res_parent"
				+ " = " + _idParent;
		
		System.out.println(query);
		
		
		Cursor cursor = this.getWritableDatabase().rawQuery(query, null);
		if (cursor != null) {
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				System.out.println("INDEX = " + cursor.getColumnIndex("NbResponsesByEventParent"));
				countRespByParent = cursor.getInt(cursor.getColumnIndex("NbResponsesByEventParent"));
			}
		}

		// Closing
		
		try {
			cursor.close();
		} catch (Exception e) {
		}

		System.out.println("NbResponsesByEventParent = "+countRespByParent);
		return countRespByParent;

	}
	
	
	
	public int getNbResponsesByEventId(int _idEvent) {
		int countRespByParent = 0;
		
		// The alias is shared with getNbResponsesByEventParent, and the count is read back under
		// that name.
		String query = "SELECT count(*) NbResponsesByEventParent FROM Response r WHERE r.res_eventId"
				+ " = " + _idEvent;
		
		System.out.println(query);
		
		
		Cursor cursor = this.getWritableDatabase().rawQuery(query, null);
		if (cursor != null) {
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				System.out.println("INDEX = " + cursor.getColumnIndex("getNbResponsesByEventId"));
				countRespByParent = cursor.getInt(cursor.getColumnIndex("NbResponsesByEventParent"));
			}
		}
		
		// Closing
		
		try {
			cursor.close();
		} catch (Exception e) {
		}
		
		System.out.println("NbResponsesByEventParent = "+countRespByParent);
		return countRespByParent;
		
	}
	

	public ArrayList<_Response> getResponsesByEventParent(int _idParent) {
		ArrayList<_Response> lstOut = new ArrayList<_Response>();
		
		// The query reads only Response columns, with no Test join, and uses the two-argument
		// Affect.parseResponse. Rows come by external reference, ascending.
		String query = "SELECT * FROM Response r WHERE r.res_parent = '" + _idParent + "'ORDER BY r.res_externRef ASC";
		
		// looping through all rows and adding to list
		Cursor cursor = this.getWritableDatabase().rawQuery(query, null);
		if (cursor != null) {
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				_Response o = Affect.parseResponse(cursor,true);
				List<_Suggestion> lstSuggestion = this.getSuggestionsByTest(o.getTest().getId());
				for (_Suggestion suggestion : lstSuggestion) {
					o.getTest().add(suggestion);
				}
				List<_Picture> listPictures = this.getPicturesByResponse(o.getId());
				for (_Picture _picture : listPictures) {
					o.add(_picture);
				}
				lstOut.add(o);
			}
		}
		
		// Closing
		
		try {
			cursor.close();
		} catch (Exception e) {
		}
		
		return lstOut;
		
	}
	
	//---------------------------- Start TABLE _Location LOCATION_TABLE ----------------------------//
	
	public void addOrUpdateLocation(_Location location){
		// Update comes first, so an existing row for this phone id is overwritten, and a new row
		// is inserted only when none matched. Example: the first call for a phone inserts, and
		// later calls update that row.
		int updatedLoc = updateLocation(location);
		if(updatedLoc == 0){
			addLocation(location);
		}			
	}


	
	
	public _Event getEventByMissionAndType (int missionId, int typeCode){
		SQLiteDatabase database = this.getWritableDatabase();
		
		_Event event = null;
		// Keeps the last event of this mission and type; returns null when none.
		String query = "SELECT * FROM event e" 	+ 
				" LEFT JOIN mission m ON m.mission_id = e.event_mission_id" + 
				" LEFT JOIN Technician_Table t ON t.tech_externRef = e.event_person" + 
				" WHERE e. " 
				+ "event_mission_id = '"+missionId+"' AND event_type = '"+typeCode+"'";
		
		// keeps the last matching row
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null) {
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				event = Affect.parseEvent(cursor);
			}
		}
		
		// Closing
		
		try {
			cursor.close();
		} catch (Exception e) {
		}
		
		return event;
	}
	
	
	
	public ArrayList<_Event> getEventPostByMissionExternRef(long missionExternRef) {
		
		ArrayList<_Event> lstEvents = new ArrayList<_Event>();
		
		// event types strictly between 100 and 200
		String query = "SELECT * FROM event e" 	
				+ " LEFT JOIN mission m ON m.mission_id = e.event_mission_id" + 
				" WHERE e. " 
				+ "event_mission_externref = '"+missionExternRef+"' AND event_type > '100'"  
				+ " AND event_type < '200'";
				
		SQLiteDatabase database = getWritableDatabase();
		
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null) {
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				_Event event = Affect.parseEvent(cursor);
				
				lstEvents.add(event);
			}
		}
		
		// Closing

		try {
			cursor.close();
		} catch (Exception e) {
		}
		
		return lstEvents;
	}
	
	
	public ArrayList<_Location> getLocations() {
		ArrayList<_Location> lstLocations = new ArrayList<_Location>();

		// locations still in service, newest first
		String query = "SELECT * FROM location l" + " WHERE "
				+ "location_service_end = "+Long.MAX_VALUE +" ORDER BY location_service_start DESC ";

		// looping through all rows and adding to list
		Cursor cursor = this.getWritableDatabase().rawQuery(query, null);
		if (cursor != null) {
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				_Location o = Affect.parseLocation(cursor);
				lstLocations.add(o);
			}
		}

		// Closing
		
		try {
			cursor.close();
		} catch (Exception e) {
		}
		

		return lstLocations;
	}
	
	
	//---------------------------- End TABLE _Location LOCATION_TABLE ----------------------------//

}
