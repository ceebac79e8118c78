/*
 * Shows the suggestions of one test as a searchable list and lets the user pick one as the object
 * answer of a free round report. The four ids are read from the intent, then the test and its
 * event are loaded and FreeRoundRapportObjectAdapter is built over the test's suggestions. The
 * adapter reads the public selectedSuggestionId to preselect a row, and calls back into
 * selectSuggestion, showBtnComment, hideBtnComment and deleteValueOfResponseObject when a row is
 * tapped. Leaving goes either to FreeRoundRapportAccueilActivity with the event and suggestion
 * ids, or to the comment screen with all four ids. Both routes forward the chrono service and
 * finish this screen.
 */
package fr.seltetix.supervisionagent.ronde;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;

import java.util.ArrayList;

public class FreeRoundRapportObjectActivity extends MyActivity implements SearchView.OnQueryTextListener{

    /**
     * Created once in onCreate; the search view drives its filter.
     */
    FreeRoundRapportObjectAdapter adapter;
    public ListView lv;
    SearchView search_view;
    ArrayList<_Suggestion> suggestionList;
    private _Response responseObject;
    /**
     * Public so the adapter can compare each row against it; 0 means no suggestion is selected.
     */
    public int selectedSuggestionId;
    private int testObjectId;
    private int eventId;
    private int responseCommentId;
    private LinearLayout btnComment;

    public Button btnValidComment;

    private TextView tv_checkpoint_title;

    private ImageView img_comment_check_ok;

    /**
     * Supplies both the listed suggestions and, as its first response, the record that receives
     * the chosen name.
     */
    private _Test testObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_round_rapport_object);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tv_title.setText(getTitle());
        loadNotifToolbar(toolbar);
        LinearLayout btn_back = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewsById();

        LinearLayout content = (LinearLayout) findViewById(R.id.content_free_round_rapport_object);

        // Tapping the content area closes the keyboard of whichever view has focus; returning true
        // consumes the touch.
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // hide the keyboard
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                View focused = getCurrentFocus();
                if (focused != null) {
                    inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }

                return true;
            }
        });

        // Récupération des identifiants transmis par l'activité précédente
        try {
            Intent intent = getIntent();
            // Missing keys read as 0; a missing extras bundle is caught and leaves all ids at 0.
            testObjectId = intent.getExtras().getInt("test");
            eventId = intent.getExtras().getInt("event");
            responseCommentId = intent.getExtras().getInt("response");
            selectedSuggestionId = intent.getExtras().getInt("suggestion");
            FragmentFooterChronoPTI.getChronoService(intent);
        } catch (Exception e) {

        }

        // Loaded even when testObjectId is 0, and the code below uses the result directly.
        testObject = SQLiteDatabaseHandler.getInstance(this).getTestById(testObjectId);

        if (eventId > 0) {
            _Event event = SQLiteDatabaseHandler.getInstance(this).getEventById(eventId);
            if (event != null && event.getId() > 0) {
                tv_checkpoint_title.setText(event.getTitle());
            }
        }

        // The adapter keeps this list as the unfiltered source for searches.
        suggestionList = testObject.getSuggestions();

        // Setting the adapter to the listView
        adapter = new FreeRoundRapportObjectAdapter(this, suggestionList);
        lv.setAdapter(adapter);

        search_view.setOnQueryTextListener(this);

        // Shows the check icon when a non-empty comment is already stored.
        showIfHasComment();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Cette méthode est automatiquement appelée si l'utilisateur tape quelque chose dans la barre de récherche
        adapter.getFilter().filter(newText);
        return false;
    }

    /**
     * Stores the chosen name in the test's first response, so the test must have at least one
     * response. The value is saved to the database only when a suggestion is given. With null, the
     * name is set in memory only and the selection falls back to 0.
     */
    public void selectSuggestion(_Suggestion suggestion, String name) {
        responseObject = testObject.getResponses().get(0);
        responseObject.setValue(name);
        if (suggestion != null) {
            SQLiteDatabaseHandler.getInstance(this).updateResponse(responseObject);
            selectedSuggestionId = suggestion.getId();
        } else {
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
        if (item.getItemId() == android.R.id.home)
        {
            // The home item returns to the round report home screen, as the back key does.
            goToFreeCheckPointActivity();
            return true;
        }
        Navigation.navigate(item, this);//Redirection en naviguant.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra, because results are already filtered on each keystroke.
        return false;
    }

    /**
     * The overload with a View parameter lets a layout name it as a click handler; it does the
     * same thing as the version without arguments.
     */
    public void goToFreeCheckPointActivity(View view)
    {
        Intent intent = new Intent(this, FreeRoundRapportAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        // Only the event and the selected suggestion ids go to the home screen; the test and
        // response ids are not passed on.
        intent.putExtra("event", eventId);
        intent.putExtra("suggestion", selectedSuggestionId);
        startActivity(intent);
        finish();
    }

    public void goToFreeCheckPointActivity()
    {
        Intent intent = new Intent(this, FreeRoundRapportAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        intent.putExtra("event", eventId);
        intent.putExtra("suggestion", selectedSuggestionId);
        startActivity(intent);
        finish();
    }

    /**
     * Passes all four ids so the comment screen can send them back unchanged when it returns here.
     */
    public void goToFreeRoundRapportComment(View view)
    {
        Intent intent = new Intent(this, FreeRoundRapportCommentActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        intent.putExtra("event", eventId);
        intent.putExtra("response", responseCommentId);
        intent.putExtra("test", testObjectId);
        intent.putExtra("suggestion", selectedSuggestionId);
        startActivity(intent);
        finish();
    }

    private void findViewsById() {
        lv = (ListView) findViewById(R.id.list_view);
        search_view = (SearchView) findViewById(R.id.search_view);
        btnComment = (LinearLayout) findViewById(R.id.btnComment);
        btnValidComment = (Button) findViewById(R.id.btnValidComment);
        tv_checkpoint_title = (TextView) findViewById(R.id.tv_checkpoint_title);
        img_comment_check_ok = (ImageView) findViewById(R.id.img_comment_check_ok);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume so the keyboard stays closed when this screen comes back into
        // view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void showIfHasComment() {
        if (responseCommentId>0)
        {
            _Response responseComment = SQLiteDatabaseHandler.getInstance(this).getResponseById(responseCommentId);
            // The icon is only ever made visible here; it keeps its layout default when there is
            // no comment or the id is 0.
            if(!responseComment.getValue().equals("")) {
                img_comment_check_ok.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears a stored comment and hides its check icon; nothing happens when the id is 0 or the
     * comment is already empty.
     */
    public void deleteValueOfResponseComment(){
        if (responseCommentId>0)
        {
            _Response responseComment = SQLiteDatabaseHandler.getInstance(this).getResponseById(responseCommentId);
            if(!responseComment.getValue().equals("")) {
                responseComment.setValue("");
                SQLiteDatabaseHandler.getInstance(this).updateResponse(responseComment);
                img_comment_check_ok.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void deleteValueOfResponseObject(){
        // Skips the database write when the value is already empty.
        if (responseObject != null && !responseObject.getValue().equals("")) {
            responseObject.setValue("");
            SQLiteDatabaseHandler.getInstance(this).updateResponse(responseObject);
        }
    }

    /**
     * Called by the adapter when a row is selected, and also whenever the selected row is rebuilt.
     */
    public void showBtnComment(final int position) {
        btnComment.setVisibility(View.VISIBLE);
        btnValidComment.setVisibility(View.VISIBLE);
        // Réaffection du layout pour que se soit affichable
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f);
        lv.setLayoutParams(params);
        lv.clearFocus();
        // Allows the view of scrolling in the list view
        lv.post(new Runnable() {
            @Override
            public void run() {
                lv.smoothScrollToPosition(position);
            }
        });
    }

    /**
     * Reverses showBtnComment: the buttons are removed from the layout and the list gets its 0.9
     * weight back.
     */
    public void hideBtnComment() {
        btnComment.setVisibility(View.GONE);
        btnValidComment.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.9f);
        lv.setLayoutParams(params);
    }

    @Override
    public void onBackPressed() {
        // The back key goes to the home screen rather than the comment screen.
        goToFreeCheckPointActivity();
    }

}
