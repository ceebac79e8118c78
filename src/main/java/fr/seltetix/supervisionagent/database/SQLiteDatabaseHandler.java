package fr.seltetix.supervisionagent.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import fr.seltetix.supervisionagent.util.SupervisionAgentApp;

public class SQLiteDatabaseHandler extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "supervisionAgentDatabase";

    private static SQLiteDatabaseHandler instance = null;

    private SQLiteDatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static SQLiteDatabaseHandler getInstance(Context c) {
        if (instance == null) {
            instance = new SQLiteDatabaseHandler(SupervisionAgentApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public void dropTable(String tb) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + tb);
    }

    boolean isTableExists(SQLiteDatabase db, String tableName) {
        if (tableName == null || db == null || !db.isOpen()) {
            return false;
        }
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
        return count > 0;
    }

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

    public void dropAllDatasDatabase() {
        dropResponseTable();
        dropMissionTable();
        dropEventTable();
    }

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
    }

    public void createDatasDatabase() {
        createResponseTable();
        createMissionTable();
        createEventTable();
    }

    public void resetAllDatabase() {
        dropAllDatabase();
        createAllDatabase();
    }

    //Drop table
    public void dropInspectorTable() { //Delete Inspector table
        String TABLE_NAME = "Inspector";
        dropTable(TABLE_NAME);
    }

    public void dropTechnicianTable() { //Delete Technician table
        String TABLE_NAME = "Technician_Table";
        dropTable(TABLE_NAME);
    }

    public void dropTiersTable() {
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
        String TABLE_NAME = "Pictures";
        dropTable(TABLE_NAME);
    }

    public void dropTagTable() {
        String TABLE_NAME = "tag";
        dropTable(TABLE_NAME);
    }

    public void dropFrameGpsTable() {
        String TABLE_NAME = "frame_gps";
        dropTable(TABLE_NAME);
    }

    public void dropItpTypeTable() {
        String TABLE_NAME = "itpType";
        dropTable(TABLE_NAME);
    }

    public void dropEventTypeTable() {
        String TABLE_NAME = "typeevent";
        dropTable(TABLE_NAME);
    }

    public void dropEventItpTable() {
        String TABLE_NAME_EVENT = "evnmt_itp";
        dropTable(TABLE_NAME_EVENT);
    }

    public void dropConsigneMobileTable() {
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
        String CREATE_TIERS_TABLE = "CREATE TABLE IF NOT EXISTS Client ( "
                + "tiers_id INTEGER PRIMARY KEY AUTOINCREMENT, tiers_name TEXT, tiers_externRef INTEGER,"
                + "tiers_versionKey TEXT,tiers_codeTiers TEXT, tiers_codeTiersParent TEXT" + ")";
        db.execSQL(CREATE_TIERS_TABLE);
    }

    // Create Mission Table
    public void createMissionTable() {
        SQLiteDatabase db = this.getWritableDatabase();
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
        String CREATE_EVENT_ITP = "CREATE TABLE IF NOT EXISTS evnmt_itp  (  ID INTEGER PRIMARY KEY AUTOINCREMENT, evnmt_itp_id_event  INTEGER , evenmt_itp_id_itp INTEGER, evnmt_itp_progress INTEGER )";
        db.execSQL(CREATE_EVENT_ITP);
        System.out.println("SQLite DB : creation event_itp");
    }

    //Create Validation Event Table
    public void createValidationEventTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        String CREATE_EVENT_VALID_TABLE = "CREATE TABLE IF NOT EXISTS eventValidation ( "
                + "evnt_valid_id INTEGER PRIMARY KEY AUTOINCREMENT, evnt_valid_name TEXT, "
                + "evnt_valid_date INTEGER, evnt_valid_idtech INTEGER, evnt_valid_comment TEXT " + ")";
        db.execSQL(CREATE_EVENT_VALID_TABLE);
    }

    //Create Address Table
    public void createAddressTable() {
        SQLiteDatabase db = this.getWritableDatabase();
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
        String CREATE_TAG_TABLE = "CREATE TABLE IF NOT EXISTS tag ( "
                + "tag_id INTEGER PRIMARY KEY AUTOINCREMENT, tag_code TEXT, "
                + "tag_element_id INTEGER, tag_tablename TEXT " + ")";
        db.execSQL(CREATE_TAG_TABLE);
    }

    //Create Project Table
    public void createProjectTable() {
        SQLiteDatabase db = this.getWritableDatabase();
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
        String CREATE_ITP_TABLE = "CREATE TABLE IF NOT EXISTS ITP ( "
                + "itp_id INTEGER PRIMARY KEY AUTOINCREMENT, itp_name TEXT, "
                + "itp_project INTEGER, itp_commentStart TEXT, itp_commentEnd TEXT, "
                + "itp_dateSync INTEGER, itp_dateUpdate INTEGER,itp_externRef INTEGER,"
                + "itp_versionKey TEXT,itp_type INTEGER,itp_progress INTEGER)";
        db.execSQL(CREATE_ITP_TABLE);
    }

    public void createITPTypeTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        String CREATE_ITP_TYPE_TABLE = "CREATE TABLE IF NOT EXISTS itpType ( "
                + "itp_type_id INTEGER PRIMARY KEY AUTOINCREMENT, itp_type_extern_ref INTEGER, "
                + "itp_type_des TEXT, itp_type_materiel INTEGER,itp_type_personnel INTEGER,"
                + "itp_type_mission INTEGER)";
        db.execSQL(CREATE_ITP_TYPE_TABLE);
        System.out.println("SQLite DB : creation itpType");
    }

    public void createTypeEventTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        String CREATE_TYPEEVENT_TABLE = "CREATE TABLE IF NOT EXISTS typeevent ( "
                + "typeevent_id INTEGER PRIMARY KEY AUTOINCREMENT, typeevent_externref INTEGER, "
                + "typeevent_name TEXT, typeevent_ref TEXT, typeevent_user INTEGER " + ")";
        db.execSQL(CREATE_TYPEEVENT_TABLE);
    }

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
        String CREATE_UNIT_TABLE = "CREATE TABLE IF NOT EXISTS Unit ( "
                + "uni_id INTEGER PRIMARY KEY AUTOINCREMENT, uni_name TEXT, uni_abbreviation TEXT,"
                + "uni_datatype TEXT,uni_precision INTEGER,uni_externRef INTEGER)";
        db.execSQL(CREATE_UNIT_TABLE);
    }

    //Create User Table
    public void createUserTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        String CREATE_USER_TABLE = "CREATE TABLE IF NOT EXISTS User ( "
                + "user_id INTEGER PRIMARY KEY AUTOINCREMENT, user_externref INTEGER,"
                + "user_login TEXT,user_firstname TEXT,user_lastname TEXT)";
        db.execSQL(CREATE_USER_TABLE);
    }

    //Create ValidationCriteira Table
    public void createValidationCriteriaTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        String CREATE_VALIDATIONCRITERIA_TABLE = "CREATE TABLE IF NOT EXISTS ValidationCriteria ( "
                + "vc_id INTEGER PRIMARY KEY AUTOINCREMENT, vc_name TEXT,"
                + "vc_description TEXT,vc_externRef INTEGER,vc_allOK INTEGER,"
                + "vc_avgOK INTEGER,vc_oneOK INTEGER)";
        db.execSQL(CREATE_VALIDATIONCRITERIA_TABLE);
    }

    //Create Frequency Table
    public void createFrequencyTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        String CREATE_FREQUENCY_TABLE = "CREATE TABLE IF NOT EXISTS Frequency ( "
                + "fre_id INTEGER PRIMARY KEY AUTOINCREMENT, fre_name TEXT,"
                + "fre_externRef INTEGER)";
        db.execSQL(CREATE_FREQUENCY_TABLE);
    }

    public void createSuggestionTable() {
        String TABLE_NAME = "Suggestion";
        SQLiteDatabase db = this.getWritableDatabase();
        String CREATE_SUGGESTION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " ( " + "sugg_id INTEGER PRIMARY KEY AUTOINCREMENT, sugg_name TEXT, sugg_testId INTEGER,"
                + "sugg_stateId INTEGER)";
        db.execSQL(CREATE_SUGGESTION_TABLE);
    }

    public void createPictureTable() {
        String TABLE_NAME = "Pictures";
        SQLiteDatabase db = this.getWritableDatabase();
        System.out.println("CREATE TABLE IF NOT EXISTS Pictures ( pic_id INTEGER PRIMARY KEY AUTOINCREMENT, pic_name TEXT, pic_path TEXT,pic_test INTEGER," +
                "pic_createdate INTEGER,pic_externRef INTEGER, pic_favorite INTEGER,pic_articlepix INTEGER, pic_techpix INTEGER, " +
                "pic_eventpix INTEGER, pic_response INTEGER,pic_mvtpix INTEGER, pic_signpix INTEGER, pic_consignpix INTEGER, " +
                "pic_istosend INTEGER, pic_orientation INTEGER, pic_width INTEGER, pic_length INTEGER )");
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
        String TABLE_PHONE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( " +
                "phone_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "phone_phoneid TEXT, phone_name TEXT, " +
                "phone_type TEXT" + " )";
        db.execSQL(TABLE_PHONE);
    }

    public void createLocationTable() {
        String TABLE_NAME = "location";
        SQLiteDatabase db = this.getWritableDatabase();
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
        String CREATE_CONSIGNE_MOBILE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_CONSIGNE_MOBILE + " (" +
                " consigne_phone_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " consigne_phone_externref INTEGER," +
                " consigne_phone_phoneid TEXT," +
                " consigne_phone_receipt_date INTEGER," +
                " consigne_phone_read_date INTEGER," +
                " consigne_phone_accept_date INTEGER )";
        db.execSQL(CREATE_CONSIGNE_MOBILE);
    }

}
