/*
 * Shows the fleet account chosen for enrolment and lets the user confirm it or pick another.
 * onCreate reads the _Alias and _User parcelables from the launching Intent and displays the
 * user's login. confirmUser tests connectivity on a worker thread, then on the UI thread either
 * starts ThreadEnrolmentConnexionUser with the alias and the user's credentials or opens the
 * connection error screen. changeAccount returns to the users list with the same alias.
 */
package fr.seltetix.supervisionagent.enrolment.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.enrolment.obj_admin._Alias;
import fr.seltetix.supervisionagent.enrolment.obj_admin._User;
import fr.seltetix.supervisionagent.enrolment.thread.ThreadEnrolmentConnexionUser;
import fr.seltetix.supervisionagent.enrolment.util.ChecksumGenerator;
import fr.seltetix.supervisionagent.enrolment.util.DeviceFeatures;
import fr.seltetix.supervisionagent.obj.toolkit._Inspector;
import fr.seltetix.supervisionagent.util.ConnectionDetector;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;

public class EnrolmentConfirmUserActivity extends MyActivity {

    /**
     * Target account, passed in as the "user" extra.
     */
    private _User user;

    /**
     * Passed in as the "alias" extra and forwarded both to the connection thread and to the users
     * list.
     */
    private _Alias alias;

    private String loginAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enrolment_activity_confirm_user);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        View view = toolbar.findViewById(R.id.tvToolbarTitle);
        TextView tv = (TextView) view;
        tv.setText(getTitle());

        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        // Any exception while reading the extras, such as getExtras returning null, is caught and
        // ignored. In that case alias and user keep their null value.
        try {
            this.alias = intent.getExtras().getParcelable("alias");
            this.user = intent.getExtras().getParcelable("user");
        }catch (Exception e){
        }
        TextView tvName = (TextView) findViewById(R.id.tv_user_name);

        // Guard so that a missing user leaves the name view with its layout text.
        if(this.user != null)
            tvName.setText(this.user.getLogin());

        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
        _Inspector ag = db.getInspector();
        if(ag != null) ag.getId();

        DeviceFeatures df = new DeviceFeatures();
        String deviceModel = df.getDeviceModel(this);
        String mdp ="ALS"+loginAgent;
        String phoneTechMD5 = ChecksumGenerator.MD5gen(mdp);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String login = prefs.getString("login", null);
        this.loginAgent = login;
        String password = prefs.getString("password", null);

        String phoneDeviceMD5 = prefs.getString("phoneDevice", null);
        String phoneTechMD5sp = prefs.getString("phoneTech", null);
        boolean hasPhoneTech = prefs.getBoolean("hasPhoneTech",false);
        boolean hasPhoneDevice = prefs.getBoolean("hasPhoneDevice",false);
    }

    /**
     * Click handler wired from the layout. The reachability test runs off the UI thread, and its
     * result is posted back with runOnUiThread, where the progress dialog is dismissed before
     * either branch runs.
     */
    public void confirmUser(View v){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Connexion...");
        progressDialog.show();
        Thread tc = new Thread(){
            @Override
            public void run() {
                super.run();
                ConnectionDetector cd = new ConnectionDetector(EnrolmentConfirmUserActivity.this);
                final boolean connexionTest = cd.isConnectingInternetAndToolkit(EnrolmentConfirmUserActivity.this);
                EnrolmentConfirmUserActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (connexionTest) {
                            // Credentials come from the parcelled user, not from any form field.
                            String login = EnrolmentConfirmUserActivity.this.user.getLogin();
                            String password = EnrolmentConfirmUserActivity.this.user.getPassword();

                            // The connection thread is started and joined from another new thread,
                            // so the UI thread never blocks while it runs.
                            final ThreadEnrolmentConnexionUser threadEnrolmentConnexionUser =
                                    new ThreadEnrolmentConnexionUser(EnrolmentConfirmUserActivity.this.alias, login, password, EnrolmentConfirmUserActivity.this);
                            new Thread() {
                                @Override
                                public void run() {
                                    threadEnrolmentConnexionUser.start();
                                    try {
                                        threadEnrolmentConnexionUser.join();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        } else {
                            // The label passed here names this step on the error screen.
                            cd.goToErrorConnexionActivity(EnrolmentConfirmUserActivity.this, "Enrôlement connexion au compte de flotte");
                        }
                    }
                });
            }
        };
        tc.start();
    }

    public void changeAccount(View v){
        goToEnrolmentUsersListActivity();
    }

    /**
     * Forwards the same alias so the list shows users for that alias. This activity is not
     * finished, so Back returns here.
     */
    public void goToEnrolmentUsersListActivity(){
        Intent intent = new Intent(this,EnrolmentUsersListActivity.class);
        intent.putExtra("alias",this.alias);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }
}
