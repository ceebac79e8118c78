/*
 * Holds one inspector record (identity, login details, telephone, entry and exit times, account,
 * last connection time and phone id) plus the Inspector table and column names used to query it.
 * Apart from the accessors, reset and toString are the only logic. reset blanks the dates and most
 * text fields in place. toString builds a multi-line text, also rendering the time fields through
 * a date pattern that treats the longs as milliseconds since the epoch.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Classe représentant un Commando.
 */
public class _Inspector {

	
	//####################	Partie BDD	####################
	
	public static final String INSPECTOR_TABLE_NAME = "Inspector";
	
	//GENERAL KEY
	
	public static final String INSPECTOR_KEY_ID = "ins_id";
	public static final String INSPECTOR_KEY_TECH_ID = "ins_tech_id";
	public static final String INSPECTOR_KEY_LASTNAME = "ins_lastname";
	public static final String INSPECTOR_KEY_FIRSTNAME = "ins_firstname";
	public static final String INSPECTOR_KEY_LOGIN = "ins_login";
	public static final String INSPECTOR_KEY_PASSWORD = "ins_password";
	public static final String INSPECTOR_KEY_TELEPHONE = "ins_telephone";
	public static final String INSPECTOR_KEY_DATEENTRY = "ins_dateentry";
	public static final String INSPECTOR_KEY_DATEEXIT = "ins_dateexit";
	/**
	 * INSPECTOR_COLUMNS lists INSPECTOR_KEY_ACCOUNT before this key, the reverse of the order
	 * declared here, so array positions do not follow this list.
	 */
	public static final String INSPECTOR_KEY_LAST_CONNECT_DATE = "ins_last_dtconnect";
	public static final String INSPECTOR_KEY_ACCOUNT = "ins_account";
	public static final String INSPECTOR_KEY_PHONE_ID = "ins_phone_id";

	/**
	 * Indexes des champs
	 */

	//Tableau de toutes les colonnes de la table Inspector
	public static final String[] INSPECTOR_COLUMNS = new String[]{
			_Inspector.INSPECTOR_KEY_ID,
			_Inspector.INSPECTOR_KEY_TECH_ID,
			_Inspector.INSPECTOR_KEY_LASTNAME,
			_Inspector.INSPECTOR_KEY_FIRSTNAME,
			_Inspector.INSPECTOR_KEY_LOGIN,
			_Inspector.INSPECTOR_KEY_PASSWORD,
			_Inspector.INSPECTOR_KEY_TELEPHONE,
			_Inspector.INSPECTOR_KEY_DATEENTRY,
			_Inspector.INSPECTOR_KEY_DATEEXIT,
			_Inspector.INSPECTOR_KEY_ACCOUNT,
			_Inspector.INSPECTOR_KEY_LAST_CONNECT_DATE,
			_Inspector.INSPECTOR_KEY_PHONE_ID
    };
	
	
	//####################	Partie Toolkit	####################
	
	//l'id du commando
	private int id;
	//l'id du technicien qui utilise le commando
	private int techId;
	//le nom du commando
	private String lastname;
	private String firstname;
	private String login;
	private String password;
	private String telephone;
	/**
	 * dateentry, dateexit and lastConnectionDate stay 0 until set, and toString still formats a 0
	 * as the epoch instant rather than showing it as empty.
	 */
	private long dateentry;
	private long dateexit;
	private String account;
	private long lastConnectionDate;
	private String phoneId;

	
	//GETTER SETTER
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public long getDateentry() {
		return dateentry;
	}

	public void setDateentry(long dateentry) {
		this.dateentry = dateentry;
	}

	public long getDateexit() {
		return dateexit;
	}

	public void setDateexit(long dateexit) {
		this.dateexit = dateexit;
	}

	public String getPhoneId() {
		return phoneId;
	}

	public void setPhoneId(String phoneId) {
		this.phoneId = phoneId;
	}

	/**
	 * Clears the two dates to 0 and the last name, first name, login, password, account and phone
	 * id to empty strings; id, techId, telephone and lastConnectionDate keep their values.
	 */
	public void reset(){
		this.dateentry = 0;
		this.dateexit = 0;
		this.lastname = "";
		this.firstname = "";
		this.login = "";
		this.password = "";
		this.account = "";
		this.phoneId = "";
	}

	@Override
	public String toString() {
		// The pattern takes day and month names from the default locale and puts a quoted literal
		// h between hour and minute, so 14:05 prints as 14h05. A new formatter is created on each
		// call.
		DateFormat formatter = new SimpleDateFormat("EEE dd MMM yyyy  (HH'h'mm)");
		
		// Each time field is shown both raw and formatted; lastConnectionDate gets two separate
		// lines for this, and techId is the only field left out.
		String s = "id = " + this.id +
				"\n" + " - lastname = " + this.lastname +
				"\n" + " - firstname = " + this.firstname +
				"\n" + " - telephone = " + this.telephone +
				"\n" + " - dateentry = " + this.dateentry + " (" + formatter.format(this.dateentry) + ")" +
				"\n" + " - dateexit = " + this.dateexit +" (" + formatter.format(this.dateexit) +")" +
				"\n" + " - login = " + this.login +
				"\n" + " - password = " + this.password +
				"\n" + " - lastConnectionDate = " + this.lastConnectionDate +
				"\n" + " - lastConnectionDate = " + formatter.format(this.lastConnectionDate) +
				"\n" + " - phoneId = " + this.phoneId +
				"\n" + " - lougout = " + this.account;
		return s;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String logout) {
		this.account = logout;
	}

	public int getTechId() {
		return techId;
	}

	public void setTechId(int techId) {
		this.techId = techId;
	}

	public long getLastConnectionDate() {
		return lastConnectionDate;
	}

	public void setLastConnectionDate(long lastConnectionDate) {
		this.lastConnectionDate = lastConnectionDate;
	}

}
