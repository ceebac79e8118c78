/*
 * Shown when a PTI alert fires, it wakes the screen over the lock screen, stops the PTI and pause
 * services, and reads the alert type from the intent. It then runs a countdown that beeps and
 * vibrates on each tick. When the countdown ends, or the user forces the send, it opens
 * CaptchaAlerteSendActivity for a result and finishes once that returns RESULT_OK. Cancelling
 * opens CaptchaActivity with the same type instead. onDestroy releases the ring, timer, vibrator
 * and media player whichever path closed the screen.
 */
package fr.seltetix.supervisionagent.pti;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.SupervisionAgentApp;
import fr.seltetix.supervisionagent.util.Utils;
import fr.seltetix.supervisionagent.views.CompteurTextView;

import java.text.DecimalFormat;

/**
 * Activité ouverte au déclenchement d'une alerte PTI.
 * Permet de prévenir l'utilisateur et d'envoyer une alerte au superviseur.
 */
public class PtiAlertActivity extends MyActivity {
    // Events
    public static final String ALERT_TYPE_KEY = "alertTypeKey";
    /**
     * Request code passed to the send screen and matched in onActivityResult to decide whether
     * this activity closes.
     */
    private final int ALERTE_SEND_REQUEST = 0;
    // Vibreur
    private Vibrator vibrator;
    // Component
    private Button pti_activity_btn_force_send;
    private CompteurTextView pti_activity_tv_decompte;
    private TextView tvMsgAlertePti;
    private TextView tvPtiTitle;
    // Resources
    private CountDownTimer countDownTimer;
    //Data
    private int type = 0;
    // Son
    private MediaPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the window flags that turn the screen on and show this activity over the keyguard,
        // so the alert is visible on a locked device.
        PtiUtils.screenOn(this);
        setContentView(R.layout.activity_pti_alert);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        title.setText(getTitle());
        loadNotifToolbar(toolbar);

        findViewsById();

        // Arrêt des services PTI et Chrono
        SupervisionAgentApp.getInstance().stopServicePti();
        SupervisionAgentApp.getInstance().stopServicePause();

        // Récup les données de l'intent
        Intent intent = getIntent();
        // With no extra the type defaults to 500, which getTypeOfAlerteMsg in the mail thread
        // names DATI. That type alone keeps the force-send button visible, and getDecompte gives
        // it the ptiPreAlarmeDati delay.
        type = intent.getIntExtra(ALERT_TYPE_KEY, 500);

        // On reprend le chronomètre si il tourne en background
        try {
            // Any exception from restoring the chronometer from the intent is swallowed, so the
            // alert screen still opens.
            FragmentFooterChronoPTI.getChronoServiceOnPause(intent);
        } catch (Exception e) {
        }

        // on affiche dans le titre le type d'alerte
        tvPtiTitle.setText(getString(R.string.alerte_pti_activee, Utils.getTypeNamePti(this, type)));

        tvMsgAlertePti.setText(getString(R.string.msg_alerte_pti));

        // si ce n'est pas une alerte DATI, on cache le bouton 'envoi rapide'
        if (type != 500) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            pti_activity_btn_force_send.setVisibility(View.INVISIBLE);
        }

        // Lecture du son
        mPlayer = MediaPlayer.create(this, R.raw.beep_pre_alarm);
        // The settings value is the total in milliseconds, ticking each 1000 ms; with 15500 ms
        // left the display shows 15, since integer division truncates and DecimalFormat("00") pads
        // to two digits.
        countDownTimer = new CountDownTimer(getDecompte(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                DecimalFormat myFormatter = new DecimalFormat("00");
                pti_activity_tv_decompte.setText(myFormatter.format(seconds));

                // Faire vibrer
                long[] vibration = {0, 200, 500};
                // Pattern {0, 200, 500} with repeat index 1 loops 200 ms on and 500 ms off until
                // cancel(); it is re-issued on every tick, restarting the pattern each second.
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(vibration, 1);
                // Lecture du bip
                mPlayer.start();
            }

            @Override
            public void onFinish() {
                // When nobody reacts before the countdown ends, the alert is sent exactly as if
                // the force button were pressed.
                sendNotification();
            }
        };
        countDownTimer.start();
        AlertPtiService.startRing(this);
    }

    private void findViewsById() {
        pti_activity_tv_decompte = (CompteurTextView) findViewById(R.id.pti_activity_tv_decompte);
        pti_activity_btn_force_send = (Button) findViewById(R.id.pti_activity_btn_force_send);
        tvMsgAlertePti = (TextView) findViewById(R.id.tvMsgAlertePti);
        tvPtiTitle = (TextView) findViewById(R.id.tvPtiTitle);
    }

    public void onClickBtnForceSend(View view) {
        sendNotification();
    }

    /**
     * Stops the countdown and vibration before opening the send screen, so onFinish cannot fire a
     * second send. The ring keeps playing until onDestroy or cancel.
     */
    private void sendNotification() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;

        if (vibrator != null) {
            vibrator.cancel();
        }

        CaptchaAlerteSendActivity.openActivityForResult(this, type, ALERTE_SEND_REQUEST);
    }

    public void onClickBtnCancel(View view) {
        // Cancel path: the ring, countdown and vibration are all stopped, this screen finishes,
        // and CaptchaActivity is opened with the same type and the chrono state copied into its
        // intent.
        AlertPtiService.stopRing(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;

        if (vibrator != null) {
            vibrator.cancel();
        }
        closeActivity();
        Intent intent = new Intent(this, CaptchaActivity.class);
        intent.putExtra(ALERT_TYPE_KEY, type);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ALERTE_SEND_REQUEST) {
            // Any other result leaves this screen open with the countdown already cleared, so
            // nothing restarts automatically.
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * Ferme l'activité en cours.
     */
    public void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs on every exit path, including after a successful send; the player is
        // released and nulled so it is not reused.
        AlertPtiService.stopRing(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;

        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * @return Retourne le temps de décompte avant l'envoi de l'alerte au superviseur.
     */
    private long getDecompte() {
        // Type 510 uses ptiPreAlarmeImmo, 520 uses ptiPrealarmeVerticalite, and every other value,
        // including the default 500, uses ptiPreAlarmeDati.
        return (type == 510) ? SettingsAll.ptiPreAlarmeImmo : (type == 520) ? SettingsAll.ptiPrealarmeVerticalite : SettingsAll.ptiPreAlarmeDati;
    }

    /**
     * Désactive le clique sur le bouton 'RETOUR' de la borne en pti.
     */
    @Override
    public void onBackPressed() {
    }
}
