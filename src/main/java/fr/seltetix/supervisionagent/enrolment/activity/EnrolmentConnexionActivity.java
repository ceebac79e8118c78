/*
 * Login form for the fleet manager at the start of enrolment. Touching the form background hides
 * the keyboard, and focusing either field hides the logo and instructions block.
 * responsableConnexion tests internet and server reachability on a worker thread. Back on the UI
 * thread, it starts ThreadEnrolmentConnexionAlias with the typed credentials, shows a dialog if a
 * field is empty, or opens the connection error screen when the test fails.
 */
package fr.seltetix.supervisionagent.enrolment.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.enrolment.thread.ThreadEnrolmentConnexionAlias;
import fr.seltetix.supervisionagent.util.ConnectionDetector;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;

public class EnrolmentConnexionActivity extends MyActivity {

    /**
     * The three views are bound by findViewsById, which onCreate calls before attaching the focus
     * listeners that use them.
     */
    private EditText edtEnrolmentConnexionLogin;
    private EditText edtEnrolmentConnexionPassword;
    private LinearLayout lyt_logo_consign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enrolment_activity_enrolment_connexion);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        View view = toolbar.findViewById(R.id.tvToolbarTitle);
        TextView tv = (TextView) view;
        tv.setText(getTitle());

        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LinearLayout lytEnrolmentConnexionForm = (LinearLayout) findViewById(R.id.lytEnrolmentConnexionForm);
        // Returning true consumes every touch on the form background. hideSoftInputFromWindow
        // needs the focused view's window token, so nothing happens when no view has focus.
        lytEnrolmentConnexionForm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                return true;
            }
        });

        // Must run before the listener setup below, because it dereferences these fields.
        this.findViewsById();

        // Hides the block on any focus change, whether gained or lost, and this class never makes
        // it visible again.
        edtEnrolmentConnexionLogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                lyt_logo_consign.setVisibility(View.GONE);
            }
        });

        edtEnrolmentConnexionPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                lyt_logo_consign.setVisibility(View.GONE);
            }
        });
    }

    public void findViewsById(){
        this.edtEnrolmentConnexionLogin = (EditText)findViewById(R.id.edtEnrolmentConnexionLogin);
        this.edtEnrolmentConnexionPassword = (EditText)findViewById(R.id.edtEnrolmentConnexionPassword);
        this.lyt_logo_consign = (LinearLayout) findViewById(R.id.lyt_logo_consign);
    }

    /**
     * Click handler wired from the layout. The network check runs on a worker thread, and the
     * fields are read only after the result is posted back to the UI thread.
     */
    public void responsableConnexion(View v){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Connexion...");
        progressDialog.show();
        Thread tc = new Thread(){
            @Override
            public void run() {
                super.run();
                ConnectionDetector cd = new ConnectionDetector(EnrolmentConnexionActivity.this);
                final boolean connexionTest = cd.isConnectingInternetAndToolkit(EnrolmentConnexionActivity.this);
                EnrolmentConnexionActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (connexionTest) {
                            String login = edtEnrolmentConnexionLogin.getText().toString();
                            String password = edtEnrolmentConnexionPassword.getText().toString();

                            // Both fields must be non-empty. Whitespace counts as content, so a
                            // single space passes. The alias thread is started and not joined.
                            if (!login.equals("") && !password.equals("")) {
                                ThreadEnrolmentConnexionAlias threadEnrolmentConnexionAlias =
                                        new ThreadEnrolmentConnexionAlias(login, password, EnrolmentConnexionActivity.this);
                                threadEnrolmentConnexionAlias.start();
                            } else {
                                AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(EnrolmentConnexionActivity.this);
                                myAlertDialog.setMessage(getResources().getString(R.string.enrolmentConnexionActivity_dlg_msg));
                                myAlertDialog.setTitle(getResources().getString(R.string.enrolmentConnexionActivity_dlg_title));
                                // A null listener means the button only closes the dialog.
                                myAlertDialog.setPositiveButton(R.string.enrolmentConnexionActivity_dlg_btnPos,null);
                                myAlertDialog.show();
                            }
                        } else {
                            // The label passed here names this step on the error screen.
                            cd.goToErrorConnexionActivity(EnrolmentConnexionActivity.this, "Enrôlement connexion du responsable");
                        }
                    }
                });
            }
        };
        tc.start();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Layout click handler that closes this screen.
     */
    public void quit(View view){
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }
}
