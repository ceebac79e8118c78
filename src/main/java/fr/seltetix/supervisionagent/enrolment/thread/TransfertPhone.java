/*
 * Moves two phones to a destination user through an admin session of ToolkitAdminManager. The
 * constructor reads the phone identifiers stored under "phoneDevice" and "phoneTech" in the
 * default shared preferences. transfer() then opens the session with the alias credentials, sends
 * the device phone first and then the tech phone, and closes the admin connection. The two getters
 * expose the codes returned by those transfers, so they are meaningful only after transfer() has
 * run.
 */
package fr.seltetix.supervisionagent.enrolment.thread;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.seltetix.supervisionagent.enrolment.toolkit.ToolkitAdminManager;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;

public class TransfertPhone {

	private ToolkitManager tk = ToolkitManager.getInstance();
	private ToolkitAdminManager tka = ToolkitAdminManager.getInstance();
	
	
	boolean session=false;
	String aliasPassword = null;
	/**
	 * Both codes keep their initial 0 when the session fails to open, so 0 also covers the case
	 * where no transfer was attempted.
	 */
	private int respTech=0;
	private int respDevice=0;
	
	private int userDestination;
	private String aliasLogin;
	
	private String phoneDeviceMD5;
	private String phoneTechMD5;
	
	public TransfertPhone(Activity ct, int userDestination, String aliasLogin, String aliasPassword){
		this.userDestination = userDestination;
		this.aliasLogin = aliasLogin;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ct);
		// A missing key yields null, and that null is passed unchanged to the transfer call.
		this.phoneDeviceMD5 = prefs.getString("phoneDevice", null);
		this.phoneTechMD5 = prefs.getString("phoneTech", null);
		this.aliasPassword = aliasPassword;
		
	}
	
	public void transfer(){
		session=tka.openSession(aliasLogin, this.aliasPassword);
		if(session){
			this.respDevice=transfertPhone(this.phoneDeviceMD5, this.userDestination);
			this.respTech=transfertPhone(this.phoneTechMD5, this.userDestination);
			// This is reached only when openSession returned true, so a failed open leaves no
			// connection to close here.
			tka.closeConnexionAdmin();
		}
	}
	
	
	
	public int getRespDevice() {
		return respDevice;
	}

	public int getRespTech() {
		return respTech;
	}

	/**
	 * Permet de transférer le téléphone vers l'utilisateur de destination
	 */
	public int transfertPhone(String phoneMD5, int userDestination){
		return this.tka.transfertPhone(phoneMD5,userDestination);
		
	}
	
}
