/*
 * Lets the agent type free text into one stored response on the activity_rp_cloture_localisation
 * screen, then returns to RpClotureAccueilActivity. The response id, list position and a display
 * name come from the intent extras. The response is loaded from the SQLite handler when its id is
 * positive, and any stored value is placed back into the field. A TextWatcher ties the validate
 * button's visibility to whether the field is empty. valid saves the text, while back or home with
 * an empty field blanks the stored value. Every exit funnels through goToRapportClotureAccueil,
 * which passes the response id and position back.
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

public class RpClotureLocalisationActivity extends MyActivity {

    //Interface
    private EditText edt_comment;
    private Button btnValid;
    private TextView tv_itpName;

    //Others Attributes
    private int responseId;
    /**
     * Set in onCreate only for a positive responseId; the save, delete and navigation methods all
     * read it and depend on that.
     */
    private _Response response;
    /**
     * Carried in from the "POSITION" extra and returned under the same key, so the home screen can
     * find its place again.
     */
    private int position;
    private String itpName;

    //onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rp_cloture_localisation);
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
            // Exceptions are swallowed here, so missing extras leave responseId and position at 0
            // and itpName null, which the name view then shows as empty.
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

        // Zero, the default for a missing extra, means no response is loaded.
        if (responseId > 0) {
            response = SQLiteDatabaseHandler.getInstance(this).getResponseById(responseId);

            //We verify if value is not empty
            if (!response.getValue().equals("")) {
                edt_comment.setText(response.getValue());
                btnValid.setVisibility(View.VISIBLE);
            }
        }

        //We implements TextWatcher to show the validate button only when the text is not empty
        edt_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence prezVal, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int start, int before, int count) {

                // Checks the field itself rather than arg0; whitespace alone keeps the button
                // visible, and INVISIBLE keeps its space in the layout.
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

            // Clearing the field and leaving erases the stored value; text that was typed but not
            // validated is simply not saved.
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
        // Applies the same empty-field rule before heading to the home screen.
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
        // The Editable is turned into a String by concatenating it with an empty string.
        response.setValue(edt_comment.getText() + "");
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
        // Hides the soft keyboard before switching screens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        goToRapportClotureAccueil();
    }

    private void goToRapportClotureAccueil() {
        Intent intent = new Intent(this, RpClotureAccueilActivity.class);
        // Passes the chrono service to the next intent, as getChronoService received it on entry.
        FragmentFooterChronoPTI.setChronoService(intent);
        intent.putExtra("response", response.getId());
        intent.putExtra("POSITION", position);
        startActivity(intent);
        finish();
    }

    public void deleteValueOfResponseComment() {
        // Fetches a fresh copy by id, so a row that no longer exists returns null and is skipped,
        // and an already blank value causes no write.
        response = SQLiteDatabaseHandler.getInstance(this).getResponseById(response.getId());
        if (response != null) {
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
