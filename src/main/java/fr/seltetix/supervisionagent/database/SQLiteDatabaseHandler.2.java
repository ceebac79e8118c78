package fr.seltetix.supervisionagent.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import fr.seltetix.supervisionagent.obj.toolkit._Address;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._ITPType;
import fr.seltetix.supervisionagent.obj.toolkit._Inspector;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Project;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.obj.toolkit._Tag;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.obj.toolkit._Tiers;
import fr.seltetix.supervisionagent.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionagent.obj.toolkit._ValidationEvent;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;

import java.io.File;

// Local SQLite storage. The add* methods fill a ContentValues set from an object,
// insert it into its table and store the new row id on the object.
public class SQLiteDatabaseHandler extends SQLiteOpenHelper {

    public void createConsigneRequestTable() {
        String CREATE_MISSION_TABLE = "CREATE TABLE IF NOT EXISTS consigne_request ( "
                + "consigne_request_id INTEGER PRIMARY KEY AUTOINCREMENT, consigne_request_begin INTEGER, consigne_request_title TEXT, consigne_request_description TEXT, "
                + "consigne_request_entrydate_min INTEGER, consigne_request_entrydate_max INTEGER, consigne_request_priority_min INTEGER, "
                + "consigne_request_priority_max INTEGER, consigne_request_type_min INTEGER, consigne_request_type_max INTEGER, consigne_request_recursive INTEGER, "
                + "consigne_request_size INTEGER, consigne_request_validity_dtstart_min INTEGER, consigne_request_validity_dtstart_maw INTEGER, "
                + "consigne_request_validity_dtend_min INTEGER, consigne_request_validity_dtend_max INTEGER )";
        getWritableDatabase().execSQL(CREATE_MISSION_TABLE);
    }

    public void addInspector(_Inspector inspector) {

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

        long id = db.insert("Inspector", null, values);
        inspector.setId((int) id);
    }

    public void addTechnician(_Technician technician) {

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

        long id = db.insert("Technician_Table", null, values);
        technician.setId((int) id);

        if (!technician.getPhoto().equals("")) {
            // download the photo and build a picture object for the technician
            ToolkitManager.getInstance().downloadPicture(technician.getPhoto());
            _Picture picturetech = new _Picture();
            picturetech.setTechnicianPix(technician.getId());
            picturetech.setName(technician.getPhoto());

            picturetech.setPath(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).getPath()
                            + File.separator +
                            picturetech.getName());
        }

    }

    public _Tiers addTiers(_Tiers tiers) {
        _Tiers tiers_old;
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

        long result = db.insert("mission", null, values);
        mission.setId((int) result);
        System.out.println("[SQL/addMission] Result = " + result + " - id= " + mission.getId() + " -> " + mission.toString());
    }

    public void addEvent(_Event event) {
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
        values.put("event_person", event.getPerson() == null ? 0 : event.getPerson().getExternRef());
        values.put("event_istosend", event.getIsToSend());
        values.put("event_duration", event.getDuration());
        values.put("event_tiers", event.getTiers());
        values.put("event_address", event.getAddress().getId());
        values.put("event_duree_tache", event.getDureeTache());
        values.put("event_duree_fact", event.getDureeFact());
        values.put("event_isvalid", event.getIsValid());
        values.put("event_mt_ndf", event.getMtNDF());
        values.put("event_latitude", event.getLatitude());
        values.put("event_longitude", event.getLongitude());
        values.put("event_responsetopost", event.isResponseToPost());
        values.put("event_isbroadcasted", event.isBroadcasted());
        values.put("event_idtech", event.getTechId());
        //Gérer les tâches filles
        values.put("event_parentid", event.getParentId());
        values.put("event_parentexternref", event.getParentExternRef());
        values.put("event_isread", event.isRead());

        // Store the validation first so the event row can reference it
        _ValidationEvent validationEvent = event.getValidation();
        if (event.getValidation() != null) {
            this.addValidationEvent(validationEvent);
            values.put("event_validation", Long.valueOf(validationEvent.getId()));
        }
        SQLiteDatabase db = this.getWritableDatabase();
        long id = db.insert("event", null, values);
        event.setId((int) id);
        if (event.getPictures() != null) {
            for (int i = 0; i < event.getPictures().size(); i++) {
                this.addPicture(event.getPictures().get(i));
            }

        }

    }

    // Check non duplicate entries
    private void addItpsToEvnmtItp(_Event event) {
        System.out.println("SqliteDatabaseHandler.addItpsToEvnmtItp");

        deleteItpsFromEventItp(event);

        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < event.getTestsPlanId().size(); i++) {
            ContentValues values = new ContentValues();
            System.out.println("INSERTION TABLE : evnmt_itp");
            values.put("evnmt_itp_id_event", event.getId());
            System.out.println("event.get(id) : " + event.getId());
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
            if (validationEvent.getPicture().getId() > 0) {
                System.out.println("VALIDATIONEvent picture : " + validationEvent.getPicture());
                addPicture(validationEvent.getPicture());
            }
        }
    }

    public void addAddress(_Address address) {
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

        long id = db.insert("address", null, values);
        // Set address id and save into local db
        address.setId((int) id);
        if (!address.getTag().equals("")) {
            _Tag tag = new _Tag();
            tag.setCode(address.getTag());
            tag.setElementId(address.getId());
            tag.setTableName("address");
            addTag(tag, address);
        }
    }

    public void addTag(_Tag tag, _Address address) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("tag_code", tag.getCode());
        values.put("tag_element_id", Long.valueOf(tag.getElementId()));

        values.put("tag_tablename", tag.getTableName());

        long id = db.insert("tag", null, values);
        // Store the new tag row id on the address
        address.setId((int) id);

    }


    public void addProject(_Project projet) {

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
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("itp_type_des", itpType.getDes());
        values.put("itp_type_extern_ref", itpType.getExternRef());
        values.put("itp_type_materiel", (itpType.isArticle() ? 1 : 0));
        values.put("itp_type_personnel", (itpType.isTechnician() ? 1 : 0));
        values.put("itp_type_mission", (itpType.isMission() ? 1 : 0));

        long result = db.insert("itpType", null, values);
        itpType.setId(result);
        System.out.println("[SQL/addItpType] Result = " + result + " - itpType -> " + itpType.toString());
    }

    public void addTypeEvent(_TypeEvent typeEvent) {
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
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("tes_name", test.getName());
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
                pix.setResponsePix(response.getId());
                this.addPicture(pix);
            }
        }
    }

}
