/*
 * Lists the suggestions of one test so the user can pick the object for the main-courante report,
 * with a search field filtering the list as they type. onCreate loads the test by the id from the
 * intent, hands its suggestions to RpMainCouranteObjectsAdapter and registers this activity as the
 * query listener. The adapter calls back selectSuggestion, goToRapportAccueil and
 * deleteValueOfResponseObject, and reads selectedSuggestionId and lv, so those members are state
 * shared by the two classes. Leaving always goes through goToRapportAccueil, which passes the
 * selected suggestion id and chronometer state to RpMainCouranteAccueilActivity.
 */
package fr.seltetix.supervisionagent.rapports.rp_main_courante;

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

public class RpMainCouranteObjectsActivity extends MyActivity implements SearchView.OnQueryTextListener{

    /**
     * Public because the adapter clears its focus and scrolls it to the highlighted row.
     */
    public ListView lv;
    private TextView tv_itpName;
    public Button btnValidComment;   // display button
    SearchView search_view ;  // Search panel
    //to store the selected option
    public int selectedSuggestionId;

    private int testObjectId;
    private _Test testObject;
    private String itpName;

    ArrayList<_Suggestion> suggestionList;
    /**
     * Assigned only in selectSuggestion; deleteValueOfResponseObject reads its id, so it must run
     * after a selection.
     */
    private _Response responseObject ;

    RpMainCouranteObjectsAdapter adapter;//suggestion adapter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_maincour_objects);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar); // Setting toolbar as the ActionBar with setSupportActionBar() call
        //assigning the title from the resources string
        TextView title = toolbar.findViewById(R.id.tvToolbarTitle);
        title.setText(getTitle());
        loadNotifToolbar(toolbar);
        LinearLayout lytRetour  = toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRapportAccueil();
            }
        });

        findViewsById();
        //on screen, when taching  empty part of the list the keybord will be hide
        LinearLayout LytRapportObject = findViewById(R.id.lytRapportObject);
        // Hides the keyboard on any touch of this layout, so tapping outside the search field
        // dismisses it.
        LytRapportObject.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(),0); // Hide keyboard when onTouch
                }
                // Returning true marks the touch as consumed by this layout.
                return true;
            }
        });

        //get extra data from intent
        try {
            Intent intent = getIntent();
            testObjectId = intent.getExtras().getInt("test");
            itpName = intent.getExtras().getString("itp");
            // The "suggestion" extra restores an earlier choice, so the adapter highlights that
            // row; with no extras it stays 0.
            selectedSuggestionId = intent.getExtras().getInt("suggestion");
            FragmentFooterChronoPTI.getChronoService(intent);
        }catch (Exception e){
        }

        tv_itpName.setText(itpName);

        // Runs even when the extras were missing, in which case testObjectId is 0.
        testObject = SQLiteDatabaseHandler.getInstance(this).getTestById(testObjectId);
        suggestionList = testObject.getSuggestions();

        /* set adapteur */
        adapter = new RpMainCouranteObjectsAdapter(this,suggestionList);
        lv.setAdapter(adapter);
        //filter the list while typing in the search view
        search_view.setOnQueryTextListener(this);
    }

    //This method is automatically called, each time the user adds/deletes character in search_view
    @Override
    public boolean onQueryTextChange(String query) {
        // Filer list on different inputs
        adapter.getFilter().filter(query);
        // Returning false lets the SearchView apply its default handling as well.
        return false;
    }

    /**
     * Writes responseValue into the test's first response in memory; only when a suggestion is
     * given is the response saved and its id kept as the selection. On a deselect call with null
     * nothing is written here; the stored value is cleared by deleteValueOfResponseObject
     * afterwards.
     */
    public void selectSuggestion(_Suggestion suggestion, String responseValue){
        //get responses of this test (only one response in this case)
        responseObject = testObject.getResponses().get(0);
        responseObject.setValue(responseValue);
        //It will be put in the database with the valid option
        if(suggestion!=null){
            SQLiteDatabaseHandler.getInstance(this).updateResponse(responseObject);
            selectedSuggestionId = suggestion.getId();
        }else{
            selectedSuggestionId = 0;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            goToRapportAccueil();
            return true;
        }else{
            Navigation.navigate(item,this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    public void goToRapportAccueil(){
        Intent intent = new Intent(this, RpMainCouranteAccueilActivity.class);
        //setting chronometer value
        FragmentFooterChronoPTI.setChronoService(intent);
        // Sends 0 when nothing has been chosen and no earlier choice came in the extras.
        intent.putExtra("suggestion",selectedSuggestionId);
        startActivity(intent);
        finish();
    }

    private void findViewsById(){
        lv = findViewById(R.id.list_view);

        search_view = findViewById(R.id.search_view);

        btnValidComment = findViewById(R.id.btnValidComment);
        tv_itpName = findViewById(R.id.tv_itpName);
    }

    //This method is automatically called, when user submits/validates the entered text
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra; filtering already happens on each change.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*to hide the keybord*/
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    //clears the stored value of the response object in the database
    public void deleteValueOfResponseObject(){
        // Re-reads the stored row by id and clears it only when its value is non-empty, avoiding a
        // write when nothing was saved.
        responseObject = SQLiteDatabaseHandler.getInstance(this).getResponseById(responseObject.getId());
        if(responseObject!=null){
            if(!responseObject.getValue().equals("")) {
                responseObject.setValue("");
                SQLiteDatabaseHandler.getInstance(this).updateResponse(responseObject);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }
}
