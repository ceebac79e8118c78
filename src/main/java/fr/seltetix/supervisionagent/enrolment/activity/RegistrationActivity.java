/*
 * Agent self-registration form with mail, last name, first name, mobile phone and two password
 * fields. When fbEnrolment is false, a TextWatcher on both password fields enables the submit
 * button only while they match and are at least eight characters long. When fbEnrolment is true,
 * the button is enabled at once and the password is derived from the mail instead. On submit, a
 * progress dialog is shown and the fields are checked for empty values. An alert is shown for
 * missing fields; otherwise a dialog says registration is unavailable and closes the activity when
 * dismissed.
 */
package fr.seltetix.supervisionagent.enrolment.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Utils;

public class RegistrationActivity extends MyActivity {

    EditText edtRegistrationPassword, edtRegistrationConfirmPassword, edtRegistrationMail,
            edtRegistrationLastname, edtRegistrationFirstname, edtRegistrationMobilePhone;
    TextView tvLabelNotePassword;
    Button btnRegistrationSubmit;
    /**
     * Chooses between two password modes: when true the password is derived from the mail, when
     * false the user types it twice.
     */
    private boolean fbEnrolment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.enrolment_activity_registration);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        findViewsById();

        // Only one mode is set up: either the button is enabled outright, or both password fields
        // get the same watcher, which decides when the button turns on.
        if(fbEnrolment) {
            btnRegistrationSubmit.setEnabled(true);
        } else {
            edtRegistrationPassword.addTextChangedListener(checkPwd);
            edtRegistrationConfirmPassword.addTextChangedListener(checkPwd);
        }

        // Shows the up arrow; onOptionsItemSelected handles it as android.R.id.home and finishes.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayout lytRegistration = (LinearLayout) findViewById(R.id.lytRegistration);
        // Returning true consumes the touch, so tapping the background only closes the keyboard.
        lytRegistration.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                return true;
            }
        });
    }

    /**
     * Submit handler with the View-taking signature the layout needs for an onClick handler. The
     * progress dialog is dismissed on both branches before any other dialog appears, so it never
     * stays over them.
     */
    public void onClickBtnValiderInscription(View view) {
        final ProgressDialog pd = ProgressDialog.show(RegistrationActivity.this,
                getResources().getString(R.string.registrationActivity_pd_title),
                getResources().getString(R.string.registrationActivity_pd_msg),
                true);

        String strRegistrationMail = edtRegistrationMail.getText().toString();
        String strRegistrationLastname = edtRegistrationLastname.getText().toString();
        String strRegistrationFirstname = edtRegistrationFirstname.getText().toString();
        String strRegistrationMobilePhone = edtRegistrationMobilePhone.getText().toString();

        String strRegistrationPassword;
        String strRegistrationConfirmPassword;
        if(fbEnrolment) {
            // The password is the first 20 characters of Utils.MD5Hashing applied to the mail, and
            // the confirmation is set to the same value, so the two always match in this mode.
            strRegistrationPassword = Utils.MD5Hashing(strRegistrationMail).substring(0, 20);
            strRegistrationConfirmPassword = strRegistrationPassword;
        } else {
            strRegistrationPassword = edtRegistrationPassword.getText().toString();
            strRegistrationConfirmPassword = edtRegistrationConfirmPassword.getText().toString();
        }


        //TEST VALEUR CHAMPS NULS
        if (
                (strRegistrationMail.equals("")) ||
                        (strRegistrationPassword.equals("")) ||
                        (strRegistrationConfirmPassword.equals("")) ||
                        (strRegistrationMail.equals("")) ||
                        (strRegistrationLastname.equals("")) ||
                        (strRegistrationFirstname.equals("")) ||
                        (strRegistrationMobilePhone.equals(""))
                ) {
            // --- DIALOG "CHAMP(S) VIDE(S)"

            pd.dismiss();
            // Shown when any required field is empty; the positive button has a null listener, so
            // it only closes the alert and the form stays filled in for correction.
            AlertDialog.Builder builderAlertDialog = new AlertDialog.Builder(RegistrationActivity.this);
            builderAlertDialog.setMessage(getResources().getString(R.string.registrationActivity_dlg_msg));
            builderAlertDialog.setTitle(getResources().getString(R.string.registrationActivity_dlg_title));
            // Bouton Positif
            builderAlertDialog.setPositiveButton(R.string.registrationActivity_dlg_btnPos, null);
            // Construction AlertDialog
            builderAlertDialog.show();
        } else {
            // With every field filled in, this branch only closes the progress dialog and shows
            // the unavailable-feature message; the values read above are not used further.
            pd.dismiss();
            showSimpleMessage();
        }
    }

    /**
     * Must run after setContentView; onCreate relies on these fields being set before it attaches
     * the watchers.
     */
    public void findViewsById() {
        edtRegistrationPassword = (EditText) findViewById(R.id.edtRegistrationPassword);
        edtRegistrationConfirmPassword = (EditText) findViewById(R.id.edtRegistrationConfirmPassword);
        edtRegistrationMail = (EditText) findViewById(R.id.edtRegistrationMail);
        edtRegistrationLastname = (EditText) findViewById(R.id.edtRegistrationLastname);
        edtRegistrationFirstname = (EditText) findViewById(R.id.edtRegistrationFirstname);
        edtRegistrationMobilePhone = (EditText) findViewById(R.id.edtRegistrationMobilePhone);
        tvLabelNotePassword = (TextView) findViewById(R.id.tvLabelNotePassword);
        btnRegistrationSubmit = (Button) findViewById(R.id.btnRegistrationSubmit);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handles the up arrow enabled in onCreate; other items go to the default handling.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Active le bouton Valider quand les mots de passe concordent et font au moins 8 caractères
    private TextWatcher checkPwd = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String strRegistrationPassword = edtRegistrationPassword.getText().toString();
            String strRegistrationConfirmPassword = edtRegistrationConfirmPassword.getText().toString();

            // Example: "abcdefgh" typed in both fields enables the button, "abcdefgh" against
            // "abcdefgi" disables it, and "abc" in both disables it because it is shorter than
            // eight characters.
            if ((!strRegistrationPassword.equals(strRegistrationConfirmPassword)) || strRegistrationPassword.length() < 8) {


                btnRegistrationSubmit.setEnabled(false);
            } else {
                // The dark blue background is set only in this branch, when the passwords match
                // and are long enough.
                btnRegistrationSubmit.setEnabled(true);
                btnRegistrationSubmit.setBackgroundResource(R.drawable.style_btn_bluedark);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void showSimpleMessage()
    {
        // Alert Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(RegistrationActivity.this);
        // Set Alert Title
        builder.setTitle("Fonction indisponible");
        // Set Alert Dialog Message
        builder.setMessage("La fonctionnalité inscription d'agent n'est pas activée");
        // Tapping Ok closes the whole registration activity, not just the dialog.
        builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        // The dialog is built and shown at once; its Ok button is its only action.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
