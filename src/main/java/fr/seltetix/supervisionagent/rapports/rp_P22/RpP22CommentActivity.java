/*
 * Edits the free-text comment answer of the P22 report, reached from the home list with the
 * answer's database id, its row position and a label in the intent. onCreate loads the answer,
 * pre-fills the text field and shows the validate button only while the field holds text. valid
 * writes the text through SQLiteDatabaseHandler; back and home instead blank the stored value when
 * the field was emptied. Every exit reopens RpP22AccueilActivity with the same id and position and
 * finishes this screen, so the home list can refresh the matching row.
 */
package fr.seltetix.supervisionagent.rapports.rp_P22;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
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

public class RpP22CommentActivity extends MyActivity {


    private EditText edt_comment;
    private Button btnValid;
    private TextView tv_itpName ;

    /**
     * Answer id from the "response" extra, 0 when the extra is absent, in which case nothing is
     * loaded from the database.
     */
    private int responseId;
    private _Response response ;

    private String itpName;
    private int position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_p22_comment);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        title.setText(getTitle());
        loadNotifToolbar(toolbar);
        this.findViewsById();



        // Errors while reading the extras, such as a missing bundle, are ignored so the screen
        // opens with default values.
        try {
            // init object
            Intent intent = getIntent();
            this.responseId = intent.getExtras().getInt("response") ;
            this.position = intent.getExtras().getInt("POSITION");

            this.itpName = intent.getExtras().getString("itp");

            FragmentFooterChronoPTI.getChronoService(intent);

        }catch (Exception e){

        }

        tv_itpName.setText(itpName);

        // Only a positive id is looked up. A stored non-empty comment is shown in the field and
        // makes the validate button visible at once, before any typing.
        if(responseId > 0){
             response = SQLiteDatabaseHandler.getInstance(this).getResponseById(responseId);
            if(!response.getValue().equals("")){
               edt_comment.setText(response.getValue());
               btnValid.setVisibility(View.VISIBLE);
           }
        }

        edt_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The button follows the field: INVISIBLE when empty, which keeps its place in the
            // layout, and VISIBLE as soon as any character is present.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(edt_comment.getText().toString().equals(""))
                    btnValid.setVisibility(View.INVISIBLE);
                else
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
            FragmentFooterChronoPTI.getChronoService(getIntent());
        }catch (Exception e){

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving with an empty field wipes the saved comment, so clearing the text and
                // going back deletes it rather than keeping the old value.
                if(edt_comment.getText().toString().equals("")){
                    deleteValueOfResponseComment();
                }
                goToRapportP22Accueil();
                return true;

            default:
                Navigation.navigate(item,this);
                return super.onOptionsItemSelected(item);
        }
    }




    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the clear-if-empty rule, then the explicit return
        // to the home screen.
        super.onBackPressed();
        if(edt_comment.getText().toString().equals("")){
            deleteValueOfResponseComment();
        }
        goToRapportP22Accueil();
    }

    private void findViewsById(){
        // The comment field is looked up under the edt_truck id of this screen's layout.
        edt_comment = (EditText) findViewById(R.id.edt_truck);
        btnValid = (Button) findViewById(R.id.btnValid);
        tv_itpName = (TextView) findViewById(R.id.tv_itpName);
    }

    public void valid(View view){
        // Prefixing an empty string converts the Editable to its String text, which is stored
        // unchanged.
        response.setValue("" + edt_comment.getText());

        //update in the database
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        goToRapportP22Accueil();
    }


    private void goToRapportP22Accueil(){
        Intent i = new Intent(this, RpP22AccueilActivity.class);
        // Chrono service state travels on the new intent together with the id and position, and
        // finish keeps this screen off the back stack.
        FragmentFooterChronoPTI.setChronoService(i);
        i.putExtra("response",response.getId());
        i.putExtra("POSITION",position);

        startActivity(i);
        finish();
    }

    public void deleteValueOfResponseComment(){

        // The saved copy is read back by id so the emptiness test sees the database value. The
        // field is replaced only when the lookup returns something, so a failed lookup keeps the
        // current object and its id. The write happens only if the saved comment is non-empty.
        _Response storedResponse = SQLiteDatabaseHandler.getInstance(this).getResponseById(response.getId());
        if(storedResponse!=null){
            response = storedResponse;
            if(!response.getValue().equals("")){
                response.setValue("");
                SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_deconnexion, menu);
        return true;
    }
}
