/*
 * Lets the agent pick the object of a maintenance report from a searchable list of suggestions
 * belonging to one test. onCreate reads the test id, a name to display and a previously selected
 * suggestion id from the intent, loads the test from the SQLite handler, and binds its suggestions
 * to a RpMaintenanceObjectAdapter. Typing in the SearchView filters that adapter. selectSuggestion
 * writes the text of the chosen entry as the value of the test's first response and records the
 * suggestion id. Leaving by back or home opens RpMaintenanceAccueilActivity with that suggestion
 * id and the chrono service, then finishes.
 */
package fr.seltetix.supervisionagent.rapports.rp_maintenance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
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

public class RpMaintenanceObjectActivity extends MyActivity implements SearchView.OnQueryTextListener {
    public ListView lv;
    RpMaintenanceObjectAdapter adapter;
    SearchView search_view;
    private _Response responseObject;
    private _Test testObject;
    private int testObjectId;
    private TextView tv_itpName;
    private String itpName;
    public Button btnValidComment;
    /**
     * Starts from the "suggestion" extra (0 when absent) and is replaced in selectSuggestion;
     * goToRapportAccueil sends it back.
     */
    public int selectedSuggestionId ;

    ArrayList<_Suggestion> suggestionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_maintenance_object);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        (tvToolbarTitle).setText(getTitle());
        loadNotifToolbar(toolbar);
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);

        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only returns to the report home; the stored response value is left as it
                // is.
                goToRapportAccueil();
            }
        });

        findViewsById();
    //---- Listener of screen----------
    LinearLayout layout = (LinearLayout) findViewById(R.id.lytRapportObject);
        // Any touch on the root layout hides the soft keyboard if some view has focus, and
        // returning true consumes the touch.
        layout.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = RpMaintenanceObjectActivity.this.getCurrentFocus();
            if (currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
            return true;
        }
    });
     //---- END Listener of screen----------
        try{
            // If the extras cannot be read, testObjectId stays 0 and itpName stays null.
            Intent intent = getIntent();
            testObjectId = (intent.getExtras().getInt("test"));
            itpName = (intent.getExtras().getString("itp"));
            selectedSuggestionId = (intent.getExtras().getInt("suggestion"));


            FragmentFooterChronoPTI.getChronoService(intent);
            FragmentFooterChronoPTI fMaintenance =
                    (FragmentFooterChronoPTI) getSupportFragmentManager()
                            .findFragmentById(R.id.footerFragment);
        }catch(Exception e){

        }
        tv_itpName.setText(itpName);
        // The test must exist in the database: its suggestions feed the list, and selectSuggestion
        // later uses its responses.
        testObject = SQLiteDatabaseHandler.getInstance(this).getTestById(testObjectId);
        suggestionList = testObject.getSuggestions();
        adapter = new RpMaintenanceObjectAdapter(this, suggestionList);
        lv.setAdapter(adapter);
        // Registered after the adapter is set, so onQueryTextChange always has an adapter to
        // filter.
        search_view.setOnQueryTextListener(this);

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering is delegated to the adapter's own Filter on every keystroke; returning false
        // leaves the SearchView default handling in place.
        adapter.getFilter().filter(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submit does nothing extra, since the list is already filtered while typing.
        return false;
    }
    public void selectSuggestion(_Suggestion suggestion, String commentSuggestion){
        // The object answer is always the test's first response. Its value is set in memory even
        // when suggestion is null, but it is written to the database and recorded as selected only
        // when a suggestion is given.
        responseObject = testObject.getResponses().get(0);
        responseObject.setValue(commentSuggestion);
        if(suggestion != null) {
            SQLiteDatabaseHandler.getInstance(this).updateResponse(responseObject);
            selectedSuggestionId = suggestion.getId();
        }else {
            selectedSuggestionId = 0;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            goToRapportAccueil();
            return true;
        }
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);

    }

    public void goToRapportAccueil(){
        Intent intent = new Intent(this, RpMaintenanceAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        // Only the suggestion id travels back; no response id or position is sent.
        intent.putExtra("suggestion", selectedSuggestionId);
        startActivity(intent);
        finish();
    }

    private void findViewsById(){
        lv = (ListView) findViewById(R.id.list_view);
        search_view = (SearchView) findViewById(R.id.search_view);
        btnValidComment = (Button) findViewById(R.id.btnValidComment);
        tv_itpName = (TextView) findViewById(R.id.tv_itpName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, so the keyboard stays hidden whenever the screen comes back to
        // the front.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    public void deleteValueOfResponseObject(){
        // Re-reads the response by id and clears a non-empty stored value. It needs responseObject
        // to have been set by selectSuggestion first.
        responseObject = SQLiteDatabaseHandler.getInstance(this).getResponseById(responseObject.getId());
        if (responseObject != null) {
            if (!responseObject.getValue().equals("")) {
                responseObject.setValue("");
                SQLiteDatabaseHandler.getInstance(this).updateResponse(responseObject);
            }
        }
    }
}
