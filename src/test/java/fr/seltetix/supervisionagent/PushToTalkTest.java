package fr.seltetix.supervisionagent;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCoreImpl;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import de.blinkt.openvpn.core.OpenVPNService;
import fr.seltetix.pushtotalk.callManager.CallManager;
import fr.seltetix.supervisionagent.ptt.activity.AgentListActivity;
import fr.seltetix.supervisionagent.ptt.activity.MakeCallActivity;
import fr.seltetix.supervisionagent.ptt.data.PushToTalkData;
import fr.seltetix.supervisionagent.ptt.receivers.PttReceiverCallActivated;
import fr.seltetix.supervisionagent.ptt.receivers.PttReceiverInCall;
import fr.seltetix.supervisionagent.ptt.receivers.PttReceiverVpnActivated;
import fr.seltetix.supervisionagent.ptt.services.PushToCallService;
import fr.seltetix.supervisionagent.ptt.userStatus.UserStatusEntry;
import fr.seltetix.vpn.Config;
import fr.seltetix.vpn.OpenVpnManager;
import servers.VodiaServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push-to-talk: its screen and service (VPN, PBX extensions, SIP account), fleet and single calls, incoming calls, toolbar icons. */
public class PushToTalkTest extends AppTest {

    private PushToCallService service;

    @Before
    public void freshProcess() throws Exception {
        PushToCallService.running = false;
        OpenVPNService.status = 0;
        PttReceiverCallActivated.callActivated = false;
        PttReceiverInCall.inCall = false;
        PttReceiverVpnActivated.vpnActivated = false;
        PushToTalkData.userStatusEntryList = new ArrayList<UserStatusEntry>();
        PushToTalkData.countUserStatusEntry = 0;
    }

    @After
    public void stopService() {
        if (service != null && service.getCm() != null) {
            service.onDestroy();
        }
    }

    /** Behind the licence check, opens the push-to-talk screen from the off-duty menu; plays Android's part for the one service it starts and binds. */
    private MakeCallActivity pushToTalk() throws Exception {
        MakeCallActivity activity = openPushToTalk();
        waitFor("the call button", () -> visible(activity, R.id.btnCallAgent));
        return activity;
    }

    private MakeCallActivity openPushToTalk() throws Exception {
        Activity main = start(MainActivity.class);
        behindLicence(main, false);
        MenuHorsServiceActivity menu = (MenuHorsServiceActivity) next(main, MenuHorsServiceActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<PushToCallService> controller = Robolectric.buildService(PushToCallService.class);
        service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushToCallService.class), service.onBind(null));
        menu.goToPushToTalk(null);
        Intent call = shadowOf(menu).getNextStartedActivity();
        assertEquals(MakeCallActivity.class.getName(), call.getComponent().getClassName());
        ActivityController<MakeCallActivity> screen = Robolectric.buildActivity(MakeCallActivity.class, call).create();
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(PushToCallService.class.getName()));
        // as Android does: created and started before the screen's connection is delivered (the controller would idle the looper first)
        Method attach = ServiceController.class.getDeclaredMethod("attach");
        attach.setAccessible(true);
        attach.invoke(controller.withIntent(started));
        service.onCreate();
        service.onStartCommand(started, 0, 1);
        return screen.start().postCreate(null).resume().visible().get();
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String status(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvOutputStatus)).getText().toString();
    }

    @Test
    public void pushToTalkScreenBringsUpVpnPbxExtensionsAndSip() throws Exception {
        MakeCallActivity screen = pushToTalk();
        assertTrue(new File(screen.getCacheDir(), "client.ovpn").isFile());
        assertEquals(1, OpenVPNService.status);
        assertTrue(service.pttIsConnected());
        String text = screenText(screen);
        assertTrue(text, text.contains("3 appareils trouvés dans la flotte"));
        assertTrue(text, text.contains("Appeler"));
    }

    @Test
    public void callTheFleetHangUpAndToggleTheSpeaker() throws Exception {
        MakeCallActivity screen = pushToTalk();
        CallManager cm = screen.getCm();
        screen.findViewById(R.id.btnCallAgent).performClick();
        waitFor("the conference of 202 and 203", cm::isInCall);
        assertEquals("En conférence", status(screen));
        assertEquals(2, core(cm).getCalls().length);
        assertTrue(visible(screen, R.id.btnHangUpAgent));

        Button speaker = (Button) screen.findViewById(R.id.btnActivateSpeaker);
        assertEquals("Haut-parleur : activé", speaker.getText().toString());
        speaker.performClick();
        assertEquals("Haut-parleur : désactivé", speaker.getText().toString());
        assertFalse(core(cm).isSpeakerEnabled());

        screen.findViewById(R.id.btnHangUpAgent).performClick();
        waitFor("the calls ended", () -> !cm.isCall() && visible(screen, R.id.btnCallAgent));
        assertEquals("Communication terminée", status(screen));
        assertFalse(visible(screen, R.id.btnHangUpAgent));
    }

    @Test
    public void agentListShowsTheExtensionsWithTheirStateAndCallsOne() throws Exception {
        MakeCallActivity screen = pushToTalk();
        screen.onClickListAgents(null);
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        AgentListActivity list = Robolectric.buildActivity(AgentListActivity.class, open).setup().get();
        ListView agents = (ListView) list.findViewById(R.id.lvListAgents);
        agents.layout(0, 0, 480, 800);
        String text = screenText(list);
        assertTrue(text, text.contains("3 appareils trouvés dans la flotte"));
        assertTrue(text, text.contains("202\nJoignable") && text.contains("203\nInjoignable"));

        agents.getChildAt(1).findViewById(R.id.btnUserStatusCall).performClick();
        assertTrue(list.isFinishing());
        shadowOf(screen).receiveResult(open, shadowOf(list).getResultCode(), null);
        assertTrue(visible(screen, R.id.btnHangUpAgent));
        CallManager cm = screen.getCm();
        waitFor("202 answers", () -> "En communication".equals(status(screen)));
        assertEquals(LinphoneCall.State.StreamsRunning, cm.getStateCall());
        assertEquals("202", core(cm).getCalls()[0].getRemoteAddress().getUserName());
    }

    @Test
    public void incomingCallIsAnswered() throws Exception {
        MakeCallActivity screen = pushToTalk();
        CallManager cm = screen.getCm();
        LinphoneCall call = core(cm).callFrom("sip:203@127.0.0.1");
        waitFor("the call answered", () -> call.getState() == LinphoneCall.State.StreamsRunning && "En communication".equals(status(screen)));
        assertTrue(cm.isReceiveCall());
        assertTrue(visible(screen, R.id.btnHangUpAgent));
    }

    @Test
    public void toolbarIconsFollowVpnSipAndCalls() throws Exception {
        MakeCallActivity screen = pushToTalk();
        assertTrue(visible(screen, R.id.imgVpnActivated));
        assertTrue(visible(screen, R.id.imgCallActivated));
        assertFalse(visible(screen, R.id.imgCallSip));
        screen.findViewById(R.id.btnCallAgent).performClick();
        waitFor("the in-call icon", () -> visible(screen, R.id.imgCallSip));
        screen.findViewById(R.id.btnHangUpAgent).performClick();
        waitFor("the in-call icon hidden", () -> !visible(screen, R.id.imgCallSip));
    }

    @Test
    public void theServiceStoppedPollsThePbxNoMore() throws Exception {
        JsonObject options = servedOptions();
        options.addProperty("ptt.ipbx_frequency", "100");
        try {
            pushToTalk();
            Field sessions = VodiaServer.class.getDeclaredField("sessions");
            sessions.setAccessible(true);
            Set<?> logins = (Set<?>) sessions.get(servers.vodia);
            int polled = logins.size();
            waitFor("a PBX poll", () -> logins.size() > polled);
            service.onDestroy();
            service = null;
            Thread.sleep(300); // a poll already under way ends
            int stopped = logins.size();
            Thread.sleep(1000); // ten periods
            assertEquals(stopped, logins.size());
        } finally {
            options.addProperty("ptt.ipbx_frequency", "30000");
        }
    }

    /** No SIP domain for this phone, so the connection never comes up: after its wait the screen says so. */
    @Test
    public void aConnectionThatNeverComesUpEndsOnTheNotConnectedDialog() throws Exception {
        JsonObject options = servedOptions();
        JsonElement domain = options.remove("ptt.domain");
        try {
            openPushToTalk();
            waitFor("the not-connected dialog", 90000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "Connexion Internet non disponible pour utiliser le Push To Talk".equals(
                            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
            assertFalse(service.pttIsConnected());
        } finally {
            options.add("ptt.domain", domain);
        }
    }

    /** A VPN profile that cannot be imported never connects: connectVpn gives up and answers false. */
    @Test
    public void aVpnThatNeverConnectsIsGivenUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Config.pathClientOvpn = new File(app.getCacheDir(), "absent.ovpn").getPath();
        FutureTask<Boolean> connect = new FutureTask<>(() -> OpenVpnManager.getInstance().connectVpn(app));
        new Thread(connect).start();
        assertFalse(connect.get(60, TimeUnit.SECONDS));
        assertEquals(0, OpenVPNService.status);
    }

    private static LinphoneCoreImpl core(CallManager cm) throws Exception {
        Field lc = CallManager.class.getDeclaredField("lc");
        lc.setAccessible(true);
        return (LinphoneCoreImpl) lc.get(cm);
    }
}
