package fr.seltetix.supervisionagent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import fr.seltetix.supervisionagent.camera.CameraHandler;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.datas.SendDatasToolkit;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.journal.JournalActivity;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.rapports.RapportsListActivity;
import fr.seltetix.supervisionagent.util.SupervisionData;
import fr.seltetix.supervisionagent.database.SqliteDatabaseFrameGpsHandler;
import fr.seltetix.supervisionagent.rapports.rp_main_courante.*;
import fr.seltetix.supervisionagent.rapports.rp_accueil_vehicule.*;
import fr.seltetix.supervisionagent.rapports.rp_surete_salaries.*;
import fr.seltetix.supervisionagent.rapports.rp_releve_temperature.*;
import fr.seltetix.supervisionagent.rapports.rp_signalement.*;
import fr.seltetix.supervisionagent.rapports.rp_cloture.*;
import fr.seltetix.supervisionagent.rapports.rp_b11.*;
import fr.seltetix.supervisionagent.rapports.rp_intrusion.*;
import fr.seltetix.supervisionagent.rapports.rp_P22.*;
import fr.seltetix.supervisionagent.rapports.rp_maintenance.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ten report kinds behind the licence check, from the reports list to the toolkit stand-in; drafts; FixFox. */
public class ReportsTest extends AppTest {
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAIAAABvFaqvAAAAJUlEQVR42mP4TyXAMEIMOiEnRxIaNWjUoFGDRg2ilUGjZTZWAAB/xcB9qTfHtgAAAABJRU5ErkJggg==");

    /** Login behind the licence check, start of service with a selfie, a post taken: the reports list. */
    private RapportsListActivity reportsList() throws Exception {
        Activity main = start(MainActivity.class);
        behindLicence(main, false);
        MenuHorsServiceActivity horsService = (MenuHorsServiceActivity) next(main, MenuHorsServiceActivity.class);
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(main);
        waitFor("data loads", () -> SupervisionData.projectAreLoad && db.getItpsByItpTypeMission().size() == 10);
        runStartedServices();
        fix();
        waitFor("a GPS frame", () -> SqliteDatabaseFrameGpsHandler.getInstance(main).getLastFrameGps() != null);
        horsService.goToPriseService(null);
        PriseServiceActivity prise = (PriseServiceActivity) next(horsService, PriseServiceActivity.class);
        prise.takePicture(null);
        camera(prise);
        prise.confirmSigning(null);
        MenuEnServiceActivity menu = (MenuEnServiceActivity) next(prise, MenuEnServiceActivity.class);
        menu.goToPrisePost(null);
        PostActivity post = (PostActivity) next(menu, PostActivity.class);
        ListView posts = post.findViewById(R.id.lvTypesPost);
        posts.performItemClick(null, 0, 0);
        menu = (MenuEnServiceActivity) next(post, MenuEnServiceActivity.class);
        menu.findViewById(R.id.btnRapport).performClick();
        return (RapportsListActivity) next(menu, RapportsListActivity.class);
    }

    /** Plays the camera app: writes a small image where the app asked, and hands back RESULT_OK. */
    private static void camera(Activity a) throws Exception {
        Intent shot = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File f = new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external_files/".length()));
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(PNG);
        }
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
    }

    /** The activity that `from` starts next, whatever it is, started as Android would. */
    private static Activity next(Activity from) {
        waitFor("next screen from " + from.getClass().getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        try {
            return start((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static View clickable(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.hasOnClickListeners() || v instanceof CompoundButton) {
            return v;
        }
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    private static boolean temperatureReopened;

    /** Answers a question screen (and the screens it chains to) until the report's accueil comes back. */
    private static Activity answer(Activity screen, Class<? extends Activity> accueil, String text) {
        while (screen.getClass() != accueil) {
            if (screen instanceof RpTemperatureContenantActivity && !temperatureReopened && ((TextView) screen.findViewById(R.id.tv_temp)).length() > 0) {
                // the reading reopened shows the degrees as typed, without the sign that Valider adds
                temperatureReopened = true;
                screen.findViewById(R.id.lytComment_temp).performClick();
                screen = next(screen);
                assertEquals(text, ((EditText) screen.findViewById(R.id.edt_immat)).getText().toString());
            }
            ListView list = screen.findViewById(R.id.list_view);
            View content = screen.findViewById(android.R.id.content);
            View tap = list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0 ? clickable(list.getAdapter().getView(0, null, list)) : null;
            if (tap == null) {
                for (EditText e : views(content, EditText.class)) {
                    e.setText(text);
                }
                tap = views(content, Button.class).stream().filter(b -> b.hasOnClickListeners() && b.isShown()).findFirst().orElse(null);
            }
            if (screen instanceof RpTemperatureContenantActivity && tap == null) {
                // the summary of type, identification and temperature: its type line goes back to the type (and clears all)
                tap = screen.findViewById(((TextView) screen.findViewById(R.id.tv_id)).length() == 0 ? R.id.lytComment_id : R.id.lytComment_temp);
            }
            if (tap == null) {
                screen.findViewById(R.id.toolbar).setVisibility(View.GONE);
                tap = clickable(content);
            }
            tap.performClick();
            screen = next(screen);
        }
        return screen;
    }

    private static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Opens the kind's tile: the recap, which goes on to the accueil while no report is sent. */
    private static Activity tile(RapportsListActivity list, String name) {
        tileView(list, name).findViewById(R.id.lyt_btn_rapport).performClick();
        return next(list);
    }

    private static View tileView(RapportsListActivity list, String name) {
        android.widget.GridView grid = list.findViewById(R.id.gvItps);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View t = grid.getAdapter().getView(i, null, grid);
            if (((TextView) t.findViewById(R.id.tv_btn_rapport)).getText().toString().equals(name)) {
                return t;
            }
        }
        throw new AssertionError("no tile " + name + " in " + screenText(list));
    }

    private static ListView list(Activity a) {
        return views(a.getWindow().getDecorView(), ListView.class).get(0);
    }

    /** Answers every question of the accueil, row after row (its photo through the camera), and validates. */
    private static RapportsListActivity fillAndValidate(Activity accueil) throws Exception {
        accueil = fill(accueil);
        accueil.findViewById(R.id.btnValidRapport).performClick();
        return (RapportsListActivity) next(accueil, RapportsListActivity.class);
    }

    private static Activity fill(Activity accueil) throws Exception {
        Class<? extends Activity> kind = accueil.getClass();
        for (int p = 0; p < list(accueil).getAdapter().getCount(); p++) {
            View tap = clickable(list(accueil).getAdapter().getView(p, null, list(accueil)));
            if (tap == null) {
                continue;
            }
            tap.performClick();
            Intent i = shadowOf(accueil).peekNextStartedActivity();
            if (tap instanceof CompoundButton && i == null) {
                continue;
            }
            if (i != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())) {
                camera(accueil);
                kind.getMethod("validPicture", View.class).invoke(accueil, (View) null);
                accueil = next(accueil);
            } else {
                accueil = answer(next(accueil), kind, "Réponse " + p);
            }
        }
        return accueil;
    }

    /** A report kind's own classes, as its tile, recap, accueil, detail and journal row name them. */
    private static class Kind {
        final String name;
        final int eventType;
        final Class<? extends Activity> recap, accueil, detail;

        Kind(String name, int eventType, Class<? extends Activity> recap, Class<? extends Activity> accueil, Class<? extends Activity> detail) {
            this.name = name;
            this.eventType = eventType;
            this.recap = recap;
            this.accueil = accueil;
            this.detail = detail;
        }
    }

    /**
     * One report of the kind, through its own screens: tile, recap (straight to the accueil), every question, validation;
     * then its recap list, its detail and follow-up (PARENT_ID, left empty: deleted), the journal, the toolkit stand-in.
     */
    private _Event report(Kind k) throws Exception {
        RapportsListActivity reports = reportsList();
        Activity accueil = next(tile(reports, k.name), k.accueil);
        reports = fillAndValidate(accueil);
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(reports);
        int missionId = prefs().getInt("missionReportsId", 0);
        List<_Event> sent = db.getEventsFromMissionByValidityByType(missionId, k.eventType, 1);
        assertEquals(1, sent.size());
        _Event report = sent.get(0);
        List<_Response> responses = db.getResponsesByEventId(report.getId());
        assertTrue(responses.stream().allMatch(r -> r.getIsValid() == 1 && r.getIsToSend() == 1));

        Activity recap = tile(reports, k.name);
        assertEquals(k.recap, recap.getClass());
        ListView rows = list(recap);
        assertEquals(1, rows.getAdapter().getCount());
        clickable(rows.getAdapter().getView(0, null, rows)).performClick();
        Activity detail = next(recap, k.detail);
        views(detail.getWindow().getDecorView(), Button.class).stream().filter(View::hasOnClickListeners).findFirst().get().performClick();
        Activity followUp = next(detail, k.accueil);
        List<_Event> drafts = db.getEventsFromMissionByValidityByType(missionId, k.eventType, 0);
        assertEquals(1, drafts.size());
        assertEquals(report.getId(), drafts.get(0).getParentId());
        followUp.onBackPressed();
        reports = (RapportsListActivity) next(followUp, RapportsListActivity.class);
        assertEquals(0, db.getEventsFromMissionByValidityByType(missionId, k.eventType, 0).size());

        reports.findViewById(R.id.lytRetour).performClick();
        MenuEnServiceActivity menu = (MenuEnServiceActivity) next(reports, MenuEnServiceActivity.class);
        menu.goToJournal(null);
        Activity journal = next(menu, JournalActivity.class);
        Adapter items = list(journal).getAdapter();
        View row = null;
        for (int i = 0; i < items.getCount(); i++) {
            row = items.getItem(i) instanceof _Event && ((_Event) items.getItem(i)).getId() == report.getId() ? items.getView(i, null, list(journal)) : row;
        }
        assertNotNull("journal row", row);
        clickable(row).performClick();
        next(journal, k.detail);

        SendDatasToolkit.getInstance(journal.getApplicationContext()).execute(); // SendDatasService's periodic tick
        report = db.getEventById(report.getId());
        JsonObject mission = servers.toolkit.missions.get(db.getMissionById(missionId).getExternRef());
        assertEquals(9, mission.get("type").getAsInt());
        assertEquals("Rapports", mission.get("name").getAsString());
        JsonObject event = servers.toolkit.events.get(report.getExternRef());
        assertEquals(k.eventType, event.get("type").getAsInt());
        assertEquals(Integer.valueOf(mission.get("id").getAsInt()), servers.toolkit.eventMission.get(report.getExternRef()));
        List<JsonObject> answered = new ArrayList<>();
        servers.toolkit.responses.values().stream().filter(r -> r.get("parent").getAsInt() == event.get("id").getAsInt()).forEach(answered::add);
        assertEquals(responses.size(), answered.size());
        int pictures = 0;
        for (_Response r : responses) {
            pictures += db.getPicturesByResponse(r.getId()).size();
        }
        List<String> files = new ArrayList<>();
        answered.stream().filter(r -> r.get("files").isJsonArray()).forEach(r -> r.getAsJsonArray("files").forEach(f -> files.add(f.getAsString())));
        assertEquals(pictures, files.size());
        for (String f : files) {
            assertTrue(f, servers.toolkit.files.get(f).length > 0);
        }
        return report;
    }

    @Test
    public void mainCourante() throws Exception {
        _Event e = report(new Kind("Main courante", 201, RpMainCouranteRecapRapportsActivity.class, RpMainCouranteAccueilActivity.class,
                RpMainCouranteDetailActivity.class));
        assertEquals("RAPPORT COURANT : Ronde effectuée", e.getTitle());
    }

    @Test
    public void vehicule() throws Exception {
        report(new Kind("Accueil véhicule", 202, RpVehiculeRecapRapportsActivity.class, RpVehiculeAccueilActivity.class, RpVehiculeDetailActivity.class));
    }

    @Test
    public void surete() throws Exception {
        report(new Kind("Sûreté salariés", 203, RpSureteRecapRapportsActivity.class, RpSureteAccueilActivity.class, RpSureteDetailActivity.class));
    }

    @Test
    public void releveTemperature() throws Exception {
        report(new Kind("Relevé de température", 207, RpTemperatureRecapRapportsActivity.class, RpTemperatureAccueilActivity.class, RpTemperatureDetailActivity.class));
    }

    @Test
    public void signalement() throws Exception {
        report(new Kind("Signalement", 208, RpSignalementRecapRapportsActivity.class, RpSignalementAccueilActivity.class, RpSignalementDetailActivity.class));
    }

    @Test
    public void cloture() throws Exception {
        report(new Kind("Clôture", 211, RpClotureRecapRapportsActivity.class, RpClotureAccueilActivity.class, RpClotureDetailActivity.class));
    }

    @Test
    public void b11() throws Exception {
        report(new Kind("B11", 212, RpB11RecapRapportActivity.class, RpB11AccueilActivity.class, RpB11DetailActivity.class));
    }

    @Test
    public void intrusion() throws Exception {
        _Event e = report(new Kind("Intrusion", 213, RpIntrusionRecapRapportActivity.class, RpIntrusionAccueilActivity.class, RpIntrusionDetailActivity.class));
        // the hour screen's button reads its time picker
        assertTrue(SQLiteDatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).getResponsesByEventId(e.getId()).stream().anyMatch(r -> r.getValue().matches("\\d\\d:\\d\\d")));
    }

    @Test
    public void p22() throws Exception {
        report(new Kind("P22", 214, RpP22RecapRapportActivity.class, RpP22AccueilActivity.class, RpP22DetailActivity.class));
    }

    @Test
    public void maintenance() throws Exception {
        report(new Kind("Maintenance", 209, RpMaintenanceRecapRapportsActivity.class, RpMaintenanceAccueilActivity.class, RpMaintenanceDetailActivity.class));
    }

    /** A draft left with an answer shows on its tile's badge (the maintenance tile looked for its ITP type) and reopens. */
    @Test
    public void draftShowsOnBadgeAndReopens() throws Exception {
        RapportsListActivity reports = reportsList();
        assertEquals(View.GONE, tileView(reports, "Maintenance").findViewById(R.id.tv_notif).getVisibility());
        Activity accueil = next(tile(reports, "Maintenance"), RpMaintenanceAccueilActivity.class);
        clickable(list(accueil).getAdapter().getView(2, null, list(accueil))).performClick();
        accueil = answer(next(accueil), RpMaintenanceAccueilActivity.class, "Fuite au plafond");
        accueil.onBackPressed();
        reports = (RapportsListActivity) next(accueil, RapportsListActivity.class);
        assertEquals(View.VISIBLE, tileView(reports, "Maintenance").findViewById(R.id.tv_notif).getVisibility());
        assertEquals(View.GONE, tileView(reports, "Signalement").findViewById(R.id.tv_notif).getVisibility());
        accueil = next(tile(reports, "Maintenance"), RpMaintenanceAccueilActivity.class);
        assertTrue(screenText(accueil), screenText(accueil).contains("Fuite au plafond"));
        assertEquals(1, SQLiteDatabaseHandler.getInstance(accueil).getEventsByValidityByType(209).size());
    }

    /**
     * With the served option naming the FixFox package, an incident report goes on to FixFoxActivity: "ignore" goes
     * back to the reports; the other button writes the maintenance report and hands the incident to that app, or
     * offers to install it when the phone lacks it.
     */
    @Test
    public void fixFox() throws Exception {
        JsonObject options = servedOptions();
        options.addProperty("appFixFoxPackage", "com.example.fixfox");
        options.addProperty("appFixFoxUser", "fixfox.nord");
        try {
            Activity accueil = fill(next(tile(reportsList(), "Signalement"), RpSignalementAccueilActivity.class));
            accueil.findViewById(R.id.btnValidRapport).performClick();
            FixFoxActivity fixFox = (FixFoxActivity) next(accueil, FixFoxActivity.class);
            FixFoxActivity ignore = start(FixFoxActivity.class, fixFox.getIntent());
            ignore.goToRapportListActivityAndIgnoreFixfox(null);
            next(ignore, RapportsListActivity.class);

            // the copy's file is named to the second, as the photo's was: on a phone, more than a second passes
            String shot = fixFox.getIntent().getStringExtra("signalement_picture_path");
            waitFor("the next second", () -> !CameraHandler.getOutputMediaFile(CameraHandler.MEDIA_TYPE_IMAGE).getPath().equals(shot));
            fixFox.goToFixFoxApp(null);
            Intent handOff = shadowOf(fixFox).getNextStartedActivity();
            assertEquals("com.example.fixfox", handOff.getAction());
            assertEquals("com.example.fixfox", handOff.getPackage());
            assertEquals(ALIAS, handOff.getStringExtra("LOGIN"));
            assertEquals(PASSWORD, handOff.getStringExtra("PASSWORD"));
            assertEquals(prefs().getString("phoneDevice", null), handOff.getStringExtra("PHONEDEVICE"));
            assertEquals(prefs().getString("phoneTech", null), handOff.getStringExtra("PHONETECH"));
            assertEquals("fixfox.nord", handOff.getStringExtra("USER"));
            SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(fixFox);
            int missionId = prefs().getInt("missionReportsId", 0);
            List<_Response> incident = db.getResponsesByEventId(db.getEventsFromMissionByValidityByType(missionId, 208, 1).get(0).getId());
            assertEquals(incident.get(0).getValue(), handOff.getStringExtra("signalement_title"));
            assertEquals(incident.get(2).getValue(), handOff.getStringExtra("signalement_description"));
            File photo = new File(handOff.getStringExtra("signalement_picture_path"));
            assertTrue(photo.length() > 0);

            List<_Event> maintenance = db.getEventsFromMissionByValidityByType(missionId, 209, 1);
            assertEquals(1, maintenance.size());
            List<_Response> answers = db.getResponsesByEventId(maintenance.get(0).getId());
            assertEquals(incident.get(0).getValue(), answers.get(0).getValue());
            assertEquals(incident.get(2).getValue(), answers.get(2).getValue());
            File copy = new File(db.getPicturesByResponse(answers.get(1).getId()).get(0).getPath());
            assertFalse(copy.equals(photo));
            assertEquals(photo.length(), copy.length());

            // on a phone without FixFox (nothing here answers its intent), the screen stays and offers to install it
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            FixFoxActivity without = start(FixFoxActivity.class, fixFox.getIntent());
            without.goToFixFoxApp(null);
            assertFalse(without.isFinishing());
            assertEquals("L'application FixFox n'est pas installée sur cet appareil", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertEquals("a launch that fails writes no maintenance report", 1, db.getEventsFromMissionByValidityByType(missionId, 209, 1).size());

            // the toolkit's user not loaded (the app restarted on this screen): the hand-off and its report still go
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            Object user = get(ToolkitManager.getInstance(), "user");
            set(ToolkitManager.getInstance(), "user", null);
            try {
                FixFoxActivity restarted = start(FixFoxActivity.class, fixFox.getIntent());
                restarted.goToFixFoxApp(null);
                assertEquals("com.example.fixfox", shadowOf(restarted).getNextStartedActivity().getAction());
                assertEquals(2, db.getEventsFromMissionByValidityByType(missionId, 209, 1).size());
            } finally {
                set(ToolkitManager.getInstance(), "user", user);
            }
        } finally {
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            options.addProperty("appFixFoxPackage", "");
            options.addProperty("appFixFoxUser", "");
        }
    }

    /** The screen for coming back from FixFox: nothing here starts it, so the other app must be able to. */
    @Test
    public void fromFixFox() {
        Intent back = new Intent().setClassName(BuildConfig.APPLICATION_ID, FromFixFoxActivity.class.getName());
        android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0);
        assertTrue(target.activityInfo.exported);
        assertTrue(screenText(start(FromFixFoxActivity.class, back)).contains("Retour de FixFox"));
    }
}
