/*
 * Runs a background loop that, while IS_RUNNING is true, checks that both the internet and the
 * toolkit can be reached. When they can, it starts a worker thread that calls execute() on
 * SendDatasToolkit and then on SendFramesGps. After each pass it sleeps for
 * SettingsAll.frequencySendDatas milliseconds. onStartCommand starts the loop thread at most once
 * per instance, and onDestroy clears the flag and interrupts the sleep so the loop returns. The
 * static start and stop helpers create or destroy the service.
 */
package fr.seltetix.supervisionagent.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import fr.seltetix.supervisionagent.datas.SendDatasToolkit;
import fr.seltetix.supervisionagent.datas.SendFramesGps;
import fr.seltetix.supervisionagent.util.ConnectionDetector;
import fr.seltetix.supervisionagent.util.SettingsAll;

public class SendDatasService extends Service {

    public static String tagMonitor = "SendDatasService";
    /**
     * Volatile because it is written on the main thread and read by the loop thread.
     */
    public static volatile boolean IS_RUNNING = false;


    private ConnectionDetector cd = ConnectionDetector.getInstance();

    private Thread checkConnection = new Thread() {
        public void run() {
            super.run();

            // Read once at loop start, so changing the setting later does not change the period of
            // a running instance.
            long frequency =  SettingsAll.frequencySendDatas;

            while(IS_RUNNING){
                try {
                    // When either check fails, the pass sends nothing and only sleeps, so pending
                    // data waits for a later pass.
                    if(cd.isConnectingInternetAndToolkit(getApplicationContext())){
                        // Both singletons are fetched on the loop thread and captured as finals
                        // for the worker, which only calls execute on them.
                        final SendDatasToolkit sendDatasToolkit = SendDatasToolkit.getInstance(getApplicationContext());
                        final SendFramesGps sendFramesGps      = SendFramesGps.getInstance(getApplicationContext());
                        new Thread() {
                            public void run() {
                                // Toolkit data is sent before GPS frames, one after the other on
                                // the same worker thread.
                                sendDatasToolkit.execute();
                                sendFramesGps.execute();
                            }
                        }.start();
                    }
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
        // Guards against IllegalThreadStateException when startService is called again on a
        // running instance.
        if(checkConnection.getState() == Thread.State.NEW) {
            checkConnection.start();
        }

        // The system will not recreate this service after killing it, so it runs again only after
        // another start() call.
        return Service.START_NOT_STICKY;
    }

    public void onDestroy() {
        super.onDestroy();
        IS_RUNNING = false;
        // Interrupting the sleep makes the catch block return, so the loop ends without waiting
        // for the next period.
        checkConnection.interrupt();

    }

    public void onTaskRemoved(Intent rootIntent) {
        // Removing the app's task stops the service, which triggers onDestroy.
        this.stopSelf();
    }


    public static void start(Context context) {
        context.startService(new Intent(context, SendDatasService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, SendDatasService.class));
    }



}
