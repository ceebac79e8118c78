/*
 * Opens an administrator session for enrolment after closing the agent toolkit connection, then
 * routes on the alias rights and on its number of accounts. run() makes the network calls on the
 * worker thread and posts every dialog and navigation step to the UI thread. Without the enrolment
 * right an error is shown. With several accounts a stored userId selects the confirm screen, and
 * otherwise the account list opens; with exactly one account ThreadEnrolmentConnexionUser starts
 * at once with that account's credentials. Whenever the session opens, a mail notification thread
 * is also started, whichever branch was taken.
 */
package fr.seltetix.supervisionagent.enrolment.thread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.seltetix.supervisionagent.enrolment.activity.EnrolmentConfirmUserActivity;
import fr.seltetix.supervisionagent.enrolment.activity.EnrolmentUsersListActivity;
import fr.seltetix.supervisionagent.enrolment.obj_admin._Alias;
import fr.seltetix.supervisionagent.enrolment.obj_admin._User;
import fr.seltetix.supervisionagent.enrolment.toolkit.ToolkitAdminManager;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.AlertFragmentDialog;

import java.util.ArrayList;

public class ThreadEnrolmentConnexionAlias extends Thread {

    private ToolkitManager tk = ToolkitManager.getInstance();
    private ToolkitAdminManager tka = ToolkitAdminManager.getInstance();

    private _Alias aliasResponsable;
    private _User userResponsable;
    private ArrayList<_User> accounts;

    boolean session = false;
    /**
     * Static so getLogin() can expose it; each new instance overwrites it.
     */
    private static String login;
    private String password;
    private Activity activity;

    private AlertFragmentDialog alertDialog;
    private SharedPreferences preferences;


    /**
     * Shows the dialog at once, so build this object on the UI thread.
     */
    public ThreadEnrolmentConnexionAlias(String login, String password, Activity activity) {
        this.login = login;
        this.password = password;
        this.activity = activity;
        alertDialog = new AlertFragmentDialog(this.activity, "Connexion en cours");
        alertDialog.show();

    }
    public static String getLogin() { return login; }

    @Override
    public void run() {
        super.run();
        // ferme la connexion avec les comptes agents et technicien:
        tk.closeConnexion();
        // The session must succeed before the alias is read, because its accounts list is
        // dereferenced right away.
        this.session = tka.openSession(login,password);
        // Stays -1 without a session. With a session but zero accounts, none of the size branches
        // match and only the mail thread starts.
        int nbreComptes = -1;
        if (this.session == true) {
            aliasResponsable = tka.getAliasFromTkAdmin();
            accounts = aliasResponsable.getAccounts();
            nbreComptes = accounts.size();
        }
        // Copied into a final local so the UI runnable can read it.
        final int finalAccountsSize = nbreComptes;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (session == true) {
                    // Droit 0x40 : lancement de l'enrolement
                    if ((aliasResponsable.getDroits() & 64) == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("Vos accès ne permettent pas de lancer la procédure d'enrolement");
                        builder.setTitle("Erreur de connexion");
                        builder.setPositiveButton("OK", null);
                        builder.show();
                    } else if (finalAccountsSize > 1) {
                        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                        // 0 is the default when nothing is stored, and getUserListById treats 0 as
                        // no match, so the account list opens.
                        int userId = preferences.getInt("userId", 0);
                        userResponsable = getUserListById(userId);
                        if (userResponsable == null) {
                            goToEnrolmentUsersListActivity();
                        } else {
                            goToEnrolmentConfirmUser(aliasResponsable, userResponsable);
                        }
                    } else if (finalAccountsSize == 1) {
                        ThreadEnrolmentConnexionUser threadConnexionUser = new ThreadEnrolmentConnexionUser(aliasResponsable, accounts.get(0).getLogin(), accounts.get(0).getPassword(), activity);
                        threadConnexionUser.start();
                    }
                    ThreadSendMailForNewEnrolment threadSendMailForNewEnrolment = new ThreadSendMailForNewEnrolment(activity);
                    threadSendMailForNewEnrolment.start();
                 } else {
                    alertDialog.close();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Vos identifiants sont incorrects");
                    builder.setTitle("Erreur de connexion");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                }//final build
                alertDialog.close();
            }
        });
    }//final run

    public void goToEnrolmentUsersListActivity() {
        Intent intent = new Intent(activity, EnrolmentUsersListActivity.class);
        intent.putExtra("alias", aliasResponsable);
        activity.startActivity(intent);
    }
    public void  goToEnrolmentConfirmUser(_Alias alias, _User user) {
        Intent intent = new Intent(activity, EnrolmentConfirmUserActivity.class);
        intent.putExtra("alias", alias);
        intent.putExtra("user", user);
        activity.startActivity(intent);
    }
    /**
     * Scans every account, skips null entries and keeps the last match, so with two accounts of id
     * 7 the later one is returned; an id of 0 returns null without scanning.
     */
    private _User getUserListById(int id) {
        _User userTmp = null;
        if (id != 0) {
            for (int i = 0; i < accounts.size(); i++) {
                _User thisUser = accounts.get(i);
                if (thisUser != null) {
                    if (thisUser.getId() == id) {
                        userTmp = thisUser;
                    }
                }
            }
        }
        return userTmp;
    }
}//final class
