/*
 * Screen where the user picks one of three choices (vehicle, mobile or fixed layout) for a
 * temperature report test, then moves on to RpTemperatureContenantActivity. onCreate reads the
 * test id, ITP label and three response ids from the incoming intent and loads the test and its
 * suggestions from the SQLite handler. Each layout click writes the matching suggestion's name
 * into the test's first response, saves it, and then forwards the ids to the next screen. The back
 * arrow and the home item return to RpTemperatureAccueilActivity instead. Each way out passes the
 * chrono state onto the new intent and finishes this activity.
 */
package fr.seltetix.supervisionagent.rapports.rp_releve_temperature;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.rapports.rp_accueil_vehicule.RpVehiculeSexAdapter;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;

import java.util.ArrayList;

public class RpTemperatureTypeAccueilActivity extends MyActivity {

    /**
     * Suggestions of the loaded test, used by position: index 0 goes with lyt_vehicule, 1 with
     * lyt_mobile and 2 with lyt_fixe, so the list needs at least three entries.
     */
    ArrayList<_Suggestion> suggestionList;
    public ListView lv;
    RpVehiculeSexAdapter adapter;
    private LinearLayout lyt_mobile;
    private LinearLayout lyt_vehicule;
    private LinearLayout lyt_fixe;
    private int testId;
    private _Test test;
    private _Response response;
    private String itpName;
    /**
     * Starts as the id from the incoming intent, is replaced by selectSuggestion, and is passed on
     * to both next screens.
     */
    private int selectedSuggestionId_Type;
    private TextView tv_itpName;
    /**
     * These three response ids are not used on this screen; they are only passed through to the
     * detail screen.
     */
    private int response1_type_id;
    private int response2_identification_id;
    private int response3_temperature_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_temperature_type_accueil);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        /*Inserting Toolbar widgets*/
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        CharSequence toolbarTitle = getTitle();
        tvToolbarTitle.setText(toolbarTitle);
        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The custom toolbar back button leads to the report home screen rather than doing
                // the system back.
                goToRpTemperatureAccueil();
            }
        });

        // Must run before the views are used below, since tv_itpName and the three layouts are
        // still null until it runs.
        findViewsById();

        /**
         * BUNDLES
         */
        try {
            Intent intent = getIntent();
            // Récupération des valeurs
            testId = intent.getExtras().getInt("test");
            selectedSuggestionId_Type = intent.getExtras().getInt("SUGGESTION_TYPE_ID");
            itpName = intent.getExtras().getString("itp");
            response1_type_id = intent.getExtras().getInt("RESPONSE1_TYPE");
            response2_identification_id = intent.getExtras().getInt("RESPONSE2_IDENTIFICATION");
            response3_temperature_id = intent.getExtras().getInt("RESPONSE3_TEMPERATURE");

            /**
             * CHRONO SERVICE
             */
            FragmentFooterChronoPTI.getChronoService(intent);

            FragmentFooterChronoPTI ftr = (FragmentFooterChronoPTI) getSupportFragmentManager()
                    .findFragmentById(R.id.footerFragment);
        }
        catch (Exception e) {

        }

        tv_itpName.setText(itpName);
        // Looked up with testId, which stays 0 if reading the extras failed above.
        test = SQLiteDatabaseHandler.getInstance(this).getTestById(testId);
        suggestionList = test.getSuggestions();

        //listener
        lyt_vehicule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The suggestion's name becomes the stored value of the test's first response
                // before navigating.
                selectSuggestion(suggestionList.get(0), suggestionList.get(0).getName());
                goToRpTemperatureDetail();
            }
        });

        lyt_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSuggestion(suggestionList.get(1), suggestionList.get(1).getName());
                goToRpTemperatureDetail();
            }
        });

        lyt_fixe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSuggestion(suggestionList.get(2), suggestionList.get(2).getName());
                goToRpTemperatureDetail();
            }
        });
    }

    /**
     * Stores the suggestion id for forwarding, takes the test's first response, and sets the given
     * title as its value. It then saves the response through the database handler. It also sets
     * the response field that deleteValueOfResponse later reads.
     */
    public void selectSuggestion(_Suggestion suggestion, String title) {
        selectedSuggestionId_Type = suggestion.getId();
        response = test.getResponses().get(0);
        response.setValue(title);
        if (suggestion != null)
            SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes to the report home screen. Any other item goes to Navigation.navigate and then
        // to the superclass handler.
        switch (item.getItemId()) {

            case android.R.id.home:
                // app icon in action bar clicked; go home
                goToRpTemperatureAccueil();
                return true;

            default:
                Navigation.navigate(item, this);
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);

    }

    public void goToRpTemperatureDetail() {
        // Moves on with the chosen suggestion id, the test id, the ITP label and the three
        // response ids. RpTemperatureContenantActivity reads them under the same keys used here.
        Intent in = new Intent(RpTemperatureTypeAccueilActivity.this, RpTemperatureContenantActivity.class);
        //suggestion id
        in.putExtra("SUGGESTION_TYPE_ID", selectedSuggestionId_Type);

        /**
         * TEST De BASE
         */
        //Id test
        in.putExtra("test", test.getId());
        //Libellé ITP
        in.putExtra("itp", itpName);

        /**
         * REPONSES
         */
        //reponses
        in.putExtra("RESPONSE1_TYPE", response1_type_id);
        in.putExtra("RESPONSE2_IDENTIFICATION", response2_identification_id);
        in.putExtra("RESPONSE3_TEMPERATURE", response3_temperature_id);

        FragmentFooterChronoPTI.setChronoService(in);

        startActivity(in);
        // Finishing this screen removes it from the back stack, so going back from the detail
        // screen does not return here.
        finish();

    }


    public void goToRpTemperatureAccueil() {
        // Only the suggestion id and the ITP label are sent back; the test id and the response ids
        // are not passed to the home screen.
        Intent in = new Intent(RpTemperatureTypeAccueilActivity.this, RpTemperatureAccueilActivity.class);
        //suggestion id
        in.putExtra("SUGGESTION_TYPE_ID", selectedSuggestionId_Type);

        /**
         * TEST De BASE
         */
        //Libellé ITP
        in.putExtra("itp", itpName);

        FragmentFooterChronoPTI.setChronoService(in);

        startActivity(in);
        finish();

    }

    private void findViewsById() {

        lv = (ListView) findViewById(R.id.list_view);
        lyt_mobile = (LinearLayout) findViewById(R.id.lyt_mobile);
        lyt_vehicule = (LinearLayout) findViewById(R.id.lyt_vehicule);
        lyt_fixe = (LinearLayout) findViewById(R.id.lyt_fixe);
        tv_itpName = (TextView) findViewById(R.id.tv_itpName);
        TextView tv_type = (TextView) findViewById(R.id.tv_type);



    }

    /**
     * Reloads the current response from the database by id and clears its value if it has one.
     * response must already have been set by selectSuggestion.
     */
    public void deleteValueOfResponse() {

        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);

        response = db.getResponseById(response.getId());

        // No write happens when the record is not found or its value is already the empty string.
        if (response != null && !response.getValue().equals("")) {
            response.setValue("");
            SQLiteDatabaseHandler.getInstance(this).updateResponse(response);

        }

    }
}
