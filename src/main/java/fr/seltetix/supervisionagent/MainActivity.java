/*
 * Launch screen that prepares local storage and either connects automatically or shows the login
 * and registration buttons. onCreate runs in a fixed order: it checks permissions, then creates or
 * alters the GPS-frame database, then resets the main database. Next it clears the stored mission
 * ids, marks the app as running, and reads the "nogps" and "noreconnection" extras. It then starts
 * the GPS service when permitted, and finally either launches ThreadConnexionAlias with the stored
 * credentials or inflates activity_main. onDestroy marks the app as stopped. If the phone status
 * carries the service flag, onDestroy also records a voluntary-stop event in a background thread.
 * The registration button checks connectivity off the UI thread before opening
 * RegistrationActivity.
 */
package fr.seltetix.supervisionagent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.database.SqliteDatabaseFrameGpsHandler;
import fr.seltetix.supervisionagent.enrolment.activity.RegistrationActivity;
import fr.seltetix.supervisionagent.enrolment.thread.ThreadConnexionAlias;
import fr.seltetix.supervisionagent.geolocalisation.FrameGpsHandler;
import fr.seltetix.supervisionagent.geolocalisation.PhoneStateForFrameGps;
import fr.seltetix.supervisionagent.geolocalisation.services.ServicePositionGps;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._FrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.ConnectionDetector;
import fr.seltetix.supervisionagent.util.DeviceFeatures;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Permissions;
import fr.seltetix.supervisionagent.util.SupervisionAgentApp;
import fr.seltetix.supervisionagent.util.SupervisionData;
import fr.seltetix.supervisionagent.util.Utils;

public class MainActivity extends MyActivity {
    /**
     * Kept as a separate field so the anonymous classes and helpers below can pass the activity as
     * a Context.
     */
    private Context context = this;
    private boolean appIsRunning;
    private SharedPreferences preferences;
    /**
     * Assigned only inside getInstance; onCreate never stores the running activity here.
     */
    private static MainActivity instance;
    public static final int PERMISSIONS_REQUEST = 0;

    /**
     * Static copies of the stored credentials, loaded in onCreate and passed to
     * ThreadConnexionAlias for the automatic connection.
     */
    private static String login;
    private static String password;




    // if auto connection
    private boolean isAutoconnect;

    private String tagMonitor = MainActivity.class.getSimpleName();

    /**
     * Taken from the "noreconnection" extra. Any non-zero value skips the automatic connection and
     * shows the login screen.
     */
    private int noreconnection = 0;


    /**
     * Creates the cached object with new on the first call and returns the same object on later
     * calls.
     */
    public static MainActivity getInstance(){
        if(instance == null){
            instance = new MainActivity();
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On lance une vérification de toutes les autorisations nécessaire à l'application
        // Géolocalisation, Caméra, Micro etc ...
        boolean hasPermission = Permissions.getInstance().checkPermissions(this);

        // On vérifie l'existence de la DB FrmaeGPS
        if (!SqliteDatabaseFrameGpsHandler.getInstance(this).checkDataBaseIsAlreadyExist(context)){
            // On a first run the GPS-frame database does not exist yet, so it is created. On later
            // runs the existing table is altered instead.
            SqliteDatabaseFrameGpsHandler.getInstance(this).createFrameGpsDatabase();
        }else{
            SqliteDatabaseFrameGpsHandler.getInstance(this).alterFrameGpsTable();
        }

        // On drop et on recrée la DB principale
        SQLiteDatabaseHandler.getInstance(this).resetAllDatabase();

        // Récupération des préférences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // On indique que l'application tourne
        appIsRunning = true;
        // The mission ids left over from a previous session are removed, so later reads of
        // missionServiceId and missionReportsId get their default of 0 until a new mission stores
        // them. commit() writes synchronously before the code continues.
        SharedPreferences.Editor e = preferences.edit();
        e.remove("missionServiceId");
        e.remove("missionReportsId");
        e.putBoolean("appIsRunning", appIsRunning);
        e.commit();


        // Stays empty when the extra is absent. If the intent has no extras at all, getExtras()
        // returns null and the resulting exception is swallowed by the catch.
        String nogpsCmd = "";
        // si l'extra "nogps" vaut "1", cela signifie PAS de GPS
        try {
            Intent intent = getIntent();
            nogpsCmd = intent.getExtras().getString("nogps");
            if(nogpsCmd != null && nogpsCmd.equals("1")) {

                // on efface les préférences utilisateur. (donc pas de service GPS)
                noGps();

            }
        } catch (Exception e1) {

        }

        try {
            Intent intent = getIntent();
            // Defaults to 0, which keeps automatic reconnection enabled when the extra is missing.
            noreconnection = intent.getExtras().getInt("noreconnection", 0);
        } catch (Exception e1) {

        }

        // Collects the device information before the credentials are read and any connection is
        // attempted.
        DeviceFeatures deviceFeatures = new DeviceFeatures();
        deviceFeatures.getDeviceFeatures(this);
        deviceFeatures.getPhoneIdMD5();



        login = preferences.getString("login", null);
        password = preferences.getString("password", null);
        preferences.getString("phoneTech", null);
        preferences.getString("phoneDevice", null);
        preferences.getBoolean("appIsRunning", false);

        // Si le service gps n'a pas été lancé et que la localisation est autorisée,
        // on peut lancer le service gps.
        if(!ServicePositionGps.servicePositionGpsIsStarted && ContextCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            // Starts the GPS service only once per process, guarded by the static flag, and only
            // when fine location permission has been granted.
            SupervisionAgentApp.getInstance().startServicePositionGps();
        }


        // on vérifie si l'utilisateur s'est déja connecté auparavent
        if(noreconnection == 0 && (login != null && password != null) && hasPermission){

            // on vérifie la connexion à internet et au toolkit
            ConnectionDetector cd = new ConnectionDetector(context);
            // Automatic connection needs four things: noreconnection is 0, both credentials are
            // stored, the permission check passed, and this connectivity test succeeds. If any one
            // fails, the login layout is shown instead.
            boolean b = cd.isConnectingInternetAndToolkit(this);

            // In this branch no layout is set here; ThreadConnexionAlias carries the connection on
            // with the stored login and password.
            if(b ){
                isAutoconnect = true;
                new ThreadConnexionAlias(this, login, password, true).start();
            }else{
                // Credentials exist but the connectivity test failed, so the manual login screen
                // is shown with the app version.
                setContentView(R.layout.activity_main);
                Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
                setSupportActionBar(myToolbar);

                // Affichage de la version de l'application dans la vue Main
                TextView tv_app_version = (TextView)findViewById(R.id.tvAppVersion);
                tv_app_version.setText(Utils.getAppVersion());
            }



        }else {
            // Either there are no stored credentials, permissions are missing, or reconnection was
            // disabled, so the manual login screen is shown.
            setContentView(R.layout.activity_main);
            Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(myToolbar);

            // Affichage de la version de l'application dans la vue Main
            TextView tv_app_version = (TextView)findViewById(R.id.tvAppVersion);
            tv_app_version.setText(Utils.getAppVersion());
        }
    }



    /**
     * Removes the stored login and password, so the next onCreate fails the credentials check and
     * skips the automatic connection. It then shows an informational dialog; the positive button
     * only closes it, through AlertDialog's default dismissal.
     */
    public void noGps(){
        // on efface les préférences de connexion
        SharedPreferences.Editor e = preferences.edit();
        e.remove("login");
        e.remove("password");
        e.remove("phoneTech");
        e.remove("phoneDevice");
        e.commit();

        // on crée la pop up
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // on applique le titre
        alertDialogBuilder.setTitle(getResources().getString(R.string.mainActivity_dlg_gps_title));

        // on applique le msg sur la pop up
        alertDialogBuilder.setMessage(getResources().getString(R.string.mainActivity_dlg_gps_msg));

        // On donne au bouton un nom et lui affecte un listener sur le clique
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.mainActivity_dlg_gps_btnPos), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });


        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Written synchronously with commit so that other readers of the preferences see the app
        // as stopped.
        appIsRunning = false;

        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean("appIsRunning", appIsRunning);
        e.commit();

        // Tests a single bit of the status mask. If the status holds PHONE_STATUS_SERVICE among
        // other flags, the masked value is non-zero and the stop is recorded.
        if((PhoneStateForFrameGps.getStatus() & PhoneStateForFrameGps.PHONE_STATUS_SERVICE) > 0){

            // The recording runs on its own thread, started after super.onDestroy. The event is
            // added first so that the synchronisation sent last can include it along with the new
            // GPS frame.
            Thread thread = new Thread(){
                @Override
                public void run() {
                    addEventKeepService();
                    PhoneStateForFrameGps.serviceKeepStart();
                    // on ajoute au moins une trame GPS
                    FrameGpsHandler.addNewFrameGps(getApplicationContext(), 15);
                    // On essaye d'envoyer les données
                    Utils.sendSynchronesDatas(MainActivity.this, 15);
                }
            };

            thread.start();

        }

        preferences.getInt("missionServiceId", 0);
        ((SupervisionAgentApp)getApplication()).destroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // This is the only request code handled, so it has no break or other cases.
            case PERMISSIONS_REQUEST: {
                Permissions.getInstance().acceptPermissions(grantResults);
            }

        }
    }



    /**
     * Builds and stores an event of type 51 for a voluntary stop of the application, linked to the
     * current service mission. It fills in the agent, the mission reference and the last known GPS
     * position. If there is no stored agent and no mission, the description reduces to "ARRÊT
     * VOLONTAIRE  de  (".
     */
    public void addEventKeepService(){
        //création de l'évènement correspondant à la mission
        _Event etam = new _Event();

        _Technician person = SQLiteDatabaseHandler.getInstance(this).getAgent();

        // on récupère l'id de la mission en cours et l'identifiant du smartphone
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to 0 when no service mission was stored since onCreate removed the key.
        int missionServiceId = p.getInt("missionServiceId", 0);
        String phoneId = p.getString("phoneDevice", null);


        // récupération de la mission correspondant à l'identifiant de la mission de service
        _Mission missionService = SQLiteDatabaseHandler.getInstance(this)
                .getMissionById(missionServiceId);

        _User user = ToolkitManager.getInstance().getUser();
        // The user reference is set only when a user is loaded and has a positive external
        // reference.
        if(user != null && user.getExternRef() > 0){
           etam.setUser(user.getExternRef());
        }

        // Both parts are optional. The agent's first name and name are added only when an agent
        // exists, and the mission start date is formatted with SupervisionData.dtDate only when
        // the mission was found.
        String description = "ARRÊT VOLONTAIRE  de " + (person != null ? person.getFirstname() + " " + person.getName() : "") +
                " (" + (missionService != null ? SupervisionData.dtDate.format(missionService.getStart()) : "");

        etam.setDescription(description);
        etam.setTitle("ARRÊT VOLONTAIRE DE L'APPLICATION");
        etam.setMissionId(missionServiceId);
        if(person != null){
            etam.setPerson(person);
        }
        etam.setStart(Utils.getCurrentTimeOfDevice());
        // The end is set to the largest long value rather than to a real time.
        etam.setEnd(Long.MAX_VALUE);
        etam.setType(51);
        etam.setEtat(10);
        etam.setState(10);
        etam.setPhoneId(phoneId);
        etam.setIsToSend(1);
        if(missionService != null){
            etam.setMissionExternRef(missionService.getExternRef());
        }

        // on récupère la dernière trame GPS
        _FrameGps frameGps = FrameGpsHandler.getLastFrameGps();
        // Uses the position from the most recent GPS frame when one exists.
        if(frameGps != null){
            etam.setLatitude(frameGps.getLatitude());
            etam.setLongitude(frameGps.getLongitude());
        }else {
            // si aucune trame gps n'a été capturée ... on ne peut l'identifier
            etam.setLatitude(91.00);
            etam.setLongitude(181.00);
        }

        // On sauvegarde l'évènement GPS KEEP SERVICE
        SQLiteDatabaseHandler.getInstance(this).addEvent(etam);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    //Fonction déclanchée quand l'utilisateur clique sur le bouton Se connecter

    public void onClickBtnConnexion(View view) {
        // Opens the manual login screen; the credential handling itself happens in
        // ConnexionActivity.
        Intent callMissionIntent = new Intent(MainActivity.this, ConnexionActivity.class);
        startActivity(callMissionIntent);
    }

    public void onClickBtnInscription(View view) {

        // Shown while the connectivity check runs; it is dismissed on the UI thread once the
        // result is known.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Connexion...");
        progressDialog.show();

        // The connectivity check runs on a worker thread. Its result goes back through
        // runOnUiThread, because dismissing the dialog and starting activities must happen on the
        // UI thread.
        new Thread(){
            @Override
            public void run() {
                super.run();


                final ConnectionDetector cd = new ConnectionDetector(MainActivity.this);

                final boolean connexionTest = cd.isConnectingInternetAndToolkit(MainActivity.this);

                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(tagMonitor,"onClickBtnInscription ConnectionDetector : " + connexionTest);
                        progressDialog.dismiss();
                        // A successful check opens registration. A failed one goes to the
                        // connection error screen with "Inscription" as its label.
                        if (connexionTest){

                            Intent intentRegistered = new Intent(MainActivity.this, RegistrationActivity.class);
                            startActivity(intentRegistered);
                        }else {

                            cd.goToErrorConnexionActivity(MainActivity.this, "Inscription");
                        }
                    }
                });

            }
        }.start();



    }


    // empêche la fermeture de l'activité
    @Override
        public void finish() {
        }

}
