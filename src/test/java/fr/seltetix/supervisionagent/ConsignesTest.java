package fr.seltetix.supervisionagent;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import fr.seltetix.supervisionagent.camera.FullScreenViewActivity;
import fr.seltetix.supervisionagent.camera.GalleryActivity;
import fr.seltetix.supervisionagent.consignes.ConsigneFormActivity;
import fr.seltetix.supervisionagent.consignes.ConsigneListActivity;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.datas.GetConsignesFromTk;
import fr.seltetix.supervisionagent.datas.GetSignalementsFromTk;
import fr.seltetix.supervisionagent.obj.toolkit._Address;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.obj.toolkit._Unit;
import fr.seltetix.supervisionagent.rapports.rp_signalement.RpSignalementAccueilActivity;
import fr.seltetix.supervisionagent.signalements.SignalementDetailActivity;
import fr.seltetix.supervisionagent.signalements.SignalementListActivity;
import fr.seltetix.supervisionagent.services.GetSignalementsAndConsignesService;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.SettingsAll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Consignes, the incident feed and an event's pictures, behind the licence check. */
public class ConsignesTest extends AppTest {

    private static final byte[] PNG = android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC", 0);

    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    @Before
    public void freshPhone() throws Exception {
        servers.toolkit.consigneDates.clear();
        GetConsignesFromTk.nbConsignesLastTime = 0;
        GetSignalementsFromTk.nbSignalementsLastTime = 0;
        fresh(GetConsignesFromTk.class);
        fresh(GetSignalementsFromTk.class);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    private static void fresh(Class<?> singleton) throws Exception {
        java.lang.reflect.Field f = singleton.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static String phoneTech() {
        return prefs().getString("phoneTech", "");
    }

    private MenuHorsServiceActivity offDuty() throws Exception {
        Activity main = start(MainActivity.class);
        behindLicence(main, false);
        MenuHorsServiceActivity menu = (MenuHorsServiceActivity) next(main, MenuHorsServiceActivity.class);
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(menu);
        waitFor("consignes", () -> db.getAllConsignes().size() == 2);
        return menu;
    }

    private ConsigneListActivity consignes() throws Exception {
        MenuHorsServiceActivity menu = offDuty();
        menu.goToConsigneList(null);
        return (ConsigneListActivity) next(menu, ConsigneListActivity.class);
    }

    @Test
    public void refreshBringsANewConsigneAcknowledgesAndRings() throws Exception {
        ConsigneListActivity list = consignes();
        assertTrue(servers.toolkit.consigneDates.get("502/" + phoneTech())[0] > 0);
        // 502 becomes a consigne newly broadcast: unknown to the phone, not yet received
        SQLiteDatabaseHandler.getInstance(list).getWritableDatabase().delete("consigne", "consigne_externref = ?", new String[]{"502"});
        servers.toolkit.consigneDates.remove("502/" + phoneTech());
        list.refreshConsignesList(null);
        ConsigneListActivity again = (ConsigneListActivity) next(list, ConsigneListActivity.class);

        assertEquals(2, ((ListView) again.findViewById(R.id.lvConsignes)).getAdapter().getCount());
        assertTrue(servers.toolkit.consigneDates.get("502/" + phoneTech())[0] > 0);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1);
        assertNotNull(n);
        assertEquals("2 consignes non lues", shadowOf(n).getContentTitle().toString());
        Vibrator v = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(1000, shadowOf(v).getMilliseconds());
        assertTrue(sounds.stream().anyMatch(s -> s.getSourceResId() == R.raw.consigne));
    }

    @Test
    public void readingSendsTheReadDateAndAcceptingTheAcceptDate() throws Exception {
        ConsigneListActivity list = consignes();
        ListView lv = list.findViewById(R.id.lvConsignes);
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.lyt_consigne).performClick();
        Activity form = next(list, ConsigneFormActivity.class);
        assertTrue(screenText(form).contains("Accès livraisons"));
        waitFor("read date", () -> servers.toolkit.consigneDates.get("501/" + phoneTech())[1] > 0);
        assertEquals(0, servers.toolkit.consigneDates.get("501/" + phoneTech())[2]);

        form.findViewById(R.id.img_joined_file).performClick();
        Activity full = next(form, FullScreenViewActivity.class);
        assertEquals(1, ((ViewPager) full.findViewById(R.id.pager)).getAdapter().getCount());
        full.findViewById(R.id.btnClose).performClick();
        ConsigneFormActivity again = (ConsigneFormActivity) next(full, ConsigneFormActivity.class);

        again.acceptConsigne(null);
        waitFor("accept date", () -> servers.toolkit.consigneDates.get("501/" + phoneTech())[2] > 0);
        ConsigneListActivity after = (ConsigneListActivity) next(again, ConsigneListActivity.class);
        assertEquals(1, ((ListView) after.findViewById(R.id.lvConsignes)).getAdapter().getCount());
        after.filteredList(null);
        ConsigneListActivity all = (ConsigneListActivity) next(after, ConsigneListActivity.class);
        assertEquals(2, ((ListView) all.findViewById(R.id.lvConsignes)).getAdapter().getCount());
        // opened off duty, the way back through the picture still leads to the off-duty menu
        all.onBackPressed();
        next(all, MenuHorsServiceActivity.class);
    }

    /** The feed stopped and started again within its period: the stopped service's loop ends, so one loop fetches. */
    @Test
    public void theFeedStoppedAndStartedAgainRunsOneLoop() throws Exception {
        offDuty();
        SettingsAll.frequencyConsignesAndSignalements = 500;
        GetSignalementsAndConsignesService first = Robolectric.buildService(GetSignalementsAndConsignesService.class).create().startCommand(0, 1).get();
        Thread loop = (Thread) get(first, "fetchLoop");
        first.onDestroy();
        GetSignalementsAndConsignesService again = Robolectric.buildService(GetSignalementsAndConsignesService.class).create().startCommand(0, 1).get();
        try {
            loop.join(5000);
            assertFalse("the stopped service's loop still runs", loop.isAlive());
        } finally {
            again.onDestroy();
            SettingsAll.frequencyConsignesAndSignalements = 60000;
        }
    }

    private static int incident;

    @After
    public void stopFeed() {
        GetSignalementsAndConsignesService.IS_RUNNING = false;
        servers.toolkit.events.remove(incident);
        servers.toolkit.responses.values().removeIf(r -> r.get("parent").getAsInt() == incident);
    }

    /** Another guard's phone reports an incident with its three answers, through the app's own toolkit calls. */
    private static int incidentFromAnotherPhone(SQLiteDatabaseHandler db) {
        ToolkitManager tk = ToolkitManager.getInstance();
        long now = System.currentTimeMillis();
        _Event e = new _Event();
        e.setId(-1);
        e.setType(208);
        e.setTitle("Fuite d'eau");
        e.setDescription("Local technique B");
        e.setStart(now);
        e.setEnd(now);
        e.setPhoneId("autre-telephone");
        e.setPerson(db.getAllTechnicians().get(0));
        e.setAddress(new _Address());
        tk.syncEventToMission(e, 0, RuntimeEnvironment.getApplication());
        incident = servers.toolkit.events.values().stream().filter(j -> j.get("end").getAsLong() == now)
                .mapToInt(j -> j.get("id").getAsInt()).findFirst().getAsInt();
        int ref = incident;
        _Test test = new _Test();
        test.setUnit(new _Unit());
        test.getUnit().setDatatype("STRING");
        ArrayList<_Response> answers = new ArrayList<>();
        for (String value : new String[]{"Fuite d'eau", "", "Robinet du local B ouvert"}) {
            _Response r = new _Response();
            r.setId(-1);
            r.setIsToSend(1);
            r.setValue(value);
            r.setCreatedate(now);
            r.setParent(ref);
            r.setTest(test);
            answers.add(r);
        }
        tk.sendResponsesToTk(answers, RuntimeEnvironment.getApplication());
        return ref;
    }

    @Test
    public void incidentFeedBadgeListDetailAndFollowUp() throws Exception {
        MenuHorsServiceActivity hors = offDuty();
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(hors);
        int ref = incidentFromAnotherPhone(db);
        SettingsAll.frequencyConsignesAndSignalements = 2000;
        runStartedServices();

        fix();
        hors.goToPriseService(null);
        Activity prise = next(hors, PriseServiceActivity.class);
        waitFor("address", () -> screenText(prise).contains("Poste de garde"));
        prise.findViewById(R.id.btnPhoto).performClick();
        Intent camera = shadowOf(prise).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra("output");
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), output.getPath().replaceFirst("/external_files/", "")))) {
            out.write(PNG);
        }
        shadowOf(prise).receiveResult(camera, Activity.RESULT_OK, null);
        prise.findViewById(R.id.btnConfirm).performClick();
        MenuEnServiceActivity menu = (MenuEnServiceActivity) next(prise, MenuEnServiceActivity.class);
        menu.goToPrisePost(null);
        Activity post = next(menu, PostActivity.class);
        ListView posts = post.findViewById(R.id.lvTypesPost);
        posts.performItemClick(null, 0, 0);
        MenuEnServiceActivity inPost = (MenuEnServiceActivity) next(post, MenuEnServiceActivity.class);
        waitFor("incident fetched", () -> db.getEventByExternRef(ref) != null);
        assertTrue(sounds.stream().anyMatch(s -> s.getSourceResId() == R.raw.signalement));
        assertEquals("1", ((TextView) inPost.findViewById(R.id.tv_notif_signalements)).getText().toString());

        inPost.goToSignalementsList(null);
        SignalementListActivity list = (SignalementListActivity) next(inPost, SignalementListActivity.class);
        ListView lv = list.findViewById(R.id.lvSignalements);
        View row = lv.getAdapter().getView(0, null, lv);
        assertTrue(((TextView) row.findViewById(R.id.tv_object)).getText().toString().equals("Fuite d'eau"));
        assertEquals(0, db.getNbSignalementsLastHoursBroadcastedAndRead());

        row.findViewById(R.id.lyt_signalement).performClick();
        Activity detail = next(list, SignalementDetailActivity.class);
        assertTrue(screenText(detail), screenText(detail).contains("Robinet du local B ouvert"));
        ((SignalementDetailActivity) detail).goToRpSignalementAccueil(null);
        Intent followUp = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(RpSignalementAccueilActivity.class.getName(), followUp.getComponent().getClassName());
        // the feed may fetch the incident twice at once (a fetch every 2 s here): the parent is one of its rows
        assertEquals(ref, db.getEventById(followUp.getIntExtra("PARENT_ID", 0)).getExternRef());

        // an incident that ended before the journal's span no longer counts (the feed, every 2 s, may set it back)
        waitFor("the old incident out of the count", () -> {
            db.getWritableDatabase().execSQL("UPDATE event SET event_end = ? WHERE event_type = 208", new Object[]{System.currentTimeMillis() - 2 * SettingsAll.durationJournalSignalement});
            return db.getNbSignalementsWithValideDate(detail) == 0;
        });
    }

    @Test
    public void galleryMarksAFavouriteAndDeletesAPicture() throws Exception {
        Activity main = start(MainActivity.class);
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(main);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 1; i <= 2; i++) {
            File f = new File(dir, "evenement-7-" + i + ".png");
            try (OutputStream out = new FileOutputStream(f)) {
                out.write(PNG);
            }
            _Picture p = new _Picture();
            p.setName(f.getName());
            p.setPath(f.getPath());
            p.setCreatedate(1000L * i);
            p.setEventPix(7);
            db.addPicture(p);
        }
        GalleryActivity gallery = start(GalleryActivity.class, new Intent(main, GalleryActivity.class).putExtra("event", 7));
        GridView grid = gallery.findViewById(R.id.gridview_gallery);
        View newest = grid.getAdapter().getView(0, null, grid);

        newest.findViewById(R.id.imgFav).performClick();
        assertTrue(db.getPicturesByEventId(7).get(0).isFavorite());
        assertFalse(db.getPicturesByEventId(7).get(1).isFavorite());

        newest.findViewById(R.id.imgTrash).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, db.getPicturesByEventId(7).size());
        assertFalse(new File(dir, "evenement-7-2.png").exists());
        assertEquals(1, ((GridView) gallery.findViewById(R.id.gridview_gallery)).getAdapter().getCount());
    }
}
