/*
 * Lets the user type a free-text comment for one stored response of the main-courante report and
 * saves it through SQLiteDatabaseHandler. onCreate reads the response id, list position and
 * displayed name from the intent extras, loads the response and pre-fills the field. A text
 * watcher keeps the validate button visible only while the field holds text. The valid handler
 * saves the typed text, while leaving by back or the home item clears any stored value when the
 * field is empty. Every exit goes through goToRapportMainCouranteAccueil, which forwards the
 * response id, position and chronometer state to RpMainCouranteAccueilActivity and finishes this
 * screen.
 */
package fr.seltetix.supervisionagent.rapports.rp_main_courante;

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

public class RpMainCouranteCommentActivity extends MyActivity {

    private EditText edt_comment;
    private Button btnValid;
    private TextView tv_itpName;
    /**
     * Loaded in onCreate only when responseId is positive; valid, goToRapportMainCouranteAccueil
     * and deleteValueOfResponseComment all read its id or value.
     */
    private _Response response;
    private int responseId;
    private String itpName;
    /**
     * Received as the "POSITION" extra and only handed back unchanged to the home screen.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_maincour_comment);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar); // Setting toolbar as the ActionBar with setSupportActionBar() call
        //assigning the title from the resources string
        TextView title = toolbar.findViewById(R.id.tvToolbarTitle);
        title.setText(getTitle());

        loadNotifToolbar(toolbar);
        findViewsById();

        //get extra data from intent
        try {
            Intent intent = getIntent();
            // With no extras, getExtras() returns null and this throws; the empty catch leaves the
            // fields at their defaults (0 and null), so responseId 0 skips the database lookup
            // below.
            responseId = intent.getExtras().getInt("response");
            position = intent.getExtras().getInt("POSITION");
            itpName = intent.getExtras().getString("itp");

            FragmentFooterChronoPTI.getChronoService(intent);
        }catch (Exception e){
        }

        tv_itpName.setText(itpName);

        //get the object of response
        if(responseId>0) {
            response = SQLiteDatabaseHandler.getInstance(this).getResponseById(responseId);
            // The watcher is registered only after this block, so filling the field here does not
            // trigger it; that is why the button is made visible explicitly when a saved value
            // exists.
            if(!response.getValue().equals("")){
                edt_comment.setText(response.getValue());
                btnValid.setVisibility(View.VISIBLE);
            }
        }

        //show the validation button only when a comment is typed
        edt_comment.addTextChangedListener(new TextWatcher()
        {
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String newValue=edt_comment.getText().toString();
                // Reads the whole field rather than the changed slice, so the button hides as soon
                // as the last character is removed, whatever the edit was.
                if(newValue.equals("")){
                    btnValid.setVisibility(View.INVISIBLE);
                }else{
                    btnValid.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {
            }

            public void afterTextChanged(Editable s)
            {


            }
        });

        LinearLayout lytRetour  = toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            FragmentFooterChronoPTI.getChronoService(getIntent());
        }catch(Exception e){
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // An empty field on leaving means no comment is wanted, so a value saved on an earlier
            // visit is cleared before returning to the home screen.
            if(edt_comment.getText().toString().equals("")) {
                //call this method because it would appeared an empty reply in the database
                deleteValueOfResponseComment();
            }
            goToRapportMainCouranteAccueil();
            return true;
        }else{
            Navigation.navigate(item,this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same rule as the home item: an emptied field clears the stored value before navigating.
        if(edt_comment.getText().toString().equals("")){
            //call this method because it would found an empty reply in the database
            deleteValueOfResponseComment();
        }
        goToRapportMainCouranteAccueil();
    }

    private void findViewsById(){
        edt_comment = findViewById(R.id.edt_comment);
        btnValid = findViewById(R.id.btnValid);
        tv_itpName = findViewById(R.id.tv_itpName);
    }

    /**
     * Stores the field text as the response value, hides the soft keyboard and returns to the home
     * screen; the text is stored exactly as typed.
     */
    public void valid(View v){
        // Concatenating with an empty string turns the Editable into a String.
        String comment = edt_comment.getText()+"";
        if(response!=null) {
            response.setValue(comment);
            SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
        }

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        goToRapportMainCouranteAccueil();

    }

    private void goToRapportMainCouranteAccueil(){
        Intent intent = new Intent(this, RpMainCouranteAccueilActivity.class);
        //setting chronometer value
        FragmentFooterChronoPTI.setChronoService(intent);
        // Every path out of this screen reads the response id here, so the home screen always
        // receives which response was edited along with its list position.
        intent.putExtra("response",responseId);
        intent.putExtra("POSITION",position);
        startActivity(intent);
        finish();
    }

    //clears the stored comment value of the response in the database
    public void deleteValueOfResponseComment(){
        // Re-reads the row by id so the check uses the stored value rather than the in-memory
        // copy; the update is issued only when that stored value is non-empty, so nothing is
        // written when nothing was saved.
        response = SQLiteDatabaseHandler.getInstance(this).getResponseById(responseId);
        if(response!=null){
            if(!response.getValue().equals("")) {
                response.setValue("");
                SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
            }
        }
    }
}
