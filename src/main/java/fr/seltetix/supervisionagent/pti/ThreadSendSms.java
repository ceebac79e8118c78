/*
 * Sends a PTI alert text to the phone numbers in SettingsAll.ptiSmsMobilesPhones, on a background
 * thread. run first hands all the numbers to the toolkit manager's sendMultipleSms and reports
 * that result to CaptchaAlerteReceiver. Only when the result is zero or negative does it send
 * again through the device SmsManager, one number at a time. getMessageSms fills the localized
 * template with the alias's technician name, the current time, the alert type and the position,
 * and it is rebuilt for every send.
 */
package fr.seltetix.supervisionagent.pti;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.location.Location;
import android.telephony.SmsManager;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.obj.toolkit._Alias;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.AlertFragmentDialog;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ThreadSendSms extends Thread {
	
	private BroadcastReceiver smsBr;
	private Thread retrySmsThread;
	
	private ToolkitManager tk;
	private Activity activity;
	private Location location;
	private int type;
	
	/**
	 * Formats the %DATETIME% value as day/month/year, a literal dash, then 24-hour hours and
	 * minutes.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy '-' HH:mm");
	
	/**
	 * Only showDialog has an effect here, opening an AlertFragmentDialog on the given activity;
	 * nothing is sent until start() runs run().
	 */
	public ThreadSendSms(Activity activity,Location location, int type, boolean showDialog){
		this.tk = ToolkitManager.getInstance();
		this.activity = activity;
		this.location = location;
		this.type = type;
		if(showDialog){
			AlertFragmentDialog maFragment = new AlertFragmentDialog(activity, "Envoi de l'alerte");
			maFragment.show();
		}
	}
	
	@Override
	public void run() {
		super.run();
		String[] smsPhones = SettingsAll.ptiSmsMobilesPhones;
		// Stays -1 when no numbers are configured, and then neither channel is tried.
		int sended=-1;
		 
		if(smsPhones!=null && smsPhones.length>0){
			sended = sendSmsToolkit(smsPhones);
			// A result of zero or below triggers the per-number fallback, including -1 when the
			// toolkit call threw; a positive value ends the run.
			if(sended<=0){
				// On tente via les SMS
				for(String phone : smsPhones){
					sendSmsPhone(phone, getMessageSms());
				}
			}
		}
	}
	
	/**
	 * Gives "name firstname", or an empty string when the alias or its technician is null, so
	 * %NAME% is then replaced by nothing.
	 */
	private String getNameAlias(_Alias alias){
		String res = "";
		if(alias!=null){
			_Technician tech = alias.getTechnician();
			if(tech!=null){
				res = tech.getName()+" "+tech.getFirstname();
			}
		}
		return res;
		
	}

	private int sendSmsToolkit(String[] phones){
		int sended = -1;
		try{
			if(phones!=null){
				sended = tk.sendMultipleSms(phones, getMessageSms());
			}
		}catch(Exception e){
		}
		// The receiver is told the outcome whatever it is, so -1 is reported both for a null array
		// and for an exception.
		CaptchaAlerteReceiver.sendAlerteSmsOnAlertActivity(activity,sended);
		return sended;
	}
	
	private String getMessageSms(){
		_Alias alias = tk.getAlias();
		String msgSms  = activity.getResources().getString(R.string.ptiAlertActivity_sms);
		msgSms = msgSms.replace("%NAME%", getNameAlias(alias));
		msgSms = msgSms.replace("%DATETIME%", sdf.format(new Date()));
		msgSms = msgSms.replace("%TYPE%", Utils.getTypeNamePti(activity,type));
		// replaceAll takes a regex, but these patterns hold no special characters, so they behave
		// as plain replacements.
		msgSms = msgSms.replaceAll("à", "a");
		// The replacement "\\\\n" inserts a literal backslash followed by n, not a newline.
		// sendSmsPhone later turns these markers into line breaks, while the toolkit path receives
		// them unchanged. Without a location, a fixed "position unavailable" notice is used
		// instead of the map link built from latitude and longitude.
		msgSms = msgSms.replaceAll("%LOCATION%",(location!=null)?
				"\\\\n"+"\\\\n"+"Localisation : http://carto.balisegps.com/getmaps?a="+location.getLatitude()+","+location.getLongitude():
				""+"\\\\n"+"\\\\n"+"Localisation : Position non disponible");
		return msgSms;
	}
	
	/**
	 * Appel la méthode de broadcast pour envoyer le SMS
	 * @param phone
	 * @param message
	 */
	public void sendSmsPhone(String phone, String message){
		// Matches the two-character backslash-n marker and puts a real newline in its place, so
		// the two markers before "Localisation" become two line breaks.
		message = message.replaceAll("\\\\n", "\n");
		String SENT = "SMS_SENT";
	    String DELIVERED = "SMS_DELIVERED";
	 
	    PendingIntent sentPI = PendingIntent.getBroadcast(activity, 0,
	        new Intent(SENT), PendingIntent.FLAG_UPDATE_CURRENT);
	 
	    PendingIntent deliveredPI = PendingIntent.getBroadcast(activity, 0,
	        new Intent(DELIVERED), 0);
	    
	    SmsManager smsManager = SmsManager.getDefault();
	    
	    // Above 160 characters, the text is split by divideMessage and sent as a single multipart
	    // message, passing the one-element delivery intent list.
	    if (message.length() > 160){    
	    	ArrayList<String> parts = smsManager.divideMessage(message);
	    	ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
	    	sentIntents.add(sentPI);
	    	ArrayList<PendingIntent> deliveryIntents = new ArrayList<PendingIntent>();
	    	deliveryIntents.add(deliveredPI);
	    	smsManager.sendMultipartTextMessage(phone, null, parts, null, deliveryIntents);
	    } else{
	    	smsManager.sendTextMessage(phone, null, message, null, deliveredPI);        
	    }
	}
	
}
