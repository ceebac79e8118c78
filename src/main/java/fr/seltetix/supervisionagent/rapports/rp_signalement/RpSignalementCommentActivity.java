/*
 * Lets the agent edit the free-text comment answer of a report. The response id, the list position
 * and the name shown in the header come from the launching intent, and the stored _Response is
 * read from SQLiteDatabaseHandler. The valid button's handler writes the typed text back. A
 * TextWatcher shows the valid button only while the field is non-empty. Every way out (valid,
 * back, toolbar home, the back layout) reopens RpSignalementAccueilActivity with the response id
 * and position, and all of them rely on response having been loaded here.
 */
package fr.seltetix.supervisionagent.rapports.rp_signalement;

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

public class RpSignalementCommentActivity extends MyActivity {
    private Button btnValid;
    private EditText edt_comment;
    /**
     * Comment answer loaded in onCreate; valid, deleteValueOfResponseComment and the return
     * navigation all read it or its id.
     */
    private _Response response;
    private int responseId;
    private TextView tv_itpName;
    private String itpName;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_signalement_comment);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvTitle = ((TextView) toolbar.findViewById(R.id.tvToolbarTitle));
        tvTitle.setText(getTitle());

        loadNotifToolbar(toolbar);

        findViewsById();

        // When the extras bundle is missing, the exception is swallowed and responseId and
        // position stay 0 and itpName stays null, so no response is loaded below.
        try {
            Intent i = this.getIntent();
            responseId = i.getExtras().getInt("response");
            position = i.getExtras().getInt("POSITION");
            itpName = i.getExtras().getString("itp");
            FragmentFooterChronoPTI.getChronoService(i);
            // charger le fragment
            FragmentFooterChronoPTI footerFragment = (FragmentFooterChronoPTI) getSupportFragmentManager()
                    .findFragmentById(R.id.footerFragment);

        } catch (Exception e) {}
        tv_itpName.setText(itpName);

        // An id of 0 means no response id arrived. A non-empty stored value is put back in the
        // field and the button is shown, so an existing comment can be saved again unchanged.
        if (responseId > 0) {
            response = SQLiteDatabaseHandler.getInstance(RpSignalementCommentActivity.this).getResponseById(responseId);
            if (!response.getValue().equals("")) {
                edt_comment.setText(response.getValue());
                btnValid.setVisibility(View.VISIBLE);
            }
        }

        edt_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility follows emptiness: typing "a" shows the button, and deleting back to
                // "" hides it again.
                if (edt_comment.getText().toString().equals("")) {
                    btnValid.setVisibility(View.INVISIBLE);
                } else {
                    btnValid.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        LinearLayout lytRetour = (LinearLayout)toolbar.findViewById(R.id.lytRetour);

        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            FragmentFooterChronoPTI.getChronoService(this.getIntent());
        } catch (Exception e) {}
    }

    public boolean onOptionsItemSelected(MenuItem itemSelected) {

        if(itemSelected.getItemId() == android.R.id.home){

            if(edt_comment.getText().toString().equals("")){
                deleteValueOfResponseComment();
            }
            goToRapportSignalementAccueil();

            return true;
        }

        Navigation.navigate(itemSelected, RpSignalementCommentActivity.this);
        return super.onOptionsItemSelected(itemSelected);
    }

    @Override
    public void onBackPressed() {
        // The inherited back handling runs first, then the cleanup and the explicit return below,
        // so the accueil screen is opened with the extras it needs.
        super.onBackPressed();
        // An empty field on leaving means the comment was cleared, so the stored value is blanked
        // as well; non-empty text typed but not validated is not written.
        if (edt_comment.getText().toString().equals("")){
            deleteValueOfResponseComment();
        }
        goToRapportSignalementAccueil();
    }

    private void findViewsById() {
        edt_comment = (EditText) findViewById(R.id.edt_comment);
        btnValid = (Button)findViewById(R.id.btnValid);
        tv_itpName = (TextView)findViewById(R.id.tv_itpName);
    }

    /**
     * Called from the layout with the clicked view. Concatenating with "" turns the Editable into
     * a String before it is stored and updated in the database.
     */
    public void valid(View view){
        // sauvegarder la réponse commentaire
        response.setValue(edt_comment.getText() + "");
        SQLiteDatabaseHandler.getInstance(RpSignalementCommentActivity.this).updateResponse(response);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        goToRapportSignalementAccueil();
    }

    /**
     * Passes the chrono service, the response id and POSITION so the accueil screen can find the
     * answered item. finish keeps this screen off the back stack.
     */
    private void goToRapportSignalementAccueil() {
        Intent i = new Intent(this, RpSignalementAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(i);
        i.putExtra("response", response.getId());
        i.putExtra("POSITION", position);
        this.startActivity(i);
        finish();
    }

    /**
     * Re-reads the response by id instead of using the in-memory copy, and writes "" only when
     * something non-empty is stored, so an already-empty value causes no update.
     */
    public void deleteValueOfResponseComment() {
        _Response stored = SQLiteDatabaseHandler.getInstance(RpSignalementCommentActivity.this).getResponseById(this.response.getId());
        if(stored != null && !stored.getValue().equals("")){
            stored.setValue("");
            SQLiteDatabaseHandler.getInstance(RpSignalementCommentActivity.this).updateResponse(stored);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }
}
