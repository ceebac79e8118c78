/*
 * Edit screen for the camera answer of an intrusion report, which the summary list maps to row 3.
 * It uses the same flow as the other answer editors. onCreate takes a response id, row index and
 * display name from the extras, loads that _Response and pre-fills the text. The validate button
 * is visible only while the text is non-empty. valid stores the text, and every listed exit
 * (validate, back area, home item, back key) returns to RpIntrusionAccueilActivity through
 * goToRapportIntrusionAccueil, passing the same id and index back.
 */
package fr.seltetix.supervisionagent.rapports.rp_intrusion;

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

public class RpIntrusionCameraActivity extends MyActivity {
    private Button btnValid;
    private EditText edt_comment;
    private TextView tv_itpName;
    private _Response response;
    private int responseId;
    private int position;
    private String itpName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_intrusion_camera);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        findViewsById();

        try {
            Intent intent = getIntent();
            // Any exception while reading the extras is swallowed. The int fields then stay at 0
            // and itpName stays null, which skips the lookup below.
            responseId = intent.getExtras().getInt("response");
            position = intent.getExtras().getInt("POSITION");
            itpName = intent.getExtras().getString("itp");
            FragmentFooterChronoPTI.getChronoService(intent);
        }catch (Exception excep){}

        tv_itpName.setText(itpName);

        // The field is pre-filled and the validate button shown only when the stored value is
        // non-empty. Otherwise both keep their layout defaults.
        if (responseId > 0){
            response = SQLiteDatabaseHandler.getInstance(this).getResponseById(responseId);
            if (!response.getValue().equals("")){
                edt_comment.setText(response.getValue());
                btnValid.setVisibility(View.VISIBLE);
            }
        }

        edt_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every keystroke, so the button follows the field's content. An
                // emptied field hides it but keeps its space.
                if (edt_comment.getText().toString().equals("")){
                    btnValid.setVisibility(View.INVISIBLE);
                }else{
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
            public void onClick(View view) {
                onBackPressed();
            }
        });

        try{
            Intent intent = this.getIntent();
            FragmentFooterChronoPTI.getChronoService(intent);
        }catch(Exception ex){}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On the home item, leaving the field empty blanks the stored answer, so an answer erased
        // here does not stay saved.
        if (item.getItemId() == android.R.id.home){
            if (edt_comment.getText().toString().equals("")){
                deleteValueOfResponseComment();
            }
            goToRapportIntrusionAccueil();
            return true;
        }
        // Other items are passed to Navigation.navigate and then to the default handling.
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The clean-up and navigation after the super call still run, and they mirror the
        // home-item branch.
        super.onBackPressed();
        if (edt_comment.getText().toString().equals("")){
            deleteValueOfResponseComment();
        }
        goToRapportIntrusionAccueil();
    }

    private void findViewsById() {
        edt_comment = (EditText) findViewById(R.id.edt_comment);
        btnValid = (Button) findViewById(R.id.btnValid);
        tv_itpName = (TextView) findViewById(R.id.tv_itpName);
    }

    public void valid(View view) {
        // The text is saved as a String into the loaded response and written back before leaving.
        response.setValue(edt_comment.getText()+"");
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        goToRapportIntrusionAccueil();
    }

    private void goToRapportIntrusionAccueil(){
        Intent intent = new Intent(this, RpIntrusionAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        // The row index is sent back together with the response id. Both rely on response having
        // been loaded in onCreate.
        intent.putExtra("response", response.getId());
        intent.putExtra("POSITION", position);
        startActivity(intent);
        // finish closes this editor after the summary screen is started.
        finish();
    }

    public void deleteValueOfResponseComment(){
        // Loads the current stored copy by id and keeps it in the field. The value is blanked and
        // saved only if it is not already empty, so repeated exits with an empty field do not
        // write again.
        response = SQLiteDatabaseHandler.getInstance(this).getResponseById(response.getId());
        if (response != null && !response.getValue().equals("")){
            response.setValue("");
            SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

}
