/*
 * Lets the agent type a free-text comment for one stored response and then returns to
 * RpClotureAccueilActivity. onCreate reads the response id, list position and a display name from
 * the intent extras. It loads that response through the SQLite handler and pre-fills the field
 * when a value is already stored. The validate button is visible only while the field holds text,
 * and valid writes the text back to the database. Leaving through back or home with an empty field
 * clears the stored value first. Every exit goes through goToRapportClotureAccueil, which forwards
 * the response id and position.
 */
package fr.seltetix.supervisionagent.rapports.rp_cloture;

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

public class RpClotureCommentActivity extends MyActivity {

    //Interface
    private EditText edt_comment;
    private Button btnValid;
    private TextView tv_itpName;

    //Others Attributes
    private int responseId;
    /**
     * Loaded in onCreate only when responseId is positive; valid, goToRapportClotureAccueil and
     * deleteValueOfResponseComment all read its id or value, so they need that load to have
     * happened.
     */
    private _Response response;
    /**
     * Received as the "POSITION" extra and sent back unchanged under the same key when returning.
     */
    private int position;
    private String itpName;

    //onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rp_cloture_comment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        //findViewsById
        findViewsById();

        //Get intent, responseId, FragmentFooterChronoPTI
        try{
            Intent intent = getIntent();
            // Any exception in this block is swallowed, including the one raised when getExtras()
            // returns null; responseId and position then stay 0 and itpName stays null.
            responseId = intent.getExtras().getInt("response");//We get response Id
            position = intent.getExtras().getInt("POSITION");//We get position
            itpName = intent.getExtras().getString("itp");//We get the itpName

            //We get ChronoService
            FragmentFooterChronoPTI.getChronoService(intent);
            FragmentFooterChronoPTI fragmentFooterChronoPTI = (FragmentFooterChronoPTI) getSupportFragmentManager()
                    .findFragmentById(R.id.footerFragment);
        }catch (Exception e){
            //Error - exception
        }
        tv_itpName.setText(itpName);


        // An id of zero or below, which is also what a missing extra leaves, skips the database
        // lookup entirely.
        if (responseId > 0) {
            response = SQLiteDatabaseHandler.getInstance(this).getResponseById(responseId);

            //We verify if value is not empty
            if (!response.getValue().equals("")) {
                edt_comment.setText(response.getValue());
                btnValid.setVisibility(View.VISIBLE);
            }
        }

        //We implements TextWatcher to show the validate button only when the comment is not empty
        edt_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence prezVal, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int start, int before, int count) {

                // Only a truly empty field hides the button; a field holding spaces still counts
                // as text. INVISIBLE keeps the button's layout space, so the screen does not
                // shift.
                if (edt_comment.getText().toString().equals("")) {
                    btnValid.setVisibility(View.INVISIBLE);
                } else {
                    btnValid.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //toolbar for Retour option
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        //FragmentFooterChronoPTI
        try
        {
            FragmentFooterChronoPTI.getChronoService(getIntent());
        }
        catch (Exception exception)
        {
            //Error - exception
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {

            // A field emptied by the user clears the stored value before leaving; a non-empty edit
            // that was never validated is dropped without being saved.
            if (edt_comment.getText().toString().equals(""))
                deleteValueOfResponseComment();
            goToRapportClotureAccueil();
            return true;
        } else {
            //Navigation
            Navigation.navigate(item, this);
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same rule as the home button: an empty field wipes the stored value, anything else
        // leaves the database as it was.
        if (edt_comment.getText().toString().equals(""))
            deleteValueOfResponseComment();
        goToRapportClotureAccueil();
    }

    //findViewsById
    private void findViewsById() {
        edt_comment = (EditText) findViewById(R.id.edt_comment);
        btnValid = (Button) findViewById(R.id.btnValid);
        tv_itpName = (TextView) findViewById(R.id.tv_itpName);
    }

    //save the value of response and goToRapportClotureAccueil activity
    public void valid(View view) {
        // Appending an empty string turns the Editable into a plain String before it is stored.
        response.setValue(edt_comment.getText() + "");
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        goToRapportClotureAccueil();
    }

    //goToRapportClotureAccueil
    private void goToRapportClotureAccueil() {
        // A new instance of the home screen is started and this one finished, so it does not stay
        // on the back stack.
        Intent intent = new Intent(this, RpClotureAccueilActivity.class);
        // Hands the chrono service on to the next screen, mirroring getChronoService on entry.
        FragmentFooterChronoPTI.setChronoService(intent);
        intent.putExtra("response", response.getId());
        intent.putExtra("POSITION", position);
        startActivity(intent);
        finish();
    }

    public void deleteValueOfResponseComment() {
        // Re-reads the row by id instead of trusting the in-memory copy; a missing row (null) is
        // left alone and an already empty value is not written again.
        _Response storedResponse = SQLiteDatabaseHandler.getInstance(this).getResponseById(response.getId());
        if (storedResponse != null) {
            response = storedResponse;
            if (!response.getValue().equals("")) {
                response.setValue("");
                SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);

        return true;
    }

}
