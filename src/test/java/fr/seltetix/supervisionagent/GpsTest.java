package fr.seltetix.supervisionagent;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.geolocalisation.PhoneStateForFrameGps;
import fr.seltetix.supervisionagent.geolocalisation.services.ServiceCheckGpsIsEnable;
import fr.seltetix.supervisionagent.geolocalisation.services.ServicePositionGps;
import fr.seltetix.supervisionagent.obj.toolkit._FrameGps;
import fr.seltetix.supervisionagent.services.SendDatasService;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.SupervisionData;
import fr.seltetix.supervisionagent.util.Utils;
import servers.TrackingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GpsTest extends AppTest {

    private static int fixes;

    /** A GPS fix; fixes come 10 s apart, as the app asks (requestLocationUpdates' minTime). */
    private static Location position(double latitude, double longitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setElapsedRealtimeNanos(TimeUnit.SECONDS.toNanos(10 * ++fixes));
        l.setTime(System.currentTimeMillis());
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(5);
        return l;
    }

    private static List<TrackingServer.Frame> received(String phoneTech, double latitude) {
        return servers.tracking.getFrames().stream()
                .filter(f -> f.phidTech.equals(phoneTech) && f.latitude == latitude).collect(Collectors.toList());
    }

    private static List<_FrameGps> framesWaiting() {
        return SQLiteDatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).getFrameGpsList();
    }

    private static boolean waiting(double latitude) {
        return framesWaiting().stream().anyMatch(f -> f.getLatitude() == latitude);
    }

    /** Runs what the app started of this service (Robolectric also lists binds as starts: the others are left). */
    private static void runStarted(Class<? extends Service> service) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (i.getComponent().getClassName().equals(service.getName())) {
                Robolectric.buildService(service, i).create().startCommand(0, 1);
            }
        }
    }

    /** The app's process starts afresh: its singletons and services' flags as at a phone's start. */
    @Before
    public void freshProcess() throws Exception {
        ServicePositionGps.servicePositionGpsIsStarted = false;
        ServiceCheckGpsIsEnable.IS_RUNNING_SERVICE = true;
        ServiceCheckGpsIsEnable.IS_RUNNING_GPS = true;
    }

    @Test
    public void positionsGoToTheTrackingReceiverAndWaitWhileItIsDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // one instance, started by MainActivity and bound by the menu, as on a phone
        ServicePositionGps gps = serve(ServicePositionGps.class);
        MainActivity main = start(MainActivity.class);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServicePositionGps.class.getName(), started.getComponent().getClassName());
        gps.onStartCommand(started, 0, 1);
        behindLicence(main, false);
        Activity menu = next(main, MenuHorsServiceActivity.class);
        String phoneTech = prefs().getString("phoneTech", null);

        shadowOf(lm).simulateLocation(position(45.7640, 4.8357));
        waitFor("a first position in the frame table", () -> waiting(45.7640));
        shadowOf(lm).simulateLocation(position(45.7650, 4.8360));
        waitFor("a second position in the frame table", () -> waiting(45.7650));
        runStarted(SendDatasService.class);
        waitFor("the positions at the tracking receiver", () -> !received(phoneTech, 45.7640).isEmpty() && !received(phoneTech, 45.7650).isEmpty());
        TrackingServer.Frame f = received(phoneTech, 45.7650).get(0);
        assertEquals(prefs().getString("phoneDevice", null), f.phidDevice);
        assertEquals(4.8360, f.longitude, 1e-9);
        assertEquals(80, f.battery);
        assertEquals(PhoneStateForFrameGps.getStatus(), f.status);
        waitFor("sent frames leave the table", () -> framesWaiting().isEmpty());

        servers.tracking.stop();
        int sent = SupervisionData.nbFramesSend;
        shadowOf(lm).simulateLocation(position(45.7660, 4.8370));
        waitFor("a third position in the frame table", () -> waiting(45.7660));
        AtomicBoolean tried = new AtomicBoolean();
        Utils.sendSynchronesDatas(menu, 20, () -> tried.set(true));
        waitFor("a send while the receiver is down", tried::get);
        assertEquals("a frame that did not go is not counted as sent", sent, SupervisionData.nbFramesSend);
        assertTrue(waiting(45.7660));
        assertTrue(received(phoneTech, 45.7660).isEmpty());

        servers.tracking.start();
        Utils.sendSynchronesDatas(menu, 21);
        waitFor("the waiting frames at the next send", () -> received(phoneTech, 45.7660).stream().map(r -> r.reportId)
                .collect(Collectors.toSet()).containsAll(Arrays.asList(0, 20, 21)));
        waitFor("sent frames leave the table", () -> framesWaiting().isEmpty());
    }

    @Test
    public void keepingTheLocationOnStopsWherePlayServicesNeverConnect() throws Exception {
        MainActivity main = start(MainActivity.class);
        behindLicence(main, false);
        next(main, MenuHorsServiceActivity.class);
        runStarted(ServiceCheckGpsIsEnable.class);
        // GpsAutoConnect.activGps built the settings request, called connect() and returned: the loop waits for the answer
        waitFor("the location settings request", () -> !ServiceCheckGpsIsEnable.IS_RUNNING_GPS);
        assertEquals(ConnectionResult.SERVICE_INVALID, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(RuntimeEnvironment.getApplication()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("no location settings answer without Play services", ServiceCheckGpsIsEnable.IS_RUNNING_GPS);
    }

    /** Position taking and sending stopped and started again within their period: the stopped loops end, so one of each runs. */
    @Test
    public void stoppedAndStartedAgainTheyRunOneLoopEach() throws Exception {
        SettingsAll.frequencySendDatas = 500;
        SendDatasService sending = Robolectric.buildService(SendDatasService.class).create().startCommand(0, 1).get();
        Thread sendLoop = (Thread) get(sending, "checkConnection");
        sending.onDestroy();
        SendDatasService sendingAgain = Robolectric.buildService(SendDatasService.class).create().startCommand(0, 1).get();
        ServicePositionGps positions = Robolectric.buildService(ServicePositionGps.class).create().get();
        positions.startPosition(500);
        Thread positionLoop = (Thread) get(positions, "startTimerPosition");
        positions.onDestroy();
        ServicePositionGps positionsAgain = Robolectric.buildService(ServicePositionGps.class).create().get();
        positionsAgain.startPosition(500);
        try {
            sendLoop.join(5000);
            positionLoop.join(5000);
            assertFalse("the stopped sending loop still runs", sendLoop.isAlive());
            assertFalse("the stopped position loop still runs", positionLoop.isAlive());
        } finally {
            sendingAgain.onDestroy();
            positionsAgain.onDestroy();
            SettingsAll.frequencySendDatas = 60000;
        }
    }
}
