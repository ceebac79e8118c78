/*
 * Runs a background loop that, while IS_RUNNING is true, starts a short-lived worker thread on
 * each pass to call execute() on the GetConsignesFromTk and GetSignalementsFromTk singletons, then
 * sleeps for SettingsAll.frequencyConsignesAndSignalements milliseconds. onStartCommand sets the
 * flag and starts the loop thread at most once per service instance. onDestroy clears the flag and
 * interrupts the sleep so the loop returns. The static start and stop helpers send the intents
 * that create or destroy the service.
 */
package fr.seltetix.supervisionagent.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import fr.seltetix.supervisionagent.datas.GetConsignesFromTk;
import fr.seltetix.supervisionagent.datas.GetSignalementsFromTk;
import fr.seltetix.supervisionagent.util.ConnectionDetector;
import fr.seltetix.supervisionagent.util.SettingsAll;

public class GetSignalementsAndConsignesService extends Service {


    /**
     * Set to true on every pass of the loop; nothing in this class ever sets it to false.
     */
    public static boolean connected = true;
    /**
     * Volatile because the main thread writes it in onStartCommand and onDestroy while the loop
     * thread reads it on each pass.
     */
    public static volatile boolean IS_RUNNING = false;
    public static String tagMonitor = "GetSignalementsAndConsignesService";


    private ConnectionDetector cd = ConnectionDetector.getInstance();

    /**
     * Created once with the service instance, and a Thread can only be started once, which is why
     * onStartCommand checks its state before starting it.
     */
    private Thread fetchLoop = new Thread() {
        public void run() {
            super.run();
            // Read once when the loop starts, so a later change to the setting only applies to a
            // new service instance.
            long frequency = SettingsAll.frequencyConsignesAndSignalements;
            while(IS_RUNNING){
                try {
                    // The loop does not wait for this worker, so the next pass begins after
                    // frequency no matter how long the fetch takes.
                    new Thread() {
                        public void run() {
                            // Consignes are fetched first, then signalements, one after the other
                            // on the same worker thread.
                            GetConsignesFromTk
                                    .getInstance(getApplicationContext()).execute();
                            GetSignalementsFromTk
                                    .getInstance(getApplicationContext()).execute();
                        }
                    }.start();

                    connected = true;
                    Thread.sleep(frequency);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                    // onDestroy: this service's loop ends, even if a new one has set IS_RUNNING again
                    return;
                }
            }
        };
    };






    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public int onStartCommand(Intent intent, int flags, int startId) {

        IS_RUNNING = true;
        // startService can reach onStartCommand many times, and calling start() on a thread that
        // has already started throws IllegalThreadStateException.
        if(fetchLoop.getState() == Thread.State.NEW) {
            fetchLoop.start();
        }

        // With START_NOT_STICKY the system does not recreate the service after killing it, so only
        // another start() call brings it back.
        return Service.START_NOT_STICKY;
    }

    public void onDestroy() {
        super.onDestroy();
        IS_RUNNING = false;
        // Wakes the loop from Thread.sleep, so the catch block returns at once instead of waiting
        // out the period.
        fetchLoop.interrupt();
    }

    /**
     * Removing the app's task stops the service, which leads to onDestroy and ends the loop.
     */
    public void onTaskRemoved(Intent rootIntent) {
        this.stopSelf();
    }

    /**
     * Lancement du service GetSignalementsAndConsignesService
     */
    public static void start(Context context) {
        context.startService(new Intent(context, GetSignalementsAndConsignesService.class));
    }

    /**
     * Arret du service GetSignalementsAndConsignesService
     */
    public static void stop(Context context) {
        context.stopService(new Intent(context, GetSignalementsAndConsignesService.class));
    }


}
