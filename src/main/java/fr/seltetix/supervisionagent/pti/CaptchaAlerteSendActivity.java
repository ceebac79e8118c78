/*
 * Shows the status screen of a fired PTI alert and drives the sending steps from onCreate. A
 * caller opens it through openActivityForResult with an alert type. onCreate then wakes the
 * screen, binds the views, reads the type and registers a receiver for the SMS and SIP call
 * actions. It also records the event, starts position sending, launches the SIP call on a worker
 * thread and starts the ring service. Each channel row (SMS, data, call) has an icon, a status
 * image and a progress bar that the public update methods switch. The back key is ignored, so the
 * screen closes through onClickCloseActivity, which returns RESULT_OK.
 */
package fr.seltetix.supervisionagent.pti;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.util.ConnectionDetector;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.SupervisionAgentApp;

public class CaptchaAlerteSendActivity extends AppCompatActivity{


    //Les vues et leurs états
    private TextView tvAlertName;
    private ImageView imgSmsIcon;
    private ImageView imgSmsStatus;
    private ProgressBar progressSendSms;
    private ImageView imgDataIcon;
    private ImageView imgDataStatus;
    private ProgressBar progressDataStatus;
    private ImageView imgAppelIcon;
    private ImageView imgAppelStatus;
    private ProgressBar progressCallSip;

    private final int DELAIS = 2000;

    //Type d'alerte
    public static final String TYPE_ALERTE_PTI_KEY = "typeAlertePtiKey";
    /**
     * Alert type, 0 until loadData copies the intent extra; onCreate passes it to the event record
     * and to position sending, both of which run after loadData.
     */
    private int type = 0;

    //Pour le callsip
    private CallManagerPti cm;

    //My instance
    public static CaptchaAlerteSendActivity instance;

    //Service de position gps 
    private ServiceConnection serviceConnection;

    //Etat des envois (sms, appel)
    private CaptchaAlerteReceiver captchaAlerteReceiver = new CaptchaAlerteReceiver();

    //Sonnerie
    private Thread ringThread = null;
    private boolean runRing = true;


    /**
     * Returns the activity set by the latest onCreate, or null if none has run yet;
     * DeliveryBroadcastReceiver reaches the SMS row through it.
     */
    public static CaptchaAlerteSendActivity getInstance() {
        return instance;
    }
    /**
     * Puts the alert type under TYPE_ALERTE_PTI_KEY, hands the intent to
     * FragmentFooterChronoPTI.setChronoService, then starts the screen; requestCode comes back to
     * the caller's onActivityResult with RESULT_OK once the user closes it.
     */
    public static void openActivityForResult(Activity activityExpediteur, int type, int requestCode) {

        Intent intent = new Intent(activityExpediteur, CaptchaAlerteSendActivity.class);
        intent.putExtra(TYPE_ALERTE_PTI_KEY, type);
        FragmentFooterChronoPTI.setChronoService(intent);
        activityExpediteur.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so that code holding only the class can reach this screen's
        // update methods.
        instance = this;
        PtiUtils.screenOn(this);
        setContentView(R.layout.activity_alerte_failed);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Views must be looked up first, since loadData writes to the title and the status rows.
        findViewsById();
        loadData();

        // One receiver covers both the SMS and the SIP call actions; it is unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter(CaptchaAlerteReceiver.ACTION_SMS_BY_TK);
        filter.addAction(CaptchaAlerteReceiver.ACTION_CALL_SIP);
        registerReceiver(captchaAlerteReceiver, filter);

        //Enregistrement de l'evenement PTI
        if(ConnectionDetector.getInstance().isConnectingInternetAndToolkit(this))
            PtiUtils.addEventPTI(this, type);

        //envoi de position
        serviceConnection = PtiUtils.sendRealPosition(this, type);


        //Appel sip
        new Thread() {

            @Override
            public void run() {
                super.run();

                //Appel de phone
                if(SettingsAll.ptiCallActivate){
                    //Appel du premier destinataire
                    if(SettingsAll.ptiCallMobilesPhones != null && SettingsAll.ptiCallMobilesPhones.length > 0){

                        // The call manager is created and connected on this worker thread with the
                        // SIP settings; the call row is changed only through runOnUiThread,
                        // because views belong to the main thread.
                        cm = new CallManagerPti(CaptchaAlerteSendActivity.this);
                        cm.connect(
                                SettingsAll.ptiCallDomain,
                                SettingsAll.ptiCallUsername,
                                SettingsAll.ptiCallPassword,
                                SettingsAll.ptiCallCodec,
                                SettingsAll.ptiCallProtocole,
                                SettingsAll.ptiCallPort
                        );
                    }else{
                        // Calls are enabled but no recipient is set: -1 falls into the default
                        // case of updateTextViewCallSip and shows the gray no-check.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateTextViewCallSip(-1);
                            }
                        });
                    }
                }else{
                    // Calls are disabled: this gives the same gray no-check look as
                    // updateTextViewCallSip(-1) but keeps the current icon image.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imgAppelStatus.setImageDrawable(ActivityCompat.getDrawable(CaptchaAlerteSendActivity.this, R.drawable.ic_nocheck_gray_36dp));
                            imgAppelIcon.setVisibility(View.VISIBLE);
                            imgAppelStatus.setVisibility(View.VISIBLE);
                            progressCallSip.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }.start();

        //Demarrer service sonnerie
        AlertPtiService.startRing(this);

        isSendSmsActive();
    }

    /**
     * Empty on purpose so the back key cannot leave the alert; the way out is
     * onClickCloseActivity.
     */
    @Override
    public void onBackPressed() {
        //Retour desactive pendant l'alerte
    }

    /**
     * Reads the alert type from the intent, 0 if absent. Without internet and toolkit, both the
     * data row and the call row are marked failed right away; otherwise the data row is shown as
     * connected.
     */
    private void loadData() {
        tvAlertName.setText(R.string.alerte_declenchee);
        type = getIntent().getIntExtra(TYPE_ALERTE_PTI_KEY, 0);

            if(ConnectionDetector.getInstance().isConnectingInternetAndToolkit(this)){
				updateTextViewDataConnected(1);
			}else {
                updateTextViewDataConnected(-1);
                updateTextViewCallSip(-1);
            }
    }

    private boolean isSendSmsActive(){
        TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        return false;
    }

    /**
     * The three status text views are looked up but not kept in fields.
     */
    private void findViewsById() {
        tvAlertName = findViewById(R.id.tvAlertName);
        imgSmsIcon = findViewById(R.id.imgSmsIcon);
        TextView tvStatusSendSms = findViewById(R.id.tvStatusSendSms);
        progressSendSms = findViewById(R.id.progressSendSms);
        imgSmsStatus = findViewById(R.id.imgSmsStatus);
        imgDataIcon = findViewById(R.id.imgDataIcon);
        TextView tvStatusData = findViewById(R.id.tvStatusData);
        imgDataStatus = findViewById(R.id.imgDataStatus);
        progressDataStatus = findViewById(R.id.progressDataStatus);
        imgAppelIcon = findViewById(R.id.imgAppelIcon);
        imgAppelStatus = findViewById(R.id.imgAppelStatus);
        progressCallSip = findViewById(R.id.progressCallSip);
        TextView tvStatusCallSip = findViewById(R.id.tvStatusCallSip);
    }


    /**
     * Click handler that stops the ring started in onCreate and sets RESULT_OK for the caller. It
     * then restarts the PTI and pause services through the application singleton and finishes.
     */
    public void onClickCloseActivity(View view) {
        AlertPtiService.stopRing(this);
        setResult(Activity.RESULT_OK);
        SupervisionAgentApp.getInstance().startServicePti();
        SupervisionAgentApp.getInstance().startServicePause();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();

        //Fermeture de position
        if(PtiUtils.isBoundServicePositionGps()){
            // Unbinds only when PtiUtils reports the position service as bound, since
            // unbindService throws IllegalArgumentException for a connection that is not bound.
            unbindService(serviceConnection);
            PtiUtils.setBound();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(captchaAlerteReceiver);
    }

    /** Test si on est connecte un reseaux*/
    private boolean isNetworkConnected() {
        return ConnectionDetector.getInstance().isConnectingInternetAndToolkit(this);
    }

    /**
     * Any state above 0 counts as connected: the icon and status image are shown and the spinner
     * hidden. The status image is left as it is, so updateTextViewAlertSend can set it. A state of
     * 0 or below also sets the gray no-check.
     */
    public void updateTextViewDataConnected(int state) {
        imgDataStatus.setVisibility(View.VISIBLE);
        imgDataIcon.setVisibility(View.VISIBLE);
        if(state > 0) {
            progressDataStatus.setVisibility(View.GONE);
        }

        else {
            progressDataStatus.setVisibility(View.GONE);
            imgDataStatus.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_nocheck_gray_36dp));
        }
    }

    /**
     * Changes only the data row's status image, a green check above 0 and gray otherwise, without
     * touching visibility; updateTextViewDataConnected reveals it.
     */
    public void updateTextViewAlertSend(int states) {
        if(states > 0) {
            imgDataStatus.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_check_green_svg_36dp));
        }
        else{
            imgDataStatus.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_nocheck_gray_36dp));
        }

    }

    /**
     * Above 0 gives the green check; anything else, such as the 0 DeliveryBroadcastReceiver sends
     * on RESULT_CANCELED, gives the gray one. The row is revealed and the spinner hidden in both
     * cases.
     */
    public void updateTextViewSms(int states) {
        if( states > 0 ) {
            imgSmsStatus.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_check_green_svg_36dp));
        }

        else {
            imgSmsStatus.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_nocheck_gray_36dp));
        }

        imgSmsStatus.setVisibility(View.VISIBLE);
        imgSmsIcon.setVisibility(View.VISIBLE);
        progressSendSms.setVisibility(View.GONE);
    }

    /**
     * States: 0 shows only the spinner while waiting, 1 a green check, 2 the call icon with an
     * empty status image, and any other value such as -1 the gray no-check. The default label sits
     * first, but Java matches cases by value, so its position does not change which branch runs.
     */
    public void updateTextViewCallSip(int states) {
        switch (states){
            default:
                imgAppelIcon.setImageDrawable(ActivityCompat.getDrawable(this,R.drawable.ic_call_white_36dp));
                imgAppelStatus.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_nocheck_gray_36dp));
                imgAppelIcon.setVisibility(View.VISIBLE);
                imgAppelStatus.setVisibility(View.VISIBLE);
                progressCallSip.setVisibility(View.GONE);
                break;
            case 0:
                imgAppelIcon.setVisibility(View.GONE);
                imgAppelStatus.setVisibility(View.GONE);
                progressCallSip.setVisibility(View.VISIBLE);
                break;
            case 1:
                imgAppelIcon.setImageDrawable(ActivityCompat.getDrawable(this,R.drawable.ic_call_white_36dp));
                imgAppelStatus.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_check_green_svg_36dp));
                imgAppelIcon.setVisibility(View.VISIBLE);
                imgAppelStatus.setVisibility(View.VISIBLE);
                progressCallSip.setVisibility(View.GONE);
                break;
            case 2:
                imgAppelIcon.setImageDrawable(ActivityCompat.getDrawable(this,R.drawable.ic_call_white_36dp));
                imgAppelStatus.setImageDrawable(null);
                imgAppelIcon.setVisibility(View.VISIBLE);
                imgAppelStatus.setVisibility(View.VISIBLE);
                progressCallSip.setVisibility(View.GONE);
                break;
        }
    }

    private boolean isRadioActive(){


        return false;

    }

}
