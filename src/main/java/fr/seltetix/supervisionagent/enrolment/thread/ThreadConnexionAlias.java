/*
 * Logs an alias account in on a worker thread, stores the device and its technician locally, then
 * opens the next screen according to how many users the alias holds. The constructor shows a
 * progress dialog on the calling activity, and run() then talks to the toolkit singleton. On
 * success the credentials, the memorize flag and two MD5 fingerprints are committed to default
 * shared preferences, where ThreadConnexionUser reads them back. On failure an error dialog is
 * shown and its OK button wipes the stored credentials and reopens MainActivity. Login and
 * password are static, so the static getters return the values of the most recently constructed or
 * run instance.
 */
package fr.seltetix.supervisionagent.enrolment.thread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.seltetix.supervisionagent.MainActivity;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.enrolment.activity.ConnexionUserConfirmActivity;
import fr.seltetix.supervisionagent.enrolment.activity.ConnexionUsersListActivity;
import fr.seltetix.supervisionagent.enrolment.activity.EnrolmentAccueilActivity;
import fr.seltetix.supervisionagent.enrolment.util.ChecksumGenerator;
import fr.seltetix.supervisionagent.enrolment.util.DeviceFeatures;
import fr.seltetix.supervisionagent.obj.toolkit._Alias;
import fr.seltetix.supervisionagent.obj.toolkit._Inspector;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.AlertFragmentDialog;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.Utils;

import java.util.ArrayList;

public class ThreadConnexionAlias extends Thread {

    private ToolkitManager tk = ToolkitManager.getInstance();
    private _User user;
    /**
     * Holds the result of connectAlias; only run() sets it.
     */
    boolean session = false;

    /**
     * Static, so a new instance overwrites the value seen by getLogin() for every caller, and
     * run() later replaces it with the copy read back from preferences.
     */
    private static String login;
    private static String password;
    private _Alias aliasAgent;
    private Activity activity;
    private SharedPreferences preferences;

    /**
     * Committed under the "memorize" key on success; the failure path removes that key instead.
     */
    private boolean memorize;
    private AlertFragmentDialog alertDialog;

    /**
     * Shows the dialog immediately, so construct this object on the UI thread before calling
     * start().
     */
    public ThreadConnexionAlias(Activity activity, String login, String password, boolean memorize) {
        this.activity = activity;
        this.login = login;
        this.password = password;
        this.memorize = memorize;

        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        alertDialog = new AlertFragmentDialog(activity, "Connexion en cours");
        alertDialog.show();
    }
    public static String getLogin() { return login; }
    public static String getPassword() { return password;}

    @Override
    public void run() {
        super.run();
        // The alias is fetched even when the session fails; success later requires all three of
        // session, a non-null alias and an id above zero.
        session = tk.connectAlias(login,password);
        this.aliasAgent = tk.getAliasFromTk();
        SharedPreferences.Editor editor  =  preferences.edit();
        if (session && aliasAgent != null && aliasAgent.getId() > 0) {
            // Must run before the navigation below, since it reads the alias technician and writes
            // it to the local database.
            saveInspector();
            DeviceFeatures df = new DeviceFeatures();
            String phoneDeviceMD5 = df.getDeviceFeatures(activity);
            // The device fingerprint comes from hardware features; the technician fingerprint is
            // the MD5 of a fixed prefix joined to the alias login, and ThreadConnexionUser checks
            // both against the toolkit.
            String phoneTechMD5 = ChecksumGenerator.MD5gen("ALS" + aliasAgent.getLogin());
            editor.putString("phoneDevice", phoneDeviceMD5);
            editor.putString("phoneTech", phoneTechMD5);
            editor.putString("login", login);
            editor.putString("password", password);
            editor.putBoolean("memorize", memorize);
            // commit() writes synchronously, so the user-connection thread started below sees
            // these keys.
            editor.commit();
            // Reloads the static fields from what was just stored; the reads on the following
            // lines discard their results.
            login = preferences.getString("login", null);
            password = preferences.getString("password", null);
            preferences.getBoolean("memorize", false);
            preferences.getString("phoneDevice", null);
            preferences.getString("phoneTech", null);
            preferences.getBoolean("hasPhoneTech", false);
            preferences.getBoolean("hasPhoneDevice", false);

            // Zero users opens the enrolment welcome, exactly one connects that user directly, and
            // two or more open the confirm screen with the first user preselected.
            ArrayList<_User> users = aliasAgent.getUsers();
            if (users.size() == 0) {
                goToEnrolomentAccueil();
            } else if (users.size() > 0 ) {
                user = users.get(0);
                if (users.size() == 1 ){
                    user = users.get(0);
                    goToPremiumAccueil();
                }  else {
                    goToConnexionUserConfirmActivity(user);
                }
            }
            // Keeps this thread alive two seconds after navigation has been started.
            try {
                this.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            System.out.println("FIN THREAD CONNEXION");
        } else {
            // Dialogs may only be built on the UI thread, so the failure path is posted there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alertDialog.close();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Vos identifiants sont incorrects");
                    builder.setTitle("Erreur de connexion");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // Removes only "memorize" here; goToMainActivity then also removes
                            // login and password.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.remove("memorize");
                            editor.commit();
                            goToMainActivity();
                        }
                    });
                    builder.show();
                }
            });
        }
    }

    /**
     * Clears the three credential keys before reopening MainActivity, then closes the progress
     * dialog.
     */
    public void goToMainActivity () {
        SharedPreferences.Editor editor  =  PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.remove("login");
        editor.remove("password");
        editor.remove("memorize");
        editor.commit();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        alertDialog.close();
    }
    /**
     * Passes both the alias and the selected user as intent extras to the user list screen.
     */
    public void goToConnexionUsersListActivity() {
        Intent intent = new Intent(activity, ConnexionUsersListActivity.class);
        intent.putExtra("alias", aliasAgent);
        intent.putExtra("user", user);
        activity.startActivity(intent);
        alertDialog.close();
    }
    /**
     * Login source: a non-empty SettingsAll.appSpAgentUser wins, e.g. "agent2" is used even if the
     * alias user is "agent1"; a null or empty value falls back to the first user's login.
     */
    public void goToPremiumAccueil() {
        String loginUser = "";
        if (SettingsAll.appSpAgentUser != null && !SettingsAll.appSpAgentUser.equals("")) {
            loginUser = SettingsAll.appSpAgentUser;
        } else {
            loginUser = user.getLogin();
        }
        // run() is invoked directly, so the user connection executes synchronously on this thread,
        // and join() returns at once because that thread was never started.
        ThreadConnexionUser threadConnexion = new ThreadConnexionUser (aliasAgent, loginUser, activity);
        threadConnexion.run();
        try {
            threadConnexion.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        alertDialog.close();
    }

    public void goToEnrolomentAccueil() {
        Intent intent = new Intent(activity, EnrolmentAccueilActivity.class);
        intent.putExtra("alias", aliasAgent);
        activity.startActivity(intent);
        alertDialog.close();
    }
    public void goToConnexionUserConfirmActivity(_User user) {
        Intent intent = new Intent(activity, ConnexionUserConfirmActivity.class);
        intent.putExtra("alias", aliasAgent);
        intent.putExtra("user", user);
        activity.startActivity(intent);
        alertDialog.close();
    }
    /**
     * Needs a non-null technician on the alias, as every field below is read from it. The
     * inspector gets an entry date one day back (1000*60*60*24 = 86,400,000 ms before now) and an
     * exit date of now; the technician is then saved with type 0.
     */
    public void saveInspector() {
        // Sauvegarde inspecteur
        _Inspector in = new _Inspector();
        in.setTechId(aliasAgent.getTechnician().getExternRef());
        in.setFirstname(aliasAgent.getTechnician().getFirstname());
        in.setLastname(aliasAgent.getTechnician().getName());
        in.setLogin(aliasAgent.getLogin());
        in.setPassword(aliasAgent.getPassword());
        in.setDateentry(Utils.getCurrentTimeOfDevice() - (1000 * 60 * 60 * 24));
        in.setDateexit(Utils.getCurrentTimeOfDevice());
        in.setPhoneId(new DeviceFeatures().getDeviceFeatures(activity));
        SQLiteDatabaseHandler.getInstance(activity).addInspector(in);
        // Sauvegarde technicien
        _Technician inUser = new _Technician();
        inUser.setName(aliasAgent.getTechnician().getName());
        inUser.setFirstname(aliasAgent.getTechnician().getFirstname());
        inUser.setExternRef(aliasAgent.getTechnician().getExternRef());
        inUser.setTypTec(0);
        SQLiteDatabaseHandler.getInstance(activity).addTechnician(inUser);
    }
}//class
