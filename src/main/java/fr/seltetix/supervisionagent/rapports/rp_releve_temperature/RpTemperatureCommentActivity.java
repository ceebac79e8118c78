/*
 * Edits the free-text comment of one temperature report response. onCreate reads the response id,
 * list position and itp name from the intent, loads the response from the database and pre-fills
 * the field, and a text watcher shows the validate button only while the text is not empty. valid
 * saves the text. The toolbar back arrow and the back key instead clear the stored value when the
 * field has been emptied. Each exit goes through goToRapportTemperatureAccueil, which restarts the
 * home activity with the response id and position and finishes this one.
 */
package fr.seltetix.supervisionagent.rapports.rp_releve_temperature;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;

public class RpTemperatureCommentActivity extends MyActivity {

    /**
     * Taken from the "response" extra; it stays 0 when missing, and the database load is then
     * skipped.
     */
    private int responseId;
    /**
     * Passed back unchanged to the home activity so it can return to the same row.
     */
    private int position;
    private String itpName;
    /**
     * Loaded from the database in onCreate and shared by valid, deleteValueOfResponseComment and
     * goToRapportTemperatureAccueil, which all need it to be non-null.
     */
    private _Response response;

    private EditText edt_comment;
    private TextView tv_itpName;
    private Button btnValid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Define layout to activity
        setContentView(R.layout.activity_rp_temperature_comment);

        // Mise en place de la toolBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Titre de la toolBar avec nom d'activite
        ((TextView) toolbar.findViewById(R.id.tvToolbarTitle)).setText(getTitle());

        // Notifications toolBar
        loadNotifToolbar(toolbar);

        findViewsById(); //Trouver les vues

        // If the intent has no extras, the resulting exception is swallowed: the fields keep their
        // defaults of 0 and null, and the chrono service lookup in this block is skipped.
        try {
            Intent intent = getIntent();

            //ID de la reponse
            responseId = intent.getExtras().getInt("response");
            position = intent.getExtras().getInt("POSITION");
            itpName = intent.getExtras().getString("itp");

            //Get the Chrono service
            FragmentFooterChronoPTI.getChronoService(intent);

        } catch (Exception e) {

        }

        //Nom de l'itp
        tv_itpName.setText(itpName);

        // reponse non vide?
        if (responseId > 0) {
            // Lecture de la reponse
            response = SQLiteDatabaseHandler.getInstance(this).getResponseById(responseId);

            // Valeur non vide?
            if (!response.getValue().equals("")) {
                // The button is shown explicitly here because the text watcher is attached only
                // after this setText, so it does not react to the pre-filled value.
                edt_comment.setText(response.getValue());
                btnValid.setVisibility(View.VISIBLE);
            }
        }

        // Affiche le bouton valider si le commentaire n'est pas vide
        edt_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The full text is re-checked after each edit. Deleting the last character, for
                // example going from "a" to "", hides the button with INVISIBLE, which keeps its
                // space in the layout.
                if (RpTemperatureCommentActivity.this.edt_comment.getText().toString().equals("")) {
                    RpTemperatureCommentActivity.this.btnValid.setVisibility(View.INVISIBLE);

                } else {
                    RpTemperatureCommentActivity.this.btnValid.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Retour
        LinearLayout lytRetour = ((LinearLayout) toolbar.findViewById(R.id.lytRetour));
        // The toolbar back area goes through onBackPressed, so it clears an emptied comment the
        // same way the system back key does.
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            // Get the Chrono service
            FragmentFooterChronoPTI.getChronoService(getIntent());
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Si fleche de retour est cliquee
        if (item.getItemId() == android.R.id.home) {
            // An empty field on leaving is treated as a removed comment, so the stored value is
            // cleared before returning.
            if (edt_comment.getText().toString().equals("")) {
                deleteValueOfResponseComment();

            }
            goToRapportTemperatureAccueil();
            return true;
        } else {
            // Navigation menu
            Navigation.navigate(item, RpTemperatureCommentActivity.this);
        }
        // Items other than the home arrow are handed to Navigation before the default handling
        // runs.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // The parent handling runs first; the comment check and the explicit restart of the home
        // activity with the response id and position follow.
        super.onBackPressed();

        if (edt_comment.getText().toString().equals("")) {
            deleteValueOfResponseComment();
        }

        goToRapportTemperatureAccueil();
    }

    private void findViewsById() {
        edt_comment = (EditText) findViewById(R.id.edt_comment);
        btnValid = (Button) findViewById(R.id.btnValid);
        tv_itpName = (TextView) findViewById(R.id.tv_itpName);
    }

    public void valid(View view) {
        // Concatenating with "" turns the Editable into a String holding its current text.
        String comment = "" + edt_comment.getText();
        response.setValue(comment);
        // Sauve la reponse en base
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response);

        // Hides the soft keyboard before leaving the screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Renvoi a la page accueil
         goToRapportTemperatureAccueil();
    }

    private void goToRapportTemperatureAccueil() {
        //Renvoi a la page accueil du rapport de temperature
        Intent intent = new Intent(this, RpTemperatureAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        // Sends back the id and position read in onCreate, so the home screen can find the same
        // response and row.
        intent.putExtra("response", response.getId());
        intent.putExtra("POSITION", position);
        startActivity(intent);
        finish();
    }

    public void deleteValueOfResponseComment() {
        // Lecture de la reponse
        _Response storedResponse = SQLiteDatabaseHandler.getInstance(this).getResponseById(response.getId());

        // Pas null?
        if (storedResponse != null) {
            response = storedResponse;
            if (!response.getValue().equals("")) {
                response.setValue("");
                // Sauve la reponse en base
                SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
            }
        }
    }

    // Create option menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Uses the disconnect menu; its items are handled by Navigation in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

}
