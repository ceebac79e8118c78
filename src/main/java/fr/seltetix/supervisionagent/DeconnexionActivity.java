package fr.seltetix.supervisionagent;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.geolocalisation.FrameGpsHandler;
import fr.seltetix.supervisionagent.geolocalisation.PhoneStateForFrameGps;
import fr.seltetix.supervisionagent.thread.ThreadDeconnexion;
import fr.seltetix.supervisionagent.util.AlertFragmentDialog;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.SupervisionAgentApp;

/**
 * Déconnexion en service : clôturer le service, ou quitter en le maintenant
 */
public class DeconnexionActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deconnexion);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvTitle.setText(getTitle());
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void onClickCloturerService(View view) {
        Intent intent = new Intent(this, CloseServiceActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivity(intent);
        finish();
    }

    public void onClickMaintenirService(View view) {
        final boolean memorize = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("memorize", false);
        new AlertFragmentDialog(this, "Déconnexion en cours").show();

        new Thread() {
            @Override
            public void run() {
                super.run();
                SupervisionAgentApp.getInstance().addEventKeepService();
                PhoneStateForFrameGps.serviceKeepStart();
                FrameGpsHandler.addNewFrameGps(getApplicationContext(), 15);
                FrameGpsHandler.waitAddFrame();
                SupervisionAgentApp.getInstance().stopServicePti();
                SupervisionAgentApp.getInstance().stopServicePause();
                new ThreadDeconnexion(DeconnexionActivity.this, memorize, 15).start();
            }
        }.start();
    }
}
