package fr.seltetix.supervisionagent.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import fr.seltetix.supervisionagent.obj.toolkit._Address;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._FrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._ITPType;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Project;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class SQLiteDatabaseHandler extends SQLiteOpenHelper {

    public _Event getEventById(int pId) {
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
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("evnmt_itp", "evnmt_itp_id_event = ?",
                new String[]{String.valueOf(event.getId())});
    }


    public void deletePictureByPath(String pathImg){
        SQLiteDatabase d = this.getWritableDatabase();
        int result = d.delete("Pictures", "pic_path = ?", new String[]{pathImg});
        System.out.println("[deletePicture] SQLiteDatabaseHandler.deletePicture() : result = " + result);
    }

    public ArrayList<_Picture> getPictureByEventPixId( int eventPixId ){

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
        SQLiteDatabase d = this.getWritableDatabase();
        int result = d.delete("Pictures", "pic_eventpix = ?", new String[]{eventId + ""});
        System.out.println("[deletePictureEventUnvalid] SQLiteDatabaseHandler.deletePicture() : result = " + result);
    }

    public List<_Picture> getAllPicturesPixByEvent(int eventPixId){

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
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("event", "event_mission_id = ?",
                new String[]{String.valueOf(m.getId())});
        db.delete("mission", "mission_id = ?",
                new String[]{String.valueOf(m.getId())});
    }

    public void deleteAllMissionsEventsAndReponses() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("delete from mission");
        db.execSQL("delete from event");
        db.execSQL("delete from Response");
    }

    public void deleteEvent(_Event e) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("event", "event_id = ?",
                new String[]{String.valueOf(e.getId())});
    }

    public void deleteFrameGps(_FrameGps f) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("frame_gps", null, null);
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
                    _ITP itp = project.getItps().get(k);
                    itp.setProject(project.getId());
                    addITP(itp);

                    // add tests
                    for (int i = 0; i < itp.getTests().size(); i++) {
                        _Test test = itp.getTests().get(i);

                        test.setUnit(addUnit(test.getUnit()));
                        test.setFrequency(addFrequency(test.getFrequency()));
                        test.setValidationCriteria(addValidationCriteria(test.getValidationCriteria()));

                        test.setItpId(itp.getId());
                        addTest(test);

                        // add suggestions
                        for (int j = 0; j < test.getSuggestions().size(); j++) {
                            _Suggestion suggestion = test.getSuggestions().get(j);
                            suggestion.setTestId(test.getId());
                            addSuggestion(suggestion);
                        }

                        // add responses
                        for (int l = 0; l < test.getResponses().size(); l++) {
                            _Response response = test.getResponses().get(l);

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

}
