/*
 * Lets the agent type a free-text comment for one maintenance report response and store it as that
 * response's value. onCreate reads the response id, list position and a name to display from the
 * launching intent, loads the response from the SQLite handler when the id is positive, and
 * pre-fills the field with the stored value. A text watcher shows the validate button only while
 * the field is non-empty. valid saves the text, while leaving through back or home with an empty
 * field erases the stored value first. Every exit returns to RpMaintenanceAccueilActivity with the
 * response id and position, passes the chrono service along, and finishes this screen.
 */
package fr.seltetix.supervisionagent.rapports.rp_maintenance;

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

public class RpMaintenanceCommentActivity extends MyActivity {
    private String tagMonitor = "RpMaintenanceCommentAct";
    private _Response response;
    private int position, responseId;
    private EditText edt_comment;
    private Button btnValid;
    private TextView tv_itpName;
    private String itpName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_maintenance_comment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        (tvToolbarTitle).setText(getTitle());
        loadNotifToolbar(toolbar);
        findViewsById();
        // Any exception while reading the extras is ignored, so the fields keep their defaults: 0
        // for the ids and position, null for the name.
        try{
            Intent intent = getIntent();
            responseId = (intent.getExtras().getInt("response"));
            position = (intent.getExtras().getInt("POSITION"));
            itpName = (intent.getExtras().getString("itp"));


            // Pairs with setChronoService, which goToRapportMaintenanceAccueil calls on the
            // outgoing intent.
            FragmentFooterChronoPTI.getChronoService(intent);
            FragmentFooterChronoPTI fMaintenance =
                    (FragmentFooterChronoPTI) getSupportFragmentManager()
                            .findFragmentById(R.id.footerFragment);
        }catch(Exception e){

        }

        tv_itpName.setText(itpName);
        //responseId contient un id de response si la fenetre a ete ouverte avec un text et veut le modifier
        if(responseId>0){
            response = SQLiteDatabaseHandler.getInstance(this).getResponseById(responseId);
            // Only a non-empty stored value pre-fills the field and shows the button; otherwise
            // the button keeps its layout visibility until the first edit.
            if(!response.getValue().equals("")){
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
                // Re-reads the whole field instead of using s. For example, deleting the last
                // character leaves "" and hides the button, and typing one character shows it
                // again; INVISIBLE keeps the button's space in the layout.
                if(edt_comment.getText().toString().equals("")){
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

        // The toolbar back area reuses onBackPressed, so it follows the same
        // erase-if-empty-then-return path.
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Runs again on the same intent, even when the earlier try block failed before reaching
        // its call.
        try{FragmentFooterChronoPTI.getChronoService(getIntent());}catch(Exception e){}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home applies the same rule as back: an empty field erases the stored value before
        // returning.
        if (item.getItemId() == android.R.id.home) {
            if(edt_comment.getText().toString().equals("")){
                deleteValueOfResponseComment();
            }
            goToRapportMaintenanceAccueil();
            return true;
        }
        // Other items go to the shared Navigation helper and then to the default handling.
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // An empty field erases the stored comment. A non-empty edit that was not validated is
        // never written, so the stored value stays as it was.
        if (edt_comment.getText().toString().equals("")) {
            deleteValueOfResponseComment();
        }
        goToRapportMaintenanceAccueil();
    }


    private void findViewsById(){
        edt_comment = (EditText) findViewById(R.id.edt_comment);
        btnValid = (Button) findViewById(R.id.btnValid);
        tv_itpName = (TextView) findViewById(R.id.tv_itpName);
    }

    /**
     * Takes a View so it can serve as a click handler. Concatenating with "" turns the Editable
     * into a String, and the response loaded in onCreate is updated in place and written back.
     */
    public void valid(View view){
        if (response != null) {
            response.setValue(edt_comment.getText()+"");
            SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
        }
        // Hides the soft keyboard before leaving.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        goToRapportMaintenanceAccueil();
    }

    private void goToRapportMaintenanceAccueil(){
        Intent intent = new Intent(this, RpMaintenanceAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        // Sends back the id of the response held by this screen, together with the list position
        // the screen was opened for.
        intent.putExtra("response",responseId);
        intent.putExtra("POSITION", position);
        startActivity(intent);
        finish();
    }
    public void deleteValueOfResponseComment(){
        // Re-reads the row from the database instead of using the in-memory copy, so only a value
        // actually stored is cleared; a null result or an already empty value writes nothing.
        response = SQLiteDatabaseHandler.getInstance(this).getResponseById(responseId);
        if (response != null) {
            if (!response.getValue().equals("")) {
                response.setValue("");
                SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
            }
        }
    }
}
