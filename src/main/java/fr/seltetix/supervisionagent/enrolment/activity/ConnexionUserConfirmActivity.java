/*
 * Shows a confirmation screen for one user account of an alias and starts the connect or
 * disconnect work. onCreate reads the alias and user passed as extras, shows the user's login and,
 * when an alias is present, the technician name read from the local database. confirmUser stores
 * the user's external reference under "userId", runs the connectivity check on a background
 * thread, then on the UI thread either starts ThreadConnexionUser or opens the error screen.
 * deconnectTech follows the same pattern with ThreadDeconnexion, after clearing the stored login,
 * password and memorize preferences.
 */
package fr.seltetix.supervisionagent.enrolment.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import fr.seltetix.supervisionagent.MainActivity;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.enrolment.thread.ThreadConnexionUser;
import fr.seltetix.supervisionagent.obj.toolkit._Alias;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.thread.ThreadDeconnexion;
import fr.seltetix.supervisionagent.util.ConnectionDetector;
import fr.seltetix.supervisionagent.util.MyActivity;

public class ConnexionUserConfirmActivity extends MyActivity {

    private TextView tv_confirm_user_name;
    private TextView tv_agent_name;

    /**
     * Both come from the intent extras and stay null when an extra is absent or cannot be read.
     */
    private _Alias aliasAgent;
    private _User userAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connect_user_confirm);

        findViewsById();

        Intent intent = getIntent();
        // getExtras() returns null for an intent without extras; the empty catch absorbs the
        // resulting exception, so both fields are left null instead of the screen crashing.
        try {
            aliasAgent = intent.getExtras().getParcelable("alias");
            userAgent = intent.getExtras().getParcelable("user");
        } catch (Exception e) {
        }

        if (userAgent != null) {
            tv_confirm_user_name.setText(userAgent.getLogin());
        }

        // Runs after the extras are read, because getTech only looks up the technician when
        // aliasAgent is set.
        getTech();
    }

    private void findViewsById() {
        tv_confirm_user_name = (TextView) findViewById(R.id.tv_confirm_user_name);
        tv_agent_name = (TextView) findViewById(R.id.tv_agent_name);
    }

    /**
     * The alias travels back as an extra; if aliasAgent is null the list screen receives no alias
     * and falls back to its own lookup.
     */
    public void goToConnexionUsersListActivity() {
        Intent intent = new Intent(this, ConnexionUsersListActivity.class);
        intent.putExtra("alias", aliasAgent);
        startActivity(intent);
    }

    public void quit(View view) {
        goToConnexionUsersListActivity();
    }

    /**
     * userAgent must be non-null here, or getLogin throws before any preference is written.
     */
    public void confirmUser(View view) {
        // Captured as a final local so the Runnable below can use it.
        final String loginUser = userAgent.getLogin();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("userId", userAgent.getExternRef());
        // commit() writes synchronously, so "userId" is saved before the connection thread is
        // started.
        edit.commit();

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Connexion...");
        progressDialog.show();

        // The check runs on a plain thread and its result is passed back with runOnUiThread,
        // because the dialog and any new screen must be handled on the UI thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                final ConnectionDetector cd = new ConnectionDetector(ConnexionUserConfirmActivity.this);
                final boolean connexionTest = cd.isConnectingInternetAndToolkit(ConnexionUserConfirmActivity.this);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Dismissed before either branch so the dialog never stays over the next
                        // screen or the error screen.
                        progressDialog.dismiss();
                        if (connexionTest) {
                            new ThreadConnexionUser(aliasAgent, loginUser, ConnexionUserConfirmActivity.this).start();
                        } else {
                            cd.goToErrorConnexionActivity(ConnexionUserConfirmActivity.this, "Connexion au compte de flotte");
                        }
                    }
                });
            }
        };

        thread.start();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item clears stored credentials and relaunches the package's launch activity;
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of it in the task.
        if (item.getItemId() == android.R.id.home) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor edit = prefs.edit();

            edit.remove("login");
            edit.remove("password");
            edit.remove("memorize");
            edit.commit();

            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mStartActivity);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void goToMain() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();

        edit.remove("login");
        edit.remove("password");
        edit.remove("memorize");
        edit.commit();

        Intent mStartActivity = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK-less start empties nothing by itself; with CLEAR_TOP
        // it brings MainActivity forward and drops activities stacked above it.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
    }


    /**
     * Credentials are removed before the connectivity check, so they are gone even when the check
     * fails and the error screen opens.
     */
    public void deconnectTech(View view) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();

        edit.remove("login");
        edit.remove("password");
        edit.remove("memorize");
        edit.commit();

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Connexion...");
        progressDialog.show();

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                final ConnectionDetector cd = new ConnectionDetector(ConnexionUserConfirmActivity.this);
                final boolean connexionTest = cd.isConnectingInternetAndToolkit(ConnexionUserConfirmActivity.this);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        progressDialog.dismiss();
                        if (connexionTest) {
                            new ThreadDeconnexion(ConnexionUserConfirmActivity.this, false, -1).start();
                        } else {
                            // On failure the error screen is opened with a label naming the action
                            // that failed.
                            cd.goToErrorConnexionActivity(ConnexionUserConfirmActivity.this, "Déconnexion");
                        }
                    }
                });
            }
        };

        thread.start();
    }

    /**
     * Reads the technician through dbh.getAgent(); the name view keeps its layout text when there
     * is no alias or no stored agent.
     */
    private void getTech() {
        if (aliasAgent != null) {
            SQLiteDatabaseHandler dbh = SQLiteDatabaseHandler.getInstance(this);
            _Technician agent = dbh.getAgent();

            if (agent != null) {
                tv_agent_name.setText(agent.getFirstname() + " " + agent.getName());
            }
        }
    }

    /**
     * Left empty so the system back key does nothing; the user leaves through quit, confirm,
     * disconnect or the home item.
     */
    @Override
    public void onBackPressed() {

    }
}
