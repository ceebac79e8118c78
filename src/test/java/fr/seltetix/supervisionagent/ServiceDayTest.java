package fr.seltetix.supervisionagent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.enrolment.activity.ConnexionUserConfirmActivity;
import fr.seltetix.supervisionagent.enrolment.activity.ConnexionUsersListActivity;
import fr.seltetix.supervisionagent.enrolment.activity.EnrolmentAccueilActivity;
import fr.seltetix.supervisionagent.geolocalisation.PhoneStateForFrameGps;
import fr.seltetix.supervisionagent.geolocalisation.services.ServicePositionGps;
import fr.seltetix.supervisionagent.infos.InfosActivity;
import fr.seltetix.supervisionagent.journal.JournalActivity;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.pause.CommentPauseActivity;
import fr.seltetix.supervisionagent.pause.PauseActivity;
import fr.seltetix.supervisionagent.pause.PauseObligatoireActivity;
import fr.seltetix.supervisionagent.services.GetSignalementsAndConsignesService;
import fr.seltetix.supervisionagent.services.SendDatasService;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service day behind the licence check: account load, start of shift, post, pause, journal, end of shift, logout. */
public class ServiceDayTest extends AppTest {
    private ActivityController<MainActivity> main;
    private static int framesBefore;
    private static Set<Integer> eventsBefore, missionsBefore;

    @Before
    public void freshPhone() throws Exception {
        PhoneStateForFrameGps.initialize(0);
        framesBefore = servers.tracking.getFrames().size();
        synchronized (servers.toolkit.events) {
            eventsBefore = new HashSet<>(servers.toolkit.events.keySet());
        }
        synchronized (servers.toolkit.missions) {
            missionsBefore = new HashSet<>(servers.toolkit.missions.keySet());
        }
    }

    /** The position timer of this test's ServicePositionGps would post into the next test's main looper. */
    @After
    public void stopPositionTimer() {
        ServicePositionGps.runThreadPosition = false;
    }

    /** What this test sent, not the earlier tests of the JVM. */
    private static List<JsonObject> sent(Map<Integer, JsonObject> store, Set<Integer> before) {
        synchronized (store) {
            return store.entrySet().stream().filter(e -> !before.contains(e.getKey())).map(Map.Entry::getValue).collect(Collectors.toList());
        }
    }

    private Activity login(boolean serviceKept, Class<? extends Activity> menu) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ToolkitManager.getInstance().connectAlias(ALIAS, PASSWORD);
        behindLicence(main.get(), serviceKept);
        return next(main.get(), menu);
    }

    private MenuEnServiceActivity onDuty() throws Exception {
        MenuHorsServiceActivity hors = (MenuHorsServiceActivity) login(false, MenuHorsServiceActivity.class);
        runStartedServices();
        fix();
        hors.goToPriseService(null);
        Activity prise = next(hors, PriseServiceActivity.class);
        waitFor("address", () -> screenText(prise).contains("Poste de garde"));
        prise.findViewById(R.id.btnPhoto).performClick();
        Intent camera = shadowOf(prise).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra("output");
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), output.getPath().replaceFirst("/external_files/", "")))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(prise).receiveResult(camera, Activity.RESULT_OK, null);
        prise.findViewById(R.id.btnPhoto).performClick();
        shadowOf(prise).receiveResult(shadowOf(prise).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ImageView selfie = prise.findViewById(R.id.img_photo_agent);
        assertFalse("a retake given up keeps the selfie shown", ((BitmapDrawable) selfie.getDrawable()).getBitmap().isRecycled());
        prise.findViewById(R.id.btnConfirm).performClick();
        return (MenuEnServiceActivity) next(prise, MenuEnServiceActivity.class);
    }

    private static MenuEnServiceActivity takePost(MenuEnServiceActivity menu, int position) {
        menu.goToPrisePost(null);
        PostActivity post = (PostActivity) next(menu, PostActivity.class);
        AdapterView<?> list = post.findViewById(R.id.lvTypesPost);
        list.performItemClick(list.getChildAt(position), position, position);
        return (MenuEnServiceActivity) next(post, MenuEnServiceActivity.class);
    }

    private static JsonObject sentEvent(String title) {
        waitFor("event " + title, () -> sent(servers.toolkit.events, eventsBefore).stream().anyMatch(e -> e.get("title").getAsString().startsWith(title)));
        return sent(servers.toolkit.events, eventsBefore).stream().filter(e -> e.get("title").getAsString().startsWith(title)).reduce((a, b) -> b).get();
    }

    private static JsonObject sentServiceMission() {
        waitFor("service mission", () -> sent(servers.toolkit.missions, missionsBefore).stream().anyMatch(m -> m.get("type").getAsInt() == 7));
        return sent(servers.toolkit.missions, missionsBefore).stream().filter(m -> m.get("type").getAsInt() == 7).reduce((a, b) -> b).get();
    }

    private static void frame(int reportId, int statusBit, boolean set) {
        waitFor("frame " + reportId, () -> servers.tracking.getFrames().stream().skip(framesBefore).anyMatch(f -> f.reportId == reportId && ((f.status & statusBit) != 0) == set));
    }

    @Test
    public void loadsTheAccountIntoTheOffDutyMenu() throws Exception {
        Activity menu = login(false, MenuHorsServiceActivity.class);
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(menu);
        waitFor("data loads", () -> db.getAllUsers().size() == 2 && db.getAllTechnicians().size() >= 3 && db.getAllConsignes().size() == 2);
        assertEquals(15000, SettingsAll.frequencyGeoloc);
        assertEquals(3, db.getTypesEventsPost().size());
        assertEquals(11, db.getAllItpType().size());
        runStartedServices();
        assertTrue(SendDatasService.IS_RUNNING && GetSignalementsAndConsignesService.IS_RUNNING);
        // a person's NFC tag and EAN are read back each in its own field
        _Technician agent = db.getAgent();
        agent.setTag("04d1e2f3");
        agent.setEan("3760000000101");
        db.updateTechnician(agent);
        assertEquals("04d1e2f3", db.getAgent().getTag());
        assertEquals("3760000000101", db.getAgent().getEan());
    }

    @Test
    public void aNewerServedVersionForcesTheUpdate() throws Exception {
        JsonObject options = servedOptions();
        options.addProperty("lastAppVersionOnPlayStore", "001.013");
        try {
            Activity gate = login(false, RedirectPlayStoreActivity.class);
            assertTrue(screenText(gate).contains("001.013"));
            assertEquals(null, shadowOf(main.get()).peekNextStartedActivity());
        } finally {
            options.addProperty("lastAppVersionOnPlayStore", "001.012");
        }
    }

    @Test
    public void startsTheShift() throws Exception {
        MenuEnServiceActivity menu = onDuty();
        JsonObject mission = sentServiceMission();
        assertTrue(mission.get("name").getAsString().contains("Martin"));
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(menu);
        List<_Event> events = db.getEventsFromMission(prefs().getInt("missionServiceId", 0));
        assertEquals(10, events.get(0).getType());
        _Picture selfie = db.getPicturesByEventId(events.get(0).getId()).get(0);
        String file = sentEvent("PRISE DE SERVICE").getAsJsonArray("joinedFiles").get(0).getAsString();
        assertEquals((byte) 0xFF, servers.toolkit.files.get(file)[0]);
        assertTrue(new File(selfie.getPath()).length() > 0);
        waitFor("event sent", () -> servers.toolkit.eventsOfMission(mission.get("id").getAsInt()).stream().anyMatch(e -> e.get("type").getAsInt() == 10));
        frame(10, PhoneStateForFrameGps.PHONE_STATUS_SERVICE, true);
        assertTrue(screenText(menu).contains("JEAN MARTIN"));
        assertEquals(View.GONE, menu.findViewById(R.id.btnJournal).getVisibility());
    }

    @Test
    public void takesChangesAndEndsAPost() throws Exception {
        MenuEnServiceActivity menu = takePost(onDuty(), 0);
        assertEquals(101, sentEvent("PRISE DE POSTE  : Poste accueil").get("type").getAsInt());
        frame(20, PhoneStateForFrameGps.PHONE_STATUS_POSTE, true);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btnJournal).getVisibility());
        assertTrue(screenText(menu).contains("POSTE ACCUEIL"));
        menu = takePost(menu, 0);
        sentEvent("PRISE DE POSTE  : Poste PC");
        frame(21, PhoneStateForFrameGps.PHONE_STATUS_POSTE, true);
        waitFor("first post closed", () -> sentEvent("PRISE DE POSTE  : Poste accueil").get("state").getAsInt() == 20);
        menu.goToPrisePost(null);
        PostActivity post = (PostActivity) next(menu, PostActivity.class);
        post.findViewById(R.id.btnFinPoste).performClick();
        menu = (MenuEnServiceActivity) next(post, MenuEnServiceActivity.class);
        frame(22, PhoneStateForFrameGps.PHONE_STATUS_POSTE, false);
        waitFor("post ended", () -> sentEvent("PRISE DE POSTE  : Poste PC").get("state").getAsInt() == 20);
        assertEquals(View.GONE, menu.findViewById(R.id.btnJournal).getVisibility());
    }

    @Test
    public void pausesFromTheFooter() throws Exception {
        MenuEnServiceActivity menu = onDuty();
        menu.findViewById(R.id.btnPauseChronoService).performClick();
        PauseActivity pause = (PauseActivity) next(menu, PauseActivity.class);
        AdapterView<?> grid = pause.findViewById(R.id.gridViewTypesPause);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(sentEvent("PRISE DE PAUSE DE TYPE : Déjeuner").get("end").getAsLong() == Long.MAX_VALUE);
        frame(50, PhoneStateForFrameGps.PHONE_STATUS_PAUSE, true);
        waitFor("start sent", () -> SQLiteDatabaseHandler.getInstance(pause).getEventsToSend().isEmpty());
        pause.findViewById(R.id.btnFinPause).performClick();
        frame(51, PhoneStateForFrameGps.PHONE_STATUS_PAUSE, false);
        waitFor("pause ended", () -> sentEvent("PRISE DE PAUSE DE TYPE").get("end").getAsLong() < Long.MAX_VALUE);
        assertTrue(pause.isFinishing());
    }

    @Test
    public void theMandatoryPauseIsRefusedOnlyWithAComment() throws Exception {
        MenuEnServiceActivity menu = onDuty();
        runStartedServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SettingsAll.pauseDelay + 1000));
        PauseObligatoireActivity obligatoire = (PauseObligatoireActivity) next(menu, PauseObligatoireActivity.class);
        obligatoire.onClickBtnPrendrePause(null);
        next(obligatoire, PauseActivity.class);
        obligatoire.onClickBtnRefuserPause(null);
        CommentPauseActivity comment = (CommentPauseActivity) next(obligatoire, CommentPauseActivity.class);
        assertEquals(View.INVISIBLE, comment.findViewById(R.id.btnValid).getVisibility());
        ((EditText) comment.findViewById(R.id.edt_comment)).setText("Ronde urgente");
        comment.findViewById(R.id.btnValid).performClick();
        JsonObject refusal = sentEvent("Refus de pause");
        assertEquals(450, refusal.get("type").getAsInt());
        assertEquals("Ronde urgente", refusal.get("description").getAsString());
        frame(58, PhoneStateForFrameGps.PHONE_STATUS_PAUSE, true);
    }

    @Test
    public void journalInfosAndFleetSwitch() throws Exception {
        MenuEnServiceActivity menu = takePost(onDuty(), 2);
        menu.findViewById(R.id.btnPauseChronoService).performClick();
        PauseActivity pause = (PauseActivity) next(menu, PauseActivity.class);
        AdapterView<?> grid = pause.findViewById(R.id.gridViewTypesPause);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        pause.findViewById(R.id.btnFinPause).performClick();
        menu.goToJournal(null);
        Activity journal = next(menu, JournalActivity.class);
        String lines = screenText(journal);
        assertTrue(lines, lines.contains("Prise de service") && lines.contains("Poste parking") && lines.contains("Pause courte"));
        assertEquals("a service of a day and more shows its hours", "25:05", Utils.getDureeEventFormated(25 * 3600000L + 5 * 60000));
        shadowOf(menu).clickMenuItem(R.id.itemInfosUtilisateur);
        Activity infos = next(menu, InfosActivity.class);
        assertTrue(screenText(infos).contains(ALIAS));
        shadowOf(menu).clickMenuItem(R.id.itemSwitchUser);
        Activity users = next(menu, ConnexionUsersListActivity.class);
        AdapterView<?> list = users.findViewById(R.id.list_view);
        assertEquals(2, list.getCount());
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_user_name).performClick();
        ConnexionUserConfirmActivity confirm = (ConnexionUserConfirmActivity) next(users, ConnexionUserConfirmActivity.class);
        confirm.confirmUser(null);
        next(confirm, EnrolmentAccueilActivity.class);
        assertEquals("flotte.sud", servers.toolkit.sessions.get(ToolkitManager.getInstance().getSessionKey()));
    }

    /** The toolkit holds the service mission closed, and its service and post events ended. */
    private static void closedOnToolkit() {
        waitFor("mission closed", () -> sentServiceMission().get("state").getAsInt() == 20);
        int mission = sentServiceMission().get("id").getAsInt();
        waitFor("events ended", () -> {
            List<JsonObject> events = servers.toolkit.eventsOfMission(mission);
            return events.stream().anyMatch(e -> e.get("type").getAsInt() == 10) && events.stream().anyMatch(e -> e.get("type").getAsInt() == 101)
                    && events.stream().allMatch(e -> e.get("end").getAsLong() < Long.MAX_VALUE);
        });
    }

    @Test
    public void endsTheShift() throws Exception {
        MenuEnServiceActivity menu = takePost(onDuty(), 0);
        menu.goToCloseService(null);
        CloseServiceActivity close = (CloseServiceActivity) next(menu, CloseServiceActivity.class);
        close.closeService(null);
        next(close, MenuHorsServiceActivity.class);
        closedOnToolkit();
        frame(11, PhoneStateForFrameGps.PHONE_STATUS_SERVICE, false);
        assertEquals(0, prefs().getInt("missionServiceId", -1));
    }

    @Test
    public void logsOutOffDuty() throws Exception {
        Activity hors = login(false, MenuHorsServiceActivity.class);
        String session = ToolkitManager.getInstance().getSessionKey();
        // the pictures folder is shared: the app's own picture goes, another app's stays
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File own = new File(pictures, "IMG_20261219_101500.jpg"), other = new File(pictures, "holiday.jpg");
        new FileOutputStream(own).close();
        new FileOutputStream(other).close();
        _Picture picture = new _Picture();
        picture.setName(own.getName());
        picture.setPath(own.getPath());
        SQLiteDatabaseHandler.getInstance(hors).addPicture(picture);
        shadowOf(hors).clickMenuItem(R.id.itemDeconnexionUtilisateur);
        Activity again = next(hors, MainActivity.class);
        assertEquals(1, again.getIntent().getIntExtra("noreconnection", 0));
        assertFalse(servers.toolkit.sessions.containsKey(session));
        assertFalse(prefs().contains("login"));
        assertFalse(own.exists());
        assertTrue("another app's picture is kept", other.exists());
    }

    @Test
    public void logsOutInServiceKeepingItAndResumesIt() throws Exception {
        MenuEnServiceActivity menu = onDuty();
        shadowOf(menu).clickMenuItem(R.id.itemDeconnexionUtilisateur);
        DeconnexionActivity deco = (DeconnexionActivity) next(menu, DeconnexionActivity.class);
        deco.onClickMaintenirService(null);
        next(deco, MainActivity.class);
        frame(15, PhoneStateForFrameGps.PHONE_STATUS_SERVICE_KEEP, true);
        ConfirmKeepServiceActivity keep = (ConfirmKeepServiceActivity) login(true, ConfirmKeepServiceActivity.class);
        keep.onClickReprendreService(null);
        Activity resumed = next(keep, MenuEnServiceActivity.class);
        assertTrue(screenText(resumed).contains("JEAN MARTIN"));
        assertEquals(53, sentEvent("FIN DE MAINTIEN DE SERVICE").get("type").getAsInt());
        frame(15, PhoneStateForFrameGps.PHONE_STATUS_SERVICE_KEEP, false);
    }

    @Test
    public void theAppStoppedInServiceKeepsItUntilClosedAtTheNextLogin() throws Exception {
        takePost(onDuty(), 0);
        main.destroy();
        // the event 51 of this SYNC(15) races with SupervisionAgentApp.destroy()'s TK close: only the frame is sure to go
        frame(15, PhoneStateForFrameGps.PHONE_STATUS_SERVICE_KEEP, true);
        ConfirmKeepServiceActivity keep = (ConfirmKeepServiceActivity) login(true, ConfirmKeepServiceActivity.class);
        keep.onClickCloturerService(null);
        next(keep, MenuHorsServiceActivity.class);
        closedOnToolkit();
        frame(11, PhoneStateForFrameGps.PHONE_STATUS_SERVICE_KEEP, false);
    }
}
