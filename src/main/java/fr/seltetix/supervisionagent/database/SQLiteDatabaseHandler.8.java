package fr.seltetix.supervisionagent.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import fr.seltetix.supervisionagent.obj.toolkit._Consigne;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Location;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.Utils;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SQLiteDatabaseHandler extends SQLiteOpenHelper {

	@Override
	public void onCreate(SQLiteDatabase database) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		
		
	}

	
	
	
	public void deletePictureByResponse(long _idResponse) {
		SQLiteDatabase database = this.getWritableDatabase();
		int delete = database.delete("Pictures", "pic_response = ?",
				new String[] { "" + _idResponse });
		System.out.println("[deletePicture] SQLiteDatabaseHandler.deletePicture() : result = " + delete);

	}

	
	

	public List<_Response> getResponsesByTest(long _idTest) {
		List<_Response> lstOut = new LinkedList<_Response>();
		String query = "SELECT * FROM Response r INNER JOIN Test t ON r.res_test = t.tes_id"
				+ " INNER JOIN Unit u ON t.tes_unit = u.uni_id"
				+ " INNER JOIN Frequency f ON t.tes_frequency = f.fre_id"
				+ " INNER JOIN ValidationCriteria v ON t.tes_validationCriteria = v.vc_id"
				+ " WHERE r.res_test = " + _idTest + " ORDER BY r.res_createdate DESC";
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

	public ArrayList<_Response> getResponsesAreToSend() {
		ArrayList<_Response> lstOut = new ArrayList<_Response> ();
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

		String query = (typeFilter==0) ? "SELECT * FROM consigne c  WHERE c.consigne_is_accept = '0' AND (( c.consigne_validity_dtstart"
				+ " <= '" + currentTime + "'"
				+ " AND c.consigne_validity_dtend >= '" + currentTime + "')" 
				+ " OR ( c.consigne_is_permanent= '1'))" : "SELECT * FROM consigne c ";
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
		String query = "SELECT count(*) NbSignalementsWithValideDate FROM event e WHERE (e.event_type"
				+ " = '208' OR e.event_type"
				+ " = '320') AND e.event_end" 
				+ " > '" + durationJournalSignalement + "'";
		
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
		int updatedLoc = updateLocation(location);
		if(updatedLoc == 0){
			addLocation(location);
		}			
	}


	
	
	public _Event getEventByMissionAndType (int missionId, int typeCode){
		SQLiteDatabase database = this.getWritableDatabase();
		
		_Event event = null;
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
				+ "event_mission_id = '"+missionExternRef+"' AND event_type > '100'"  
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
