/*
 * Lets the user edit the text value of one stored response and save it back to the local database.
 * onCreate reads the response id, list position and a label from the launching intent, then loads
 * the response and prefills the field. The valid button is visible only while the field holds
 * text. Both saving and leaving go through goToRapportSureteAccueil, which reopens
 * RpSureteAccueilActivity with the response id and position, forwards the chrono service, and
 * finishes this screen. Leaving with an empty field first clears the stored value.
 */
package fr.seltetix.supervisionagent.rapports.rp_surete_salaries;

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

public class RpSureteIdentiteActivity extends MyActivity {
    private EditText edt_surete_identite;
    private Button btnValid;
    /**
     * Loaded in onCreate only when responseId is positive; valid, goToRapportSureteAccueil and
     * deleteValueOfResponseComment all read it, so they depend on that load having happened.
     */
    private _Response response;
    private int responseId;
    private int position;
    private String itpName;

    private TextView tv_itpName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_surete_identite);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView pvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        pvToolbarTitle.setText(getTitle());

        loadNotifToolbar(toolbar);

        findViewsById();

        try {
            Intent intent = getIntent();
            // If the intent has no extras, the call throws and the empty catch swallows it, so the
            // fields keep their defaults: responseId 0, position 0, itpName null.
            responseId = intent.getExtras().getInt("response");
            position = intent.getExtras().getInt("POSITION");
            itpName = intent.getExtras().getString("itp");

            // Sits after the three extras reads, so it is skipped when any of them throws.
            FragmentFooterChronoPTI.getChronoService(intent);
        } catch (Exception e) {

        }
        tv_itpName.setText(itpName);

        // A missing extra yields 0, so only a real id triggers the database lookup.
        if (responseId > 0) {
            response = SQLiteDatabaseHandler.getInstance(RpSureteIdentiteActivity.this).getResponseById(responseId);

            // The prefill runs before the TextWatcher is attached, so this setText does not fire
            // onTextChanged; the button is therefore shown explicitly here.
            if(!response.getValue().equals(""))
            {
                edt_surete_identite.setText(response.getValue());
                btnValid.setVisibility(View.VISIBLE);
            }
        }

        edt_surete_identite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the button's space in the layout, so the screen
                // does not shift as text appears or disappears.
                if (edt_surete_identite.getText().toString().equals("")){
                    btnValid.setVisibility(View.INVISIBLE);
                }else{
                    btnValid.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        LinearLayout retourLayout = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        retourLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            // Repeats the chrono service read from the same intent outside the first try, so it is
            // still attempted when reading the extras failed before reaching it there.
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
        if (item.getItemId() == android.R.id.home) {
            // The home button follows the same exit path as back: clear the stored value if the
            // field is empty, then return to the safety report home screen.
            if(edt_surete_identite.getText().toString().equals(""))
                deleteValueOfResponseComment();

            goToRapportSureteAccueil();

            return true;
        }

        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default onBackPressed finishes the activity, and the explicit navigation below then
        // starts the target screen.
        super.onBackPressed();
        if(edt_surete_identite.getText().toString().equals(""))
            deleteValueOfResponseComment();

        goToRapportSureteAccueil();
    }

    private void findViewsById() {
        edt_surete_identite = (EditText) findViewById(R.id.edt_surete_identite);
        btnValid = (Button) findViewById(R.id.btnValid);
        tv_itpName = (TextView) findViewById(R.id.tv_itpName);
    }

    /**
     * Takes a View because that is the signature Android requires for an onClick handler declared
     * in XML.
     */
    public void valid(View view) {
        // Concatenating with "" turns the Editable into a String.
        response.setValue("" + edt_surete_identite.getText());
        SQLiteDatabaseHandler.getInstance(RpSureteIdentiteActivity.this).updateResponse(response);

        // Hides the soft keyboard before this screen is replaced.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        goToRapportSureteAccueil();
    }


    private void goToRapportSureteAccueil() {
        Intent intent = new Intent(this, RpSureteAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        intent.putExtra("response", response.getId());
        intent.putExtra("POSITION", position);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so back from the home screen does not
        // return here.
        finish();
    }

    public void deleteValueOfResponseComment() {
        // Re-reads the row instead of using the in-memory response, so the check sees what is
        // actually stored; a missing row (null) or an already-empty value causes no database
        // write.
        _Response stored = SQLiteDatabaseHandler.getInstance(RpSureteIdentiteActivity.this).getResponseById(response.getId());

        if (stored != null && !stored.getValue().equals("")) {
            stored.setValue("");
            //update response in DB
            SQLiteDatabaseHandler.getInstance(RpSureteIdentiteActivity.this).updateResponse(stored);
        }
    }
}
