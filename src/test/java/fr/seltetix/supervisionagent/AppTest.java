package fr.seltetix.supervisionagent;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.database.SqliteDatabaseFrameGpsHandler;
import fr.seltetix.supervisionagent.enrolment.thread.ThreadConnexionAlias;
import fr.seltetix.supervisionagent.enrolment.thread.ThreadConnexionUser;
import fr.seltetix.supervisionagent.enrolment.util.DeviceFeatures;
import fr.seltetix.supervisionagent.geolocalisation.services.ServicePositionGps;
import fr.seltetix.supervisionagent.obj.toolkit._Alias;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.ChecksumGenerator;
import servers.StandIns;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What every test shares: the stand-in servers on loopback, the phone's grants, and waiting for the app's threads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.LocationManagerTarget28.class)
public abstract class AppTest {
    /** Android 11+ refuses GpsStatus listeners only to apps that target 30 or more; this app targets 28. */
    @Implements(LocationManager.class)
    public static class LocationManagerTarget28 extends ShadowLocationManager {
        @Implementation
        protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
            return true;
        }
    }

    public static final String ALIAS = "agent.demo", PASSWORD = "Demo-2024", USER = "flotte.nord";

    protected static StandIns servers;
    // one for the JVM: FileProvider keeps the roots it resolved in a static cache
    private static final java.nio.file.Path SDCARD = java.nio.file.Paths.get(System.getProperty("java.io.tmpdir"), "supervisionagent-sdcard");

    @BeforeClass
    public static void startServers() throws Exception {
        if (servers == null) {
            servers = StandIns.start();
        }
    }

    @Before
    public void grantPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a fresh process: the app's database handlers anew, and the battery level that a phone reports
        for (Class<?> singleton : new Class<?>[]{SQLiteDatabaseHandler.class, SqliteDatabaseFrameGpsHandler.class}) {
            Field f = singleton.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        SERVED.clear();
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // as on a phone, the public Pictures directory lies under the external storage that FileProvider serves
        ShadowEnvironment.setExternalStorageDirectory(SDCARD);
        ShadowEnvironment.setExternalStoragePublicDirectory(SDCARD);
        serve(ServicePositionGps.class);
    }

    // Android keeps one instance of a service: the one bound here is the one that a start reaches
    private static final java.util.Map<Class<?>, Service> SERVED = new java.util.HashMap<>();
    private static final java.util.List<Service> RUN = new java.util.ArrayList<>();

    /** The app's process ends with the test: its services stop (their threads would post into the next test). */
    @After
    public void endProcess() throws Exception {
        RUN.addAll(SERVED.values());
        for (Service s : RUN) {
            try {
                s.onDestroy();
            } catch (RuntimeException e) {
                System.out.println("[AppTest] " + s.getClass().getSimpleName() + ".onDestroy: " + e);
            }
        }
        // a loop asleep would wake in the next test, whose service sets the static running flag again
        for (Service s : RUN) {
            for (Field f : s.getClass().getDeclaredFields()) {
                if (f.getType() == Thread.class) {
                    f.setAccessible(true);
                    Thread loop = (Thread) f.get(s);
                    if (loop != null) {
                        loop.interrupt();
                        loop.join(5000);
                    }
                }
            }
        }
        RUN.clear();
        SERVED.clear();
    }

    /** Plays Android's part for a bound service: creates it and hands its binder to whoever binds it. */
    public static <T extends Service> T serve(Class<T> service) {
        Application app = RuntimeEnvironment.getApplication();
        T s = Robolectric.buildService(service).create().get();
        SERVED.put(service, s);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service), s.onBind(new Intent(app, service)));
        return s;
    }

    /** Plays Android's part for started services: runs each service that the app asked to start so far. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> service = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
            if (SERVED.containsKey(service)) {
                SERVED.get(service).onStartCommand(i, 0, 1);
            } else {
                RUN.add(Robolectric.buildService(service, i).create().startCommand(0, 1).get());
            }
        }
    }

    /** Runs the main looper and lets the app's threads work until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 30000, condition);
    }

    public static void waitFor(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Waits for the activity that `from` starts, and starts it as Android would. */
    public static Activity next(Activity from, Class<? extends Activity> expected) {
        final Intent[] intent = new Intent[1];
        waitFor(expected.getSimpleName(), () -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            while (i != null && (i.getComponent() == null || !i.getComponent().getClassName().equals(expected.getName()))) {
                shadowOf(from).getNextStartedActivity();
                i = shadowOf(from).peekNextStartedActivity();
            }
            intent[0] = i;
            return i != null;
        });
        shadowOf(from).getNextStartedActivity();
        return start(expected, intent[0]);
    }

    /** The texts of the screen's visible views, one a line. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The phone's GPS gives a fix near the guard post. */
    public static void fix() {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(50.6293);
        l.setLongitude(3.0574);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
    }

    /** The phone options that the toolkit stand-in serves (its seed), for a test to change and restore. */
    public static JsonObject servedOptions() throws Exception {
        Field seed = servers.toolkit.getClass().getDeclaredField("seed");
        seed.setAccessible(true);
        return ((JsonObject) seed.get(servers.toolkit)).getAsJsonObject("options");
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Opens a session on the toolkit stand-in (autentificate, getAlias, connectUser) and enters the code that the
     * licence check guards: the enrolled branch of ThreadConnexionUser, whose data loads open the menu.
     */
    public static ThreadConnexionUser behindLicence(Activity activity, boolean serviceKept) throws Exception {
        ToolkitManager tk = ToolkitManager.getInstance();
        if (!tk.connectAlias(ALIAS, PASSWORD)) {
            fail("no session on the toolkit stand-in");
        }
        _Alias alias = tk.getAliasFromTk();
        ThreadConnexionAlias login = new ThreadConnexionAlias(activity, ALIAS, PASSWORD, false);
        set(login, "aliasAgent", alias);
        login.saveInspector();
        tk.connectUser(USER);
        String phoneDevice = new DeviceFeatures().getDeviceFeatures(activity);
        String phoneTech = ChecksumGenerator.MD5gen("ALS" + alias.getLogin());
        prefs().edit().putString("phoneDevice", phoneDevice).putString("phoneTech", phoneTech)
                .putString("login", ALIAS).putString("password", PASSWORD).putString("user", USER).commit();
        ThreadConnexionUser thread = new ThreadConnexionUser(alias, USER, activity);
        set(thread, "session", true);
        set(thread, "isEnroled", true);
        set(thread, "phoneDeviceMD5", phoneDevice);
        set(thread, "phoneTechMD5", phoneTech);
        if (serviceKept) {
            Method m = ThreadConnexionUser.class.getDeclaredMethod("getServiceKept");
            m.setAccessible(true);
            m.invoke(thread);
        }
        thread.isEnroledDownloadDatas();
        return thread;
    }

    public static void set(Object o, String field, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }

    public static Object get(Object o, String field) throws Exception {
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(o);
    }
}
