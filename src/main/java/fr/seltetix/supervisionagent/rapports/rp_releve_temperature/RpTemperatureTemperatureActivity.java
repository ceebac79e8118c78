/*
 * Edits the temperature answer of a temperature-record report, with the same flow as the
 * identification screen. Ids arrive as intent extras, the temperature response is loaded by id,
 * and every exit returns to RpTemperatureContenantActivity with those extras. The field uses a
 * numeric keyboard and never holds the minus sign: a stored value loses its leading "-" when
 * shown, and valid writes "-" before the typed digits. Leaving with an empty field blanks the
 * stored value.
 */
package fr.seltetix.supervisionagent.rapports.rp_releve_temperature;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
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

public class RpTemperatureTemperatureActivity extends MyActivity {

    private EditText edt_immat;
    private Button btnValid;
    private TextView tv_itpName;
    private int selectedSuggestionId_Type;
    private int testId;
    private String itpName;
    /**
     * Loaded in onCreate only when the temperature id is positive; valid and
     * deleteValueOfResponseComment both rely on it.
     */
    private _Response response;

    private int response1_type_id;
    private int response2_identification_id;
    private int response3_temperature_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_temperature_temperature);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tv = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tv.setText(getTitle());
        loadNotifToolbar(toolbar);

        findViewsById();

        // Missing ids read as 0; with no extras at all the NullPointerException is swallowed and
        // the fields keep 0 and null.
        try {
            Intent intent = getIntent();
            selectedSuggestionId_Type = intent.getExtras().getInt("SUGGESTION_TYPE_ID");

            testId = intent.getExtras().getInt("test");
            itpName = intent.getExtras().getString("itp");

            response1_type_id = intent.getExtras().getInt("RESPONSE1_TYPE");
            response2_identification_id = intent.getExtras().getInt("RESPONSE2_IDENTIFICATION");
            response3_temperature_id = intent.getExtras().getInt("RESPONSE3_TEMPERATURE");

            FragmentFooterChronoPTI.getChronoService(intent);
            FragmentFooterChronoPTI fragment =
                    (FragmentFooterChronoPTI) getSupportFragmentManager().findFragmentById(R.id.footerFragment);
        } catch (Exception e) {
        }

        this.tv_itpName.setText(this.itpName);
        // Requests a numeric keyboard without the signed flag, so no sign is typed; valid adds it
        // on save.
        this.edt_immat.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // An id of 0 means no temperature response was passed, so the field starts empty.
        if (response3_temperature_id > 0) {
            response = SQLiteDatabaseHandler.getInstance(this).getResponseById(response3_temperature_id);
            if (!response.getValue().equals("")) {
                // Removes only one leading minus, e.g. a stored "-18" is shown as "18", while a
                // stored "5" is shown unchanged.
                edt_immat.setText(response.getValue().replaceFirst("^-", ""));
                btnValid.setVisibility(View.VISIBLE);
            }
        }

        edt_immat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit: an empty field hides the button with INVISIBLE,
                // which keeps its layout space, and any digit shows it again.
                if (edt_immat.getText().toString().equals("")) {
                    btnValid.setVisibility(View.INVISIBLE);
                } else  {
                    btnValid.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the toolbar return area through onBackPressed for the same
                // clear-and-return handling.
                onBackPressed();
            }
        });

        try {
            FragmentFooterChronoPTI.getChronoService(getIntent());
        } catch (Exception e){
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // As in onBackPressed, an empty field blanks the stored value before returning.
        if (item.getItemId() == android.R.id.home){
            if (edt_immat.getText().toString().equals("")){
                deleteValueOfResponseComment();
            }
            goToRpTemperatureDetail();
            return true;
        }
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the contenant screen is started with the carried
        // extras.
        super.onBackPressed();
        if (edt_immat.getText().toString().equals("")){
            deleteValueOfResponseComment();
        }
        goToRpTemperatureDetail();
        return;
    }

    private void findViewsById() {
        edt_immat = (EditText) findViewById(R.id.edt_immat);
        btnValid = (Button) findViewById(R.id.btnValid);
        tv_itpName = (TextView) findViewById(R.id.tv_itpName);
    }

    public void valid(View view) {
        // Always prefixes "-", so typing "18" stores "-18". Relies on response having been loaded
        // in onCreate, which needs a positive temperature id.
        response.setValue("-" + edt_immat.getText());
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
        // Asks for the soft keyboard to be hidden before switching to the next screen.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        goToRpTemperatureDetail();
    }

    /**
     * Forwards the same six extras received, so the contenant screen keeps its ids; finish() drops
     * this screen from the back stack.
     */
    private void goToRpTemperatureDetail() {
        Intent intent = new Intent(this, RpTemperatureContenantActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        intent.putExtra("test", testId);
        intent.putExtra("itp", itpName);
        intent.putExtra("SUGGESTION_TYPE_ID", selectedSuggestionId_Type);
        intent.putExtra("RESPONSE1_TYPE", response1_type_id);
        intent.putExtra("RESPONSE2_IDENTIFICATION", response2_identification_id);
        intent.putExtra("RESPONSE3_TEMPERATURE", response3_temperature_id);
        startActivity(intent);
        this.finish();
    }

    /**
     * Reloads the response by id to test the stored value, and writes an empty value only when one
     * exists. Reads the id from the loaded response, so it expects onCreate to have loaded it.
     */
    public void deleteValueOfResponseComment() {
        response = SQLiteDatabaseHandler.getInstance(this).getResponseById(response.getId());
        if (response != null && !response.getValue().equals("")) {
            response.setValue("");
            SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
        }
    }
}
