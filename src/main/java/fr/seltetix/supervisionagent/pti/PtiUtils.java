/*
 * Static helpers for the PTI alert flow. addEventPTI stores an alert event in the local database
 * and then launches synchronisation. sendRealPosition binds to the GPS service and, once
 * connected, starts an SMS thread and a mail thread with the current position. It also records the
 * connection state in a static flag read through isBoundServicePositionGps. loadPictureCaptcha
 * copies captcha images from the toolkit into the cache directory, and screenOn sets the window
 * flags that wake the device.
 */
package fr.seltetix.supervisionagent.pti;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.geolocalisation.services.ServicePositionGps;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Ensemble de méthodes utilitaires pour le PTI
 */
public class PtiUtils {

    /**
     * Enregistre un évènement d'alerte PTI et lance la synchronisation.
     */
    public static void addEventPTI(final Activity c, int type) {

        // Reads the phone identifier (null if never stored) and the mission id (0 if never stored)
        // from the default shared preferences.
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(c);
        // preferences
        String phoneId = sharedpreferences.getString("phoneDevice", null);
        _Technician agent = SQLiteDatabaseHandler.getInstance(c).getAgent();
        int missionId = sharedpreferences.getInt("missionServiceId", 0);
        long time = Utils.getCurrentTimeOfDevice();
        _Event e = new _Event();
        _User user = ToolkitManager.getInstance().getUser();
        // The user reference is set only when a user exists and its external reference is
        // positive; otherwise the event carries no user.
        if (user != null && user.getExternRef() > 0) {
            e.setUser(user.getExternRef());
        }
        e.setMissionId(missionId);
        // Start and end are the same instant, so the event records a single point in time.
        e.setStart(time);
        e.setEnd(time);
        e.setIsToSend(1);
        e.setIsValid(1);
        e.setPerson(agent);
        e.setEtat(20);
        e.setState(20);
        e.setPhoneId(phoneId);
        // Title and description hold the same text, built from the type name that
        // Utils.getTypeNamePti returns.
        e.setTitle("ALERTE PTI : " + Utils.getTypeNamePti(c, type));
        e.setDescription("ALERTE PTI : " + Utils.getTypeNamePti(c, type));
        e.setType(type);

        // The event is written to the database before synchronisation is requested.
        SQLiteDatabaseHandler.getInstance(c).addEvent(e);

        // Lancement de la synchronisation
        Utils.sendSynchronesDatas(c, 500);
    }

    /**
     * Se lie au service GPS puis envoie la position par SMS et par mail.
     */
    public static ServiceConnection sendRealPosition(final Activity c, final int type) {
        // The callbacks run once the binding is established; the position may be null, which the
        // mail thread handles by writing that no position is available.
        ServiceConnection sc = new ServiceConnection() {
            public void onServiceConnected(ComponentName className, IBinder binder) {
                ServicePositionGps ss = ((ServicePositionGps.LocalBinder) binder).getService();
                Location loc = ss.getRealPosition();
                ThreadSendSms threadSms = new ThreadSendSms(c, loc, type, false);
                threadSms.start();
                _Technician t = SQLiteDatabaseHandler.getInstance(c).getAgent();
                // The agent name is built as first name, a space, then last name.
                String agentName = t.getFirstname() + " " + t.getName();
                ThreadSendMailForPti sendMail = new ThreadSendMailForPti(c, agentName, type, loc);
                sendMail.start();

                // The flag is set only after both threads have been started; onServiceDisconnected
                // clears it again.
                bound = true;
            }

            public void onServiceDisconnected(ComponentName arg0) {
                bound = false;
            }
        };

        // BIND_AUTO_CREATE creates the GPS service if it is not running; the returned connection
        // is what a caller needs in order to unbind later.
        c.bindService(new Intent(c, ServicePositionGps.class), sc, Context.BIND_AUTO_CREATE);
        return sc;
    }

    /**
     * A single static flag shared by every connection created in sendRealPosition.
     */
    private static boolean bound = false;

    public static boolean isBoundServicePositionGps() {
        return bound;
    }

    public static void setBound() {
        bound = false;
    }

    /**
     * Charge l'image du captcha en mode caractères
     */
    public static void loadPictureCaptcha(Activity a) {
        // Only the first ITP of type 22 is used. Each suggestion of each of its tests maps to a
        // cache file named after the suggestion.
        List<_ITP> list = SQLiteDatabaseHandler.getInstance(a).getItpsByType(22);
        if (list != null && list.size() > 0) {
            _ITP itp = list.get(0);
            if (itp != null) {
                List<_Test> itpsTest = itp.getTests();
                if (itpsTest != null && itpsTest.size() > 0) {
                    for (_Test test : itpsTest) {
                        List<_Suggestion> sugs = test.getSuggestions();
                        if (sugs != null) {
                            for (_Suggestion sug : sugs) {
                                try {
                                    String filepath = a.getCacheDir().getPath() + File.separator + sug.getName();
                                    File f = new File(filepath);
                                    // Files already present are never fetched again, so
                                    // suggestions with the same name share one cached file.
                                    if (!f.exists()) {
                                        byte[] b = ToolkitManager.getInstance().getJoinedFile(sug.getName());
                                        if (b != null && b.length > 0) {
                                            FileOutputStream out = new FileOutputStream(f);
                                            // If the write fails, the stream is closed and the
                                            // partial file deleted before rethrowing, so the
                                            // exists check does not keep a truncated image; the
                                            // outer catch only prints the stack trace and moves on
                                            // to the next suggestion.
                                            try {
                                                out.write(b);
                                                out.close();
                                            } catch (IOException ioe) {
                                                try {
                                                    out.close();
                                                } catch (IOException ignored) {
                                                }
                                                f.delete();
                                                throw ioe;
                                            }
                                        }
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public static void screenOn(Activity a) {
        // Dismisses the keyguard, shows the window over the lock screen, turns the screen on and
        // keeps it on while the window is visible; it does nothing when the activity has no
        // window.
        if (a.getWindow() != null) {
            a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
