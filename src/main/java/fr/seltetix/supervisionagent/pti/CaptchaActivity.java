/*
 * Runs a timed picture challenge that the user must pass after an alert of a given type. onCreate
 * reads the alert type and looks up how many right answers and how many milliseconds are allowed.
 * When no answers are needed it goes straight to CaptchaAlerteOkActivity. Otherwise it shows a
 * random test from the first ITP of type 22 and gives its suggestions to CaptchaAdapter, which
 * decrements nbDefis on each right pick and calls loadCaptcha again. One countdown opens
 * CaptchaAlerteSendActivity if it runs out, and either follow-up activity returning RESULT_OK
 * finishes this one.
 */
package fr.seltetix.supervisionagent.pti;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.SettingsAll;

import java.util.List;

public class CaptchaActivity extends MyActivity {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult;
     * CaptchaAdapter uses ALERTE_OK_REQUEST.
     */
    public static final int ALERTE_OK_REQUEST = 0;
    public static final int ALERTE_SEND_REQUEST = 1;

    /**
     * Right answers still needed; public because CaptchaAdapter decrements it and compares it with
     * zero.
     */
    public long nbDefis = 0;
    /**
     * Total answer time in milliseconds, given as is to the CountDownTimer.
     */
    private long decompteCaptcha = 0;
    private CountDownTimer cdtDecompte;

    private TextView tvQuestion;
    private TextView tvTempsReponse;
    private GridView gridViewSuggestion;

    private List<_ITP> listItp;

    private ServiceConnection serviceConnection;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        // A missing extra gives 500, which loadDecompteCaptcha handles like any type other than
        // 510 or 520.
        type = i.getIntExtra("alertTypeKey", 500);

        // Must run after type is read, since the settings it picks depend on it.
        loadDecompteCaptcha();

        // With no challenge required the activity finishes without ever setting a layout or
        // starting the timer.
        if (nbDefis == 0) {
            Intent intentSucess = new Intent(this, CaptchaAlerteOkActivity.class);
            FragmentFooterChronoPTI.setChronoService(intentSucess);
            startActivity(intentSucess);
            finish();

        } else {
            setContentView(R.layout.activity_captcha);

            // Toolbar
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
            tvTitle.setText(getTitle());
            loadNotifToolbar(toolbar);

            /*
             * récupère le fragment du chrono PTI
             */
            try {
                // Any exception here is ignored so the challenge still starts.
                FragmentFooterChronoPTI.getChronoServiceOnPause(i);

            } catch (Exception e) {

            }

            // Order matters: views must exist before loadCaptcha fills them, and the ITP list must
            // be loaded before a test is chosen.
            findViewsById();
            loadListItp();
            loadCaptcha();
            loadDecompte();

        }
    }

    /**
     * Empty body, so the back button cannot dismiss the challenge.
     */
    @Override
    public void onBackPressed() {

    }

    private void loadDecompte() {

        // A single timer covers every challenge shown; later calls to loadCaptcha do not restart
        // it.
        cdtDecompte = new CountDownTimer(decompteCaptcha, 1000) {

            public void onTick(long millisUntilFinished) {

                // For example 89500 ms left gives 89 s, shown as "01:29".
                long currentTime = millisUntilFinished / 1000;
                long minutes = currentTime / 60;
                long seconds = currentTime % 60;
                String time = String.format("%02d:%02d", minutes, seconds);
                tvTempsReponse.setText(getString(R.string.temps_repondre, time));
            }

            public void onFinish() {
                // Time is up: the send activity gets the alert type, and its RESULT_OK later
                // finishes this activity.
                CaptchaAlerteSendActivity.openActivityForResult(CaptchaActivity.this, type, CaptchaActivity.ALERTE_SEND_REQUEST);
            }
        };
        cdtDecompte.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes end the same way: RESULT_OK finishes the challenge, any other result
        // leaves it on screen.
        switch (requestCode) {
            case ALERTE_OK_REQUEST:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            case ALERTE_SEND_REQUEST:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    private void findViewsById() {
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        tvTempsReponse = (TextView) findViewById(R.id.tvTempsReponse);
        gridViewSuggestion = (GridView) findViewById(R.id.gridViewSuggestion);
    }

    private void loadListItp() {
        listItp = SQLiteDatabaseHandler.getInstance(this).getItpsByType(22);
    }

    /**
     * Returns 0 when the list, the first ITP or its tests are missing.
     */
    private int getCountTestItp() {
        int count = 0;
        if (listItp != null && listItp.size() > 0) {
            _ITP itp = listItp.get(0);
            if (itp != null) {
                List<_Test> tests = itp.getTests();
                if (tests != null) {
                    count = tests.size();
                }
            }
        }
        return count;
    }

    /**
     * Reads only the first ITP and returns null when anything along the path is missing; index
     * must be below the test count.
     */
    private List<_Suggestion> getSuggestionTestByIndex(int index) {
        if (listItp != null && listItp.size() > 0) {
            _ITP itp = listItp.get(0);
            if (itp != null) {
                List<_Test> tests = itp.getTests();
                if (tests != null && tests.size() > 0) {
                    _Test test = tests.get(index);
                    if (test != null) {
                        return test.getSuggestions();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same path as getSuggestionTestByIndex, returning the test name shown as the question.
     */
    private String getTestName(int index) {
        if (listItp != null && listItp.size() > 0) {
            _ITP itp = listItp.get(0);
            if (itp != null) {
                List<_Test> tests = itp.getTests();
                if (tests != null && tests.size() > 0) {
                    _Test test = tests.get(index);
                    if (test != null) {
                        return test.getName();
                    }
                }
            }
        }
        return null;
    }

    public void loadCaptcha() {

        int countTest = getCountTestItp();
        // Picks an index from 0 to countTest - 1; with 3 tests, a random 0.7 gives 2.1, so test 2.
        int idQuestion = (int) (Math.random() * (0 + countTest));
        tvQuestion.setText(getTestName(idQuestion));

        List<_Suggestion> listSuggestion = getSuggestionTestByIndex(idQuestion);
        // A new adapter is built on each call, so each challenge starts with a fresh shuffled
        // grid.
        CaptchaAdapter captchaAdapter = new CaptchaAdapter(this, gridViewSuggestion, listSuggestion);
        // More than 4 suggestions use 3 columns, otherwise 2.
        if (listSuggestion != null && listSuggestion.size() > 4) {
            gridViewSuggestion.setNumColumns(3);
        } else {
            gridViewSuggestion.setNumColumns(2);
        }
        gridViewSuggestion.setAdapter(captchaAdapter);
    }

    private void loadDecompteCaptcha() {

        // 510 reads the Immo settings, 520 the Verticalite settings, anything else the Dati
        // settings.
        if (type == 510) {
            nbDefis = SettingsAll.ptiNbDefisImmo;
            decompteCaptcha = SettingsAll.ptiCaptchaImmo;
        } else if(type == 520) {
            nbDefis = SettingsAll.ptiNbDefisVerticalite;
            decompteCaptcha = SettingsAll.ptiCaptchaVerticalite;
        } else {
            nbDefis = SettingsAll.ptiNbDefisDati;
            decompteCaptcha = SettingsAll.ptiCaptchaDati;
        }
    }

    public int getType() {
        return type;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from opening the send activity after this activity is gone.
        if (cdtDecompte != null) {
            cdtDecompte.cancel();
        }

        if (serviceConnection != null && PtiUtils.isBoundServicePositionGps()) {
            unbindService(serviceConnection);
            PtiUtils.setBound();
        }
    }
}
