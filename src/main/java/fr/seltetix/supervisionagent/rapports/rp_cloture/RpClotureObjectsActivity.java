/*
 * Lets the agent pick an object from the suggestion list of one stored test, narrowed by a search
 * box. onCreate loads the test by id, binds its suggestions to the ListView through
 * RpClotureObjectsAdapter, and registers itself as the query listener so each text change
 * refilters the list. selectSuggestion writes the chosen value into the test's first response and
 * records the suggestion id. goToRapportAccueil returns to RpClotureAccueilActivity carrying that
 * id, and it is used for both the toolbar back layout and the home button.
 */
package fr.seltetix.supervisionagent.rapports.rp_cloture;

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

public class RpClotureObjectsActivity extends MyActivity implements SearchView.OnQueryTextListener {

    //Interface
    RpClotureObjectsAdapter adapter;
    public ListView lv;
    SearchView search_view;
    public Button btnValidComment;
    private TextView tv_itpName;

    //Others attributes
    public int selectedSuggestionId;
    private int testObjectId;
    private String itpName;
    ArrayList<_Suggestion> suggestionList;
    /**
     * Set only by selectSuggestion, so deleteValueOfResponseObject needs a selection to have
     * happened first.
     */
    private _Response responseObject;
    private _Test testObject;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_cloture_objects);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());

        loadNotifToolbar(toolbar);

        //toolbar for Retour option
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRapportAccueil();
            }
        });

        //findViewsById
        findViewsById();

        //LytRapportObject : Touched to hide keyboard
        LinearLayout lytRapportObject = (LinearLayout) findViewById(R.id.lytRapportObject);
        // Touching the background hides the keyboard; returning true consumes the touch so it goes
        // no further.
        lytRapportObject.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //Disable keyboard
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocus = getCurrentFocus();
                if (currentFocus != null)
                    inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);

                return true;
            }
        });

        //Get intent, testObjectId, FragmentFooterChronoPTI
        try{
            Intent intent = getIntent();
            // Exceptions are swallowed, so missing extras leave testObjectId and
            // selectedSuggestionId at 0 and itpName null.
            testObjectId = intent.getExtras().getInt("test");//We get test Object Id
            itpName = intent.getExtras().getString("itp");//We get the itpName
            selectedSuggestionId = intent.getExtras().getInt("suggestion");//We get the suggestion Id

            //We get ChronoService
            FragmentFooterChronoPTI.getChronoService(intent);
            FragmentFooterChronoPTI fragmentFooterChronoPTI = (FragmentFooterChronoPTI) getSupportFragmentManager()
                    .findFragmentById(R.id.footerFragment);
        }catch (Exception e){
            //Error - exception
        }
        tv_itpName.setText(itpName);

        // The test is loaded without an id check, and getSuggestions is called on the result, so a
        // test with this id must exist.
        testObject = SQLiteDatabaseHandler.getInstance(this).getTestById(testObjectId);
        suggestionList = testObject.getSuggestions();

        adapter = new RpClotureObjectsAdapter(RpClotureObjectsActivity.this, suggestionList);
        lv.setAdapter(adapter);


        search_view.setOnQueryTextListener(this);

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false lets the SearchView keep its default handling; the adapter's filter does
        // the narrowing.
        adapter.getFilter().filter(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Nothing extra happens on submit because the list is already filtered on each change.
        return false;
    }

    public void selectSuggestion(_Suggestion _suggestion, String value) {
        // The value is always set on the in-memory response, but it is stored and the id recorded
        // only for a non-null suggestion; a null suggestion changes just the in-memory copy.
        responseObject = testObject.getResponses().get(0); //The object of the first response of the test
        responseObject.setValue(value);
        if (_suggestion != null) {
            SQLiteDatabaseHandler.getInstance(this).updateResponse(responseObject);
            selectedSuggestionId = _suggestion.getId();
        } else {
            selectedSuggestionId = 0;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            goToRapportAccueil();
            return true;
        } else {

            //Navigation
            Navigation.navigate(item, this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Keeps the keyboard hidden every time the screen resumes, so the search field does not
        // open it on its own.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    public void goToRapportAccueil() {
        Intent intent = new Intent(this, RpClotureAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        // The id goes back under the same "suggestion" key it arrived with.
        intent.putExtra("suggestion", selectedSuggestionId);
        startActivity(intent);
        finish();
    }

    //findViewsById
    private void findViewsById() {
        lv = (ListView) findViewById(R.id.list_view);
        search_view = (SearchView) findViewById(R.id.search_view);
        btnValidComment = (Button) findViewById(R.id.btnValidComment);
        tv_itpName = (TextView) findViewById(R.id.tv_itpName);
    }

    public void deleteValueOfResponseObject() {
        // Re-reads the row by id; a missing row (null) or an already empty value leads to no
        // write.
        responseObject = SQLiteDatabaseHandler.getInstance(this).getResponseById(responseObject.getId());
        if (responseObject != null) {
            if (!responseObject.getValue().equals("")) {
                responseObject.setValue("");
                SQLiteDatabaseHandler.getInstance(this).updateResponse(responseObject);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);

        return true;
    }

}
