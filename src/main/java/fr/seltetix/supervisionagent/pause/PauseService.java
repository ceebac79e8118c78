/*
 * Background countdown that opens the mandatory pause screen in a new task once
 * SettingsAll.pauseDelay milliseconds have passed. The timer is built in the constructor, so it
 * uses the delay value current when the service object is created. A start command starts it only
 * when the limited duration, the delay and the remaining pause time are all positive. A static
 * running flag shows whether the countdown is ticking; it is cleared when the countdown finishes
 * or the service is destroyed.
 */
package fr.seltetix.supervisionagent.pause;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.util.SettingsAll;

public class PauseService extends Service {

    private final String TAG = "PauseService";
    private CountDownTimer cdtPauseObligatoire;
    private static boolean running = false;


    public PauseService() {

        // Ticks every second; a tick only marks the service as running.
        cdtPauseObligatoire = new CountDownTimer(SettingsAll.pauseDelay, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                PauseService.setRunning(true);
            }

            @Override
            public void onFinish() {
                // Lancement acitivite PauseObligatoire
                goToPauseObligatoireActivity();
                PauseService.setRunning(false);
            }
        };

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // With any of these values at zero or below, the service stays idle and never opens the
        // pause screen.
        if (SettingsAll.pauseLimitedDuration > 0 && SettingsAll.pauseDelay > 0 && SettingsAll.pauseLimitedDurationAlreadyUsed > 0) {
            cdtPauseObligatoire.start();
        }


        return super.onStartCommand(intent, flags, startId);
    }

    public static boolean isRunning() {
        return running;
    }

    public static void setRunning(boolean running) {
        PauseService.running = running;
    }

    private void goToPauseObligatoireActivity() {
        Intent i = new Intent(this, PauseObligatoireActivity.class);
        FragmentFooterChronoPTI.setChronoService(i);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cdtPauseObligatoire != null) cdtPauseObligatoire.cancel();
        PauseService.setRunning(false);

    }

    /**
     * Refills the remaining pause time to the full limited duration.
     */
    public static void initTempsPauseEcoule(){
        SettingsAll.pauseLimitedDurationAlreadyUsed = SettingsAll.pauseLimitedDuration;
    }

}
