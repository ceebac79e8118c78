/*
 * Background thread that sends the PTI alert by email. It resolves the location into an address
 * text, fills an HTML template from resources with the alert type, date, hour, technician name,
 * address and links, and sends one message per configured recipient.
 */
package fr.seltetix.supervisionagent.pti;

import android.app.Activity;
import android.location.Location;
import android.util.Log;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.obj.toolkit._Address;
import fr.seltetix.supervisionagent.obj.toolkit._AddressList;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ThreadSendMailForPti extends Thread {
	/**
	 * The toolkit instance is fetched when the thread object is created, not when it runs.
	 */
	private ToolkitManager tk = ToolkitManager.getInstance();
	private String tagMonitor = "ThreadSendMailForPTi";
	private String techName;
	private int typeOfPti;
	private Location location;
	private Activity activity;
	private String geoloc;

	public ThreadSendMailForPti(Activity a, String techName, int typeOfPti, Location location) {
		super();
		this.techName = techName;
		this.typeOfPti = typeOfPti;
		this.location = location;
		this.activity = a;

	}

	public void run() {
		super.run();
		
		geoloc = null;
		

		// réccupération de la géolocalisation
		if (location != null) {
			// Only the first address returned is used. An empty name, or a null list, falls back
			// to "latitude , longitude", and a null location gives "Position non disponible".
			_AddressList list = tk.getAdvancedAddresses(location.getLatitude(), location.getLongitude());

			if (list != null) {
				_Address adresse = list.getAddressVector().get(0);
				if (!adresse.getName().equals(""))
					geoloc = adresse.getName();
				else
					geoloc = location.getLatitude() + " , " + location.getLongitude();
			} else
				geoloc = location.getLatitude() + " , " + location.getLongitude();
		} else {
			geoloc = "Position non disponible";
		}

		StringBuilder msgToSend = getInfos();
		String[] adressesList = SettingsAll.ptiMailAdresses;
		// With no configured addresses nothing is sent. Each recipient gets its own send call, and
		// the result code is only logged.
		if (adressesList != null && adressesList.length > 0) {
			String subject = "DÉCLENCHEMENT PTI " + getTypeOfAlerteMsg();
			// For type 510 the subject becomes "DÉCLENCHEMENT PTI PTI IMMOBILITE", already upper
			// case after toUpperCase.
			subject = subject.toUpperCase();
			for (String s : adressesList) {
				int res = tk.sendEmailWithSettingsDestinataires(msgToSend.toString(), subject, s);
				Log.i(tagMonitor, "Réponse [sendEmail] : " + res);
			}
		}
	}

	/**
	 * Construit le message du mail d'alerte PTI.
	 * 
	 * @return le message.
	 */
	public StringBuilder getInfos() {
		StringBuilder msg = new StringBuilder();
		String typeOfAlert = getTypeOfAlerteMsg();
		String msgMail = activity.getResources().getString(R.string.msg_mail_pti2);

		// replaceAll treats its first argument as a regular expression and gives $ and \ special
		// meaning in the replacement, while %TECHNAME% and %ADRESSE% below use literal replace.
		msgMail = msgMail.replaceAll("%TYPEOFPTI%", typeOfAlert);

		// Date and hour come from the same Date instance and the device default time zone, so they
		// describe one instant.
		SimpleDateFormat simpleDf = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat simpleHf = new SimpleDateFormat("HH:mm");
		Date date = new Date();
		
		// The address text is converted with Utils.convertHtml before it is inserted, because the
		// message body is HTML.
		geoloc = Utils.convertHtml(geoloc);

		msgMail = msgMail.replaceAll("%DATE%", simpleDf.format(date));
		msgMail = msgMail.replaceAll("%HOUR%", simpleHf.format(date));
		msgMail = msgMail.replace("%TECHNAME%", techName);
		msgMail = msgMail.replace("%ADRESSE%", geoloc);
		String playLink = "<a href='" + "https://play.google.com/store/apps/details?id=com.example.supervision" + "'>" + "Installer Argos Team Guardian" + "</a>";
		msgMail = msgMail.replaceAll("%APPSTORELINK%", playLink);

		String mapLink = "";
		// A map link is built only from a real location; otherwise the placeholder becomes the
		// same "Position non disponible" text.
		if (location != null) {
			String loc = location.getLatitude() + "," + location.getLongitude();
			String gmap = "http://carto.tracking.example/getmaps?a=" + loc;
			mapLink = "<a href='" + gmap + "'>Voir la cartographie</a>";
		} else {
			mapLink += "Position non disponible";
		}

		msgMail = msgMail.replaceAll("%MAPLINK%", mapLink);
		msg.append(msgMail);
		return msg;
	}

	private String getTypeOfAlerteMsg() {
		String typeOfAlert = "";
		// 500 maps to DATI, 510 to PTI IMMOBILITE and 520 to PTI PERTE DE VERTICALITE; any other
		// value yields an empty string.
		if (typeOfPti == 500) {
			typeOfAlert += "DATI";
		} else if (typeOfPti == 510) {
			typeOfAlert += "PTI IMMOBILITE";
		} else if (typeOfPti == 520) {
			typeOfAlert += "PTI PERTE DE VERTICALITE";
		}
		return typeOfAlert;
	}
}
