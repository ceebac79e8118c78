/*
 * Holds one inspector's account data: identifiers, names, login, password, telephone, entry and
 * exit timestamps, an account string and a last connection timestamp. It also defines constants
 * naming a table and its eleven columns. Fields change only through setters and reset. reset
 * returns the dates and text fields to zero or empty strings, and toString shows each timestamp
 * both as a raw number and in a readable date format.
 */
package fr.seltetix.vpn.toolkit.obj;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class _Inspector {
	
	public static final String INSPECTOR_TABLE_NAME = "Inspector";
	
	public static final String INSPECTOR_KEY_ID = "ins_id";
	public static final String INSPECTOR_KEY_TECH_ID = "ins_tech_id";
	public static final String INSPECTOR_KEY_LASTNAME = "ins_lastname";
	public static final String INSPECTOR_KEY_FIRSTNAME = "ins_firstname";
	public static final String INSPECTOR_KEY_LOGIN = "ins_login";
	public static final String INSPECTOR_KEY_PASSWORD = "ins_password";
	public static final String INSPECTOR_KEY_TELEPHONE = "ins_telephone";
	public static final String INSPECTOR_KEY_DATEENTRY = "ins_dateentry";
	public static final String INSPECTOR_KEY_DATEEXIT = "ins_dateexit";
    public static final String INSPECTOR_KEY_ACCOUNT = "ins_account";
    public static final String INSPECTOR_KEY_LAST_CONNECT_DATE = "ins_last_dtconnect";

    /**
     * Column keys follow the same order as the fields declared below.
     */
    public static final String[] INSPECTOR_COLUMNS = {INSPECTOR_KEY_ID, INSPECTOR_KEY_TECH_ID, INSPECTOR_KEY_LASTNAME, INSPECTOR_KEY_FIRSTNAME, INSPECTOR_KEY_LOGIN, INSPECTOR_KEY_PASSWORD, INSPECTOR_KEY_TELEPHONE, INSPECTOR_KEY_DATEENTRY, INSPECTOR_KEY_DATEEXIT, INSPECTOR_KEY_ACCOUNT, INSPECTOR_KEY_LAST_CONNECT_DATE};
	
	/**
	 * id and the three timestamps start at zero and techId defaults to zero. The text fields stay
	 * null until set, so toString prints "null" for any that were never assigned.
	 */
	private int id = 0;
	private int techId;
	private String lastname;
	private String firstname;
	private String login;
	private String password;
	private String telephone;
	/**
	 * Timestamps are plain long values handed straight to DateFormat.format, which reads them as
	 * milliseconds since the epoch. A zero value therefore prints as the epoch instant in the
	 * device time zone.
	 */
	private long dateentry = 0;
	private long dateexit = 0;
	private String account;
    private long lastConnectionDate = 0;
	
	
	// CONSTRUCTOR
	// -------------------------------------------------------------------------

	public _Inspector() {
	    super();
    }

	
	// GETTERS / SETTER
	// -------------------------------------------------------------------------
	
	public int getId() {	return id; }
	public void setId(int id) {	this.id = id; }
	
	public String getLastname() { return lastname; }
	public void setLastname(String lastname) { this.lastname = lastname; }
	
	public String getFirstname() { return firstname; }
	public void setFirstname(String firstname) { this.firstname = firstname; }
	
	public String getLogin() { return login; }
	public void setLogin(String login) { this.login = login; }
	
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	
	public String getTelephone() { return telephone; }
	public void setTelephone(String telephone) { this.telephone = telephone; }
	
	public long getDateentry() { return dateentry; }
	public void setDateentry(long dateentry) { this.dateentry = dateentry; }

	public long getDateexit() { return dateexit; }
	public void setDateexit(long dateexit) { this.dateexit = dateexit; }
	
	
	
	// OTHERS
	// -------------------------------------------------------------------------
	
	public void reset(){
        this.dateentry = 0;
        this.dateexit = 0;
        this.lastname = "";
        this.firstname = "";
        this.login = "";
        this.password = "";
        this.account = "";
    }
	
	@Override
	public String toString() {
        // The quoted 'h' is a literal, so a time of 14:30 appears as "(14h30)". The formatter uses
        // the default locale, so day and month names follow the device language.
        DateFormat dateTest = new SimpleDateFormat("EEE dd MMM yyyy  (HH'h'mm)");
        // The last connection date appears twice, first as the raw number and then formatted. The
        // account field is printed last under its own label.
        return "id = "+this.id + "\n" +
			" - lastname = "+this.lastname + "\n" +
			" - firstname = "+this.firstname + "\n" +
			" - telephone = "+this.telephone + "\n" +
            " - dateentry = "+this.dateentry + " ("+dateTest.format(this.dateentry)+")\n" +
            " - dateexit = "+this.dateexit + " ("+dateTest.format(this.dateexit)+")\n" +
			" - login = "+this.login + "\n" +
			" - password = "+this.password + "\n" +
            " - lastConnectionDate = "+this.lastConnectionDate + "\n" +
			" - lastConnectionDate = "+dateTest.format(this.lastConnectionDate)+"\n"+
			" - lougout = "+this.account;
	}
	
    public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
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
