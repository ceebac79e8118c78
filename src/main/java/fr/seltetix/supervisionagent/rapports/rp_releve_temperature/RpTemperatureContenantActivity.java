/*
 * Shows a summary of the three answers of a temperature reading (type, identification and
 * temperature) and lets the agent go back to edit any of them or validate. onCreate reads the test
 * id, the itp name and three response ids from the launching Intent. It loads each response from
 * the SQLite handler and fills its TextView only when the stored value is non-empty, recording
 * that in a has-flag. The Valid button is made visible only when all three flags are set. Every
 * navigation method sends the same extras plus the chrono state to the next screen and then
 * finishes this one, so the screens pass ids rather than share objects.
 */
package fr.seltetix.supervisionagent.rapports.rp_releve_temperature;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;

public class RpTemperatureContenantActivity extends MyActivity {

    private LinearLayout lytComment_type, lytComment_id, lytComment_temp;
    private TextView tv_itpName, tv_id, tv_type, tv_temp;

    private int testId;
    private String itpName;
    /**
     * Each flag becomes true only when onCreate found the matching response with a non-empty
     * value; activateBtnValid needs all three.
     */
    private boolean hasResp1_type = false, hasResp2_identification = false, hasResp3_temperature = false;
    private int response1_type_id = 0;      // Type (respId = 0 -> not entered yet)
    private int response2_identification_id = 0;   // ID
    private int response3_temperature_id = 0;      // Temperature

    /**
     * These are loaded in onCreate only when their id extra is above zero, and every navigation
     * method reads their ids.
     */
    private _Response response1_type;
    private _Response response2_identification;
    private _Response response3_temperature;

    private Button btnValid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_temperature_contenant);

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);
        // The toolbar back area takes the same route as the home arrow, so leaving either way
        // blanks the three stored values.
        LinearLayout btnRetour = toolbar.findViewById(R.id.lytRetour);
        btnRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRpTemperatureTypeAccueilWhithoutValidation();
            }
        });

        findViewsById();

        // Get Extras datas
        try {
            Intent intent = getIntent();
            testId = intent.getExtras().getInt("test");
            itpName = intent.getExtras().getString("itp");
            response1_type_id = intent.getExtras().getInt("RESPONSE1_TYPE");
            response2_identification_id = intent.getExtras().getInt("RESPONSE2_IDENTIFICATION");
            response3_temperature_id = intent.getExtras().getInt("RESPONSE3_TEMPERATURE");

            // This pairs with the setChronoService call made on every outgoing Intent in this
            // class.
            FragmentFooterChronoPTI.getChronoService(intent);
            FragmentFooterChronoPTI pti = (FragmentFooterChronoPTI) getSupportFragmentManager()
                    .findFragmentById(R.id.footerFragment);
        } catch (Exception e) {
        }

        tv_itpName.setText(itpName);

        // An id of 0 means the answer was never entered, so nothing is loaded. A loaded response
        // whose value is the empty string leaves both the view and the flag untouched.
        if (response1_type_id > 0) {
            response1_type = SQLiteDatabaseHandler.getInstance(this).getResponseById(response1_type_id);
            if (!response1_type.getValue().equals("")) {
                tv_type.setText(response1_type.getValue());
                hasResp1_type = true;
            }
        }

        if (response2_identification_id > 0) {
            response2_identification = SQLiteDatabaseHandler.getInstance(this).getResponseById(response2_identification_id);
            if (!response2_identification.getValue().equals("")) {
                tv_id.setText(response2_identification.getValue());
                hasResp2_identification = true;
            }
        }

        if (response3_temperature_id > 0) {
            response3_temperature = SQLiteDatabaseHandler.getInstance(this).getResponseById(response3_temperature_id);
            if (!response3_temperature.getValue().equals("")) {
                // The unit is added only for display, so a stored value of "4" shows as "4 °C"
                // while the database keeps "4".
                tv_temp.setText(response3_temperature.getValue() + " °C");
                hasResp3_temperature = true;
            }
        }

        // Tapping the type row returns to the type screen, which wipes all three values. Tapping
        // the identification or temperature row keeps them.
        lytComment_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToRpTemperatureTypeAccueilWhithoutValidation();
            }
        });

        lytComment_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToRpIdentification();
            }
        });

        lytComment_temp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToRpTemperatureReleve();
            }
        });

        // This runs once, after the flags are set. Nothing in this class hides the button again,
        // so its starting visibility comes from the layout.
        activateBtnValid();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow takes the clearing route and returns true, so Navigation.navigate is not
        // reached for it.
        if (id == android.R.id.home) {
            goToRpTemperatureTypeAccueilWhithoutValidation();
            return true;
        }
        // Any other item is handed to Navigation.navigate and then to the superclass.
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


    // Go to RpTemperatureTypeAccueil Activity before the results will be validated
    public void goToRpTemperatureTypeAccueilWhithoutValidation() {
        // Delete the value of the response
        deleteValueOfResponse(response1_type);
        // The three stored values are blanked before the Intent is built. The ids are still
        // forwarded, so the type screen receives existing responses whose values are now empty.
        deleteValueOfResponse(response2_identification);
        deleteValueOfResponse(response3_temperature);

        // Go to RpTemperatureTypeAccueil Activity
        Intent intent = new Intent(this, RpTemperatureTypeAccueilActivity.class);
        intent.putExtra("test", testId);
        intent.putExtra("itp", itpName);
        // The extras use the same keys that onCreate reads, so the target screen can send them
        // back here unchanged.
        intent.putExtra("RESPONSE1_TYPE", response1_type_id);
        intent.putExtra("RESPONSE2_IDENTIFICATION", response2_identification_id);
        intent.putExtra("RESPONSE3_TEMPERATURE", response3_temperature_id);
        // Chrono service
        FragmentFooterChronoPTI.setChronoService(intent);
        // Calling finish() right after startActivity keeps only one screen of this flow on the
        // back stack.
        startActivity(intent);
        finish();
    }

    // Go to RpTemperatureTemperature Activity
    public void goToRpTemperatureReleve() {
        // Go to RpTemperatureTemperature Activity
        Intent intent = new Intent(this, RpTemperatureTemperatureActivity.class);
        // This sends the same extras as the other routes but leaves the stored values as they are,
        // so the temperature screen sees the current answers.
        intent.putExtra("itp", itpName);
        intent.putExtra("test", testId);
        intent.putExtra("RESPONSE1_TYPE", response1_type_id);
        intent.putExtra("RESPONSE2_IDENTIFICATION", response2_identification_id);
        intent.putExtra("RESPONSE3_TEMPERATURE", response3_temperature_id);
        // Chrono service
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivity(intent);
        finish();
    }

    // Go to RpIdentification Activity
    public void goToRpIdentification() {
        // Go to RpTemperatureIdentification Activity
        Intent intent = new Intent(this, RpTemperatureIdentificationActivity.class);
        intent.putExtra("itp", itpName);
        intent.putExtra("test", testId);
        intent.putExtra("RESPONSE1_TYPE", response1_type_id);
        intent.putExtra("RESPONSE2_IDENTIFICATION", response2_identification_id);
        intent.putExtra("RESPONSE3_TEMPERATURE", response3_temperature_id);
        // Chrono service
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivity(intent);
        finish();
    }

    // Find views by ID
    private void findViewsById() {
        lytComment_type = findViewById(R.id.lytComment_type);
        lytComment_id = findViewById(R.id.lytComment_id);
        lytComment_temp = findViewById(R.id.lytComment_temp);

        tv_itpName = findViewById(R.id.tv_itpName);
        tv_id = findViewById(R.id.tv_id);
        tv_type = findViewById(R.id.tv_type);
        tv_temp = findViewById(R.id.tv_temp);

        btnValid = findViewById(R.id.btnValid);
    }

    // Delete the value of the response
    public void deleteValueOfResponse(_Response response) {
        // Get the response in the database
        _Response response_in_db = response == null ? null : SQLiteDatabaseHandler.getInstance(this).getResponseById(response.getId());
        // Si la response n'est pas vide, la réponse revient à l'état d'avant
        if (response_in_db != null) {
            // A value is rewritten only when it is non-empty, so an already blank response causes
            // no update. The row is looked up again by id, so the fresh database copy is the one
            // changed, not the field object.
            if (!response_in_db.getValue().equals("")) {
                response_in_db.setValue("");
                SQLiteDatabaseHandler.getInstance(this).updateResponse(response_in_db);
            }
        }
    }

    // Validation of the results
    public void valid(View view) {
        // Go to RpTemperatureAccueil Activity
        Intent intent = new Intent(this, RpTemperatureAccueilActivity.class);
        // Validation writes nothing itself. The answers are already stored under these ids, and
        // this only hands the ids on to the reading's home screen.
        intent.putExtra("test", testId);
        intent.putExtra("itp", itpName);
        intent.putExtra("RESPONSE1_TYPE", response1_type.getId());
        intent.putExtra("RESPONSE2_IDENTIFICATION", response2_identification.getId());
        intent.putExtra("RESPONSE3_TEMPERATURE", response3_temperature.getId());
        // Chrono service
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivity(intent);
        finish();
    }

    // Show the validation button if all required fields are filled in
    public void activateBtnValid() {
        // For example, with type and identification set but the temperature blank, the button
        // keeps whatever visibility the layout gave it.
        if (hasResp1_type && hasResp2_identification && hasResp3_temperature) {
            btnValid.setVisibility(View.VISIBLE);
        }
    }


}
