package fr.seltetix.supervisionagent.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import fr.seltetix.supervisionagent.obj.toolkit._Address;
import fr.seltetix.supervisionagent.obj.toolkit._Consigne;
import fr.seltetix.supervisionagent.obj.toolkit._ConsignePhone;
import fr.seltetix.supervisionagent.obj.toolkit._ConsigneRequest;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._FrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._ITPType;
import fr.seltetix.supervisionagent.obj.toolkit._Location;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Project;
import fr.seltetix.supervisionagent.obj.toolkit._Tag;
import fr.seltetix.supervisionagent.obj.toolkit._ValidationEvent;

public class SQLiteDatabaseHandler extends SQLiteOpenHelper {

    /* Mission */
    // Update an existing mission
    public int updateMission(_Mission mission) {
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
        values.put("event_person", event.getPerson().getExternRef());
        values.put("event_duration", event.getDuration());
        values.put("event_tiers", event.getTiers());
        values.put("event_address", event.getAddress().getId());
        values.put("event_duree_tache", event.getDureeTache());
        values.put("event_duree_fact", event.getDureeFact());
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
                addOrUpdatePicture(((_Picture) event.getPictures().get(k)).getName(), (_Picture) event.getPictures().get(k));
        System.out.println("[SQL/updateEvent] : id= " + event.getId() + " : " + event.toString());
        return i;
    }

    // Update the version key and extern ref of an existing event and mark it to send
    public int updateEventLight(_Event event) {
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
                addOrUpdatePicture(((_Picture) event.getPictures().get(k)).getName(), (_Picture) event.getPictures().get(k));

        System.out.println("[SQL/updateEvent] : id= " + event.getId() + " : " + event.toString());

        return i;
    }

    // Update an existing event Validation
    public int updateValidationEvent(_ValidationEvent eventValidation) {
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
        String requestExist = "SELECT * FROM mission" +
                " WHERE mission_externref = " + "'" + externRef + "'";

        System.out.println("SQLite addOrUpdateMission : " + requestExist);

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursorMission = db.rawQuery(requestExist, null);
        _Mission _mission = null;
        if (cursorMission != null && cursorMission.moveToFirst()) {
            do {
                _mission = Affect.parseMission(cursorMission);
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
        return _mission;
    }


}
