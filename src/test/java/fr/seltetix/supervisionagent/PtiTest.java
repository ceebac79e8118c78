package fr.seltetix.supervisionagent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import fr.seltetix.pushtotalk.callManager.CallManager;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;
import fr.seltetix.supervisionagent.pti.AlertPtiService;
import fr.seltetix.supervisionagent.pti.CaptchaActivity;
import fr.seltetix.supervisionagent.pti.CaptchaAlerteOkActivity;
import fr.seltetix.supervisionagent.pti.CaptchaAlerteSendActivity;
import fr.seltetix.supervisionagent.pti.InfosPtiActivity;
import fr.seltetix.supervisionagent.pti.PtiAlertActivity;
import fr.seltetix.supervisionagent.pti.PtiService;
import fr.seltetix.supervisionagent.util.SettingsAll;
import servers.SoapServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lone-worker alarm (PTI) once the shift has started: man-down detection, voluntary alarm, pre-alarm, captcha, sending, settings. */
public class PtiTest extends AppTest {

    /** Behind the licence check, starts the shift (selfie, confirm) and runs the services it starts, PtiService among them. */
    private MenuEnServiceActivity startShift() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Activity main = start(MainActivity.class);
        behindLicence(main, false);
        MenuHorsServiceActivity menu = (MenuHorsServiceActivity) next(main, MenuHorsServiceActivity.class);
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(menu);
        waitFor("captcha pictures", () -> db.getItpsByType(22).size() > 0 && new File(menu.getCacheDir(), "croix.png").exists());
        runStartedServices();
        fix();
        menu.goToPriseService(null);
        PriseServiceActivity prise = (PriseServiceActivity) next(menu, PriseServiceActivity.class);
        prise.takePicture(null);
        Intent camera = shadowOf(prise).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra("output");
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), output.getPath().replaceFirst("/external_files/", "")))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(prise).receiveResult(camera, Activity.RESULT_OK, new Intent());
        prise.confirmSigning(null);
        MenuEnServiceActivity service = (MenuEnServiceActivity) next(prise, MenuEnServiceActivity.class);
        runStartedServices();
        return service;
    }

    @Before
    public void freshPhone() throws Exception {
        Field ring = AlertPtiService.class.getDeclaredField("running");
        ring.setAccessible(true);
        ring.set(null, false);
    }

    private static void accelerometer(float x, float y, float z) {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, y, z}).build());
    }

    private static void elapse(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Takes every activity started so far, and gives the last of the given class (null if none). */
    private static Intent started(Class<? extends Activity> activity) {
        Intent found = null, i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent().getClassName().equals(activity.getName())) {
                found = i;
            }
        }
        return found;
    }

    @Test
    public void stillOrFlatPhoneRaisesTheAlarmAfterTheServedDelay() throws Exception {
        startShift();
        started(PtiAlertActivity.class);
        accelerometer(0, 9.8f, 0);
        accelerometer(0, 9.8f, 0);
        elapse(SettingsAll.ptiDelaiImmo - 1000);
        assertNull(started(PtiAlertActivity.class));
        elapse(1000);
        assertEquals(510, started(PtiAlertActivity.class).getIntExtra(PtiAlertActivity.ALERT_TYPE_KEY, 0));

        accelerometer(0.5f, 1f, 9.8f);
        elapse(SettingsAll.ptiDelaiVerticalite - 1000);
        assertNull(started(PtiAlertActivity.class));
        elapse(1000);
        assertEquals(520, started(PtiAlertActivity.class).getIntExtra(PtiAlertActivity.ALERT_TYPE_KEY, 0));
    }

    private static Object field(Object o, String name) throws Exception {
        return field(o, o.getClass(), name);
    }

    private static Object field(Object o, Class<?> declaring, String name) throws Exception {
        Field f = declaring.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Serves another value for a phone option of the toolkit stand-in until the test ends (read at the next login). */
    private void serveOption(String option, String value) throws Exception {
        JsonObject options = ((JsonObject) field(servers.toolkit, "seed")).getAsJsonObject("options");
        served.putIfAbsent(option, options.get(option).getAsString());
        options.addProperty(option, value);
    }

    private final Map<String, String> served = new HashMap<>();

    @After
    public void restoreServedOptions() throws Exception {
        for (Map.Entry<String, String> o : served.entrySet()) {
            ((JsonObject) field(servers.toolkit, "seed")).getAsJsonObject("options").addProperty(o.getKey(), o.getValue());
            Field f = SettingsAll.class.getField(o.getKey());
            f.set(null, f.getType() == long.class ? (Object) Long.parseLong(o.getValue()) : f.getType() == boolean.class ? (Object) o.getValue().equals("1") : o.getValue());
        }
    }

    private static PtiAlertActivity voluntaryAlarm(MenuEnServiceActivity service) {
        service.findViewById(R.id.btnPti).performClick();
        return (PtiAlertActivity) next(service, PtiAlertActivity.class);
    }

    private static long alarmsSent(int type) {
        return servers.toolkit.events.values().stream().filter(e -> e.get("type").getAsInt() == type && e.get("title").getAsString().startsWith("ALERTE PTI")).count();
    }

    private static long alarmsSaved(int type) {
        return SQLiteDatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).getEventsFromMission(prefs().getInt("missionServiceId", 0))
                .stream().filter(e -> e.getType() == type).map(e -> e.getId()).distinct().count();
    }

    @Test
    public void footerButtonRaisesAVoluntaryAlarmThatSendCutsShort() throws Exception {
        PtiAlertActivity alert = voluntaryAlarm(startShift());
        assertTrue(screenText(alert).contains("ALERTE VOLONTAIRE"));
        alert.findViewById(R.id.pti_activity_btn_force_send).performClick();
        Intent send = started(CaptchaAlerteSendActivity.class);
        assertEquals(500, send.getIntExtra(CaptchaAlerteSendActivity.TYPE_ALERTE_PTI_KEY, 0));
    }

    @Test
    public void preAlarmBeepsAndVibratesThenSendsWhenTheCountdownEnds() throws Exception {
        PtiAlertActivity alert = voluntaryAlarm(startShift());
        TextView decompte = alert.findViewById(R.id.pti_activity_tv_decompte);
        int first = Integer.parseInt(decompte.getText().toString());
        assertTrue(first >= SettingsAll.ptiPreAlarmeDati / 1000 - 1);
        elapse(1000);
        assertEquals(String.format("%02d", first - 1), decompte.getText().toString());
        assertTrue(shadowOf((Vibrator) alert.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) field(alert, "mPlayer")).getState());
        Intent ring = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        assertEquals(AlertPtiService.class.getName(), ring.getComponent().getClassName());
        assertNull(started(CaptchaAlerteSendActivity.class));
        elapse(SettingsAll.ptiPreAlarmeDati);
        assertNotNull(started(CaptchaAlerteSendActivity.class));
    }

    /** Clicks the picture of the captcha that is right (or wrong), and waits for what follows. */
    private static void pick(CaptchaActivity captcha, boolean right) {
        GridView grid = captcha.findViewById(R.id.gridViewSuggestion);
        ListAdapter cells = grid.getAdapter();
        for (int i = 0; i < cells.getCount(); i++) {
            if ((((_Suggestion) cells.getItem(i)).getState() == 1) == right) {
                cells.getView(i, null, grid).findViewById(R.id.imgSuggSelected).performClick();
                break;
            }
        }
        waitFor("the next captcha or the end", () -> grid.getAdapter() != cells || captcha.nbDefis == 0);
    }

    @Test
    public void cancelAsksForTheServedNumberOfRightPictures() throws Exception {
        serveOption("ptiNbDefisDati", "2");
        PtiAlertActivity alert = voluntaryAlarm(startShift());
        alert.onClickBtnCancel(null);
        CaptchaActivity captcha = (CaptchaActivity) next(alert, CaptchaActivity.class);
        assertTrue(screenText(captcha).contains("Touchez le"));
        pick(captcha, false);
        pick(captcha, true);
        assertNull(started(CaptchaAlerteOkActivity.class));
        pick(captcha, true);
        Activity ok = next(captcha, CaptchaAlerteOkActivity.class);
        runStartedServices();
        elapse(2000);
        assertEquals(Activity.RESULT_OK, shadowOf(ok).getResultCode());
        assertEquals(PtiService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void cancelWithoutCaptchaPicturesStillOpensTheCaptcha() throws Exception {
        PtiAlertActivity alert = voluntaryAlarm(startShift());
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(alert);
        db.dropITPTable();
        db.createITPTable();
        alert.onClickBtnCancel(null);
        CaptchaActivity captcha = (CaptchaActivity) next(alert, CaptchaActivity.class);
        assertEquals(0, ((GridView) captcha.findViewById(R.id.gridViewSuggestion)).getAdapter().getCount());
    }

    @Test
    public void manDownCaptchaTimesOutAfterItsOwnDelayAndSendsOneAlarm() throws Exception {
        serveOption("ptiCaptchaImmo", "20000");
        startShift();
        accelerometer(0, 9.8f, 0);
        accelerometer(0, 9.8f, 0);
        elapse(SettingsAll.ptiDelaiImmo);
        PtiAlertActivity alert = start(PtiAlertActivity.class, started(PtiAlertActivity.class));
        long before = alarmsSent(510);
        alert.onClickBtnCancel(null);
        CaptchaActivity captcha = (CaptchaActivity) next(alert, CaptchaActivity.class);
        fix();
        elapse(20000);
        CaptchaAlerteSendActivity send = (CaptchaAlerteSendActivity) next(captcha, CaptchaAlerteSendActivity.class);
        waitFor("the alarm event on the toolkit", () -> alarmsSent(510) > before);
        assertEquals(1, alarmsSaved(510));

        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStoppedService() != null) {
        }
        send.onClickCloseActivity(null);
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals("the alarm ring stops", AlertPtiService.class.getName(), stopped == null ? null : stopped.getComponent().getClassName());
    }

    private static int shownRes(Activity a, int image) {
        return shadowOf(((ImageView) a.findViewById(image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sendingTextsMailsAndCallsTheServedRecipientsAndShowsIt() throws Exception {
        serveOption("ptiCallActivate", "1");
        PtiAlertActivity alert = voluntaryAlarm(startShift());
        fix();
        int sms = servers.toolkit.sms.size(), mails = servers.toolkit.mails.size();
        long before = alarmsSent(500);
        alert.onClickBtnForceSend(null);
        CaptchaAlerteSendActivity send = (CaptchaAlerteSendActivity) next(alert, CaptchaAlerteSendActivity.class);
        waitFor("sms, mail and alarm event on the toolkit", () -> servers.toolkit.sms.size() > sms && servers.toolkit.mails.size() > mails && alarmsSent(500) > before);
        String text = servers.toolkit.sms.get(sms).toString();
        assertTrue(text, text.contains("0600000201") && text.contains("0600000202") && text.contains("ALERTE VOLONTAIRE"));
        String mail = servers.toolkit.mails.get(mails).toString();
        assertTrue(mail, mail.contains("pc.securite@mail.example") && mail.contains("DATI") && mail.contains("Poste de garde"));
        assertEquals(1, alarmsSaved(500));

        LinphoneCore sip = (LinphoneCore) field(field(send, "cm"), CallManager.class, "lc");
        waitFor("the call answered", () -> send.findViewById(R.id.progressCallSip).getVisibility() == View.GONE
                && Arrays.stream(sip.getCalls()).allMatch(c -> c.getState() == LinphoneCall.State.StreamsRunning));
        assertEquals(R.drawable.ic_check_green_svg_36dp, shownRes(send, R.id.imgAppelStatus));
        assertEquals("sip:0600000201@127.0.0.1", sip.getCalls()[0].getRemoteAddress().toString());
        assertEquals(1, sip.getCalls().length);
        assertEquals(View.GONE, send.findViewById(R.id.progressSendSms).getVisibility());
        assertEquals(R.drawable.ic_check_green_svg_36dp, shownRes(send, R.id.imgDataStatus));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void textsGoThroughThePhoneWhenTheToolkitCannotSendThem() throws Exception {
        PtiAlertActivity alert = voluntaryAlarm(startShift());
        fix();
        Map<String, SoapServer.Method> methods = (Map<String, SoapServer.Method>) field(servers.toolkit, SoapServer.class, "methods");
        SoapServer.Method toolkitSms = methods.put("sendMultipleSms", p -> {
            throw new SoapServer.Fault("ServiceException: passerelle SMS indisponible");
        });
        try {
            alert.onClickBtnForceSend(null);
            next(alert, CaptchaAlerteSendActivity.class);
            ShadowSmsManager phone = shadowOf(SmsManager.getDefault());
            // one text a number, 0600000201 then 0600000202
            waitFor("a text sent by the phone to the last number", () -> phone.getLastSentTextMessageParams() != null
                    && phone.getLastSentTextMessageParams().getDestinationAddress().equals("0600000202"));
            ShadowSmsManager.TextSmsParams last = phone.getLastSentTextMessageParams();
            String text = last.getText();
            assertTrue(text, text.contains("ALERTE VOLONTAIRE") && text.contains("\nLocalisation") && text.contains("50.6293,3.0574"));
        } finally {
            methods.put("sendMultipleSms", toolkitSms);
        }
    }

    @Test
    public void optionsMenuShowsTheServedPtiSettings() throws Exception {
        MenuEnServiceActivity service = startShift();
        shadowOf(service).clickMenuItem(R.id.itemParametresPti);
        Activity infos = next(service, InfosPtiActivity.class);
        ListView list = infos.findViewById(R.id.lvInfosPti);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[]{R.id.textSeparatorPti, R.id.txtItemInfosPtiTitle, R.id.txtItemInfosPtiTime}) {
                if (row.findViewById(id) != null) {
                    rows.append(((TextView) row.findViewById(id)).getText()).append('|');
                }
            }
            rows.append('\n');
        }
        assertTrue(rows.toString(), rows.toString().startsWith("Délais de déclenchement|\nHomme mort|02'00''|\nPerte de verticalité|00'30''|"));
        assertTrue(rows.toString(), rows.toString().contains("Destinataires des sms|\n0600000201||\n0600000202||\nDestinataire de l'appel|\n0600000201||"));
    }
}
