/*
 * Records a GPS frame into the local database for a report. addNewFrameGps resets the shared
 * lastFrameGps, may show a spinner, and starts a background thread. That thread polls the last
 * stored frame for up to a minute, writes a placeholder frame if none appears, and hands over to
 * addNewFrameGpsPart2. addNewFrameGpsPart2 copies the last position into a new frame stamped with
 * the current time, the mission ids from preferences and the current phone status. lastFrameGps
 * and threadCheckIfLastPosition are static, so calls share them, and waitAddFrame lets a caller
 * block until the thread has finished.
 */
package fr.seltetix.supervisionagent.geolocalisation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.util.Log;

import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.database.SqliteDatabaseFrameGpsHandler;
import fr.seltetix.supervisionagent.obj.toolkit._FrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;

public class FrameGpsHandler {

    /**
     * Frame found by the most recent polling thread; null while polling or when none was found in
     * time.
     */
    private static   _FrameGps lastFrameGps = null;
    private static boolean addNewFrameIsRunning = false;
    /**
     * Thread of the most recent addNewFrameGps call, joined by waitAddFrame.
     */
    private static Thread threadCheckIfLastPosition;


    public static void addNewFrameGps( final Context context, final int reportId) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean appIsRunning = prefs.getBoolean("appIsRunning", false);

        final ProgressDialog progress;
        // Cleared before the thread starts so that getLastFrameGps and addNewFrameGpsPart2 never
        // return a frame left by an earlier call.
        lastFrameGps = null;


        // The spinner is shown only when the appIsRunning preference is set and the context is an
        // Activity; a non-Activity context gets no dialog.
        if(context != null && context instanceof Activity && appIsRunning) {
            progress =  new ProgressDialog(context);

            progress.setTitle("Initialisation du GPS en cours....");
            progress.setMessage("Calage GPS");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            progress.show();
        }
        else {
            // A null progress tells the thread there is no dialog to dismiss.
            progress = null;
        }
        threadCheckIfLastPosition = new Thread(){
            @Override
            public void run() {
                super.run();

                lastFrameGps =  SqliteDatabaseFrameGpsHandler.getInstance(context).getLastFrameGps();
                long timeBegin = System.currentTimeMillis();
                // The loop stops at the first non-null frame or after 60000 ms; at one read per
                // 500 ms, that is about 120 attempts.
                long timeEnd = timeBegin + 60000; // 1 minute

                while(lastFrameGps == null && timeEnd > System.currentTimeMillis()) {
                    try {
                        Thread.sleep(500);
                        lastFrameGps = SqliteDatabaseFrameGpsHandler.getInstance(context).getLastFrameGps();
                    } catch (Exception e) {
                        // An interrupted sleep is only logged, and the loop keeps polling until
                        // the deadline.
                        e.printStackTrace();
                    }
                }
                // The dialog belongs to the Activity, so its dismissal is posted to the UI thread
                // through runOnUiThread rather than done from this worker thread.
                if(progress != null && context != null && context instanceof Activity) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress.dismiss();
                        }
                    });
                }

                // no record
                if(lastFrameGps == null) {
                    // No stored frame: a placeholder is written so the report still gets a frame,
                    // carrying identity, mission ids and the live battery level but no real
                    // position.
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);


                    int missionServiceId = 0;
                    int missionReportsId = 0;
                    int missionFreeRoundsId = 0;
                    String phoneTech = null;
                    String phoneDevice = null;

                    phoneDevice =  prefs.getString("phoneDevice", null);
                    phoneTech = prefs.getString("phoneTech", null);

                    // Missing keys read as 0, and the checks below set an id only when it is
                    // positive, so absent missions leave those frame fields unset.
                    missionServiceId = prefs.getInt("missionServiceId", 0);
                    missionReportsId = prefs.getInt("missionReportsId", 0);
                    missionFreeRoundsId = prefs.getInt("missionFreeRoundsId", 0);


                    int phoneStateForFrameGps = PhoneStateForFrameGps.getStatus();

                    long time = System.currentTimeMillis();

                    // getBatteryLevel returns a float percentage; rounding turns, for example,
                    // 87.5 into 88.
                    int batteryLevel = Math.round(getBatteryLevel(context));

                    _FrameGps newFrameGps = new _FrameGps();
                    newFrameGps.setPhidDevice(phoneDevice);
                    newFrameGps.setPhidTechnician(phoneTech);
                    newFrameGps.setDate(time);
                    // 181 and 91 lie outside the real ranges of longitude (-180 to 180) and
                    // latitude (-90 to 90).
                    newFrameGps.setLongitude(181);
                    newFrameGps.setLatitude(91);
                    newFrameGps.setBatteryLevel(batteryLevel);

                    _Technician agent =  SQLiteDatabaseHandler.getInstance(context).getAgent();
                    if(agent != null) {
                        newFrameGps.setAgentId(agent.getExternRef());
                    }
                    if (missionServiceId > 0) {
                        newFrameGps.setMissionServiceId(missionServiceId);
                    }
                    if (missionReportsId > 0) {
                        newFrameGps.setMissionRapportId(missionReportsId);
                    }
                    if (missionFreeRoundsId > 0) {
                        newFrameGps.setMissionFreeRoundId(missionFreeRoundsId);
                    }
                    newFrameGps.setReportId(reportId);

                    newFrameGps.setStatus(phoneStateForFrameGps);
                    newFrameGps.setNbSatellites(-1);

                    SQLiteDatabaseHandler.getInstance(context).addFrameGps(newFrameGps);

                    Log.i("addNewFrameGps", "phidDevice : " + newFrameGps.getPhidDevice());
                    Log.i("addNewFrameGps", "phidTech : " + newFrameGps.getPhidTechnician());
                    Log.i("addNewFrameGps", "longitude : " + newFrameGps.getLongitude());
                    Log.i("addNewFrameGps", "latitude : " + newFrameGps.getLatitude());
                    Log.i("addNewFrameGps", "PhoneStateForFrameGps : " + newFrameGps.getStatus());
                }
                // Reached whether or not a frame was found. The placeholder path leaves
                // lastFrameGps null, so Part2 then only logs; next is null, so no activity is
                // started.
                addNewFrameGpsPart2(context, reportId, null);
            }
        };
        threadCheckIfLastPosition.start();
    }

    public static void addNewFrameGpsPart2( final Context context, final int reportId, final Intent next) {

        // Read into a local once so the whole method works on a single frame even if another
        // addNewFrameGps call resets the static meanwhile.
        final _FrameGps lastFrameGps = FrameGpsHandler.lastFrameGps;
        if(lastFrameGps != null) {

            Log.i("addNewFrameGps", "addNewFrameGpsPart2-1 : " + lastFrameGps);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);


            int missionServiceId = 0;
            int missionReportsId = 0;
            int missionFreeRoundsId = 0;
            String phoneTech = null;
            String phoneDevice = null;

            phoneDevice =  prefs.getString("phoneDevice", null);
            phoneTech = prefs.getString("phoneTech", null);

            missionServiceId = prefs.getInt("missionServiceId", 0);
            missionReportsId = prefs.getInt("missionReportsId", 0);
            missionFreeRoundsId = prefs.getInt("missionFreeRoundsId", 0);


            int phoneStateForFrameGps = PhoneStateForFrameGps.getStatus();

            long time = System.currentTimeMillis();

            // The new frame takes time, identity, mission ids and status from now, but position,
            // bearing, speed, battery, provider, accuracy, altitude and satellite count from the
            // last stored frame.
            _FrameGps newFrameGps = new _FrameGps();
            newFrameGps.setPhidDevice(phoneDevice);
            newFrameGps.setPhidTechnician(phoneTech);
            newFrameGps.setDate(time);
            newFrameGps.setLongitude(lastFrameGps.getLongitude());
            newFrameGps.setLatitude(lastFrameGps.getLatitude());
            newFrameGps.setBearing(lastFrameGps.getBearing());
            newFrameGps.setSpeed(lastFrameGps.getSpeed());
            newFrameGps.setBatteryLevel(lastFrameGps.getBatteryLevel());
            newFrameGps.setProvider(lastFrameGps.getProvider());
            newFrameGps.setAccuracy(lastFrameGps.getAccuracy());
            newFrameGps.setAltitude(lastFrameGps.getAltitude());


            _Technician agent =  SQLiteDatabaseHandler.getInstance(context).getAgent();
            if(agent != null) {
                newFrameGps.setAgentId(agent.getExternRef());
            }
            if (missionServiceId > 0) {
                newFrameGps.setMissionServiceId(missionServiceId);
            }
            if (missionReportsId > 0) {
                newFrameGps.setMissionRapportId(missionReportsId);
            }
            if (missionFreeRoundsId > 0) {
                newFrameGps.setMissionFreeRoundId(missionFreeRoundsId);
            }
            newFrameGps.setReportId(reportId);

            newFrameGps.setStatus(phoneStateForFrameGps);
            newFrameGps.setNbSatellites(lastFrameGps.getNbSatellites());

            SQLiteDatabaseHandler.getInstance(context).addFrameGps(newFrameGps);
            Log.i("addNewFrameGps", "phidDevice : " + newFrameGps.getPhidDevice());
            Log.i("addNewFrameGps", "phidTech : " + newFrameGps.getPhidTechnician());
            Log.i("addNewFrameGps", "longitude : " + newFrameGps.getLongitude());
            Log.i("addNewFrameGps", "latitude : " + newFrameGps.getLatitude());
            Log.i("addNewFrameGps", "PhoneStateForFrameGps : " + newFrameGps.getStatus());

        }
        else {
            Log.i("addNewFrameGps", "Callage GPS OUT");
        }
        // Only an Activity context can start next, and the start is posted to the UI thread
        // because this method also runs on the polling thread.
        if(context != null && context instanceof Activity) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(next != null) {
                        ((Activity)context).startActivity(next);
                    }
                }
            });
        }
    }

    public static float getBatteryLevel(Context context) {
        // Registering a null receiver returns the sticky battery broadcast without subscribing to
        // later ones.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Fall back to 50% when the level is unavailable.
        if(level == -1 || scale == -1) {
            return 50.0f;
        }

        // Level over scale as a percentage: level 45 with scale 50 gives 90.0.
        return ((float)level / (float)scale) * 100.0f;
    }

    public static _FrameGps getLastFrameGps() {
        return lastFrameGps;
    }

    public static void waitAddFrame() {
        try {
            // Blocks the caller until the latest polling thread has written its frame; the field
            // is only set by addNewFrameGps, so that call has to come first.
            threadCheckIfLastPosition.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
