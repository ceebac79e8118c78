/*
 * Edits the free-text comment answer of the vehicle report, then returns to the home screen.
 * onCreate reads the response id, the colour and sex suggestion ids, the row position and a name
 * from the Intent, loads the stored response and pre-fills the field when it has text. The
 * validate button shows only while the field holds text. validComment saves the text, while
 * leaving through the back arrow or back key with an empty field clears the stored value. Each of
 * these exits goes through goToRapportAccueilActivity, which carries the ids and position back and
 * finishes this screen.
 */
package fr.seltetix.supervisionagent.rapports.rp_accueil_vehicule;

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

public class RpVehiculeCommentActivity extends MyActivity {

    private EditText edt_rapport_comment;
    private _Response responseComment;
    private int responseCommentId;
    private Button btnValidRapportComment;
    private TextView tv_itpName;
    private String itpName;
    /**
     * Received from the Intent and sent back unchanged, so the home screen keeps the choices made
     * in the other rows.
     */
    private int selectedSuggestionId_color, selectedSuggestionId_sex, position;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rp_vehicule_comment);

        /** TOOLBAR **/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        findViewsById();

        /** Recovery Data (itp, response, position, suggestion) **/
        try {
            // Any failure while reading the extras is swallowed, leaving the 0 or null defaults.
            Intent iCurrent = getIntent();
            responseCommentId = iCurrent.getExtras().getInt("response");
            selectedSuggestionId_color = iCurrent.getExtras().getInt("SUGGESTION_COLOR_ID");
            selectedSuggestionId_sex = iCurrent.getExtras().getInt("SUGGESTION_SEX_ID");
            position = iCurrent.getExtras().getInt("POSITION");
            itpName = iCurrent.getExtras().getString("itp");

            FragmentFooterChronoPTI.getChronoService(iCurrent);
        }catch (Exception e){}

        tv_itpName.setText(itpName);

        // With an id of 0 or less no response is loaded, for example when the "response" extra is
        // missing.
        if (responseCommentId > 0) {
            responseComment = SQLiteDatabaseHandler.getInstance(RpVehiculeCommentActivity.this).getResponseById(responseCommentId);

            // A non-empty stored value is shown and the button revealed here. The watcher is added
            // only afterwards, so this setText does not reach it.
            if (!responseComment.getValue().equals("")) {
                edt_rapport_comment.setText(responseComment.getValue());
                btnValidRapportComment.setVisibility(View.VISIBLE);
            }
        }

        // Keeps the validate button in step with the field: INVISIBLE (still taking its space)
        // when empty, VISIBLE otherwise.
        edt_rapport_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (edt_rapport_comment.getText().toString().equals("")) {
                    btnValidRapportComment.setVisibility(View.INVISIBLE);
                } else {
                    btnValidRapportComment.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back area uses the same path as the device back key.
                onBackPressed();
            }
        });

        /** Récupération du service de chronométrage  **/
        try {
            // getChronoService is called a second time here, with the same Intent as in the block
            // above.
            FragmentFooterChronoPTI.getChronoService(getIntent());
        }catch (Exception e){}

    }

    /**
     * Sélection d'une image à droite de la toolbar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // fléche retour navigation:
        if (id == android.R.id.home) {
            // The stored value is cleared only when the text is empty. Leaving with text keeps the
            // last saved value, not the unsaved edit.
            if (edt_rapport_comment.getText().toString().equals("")) {
                deleteValueOfResponseComment();
            }
            goToRapportAccueilActivity();
            return true;
        }

        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }


    /**
     * Bouton retour natif
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then the empty check and the explicit return Intent.
        super.onBackPressed();

        if (edt_rapport_comment.getText().toString().equals("")) {
            deleteValueOfResponseComment();
        }

        goToRapportAccueilActivity();
    }


    /**
     * Id des differents elements graphique
     */
    private void findViewsById() {
        edt_rapport_comment = findViewById(R.id.edt_rapport_comment);
        btnValidRapportComment= findViewById(R.id.btnValidRapportComment);
        tv_itpName = findViewById(R.id.tv_itpName);
    }


    /**
     * Validation du commentaire
     */
    public void validComment(View view){

        // Concatenating with "" turns the Editable into a String before it is saved.
        responseComment.setValue(edt_rapport_comment.getText() + "");
        SQLiteDatabaseHandler.getInstance(RpVehiculeCommentActivity.this).updateResponse(responseComment);
        // Asks for the soft keyboard to be hidden before the screen is left.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        goToRapportAccueilActivity();
    }


    /**
     * Revenir à l'écran d'accueil
     */
    private void goToRapportAccueilActivity(){
        Intent iGoTo = new Intent(RpVehiculeCommentActivity.this, RpVehiculeAccueilActivity.class);
        // Reads responseComment, so this relies on a response having been loaded in onCreate.
        iGoTo.putExtra("response", responseComment.getId());
        iGoTo.putExtra("SUGGESTION_COLOR_ID", selectedSuggestionId_color);
        iGoTo.putExtra("SUGGESTION_SEX_ID", selectedSuggestionId_sex);
        iGoTo.putExtra("POSITION", position);
        FragmentFooterChronoPTI.setChronoService(iGoTo);

        startActivity(iGoTo);
        // finish closes this screen, so it does not stay under the home screen.
        finish();
    }

    /**
     * Efface la valeur du commentaire
     */
    public void deleteValueOfResponseComment() {
        // Checks the stored copy rather than the in-memory one, and writes only when the stored
        // value is non-empty.
        _Response stored = SQLiteDatabaseHandler.getInstance(RpVehiculeCommentActivity.this).getResponseById(this.responseComment.getId());
        if (stored != null && !stored.getValue().equals("")) {
            stored.setValue("");
            SQLiteDatabaseHandler.getInstance(RpVehiculeCommentActivity.this).updateResponse(stored);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }
}
