package fr.seltetix.supervisionagent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.util.ConnectionDetector;
import fr.seltetix.supervisionagent.util.MyActivity;

/**
 * Affiche l'erreur de connexion : le code posé ici, sinon celui du ConnectionDetector
 */
public class ErrorConnectionActivity extends MyActivity {

    public static int codeErreur = 0;

    public static void goToErrorConnexionActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ErrorConnectionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_connection);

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

        int code = codeErreur != 0 ? codeErreur : ConnectionDetector.codeErreur;
        codeErreur = 0;
        TextView tvMessage = (TextView) findViewById(R.id.tv_error_message);
        tvMessage.setText(getMessage(code) + " (code " + code + ")");
    }

    private String getMessage(int code) {
        switch (code) {
            case -1:
                return "Aucun réseau : activez les données mobiles ou le Wi-Fi.";
            case -2:
                return "Le débit de la connexion est insuffisant (" + String.format("%.1f", ConnectionDetector.lastDebitChecked) + " Ko/s).";
            case -3:
                return "Le serveur est injoignable.";
            case -7:
                return "Cette fonction n'est pas disponible.";
            case -8:
                return "Le serveur ne répond pas.";
            default:
                return "La connexion a échoué.";
        }
    }
}
