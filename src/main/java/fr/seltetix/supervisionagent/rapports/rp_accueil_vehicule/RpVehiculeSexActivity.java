/*
 * Lets the user pick one of a stored test's suggestions, writes its name into the test's first
 * response and returns to RpVehiculeAccueilActivity. onCreate reads the test id, colour and sex
 * suggestion ids, position and ITP name from intent extras. goToRapportAccueil sends the ids and
 * position back unchanged, except the sex id, which selectSuggestion replaces first. The chrono
 * service state is read from the incoming intent and put into the outgoing one through
 * FragmentFooterChronoPTI.
 */
package fr.seltetix.supervisionagent.rapports.rp_accueil_vehicule;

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
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;

import java.util.ArrayList;

public class RpVehiculeSexActivity extends MyActivity {

    public ListView lv;

    private LinearLayout lyt_femme;
    private LinearLayout lyt_homme;
    private TextView tv_itpName;
    private _Test test;
    private _Response response;
    private String itpName;
    private int testId;
    /**
     * Starts as the SUGGESTION_SEX_ID extra, is replaced by selectSuggestion and is returned by
     * goToRapportAccueil.
     */
    public int selectedSuggestionId_sex;
    /**
     * Never changed here: it is received as SUGGESTION_COLOR_ID and passed straight back to
     * RpVehiculeAccueilActivity.
     */
    private int selectedSuggestionId_color;
    private int position;
    ArrayList<_Suggestion> suggestionList;

    RpVehiculeSexAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_vehicule_sex);

        // Get the Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Change toolbar title
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(this.getTitle());

        // load notification count and anomaly count and update them on the toolbar
        loadNotifToolbar(toolbar);

        // on click home(back) item
        LinearLayout back_bouton = toolbar.findViewById(R.id.lytRetour);
        back_bouton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                goToRapportAccueil();
            }
        });

        findViewsById();

        // Any failure while reading extras, such as an intent with no extras, is swallowed.
        // testId, both ids and position then stay 0 and itpName stays null, so the database is
        // asked for test id 0.
        try {
            Intent i=getIntent();
            testId = i.getExtras().getInt("test");
            selectedSuggestionId_color = i.getExtras().getInt("SUGGESTION_COLOR_ID");
            selectedSuggestionId_sex = i.getExtras().getInt("SUGGESTION_SEX_ID");
            position = i.getExtras().getInt("POSITION");
            itpName = i.getExtras().getString("itp");

            FragmentFooterChronoPTI.getChronoService(i);
            FragmentFooterChronoPTI footerFragment = (FragmentFooterChronoPTI)
                    getSupportFragmentManager().findFragmentById(R.id.footerFragment);
        } catch (Exception e){
        }

        tv_itpName.setText(itpName);

        // Index 0 of this list is bound to lyt_homme and index 1 to lyt_femme, so each tap needs
        // the test to hold at least that many suggestions.
        test = SQLiteDatabaseHandler.getInstance(this).getTestById(testId);
        suggestionList = test.getSuggestions();

        lyt_homme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before navigating because goToRapportAccueil reads
                // selectedSuggestionId_sex into the outgoing intent.
                selectSuggestion(suggestionList.get(0),suggestionList.get(0).getName());
                goToRapportAccueil();
            }
        });

        lyt_femme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSuggestion(suggestionList.get(1),suggestionList.get(1).getName());
                goToRapportAccueil();
            }
        });
    }

    /**
     * Set the first response of the test to the given name and,
     * when a suggestion is given, save it and remember its id
     */
    public void selectSuggestion(_Suggestion sg,String name){

        // Always writes to the first response. The value is saved to the database and the sex id
        // updated only when sg is non-null; otherwise the new value stays in memory.
        response = test.getResponses().get(0);
        response.setValue(name);
        if (null != sg) {
            SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
            this.selectedSuggestionId_sex = sg.getId();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //to handle the back button behaiviour on actionbar
        if(item.getItemId() == android.R.id.home){
            goToRapportAccueil();
            return true;
        }

        // Manage item selected in the navigation
        Navigation.navigate(item, this);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * finish() runs after startActivity, so this screen is replaced rather than left on the back
     * stack.
     */
    public void goToRapportAccueil(){
        Intent intent = new Intent(this, RpVehiculeAccueilActivity.class);
        intent.putExtra("SUGGESTION_COLOR_ID", selectedSuggestionId_color);
        intent.putExtra("SUGGESTION_SEX_ID", selectedSuggestionId_sex);
        intent.putExtra("POSITION", position);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivity(intent);
        finish();
    }

    private void findViewsById() {
        lv = findViewById(R.id.list_view);
        lyt_homme = findViewById(R.id.lyt_homme);
        lyt_femme = findViewById(R.id.lyt_femme);
        tv_itpName = findViewById(R.id.tv_itpName);
    }

    public void deleteValueOfResponse(){
        // update from db
        this.response = SQLiteDatabaseHandler.getInstance(this).getResponseById(this.response.getId());

        if (null != this.response && !this.response.getValue().equals("")) {
            this.response.setValue("");
            SQLiteDatabaseHandler.getInstance(this).updateResponse(this.response);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }
}
