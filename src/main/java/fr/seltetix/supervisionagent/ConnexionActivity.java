package fr.seltetix.supervisionagent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.enrolment.thread.ThreadConnexionAlias;
import fr.seltetix.supervisionagent.util.ConnectionDetector;
import fr.seltetix.supervisionagent.util.MyActivity;

/**
 * Connexion de l'agent : identifiant, mot de passe et "se souvenir de moi"
 */
public class ConnexionActivity extends MyActivity {

    private EditText edtConnexionLogin;
    private EditText edtConnexionPassword;
    private CheckBox cbConnexionMemorize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connexion);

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

        edtConnexionLogin = (EditText) findViewById(R.id.edtConnexionLogin);
        edtConnexionPassword = (EditText) findViewById(R.id.edtConnexionPassword);
        cbConnexionMemorize = (CheckBox) findViewById(R.id.cbConnexionMemorize);

        // identifiants mémorisés lors de la dernière connexion
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean("memorize", false)) {
            edtConnexionLogin.setText(preferences.getString("login", ""));
            edtConnexionPassword.setText(preferences.getString("password", ""));
            cbConnexionMemorize.setChecked(true);
        }
    }

    public void onClickConnexion(View view) {
        final String login = edtConnexionLogin.getText().toString();
        final String password = edtConnexionPassword.getText().toString();
        final boolean memorize = cbConnexionMemorize.isChecked();

        if (login.equals("") || password.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Erreur de connexion");
            builder.setMessage("Veuillez saisir votre identifiant et votre mot de passe");
            builder.setPositiveButton("OK", null);
            builder.show();
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Connexion...");
        progressDialog.show();

        new Thread() {
            @Override
            public void run() {
                super.run();
                final ConnectionDetector cd = new ConnectionDetector(ConnexionActivity.this);
                final boolean connexionTest = cd.isConnectingInternetAndToolkit(ConnexionActivity.this);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (connexionTest) {
                            new ThreadConnexionAlias(ConnexionActivity.this, login, password, memorize).start();
                        } else {
                            cd.goToErrorConnexionActivity(ConnexionActivity.this, "Connexion");
                        }
                    }
                });
            }
        }.start();
    }
}
