package fr.seltetix.supervisionagent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.datas.SendDatasToolkit;
import fr.seltetix.supervisionagent.datas.SendFramesGps;
import fr.seltetix.supervisionagent.journal.JournalActivity;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.ronde.ErrorCheckPointActivity;
import fr.seltetix.supervisionagent.ronde.FreeRoundAccueilActivity;
import fr.seltetix.supervisionagent.ronde.FreeRoundCheckPointActivity;
import fr.seltetix.supervisionagent.ronde.FreeRoundRapportAccueilActivity;
import fr.seltetix.supervisionagent.ronde.FreeRoundRapportCommentActivity;
import fr.seltetix.supervisionagent.ronde.FreeRoundRapportObjectActivity;
import fr.seltetix.supervisionagent.ronde.FreeRoundRecapActivity;
import fr.seltetix.supervisionagent.util.SupervisionData;
import servers.TrackingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Free rounds behind the licence check: start, checkpoints by NFC tag, R.A.S and incidents, close, resume, review. */
public class RoundsTest extends AppTest {

    @Before
    public void freshPhoneWithNfcAndBattery() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
    }

    /** Login, start of service with a selfie from the camera, a post taken: the in-service menu. */
    private MenuEnServiceActivity inServiceWithPost() throws Exception {
        Activity main = start(MainActivity.class);
        // as the enrolled branch always does: addresses (the checkpoints' NFC codes) and the last frame's open service
        behindLicence(main, true);
        if (shadowOf(main).peekNextStartedActivity().getComponent().getClassName().equals(ConfirmKeepServiceActivity.class.getName())) {
            ConfirmKeepServiceActivity keep = (ConfirmKeepServiceActivity) next(main, ConfirmKeepServiceActivity.class);
            keep.onClickCloturerService(null); // a service left open by an earlier test
            main = keep;
        }
        MenuHorsServiceActivity off = (MenuHorsServiceActivity) next(main, MenuHorsServiceActivity.class);
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(off);
        waitFor("data loads", () -> SupervisionData.projectAreLoad && db.getAddressByCodePoi("04a1b2c3") != null
                && db.getTypesEventsPost().size() == 3 && db.getAgent() != null);
        runStartedServices();
        fix();
        off.goToPriseService(null);
        PriseServiceActivity prise = (PriseServiceActivity) next(off, PriseServiceActivity.class);
        camera(prise, prise.findViewById(R.id.btnPhoto));
        prise.findViewById(R.id.btnConfirm).performClick();
        MenuEnServiceActivity menu = (MenuEnServiceActivity) next(prise, MenuEnServiceActivity.class);
        menu.goToPrisePost(null);
        PostActivity post = (PostActivity) next(menu, PostActivity.class);
        ListView posts = post.findViewById(R.id.lvTypesPost);
        posts.performItemClick(posts.getAdapter().getView(0, null, posts), 0, 0);
        return (MenuEnServiceActivity) next(post, MenuEnServiceActivity.class);
    }

    /** From the in-service menu's round button: the round's welcome screen, then its start. */
    private FreeRoundCheckPointActivity startRound() throws Exception {
        MenuEnServiceActivity menu = inServiceWithPost();
        menu.findViewById(R.id.btnFreeRound).performClick();
        FreeRoundAccueilActivity accueil = (FreeRoundAccueilActivity) next(menu, FreeRoundAccueilActivity.class);
        accueil.goToFreeRound(null);
        return (FreeRoundCheckPointActivity) next(accueil, FreeRoundCheckPointActivity.class);
    }

    /** Taps "new checkpoint" and holds a tag with this id to the phone, as NFC foreground dispatch delivers it. */
    private static void scan(FreeRoundCheckPointActivity round, byte... id) {
        round.findViewById(R.id.lytNewCheckpoint).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        round.onNewIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, id));
    }

    private static final byte[] ENTREPOT_B = {0x04, (byte) 0xa1, (byte) 0xb2, (byte) 0xc3};

    /** Plays SendDatasService's next tick (every frequencySendDatas) until the stand-ins hold what is awaited. */
    private static void sendUntil(String what, BooleanSupplier received) {
        Context app = RuntimeEnvironment.getApplication();
        waitFor(what, () -> {
            if (!received.getAsBoolean()) {
                SendDatasToolkit.getInstance(app).execute();
                SendFramesGps.getInstance(app).execute();
            }
            return received.getAsBoolean();
        });
    }

    /** The round as the toolkit stand-in holds it, once sent. */
    private static JsonObject sentRound(Activity a) {
        return servers.toolkit.missions.get(SQLiteDatabaseHandler.getInstance(a).getMissionById(prefs().getInt("missionFreeRoundsId", 0)).getExternRef());
    }

    /** Whether a GPS frame with this report code reached the tracking stand-in after the first `since` frames. */
    private static boolean frameSent(int since, int reportId) {
        List<TrackingServer.Frame> frames = servers.tracking.getFrames();
        return frames.subList(since, frames.size()).stream().anyMatch(f -> f.reportId == reportId);
    }

    private static _Event lastEvent(Activity a, int missionId) {
        List<_Event> events = SQLiteDatabaseHandler.getInstance(a).getEventsFromMission(missionId);
        return events.get(events.size() - 1);
    }

    @Test
    public void startsAFreeRound() throws Exception {
        int frames = servers.tracking.getFrames().size();
        FreeRoundCheckPointActivity round = startRound();
        _Mission mission = SQLiteDatabaseHandler.getInstance(round).getMissionById(prefs().getInt("missionFreeRoundsId", 0));
        assertEquals(30, mission.getCateg());
        sendUntil("round, departure and frame 30", () -> frameSent(frames, 30) && sentRound(round) != null
                && !servers.toolkit.eventsOfMission(sentRound(round).get("id").getAsInt()).isEmpty());
        assertEquals(8, sentRound(round).get("type").getAsInt());
        JsonObject departure = servers.toolkit.eventsOfMission(sentRound(round).get("id").getAsInt()).get(0);
        assertEquals(330, departure.get("type").getAsInt());
        assertEquals("DÉPART DE RONDE", departure.get("title").getAsString());
    }

    @Test
    public void aServedTagRecordsTheCheckpoint() throws Exception {
        FreeRoundCheckPointActivity round = startRound();
        scan(round, ENTREPOT_B);
        _Event checkpoint = lastEvent(round, prefs().getInt("missionFreeRoundsId", 0));
        assertEquals(300, checkpoint.getType());
        assertEquals("CHECKPOINT : Entrepôt B", checkpoint.getTitle());
        assertEquals(View.VISIBLE, round.findViewById(R.id.lyt_buttons_confirm).getVisibility());
        assertTrue(screenText(round).contains("Entrepôt B"));
        scan(round, (byte) 0x04, (byte) 0x79, (byte) 0xc2, (byte) 0xd1);
        assertEquals("Un CheckPoint est en attente de validation", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(checkpoint.getId(), lastEvent(round, prefs().getInt("missionFreeRoundsId", 0)).getId());
    }

    @Test
    public void anUnknownTagOpensTheErrorScreen() throws Exception {
        FreeRoundCheckPointActivity round = startRound();
        scan(round, (byte) 0x01, (byte) 0x02, (byte) 0x03, (byte) 0x04);
        ErrorCheckPointActivity error = (ErrorCheckPointActivity) next(round, ErrorCheckPointActivity.class);
        assertTrue(screenText(error).contains("MF-0000067305985"));
        assertTrue(SQLiteDatabaseHandler.getInstance(round).getEventsFromMission(prefs().getInt("missionFreeRoundsId", 0)).stream().noneMatch(e -> e.getType() == 300));
        error.finish(null);
        assertTrue(error.isFinishing());
    }

    @Test
    public void nothingToReportValidatesTheCheckpoint() throws Exception {
        FreeRoundCheckPointActivity round = startRound();
        scan(round, ENTREPOT_B);
        round.clickOnRas(null);
        FreeRoundCheckPointActivity refreshed = (FreeRoundCheckPointActivity) next(round, FreeRoundCheckPointActivity.class);
        _Event checkpoint = lastEvent(refreshed, prefs().getInt("missionFreeRoundsId", 0));
        assertEquals(310, checkpoint.getType());
        assertEquals(20, checkpoint.getState());
        assertEquals(1, checkpoint.getIsValid());
        assertEquals("1", ((TextView) refreshed.findViewById(R.id.tv_nb_ras)).getText().toString());
        assertTrue(screenText(refreshed).contains("RAS"));
    }

    @Test
    public void anIncidentAtACheckpointIsSentAtOnce() throws Exception {
        FreeRoundCheckPointActivity round = startRound();
        scan(round, ENTREPOT_B);
        round.findViewById(R.id.btnSignalement).performClick();
        FreeRoundRapportAccueilActivity report = (FreeRoundRapportAccueilActivity) next(round, FreeRoundRapportAccueilActivity.class);
        GridView buttons = report.findViewById(R.id.gvRapportRonde);
        buttons.getChildAt(0).findViewById(R.id.btnRapportRonde).performClick();
        FreeRoundRapportObjectActivity object = (FreeRoundRapportObjectActivity) next(report, FreeRoundRapportObjectActivity.class);
        ListView objects = object.findViewById(R.id.list_view);
        for (int i = 0; i < objects.getChildCount(); i++) {
            TextView name = objects.getChildAt(i).findViewById(R.id.tv_suggestion_name);
            if (name.getText().toString().equals("Porte ouverte")) {
                name.performClick();
            }
        }
        object.findViewById(R.id.btnComment).performClick();
        FreeRoundRapportCommentActivity comment = (FreeRoundRapportCommentActivity) next(object, FreeRoundRapportCommentActivity.class);
        ((EditText) comment.findViewById(R.id.edt_free_round_comment)).setText("Porte du quai 3 forcée");
        comment.findViewById(R.id.btnValidFreeRoundComment).performClick();
        object = (FreeRoundRapportObjectActivity) next(comment, FreeRoundRapportObjectActivity.class);
        object.findViewById(R.id.btnValidComment).performClick();
        report = (FreeRoundRapportAccueilActivity) next(object, FreeRoundRapportAccueilActivity.class);
        buttons = report.findViewById(R.id.gvRapportRonde);
        camera(report, buttons.getChildAt(1).findViewById(R.id.btnRapportRonde));
        report.validPicture(null);
        report = (FreeRoundRapportAccueilActivity) next(report, FreeRoundRapportAccueilActivity.class);
        int frames = servers.tracking.getFrames().size(), files = servers.toolkit.files.size();
        report.findViewById(R.id.btnCloseFreeRound).performClick();
        Activity back = next(report, FreeRoundCheckPointActivity.class);
        waitFor("incident, its answers and frame 61", () -> frameSent(frames, 61) && sentRound(back) != null
                && servers.toolkit.responses.values().stream().anyMatch(r -> r.get("value").getAsString().equals("Porte du quai 3 forcée")));
        JsonObject incident = servers.toolkit.eventsOfMission(sentRound(back).get("id").getAsInt()).stream().filter(e -> e.get("type").getAsInt() == 320).findFirst().get();
        assertEquals("Porte ouverte sur Entrepôt B", incident.get("title").getAsString());
        assertEquals("Porte du quai 3 forcée", incident.get("description").getAsString());
        assertTrue(servers.toolkit.responses.values().stream().anyMatch(r -> r.get("value").getAsString().equals("Porte ouverte")));
        assertTrue(servers.toolkit.files.size() > files);
    }

    @Test
    public void closesTheRound() throws Exception {
        FreeRoundCheckPointActivity round = startRound();
        int roundId = prefs().getInt("missionFreeRoundsId", 0);
        scan(round, ENTREPOT_B);
        round.clickOnRas(null);
        round = (FreeRoundCheckPointActivity) next(round, FreeRoundCheckPointActivity.class);
        int frames = servers.tracking.getFrames().size();
        round.closeFreeRound(null);
        MenuEnServiceActivity menu = (MenuEnServiceActivity) next(round, MenuEnServiceActivity.class);
        _Mission mission = SQLiteDatabaseHandler.getInstance(menu).getMissionById(roundId);
        assertEquals(20, mission.getState());
        assertTrue(mission.getEnd() < Long.MAX_VALUE);
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.tv_notif_freeRound).getVisibility());
        sendUntil("closed round and frame 31", () -> frameSent(frames, 31) && sentRound(menu).get("state").getAsInt() == 20);
    }

    @Test
    public void leavingARoundWithoutCheckpointDiscardsIt() throws Exception {
        FreeRoundCheckPointActivity round = startRound();
        int roundId = prefs().getInt("missionFreeRoundsId", 0);
        round.onBackPressed();
        MenuEnServiceActivity menu = (MenuEnServiceActivity) next(round, MenuEnServiceActivity.class);
        assertEquals(0, SQLiteDatabaseHandler.getInstance(menu).getEventsFromMission(roundId).size());
        menu.findViewById(R.id.btnFreeRound).performClick();
        next(menu, FreeRoundAccueilActivity.class);
    }

    @Test
    public void resumesTheOpenRoundFromTheMenu() throws Exception {
        FreeRoundCheckPointActivity round = startRound();
        int roundId = prefs().getInt("missionFreeRoundsId", 0);
        scan(round, ENTREPOT_B);
        round.clickOnRas(null);
        round = (FreeRoundCheckPointActivity) next(round, FreeRoundCheckPointActivity.class);
        round.onBackPressed();
        MenuEnServiceActivity menu = (MenuEnServiceActivity) next(round, MenuEnServiceActivity.class);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_notif_freeRound).getVisibility());
        menu.findViewById(R.id.btnFreeRound).performClick();
        FreeRoundCheckPointActivity resumed = (FreeRoundCheckPointActivity) next(menu, FreeRoundCheckPointActivity.class);
        assertEquals(roundId, resumed.getIntent().getIntExtra("missionFreeRound", 0));
        assertEquals("1", ((TextView) resumed.findViewById(R.id.tv_nb_checkpoints)).getText().toString());
        assertEquals("1", ((TextView) resumed.findViewById(R.id.tv_nb_ras)).getText().toString());
    }

    @Test
    public void reviewsAPastRoundFromTheJournal() throws Exception {
        FreeRoundCheckPointActivity round = startRound();
        scan(round, ENTREPOT_B);
        round.clickOnRas(null);
        round = (FreeRoundCheckPointActivity) next(round, FreeRoundCheckPointActivity.class);
        round.closeFreeRound(null);
        MenuEnServiceActivity menu = (MenuEnServiceActivity) next(round, MenuEnServiceActivity.class);
        menu.goToJournal(null);
        JournalActivity journal = (JournalActivity) next(menu, JournalActivity.class);
        assertTrue(screenText(journal).contains("1 checkpoint R.A.S"));
        journal.findViewById(R.id.lyt_item_journal_freeround).performClick();
        FreeRoundRecapActivity recap = (FreeRoundRecapActivity) next(journal, FreeRoundRecapActivity.class);
        String text = screenText(recap);
        assertTrue(text, text.contains("Entrepôt B") && text.contains("RAS"));
    }

    @Test
    public void theRoundsListOpensByItsIntent() throws Exception {
        FreeRoundCheckPointActivity round = startRound();
        String name = SQLiteDatabaseHandler.getInstance(round).getMissionById(prefs().getInt("missionFreeRoundsId", 0)).getName();
        RoundsListActivity list = start(RoundsListActivity.class);
        ListView rounds = list.findViewById(R.id.lvRounds);
        assertEquals(rounds.getAdapter().getCount() + " rondes", list.getTitle().toString());
        boolean listed = false;
        for (int i = 0; i < rounds.getAdapter().getCount(); i++) {
            listed |= ((TextView) rounds.getAdapter().getView(i, null, rounds).findViewById(R.id.txt_round_title)).getText().toString().equals(name);
        }
        assertTrue(listed);
    }

    /** Clicks a button that opens the camera and answers as the camera app: a small JPEG where the app asked. */
    private static void camera(Activity activity, View button) throws Exception {
        button.performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external_files/".length()));
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }
}
