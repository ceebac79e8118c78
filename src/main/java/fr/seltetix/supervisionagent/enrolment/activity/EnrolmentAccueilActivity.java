/*
 * Shows the enrolment home screen: device model, inspector name, the login of the account passed
 * in, and the licence state of the device and the agent. Licence state comes from the booleans
 * "hasPhoneDevice" and "hasPhoneTech" in default shared preferences; when one is true, the
 * matching name and licence text turn dark green and show the licence-ok string. Every back
 * action, from the toolbar's lytRetour, the home item or the system key, opens ConnexionActivity
 * instead of finishing. goRoEnrolmentConnexionActivity opens EnrolmentConnexionActivity.
 */
package fr.seltetix.supervisionagent.enrolment.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.ConnexionActivity;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.enrolment.util.DeviceFeatures;
import fr.seltetix.supervisionagent.obj.toolkit._Inspector;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;

public class EnrolmentAccueilActivity extends MyActivity {
    private TextView tv_device_name;
    private TextView tv_agent_name;
    private TextView tv_login_compte;
    private TextView tv_device_licence;
    private TextView tv_agent_licence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.enrolment_activity_accueil);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        TextView toolbarTitle = ((TextView) mToolbar.findViewById(R.id.tvToolbarTitle));
        // The custom toolbar title shows the activity's own title.
        toolbarTitle.setText(getTitle());

        // Bouton permettant de revenir à l'activité précédente
        LinearLayout lytRetour = (LinearLayout) mToolbar.findViewById(R.id.lytRetour);
        // Routed through onBackPressed, so this button also leads to ConnexionActivity.
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Views are looked up after setContentView, since findViewById needs the inflated layout.
        findViewsById();

        String deviceModel = new DeviceFeatures().getDeviceModel(this);
        SQLiteDatabaseHandler dbh = SQLiteDatabaseHandler.getInstance(this);
        // getInspector must return an inspector here, or the name concatenation below throws.
        _Inspector inspector = dbh.getInspector();
        // First name and last name joined by one space, e.g. "Anne" and "Roy" give "Anne Roy".
        String agentName = inspector.getFirstname() + " " + inspector.getLastname();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Both flags default to false, so an absent key keeps the layout's default licence
        // display.
        boolean hasPhoneTech = prefs.getBoolean("hasPhoneTech", false);
        boolean hasPhoneDevice = prefs.getBoolean("hasPhoneDevice", false);
        String phoneDevice = prefs.getString("phoneDevice", null);
        String phoneTech = prefs.getString("phoneTech", null);

        Intent intent = getIntent();
        if (intent != null) {
            // The "user" extra is optional; when it is absent the aucun_compte_affecte string is
            // shown instead of a login.
            _User textMessage = intent.getParcelableExtra("user");

            if (textMessage != null) {
                tv_login_compte.setText(textMessage.getLogin());
            } else {
                tv_login_compte.setText(R.string.aucun_compte_affecte);
            }
        }

        tv_device_name.setText(deviceModel);
        tv_agent_name.setText(agentName);

        // There is no else branch: a false flag leaves the layout's own text and color untouched.
        if (hasPhoneDevice) {
            tv_device_name.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
            tv_device_licence.setText(getResources().getString(R.string.enrolmentAccueilContent_tv_licence_ok));
            tv_device_licence.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));

        }
        // Same treatment as the device block, applied to the agent name and agent licence views.
        if (hasPhoneTech) {
            tv_agent_name.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
            tv_agent_licence.setText(getResources().getString(R.string.enrolmentAccueilContent_tv_licence_ok));
            tv_agent_licence.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
        }
    }

    public void findViewsById() {
        tv_login_compte = (TextView) findViewById(R.id.tv_login_compte);
        tv_device_name = (TextView) findViewById(R.id.tv_device_name);
        tv_agent_name = (TextView) findViewById(R.id.tv_agent_name);
        tv_device_licence = (TextView) findViewById(R.id.tv_device_licence);
        tv_agent_licence = (TextView) findViewById(R.id.tv_agent_licence);
    }

    public void goRoEnrolmentConnexionActivity(View v) {
        Intent intent = new Intent(EnrolmentAccueilActivity.this, EnrolmentConnexionActivity.class);
        startActivity(intent);
    }

    /**
     * ConnexionActivity is started without finishing this one, so this screen stays in the back
     * stack below it.
     */
    public void goToConnexionActivity() {
        Intent intent = new Intent(EnrolmentAccueilActivity.this, ConnexionActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes through onBackPressed and therefore also opens ConnexionActivity.
            onBackPressed();
            return true;
        } else {
            // Other menu items go to Navigation.navigate and then still reach the superclass.
            Navigation.navigate(item, EnrolmentAccueilActivity.this);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        goToConnexionActivity();
    }
}
