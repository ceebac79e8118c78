/*
 * Plays a repeating PTI alarm, made of continuous vibration and a beep every three seconds, until
 * it is stopped. startRing and stopRing are the entry points. A static flag keeps repeated
 * startRing calls from starting the service twice. stopRing stops the service, and its onDestroy
 * cancels the vibration and ends the ring thread. onStartCommand checks the start action, so a
 * start with a null or other intent does not ring.
 */
package fr.seltetix.supervisionagent.pti;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.annotation.Nullable;

import fr.seltetix.supervisionagent.R;

public class AlertPtiService extends Service {

    private static final String ACTION_START_RING = "fr.seltetix.supervisionagent.pti.action.startRing";
    private static boolean running = false;

    private Vibrator vibrator;
    private Thread ringThread;
    /**
     * Loop condition for the ring thread; volatile so the value written in onDestroy on the main
     * thread is seen by the ring thread.
     */
    private volatile boolean runRing = true;


    public static void startRing(Context context) {
        if (!running) {
            Intent intent = new Intent(context, AlertPtiService.class);
            intent.setAction(ACTION_START_RING);
            context.startService(intent);
            running = true;
        }
    }

    public static void stopRing(Context context) {
        if (running) {
            // Stop the ring service
            context.stopService(new Intent(context, AlertPtiService.class));
            running = false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_START_RING.equals(intent.getAction())) {
            this.runRing();
        }

        return super.onStartCommand(intent, flags, startId);
    }


    private void runRing() {

        // Vibration pattern repeated from index 1 (milliseconds)
        long pattern[] = new long[]{/*pause*/0, /*vibration*/500, /*pause*/500};
        this.vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 1 skips the leading zero pause, so after the start the device alternates
        // 500 ms on and 500 ms off until cancelled.
        this.vibrator.vibrate(pattern, 1);

        // Ring
        this.ring();

    }

    private void ring() {
        this.runRing = true;
        this.ringThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Each pass raises the music stream to its maximum, plays the beep with a new
                // player, then sleeps three seconds. The completion listener restores the volume
                // read in that pass and releases the player.
                while (AlertPtiService.this.runRing) {
                    // Son max
                    AudioManager mAudioManager = (AudioManager) AlertPtiService.this.getSystemService(Context.AUDIO_SERVICE);
                    final int originalVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
                    //Play the sound
                    final MediaPlayer mediaPlayer = MediaPlayer.create(AlertPtiService.this, R.raw.beep);
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
                            mp.release();
                        }
                    });
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };
        ringThread.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // vibrator
        if (this.vibrator != null) {
            this.vibrator.cancel();
        }

        // ringThread
        this.runRing = false;
        if (this.ringThread != null && this.ringThread.isAlive()) {
            this.ringThread.interrupt();
        }

    }


    /////////---------- OVERRIDE INFO ----------/////////
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
