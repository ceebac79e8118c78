/*
 * Lets the user write or edit the free-text comment attached to a response during a free round
 * report. The four ids arrive as intent extras from FreeRoundRapportObjectActivity. The existing
 * comment and the event title are loaded through SQLiteDatabaseHandler. A text watcher shows the
 * validate button only while the field has text. Validating writes the text back with
 * updateResponse. Every way out returns to FreeRoundRapportObjectActivity with the same four ids
 * and the chrono service, so that screen can restore its selection and its comment check.
 */
package fr.seltetix.supervisionagent.ronde;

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
import fr.seltetix.supervisionagent.MainActivity;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;

public class FreeRoundRapportCommentActivity extends MyActivity {

    private EditText edt_free_round_comment;
    private Button btnValidFreeRoundComment;
    /**
     * Ids carried unchanged between the two report screens; 0 means the extra was absent.
     */
    private int responseCommentId;
    private int selectedSuggestionId;
    private int testObjectId;
    private int eventId;
    private TextView tv_checkpoint_title;
    /**
     * Loaded only when responseCommentId is positive; validComment writes the edited text into
     * this same object before saving it.
     */
    private _Response responseComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_round_comment);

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
                // The toolbar back area returns to the object screen, as the system back key does,
                // rather than to MainActivity.
                goToFreeRoundRapportObject();
            }
        });

        findViewsById();

        // Récupération des identifiants transmis par l'activité précédente
        try {
            Intent intent = getIntent();
            // Bundle.getInt returns 0 for a missing key; if there is no extras bundle at all, the
            // exception is caught and every id keeps its default of 0.
            testObjectId = intent.getExtras().getInt("test");
            eventId = intent.getExtras().getInt("event");
            responseCommentId = intent.getExtras().getInt("response");
            selectedSuggestionId = intent.getExtras().getInt("suggestion");
            // Recovers the chrono service carried by the incoming intent so it can be forwarded
            // again when leaving.
            FragmentFooterChronoPTI.getChronoService(intent);
        } catch (Exception e) {

        }

        if (responseCommentId>0)
        {
            responseComment = SQLiteDatabaseHandler.getInstance(this).getResponseById(responseCommentId);
            // The button is shown by hand here because the TextWatcher is attached only later, so
            // this setText does not trigger it.
            if(!responseComment.getValue().equals( ""))
            {
                edt_free_round_comment.setText(responseComment.getValue());
                btnValidFreeRoundComment.setVisibility(View.VISIBLE);
            }
        }

        if (eventId > 0) {
            _Event event = SQLiteDatabaseHandler.getInstance(this).getEventById(eventId);
            if (event != null && event.getId() > 0) {
                tv_checkpoint_title.setText(event.getTitle());
            }
        }

        edt_free_round_comment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Le bouton de validation n'est visible que si le commentaire n'est pas vide
                if (edt_free_round_comment.getText().toString().equals(""))
                {
                    btnValidFreeRoundComment.setVisibility(View.INVISIBLE);
                } else {
                    btnValidFreeRoundComment.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        try {
            FragmentFooterChronoPTI.getChronoService(getIntent());
        } catch(Exception e) {}


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item goes to MainActivity, while the toolbar back area and the back key go to
        // the object screen.
        if (item.getItemId() == android.R.id.home)
        {
            goToMain();
            return true;
        }
        // Every other menu item goes to Navigation, then the superclass result is returned.
        Navigation.navigate(item, this);//Redirection en naviguant.
        return super.onOptionsItemSelected(item);
    }

    public void goToMain() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        // Finishing removes this screen, so back from MainActivity does not return to it.
        finish();
    }

    @Override
    public void onBackPressed() {
        goToFreeRoundRapportObject();
    }

    private void findViewsById() {
        edt_free_round_comment = (EditText) findViewById(R.id.edt_free_round_comment);
        btnValidFreeRoundComment = (Button) findViewById(R.id.btnValidFreeRoundComment);
        tv_checkpoint_title = (TextView) findViewById(R.id.tv_checkpoint_title);
    }

    /**
     * The View parameter matches the signature Android requires for a click handler named in a
     * layout.
     */
    public void validComment(View view) {
        // Concatenating with an empty string turns the Editable into a String before it is stored.
        responseComment.setValue(edt_free_round_comment.getText() + "");
        SQLiteDatabaseHandler.getInstance(this).updateResponse(responseComment);

        // Keeps the soft keyboard hidden for this window while the next screen starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        goToFreeRoundRapportObject();
    }

    private void goToFreeRoundRapportObject() {
        // The same four ids are sent back so the object screen can preselect the suggestion and
        // show the comment check once a value is saved.
        Intent intent = new Intent(this, FreeRoundRapportObjectActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        intent.putExtra("event", eventId);
        intent.putExtra("response", responseCommentId);
        intent.putExtra("test", testObjectId);
        intent.putExtra("suggestion", selectedSuggestionId);
        startActivity(intent);
        finish();
    }

}
