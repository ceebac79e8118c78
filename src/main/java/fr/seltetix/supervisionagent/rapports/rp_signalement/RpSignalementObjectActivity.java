/*
 * Lets the agent choose the report's object from a searchable list of suggestions that belong to
 * the _Test named by the "test" intent extra. Typing in the SearchView drives
 * RpSignalementObjectAdapter's filter. When a row is tapped, the adapter calls back
 * selectSuggestion, deleteValueOfResponseObject and goToRapportAccueil, and it reads the public lv
 * and selectedSuggestionId fields to highlight and scroll to the current choice. The chosen name
 * becomes the value of the test's first response, and the chosen suggestion id goes back to
 * RpSignalementAccueilActivity in the "suggestion" extra.
 */
package fr.seltetix.supervisionagent.rapports.rp_signalement;

import android.app.Activity;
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

public class RpSignalementObjectActivity extends MyActivity implements SearchView.OnQueryTextListener{
    private _Test testObject;
    private int testObjectId;
    ArrayList<_Suggestion> suggestionList ;
    public ListView lv ;
    public Button btnValidComment;
    SearchView search_view;
    RpSignalementObjectAdapter adapter;
    private TextView tv_itpName;
    private String itpName;
    private _Response responseObject = null;
    /**
     * Id of the current choice. It starts from the intent and changes only when selectSuggestion
     * gets a non-null suggestion. The adapter reads it to highlight a row, and it is sent back on
     * leaving.
     */
    public int selectedSuggestionId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_signalement_object);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvTitle = ((TextView) toolbar.findViewById(R.id.tvToolbarTitle));
        tvTitle.setText(getTitle());

        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = (LinearLayout)toolbar.findViewById(R.id.lytRetour);

        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRapportAccueil();
            }
        });

        findViewsById();

        LinearLayout lytObject = (LinearLayout)findViewById(R.id.lytRapportObject);

        // Lorsqu'on clique sur l'écran, masquer le clavier
        lytObject.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the background closes the soft keyboard; returning true consumes
                // the touch.
                InputMethodManager imm = (InputMethodManager) RpSignalementObjectActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                return true;
            }
        });

        // When the extras are missing, the exception is swallowed and testObjectId and
        // selectedSuggestionId stay 0.
        try {
            Intent i = this.getIntent();
            testObjectId = i.getExtras().getInt("test");
            itpName = i.getExtras().getString("itp");
            selectedSuggestionId = i.getExtras().getInt("suggestion");
            FragmentFooterChronoPTI.getChronoService(i);

            // charger le fragment
            FragmentFooterChronoPTI footerFragment = (FragmentFooterChronoPTI) getSupportFragmentManager()
                    .findFragmentById(R.id.footerFragment);
        } catch (Exception e) {}
        tv_itpName.setText(itpName);

        // construire l'adapter
        testObject = SQLiteDatabaseHandler.getInstance(RpSignalementObjectActivity.this).getTestById(testObjectId);
        // The adapter receives this list. Filtering replaces only the adapter's displayed list,
        // never this field.
        suggestionList = testObject.getSuggestions();


        adapter = new RpSignalementObjectAdapter(RpSignalementObjectActivity.this, suggestionList);
        lv.setAdapter(adapter);

        search_view.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Android's Filter runs the match off the UI thread and publishes later. Returning false
        // leaves the SearchView's default handling in place.
        adapter.getFilter().filter(newText);

        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Submit adds nothing, because the list is already filtered on every keystroke.
        return false;
    }

    /**
     * Always overwrites the in-memory value of the test's first response, so that response must
     * exist. The database write and the id update happen only for a non-null suggestion; null
     * clears the id. The adapter's deselect passes null and "", then relies on
     * deleteValueOfResponseObject to persist the blank.
     */
    public void selectSuggestion(_Suggestion suggestion, String suggestionName){
        // sauvegarder la réponse
        responseObject = testObject.getResponses().get(0);
        responseObject.setValue(suggestionName);
        if(suggestion != null){
            SQLiteDatabaseHandler.getInstance(RpSignalementObjectActivity.this).updateResponse(responseObject);
            selectedSuggestionId = suggestion.getId();
        }else{
            selectedSuggestionId = 0;
        }

    }

    public boolean onOptionsItemSelected(MenuItem itemSelected) {

        // Home returns true after leaving; every other item goes to Navigation and then to super.
        if(itemSelected.getItemId() == android.R.id.home){
            goToRapportAccueil();
        }else{
            Navigation.navigate(itemSelected, RpSignalementObjectActivity.this);
            return super.onOptionsItemSelected(itemSelected);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    public void goToRapportAccueil(){
        Intent i = new Intent(this, RpSignalementAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(i);
        // Only the suggestion id is passed back; the saved name is already in the database.
        i.putExtra("suggestion", selectedSuggestionId);
        this.startActivity(i);
        finish();
    }

    private void findViewsById() {
        lv = (ListView)findViewById(R.id.list_view);
        search_view = (SearchView)findViewById(R.id.search_view);
        btnValidComment = (Button)findViewById(R.id.btnValidComment);
        tv_itpName = (TextView)findViewById(R.id.tv_itpName);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the keyboard hidden each time the screen resumes, so the SearchView does not open
        // it.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Requires responseObject to have been set by selectSuggestion. It is re-read by id and
     * blanked only when the stored value is non-empty.
     */
    public void deleteValueOfResponseObject() {
        this.responseObject = SQLiteDatabaseHandler.getInstance(RpSignalementObjectActivity.this).getResponseById(this.responseObject.getId());
        if(this.responseObject != null && !this.responseObject.getValue().equals("")){
            this.responseObject.setValue("");
            SQLiteDatabaseHandler.getInstance(RpSignalementObjectActivity.this).updateResponse(this.responseObject);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }
}
