/*
 * Static helpers that turn the current row of an Android Cursor into toolkit model objects. Each
 * parse method reads named columns through data(), which returns text, and converts numbers with
 * parseInt, parseLong, parseDouble or parseFloat. Integer flags become booleans by testing for
 * nonzero. Composite parsers such as parseEvent, parseTest, parseITP, parseResponse and
 * parseValidationEvent call other parsers on the same row, so the query must return every prefixed
 * column those parsers read. The caller positions the cursor first, since none of these methods
 * move it. Some parsers swallow errors and return a partly filled object, while the others let the
 * first conversion error propagate.
 */
package fr.seltetix.supervisionagent.database;

import android.database.Cursor;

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

/**
 * Permet d'affecter à partir d'un curseur un object
 */
public class Affect {

    private static String TAG_MONITOR = "Affect";

    /**
     * Récupérer la donnée textuelle sous le nom de la variable dataName
     * @param data curseur
     * @param dataName nom de la donnée
     * @return valeur textuelle dataName
     */
    public static String data(Cursor data, String dataName) {
        // Looks up the column index by name on every call, then returns that column of the current
        // row as text. For SQLite-backed cursors, numeric columns come back as their text form (an
        // INTEGER 42 reads as "42"), which lets the parsers convert them back. A SQL NULL comes
        // back as null: Integer.parseInt and Long.parseLong then throw NumberFormatException, and
        // Double.parseDouble and Float.parseFloat throw NullPointerException. An absent column
        // gives index -1, which getString does not accept as a valid column.
        return data.getString( data.getColumnIndex(dataName) );
    }

    /**
     * Mission de repère : parsé par curseur (depuis une requête sqlLibe)
     * @param data curseur
     * @return mission de repère
     */
    public static _Mission parseMission(Cursor data) {
        // There is no try block, so the first NULL or non-numeric column among the numeric ones
        // aborts the whole parse with an exception instead of falling back to a default.
        _Mission mission = new _Mission();
        mission.setId( Integer.parseInt( data(data,"mission_id") ) );
        mission.setExternRef( Integer.parseInt( data(data,"mission_externref") ) );
        mission.setRefGLPI( Integer.parseInt( data(data,"mission_ref_glpi") ) );
        mission.setName( data(data,"mission_name") );
        // The start, end, due date and early delay columns are read as text and parsed as long
        // integers, so they must hold whole numbers. A value such as "12.5" throws.
        mission.setStart(Long.parseLong(data(data, "mission_start")));
        mission.setEnd(Long.parseLong(data(data, "mission_end")));
        mission.setDueDate(Long.parseLong(data(data, "mission_duedate")));
        mission.setEarlyDelay(Long.parseLong(data(data, "mission_earlydelay")));
        mission.setType(Integer.parseInt(data(data, "mission_type")));
        // The phone id is kept as raw text with no conversion, so NULL passes through as null
        // rather than failing.
        mission.setPhoneId( data(data, "mission_phone_id"));
        mission.setIsToSend( Integer.parseInt( data(data,"mission_istosend") ) );
        mission.setIsValid( Integer.parseInt( data(data,"mission_isvalid") ) );
        mission.setTiersId( Integer.parseInt( data(data,"mission_tiers") ) );
        mission.setSousType( Integer.parseInt( data(data,"mission_soustype") ) );
        mission.setElement( data(data,"mission_element") );
        mission.setVersionKey( data(data,"mission_versionkey") );
        mission.setDescription( data(data,"mission_description") );
        mission.setCateg( Integer.parseInt( data(data,"mission_categ") ) );
        mission.setArticleId( Integer.parseInt( data(data,"mission_article") ) );
        mission.setAddress( Integer.parseInt( data(data,"mission_address") ) );
        mission.setContractId( Integer.parseInt( data(data,"mission_contractid") ) );
        mission.setState( Integer.parseInt( data(data,"mission_state") ) );

        // The responsible technician is only a stub holding the id from mission_responsable. Every
        // other technician field keeps the _Technician defaults, so code that needs a name must
        // load the technician separately.
        _Technician tech = new _Technician();
        tech.setId( Integer.parseInt( data(data, "mission_responsable") ) );
        mission.setResponsable( tech );
        return mission;
    }

    /**
     * Evenement : parsé par curseur (requete sqlLibe)
     * @param data curseur
     * @return évenement
     */
    public static _Event parseEvent(Cursor data) {
        // The fields from event_id to event_isread are required, so any failure among them
        // propagates to the caller. The later blocks for the extern ref and the nested objects are
        // guarded individually, so one failing nested part does not lose the rest of the event.
        _Event event = new _Event();
        event.setId( Integer.parseInt( data(data, "event_id") ) );
        event.setMissionId( Integer.parseInt( data(data, "event_mission_id") ) );
        event.setMissionExternRef( Integer.parseInt( data(data, "event_mission_externref") ) );
        event.setRefGLPI( Integer.parseInt( data(data, "event_ref_glpi") ) );
        event.setDescription( data(data, "event_description") );
        event.setTitle( data(data, "event_title") );
        event.setArticle( data(data, "event_article") );
        event.setStart(Long.parseLong(data(data, "event_start")));
        event.setEnd(Long.parseLong(data(data, "event_end")));
        event.setType(Integer.parseInt(data(data, "event_type")));
        event.setVersionKey( data(data, "event_versionkey") );
        event.setEtat( Integer.parseInt( data(data, "event_etat") ) );
        event.setState( Integer.parseInt( data(data, "event_state") ) );
        event.setPhoneId( data(data, "event_phoneid") );

        // Duration and tiers are stored as text as read, with no conversion, so a NULL in either
        // becomes null rather than an exception.
        event.setDuration( data(data, "event_duration") );
        event.setTiers(data(data, "event_tiers") );
        event.setUser( Integer.parseInt( data(data, "event_user") ) );
        // Both durations are parsed as long. Per the trailing comments they are milliseconds, so
        // one hour is stored as 3600000.
        event.setDureeTache( Long.parseLong(  data(data, "event_duree_tache") ) );    // "Durée de la tache en milliseconds",
        event.setDureeFact( Long.parseLong(  data(data, "event_duree_fact") ) );     // "Durée de facturation en milliseconds"
        event.setIsToSend( Integer.parseInt( data(data, "event_istosend") ) );
        event.setIsValid( Integer.parseInt( data(data, "event_isvalid") ) );
        event.setMtNDF( Double.parseDouble( data(data, "event_mt_ndf") ) );
        event.setLatitude( Double.parseDouble( data(data, "event_latitude") ) );
        event.setLongitude( Double.parseDouble( data(data, "event_longitude") ) );
        // The boolean columns are stored as integers and any nonzero value counts as true. For
        // example, 1 and 2 both give true and 0 gives false, but NULL throws because the text is
        // parsed first.
        event.setResponseToPost(Integer.parseInt(data(data, "event_responsetopost")) != 0);
        event.setBroadcasted(Integer.parseInt(data(data, "event_isbroadcasted")) != 0);
        event.setTechId( Integer.parseInt( data( data, "event_idtech" ) ) );
        event.setParentId( Integer.parseInt( data(data, "event_parentid") ) );
        event.setParentExternRef( Integer.parseInt( data(data, "event_parentexternref") ) );
        event.setRead( Integer.parseInt( data( data, "event_isread" ) ) != 0 );
        // The extern ref is optional. If the column is absent or holds NULL or non-numeric text,
        // the catch logs the problem and stores 0. The column name uses the mixed-case spelling
        // event_externRef, which must match the query alias.
        try{
            event.setExternRef( Integer.parseInt( data(data, "event_externRef" ) ) );
        } catch(Exception e) {
            System.err.println("pas d'externRef");
            event.setExternRef( 0 );
        }

        // The technician is parsed from the same row using its tech_ columns. parseTechnician
        // catches its own failures and returns a placeholder, so the event normally still gets a
        // technician object, possibly the placeholder.
        try{
            event.setPerson( parseTechnician(data) );
        } catch(Exception e) {
            System.err.println("echec du parseTechnician");
        }

        // parseAddress has no internal guard. If any addr_ column is missing, NULL or not numeric,
        // the exception is caught here and the event simply gets no address from this call.
        try{
            event.setAddress(parseAddress(data));
        } catch(Exception e) {
            System.err.println("echec du parseAddress");
        }

        // parseValidationEvent swallows its own errors and always returns an object, so the
        // validation set here may be only partly filled.
        try{
            event.setValidation(parseValidationEvent(data));
        } catch(Exception e) {
            System.err.println("echec du parseEventValidation");
        }

        return event;
    }

    /**
     * Validation d'un évenement: parsé par curseur (depuis une requete sqlLibe)
     * @param data curseur
     * @return validationEvent
     */
    public static _ValidationEvent parseValidationEvent( Cursor data ){
        // Fields are set in order inside a single try. On the first failure the remaining ones are
        // skipped silently and the partly filled object is returned. For example, if
        // evnt_valid_date is NULL, the id and name are kept but the date, technician id, comments
        // and picture are not set.
        _ValidationEvent eventValidation = new _ValidationEvent();
        try{
            eventValidation.setId(Long.parseLong( data(data, "evnt_valid_id")));
            eventValidation.setName((data(data, "evnt_valid_name")));
            eventValidation.setDate(Long.parseLong( data(data, "evnt_valid_date")));
            eventValidation.setTechId( Integer.parseInt( data(data, "evnt_valid_idtech")));
            eventValidation.setComments((data(data, "evnt_valid_comment")));
            // The picture comes from the pic_ columns of the same row. If parsePicture throws,
            // only the picture is missing, because every earlier field has already been set.
            eventValidation.setPicture(parsePicture(data));
        } catch(Exception e) {}
        return eventValidation;
    }

    /**
     * Inspecteur : parsé par curseur (depuis une requete sqlLibe.
     * @param data curseur
     * @return inspecteur
     */
    public static _Inspector parseInspector( Cursor data ){
        // The identity, credential and date fields are required and let exceptions propagate. Only
        // the last connection date is optional.
        _Inspector inspector = new _Inspector();
        inspector.setId( Integer.parseInt( data( data, "ins_id") ) );
        inspector.setTechId( Integer.parseInt( data( data, "ins_tech_id" ) ) );
        inspector.setLastname(  data(data, "ins_lastname") );
        inspector.setFirstname(  data(data, "ins_firstname") );
        inspector.setLogin(  data(data, "ins_login") );
        inspector.setPassword(  data(data, "ins_password") );
        inspector.setTelephone(  data(data, "ins_telephone") );
        // Entry and exit dates are parsed as long, so NULL in either throws NumberFormatException
        // and no inspector is returned.
        inspector.setDateentry(  Long.parseLong( data(data, "ins_dateentry")) );
        inspector.setDateexit(  Long.parseLong( data(data, "ins_dateexit")) );
        inspector.setAccount(  data(data, "ins_account") );
        inspector.setPhoneId(  data(data, "ins_phone_id") );
        try{
            // A missing or NULL last connection date is ignored, and the field keeps whatever
            // default _Inspector gives it.
            inspector.setLastConnectionDate(  Long.parseLong( data(data, "ins_last_dtconnect")) );
        } catch(Exception e) { }
        return inspector;
    }

    /**
     * Techniciens : parsé depuis un curseur (de requete sqlLibe)
     * @param data curseur
     * @return technicien
     */
    public static _Technician parseTechnician(Cursor data ){
        // Never throws from its body. Any failure while reading tech_ columns is replaced by a
        // placeholder identity, so callers such as parseEvent always receive a technician object.
        _Technician technician = new _Technician();
        try{
            System.out.println("parseTechnician()");
            technician.setId( Integer.parseInt( data(data, "tech_id" ) ) );
            technician.setExternRef( Integer.parseInt( data( data, "tech_externRef") ) );
            technician.setFirstname( data(data, "tech_firstname") );
            technician.setName( data(data, "tech_name") );
            technician.setCode( data(data, "tech_code") );
            technician.setAdresse( data(data, "tech_adresse") );
            technician.setTelephone(data(data, "tech_telephone") );
            technician.setEmail(data(data, "tech_email") );
            technician.setLangue( data(data, "tech_langue") );
            technician.setZip( data(data, "tech_zip") );
            technician.setTypTec( Integer.parseInt( data(data, "tech_typtech") ) );
            technician.setClient( data(data, "tech_client")) ;
            technician.setTag( data(data, "tech_tag")) ;
            technician.setEan( data(data, "tech_ean")) ;
            technician.setPermission( Integer.parseInt( data(data, "tech_permission") ) );
            technician.setPhoto( data(data, "tech_photo") );
        } catch(Exception e) {
            // Only the id, extern ref, first name, name and code are overwritten with placeholder
            // values. Any other fields set before the failure keep their parsed values. For
            // example, if tech_typtech is NULL, the address, telephone, email, language and zip
            // parsed just before it remain on the object.
            System.err.println("catch parseTechnician");
            technician.setId(0);
            technician.setExternRef( 0 );
            technician.setFirstname("");
            technician.setName("");
            // The placeholder code is a fixed string, so code that checks for an unresolved
            // technician can compare against it or against id 0.
            technician.setCode("U00000000");
        }

        return technician;
    }

    /**
     * Addresse : parsé depuis un curseur (requête sqlLibe)
     * @param data curseur
     * @return addresse
     */
    public static _Address parseAddress(Cursor data){
        // There is no guard, so the first failing addr_ column throws to the caller. parseEvent
        // catches that case, but direct callers must handle it themselves.
        _Address address = new _Address();
        address.setId(Integer.parseInt(data( data, "addr_id")));
        address.setChantier( data(data, "addr_chantier") );
        address.setCity( data(data, "addr_city") );
        address.setColor( data(data, "addr_color") );
        address.setCountry( data(data, "addr_country") );
        address.setDistrict( data(data, "addr_district") );
        address.setExternRef( Integer.parseInt( data(data, "addr_extRef") ) );
        address.setId( Integer.parseInt( data(data, "addr_id") ) );
        // Latitude and longitude go through Double.parseDouble. A NULL coordinate therefore raises
        // NullPointerException rather than NumberFormatException, so a catch limited to
        // NumberFormatException would not cover it.
        address.setLatitude( Double.parseDouble( data(data, "addr_latitude") ) );
        address.setLongitude( Double.parseDouble( data(data, "addr_longitude") ) );
        address.setName( data(data, "addr_name") );
        address.setNumber( data(data, "addr_number") );
        // Radius, source and type are integers, while state, street, tag, zip and EAN are kept as
        // raw text.
        address.setRadius( Integer.parseInt( data(data, "addr_radius") ) );
        address.setSource( Integer.parseInt(data(data, "addr_source")) );
        address.setState( data(data, "addr_state") );
        address.setStreet( data(data, "addr_street") );
        address.setTag( data(data, "addr_tag") );
        address.setType( Integer.parseInt( data(data, "addr_type") ) );
        address.setVersionKey( data(data, "addr_versionkey") );
        address.setZip( data(data, "addr_zip") );
        address.setEan( data(data, "addr_ean") );
        // The to-send marker is kept as an int, not turned into a boolean, so values other than 0
        // and 1 survive unchanged.
        address.setIsToSend( Integer.parseInt( data(data, "addr_isToSend") ) );
        return address;
    }

    /**
     * Tag : parsé depuis un curseur (de requête sqlLibe)
     * @param data curseur
     * @return tag
     */
    public static _Tag parseTag(Cursor data){
        // Logs each call on standard output before parsing.
        System.out.println("Affect.parseTag()");
        _Tag tag = new _Tag();
        tag.setId( Integer.parseInt( data(data, "tag_id" ) ) );
        tag.setCode( data(data, "tag_code") );
        // The element id is parsed as long, so it accepts values beyond the int range, unlike
        // tag_id, which is parsed as int.
        tag.setElementId( Long.parseLong(data(data, "tag_element_id")) );
        tag.setTableName( data(data, "tag_tablename") );
        return tag;
    }

    /**
     * Clients, maison-mère, etc. : parsé depuis un curseur (de requête sqlLibe)
     * @param data curseur
     * @return client
     */
    public static _Tiers parseTiers(Cursor data){
        // Both tiers codes, the parent code included, are plain text. Only the id and extern ref
        // are numeric and can throw.
        _Tiers tiers = new _Tiers();
        tiers.setId( Integer.parseInt( data(data,"tiers_id") ) );
        tiers.setName( data(data, "tiers_name") );
        tiers.setExternRef( Integer.parseInt( data(data, "tiers_externRef") ) );
        tiers.setVersionKey( data(data, "tiers_versionKey") );
        tiers.setCodeTiers( data(data, "tiers_codeTiers") );
        tiers.setCodeTiersParent( data(data, "tiers_codeTiersParent") );
        return tiers;
    }

    /**
     * Criteres de validation : parse depuis un curseur (de requête sqlLibe)
     * @param data curseur
     * @return criteria de validation
     */
    public static _ValidationCriteria parseValidationCriteria( Cursor data ){
        // Called by parseTest without a guard, so a row used for a test must carry the vc_ columns
        // or the whole test parse fails.
        _ValidationCriteria criteria = new _ValidationCriteria();
        criteria.setId( Long.parseLong( data(data, "vc_id") ) );
        criteria.setName( data(data, "vc_name") );
        criteria.setDescription( data(data, "vc_description") );
        criteria.setExternRef( Integer.parseInt( data(data, "vc_externRef") ) );
        // Each of the three flags is converted on its own (nonzero means true), so the code allows
        // any combination, including all three true or all false.
        criteria.setAllOK( Integer.parseInt( data(data, "vc_allOK") ) != 0 );
        criteria.setAvgOK( Integer.parseInt( data(data, "vc_avgOK") ) != 0 );
        criteria.setOneOK( Integer.parseInt( data(data, "vc_oneOK") ) != 0 );
        return criteria;
    }

    /**
     * Unité : parsé depuis un curseur (de requête sqlLibe)
     * @param data curseur
     * @return unite
     */
    public static _Unit parseUnit( Cursor data ){
        // Called unguarded from parseTest, so the uni_ columns must be present and numeric in test
        // queries. The id is a long while the precision and extern ref are ints.
        _Unit unit = new _Unit();
        unit.setId( Long.parseLong( data(data, "uni_id") ) );
        unit.setName( data(data, "uni_name") );
        unit.setAbbreviation( data(data, "uni_abbreviation") );
        unit.setDatatype( data(data, "uni_datatype") );
        unit.setPrecision( Integer.parseInt( data(data, "uni_precision") ) );
        unit.setExternRef(  Integer.parseInt( data(data, "uni_externRef") ) );
        return unit;
    }

    /**
     * Frequence : parsé depuis un curseur (de requête sqlLibe)
     * @param data curseur
     * @return frequence
     */
    public static _Frequency parseFrequency(Cursor data ){
        // Also called unguarded from parseTest, so the fre_ columns are required wherever tests
        // are parsed.
        _Frequency frequency = new _Frequency();
        frequency.setId( Long.parseLong( data(data, "fre_id") ) );
        frequency.setName( data(data, "fre_name") );
        frequency.setExternRef(  Integer.parseInt( data(data, "fre_externRef") ) );
        return frequency;
    }

    /**
     * ITP: parsé depuis un curseur (de requête sqlLibe)
     * @param data curseur
     * @return itp
     */
    public static _ITP parseITP(Cursor data){
        // The ITP type is read from the itp_type_ columns of the same row. parseITPType never
        // throws, so only the itp_ columns themselves can make this method fail.
        _ITP itp = new _ITP();
        itp.setId( Integer.parseInt( data(data, "itp_id") ) );
        itp.setName( data(data, "itp_name") );
        itp.setProject( Long.parseLong( data(data, "itp_project") ) );
        itp.setCommentStart( data(data, "itp_commentStart") );
        itp.setCommentEnd( data(data, "itp_commentEnd") );
        itp.setDateSync( Long.parseLong( data(data,"itp_dateSync") ) );
        itp.setDateUpdate( Long.parseLong( data(data, "itp_dateUpdate") ) );
        itp.setExternRef(  Integer.parseInt( data(data, "itp_externRef") ) );
        itp.setVersionKey( data(data, "itp_versionKey") );
        // Runs before the progress column is read, so a failure on itp_progress still throws even
        // though the type has already been built.
        itp.setType( parseITPType(data) );
        itp.setProgress( Integer.parseInt( data(data, "itp_progress") ) );
        return itp;
    }

    /**
     * Type d'ITP: parse depuis un curseur (de requête sqlLibe)
     * @param data curseur
     * @return typeitp
     */
    public static _ITPType parseITPType(Cursor data){
        // Fields are set in order inside one try. On failure the rest are silently skipped and the
        // partial type is returned. The three flags come from integer columns where nonzero means
        // true.
        _ITPType type = new _ITPType();
        try{
            type.setId(Integer.parseInt( data( data, "itp_type_id" ) ) );
            type.setExternRef( Integer.parseInt( data(data, "itp_type_extern_ref") ) );
            type.setDes( data(data, "itp_type_des") );
            type.setArticle( Integer.parseInt( data(data, "itp_type_materiel") ) != 0 );
            type.setTechnician( Integer.parseInt( data(data, "itp_type_personnel") ) != 0 );
            type.setMission(  Integer.parseInt( data(data, "itp_type_mission") ) != 0 );
        } catch(Exception e) { }
        return type;
    }

    /**
     * Type d'évènement: parsé depuis un curseur (de requête sqlLibe)
     * @param data curseur
     * @return typeevent
     */
    public static _TypeEvent parseTypeEvent(Cursor data){
        // All fields are required. A NULL id, extern ref or user column throws to the caller.
        _TypeEvent type = new _TypeEvent();
        type.setId( Integer.parseInt( data(data, "typeevent_id") ) );
        type.setExternRef( Integer.parseInt( data(data, "typeevent_externref") ) );
        type.setName( data(data, "typeevent_name") );
        type.setRef( data(data, "typeevent_ref") );
        type.setUser( Integer.parseInt( data(data, "typeevent_user") ) );
        return type;
    }

    /**
     * Frame GPS: parse depuis un curseur (de requête sqlLibe)
     * @param data curseur
     * @return framegps
     */
    public static _FrameGps parseFrameGps( Cursor data ){
        // Logs each call on standard output. There is no guard, so any failing frame_gps_ column
        // propagates.
        System.out.println( "Affect.parseFrameGps()" );
        _FrameGps frameGps = new _FrameGps();
        frameGps.setId( Integer.parseInt( data(data, "frame_gps_id" ) ) );
        frameGps.setPhidDevice( data(data, "frame_gps_phid_device") );
        frameGps.setPhidTechnician( data(data, "frame_gps_phid_technician") );
        frameGps.setDate( Long.parseLong( data(data, "frame_gps_date") ) );
        frameGps.setLongitude( Double.parseDouble( data(data, "frame_gps_longitude") ) );
        frameGps.setLatitude( Double.parseDouble( data(data, "frame_gps_latitude") ) );
        // Bearing, speed and accuracy use Float.parseFloat, while the coordinates and altitude use
        // Double.parseDouble. A NULL in any of them throws NullPointerException and aborts the
        // frame.
        frameGps.setBearing( Float.parseFloat( data(data, "frame_gps_bearing" ) ) );
        frameGps.setSpeed( Float.parseFloat( data(data, "frame_gps_speed") ) );
        frameGps.setBatteryLevel( Integer.parseInt( data(data, "frame_gps_battery") ) );
        frameGps.setAgentId( Integer.parseInt( data(data, "frame_gps_agent_id") ) );
        frameGps.setMissionServiceId( Integer.parseInt( data(data, "frame_gps_mission_service_id") ) );
        frameGps.setProvider( data(data, "frame_gps_provider") );
        frameGps.setAccuracy( Float.parseFloat( data(data, "frame_gps_accuracy") ) );
        frameGps.setAltitude( Double.parseDouble( data(data, "frame_gps_altitude") ) );
        frameGps.setReportId( Integer.parseInt( data(data, "frame_gps_reportid") ) );
        frameGps.setStatus( Integer.parseInt( data(data, "frame_gps_status") ) );
        frameGps.setNbSatellites( Integer.parseInt( data(data, "frame_gps_nbSatellites") ) );
        frameGps.setMissionFreeRoundId( Integer.parseInt( data(data, "frame_gps_mission_freeround_id") ) );
        frameGps.setMissionRapportId( Integer.parseInt( data(data, "frame_gps_mission_rapport_id") ) );
        return frameGps;
    }

    /**
     * Photos :: un curseur est utilisé d'une requete sqlLibe
     * @param data curseur
     * @return picture
     */
    public static _Picture parsePicture(Cursor data){
        // parseValidationEvent calls this on the same row, so those queries must also return the
        // pic_ columns. Most link columns are ints, but the test and sign links are parsed as
        // long.
        _Picture picture = new _Picture();
        picture.setId( Integer.parseInt( data(data, "pic_id") ) );
        picture.setName( data(data, "pic_name") );
        picture.setPath( data(data, "pic_path") );
        picture.setTest( Long.parseLong( data(data, "pic_test") ) );
        picture.setCreatedate( Long.parseLong( data(data, "pic_createdate") ) );
        picture.setResponsePix( Integer.parseInt( data(data, "pic_response") ) );
        picture.setExternRef(  Integer.parseInt( data(data, "pic_externRef") ) );
        // The favorite flag becomes true for any nonzero stored value.
        picture.setFavorite(  Integer.parseInt( data(data, "pic_favorite") ) != 0 );
        picture.setArticlePix( Integer.parseInt( data(data, "pic_articlepix") ) );
        picture.setTechnicianPix( Integer.parseInt( data(data, "pic_techpix") ) );
        picture.setEventPix( Integer.parseInt( data(data, "pic_eventpix") ) );
        picture.setMvtPix( Integer.parseInt( data(data, "pic_mvtpix") ) );
        picture.setSignPix( Long.parseLong( data(data, "pic_signpix") ) );
        picture.setConsignPix( Integer.parseInt( data(data, "pic_consignpix") ) );
        picture.setIsToSend( Integer.parseInt( data(data, "pic_istosend") ) );
        picture.setOrientation( Integer.parseInt( data(data, "pic_orientation") ) );
        return picture;
    }

    /**
     * Test/Field/champs d'une AC parsé depuis un curseur de requête sqlLibe
     * @param data curseur
     * @return test
     */
    public static _Test parseTest(Cursor data){
        // Builds the test, then fills its unit, frequency and validation criteria from the same
        // row by calling parseUnit, parseFrequency and parseValidationCriteria with no guard. The
        // query therefore needs the tes_, uni_, fre_ and vc_ columns together, or the whole parse
        // throws.
        _Test test = new _Test();
        test.setId( Integer.parseInt( data(data, "tes_id") ) );
        test.setName( data(data, "tes_name") );
        // The private flag and the batch flag are stored as integers where nonzero means true. The
        // range bounds are parsed as doubles, so NULL bounds throw NullPointerException.
        test.setPriv( Integer.parseInt(data(data, "tes_priv")) != 0 );
        test.setMaxpictures( Integer.parseInt(data(data, "tes_maxpictures")) );
        test.setRangemin( Double.parseDouble(data(data, "tes_rangemin")) );
        test.setRangemax( Double.parseDouble(data(data, "tes_rangemax")) );
        test.setState( Integer.parseInt(data(data, "tes_state")) );
        test.setDescription( data(data, "tes_description") );
        test.setQuery( data(data, "tes_query") );
        test.setKeyword( data(data, "tes_keyword") );
        test.setItpId( Integer.parseInt( data(data, "tes_itp") ) );
        test.setNomenclatureTest( data(data, "tes_nomenclatureTest") );
        test.setNomenclatureE314( data(data, "tes_nomenclatureE314") );
        test.setAcceptanceCriteria( data(data, "tes_acceptanceCriteria") );
        // These three nested parses run in this order. The first one that throws stops the method,
        // and no partial test is returned.
        test.setUnit( parseUnit(data) );
        test.setFrequency( parseFrequency(data) );
        test.setValidationCriteria( parseValidationCriteria(data) );
        test.setStandard( data(data, "tes_standard") );
        test.setBatchNecessary( Integer.parseInt( data(data, "tes_batchnecessary") ) != 0 );
        test.setInspectorOpinion( Integer.parseInt( data(data, "tes_inspectorOpinion") ) );
        test.setInspectorOpinionDate( Long.parseLong( data( data, "tes_inspectorOpinionDate") ) );
        test.setExternRef( Integer.parseInt(data(data, "tes_externRef")) );
        test.setVersionKey( data(data, "tes_versionKey") );
        test.setComment( data(data, "tes_comment") );
        test.setSyncDate( Long.parseLong( data(data, "tes_syncDate") ) );
        test.setUpdateDate( Long.parseLong( data(data, "tes_updateDate") ) );
        return test;
    }

    /**
     * Reponse (réponse) d'un field présent dans un ITP en paramètre d'un système test.
     * <p>Par exemple, une réponse peut être une boolean d'un résultat si la table est au format Liste d'ITP.
     * Il peut être également un nombre en format QTE ou IMG (pourtant l'image est classé dans une auter table, mais on le réferènce via idRes).
     * </p>
     * @param data curseur
     * @return reponse
     */
    public static _Response parseResponse( Cursor data ){
        // Passes false for noParseTest, so the nested test is parsed as well and the row must
        // carry all the test-related columns.
        return parseResponse( data, false );
    }

    /**
     * Réponse (réponse) d'un field présent dans un ITP en paramètre d'un système test.
     * Paramètre: Cursor data, boolean noParseTest
     * <ul>
     *     <li>noParseTest : défini si on doit parser TEST</li>
     * </ul>
     * <p>la réponse est la réponse pour questionner une distribution d'un QCM.
     * la réponse peut contenir : une action (si c'est une liste  d'itp), une description (si c'est le format qte ou image)...
     * par ailleurs, la réponse s'assoisie fréquemment avec des images (au format webservice, l'objet image est intégré dans cette classe).
     * </p>
     * @param data curseur
     * @param noParseTest parser test (p.ex. image n'a pas de test, c'est sous la relation FK response <--> image)
     * @return reponse
     */
    public static _Response parseResponse( Cursor data, boolean noParseTest ){
        // The res_ fields are required and any failure propagates. The nested test is parsed only
        // when noParseTest is false.
        _Response response = new _Response();
        response.setId( Integer.parseInt( data(data, "res_id") ) );
        response.setValue( data(data, "res_value") );
        response.setCreatedate( Long.parseLong( data(data, "res_createdate") ) );
        response.setUpdatedate( Long.parseLong( data(data, "res_updatedate") ) );
        response.setAppreciation( Integer.parseInt( data(data, "res_appreciation") ) );
        response.setComment( data(data, "res_comment") );
        response.setBatch( data(data, "res_batch") );
        response.setExternRef(  Integer.parseInt( data(data, "res_externRef") ) );
        response.setIsToSend(  Integer.parseInt( data(data, "res_istosend") ) );
        response.setIsValid( Integer.parseInt( data(data, "res_isvalid") ) );
        response.setItpId( Integer.parseInt( data(data, "res_itp_id") ) );
        response.setTestId( Integer.parseInt( data(data, "res_test_id") ) ); // test_id référence id usine et non id système
        response.setTestExternRef( Integer.parseInt( data(data, "res_test_externRef") ) );
        response.setParent( Integer.parseInt( data(data, "res_parent") ) );
        response.setEventId(Integer.parseInt( data(data, "res_eventId") ));

        // With noParseTest true, the tes_, uni_, fre_ and vc_ columns are not read at all, so a
        // query joining responses without tests can use this overload.
        if( !noParseTest ){
            response.setTest( parseTest(data) );
        }

        // Progress is read in both branches, after the optional test step, so res_progress must be
        // present even when the test is skipped.
        response.setProgress(Integer.parseInt( data(data, "res_progress") ) );
        return response;
    }

    /**
     * Suggestion de QCM suivant une réponse.
     * <p>
     * Une QCM s'est réfèré à un état depuis l'application mobile qui est fixé auparavant à trois:
     *      <ul>
     *          <li>0: ni conforme ni non-conforme</li>
     *          <li>1: conforme</li>
     *          <li>2: non-conforme</li>
     *      </ul>
     *  Une suggestion peut ne pas avoir d'associations QCM --> cas si la suggestion désigne la fin d'un sous-test.
     *  Par ailleurs, si une suggestion n'est pas associée à un QCM, c'est qu'on peut terminer logiquement la boucle  d'un QCM
     *  (e.g. suggestion SI(arbre = malade) ALORS continuer vers un nouveau sous-ensemble des QCMs (électricité)
     * </p>
     * @param data curseur
     * @return suggestion
     */
    public static _Suggestion parseSuggestion(Cursor data){
        // The state is read from sugg_stateId as a long, and the test id is also a long. All four
        // columns are required and no default is applied.
        _Suggestion suggestion = new _Suggestion();
        suggestion.setId(Integer.parseInt(data(data, "sugg_id")));
        suggestion.setName(data(data, "sugg_name"));
        suggestion.setTestId(Long.parseLong(data(data, "sugg_testId")));
        suggestion.setState(Long.parseLong(data(data, "sugg_stateId")));
        return suggestion;
    }

    /**
     * Consigne (consigne) reçue et lue par un téléphone
     * @param data curseur
     * @return consigne
     */
    public static _ConsignePhone parseConsigneMobile( Cursor data ){
        // The three dates are parsed as long, so a receipt, read or accept date must be stored as
        // a number (for example 0) rather than NULL, or the parse throws.
        _ConsignePhone consigne = new _ConsignePhone();
        consigne.setId( Integer.parseInt( data( data, "consigne_phone_id" ) ) );
        consigne.setExternRef( Integer.parseInt( data(data, "consigne_phone_externref" ) ) );
        consigne.setPhoneId( data(data, "consigne_phone_phoneid") );
        consigne.setReceiptDate( Long.parseLong( data(data, "consigne_phone_receipt_date") ) );
        consigne.setReadDate( Long.parseLong( data(data, "consigne_phone_read_date") ) );
        consigne.setAcceptDate( Long.parseLong( data(data, "consigne_phone_accept_date") ) );
        return consigne;
    }

    /**
     * Consigne (consigne) envoyée aux utilisateurs
     * @param data curseur
     * @return consigne
     */
    public static _Consigne parseConsigne( Cursor data ){
        // All columns are required. The dates are parsed as long and the is_ flags become true
        // when nonzero, so a NULL anywhere throws NumberFormatException.
        _Consigne consigne = new _Consigne();
        consigne.setId( Integer.parseInt( data( data, "consigne_id" ) ) );
        consigne.setExternRef( Integer.parseInt( data(data, "consigne_externref") ) );
        consigne.setTitle( data(data, "consigne_title") );
        consigne.setDescription( data(data, "consigne_description") );
        consigne.setEntryDate( Long.parseLong( data(data, "consigne_entry_date") ) );
        consigne.setValidityDateStart( Long.parseLong( data(data, "consigne_validity_dtstart") ) );
        consigne.setValidityDateEnd( Long.parseLong( data(data, "consigne_validity_dtend") ) );
        consigne.setUser( Integer.parseInt( data(data, "consigne_user") ) );
        consigne.setVersionKey( data(data, "consigne_versionkey") );
        consigne.setType( Integer.parseInt( data(data, "consigne_type") ) );
        consigne.setPriority( Integer.parseInt( data(data, "consigne_priority") ) );
        consigne.setReceiptDate( Long.parseLong( data(data, "consigne_receipt_date") ) );
        consigne.setReadDate( Long.parseLong( data(data, "consigne_read_date") ) );
        consigne.setAcceptDate( Long.parseLong( data(data, "consigne_accpet_date") ) );
        // Each of these six flags is set independently from its own column, and none is derived
        // from the receipt, read or accept dates above.
        consigne.setReceipt( Integer.parseInt( data(data, "consigne_is_receipt") ) != 0 );
        consigne.setRead( Integer.parseInt( data(data, "consigne_is_read") ) != 0 );
        consigne.setAccept( Integer.parseInt( data(data, "consigne_is_accept") ) != 0 );
        consigne.setPermanent( Integer.parseInt( data(data, "consigne_is_permanent") ) != 0 );
        consigne.setHasJoinedFile( Integer.parseInt( data(data,"consigne_has_joinedfile") ) != 0 );
        consigne.setSaved( Integer.parseInt( data(data,"consigne_is_saved") ) != 0 );
        // The to-send marker stays an int, unlike the neighbouring flags, which become booleans.
        consigne.setIsToSend( Integer.parseInt( data(data, "consigne_istosend") ) );
        consigne.setBroadcastingDate( Long.parseLong( data(data,"consigne_broadcastingdate") ) );
        // The MD5 key is copied as text with no check on its length or format.
        consigne.setKeyMd5( data(data,"consigne_keymd5") );
        return consigne;
    }

    /**
     * Consigne (requete) envoyée pour récupérer une suite de _ConsigneResponse provenant du webservice
     * @param data curseur
     * @return consigne
     */
    public static _ConsigneRequest parseConsigneRequest(Cursor data){
        // Each filter is a min/max pair over entry date, priority, type and the validity start and
        // end dates. Every bound is a required column, so NULL in any bound throws.
        _ConsigneRequest consigneRequest = new _ConsigneRequest();
        consigneRequest.setId( Integer.parseInt( data(data, "consigne_request_id") ) );
        consigneRequest.setBegin( Integer.parseInt( data(data, "consigne_request_begin") ) );
        consigneRequest.setTitle( data(data, "consigne_request_title") );
        consigneRequest.setDescription( data(data, "consigne_request_description") );
        consigneRequest.setEntryDateMin( Long.parseLong( data(data, "consigne_request_entrydate_min") ) );
        consigneRequest.setEntryDateMax( Long.parseLong( data(data, "consigne_request_entrydate_max") ) );
        consigneRequest.setPriorityMin( Integer.parseInt(data(data, "consigne_request_priority_min")) );
        consigneRequest.setPriorityMax( Integer.parseInt(data(data, "consigne_request_priority_max")) );
        consigneRequest.setTypeMin( Integer.parseInt(data(data, "consigne_request_type_min")) );
        consigneRequest.setTypeMax( Integer.parseInt(data(data, "consigne_request_type_max")) );
        // Recursive is kept as an int and size is an int. Neither is turned into a boolean or
        // validated against a range.
        consigneRequest.setRecursive( Integer.parseInt(data(data, "consigne_request_recursive")) );
        consigneRequest.setSize( Integer.parseInt(data(data, "consigne_request_size")) );
        consigneRequest.setValidityDateStartMin( Long.parseLong(data(data, "consigne_request_validity_dtstart_min")) );
        consigneRequest.setValidityDateStartMax( Long.parseLong(data(data, "consigne_request_validity_dtstart_maw")) );
        consigneRequest.setValidityDateEndMin( Long.parseLong(data(data, "consigne_request_validity_dtend_min")) );
        consigneRequest.setValidityDateEndMax( Long.parseLong(data(data, "consigne_request_validity_dtend_max")) );
        return consigneRequest;
    }

    /**
     * Téléphone : parsé à partir d'un curseur de reque sqlLibe
     * @param data curseur
     * @return phone
     */
    public static _Phone parsePhone(Cursor data) {
        // The phone id and type are kept as text, and only the numeric id can fail to parse.
        _Phone phone = new _Phone();

        phone.setId( Integer.parseInt( data(data, "phone_id") ) );
        phone.setName( data(data, "phone_name") );
        phone.setPhoneId( data(data, "phone_phoneid") );
        phone.setType( data(data, "phone_type") );

        return phone;
    }

    /**
     * Utilisateurs : parsé à partir d'un curseur de requete sqlLibe
     * @param data curseur
     * @return user
     */
    public static _User parseUser ( Cursor data ){
        // Only the id and extern ref are numeric. The login and both names are copied as text, and
        // NULL becomes null.
        _User user = new _User();

        user.setId( Integer.parseInt( data(data, "user_id") ) );
        user.setExternRef( Integer.parseInt( data(data, "user_externref") ) );
        user.setLogin( data(data, "user_login") );
        user.setFirstName( data(data, "user_firstname") );
        user.setLastName( data(data, "user_lastname") );

        return user;
    }

    /**
     * Localisation : parsée à partir d'un curseur de requete sqlLibe
     * @param data curseur
     * @return location
     */
    public static _Location parseLocation( Cursor data ){
        // Fields are set in order inside one try. On the first failing column the rest are skipped
        // silently and a partly filled location is returned, so callers cannot tell a failed parse
        // from a complete one.
        _Location location = new _Location();

        try{
            location.setId(Integer.parseInt(data(data, "location_id")));
            location.setAgentFirstName(data(data, "location_agent_name"));
            location.setAgentLastName(data(data, "location_agent_firstname"));
            // The mission id is parsed as long, the report id and selfie picture as int, and the
            // service and post start and end times as long.
            location.setMissionId(Long.parseLong(data(data, "location_mission_id")));
            location.setMissionServiceStart(Long.parseLong(data(data, "location_service_start")));
            location.setMissionServiceEnd(Long.parseLong(data(data, "location_service_end")));
            location.setPostName(data(data, "location_post_name"));
            location.setPostStart(Long.parseLong(data(data, "location_post_start")));
            location.setPostEnd(Long.parseLong(data(data, "location_post_end")));
            location.setReportId(Integer.parseInt(data(data, "location_reportid")));
            // The geolocation is copied from the location_address column as raw text, with no
            // parsing into coordinates.
            location.setGeoloc(data(data, "location_address"));
            location.setPhoneId(data(data, "location_phoneid"));
            location.setPictureSelfieAgent(Integer.parseInt(data(data, "location_picture_selfie_agent")));
        } catch( Exception e ){ }

        return location;
    }



}
