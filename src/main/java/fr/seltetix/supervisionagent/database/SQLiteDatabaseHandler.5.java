package fr.seltetix.supervisionagent.database;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import fr.seltetix.supervisionagent.MenuEnServiceActivity;
import fr.seltetix.supervisionagent.MenuHorsServiceActivity;
import fr.seltetix.supervisionagent.obj.toolkit._Address;
import fr.seltetix.supervisionagent.obj.toolkit._Consigne;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._FrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._ITPType;
import fr.seltetix.supervisionagent.obj.toolkit._Inspector;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Project;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._Tiers;
import fr.seltetix.supervisionagent.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.util.Utils;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SQLiteDatabaseHandler extends SQLiteOpenHelper {

	public _Address addOrUpdateAddress(int externRef, _Address newAddress){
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
		String query = "SELECT * FROM event WHERE event_externRef = '"+externRef+"'";

		System.out.println("SQLite addOrUpdateEvent : "+query);
		_Event event = null;
		SQLiteDatabase  db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if ((cursor != null) && cursor.moveToFirst()) {

			do {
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
				event.setIsValid(1);
				event.setResponseToPost(newEvent.isResponseToPost());
				event.setUser(newEvent.getUser());
				event.setParentExternRef(newEvent.getParentExternRef());
				_Event parent = getEventByExternRef(newEvent.getParentExternRef());
				if (parent != null) {
					event.setParentId(parent.getId());
				}
				System.out.println("###############  UPDATE EVENT " + " / id : "+event.getId()+" / "+event.getExternRef()+" / "+event.getRefGLPI()+" / "+event.getTitle());
				this.updateEvent(event);
			} while (cursor.moveToNext());
		} else {
			System.out.println("###############  ADD EVENT");
			// Add parent ID if exists
			_Event parent = getEventByExternRef(newEvent.getParentExternRef());
			if (parent != null) {
				newEvent.setParentId(parent.getId());
			}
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

		return consigne;
	}



	//getInspector

	public _Inspector getInspector() {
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

		_Tiers tiers = null;

		try {
			SQLiteDatabase  db = this.getReadableDatabase();
			Cursor cursor = db.query("Client", _Tiers.TIERS_COLUMNS, "tiers_externRef  = ?", new String[] { String.valueOf(refExterne) }, null, null, null, null);
			if ((cursor != null) && !cursor.moveToFirst()) {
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
		ArrayList<_TypeEvent> typesPauses = new ArrayList<_TypeEvent>();
		SQLiteDatabase db = this.getWritableDatabase();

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

		ArrayList<_TypeEvent> typesEvents = new ArrayList<_TypeEvent>();
		SQLiteDatabase db = this.getWritableDatabase();


		String query = "SELECT * FROM typeevent WHERE typeevent_ref > 100 AND typeevent_ref < 200";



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

		ArrayList<_TypeEvent> typesEvents = new ArrayList<_TypeEvent>();
		SQLiteDatabase db = this.getWritableDatabase();


		String query = "SELECT * FROM typeevent WHERE typeevent_ref > 100 AND typeevent_ref < 200 AND typeevent_ref<>?";


		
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

}
