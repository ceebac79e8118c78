/*
 * Lets the agent type the nationality for one B11 response and save it. The response id, a
 * POSITION and the itp name come from the intent, and the field is pre-filled from the stored
 * value. The validate button is shown only while the field holds text. valid writes the text
 * through updateResponse, while the back paths instead clear the stored value if the field was
 * left empty. Every exit goes to RpB11AccueilActivity with the response id and position, so
 * response must have been loaded from a positive id first.
 */
package fr.seltetix.supervisionagent.rapports.rp_b11;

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

public class RpB11NationalityActivity extends MyActivity {

    private EditText edt_nationality;
    private Button btnValid;
	private TextView tv_itpName;

    /**
     * Zero when the extra cannot be read. In that case no response is loaded and response stays
     * null.
     */
    private int responseId;
    /**
     * Never used here except to be passed back unchanged to the home screen.
     */
    private int position;
    private String itpName;
    private _Response response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_b11_nationality);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        findViewsById();

        // Missing extras are swallowed, leaving responseId and position at 0 and itpName null.
        try{
            Intent intent = getIntent();
            responseId = intent.getExtras().getInt("response");
			position = intent.getExtras().getInt("POSITION");
			itpName = intent.getExtras().getString("itp");
            FragmentFooterChronoPTI.getChronoService(intent);
        }catch (Exception e){}

		tv_itpName.setText(itpName);

        // The validate button is made visible here only when a stored non-empty value is
        // pre-filled.
        if (responseId > 0) {
                response = SQLiteDatabaseHandler.getInstance(this).getResponseById(responseId);
            if (!response.getValue().equals("")) {
                edt_nationality.setText(response.getValue());
                btnValid.setVisibility(View.VISIBLE);
            }
        }

        // Keeps the button in step with the field. Erasing the last character hides it with
        // INVISIBLE, so the layout keeps its space, and any text shows it again.
        edt_nationality.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(edt_nationality.getText().toString().equals("")){
                    btnValid.setVisibility(View.INVISIBLE);
                }else
                    btnValid.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);

        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

		try {
			Intent chronoService = getIntent();
			FragmentFooterChronoPTI.getChronoService(chronoService);
		} catch (Exception e) {
		}
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An empty field on leaving means the answer was erased, so the stored value is cleared as
        // well. Returning true keeps the superclass from handling home a second time.
        if (item.getItemId() == android.R.id.home) {
            if(this.edt_nationality.getText().toString().equals("")) {
                deleteValueOfResponseNationality();
            }
            goToRapportB11Accueil();
            return true;
        } else {
            Navigation.navigate(item, this);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The superclass call comes first and finishes the activity by default. The same empty-field
     * clearing and navigation as for the home item then follow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(this.edt_nationality.getText().toString().equals("")) {
            deleteValueOfResponseNationality();
        }
        goToRapportB11Accueil();
    }

    private void findViewsById(){
        this.edt_nationality = (EditText) findViewById(R.id.edt_nationality);
        this.btnValid = (Button) findViewById(R.id.btnValid);
		this.tv_itpName = (TextView) findViewById(R.id.tv_itpName);
    }

    /**
     * Stores the typed text as a String. The button is only visible while the field is non-empty,
     * so the saved value is normally non-empty. The soft keyboard is hidden before navigating.
     */
    public void valid(View v) {
        this.response.setValue(""+edt_nationality.getText());
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response);

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        goToRapportB11Accueil();
    }

    /**
     * Reads response.getId(), so it relies on response having been loaded in onCreate.
     */
    private void goToRapportB11Accueil(){
        Intent i = new Intent(this,RpB11AccueilActivity.class);

		FragmentFooterChronoPTI.setChronoService(i);

        i.putExtra("response", response.getId());
        i.putExtra("POSITION", this.position);
        startActivity(i);
        finish();
    }

    /**
     * Reloads the response before checking, so the check sees the stored value rather than the
     * in-memory copy. A value that is already empty is left alone and no update is written.
     */
    public void deleteValueOfResponseNationality(){

        _Response storedResponse = SQLiteDatabaseHandler.getInstance(this).getResponseById(this.response.getId());

        if(storedResponse != null) {
            response = storedResponse;
            if (!response.getValue().equals("")) {
                this.response.setValue("");
                SQLiteDatabaseHandler.getInstance(this).updateResponse(this.response);
            }
        }

    }

    /**
     * The only options menu on this screen is menu_deconnexion.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }
}
