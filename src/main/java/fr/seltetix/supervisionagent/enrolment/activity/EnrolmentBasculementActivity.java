/*
 * Moves the licence registrations for this handset and for the technician onto another fleet
 * account, then goes on to the validation screen or back to the app home. onCreate binds the
 * views, and then loadData copies the ids, checksums and logins from the launching Intent into
 * fields. loadData also shows the target account, the device model and the inspector name,
 * coloured according to the hasPhoneTech and hasPhoneDevice preferences. basculerClick runs the
 * switch off the UI thread through runSwitchPhoneIdTk. That method deletes a phone entry under its
 * current owner and recreates it under the target login with createPhoneTech or createPhoneDevice.
 */
package fr.seltetix.supervisionagent.enrolment.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.MainActivity;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.enrolment.obj_admin._Phone;
import fr.seltetix.supervisionagent.enrolment.obj_admin._PhoneOption;
import fr.seltetix.supervisionagent.enrolment.obj_admin._User;
import fr.seltetix.supervisionagent.enrolment.toolkit.ToolkitAdminManager;
import fr.seltetix.supervisionagent.enrolment.util.DeviceFeatures;
import fr.seltetix.supervisionagent.obj.toolkit._Inspector;
import fr.seltetix.supervisionagent.util.AlertFragmentDialog;

public class EnrolmentBasculementActivity extends AppCompatActivity {

    /**
     * These views are bound by findViewsById and stay null until onCreate has called it.
     */
    private TextView tv_enr_basculement_login_compte,
    tv_enr_basculement_device_name,
    tv_enr_basculement_device_licence,
    tv_enr_basculement_agent_name,
    tv_enr_basculement_agent_licence;

    /**
     * Progress dialog for the switch. It is created inside basculerClick's worker thread and
     * closed by goToValidationActivity or by the failure branch, so it is null before the first
     * click.
     */
    private AlertFragmentDialog alertDialogSwitch;

    /**
     * Shared admin client used for every remote call in runSwitchPhoneIdTk. Each connectUser on it
     * changes which account the later calls act for.
     */
    private ToolkitAdminManager tka = ToolkitAdminManager.getInstance();

    /**
     * Read from Intent extras in loadData, with 0 as the default when an extra is absent.
     * basculerClick switches an entry only when its id equals -17, so the default never triggers a
     * switch.
     */
    private int idPhoneTech, idPhoneDevice;
    /**
     * Checksum identifiers and logins taken from the Intent; each stays null if its extra is
     * missing. userLogin is the target account for both switches.
     */
    private String phoneTechMD5, phoneDeviceMD5, loginAgent, userLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enrolment_activity_basculement);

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

        // The order matters: loadData writes into the TextView fields, so they must be bound
        // first.
        findViewsById();
        loadData();
    }

    private void loadData(){
        Intent intent = getIntent();
        if(intent != null) {
            this.idPhoneTech = intent.getIntExtra("enrolBasculementIdPhoneTechKey", 0);
            this.idPhoneDevice = intent.getIntExtra("enrolBasculementIdPhoneDeviceKey", 0);
            this.phoneTechMD5 = intent.getStringExtra("enrolBasculementPhoneTechMd5Key");
            this.phoneDeviceMD5 = intent.getStringExtra("enrolBasculementPhoneDeviceMd5Key");
            this.loginAgent = intent.getStringExtra("enrolBasculementLoginAgentKey");
            this.userLogin = intent.getStringExtra("enrolBasculementUserLoginKey");
            intent.getStringExtra("enrolBasculementCurrentUserLoginKey");
        }

        DeviceFeatures df = new DeviceFeatures();
        String deviceModel = df.getDeviceModel(this);
        SQLiteDatabaseHandler sqlii = SQLiteDatabaseHandler.getInstance(this);
        _Inspector in = sqlii.getInspector();
        // Display name built as the first name, a space, then the last name.
        String agentNameIns = in.getFirstname()+" "+in.getLastname();

        tv_enr_basculement_login_compte.setText(this.userLogin);
        tv_enr_basculement_device_name.setText(deviceModel);
        tv_enr_basculement_agent_name.setText(agentNameIns);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Both flags default to false when they were never written, so a fresh install shows both
        // lines in the transfer style.
        boolean hasPhoneTech = prefs.getBoolean("hasPhoneTech",false);
        boolean hasPhoneDevice = prefs.getBoolean("hasPhoneDevice",false);

        // If this handset already holds a licence, the line is dark green with the licence-ok
        // text. Otherwise it is dark blue with the transfer text followed by a space and
        // userLogin.
        if(hasPhoneDevice){
            tv_enr_basculement_device_name.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
            tv_enr_basculement_device_licence.setText(getResources().getString(R.string.enrolmentAccueilContent_tv_licence_ok));
            tv_enr_basculement_device_licence.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
        }else {
            tv_enr_basculement_device_name.setTextColor(ContextCompat.getColor(this, R.color.superAgBlueDark));
            tv_enr_basculement_device_licence.setText(getResources().getString(R.string.enrolmentBasculementActivity_tv_licence_transfert)+" "+userLogin);
            tv_enr_basculement_device_licence.setTextColor(ContextCompat.getColor(this, R.color.superAgBlueDark));
        }
        // Same choice for the technician line, driven by hasPhoneTech.
        if(hasPhoneTech){
            tv_enr_basculement_agent_name.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
            tv_enr_basculement_agent_licence.setText(getResources().getString(R.string.enrolmentAccueilContent_tv_licence_ok));
            tv_enr_basculement_agent_licence.setTextColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
        }else {
            tv_enr_basculement_agent_name.setTextColor(ContextCompat.getColor(this, R.color.superAgBlueDark));
            tv_enr_basculement_agent_licence.setText(getResources().getString(R.string.enrolmentBasculementActivity_tv_licence_transfert)+" "+userLogin);
            tv_enr_basculement_agent_licence.setTextColor(ContextCompat.getColor(this, R.color.superAgBlueDark));
        }
    }

    private void findViewsById(){
        tv_enr_basculement_login_compte = (TextView) findViewById(R.id.tv_enr_basculement_login_compte);
        tv_enr_basculement_device_name = (TextView) findViewById(R.id.tv_enr_basculement_device_name);
        tv_enr_basculement_device_licence = (TextView) findViewById(R.id.tv_enr_basculement_device_licence);
        tv_enr_basculement_agent_name = (TextView) findViewById(R.id.tv_enr_basculement_agent_name);
        tv_enr_basculement_agent_licence = (TextView) findViewById(R.id.tv_enr_basculement_agent_licence);
    }

    /**
     * Returns true only when every step succeeds: the id has at least one user, the delete removes
     * an entry, the target admin connects, the new phone is added and every saved option is
     * reapplied. If a step after the delete fails, the old entry stays deleted and false is
     * returned.
     */
    private boolean runSwitchPhoneIdTk(String phid, String type, String toLogin){
        boolean ok = false;
        // récupération des logins qui utilisent cet appareil/ tech
        String[] userPhones = tka.getUsersPhone(phid);
        // A null or empty user list returns false with no further server calls. Otherwise the
        // first login is treated as the current owner, and its options are read before the delete
        // so they can be copied onto the new entry.
        if(userPhones != null && userPhones.length > 0){
            // current login
            String currentLogin = userPhones[0];
            // connect admin user
            tka.connectUser(currentLogin+"_admin", "<ADMIN_PASSWORD>");
            // récupérations des options de l'appareil / tech
            _PhoneOption[] phoneOptions = tka.getPhoneOptions(phid);
            // suppression de l'identifiant appreil / tech actuel
            int del = tka.deletePhone(phid);
            // The delete must report at least one removed entry before the target account is
            // connected.
            if(del > 0) {
                // connexion nouveau user
                _User toUser = tka.connectUser(toLogin+"_admin", "<ADMIN_PASSWORD>");
                if (toUser != null) {
                    _Phone newPhoneId;
                    // type selects the builder: "tk_tech" gives the technician entry, and any
                    // other value gives the device entry.
                    if(type.equals("tk_tech")){
                        newPhoneId = createPhoneTech();
                    }else{
                        newPhoneId = createPhoneDevice();
                    }
                    int addPhoneAdd = tka.addPhone(newPhoneId);
                    // ok becomes true once the add succeeds, then turns false if any option update
                    // returns zero or less. The loop continues after a failure, so with three
                    // options where the second fails, all three are sent and false is returned.
                    if (addPhoneAdd > 0) {
                        ok = true;
                        for(int i=0; i<phoneOptions.length; i++){
                            int upOk = tka.updatePhoneOption(newPhoneId.getPhoneId(),phoneOptions[i]);
                            if(upOk <= 0) ok = false;
                        }
                    }
                }
            }
        }
        return ok;
    }

    /**
     * Builds the technician entry named "ALS_" plus loginAgent. phoneTechMD5 serves as both phid
     * and phoneId, so the recreated entry keeps the old identifier.
     */
    private _Phone createPhoneTech(){
        String name = "ALS_"+this.loginAgent;
        _Phone o = new _Phone();
        o.setName(name);
        o.setPhid(this.phoneTechMD5);
        o.setPhoneId(this.phoneTechMD5);
        o.setType("tk_tech");
        return o;
    }
    /**
     * Builds the device entry named after the device model, with phoneDeviceMD5 as both phid and
     * phoneId and type "tk_android".
     */
    private _Phone createPhoneDevice(){
        DeviceFeatures df = new DeviceFeatures();
        String deviceModel = df.getDeviceModel(this);
        _Phone o = new _Phone();
        o.setName(deviceModel);
        o.setPhid(this.phoneDeviceMD5);
        o.setPhoneId(this.phoneDeviceMD5);
        o.setType("tk_android");
        return o;
    }

    /**
     * Click handler wired from the layout. It runs the technician switch and then the device
     * switch, one after the other, on a new thread because both make remote calls.
     */
    public void basculerClick(View v){
        Thread tb = new Thread(){
            @Override
            public void run() {
                super.run();
                alertDialogSwitch = new AlertFragmentDialog(EnrolmentBasculementActivity.this, "Basculement en cours...");
                alertDialogSwitch.show();
                boolean error_tech = false;
                boolean error_device = false;
                // Each switch runs only for an id of -17. A skipped switch leaves its error flag
                // false, so it counts as a success.
                if(idPhoneTech == -17){
                    // on lance la procedure de basculement
                    if(!runSwitchPhoneIdTk(phoneTechMD5, "tk_tech", userLogin)){
                        error_tech = true;
                    }
                }
                if(idPhoneDevice == -17){
                    // on lance la procedure de basculement
                    if(!runSwitchPhoneIdTk(phoneDeviceMD5, "tk_android", userLogin)){
                        error_device = true;
                    }
                }
                final boolean enrolmentDevice = !error_device;
                final boolean enrolmentTech = !error_tech;
                // Navigation and dialogs must happen on the UI thread, so the outcome is posted
                // back there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both switches must succeed to continue. If either fails, the progress
                        // dialog is closed and the error dialog is shown.
                        if(enrolmentDevice && enrolmentTech)
                            goToValidationActivity();
                        else {
                            alertDialogSwitch.close();
                            showDialogKokSwitchUserPhone(EnrolmentBasculementActivity.this);
                        }
                    }
                });
            }
        };
        tb.start();
    }

    /**
     * Passes the target login to the validation screen and finishes this screen so that Back does
     * not return to it. The progress dialog is closed last.
     */
    public void goToValidationActivity(){
        Intent intent = new Intent(this,EnrolmentValidationActivity.class);
        intent.putExtra("enrolValidationCurrentUserLoginKey", this.userLogin);
        startActivity(intent);
        finish();
        this.alertDialogSwitch.close();
    }

    /**
     * Error dialog whose single button restarts MainActivity with CLEAR_TOP and CLEAR_TASK, which
     * clears the enrolment screens from the task, and then finishes activ.
     */
    private void showDialogKokSwitchUserPhone(final Activity activ){
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setMessage("Impossible de basculer la licence");
        myAlertDialog.setTitle("Erreur activation de licence");
        myAlertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // go to home of app
                        Intent intent = new Intent(activ, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activ.startActivity(intent);
                        activ.finish();
                    }
                });
        myAlertDialog.show();
    }
}
