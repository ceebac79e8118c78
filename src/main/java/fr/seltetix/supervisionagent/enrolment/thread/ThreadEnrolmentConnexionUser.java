/*
 * Logs an enrolling user into the admin toolkit on a worker thread and records in the default
 * SharedPreferences whether that user already has the stored device and tech phones. Back on the
 * UI thread it then shows a refusal or credentials error, or hands everything to
 * ThreadEnrolmentValidation. The progress dialog opened by the constructor is either closed here
 * on failure or passed on with that state.
 */
package fr.seltetix.supervisionagent.enrolment.thread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.seltetix.supervisionagent.enrolment.obj_admin._Alias;
import fr.seltetix.supervisionagent.enrolment.obj_admin._User;
import fr.seltetix.supervisionagent.enrolment.toolkit.ToolkitAdminManager;
import fr.seltetix.supervisionagent.util.AlertFragmentDialog;

public class ThreadEnrolmentConnexionUser extends Thread {

    private Activity activity;
    private ToolkitAdminManager tka = ToolkitAdminManager.getInstance();
    private boolean hasPhoneDevice;
    private boolean hasPhoneTech;
    private boolean canAddPhoneDevice;
    private boolean canAddPhoneTech;
    /**
     * Set on the worker thread and read by the UI runnable. It can only be true when
     * aliasResponsable is non-null, which keeps the rights check from dereferencing a null alias.
     */
    boolean session = false;
    private String loginUser, passwordUser, loginAgent, passwordAgent;
    private String phoneDeviceMD5, phoneTechMD5;
    private _Alias aliasResponsable;
    private AlertFragmentDialog alertDialog;

    public ThreadEnrolmentConnexionUser(_Alias aliasResponsable,  String loginUser, String passwordUser, Activity activity) {
        this.aliasResponsable = aliasResponsable;
        this.activity = activity;
        this.loginUser = loginUser;
        this.passwordUser = passwordUser;
        // Shown as soon as the object is built, before start(), so it covers the connection and,
        // on success, the validation thread that reuses it.
        this.alertDialog = new AlertFragmentDialog(activity, "Connexion en cours");
        alertDialog.show();
    }

    @Override
    public void run() {
        super.run();

        // Without a responsible alias no connection is tried, so session stays false and the
        // credentials error is shown.
        if(aliasResponsable != null) {

            _User user = tka.connectUser(loginUser, passwordUser);

            if (user != null) session = true;
            else session = false;

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            String phoneDevice = prefs.getString("phoneDevice", null);
            String phoneTech = prefs.getString("phoneTech", null);

            // These flags are only ever set to true here; a missing user or an unknown phone
            // leaves them false. A never-written preference reaches getPhone as null.
            if (user != null && tka.getPhone(phoneDevice, user.getId()) != null) hasPhoneDevice = true;
            if (user != null && tka.getPhone(phoneTech, user.getId()) != null) hasPhoneTech = true;

            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("hasPhoneTech", hasPhoneTech);
            edit.putBoolean("hasPhoneDevice", hasPhoneDevice);
            edit.commit();
            hasPhoneTech = prefs.getBoolean("hasPhoneTech", false);
            hasPhoneDevice = prefs.getBoolean("hasPhoneDevice", false);
        }
        // Read in every case, so when the alias block was skipped the phone flags are whatever an
        // earlier run committed.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        loginAgent = prefs.getString("login", null);
        passwordAgent = prefs.getString("password", null);
        phoneDeviceMD5 = prefs.getString("phoneDevice", null);
        phoneTechMD5 = prefs.getString("phoneTech", null);
        hasPhoneTech = prefs.getBoolean("hasPhoneTech", false);
        hasPhoneDevice = prefs.getBoolean("hasPhoneDevice", false);
        canAddPhoneTech = prefs.getBoolean("canAddPhoneTech", false);
        canAddPhoneDevice = prefs.getBoolean("canAddPhoneDevice", false);
        // Dialogs must be touched on the UI thread, so only the decision is posted there, using
        // values read above.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(session) {
                    alertDialog.setText("Procédure d'enrôlement en cours");
                    // Enrolment needs bit 0x40 of the rights: for example 0x41 & 0x40 gives 0x40
                    // and continues, while 0x3F gives 0 and shows the refusal.
                    if ((aliasResponsable.getDroits() & 0x40L) == 0) {
                        alertDialog.close();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("Vous n'êtes pas autorisé à réaliser cette action");
                        builder.setTitle("Erreur de connexion");
                        builder.setPositiveButton("OK", null);
                        builder.show();
                    } else {
                        // The still-open progress dialog is handed over with the phone flags,
                        // stored identifiers and both credential pairs.
                        new ThreadEnrolmentValidation(hasPhoneDevice, hasPhoneTech,phoneDeviceMD5,phoneTechMD5, loginUser, passwordUser,activity,alertDialog,loginAgent,passwordAgent).start();
                    }
                }
                else{
                    alertDialog.close();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Vos identifiants sont incorrects");
                    builder.setTitle("Erreur de connexion");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                }
            }
        });
    }
}
