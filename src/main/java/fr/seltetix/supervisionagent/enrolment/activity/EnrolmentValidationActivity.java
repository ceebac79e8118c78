/*
 * Final enrolment screen that shows the result of the enrolment: the account login, the device
 * model, the agent's name and two licence status lines. The login comes from an intent extra, the
 * device model from DeviceFeatures, and the agent name from the inspector stored in the local
 * SQLite database. The home action sends the agent back to the connection screen. goToMainActivity
 * and quit are public handlers that take a View.
 */
package fr.seltetix.supervisionagent.enrolment.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.MainActivity;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.enrolment.util.DeviceFeatures;
import fr.seltetix.supervisionagent.obj.toolkit._Inspector;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;

/**
 * Holds no enrolment state of its own; everything shown is read once in onCreate.
 */
public class EnrolmentValidationActivity extends MyActivity {

    //TEXTVIEW
    private TextView
            tv_enr_validation_login_compte,
            tv_device_name,
            tv_agent_name,
            tv_device_licence,
            tv_agent_licence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enrolment_activity_enrolment_validation);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitre = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitre.setText(EnrolmentValidationActivity.this.getTitle());
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        // Must run after setContentView, because it looks the TextViews up in the inflated layout.
        findViewsById();

        // The device model is computed from this activity's context each time the screen is
        // created.
        String deviceModel = new DeviceFeatures().getDeviceModel(EnrolmentValidationActivity.this);

        SQLiteDatabaseHandler dbHandler = SQLiteDatabaseHandler.getInstance(EnrolmentValidationActivity.this);
        // The inspector record must already exist in the local database, because its names are
        // read straight away.
        _Inspector inspector = dbHandler.getInspector();

        // Example: firstname "first" and lastname "last" give "first last", joined by one space.
        String agentName = inspector.getFirstname()+" "+inspector.getLastname();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EnrolmentValidationActivity.this);
        boolean hasPhoneTech = prefs.getBoolean("hasPhoneTech", false);
        boolean hasPhoneDevice = prefs.getBoolean("hasPhoneDevice", false);

        String phoneDevice = prefs.getString("phoneDevice", null);
        String phoneTech = prefs.getString("phoneTech", null);


        // On récupère les informations de la connexion
        Intent intent = getIntent();
        // The login extra is optional: when it is absent, the login field keeps whatever text the
        // layout gives it.
        if (intent != null) {
            String userLogin = intent.getStringExtra("enrolValidationCurrentUserLoginKey");
            if (userLogin != null) {
                tv_enr_validation_login_compte.setText(userLogin);
            }
        }

        tv_device_name.setText(deviceModel);
        tv_agent_name.setText(agentName);

        // Both licence lines always get the same "licence ok" string; nothing read above decides
        // what they show.
        tv_agent_licence.setText(getResources().getString(R.string.enrolmentValidationContent_tv_licence_ok));
        tv_device_licence.setText(getResources().getString(R.string.enrolmentValidationContent_tv_licence_ok));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Starts the connection screen before finishing, so going up returns there rather than to
        // whatever screen is under this one in the task.
        if (id == android.R.id.home) {
            goToEnrolmentConnexion();
            finish();
            return true;
        } else {
            Navigation.navigate(item, EnrolmentValidationActivity.this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The View parameter gives this the signature Android needs for an onClick handler declared in
     * the layout.
     */
    public void goToMainActivity(View view) {
        Intent intent = new Intent(EnrolmentValidationActivity.this, MainActivity.class);
        startActivity(intent);

    }

    // Gerer l'onCreateOption COMMUN A TOUTES LES ACTIVITES
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Caches the five TextViews in fields so onCreate can fill them in.
     */
    public void findViewsById() {
        // TEXTVIEW
        tv_enr_validation_login_compte = (TextView) findViewById(R.id.tv_enr_validation_login_compte);
        tv_device_name = (TextView) findViewById(R.id.tv_device_name);
        tv_agent_name = (TextView) findViewById(R.id.tv_agent_name);
        tv_device_licence = (TextView) findViewById(R.id.tv_device_licence);
        tv_agent_licence = (TextView) findViewById(R.id.tv_agent_licence);
    }

    /**
     * Closes only this screen, with the same View-taking signature as goToMainActivity.
     */
    public void quit(View view) {
        finish();
    }

    public void goToEnrolmentConnexion() {
        Intent intent = new Intent(EnrolmentValidationActivity.this, EnrolmentConnexionActivity.class);
        startActivity(intent);
    }
}
