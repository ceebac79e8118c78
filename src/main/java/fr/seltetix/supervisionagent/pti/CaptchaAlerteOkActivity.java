/*
 * Shows the success screen for two seconds, then reports RESULT_OK, starts the PTI service through
 * the application and, unless PauseObligatoireActivity is active, starts PauseService, then
 * closes. The countdown is built with the instance and started from onCreate.
 */
package fr.seltetix.supervisionagent.pti;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.pause.PauseObligatoireActivity;
import fr.seltetix.supervisionagent.pause.PauseService;
import fr.seltetix.supervisionagent.util.SupervisionAgentApp;

public class CaptchaAlerteOkActivity extends AppCompatActivity {

    private final int DELAIS = 2 * 1000;
    private final int TYPE = 500;

    private CountDownTimer cdtFinnish = new CountDownTimer(DELAIS, 1000) {

        public void onTick(long millisUntilFinished) {

            long currentTime = millisUntilFinished / 1000;
            String time = String.valueOf(currentTime);
        }

        public void onFinish() {

            // Lets CaptchaActivity finish when this screen was opened for result.
            setResult(RESULT_OK);
            SupervisionAgentApp.getInstance().startServicePti();

            if (!PauseObligatoireActivity.active) {
                Intent pause = new Intent(getApplicationContext(), PauseService.class);
                startService(pause);
            }

            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerte_ok);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /*
        fin de l'activity
         */
        cdtFinnish.start();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled only when the activity is destroyed because of a configuration
        // change.
        if (isChangingConfigurations()) {
            cdtFinnish.cancel();
        }
        super.onDestroy();
    }
}
