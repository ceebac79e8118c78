/*
 * Creates the missing phone records for an agent alias on a worker thread, then routes the user
 * from the UI thread. It looks up the receiving alias and creates the tech phone, the device phone
 * or both, depending on which the caller already has. It then adds the current toolkit user to the
 * alias accounts, with any 'demo' login removed, and clears the 'memorize' preference. The ids
 * returned by addPhone choose between the validation screen, the switching screen, an error mail
 * with a dialog, or an error dialog, after which the progress dialog is closed.
 */
package fr.seltetix.supervisionagent.enrolment.thread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.seltetix.supervisionagent.MainActivity;
import fr.seltetix.supervisionagent.enrolment.activity.EnrolmentBasculementActivity;
import fr.seltetix.supervisionagent.enrolment.activity.EnrolmentValidationActivity;
import fr.seltetix.supervisionagent.enrolment.obj_admin._Alias;
import fr.seltetix.supervisionagent.enrolment.obj_admin._Phone;
import fr.seltetix.supervisionagent.enrolment.obj_admin._User;
import fr.seltetix.supervisionagent.enrolment.toolkit.ToolkitAdminManager;
import fr.seltetix.supervisionagent.enrolment.util.DeviceFeatures;
import fr.seltetix.supervisionagent.util.AlertFragmentDialog;

import java.util.Iterator;
import java.util.List;

public class ThreadEnrolmentValidation extends Thread{

    private String phoneDeviceId, phoneTechId, aliasAgentLogin;
    private String userLogin;
    private ToolkitAdminManager tka = ToolkitAdminManager.getInstance();
    private Activity activity;
    private AlertFragmentDialog alertDialog;
    /**
     * Computed by the connection thread. They decide which records run creates and are checked
     * again against the returned ids.
     */
    boolean hasPhoneDevice;
    boolean hasPhoneTech;
    /**
     * An id whose phone was not created keeps the int default 0. That value fails every '> 0' test
     * and matches none of the negative codes.
     */
    private int idPhoneDevice, idPhoneTech;

    public ThreadEnrolmentValidation(boolean hasPhoneDevice, boolean hasPhoneTech, String phoneDeviceMD5, String phoneTechMD5, String userLogin, String userPass, Activity activity, AlertFragmentDialog alertDialog, String aliasAgentLogin, String aliasAgentPassword) {
        this.activity = activity;
        this.alertDialog = alertDialog;
        this.hasPhoneDevice = hasPhoneDevice;
        this.hasPhoneTech = hasPhoneTech;
        this.phoneDeviceId = phoneDeviceMD5;
        this.phoneTechId = phoneTechMD5;
        this.aliasAgentLogin = aliasAgentLogin;
        this.userLogin = userLogin;
    }

    @Override
    public void run() {
        super.run();

        //check si on est autorisé à créer le téléphone sur le compte
        final _Alias receveur = tka.getAllAlias(aliasAgentLogin);
        // A null alias ends the flow: OK restarts MainActivity in a cleared task and finishes this
        // activity.
        if(receveur == null){ //si on est pas autorisé à créer le téléphone, popup
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Vous n'êtes pas autorisé à faire cette opération");
                    builder.setTitle("Erreur enrôlement");

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(activity, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK); //FLAG_ACTIVITY_CLEAR_TOP -> supprime les autres activités et FLAG_ACTIVITY_CLEAR_TASK -> vide la tâche courante
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    });
                    builder.show();
                }
            });
        }
        else {
            if (hasPhoneDevice) { //dans le cas ou on ne possède que le téléphone device, on va créer le téléphone tech
                _Phone pTech = createPhoneTech();
                idPhoneTech = tka.addPhone(pTech);
            } else if (hasPhoneTech) { //dans le cas ou on ne possède que le téléphone tech, on va créer le téléphone device
                _Phone pDevice = createPhoneDevice();
                idPhoneDevice = tka.addPhone(pDevice);
            } else { //sinon on va créer les deux si on ne les possèdent pas encore
                // The device record is created before the tech one. Both ids are kept even if the
                // first call fails, since only the routing below inspects them.
                _Phone pDevice = createPhoneDevice();
                idPhoneDevice = tka.addPhone(pDevice);
                _Phone pTech = createPhoneTech();
                idPhoneTech = tka.addPhone(pTech);
            }

            // removeAccountDemo edits and returns the very list getAccounts gave, so the current
            // user is added to that list before updateAlias is called with the alias.
            final List<_User> accounts = removeAccountDemo(receveur.getAccounts());
            accounts.add(tka.getUser());
            tka.updateAlias(receveur); //ajoute le compte courant à l'alias

            //supprime la préférence "memorize"
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor edit = prefs.edit();
            edit.remove("memorize");
            edit.commit();

            // The ids are set on this worker thread before posting, so the runnable sees them when
            // it starts activities and shows dialogs.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                    SharedPreferences.Editor edit = prefs.edit();
                    // The order of checks matters: a -17 from one call wins over a success on the
                    // other. For example, with no phones, idPhoneDevice 12 and idPhoneTech -17
                    // fail this test and reach the switching screen.
                    if(hasPhoneDevice == false && hasPhoneTech == false && idPhoneDevice > 0 && idPhoneTech > 0) {
                        edit.putBoolean("hasPhoneDevice", true);
                        edit.putBoolean("hasPhoneTech", true);
                        edit.commit();
                        goToValidationActivity();
                    }
                    else if (idPhoneTech == -17 || idPhoneDevice == -17) { //-17 : passage par l'écran de basculement
                        goToEnrolementBasculementActivity();
                    }
                    else if(idPhoneTech == -21 || idPhoneDevice == -21 || idPhoneTech == -22 || idPhoneDevice == -22 || idPhoneTech == -23 || idPhoneDevice == -23){
                        new ThreadSendMailForNewEnrolment(activity).start();
                        alertDialog.close();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("Veuillez prendre contact avec Exemplis");
                        builder.setTitle("La procédure d'enrôlement a échoué");
                        builder.setPositiveButton("OK", null);
                        builder.show();
                    }
                    else if(hasPhoneDevice && idPhoneTech > 0){
                        edit.putBoolean("hasPhoneTech", true);
                        edit.commit();
                        goToValidationActivity();
                    }
                    else if(hasPhoneTech && idPhoneDevice > 0){
                        edit.putBoolean("hasPhoneDevice", true);
                        edit.commit();
                        hasPhoneTech = prefs.getBoolean("hasPhoneTech", false);
                        hasPhoneDevice = prefs.getBoolean("hasPhoneDevice", false);
                        goToValidationActivity();
                    }
                    else{ //cas d'erreurs
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("Enrôlement impossible");
                        builder.setTitle("Erreur enrôlement");
                        builder.setPositiveButton("OK", null);
                        builder.show();
                    }
                    // Runs after every branch above, including those that have already started
                    // another activity.
                    alertDialog.close();
                }
            });
        }
    }

    /**
     * Finishes the current activity after starting validation, so it is not left underneath.
     */
    public void goToValidationActivity(){
        Intent intent = new Intent(activity, EnrolmentValidationActivity.class);
        intent.putExtra("enrolValidationCurrentUserLoginKey", userLogin);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Called on the UI thread, so getUsersPhone runs on a new thread and only the activity start
     * is posted back. Unlike goToValidationActivity, it does not finish the current activity.
     */
    public void goToEnrolementBasculementActivity(){
        Thread thread = new Thread(){
            @Override
            public void run() {
                super.run();
                final String[] usersString = tka.getUsersPhone(phoneDeviceId);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activity,EnrolmentBasculementActivity.class);
                        intent.putExtra("enrolBasculementIdPhoneTechKey", idPhoneTech);
                        intent.putExtra("enrolBasculementIdPhoneDeviceKey", idPhoneDevice);
                        intent.putExtra("enrolBasculementPhoneTechMd5Key", phoneTechId);
                        intent.putExtra("enrolBasculementPhoneDeviceMd5Key", phoneDeviceId);
                        intent.putExtra("enrolBasculementLoginAgentKey", aliasAgentLogin);
                        intent.putExtra("enrolBasculementUserLoginKey", userLogin);
                        // The current-user extra is added only when getUsersPhone returned at
                        // least one login, and then only the first one is used.
                        if(usersString != null && usersString.length > 0) {
                            intent.putExtra("enrolBasculementCurrentUserLoginKey", usersString[0]);
                        }

                        activity.startActivity(intent);
                    }
                });
            }
        };thread.start();
    }

    /**
     * The name comes from the agent alias, e.g. agent1 gives ALS_agent1. The stored tech
     * identifier serves as both phid and phoneId.
     */
    private _Phone createPhoneTech(){
        String phoneName = "ALS_"+aliasAgentLogin;
        _Phone p = new _Phone();
        p.setName(phoneName);
        p.setPhid(phoneTechId);
        p.setPhoneId(phoneTechId);
        p.setType("tk_tech");
        return p;
    }

    /**
     * Named after the model reported by DeviceFeatures, with the stored device identifier as both
     * phid and phoneId.
     */
    private _Phone createPhoneDevice(){

        String phoneName = new DeviceFeatures().getDeviceModel(activity);

        _Phone p = new _Phone();
        p.setName(phoneName);
        p.setPhid(phoneDeviceId);
        p.setPhoneId(phoneDeviceId);
        p.setType("tk_android");
        return p;
    }

    /**
     * Removes every account whose login equals 'demo'. It uses the iterator's own remove so the
     * list can shrink during the walk without a ConcurrentModificationException. Each account
     * needs a non-null login. The same list is changed in place and returned.
     */
    private List<_User> removeAccountDemo(List<_User> accounts) {
        Iterator<_User> it = accounts.iterator();
        while (it.hasNext()) {
            _User u = it.next();
            if(u.getLogin().equals("demo"))
                it.remove();
        }
        return accounts;
    }
}
