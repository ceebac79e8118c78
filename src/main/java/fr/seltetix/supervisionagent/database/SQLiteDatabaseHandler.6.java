package fr.seltetix.supervisionagent.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import fr.seltetix.supervisionagent.journal._JournalItem;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.Utils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SQLiteDatabaseHandler extends SQLiteOpenHelper {

    /**
     * Getting a Mission by Id
     */
    public _Mission getMissionById(int id) {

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

        _Mission mInDB = getMissionById(m.getId());

        if (m.getKeyMD5().equals(mInDB.getKeyMD5())) {
            m.setIsToSend(0);
        } else {
            m.setIsToSend(1);
        }

        updateMission(m);
    }

    public void checkIfEventHasAlreadySentAndUpdate(_Event e) {

        _Event eInDB = getEventById(e.getId());

        if (e.getKeyMD5().equals(eInDB.getKeyMD5())) {
            e.setIsToSend(0);
        } else {
            e.setIsToSend(1);
        }

        updateEvent(e);
    }

    public void checkIfResponseHasAlreadySentAndUpdate(_Response r) {

        _Response eInDB = getResponseById(r.getId());

        if (r.getKeyMD5().equals(eInDB.getKeyMD5())) {
            r.setIsToSend(0);
        } else {
            r.setIsToSend(1);
        }

        updateResponse(r);
    }

    public void checkIfPictureHasAlreadySentAndUpdate(_Picture p) {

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

        String selectQuery = "SELECT * FROM event e LEFT JOIN mission m ON m."
                + "mission_id = e.event_mission_id LEFT JOIN Technician_Table t ON t."
                + "tech_externRef = e.event_person LEFT JOIN address"
                + " ad ON ad.addr_id = e.event_address LEFT JOIN eventValidation"
                + " ev ON ev.evnt_valid_id = e.event_validation  WHERE e. "
                + "event_mission_id = " + missionId;

        selectQuery += " AND (e. event_type = 300";

        selectQuery += " OR e. event_type = 310";

        selectQuery += " OR e. event_type = 320";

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

        ArrayList<_JournalItem> journalItems = new ArrayList<_JournalItem>();

        SQLiteDatabase db = this.getWritableDatabase();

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

        ArrayList<_Event> events = new ArrayList<_Event>();

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM event e LEFT JOIN mission m ON m."
                + "mission_id = e.event_mission_id LEFT JOIN Technician_Table t ON t."
                + "tech_externRef = e.event_person WHERE (e.event_type = '"
                + "208' OR e.event_type = '320"
                + "')";

        if (userId > 0)
            selectQuery = "SELECT * FROM event e LEFT JOIN mission m ON m."
                    + "mission_id = e.event_mission_id LEFT JOIN Technician_Table t ON t."
                    + "tech_externRef = e.event_person WHERE (e.event_type"
                    + " = '208' OR e.event_type = '"
                    + "320')" + "AND e.event_user = '"
                    + userId + "'";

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

}
