/*
 * Screen shown when a mandatory pause is due: it wakes the screen, shows the required delay and
 * the pause time left, and lets the agent either take a pause or refuse it with a comment. Both
 * choices open a child activity for result, and a successful result closes this screen. After a
 * taken pause, the pause timer service is restarted if pause time is left. The static active flag
 * tells other code whether the screen is between onStart and onStop, and Back does nothing, so one
 * of the two buttons must be used.
 */
package fr.seltetix.supervisionagent.pause;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.pti.PtiUtils;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.SupervisionAgentApp;

public class PauseObligatoireActivity extends MyActivity {

    /**
     * Request codes that onActivityResult uses to tell which child activity returned.
     */
    private static final int COMMENT_PAUSE_ACTIVITY_KEY = 0;
    private static final int PAUSE_ACTIVITY_KEY = 1;

    private TextView tvMsgPauseObligatoire;
    private TextView tvMsgTempsPause;

    // True if the activity is started -- onStart() and onStop()
    public static boolean active = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PtiUtils.screenOn(this);
        setContentView(R.layout.activity_pause_obligatoire);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        loadNotifToolbar(toolbar);
        TextView tv = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tv.setText(getTitle());

        this.findViewsById();
        this.loadData();

        // The pause countdown service is stopped while this screen is up; onActivityResult may
        // start it again.
        SupervisionAgentApp.getInstance().stopServicePause();

        Intent i = getIntent();
        // Any exception from reading the chrono data out of the intent or finding the footer
        // fragment is swallowed, so the screen still opens.
        try {
            FragmentFooterChronoPTI.getChronoServiceOnPause(i);
            FragmentFooterChronoPTI footerLibreFragment = (FragmentFooterChronoPTI) getSupportFragmentManager()
                    .findFragmentById(R.id.footerFragment);
        } catch (Exception e) {
            // Catch les exceptions provoquees par :
            // - All
        }
    }

    private void findViewsById() {
        this.tvMsgPauseObligatoire = (TextView) this.findViewById(R.id.tvMsgPauseObligatoire);
        this.tvMsgTempsPause = (TextView) this.findViewById(R.id.tvMsgTempsPause);
    }

    private void loadData() {
        // Both messages are rebuilt from the shared settings, so calling this again after a
        // cancelled pause shows the updated time left.
        this.tvMsgPauseObligatoire.setText(getString(R.string.pause_obligatoire_temps, this.affichageTemps(SettingsAll.pauseDelay)));
        this.tvMsgTempsPause.setText(getString(R.string.temps_pause, this.affichageTemps(SettingsAll.pauseLimitedDurationAlreadyUsed)));
    }

    //Desactive le bouton Back
    public void onBackPressed() {

    }

    /**
     * Formats milliseconds as French text and drops leftover seconds once hours are present.
     * Example: 5400000 ms gives 5400 s, 90 min and 1 h, so "1 heure et 30 minutes"; 90000 ms gives
     * "1 minute et 30 secondes"; 0 gives "0 minute".
     */
    private String affichageTemps(long millis) {
        String strAffichage;
        long inter = millis / 1000;

        long minutes = inter / 60;
        long heures = minutes / 60;

        long seconds = (inter % 60);
        if (heures != 0) {
            long minutesRestantes = minutes % 60;
            strAffichage = String.format("%01d heure" + (heures > 1 ? "s" : "") + " et %01d minute" + (minutesRestantes > 1 ? "s" : ""), heures, minutesRestantes);
        } else {
            if (seconds == 0) {
                strAffichage = String.format("%01d minute" + (minutes > 1 ? "s" : ""), minutes);
            } else {
                if (minutes == 0) {
                    strAffichage = String.format("%01d seconde" + (seconds > 1 ? "s" : ""), seconds);
                } else {
                    strAffichage = String.format("%01d minute" + (minutes > 1 ? "s" : "") + " et %01d seconde" + (seconds > 1 ? "s" : ""), minutes, seconds);
                }
            }
        }

        return strAffichage;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case COMMENT_PAUSE_ACTIVITY_KEY:
                if (resultCode == RESULT_OK) {
                    this.finish();
                }
                break;
            case PAUSE_ACTIVITY_KEY:
                if (resultCode == RESULT_OK) {
                    // The countdown is restarted only when pause time is left.
                    if (SettingsAll.pauseLimitedDurationAlreadyUsed > 0) {
                        SupervisionAgentApp.getInstance().startServicePause();
                    }
                    this.finish();
                } else if (resultCode == RESULT_CANCELED) {
                    this.loadData();
                }
                break;
            default:
                break;
        }
    }

    public void onClickBtnPrendrePause(View v) {
        Intent i = new Intent(this, PauseActivity.class);
        // The chrono state is put into the intent so the pause screen's footer can carry it on.
        FragmentFooterChronoPTI.setChronoService(i);
        this.startActivityForResult(i, PAUSE_ACTIVITY_KEY);

    }

    public void onClickBtnRefuserPause(View v) {
        this.startActivityForResult(new Intent(this, CommentPauseActivity.class), COMMENT_PAUSE_ACTIVITY_KEY);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.active = false;
    }
}
