package fr.seltetix.supervisionagent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


import fr.seltetix.supervisionagent.enrolment.activity.ConnexionUserConfirmActivity;
import fr.seltetix.supervisionagent.enrolment.activity.ConnexionUsersListActivity;
import fr.seltetix.supervisionagent.enrolment.activity.EnrolmentAccueilActivity;
import fr.seltetix.supervisionagent.enrolment.activity.EnrolmentConfirmUserActivity;
import fr.seltetix.supervisionagent.enrolment.activity.EnrolmentConnexionActivity;
import fr.seltetix.supervisionagent.enrolment.activity.EnrolmentUsersListActivity;
import fr.seltetix.supervisionagent.enrolment.activity.RegistrationActivity;
import fr.seltetix.supervisionagent.enrolment.util.DeviceFeatures;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.ChecksumGenerator;
import fr.seltetix.supervisionagent.util.SupervisionData;
import fr.seltetix.supervisionagent.util.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login from the program's start, the licence check that refuses this phone, enrolment, registration, AccueilActivity. */
public class LoginTest extends AppTest {

    private static AlertDialog dialog(String message) {
        waitFor("dialog " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static Activity connexion(String login, String password, boolean memorize) {
        MainActivity main = start(MainActivity.class);
        main.onClickBtnConnexion(null);
        return type((ConnexionActivity) next(main, ConnexionActivity.class), login, password, memorize);
    }

    private static Activity type(ConnexionActivity connexion, String login, String password, boolean memorize) {
        ((EditText) connexion.findViewById(R.id.edtConnexionLogin)).setText(login);
        ((EditText) connexion.findViewById(R.id.edtConnexionPassword)).setText(password);
        ((CheckBox) connexion.findViewById(R.id.cbConnexionMemorize)).setChecked(memorize);
        connexion.onClickConnexion(null);
        return connexion;
    }

    private static Activity enrolmentScreen() {
        Activity confirm = next(connexion(ALIAS, PASSWORD, false), ConnexionUserConfirmActivity.class);
        ((ConnexionUserConfirmActivity) confirm).confirmUser(null);
        return next(confirm, EnrolmentAccueilActivity.class);
    }

    private static Activity manager(Activity from, String login, String password) {
        EnrolmentConnexionActivity connexion = (EnrolmentConnexionActivity) next(from, EnrolmentConnexionActivity.class);
        ((EditText) connexion.findViewById(R.id.edtEnrolmentConnexionLogin)).setText(login);
        ((EditText) connexion.findViewById(R.id.edtEnrolmentConnexionPassword)).setText(password);
        connexion.responsableConnexion(null);
        return connexion;
    }

    @Test
    public void logsInAndTheLicenceCheckEndsOnEnrolment() {
        Activity confirm = next(connexion(ALIAS, PASSWORD, false), ConnexionUserConfirmActivity.class);
        assertEquals(new DeviceFeatures().getDeviceFeatures(confirm), prefs().getString("phoneDevice", null));
        assertEquals(ChecksumGenerator.MD5gen("ALS" + ALIAS), prefs().getString("phoneTech", null));
        assertTrue(screenText(confirm).contains(USER));
        SupervisionData.deltaTime = 3600000; // a correction found earlier; the phone's clock agrees with the toolkit's now
        Utils.getDeltaTimeOfDevice(); // as each consigne fetch does
        assertTrue(Math.abs(SupervisionData.deltaTime) < 5000);

        ((ConnexionUserConfirmActivity) confirm).confirmUser(null);
        String screen = screenText(next(confirm, EnrolmentAccueilActivity.class));
        assertTrue(screen, screen.contains(USER + "\n") && screen.contains("Jean Martin\nPas de licence"));
        assertFalse(prefs().getBoolean("hasPhoneDevice", true) || prefs().getBoolean("hasPhoneTech", true));
        assertFalse(prefs().getBoolean("canAddPhoneDevice", true) || prefs().getBoolean("canAddPhoneTech", true));
    }

    @Test
    public void wrongPasswordEndsOnTheDialogWithASessionOpenOrDropped() {
        next(connexion(ALIAS, PASSWORD, false), ConnexionUserConfirmActivity.class);
        for (int i = 0; i < 2; i++) {
            ShadowAlertDialog.reset();
            Activity connexion = type(start(ConnexionActivity.class), ALIAS, "mauvais", false);
            dialog("Vos identifiants sont incorrects").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            next(connexion, MainActivity.class);
            assertNull(prefs().getString("login", null));
            servers.toolkit.sessions.clear();
        }
    }

    @Test
    public void memorizedLoginReconnectsAtTheNextStartUnlessNoreconnection() {
        next(connexion(ALIAS, PASSWORD, true), ConnexionUserConfirmActivity.class);
        assertTrue(prefs().getBoolean("memorize", false));

        MainActivity quiet = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("noreconnection", 1));
        assertTrue(screenText(quiet).contains("Connexion"));
        next(start(MainActivity.class), ConnexionUserConfirmActivity.class);
    }

    @Test
    public void enrolmentEndsOnTheAdminRefusal() {
        EnrolmentAccueilActivity accueil = (EnrolmentAccueilActivity) enrolmentScreen();
        accueil.goRoEnrolmentConnexionActivity(null);
        Activity confirm = next(manager(accueil, "resp.site", "Resp-2024"), EnrolmentConfirmUserActivity.class);
        assertTrue(screenText(confirm).contains(USER));

        ((EnrolmentConfirmUserActivity) confirm).confirmUser(null);
        assertEquals("La procédure d'enrôlement a échoué", shadowOf(dialog("Veuillez prendre contact avec Exemplis")).getTitle());
        assertFalse(prefs().getBoolean("hasPhoneDevice", true) || prefs().getBoolean("hasPhoneTech", true));
    }

    @Test
    public void managerWithoutTheEnrolmentRightIsRefused() {
        EnrolmentAccueilActivity accueil = (EnrolmentAccueilActivity) enrolmentScreen();
        accueil.goRoEnrolmentConnexionActivity(null);
        Activity connexion = manager(accueil, "chef.poste", "Chef-2024");
        dialog("Vos accès ne permettent pas de lancer la procédure d'enrolement");
        assertNull(shadowOf(connexion).getNextStartedActivity());
    }

    @Test
    public void registrationEndsOnFunctionUnavailable() {
        MainActivity main = start(MainActivity.class);
        main.onClickBtnInscription(null);
        RegistrationActivity form = (RegistrationActivity) next(main, RegistrationActivity.class);
        int[] fields = {R.id.edtRegistrationLastname, R.id.edtRegistrationFirstname, R.id.edtRegistrationMail, R.id.edtRegistrationMobilePhone};
        for (int id : fields) {
            ((EditText) form.findViewById(id)).setText("x");
        }
        ((EditText) form.findViewById(R.id.edtRegistrationPassword)).setText("Secret-2024");
        ((EditText) form.findViewById(R.id.edtRegistrationConfirmPassword)).setText("Secret-2024");
        form.findViewById(R.id.btnRegistrationSubmit).performClick();
        dialog("La fonctionnalité inscription d'agent n'est pas activée").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor("the form closes", form::isFinishing);
    }

    @Test
    public void registrationFormChecksItsFields() {
        RegistrationActivity form = start(RegistrationActivity.class);
        EditText password = form.findViewById(R.id.edtRegistrationPassword), confirm = form.findViewById(R.id.edtRegistrationConfirmPassword);
        password.setText("Court-1");
        confirm.setText("Court-1");
        assertFalse(form.findViewById(R.id.btnRegistrationSubmit).isEnabled());
        confirm.setText("Secret-2025");
        password.setText("Secret-2024");
        assertFalse(form.findViewById(R.id.btnRegistrationSubmit).isEnabled());
        confirm.setText("Secret-2024");
        assertTrue(form.findViewById(R.id.btnRegistrationSubmit).isEnabled());

        form.findViewById(R.id.btnRegistrationSubmit).performClick();
        dialog(form.getString(R.string.registrationActivity_dlg_msg));
        assertFalse(form.isFinishing());
    }

    @Test
    public void accueilPremiumLeadsToAnotherAccountOrToEnrolment() {
        start(MainActivity.class);
        ToolkitManager tk = ToolkitManager.getInstance();
        assertTrue(tk.connectAlias(ALIAS, PASSWORD));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccueilActivity.class).putExtra("alias", tk.getAliasFromTk());
        AccueilActivity accueil = start(AccueilActivity.class, intent);
        accueil.showDialogPremium(null);
        dialog("Pour accèder à l'application Premium vous devez effectuer la procédure d'enrolement qui consiste à enregistrer votre licence")
                .getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ListView accounts = next(accueil, ConnexionUsersListActivity.class).findViewById(R.id.list_view);
        assertEquals(2, accounts.getAdapter().getCount());

        accueil = start(AccueilActivity.class, intent);
        accueil.showDialogPremium(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity users = next(manager(accueil, "resp.site", "Resp-2024"), EnrolmentUsersListActivity.class);
        ListView list = users.findViewById(R.id.list_view);
        shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.tv_user_name).performClick();
        assertTrue(screenText(next(users, EnrolmentConfirmUserActivity.class)).contains("flotte.sud"));
    }
}
