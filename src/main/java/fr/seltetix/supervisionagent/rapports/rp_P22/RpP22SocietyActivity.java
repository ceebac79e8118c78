/*
 * Lets the agent enter or edit the text answer held by one _Response of a P22 report, then returns
 * to RpP22AccueilActivity. The response id, list position and ITP name arrive as intent extras,
 * and the response loaded through SQLiteDatabaseHandler prefills the field when its value is not
 * empty. The validate button follows the field, visible only while it holds text, and valid saves
 * the field into the response. Leaving by back, by the toolbar area or by the home item with an
 * empty field first blanks the stored value. Each exit returns the response id, the position and
 * the chrono service to the accueil screen.
 */
package fr.seltetix.supervisionagent.rapports.rp_P22;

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

public class RpP22SocietyActivity extends MyActivity {
    private EditText edt_society;
    private TextView tv_itpName;
    private Button btnValid;
    /**
     * Id of the response being edited; it stays 0 when the extra is missing, which skips the
     * database load in onCreate.
     */
    private int responseId;
    /**
     * Position received from the accueil screen, only passed back unchanged when returning.
     */
    private int position;
    /**
     * Set in onCreate and reloaded by deleteValueOfResponseSociety; goToRapportP22Accueil reads
     * its id.
     */
    private _Response response;
    private String itpName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_p22_society);

        //LINK WITH XML TOOLBAR
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        mTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        findViewsById();

        //GATHER EXTRAS (here response id1 and position of itp in list of itp)
        try {
            Intent intentP21Accueil = getIntent();
            // Any exception in this block, such as absent extras, is swallowed, leaving responseId
            // and position at 0 and itpName null.
            responseId = intentP21Accueil.getExtras().getInt("response");
            position = intentP21Accueil.getExtras().getInt("POSITION");
            itpName = intentP21Accueil.getExtras().getString("itp");

            FragmentFooterChronoPTI.getChronoService(intentP21Accueil);
        } catch (Exception e) {
        }

        tv_itpName.setText(itpName);
        // A stored non-empty answer prefills the field and shows the button right away, since the
        // watcher is added only afterwards and does not see this setText.
        if (responseId > 0) {
            response = SQLiteDatabaseHandler.getInstance(this).getResponseById(responseId);
            if (!response.getValue().equals("")) {
                edt_society.setText(response.getValue());

                btnValid.setVisibility(View.VISIBLE);
            }
        }

        edt_society.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rechecks the whole field after every edit: typing "a" shows the button and
                // deleting that last character hides it; INVISIBLE keeps the button's space in the
                // layout.
                if (edt_society.getText().toString().equals("")) {
                    btnValid.setVisibility(View.INVISIBLE);
                } else {
                    btnValid.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        LinearLayout retour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        retour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar back area through onBackPressed so it gets the same clearing
                // and navigation.
                onBackPressed();
            }
        });

        try {
            // Repeated outside the first try so the chrono service is still read when reading the
            // extras threw before reaching that call.
            FragmentFooterChronoPTI.getChronoService(getIntent());
        } catch (Exception e) {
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
        // The home item behaves like onBackPressed and returns true as handled; other items go to
        // Navigation and then to the default handling.
        if (item.getItemId() == android.R.id.home) {
            if (edt_society.getText().toString().equals("")) {
                deleteValueOfResponseSociety();
            }
            goToRapportP22Accueil();
            return true;
        } else {
            Navigation.navigate(item, this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first; clearing an empty answer and starting the accueil
        // screen follow it.
        super.onBackPressed();

        if (edt_society.getText().toString().equals("")) {
            deleteValueOfResponseSociety();
        }
        goToRapportP22Accueil();
    }

    //LINK OBJECT WITH XML VIEW BY THEIR ID
    private void findViewsById() {
        edt_society = (EditText) findViewById(R.id.edt_truck);
        btnValid = (Button) findViewById(R.id.btnValid);
        tv_itpName = (TextView) findViewById(R.id.tv_itpName);
    }

    public void valid(View view) {
        // Appending an empty string turns the Editable into a String; the View argument is not
        // read.
        response.setValue(edt_society.getText() + "");

        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
        db.updateResponse(response);

        // Keeps the soft keyboard hidden for this window before leaving.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        goToRapportP22Accueil();
    }

    private void goToRapportP22Accueil() {
        Intent rapportP22Accueil;
        rapportP22Accueil = new Intent(RpP22SocietyActivity.this, RpP22AccueilActivity.class);
        // Hands the chrono service on to the next screen before it starts.
        FragmentFooterChronoPTI.setChronoService(rapportP22Accueil);

        rapportP22Accueil.putExtra("response", response.getId());
        rapportP22Accueil.putExtra("POSITION", position);

        startActivity(rapportP22Accueil);
        // Finishing removes this editor from the back stack, so back from the accueil screen does
        // not land here again.
        finish();
    }

    /**
     * Rereads the response by the id of the one held so the check sees the stored value, not the
     * in-memory copy. Only a non-empty stored value is blanked and written, avoiding a needless
     * update. The field takes whatever the lookup returns.
     */
    public void deleteValueOfResponseSociety() {
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(RpP22SocietyActivity.this);
        response = db.getResponseById(response.getId());

        if (response != null) {
            if (!response.getValue().equals("")) {
                response.setValue("");
                db.updateResponse(response);
            }
        }
    }
}
