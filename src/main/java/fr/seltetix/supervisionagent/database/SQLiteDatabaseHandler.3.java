package fr.seltetix.supervisionagent.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import fr.seltetix.supervisionagent.obj.toolkit._Consigne;
import fr.seltetix.supervisionagent.obj.toolkit._ConsignePhone;
import fr.seltetix.supervisionagent.obj.toolkit._ConsigneRequest;
import fr.seltetix.supervisionagent.obj.toolkit._FrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._Frequency;
import fr.seltetix.supervisionagent.obj.toolkit._Inspector;
import fr.seltetix.supervisionagent.obj.toolkit._Location;
import fr.seltetix.supervisionagent.obj.toolkit._Phone;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._Unit;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.obj.toolkit._ValidationCriteria;

public class SQLiteDatabaseHandler extends SQLiteOpenHelper {
	


	/**
	 * Ajoute la frequence si sa reference externe n'est pas encore dans la table
	 * @param frequency
	 * @return la frequence inseree, ou celle deja presente
	 */
	public _Frequency addFrequency(_Frequency frequency)
	{
		_Frequency f = getFrequencyByRefExterne(frequency.getExternRef());
		
		if( f == null )
		{
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("fre_name", frequency.getName());
			values.put("fre_externRef", frequency.getExternRef());
			
			// Inserting Row
			long id = db.insert("Frequency", null, values);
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
		_ValidationCriteria vc = getValidationCriteriaByRefExterne(VC.getExternRef());
		
		if( vc != null ) return vc;
		
		
		else
		{
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("vc_name", VC.getName()); 
			values.put("vc_description", VC.getDescription());
			values.put("vc_externRef", VC.getExternRef());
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
			unit.setId(id);
		}
		else
			return u;
		return unit;
		
	}
	
	/**
	 * 
	 * @param user
	 */
	public void addUser(_User user)
	{
		SQLiteDatabase db;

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
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query("ValidationCriteria", 
				_ValidationCriteria.VALIDATION_CRITERIA_COLUMNS, 
				"vc_externRef  = ?",
				new String[] { String.valueOf(ex) }, 
				null, null, null, null);
		
		if (cursor != null && !cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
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

		db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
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

		// Inserting Row
		long id = db.insert("Pictures", null, values);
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
			SQLiteDatabase db;

			db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("frame_gps_phid_device", frame_gps.getPhidDevice());
			values.put("frame_gps_phid_technician", frame_gps.getPhidTechnician());
			values.put("frame_gps_date", frame_gps.getDate());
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
		return db.update("Inspector", values, "id = ?",
				new String[] { String.valueOf(inspector.getId()) });
	}
	
	/**
	 * 
	 * @param technician
	 * @return
	 */
	public int updateTechnician(_Technician technician)
	{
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

		db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("user_externref", user.getExternRef()); 
		values.put("user_login", user.getLogin()); 
		values.put("user_firstname", user.getFirstName());
		values.put("user_lastname", user.getLastName());


		// updating row
		return db.update("User", values, "id = ?", new String[] { String.valueOf(user.getId()) });
	}
	
	/**
	 * MAJ des photos
	 * @param pix
	 */
	public void updatePicture(_Picture pix)
	{
		SQLiteDatabase db;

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
	
	

	
	
	
}
