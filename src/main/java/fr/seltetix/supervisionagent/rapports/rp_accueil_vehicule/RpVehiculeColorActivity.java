/*
 * Lets the user pick a vehicle colour from one test's suggestions, then returns to the vehicle
 * report home. onCreate reads the test id, the current colour and sex suggestion ids, the row
 * position and a name from the Intent, loads the test from the database and lists its suggestions
 * through RpVehiculeColorAdapter. A tap in that list calls selectSuggestion, which writes the
 * chosen name into the test's first response and records the suggestion id. goToRapportAccueil
 * then sends both ids and the position back to the home screen and closes this one.
 */
package fr.seltetix.supervisionagent.rapports.rp_accueil_vehicule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;

import java.util.ArrayList;

public class RpVehiculeColorActivity extends MyActivity {

    public Button btnValid;
    private _Test test;
    private int testId;
    RpVehiculeColorAdapter adapter;
    ArrayList<_Suggestion> suggestionList;
    private _Response response;
    /**
     * Starts as the received SUGGESTION_COLOR_ID and is replaced when a suggestion is picked; it
     * is sent back under the same key.
     */
    public int selectedSuggestionId_color;
    /**
     * Never changed here; it is only passed through so the home screen keeps the sex choice.
     */
    private int selectedSuggestionId_sex;
    public ListView lv;
    private String itpName;
    private TextView tv_itpName;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_vehicule_color);

        /** TOOLBAR **/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        LinearLayout lytRetour;
        lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        loadNotifToolbar(toolbar);


        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToRapportAccueil();
            }
        });

        findViewsById();

        /** Recovery data (itp, test, suggestions, position) **/
        try {
            // A missing or null extras bundle ends in the empty catch. The fields then keep their
            // defaults (0 or null) for the lookups below.
            Intent iCurrent = getIntent();
            testId = iCurrent.getExtras().getInt("test");
            selectedSuggestionId_color = iCurrent.getExtras().getInt("SUGGESTION_COLOR_ID");
            selectedSuggestionId_sex = iCurrent.getExtras().getInt("SUGGESTION_SEX_ID");
            position = iCurrent.getExtras().getInt("POSITION");
            itpName = iCurrent.getExtras().getString("itp");

            FragmentFooterChronoPTI.getChronoService(iCurrent);

        }
        catch (Exception e){}

        tv_itpName.setText(itpName);
        // The test is loaded after the try, so a missing test id still queries the database with
        // 0.
        test = SQLiteDatabaseHandler.getInstance(RpVehiculeColorActivity.this).getTestById(testId);
        suggestionList = test.getSuggestions();
        // The adapter calls back into selectSuggestion and goToRapportAccueil on this activity.
        adapter = new RpVehiculeColorAdapter(RpVehiculeColorActivity.this, suggestionList);
        lv.setAdapter(adapter);
    }

    /**
     * Permet le choix de la couleur du véhicule
     */
    public void selectSuggestion(_Suggestion selectedSuggestion, String edited_response) {

        // Always edits the test's first response, setting it to the suggestion name the adapter
        // passes.
        response = test.getResponses().get(0);
        response.setValue(edited_response);

        // The database write and the id update happen only for a non-null suggestion; with null,
        // the value changes in memory only.
        if(selectedSuggestion != null) {
            SQLiteDatabaseHandler.getInstance(RpVehiculeColorActivity.this).updateResponse(response);
            selectedSuggestionId_color = selectedSuggestion.getId();
        }
    }


    /**
     * Sélection d'une image à droite de la toolbar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // fléche retour navigation:
        if (id == android.R.id.home) {
            // The back arrow takes the same route as the toolbar back area, so the ids and
            // position still go back.
            goToRapportAccueil();
            return true;
        }

        // Other menu items go to the shared Navigation helper before the default handling.
        Navigation.navigate(item, this);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Revenir à l'écran principal
     */
    public void goToRapportAccueil(){
        // Carries the colour id, the sex id and the position; the Intent is also given to
        // FragmentFooterChronoPTI.setChronoService before it starts.
        Intent iGoTo = new Intent(RpVehiculeColorActivity.this, RpVehiculeAccueilActivity.class);
        iGoTo.putExtra("SUGGESTION_COLOR_ID", selectedSuggestionId_color);
        iGoTo.putExtra("SUGGESTION_SEX_ID", selectedSuggestionId_sex);
        iGoTo.putExtra("POSITION", position);
        FragmentFooterChronoPTI.setChronoService(iGoTo);

        startActivity(iGoTo);
        // finish closes this screen, so going back from the home screen does not return here.
        finish();
    }

    private void findViewsById(){
        lv = findViewById(R.id.list_view);
        btnValid = findViewById(R.id.btnValidComment);
        tv_itpName = findViewById(R.id.tv_itpName);
    }


    /**
     * efface les réponses numéro couleur
     */
    public void deleteValueOfResponse() {
        // /!\ tjrs récupérer la réponse version db pour s'assurer de la mise à jour
        // on pourrait faire mieux en utilisant une stratégie data mapper pour les réponses
        response = SQLiteDatabaseHandler.getInstance(RpVehiculeColorActivity.this).getResponseById(response.getId());
        // The response is reloaded from the database first. It is cleared and written back only
        // when the stored value is non-empty, so an already empty value triggers no update.
        // response is assigned only in selectSuggestion, so this method relies on a pick having
        // happened first.
        if(response != null && !response.getValue().equals("")) {
            response.setValue("");
            SQLiteDatabaseHandler.getInstance(RpVehiculeColorActivity.this).updateResponse(response);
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
