/*
 * Builds a plain-text enrolment request report and e-mails it through ToolkitManager on a worker
 * thread; ThreadEnrolmentValidation starts it when phone creation returns one of its failure
 * codes. The report covers the app name and version, the request date, the alias and account
 * logins, the toolkit service addresses, three licence strings, Build fields and telephony
 * details. All of it is assembled by getInfos just before sending.
 */
package fr.seltetix.supervisionagent.enrolment.thread;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.enrolment.toolkit.ToolkitAdminManager;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.Utils;

import java.util.Date;

public class ThreadSendMailForNewEnrolment extends Thread{

    private ToolkitManager tk = ToolkitManager.getInstance();
    private ToolkitAdminManager tka = ToolkitAdminManager.getInstance();
    private Activity activity;

    public ThreadSendMailForNewEnrolment(Activity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        System.out.println("SendMailForNewEnrolment");
        // The whole report is built on this worker thread, then sent with the fixed subject.
        StringBuilder s = getInfos();
        String title = "DEMANDE ENROLEMENT APP AGENT";       // le titre du Sujet
        String message = s.toString(); // le contenu du message

        tk.sendEmail(message,title);
    }

    /**
     * Each field is written as a label, its value and a newline, and each section opens with a
     * starred header line.
     */
    public StringBuilder getInfos(){
        StringBuilder result = new StringBuilder();

        result.append("************ APPLICATION ************\n\n");
        result.append("Nom de l'application: ");
        result.append(activity.getResources().getString(R.string.app_name));
        result.append("\n");
        result.append("Version: ");
        result.append(Utils.getAppVersion());
        result.append("\n");

        result.append("\n************ DATE DE LA DEMANDE ************\n");
        // Appended through Date.toString, so it uses the fixed java.util.Date format in the
        // device's default time zone.
        result.append(new Date());
        result.append("\n");

        result.append("\n************ INFORMATIONS TOOLKIT ************\n");
        result.append("Alias de l'utilisateur: ");
        // The user alias and the enroller alias come from the static getLogin of two different
        // connection thread classes.
        result.append(ThreadConnexionAlias.getLogin());
        result.append("\n");
        result.append("Compte de flotte : ");
        // When the admin toolkit has no current user, a placeholder is written instead, so the
        // line is always present.
        if(tka.getUser() != null){
            result.append(tka.getUser().getLogin());
        }
        else{
            result.append("Compte introuvable");
        }
        result.append("\n");
        result.append("Alias de l'enrôleur: ");
        result.append(ThreadEnrolmentConnexionAlias.getLogin());
        result.append("\n");
        result.append("URL Toolkit: ");
        result.append("https://gps-toolkit.example/services/BGPSTK");
        result.append("\n");
        result.append("URL Toolkit Admin: ");
        result.append("https://admin-toolkit.example/services/ATK");
        result.append("\n");

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // A missing preference gives null, which StringBuilder writes as the text null.
        String deviceLicence = preferences.getString("phoneDevice",null);
        String techLicence = preferences.getString("phoneTech",null);
        // The responsible licence is MD5Hashing of "ALS" followed by the admin alias login,
        // printed in upper case. For example, login agent1 is hashed as ALSagent1.
        String responsableLicence = Utils.MD5Hashing("ALS" + tka.getAliasLogin());

        result.append("\n************ LICENCES ***********\n");
        result.append("LICENCE DEVICE : ");
        result.append(deviceLicence);
        result.append("\n");

        result.append("LICENCE AGENT : ");
        result.append(techLicence);
        result.append("\n");

        result.append("LICENCE RESPONSABLE : ");
        result.append(responsableLicence.toUpperCase());
        result.append("\n");

        result.append("\n************ INFORMATIONS DE L'APPAREIL ***********\n");
        result.append("Brand: ");
        result.append(Build.BRAND);
        result.append("\n");
        result.append("Device: ");
        result.append(Build.DEVICE);
        result.append("\n");
        result.append("Model: ");
        result.append(Build.MODEL);
        result.append("\n");
        result.append("Id: ");
        result.append(Build.ID);
        result.append("\n");
        result.append("Product: ");
        result.append(Build.PRODUCT);
        result.append("\n");

        result.append("\n************ FIRMWARE ************\n");
        result.append("SDK: ");
        result.append(Build.VERSION.SDK_INT);
        result.append("\n");
        result.append("Release: ");
        result.append(Build.VERSION.RELEASE);
        result.append("\n");
        result.append("Incremental: ");
        result.append(Build.VERSION.INCREMENTAL);
        result.append("\n");

        result.append("\n************ TELECOM ************\n");

        // If no TelephonyManager is returned, the telecom section holds only its header.
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null) {
            // These fields start empty and are filled only when READ_PHONE_STATE is granted, so
            // without the permission their labels are still written, with blank values.
            String deviceId = "";
            String deviceSoftwareVersion = "";
            String groupIdLevel1 = "";
            String line1Number = "";
            String simSerialNumber = "";
            String subscriberId = "";
            String voiceMailAlphaTag = "";

            if (ActivityCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                deviceId = telephonyManager.getDeviceId();
                deviceSoftwareVersion = telephonyManager.getDeviceSoftwareVersion();
                groupIdLevel1 = telephonyManager.getGroupIdLevel1();
                line1Number = telephonyManager.getLine1Number();
                simSerialNumber = telephonyManager.getSimSerialNumber();
                subscriberId = telephonyManager.getSubscriberId();
                voiceMailAlphaTag = telephonyManager.getVoiceMailAlphaTag();
            }

            result.append("DEVICE ID: ");
            result.append(deviceId);
            result.append("\n");
            result.append("DEVICE SOFTWARE VERSION : ");
            result.append(deviceSoftwareVersion);
            result.append("\n");
            result.append("GROUP ID LEVEL 1 : ");
            result.append(groupIdLevel1);
            result.append("\n");
            result.append("LINE 1 NUMBER: ");
            result.append(line1Number);
            result.append("\n");
            // The remaining getters are called whatever the permission state, and a null result is
            // written as null.
            result.append("MMS UA PROF URL : ");
            result.append(telephonyManager.getMmsUAProfUrl());
            result.append("\n");
            result.append("MMS USER AGENT: ");
            result.append(telephonyManager.getMmsUserAgent());
            result.append("\n");
            result.append("NETWORK COUNTRY ISO : ");
            result.append(telephonyManager.getNetworkCountryIso());
            result.append("\n");
            result.append("NETWORK OPERATOR : ");
            result.append(telephonyManager.getNetworkOperator());
            result.append("\n");
            result.append("NETWORK OPERATOR NAME : ");
            result.append(telephonyManager.getNetworkOperatorName());
            result.append("\n");
            result.append("SIM COUNTRY ISO : ");
            result.append(telephonyManager.getSimCountryIso());
            result.append("\n");
            result.append("SIM OPERATOR : ");
            result.append(telephonyManager.getSimOperator());
            result.append("\n");
            result.append("SIM OPERATOR NAME : ");
            result.append(telephonyManager.getSimOperatorName());
            result.append("\n");
            result.append("SIM SERIAL NUMBER : ");
            result.append(simSerialNumber);
            result.append("\n");
            result.append("SUBSCRIBER ID : ");
            result.append(subscriberId);
            result.append("\n");
            result.append("VOICE MAIL ALPHA TAG : ");
            result.append(voiceMailAlphaTag);
            result.append("\n");
        }

        return result;
    }
}
