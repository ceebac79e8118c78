/*
 * End-of-service screen: onCreate reads the current service mission id from default
 * SharedPreferences and shows the agent name, the service start time, the post in progress and a
 * count of free rounds. It keeps that mission in missionService for the close action. A tap on the
 * close button checks connectivity on a worker thread, then on the UI thread either closes the
 * service or opens the connection-error screen. Closing stamps one end time on the mission and its
 * running events, clears the stored id, ends GPS tracking, triggers a data send and stops the PTI
 * and pause services.
 */
package fr.seltetix.supervisionagent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.geolocalisation.PhoneStateForFrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.util.ConnectionDetector;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.SupervisionAgentApp;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CloseServiceActivity extends MyActivity {

    // les éléments de la page
    private TextView tv_agent_name;
    private TextView tv_service_info;
    private TextView tv_post_info;
    private TextView tv_freeRounds_data;


    /**
     * Loaded in onCreate and reused by closeService(), so the close action works on the mission
     * shown on screen.
     */
    private _Mission missionService;
    /**
     * Only its size is displayed, in tv_freeRounds_data.
     */
    ArrayList<_Mission> missionsFreeRounds;

    @Override
    public void onBackPressed() {
        // Both the system Back key and the toolbar's lytRetour end here, returning to the
        // in-service menu rather than to the previous activity.
        goToMenuEnServiceActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_service);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvTitle.setText(getTitle());

        loadNotifToolbar(toolbar);
        LinearLayout lytRetour  = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // on initialise les composants
        findViewsById();

        Intent intent = getIntent();
        try {
            // Reads the chrono state from the intent; any exception, such as missing extras, is
            // ignored and the screen opens without it.
            FragmentFooterChronoPTI.getChronoService(intent);
        } catch (Exception e){}

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // 0 is the default when no service is stored; closeService() writes 0 back when the
        // service ends.
        int missionServiceId = preferences.getInt("missionServiceId", 0);

        //recuperation des données de l'agent courant
        _Technician agentCourant = SQLiteDatabaseHandler.getInstance(this).getAgent();
        tv_agent_name.setText(agentCourant.getFirstname()+" "+agentCourant.getName());

        // recuperation de la mission de service
        missionService = SQLiteDatabaseHandler.getInstance(this).getMissionById(missionServiceId);
        long date = missionService.getStart();
        // The quoted colon is a literal, so a start at 14:05 reads "14:05"; format() accepts the
        // long as epoch milliseconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH':'mm");
        String startMission = dateFormat.format(date);
        tv_service_info.setText(getResources().getString(R.string.header_tv_service_info)+" "+startMission);


        // recuperation des infos du post en cours
        _Event eventPostInProgress= SQLiteDatabaseHandler.getInstance(this).getEventPostInProgressByMission(missionServiceId);
        // Without a post in progress the post line keeps whatever text the layout gives it.
        if (eventPostInProgress != null) {
            tv_post_info.setText(getResources().getString(R.string.header_tv_post_info)+" : "+eventPostInProgress.getTitle());
        }

        eventPostInProgress= SQLiteDatabaseHandler.getInstance(this).getEventPostInProgressByMission(missionServiceId);
        SQLiteDatabaseHandler.getInstance(this).getMissionsServiceInProgress();
        missionsFreeRounds = SQLiteDatabaseHandler.getInstance(this).getMissionsFreeRoundToDelete();
        // Example: three missions returned display "Rondes Libres : 3".
        tv_freeRounds_data.setText("Rondes Libres : "+missionsFreeRounds.size());

    }

    /**
     * Initialisation de tous les composants
     */
    public void findViewsById() {
        tv_agent_name = (TextView) findViewById(R.id.tv_agent_infos);
        tv_service_info = (TextView) findViewById(R.id.tv_service_info);
        tv_post_info = (TextView) findViewById(R.id.tv_post_info);
        tv_freeRounds_data = (TextView) findViewById(R.id.tv_freeRounds_data);
    }

    /**
     * Layout click handler: the connectivity test runs off the main thread, and the progress
     * dialog is dismissed before its result is acted on.
     */
    public void closeService(View view){

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Connexion...");
        progressDialog.show();

        Thread threadDeconnexion = new Thread() {
            public void run() {
                super.run();

                final ConnectionDetector cd = new ConnectionDetector(CloseServiceActivity.this);
                final boolean connexionTest = cd.isConnectingInternetAndToolkit(CloseServiceActivity.this);

                // Views and closeService() are touched from here, and Android views may only be
                // changed on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();


                        if (connexionTest ) {
                            closeService();
                        } else {
                            cd.goToErrorConnexionActivity(CloseServiceActivity.this, "Fin de service");
                        }


                    }
                });
            }
        };
        threadDeconnexion.start();

    }

    public void closeService(){

        // A single timestamp is taken so the mission and every running event share the same end
        // time.
        long now = Utils.getCurrentTimeOfDevice();

        ArrayList<_Event> events = SQLiteDatabaseHandler.getInstance(this).getEventsInProgressByMission(missionService.getId());

        missionService.setEnd(now);
        missionService.setState(20);
        missionService.setIsToSend(1);
        SQLiteDatabaseHandler.getInstance(this).updateMission(missionService);
        for (_Event e : events) {
            e.setEnd(now);
            e.setIsToSend(1);
            SQLiteDatabaseHandler.getInstance(this).updateEvent(e);

        }

        //efface les préférences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        // Writing 0 makes later reads return the same value as the default, meaning no service is
        // stored, as onCreate's getInt(..., 0) expects.
        editor.putInt("missionServiceId", 0);
        editor.commit();

        // on arrete le service GPS
        PhoneStateForFrameGps.postEnd();
        PhoneStateForFrameGps.serviceEnd();
        // on affiche l'activité Menu Hors service une fois les données envoyées : elle efface les missions locales
        Utils.sendSynchronesDatas(this, 11, new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(CloseServiceActivity.this, MenuHorsServiceActivity.class));
            }
        });

        SupervisionAgentApp.getInstance().stopServicePti();
        SupervisionAgentApp.getInstance().stopServicePause();
    }

    public void goToMenuEnServiceActivity() {
        Intent intent = new Intent(this, MenuEnServiceActivity.class);
        // Puts the chrono state onto the intent, the counterpart of getChronoService in onCreate;
        // finish() then drops this screen from the back stack.
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivity(intent);
        finish();
    }
}
