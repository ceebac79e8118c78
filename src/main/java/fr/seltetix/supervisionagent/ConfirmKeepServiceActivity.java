/*
 * Asks the agent, after a kept service, whether to resume or close it; onCreate reads the alias, a
 * frame date and the service start time, using -1 for a missing date. Resuming stores an
 * end-of-keep event, ends the keep state, sends data, restarts GPS positioning and the PTI and
 * pause services, and opens the in-service menu with a chrono already counting elapsed service
 * time. Closing ends the stored mission and its running events at the frame date and clears the
 * mission preferences. It then checks connectivity on a worker thread before syncing and opening
 * the off-service menu.
 */
package fr.seltetix.supervisionagent;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.geolocalisation.FrameGpsHandler;
import fr.seltetix.supervisionagent.geolocalisation.PhoneStateForFrameGps;
import fr.seltetix.supervisionagent.geolocalisation.services.ServicePositionGps;
import fr.seltetix.supervisionagent.obj.toolkit._Alias;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._FrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.AlertFragmentDialog;
import fr.seltetix.supervisionagent.util.ConnectionDetector;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.SQLiteUtils;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.SupervisionAgentApp;
import fr.seltetix.supervisionagent.util.SupervisionData;
import fr.seltetix.supervisionagent.util.Utils;

import java.util.ArrayList;

public class ConfirmKeepServiceActivity extends MyActivity {

    /**
     * Read in onCreate with getLongExtra; both values are used as device time in milliseconds.
     */
    public static final String INPUT_PHONE_DATE_KEY = "inputPhoneKey";
    public static final String MISSION_SERVICE_START_KEY = "missionServiceKey";

    /**
     * Created in startPositionServicePositionGps and kept so onDestroy can unbind it; null until
     * that worker thread has run.
     */
    private ServiceConnection serviceConnection;
    private long frameDate;
    private long missionServiceStart;
    /**
     * A field so that both the worker's UI callback and onDestroy can dismiss it.
     */
    private ProgressDialog progressDialog;
    private _Alias aliasAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_keep_service);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        Intent intent = getIntent();
        // The alias is a Parcelable of an app class; giving the extras the app's class loader lets
        // them unmarshal it.
        intent.setExtrasClassLoader(_Alias.class.getClassLoader());
        aliasAgent = intent.getParcelableExtra("alias");
        frameDate = intent.getLongExtra(INPUT_PHONE_DATE_KEY, -1);
        // -1 marks a missing date; goToMenuEnService then starts the chrono from zero.
        missionServiceStart = intent.getLongExtra(MISSION_SERVICE_START_KEY, -1);

        _Technician agentCourant = SQLiteDatabaseHandler.getInstance(this).getAgent();
        TextView tvAgentName = (TextView) findViewById(R.id.tv_agent_name);
        if (agentCourant != null) {
            tvAgentName.setText(agentCourant.getFirstname()+" "+agentCourant.getName());
        }
        SQLiteUtils.writeDbToSD(this);
    }

    public void onClickCloturerService(View view) {
        closeService();
    }

    public void onClickReprendreService(View view) {
        // The event is stored before goToMenuEnService calls sendSynchronesDatas.
        addEventKeepEndService();
        goToMenuEnService();
    }

    private void goToMenuEnService() {

        PhoneStateForFrameGps.serviceKeepEnd();
        Utils.sendSynchronesDatas(this, 15);

        startPositionServicePositionGps();

        SupervisionAgentApp.getInstance().startServicePti();
        SupervisionAgentApp.getInstance().startServicePause();

        Intent intent = new Intent(ConfirmKeepServiceActivity.this, MenuEnServiceActivity.class);

        // temps déjà écoulé depuis le début du service
        long ecart = 0;
        // Both extras must be present, though only the start enters the sum. Example: a service
        // started 90 minutes ago gives ecart = 5 400 000 ms, so the chrono base sits 5 400 000 ms
        // back and it shows 1:30:00 at once.
        if (missionServiceStart != -1 && frameDate != -1) {
            ecart =  Utils.getCurrentTimeOfDevice() - missionServiceStart;
        }

        // The base is on the SystemClock.elapsedRealtime clock while ecart comes from device time;
        // only their difference matters here.
        FragmentFooterChronoPTI.startChronoForKeepService(SystemClock.elapsedRealtime() - ecart);
        FragmentFooterChronoPTI.setChronoService(intent);
        intent.putExtra("alias", aliasAgent);
        startActivity(intent);
    }

    private void closeService() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int missionServiceId = preferences.getInt("missionServiceId", 0);

        // With the default 0 no mission is stored, so no mission or event is touched, but the rest
        // of the closing still runs.
        if (missionServiceId > 0) {
            _Mission missionService = SQLiteDatabaseHandler.getInstance(this).getMissionById(missionServiceId);
            ArrayList<_Event> events = SQLiteDatabaseHandler.getInstance(this).getEventsInProgressByMission(missionServiceId);

            // The end is the frame date from the intent, not the current time, so the mission and
            // every running event close at that same moment.
            missionService.setEnd(frameDate);
            missionService.setState(20);
            missionService.setIsToSend(1);
            SQLiteDatabaseHandler.getInstance(this).updateMission(missionService);
            // terminer les événements
            for (_Event e : events) {
                e.setEnd(frameDate);
                e.setIsToSend(1);
                SQLiteDatabaseHandler.getInstance(this).updateEvent(e);
            }
        }

        SupervisionData.nbFramesSend = 0;
        SupervisionData.connectionDate = 0;

        PhoneStateForFrameGps.serviceEnd();
        PhoneStateForFrameGps.postEnd();
        PhoneStateForFrameGps.serviceKeepEnd();

        // enlever tout ce qui est en préférences
        SharedPreferences.Editor editor = preferences.edit();
        // remove() here and putInt(0) in CloseServiceActivity both make getInt(..., 0) return 0
        // afterwards.
        editor.remove("missionServiceId");
        editor.remove("missionFreeRoundsId");
        editor.remove("missionReportsId");
        editor.commit();

        SupervisionData.missionReportForServiceKeptAreLoad = true;
        SupervisionData.missionRoundForServiceKeptAreLoad = true;

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Connexion...");
        progressDialog.show();

        // The connectivity test blocks, so it runs on this thread; its result is handled back on
        // the UI thread.
        Thread threadDeconnexion = new Thread() {
            public void run() {
                super.run();

                final ConnectionDetector cd = new ConnectionDetector(ConfirmKeepServiceActivity.this);
                final boolean connexionTest = cd.isConnectingInternetAndToolkit(ConfirmKeepServiceActivity.this);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroy may already have dismissed the dialog, hence the isShowing
                        // check.
                        if (progressDialog !=null && progressDialog.isShowing())
                            progressDialog.dismiss();


                        if (connexionTest ) {
                            // The dialog shows while the sync runs; the next screen opens only
                            // from the callback, carrying the alias, and this screen then
                            // finishes.
                            new AlertFragmentDialog(ConfirmKeepServiceActivity.this, "Déconnexion en cours").show();
                            // le menu hors service efface les missions locales : on l'ouvre une fois les données envoyées
                            Utils.sendSynchronesDatas(ConfirmKeepServiceActivity.this, 11, new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(ConfirmKeepServiceActivity.this, MenuHorsServiceActivity.class);
                                    intent.putExtra("alias", aliasAgent);
                                    ConfirmKeepServiceActivity.this.startActivity(intent);
                                    ConfirmKeepServiceActivity.this.finish();
                                }
                            });
                        } else {
                            cd.goToErrorConnexionActivity(ConfirmKeepServiceActivity.this, "Fin de maintien de service");
                        }


                    }
                });
            }
        };
        threadDeconnexion.start();
    }

    private void startPositionServicePositionGps() {

        // Binding is started from a worker thread; Android still delivers the ServiceConnection
        // callbacks on the main thread.
        Thread threadDisconnect = new Thread() {
            public void run() {
                super.run();
                // Read once when the thread runs and captured for the connection callback.
                final int frequency = SettingsAll.frequencyGeoloc;


                serviceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName className, IBinder service) {
                        ServicePositionGps.LocalBinder binder = (ServicePositionGps.LocalBinder) service;
                        ServicePositionGps servicePositionGps = binder.getService();
                        // Positioning starts only once the bind succeeds; BIND_AUTO_CREATE creates
                        // the service if it is not running.
                        servicePositionGps.startPosition(frequency);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName arg0) {
                    }
                };

                Intent serviceIntent = new Intent(getApplicationContext(), ServicePositionGps.class);

                bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        };
        threadDisconnect.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            // unbindService throws when the connection was never registered, which includes
            // serviceConnection still being null.
            unbindService(serviceConnection);
        } catch (Exception e) {
            // service jamais lié
        }
    }

    @Override
    public void onBackPressed() {
    }

    public void addEventKeepEndService() {
        // on recupere les informations de l'agent

        _Technician agentCourant = SQLiteDatabaseHandler.getInstance(this).getAgent();

        /// on récupère les préférences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int missionServiceId = preferences.getInt("missionServiceId", 0);
        // Null when no "phoneDevice" preference exists; it is passed to setPhoneId as is.
        String imei = preferences.getString("phoneDevice", null);

        // on récupère la mission en cours
        _Mission currentMission = SQLiteDatabaseHandler.getInstance(this).getMissionById(missionServiceId);


        _Event event = new _Event();
        // on ajoute les infos du user
        _User user = ToolkitManager.getInstance().getUser();
        // The user reference is set only when a user exists and its reference is positive.
        if (user != null && user.getExternRef() > 0) {
            event.setUser(user.getExternRef());
        }

        if (agentCourant != null) {
            event.setDescription("FIN DE MAINTIEN DE SERVICE de "+agentCourant.getFirstname()+" "+agentCourant.getName());
        } else {
            event.setDescription("FIN DE MAINTIEN DE SERVICE");
        }
        event.setTitle("FIN DE MAINTIEN DE SERVICE");
        event.setMissionId(missionServiceId);

        if (agentCourant != null) {
            event.setPerson(agentCourant);
        }
        event.setStart(Utils.getCurrentTimeOfDevice());
        // Long.MAX_VALUE leaves the event open-ended: its end lies after any real timestamp.
        event.setEnd(Long.MAX_VALUE);
        event.setType(53);
        event.setEtat(10);
        event.setState(10);
        event.setPhoneId(imei);
        event.setIsToSend(1);
        // The mission's external reference is copied only when the mission exists and its
        // reference is positive.
        if (currentMission != null && currentMission.getExternRef()>0) {
            event.setMissionExternRef(currentMission.getExternRef());
        }
        // récupérer la dernière trame
        _FrameGps lastFrameGps = FrameGpsHandler.getLastFrameGps();
        if (lastFrameGps != null) {
            event.setLatitude(lastFrameGps.getLatitude());
            event.setLongitude(lastFrameGps.getLongitude());
        } else  {
            // 91 and 181 lie outside the ±90 and ±180 degree ranges, so no real position is given
            // when there is no last frame.
            event.setLatitude(91);
            event.setLongitude(181);
        }
        SQLiteDatabaseHandler.getInstance(this).addEvent(event);
    }
}
