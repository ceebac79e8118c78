/*
 * Edits the plate-number response of a vehicle-reception report. onCreate reads the response id,
 * the color and sex suggestion ids, the ITP name and a position from the intent. It then loads the
 * response and pre-fills the field, and the validate button is visible only while the field holds
 * text. Every exit (validate, home, back) goes through goToRapportVehiculeAccueil, which sends the
 * same ids back to RpVehiculeAccueilActivity. Home and back also clear the stored value when the
 * field was left empty.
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

/** Classe RpVehiculeImmatActivity pour saisir l'immatriculation d'un vehicule */
public class RpVehiculeImmatActivity extends MyActivity {
    /** Les objets de IHM */
    private EditText edt_immat;
    private Button btnValid;
    private TextView tv_itpName;
    /** Les données d'entrée */
    private _Response response;
    private int responseId;
    private String itpName;
    private int position;
    /**
     * Received from the intent and passed back unchanged with POSITION when returning.
     */
    private int selectedSuggestionId_color;
    private int selectedSuggestionId_sex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_vehicule_immat);

        // Affichage de la toolbar de l'activité
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        loadNotifToolbar(toolbar);
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());

        /** Affectation des objets et variables */
        findViewsById();

        // On recupere les informations de l'intent
        try {
            Intent intent = getIntent();
            // If the extras are missing, the remaining reads are skipped and the fields keep their
            // defaults of 0 and null.
            responseId = intent.getExtras().getInt("response");
            selectedSuggestionId_color = intent.getExtras().getInt("SUGGESTION_COLOR_ID");
            selectedSuggestionId_sex = intent.getExtras().getInt("SUGGESTION_SEX_ID");
            itpName = intent.getExtras().getString("itp");
            position = intent.getExtras().getInt("POSITION");
            FragmentFooterChronoPTI.getChronoService(intent);
        } catch (Exception e) {
        }
        // Affichage du nom de l'ITP
        tv_itpName.setText(itpName);
        // Traitement des valeurs de la response si la response est valide
        if (responseId > 0) {
            SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
            response = db.getResponseById(responseId);
            // A non-empty stored value pre-fills the field and shows the button; otherwise the
            // button keeps its layout visibility until text is typed.
            if (!response.getValue().equals("")) {
                edt_immat.setText(response.getValue());
                btnValid.setVisibility(View.VISIBLE);
            }
        }


        // Permet d'associer un evenement au champs de saisie de l'immatriculation (ici la modification du texte)
        edt_immat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. INVISIBLE hides the button but keeps its space in the
                // layout.
                if (edt_immat.getText().toString().equals("")) { // Si vide, on cache le boutton
                    btnValid.setVisibility(View.INVISIBLE);
                } else {
                    btnValid.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Affichage du bouton "Retour"
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // On recupere les donnees utiles au chrono
        try {
            // Calls getChronoService a second time with the same intent, ignoring any failure.
            FragmentFooterChronoPTI.getChronoService(getIntent());
        } catch (Exception ex) {
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true so the superclass is not consulted for home. The stored value is cleared
        // only when the field is empty, so a typed but unvalidated plate leaves the database
        // unchanged.
        if(item.getItemId() == android.R.id.home) {
            if (edt_immat.getText().toString().equals("")) {
                deleteValueOfResponseComment();
            }
            goToRapportVehiculeAccueil();
            return true;
        } else {
            Navigation.navigate(item, this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the cleanup and a fresh start of the
        // reception screen.
        super.onBackPressed();
        if (edt_immat.getText().toString().equals("")) {
            deleteValueOfResponseComment();
        }
        goToRapportVehiculeAccueil();
    }

    private void findViewsById() {
        edt_immat = (EditText) findViewById(R.id.edt_immat);
        btnValid = (Button) findViewById(R.id.btnValid);
        tv_itpName = (TextView) findViewById(R.id.tv_itpName);
    }


    /**
     * Bound from the layout. It stores the field text exactly as typed, hides the soft keyboard
     * and returns to the reception screen.
     */
    public void valid(View v) {
        // On enregistre la saisie utilisateur
        response.setValue(edt_immat.getText()+"");
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
        db.updateResponse(response);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // On retourne a l'activité de l'accueil de véhicule
        goToRapportVehiculeAccueil();
    }

    private void goToRapportVehiculeAccueil() {
        Intent intent = new Intent(this, RpVehiculeAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        // Uses the loaded response's id, not the raw extra, so response must have been loaded.
        intent.putExtra("response", response.getId());
        intent.putExtra("SUGGESTION_COLOR_ID", selectedSuggestionId_color);
        intent.putExtra("SUGGESTION_SEX_ID", selectedSuggestionId_sex);
        intent.putExtra("POSITION", position);
        startActivity(intent);
        finish();
    }

    /**
     * Reloads the response by id before clearing, so the check uses the stored value rather than
     * the in-memory one. The update is written only when that stored value is non-empty.
     */
    public void deleteValueOfResponseComment() {
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
        this.response = db.getResponseById(this.response.getId());
        if (response != null) {
            if (!response.getValue().equals("")) {
                response.setValue("");
                db.updateResponse(response);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show in the action bar.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }
}
