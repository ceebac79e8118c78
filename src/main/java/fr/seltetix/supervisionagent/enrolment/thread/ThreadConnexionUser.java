/*
 * Connects one user of an alias that is already logged in, checks whether this phone and its
 * technician are registered with the toolkit, and then either loads the working data or sends the
 * user to enrolment. run() stores the user login and queries both fingerprints; if either is
 * unknown it attempts a TransfertPhone using the credentials that ThreadConnexionAlias left in
 * shared preferences. When the phone is enrolled, isEnroledDownloadDatas waits for the settings,
 * then either redirects to the store for an update, or starts the data threads and background
 * services and opens the menu that getServiceKept selected. The instance fields carry state
 * between these steps, and shared preferences carry it to the sibling threads.
 */
package fr.seltetix.supervisionagent.enrolment.thread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.seltetix.supervisionagent.ConfirmKeepServiceActivity;
import fr.seltetix.supervisionagent.MenuHorsServiceActivity;
import fr.seltetix.supervisionagent.RedirectPlayStoreActivity;
import fr.seltetix.supervisionagent.enrolment.activity.EnrolmentAccueilActivity;
import fr.seltetix.supervisionagent.enrolment.toolkit.ToolkitAdminManager;
import fr.seltetix.supervisionagent.enrolment.util.ChecksumGenerator;
import fr.seltetix.supervisionagent.enrolment.util.DeviceFeatures;
import fr.seltetix.supervisionagent.geolocalisation.PhoneStateForFrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._Alias;
import fr.seltetix.supervisionagent.obj.toolkit._InputPhone;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.services.GetSignalementsAndConsignesService;
import fr.seltetix.supervisionagent.services.SendDatasService;
import fr.seltetix.supervisionagent.thread.ThreadAddresses;
import fr.seltetix.supervisionagent.thread.ThreadConsignes;
import fr.seltetix.supervisionagent.thread.ThreadGetEventTypes;
import fr.seltetix.supervisionagent.thread.ThreadGetItpTypes;
import fr.seltetix.supervisionagent.thread.ThreadGetTechnicians;
import fr.seltetix.supervisionagent.thread.ThreadGetUsers;
import fr.seltetix.supervisionagent.thread.ThreadProjects;
import fr.seltetix.supervisionagent.thread.ThreadSubscribeAllConsigne;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.AlertFragmentDialog;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.SupervisionData;
import fr.seltetix.supervisionagent.util.Utils;

public class ThreadConnexionUser extends Thread {

    private ToolkitManager tk = ToolkitManager.getInstance();
    private ToolkitAdminManager tka = ToolkitAdminManager.getInstance();
    private _Alias aliasAgent;

    boolean session = false;
    private Activity activity;
    private _User user;
    private AlertFragmentDialog alertDialog;

    private String loginUser;

    private boolean isEnroled;

    /**
     * Static results of the toolkit enrolment-rights queries, shared by every instance and also
     * committed to preferences.
     */
    private static boolean canAddPhoneTech;
    private static boolean canAddPhoneDevice;

    /**
     * Defaults to the out-of-service menu; getServiceKept switches it to the keep-service
     * confirmation when a service is still running.
     */
    private Class menuService;

    private _Mission missionService;
    private _Mission missionRapport;
    private _Mission missionFreeRound;
    /**
     * The agent's last location input, set only by getServiceKept; it stays null when enrolment
     * came from a phone transfer.
     */
    private _InputPhone in;
    private String phoneDeviceMD5;
    private String phoneTechMD5;
    /**
     * Assigned only once the user session exists; canEnrol relies on that, and canEnrol is only
     * reached when the session is true.
     */
    private SharedPreferences preferences;

    /**
     * Shows its own progress dialog as soon as it is constructed, so the thread that builds it
     * must be able to display UI.
     */
    public ThreadConnexionUser(_Alias aliasAgent, String loginUser, Activity activity) {
        this.aliasAgent = aliasAgent;
        this.activity = activity;
        this.loginUser = loginUser;
        alertDialog = new AlertFragmentDialog(this.activity, "Connexion en cours");
        alertDialog.show();
        menuService = MenuHorsServiceActivity.class;
    }

    @Override
    public void run() {
        super.run();
        if (aliasAgent != null) {
            // A null user means the connection failed; only a successful login is stored under the
            // "user" key.
            user = tk.connectUser(loginUser);
            if (user!=null) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("user", user.getLogin());
                edit.commit();
            }
            session = user != null;
            if (session)  {
                DeviceFeatures df = new DeviceFeatures();
                phoneDeviceMD5 = df.getDeviceFeatures(activity);
                phoneTechMD5 = ChecksumGenerator.MD5gen("ALS" + aliasAgent.getLogin());

                // Asks the toolkit whether each fingerprint is already registered; both answers
                // are committed so other screens can read them.
                boolean hasPhoneTechTmp = tk.hasPhoneTech(phoneTechMD5);
                boolean hasPhoneDeviceTmp = tk.hasPhoneDevice(phoneDeviceMD5);

                preferences  = PreferenceManager.getDefaultSharedPreferences(activity);
                SharedPreferences.Editor editor  =  preferences.edit();
                editor.putBoolean("hasPhoneDevice", hasPhoneDeviceTmp);
                editor.putBoolean("hasPhoneTech", hasPhoneTechTmp);
                editor.commit();
                // Replaces the freshly computed fingerprints with the ones ThreadConnexionAlias
                // committed, so the later settings and subscription calls use the stored values,
                // or null if none were stored.
                phoneDeviceMD5 = preferences.getString("phoneDevice", null);
                phoneTechMD5 = preferences.getString("phoneTech", null);
                boolean hasPhoneTech = preferences.getBoolean("hasPhoneTech", false);
                boolean hasPhoneDevice = preferences.getBoolean("hasPhoneDevice", false);

                String login = preferences.getString("login", null);
                String password = preferences.getString("password", null);
                preferences.getBoolean("memorize", false);

                // Counts as enrolled only when both the device and the technician are known;
                // otherwise a transfer is attempted.
                if (hasPhoneDevice && hasPhoneTech) {
                    isEnroled = true;
                    getServiceKept();
                } else {
                    isEnroled = false;
                    TransfertPhone transfertPhone = new TransfertPhone(activity, user.getExternRef(), login, password);
                    transfertPhone.transfer();
                    // Both transfer responses must be positive: respDevice 2 with respTech 0
                    // leaves the phone not enrolled.
                    if (transfertPhone.getRespDevice() > 0 && transfertPhone.getRespTech() > 0 )  {
                        isEnroled = true;
                    }
                }
                // The returned delta is discarded here.
                Utils.getDeltaTimeOfDevice();
            }
        } //Final If conn alias
        // The data download runs on this worker thread before the UI callback below is posted.
        if (session && isEnroled) {
            isEnroledDownloadDatas();
        }
        // On a session, a phone that is not enrolled first goes through canEnrol, and the current
        // activity is then finished; without a session the error dialog is shown. The progress
        // dialog is closed in both cases.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (session) {
                    if (!isEnroled) {
                        canEnrol();
                    }
                    activity.finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Vos identifiants sont incorrects ou vos droits d'accès sont insuffisants");
                    builder.setTitle("Erreur de connexion");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                }//final build
                alertDialog.close();
            }
        });

    }//final void run
    /**
     * The two extras are added only for the keep-service screen, and only when both the location
     * input and the mission were loaded.
     */
    public void goToMenu () {
        activity.finish();
        Intent intent = new Intent(activity, menuService);
        if ((menuService == ConfirmKeepServiceActivity.class) && (in!=null) && (missionService != null)) {
            intent.putExtra("inputPhoneKey", in.getDate());
            intent.putExtra("missionServiceKey", missionService.getStart());
        }
        intent.putExtra("alias", aliasAgent);
        activity.startActivity(intent);
        alertDialog.close();
    }
    public void goToEnrolmentAccueilDemo() {
        Intent intent = new Intent(activity, EnrolmentAccueilActivity.class);
        intent.putExtra("alias", aliasAgent);
        intent.putExtra("user", user);
        activity.startActivity(intent);
    }

    /**
     * The helper thread queries the two rights and commits them, and join() makes the caller wait
     * until they are stored before the enrolment screen opens.
     */
    public void canEnrol() {
        Thread threadConnexion = new Thread() {
            @Override
            public void run() {
                super.run();
                canAddPhoneTech = tk.canAddPhoneAdvanced("tk_tech");
                canAddPhoneDevice = tk.canAddPhoneAdvanced("tk_android");
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("canAddPhoneDevice", canAddPhoneDevice);
                editor.putBoolean("canAddPhoneTech", canAddPhoneTech);
                editor.commit();
            }
        };
        try {
            threadConnexion.start();
            threadConnexion.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        goToEnrolmentAccueilDemo();
    }

    /**
     * Waits for the settings thread so that the update check reads SettingsAll after it has
     * finished. Of the loaders below, only the ITP types thread is joined; the others keep running
     * while the menu opens.
     */
    public void isEnroledDownloadDatas() {
        ThreadGetAllSettings getAllSettings = new ThreadGetAllSettings(phoneDeviceMD5, phoneTechMD5);
        getAllSettings.start();
        try {
            getAllSettings.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (SettingsAll.isNewAppVersionOnPlayStore) {
            gotoRedirectPlaystoreForMAJ();
        } else {
            ThreadSubscribeAllConsigne subscribeAllConsigne = new ThreadSubscribeAllConsigne(activity, phoneTechMD5);
            subscribeAllConsigne.start();
            setProgressText("Chargement des comptes");
            ThreadGetUsers threadGetUsers = new ThreadGetUsers(activity);
            threadGetUsers.start();

            setProgressText("Chargement des rapports");
            ThreadGetEventTypes threadGetEventTypes = new ThreadGetEventTypes();
            threadGetEventTypes.start();

            setProgressText("Chargement des rapports");
            ThreadGetItpTypes threadGetItps = new ThreadGetItpTypes();
            threadGetItps.start();
            try {
                threadGetItps.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            setProgressText("Chargement des rapports");
            // Receives the location input, which may be null when enrolment came from a transfer
            // rather than getServiceKept.
            ThreadProjects threadProjects = new ThreadProjects(activity, in);
            threadProjects.start();

            setProgressText("Chargement des agents");
            ThreadGetTechnicians threadGetTechnicians = new ThreadGetTechnicians(activity);
            threadGetTechnicians.start();

            setProgressText("Chargement des consignes");
            new ThreadConsignes(activity).start();

            // The connection date is fetched on its own thread and is not awaited before the menu
            // opens.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    SupervisionData.connectionDate = tk.getTime();
                }
            };
            thread.start();

            // Services start only for an enrolled session, the same condition the caller checks.
            if (session && isEnroled) {
                GetSignalementsAndConsignesService.start(activity.getApplicationContext());
                SendDatasService.start(activity.getApplicationContext());
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goToMenu();
                }
            });
        }//final else
    }
    /**
     * The dialog text can only be changed on the UI thread, so each update is posted there.
     */
    private void setProgressText(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setText(text);
            }
        });
    }
    /**
     * ThreadAddresses is run synchronously on this thread before the last location is read. When
     * the service bit is set, for example input1 = 0x101 with inputV1 = 5, the report data is
     * flagged for reload, inputV1 is stored as 5 and the menu becomes the keep-service
     * confirmation.
     */
    private void getServiceKept() {
        ThreadAddresses threadAddresses = new ThreadAddresses(activity);
        threadAddresses.run();
        this.in = ToolkitManager.getInstance().getLastLocationsOfAgent(activity);
        if (this.in != null && this.in.getInput1() > 0) {
            PhoneStateForFrameGps.initialize(this.in.getInput1());
            // Bit 0x100 : service en cours
            if (( this.in.getInput1() & 256 ) > 0) {
                if (this.in.getInputV1() > 0) {
                    SupervisionData.missionReportForServiceKeptAreLoad = false;
                    SupervisionData.inputV1 = this.in.getInputV1();
                }
                if (this.in.getInputV2() > 0) {
                    SupervisionData.missionRoundForServiceKeptAreLoad = false;
                    SupervisionData.inputV2 = this.in.getInputV2();
                }
                menuService  = ConfirmKeepServiceActivity.class;
                if (this.in.getOutput3() > 0) {
                    // A positive output3 is a mission id; that mission is loaded and its id is
                    // committed under "missionServiceId".
                    this.missionService = ToolkitManager.getInstance().getMissionByIdFromTk(this.in.getOutput3());
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putInt("missionServiceId", missionService.getId());
                    edit.commit();
                }
            }
        }
    }
    /**
     * Opens the store redirect screen instead of the menu when a newer app version is flagged.
     */
    public void gotoRedirectPlaystoreForMAJ() {
        Intent intent = new Intent(activity, RedirectPlayStoreActivity.class);
        activity.startActivity(intent);
    }
}//Final CLass
