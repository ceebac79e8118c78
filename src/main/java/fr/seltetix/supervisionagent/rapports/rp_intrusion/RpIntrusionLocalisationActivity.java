/*
 * Lets the agent type a free-text localisation for one intrusion report response. onCreate reads
 * the response id, list position and itp name from the intent, loads the response and pre-fills
 * the text field. A text watcher shows the validate button only while the field holds text. valid
 * saves the text and returns to RpIntrusionAccueilActivity with the response id and position,
 * while back or home only clear the stored value when the field was left empty.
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

public class RpIntrusionLocalisationActivity extends MyActivity{
	/*itp*/
	private String itpName;
	/*response*/
	private int responseId, position;
	/**
	 * Loaded only when the "response" extra is above 0; the save, clear and navigation methods all
	 * read its id.
	 */
	private _Response response;
	/*views*/
	private EditText edt_comment;
	private TextView tv_itpName;
	private Button btnValid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rp_intrusion_localisation);
		/*
		 * BARRE MENU
		 */
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		/*title toolbar*/
		TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
		tvTitle.setText(getTitle());
		/*notif toolbar*/
		loadNotifToolbar(toolbar);
		/*
		 * FIND VIEWS BY ID
		 */
		findViewsById();
		/*Data*/
		try
    	{
    		Intent intent = getIntent();

    		/*Intent data*/
    		responseId = intent.getExtras().getInt("response");
    		// Missing extras throw here and are swallowed, leaving responseId 0, position 0 and
    		// itpName null.
    		position = intent.getExtras().getInt("POSITION");
    		itpName = intent.getExtras().getString("itp");
    		/*get datas from chronos service*/
    		FragmentFooterChronoPTI.getChronoService(intent);
    	}
    	catch (Exception e){}

		tv_itpName.setText(itpName);

		if(responseId > 0)
		{
			response = SQLiteDatabaseHandler.getInstance(this).getResponseById(responseId);
			// A stored value is put in the field and the validate button revealed here, because
			// the watcher is attached afterwards and does not react to this setText.
			if(!response.getValue().equals(""))
			{
				edt_comment.setText(response.getValue());
				btnValid.setVisibility(View.VISIBLE);
			}
		}

		edt_comment.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Example: deleting the last character of "Hall B" hides the button, and typing
				// any character shows it again; INVISIBLE keeps the button's space in the layout.
				if (edt_comment.getText().toString().equals("")) {
					btnValid.setVisibility(View.INVISIBLE);
				}
				else {
					btnValid.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		/*Page precedente*/
		LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
		lytRetour.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		/*Chrono*/
		try
    	{
    		Intent intent = getIntent();

    		/*get datas from chronos service*/
    		FragmentFooterChronoPTI.getChronoService(intent);
    	}
    	catch (Exception e){}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home follows the same rule as back: an emptied field clears the stored value, while
            // typed but unvalidated text is dropped and the stored value kept.
            if(edt_comment.getText().toString().equals(""))
    		{
    			deleteValueOfResponseComment();
    		}
    		goToRapportIntrusionAccueil();
            return true;
        }
		Navigation.navigate(item, this);

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		
		// Example: with "Hall B" stored, erasing the field and pressing back sets the database
		// value to "".
		if(edt_comment.getText().toString().equals(""))
		{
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
		// Concatenating with "" turns the Editable into a String.
		response.setValue(""+edt_comment.getText());
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
		
		// Keeps the soft keyboard hidden while the screen is left.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		goToRapportIntrusionAccueil();
	}
	
	private void goToRapportIntrusionAccueil(){
		Intent intent = new Intent(this, RpIntrusionAccueilActivity.class);
		FragmentFooterChronoPTI.setChronoService(intent);
		// The home screen uses these extras to know which response and list position were just
		// edited.
		intent.putExtra("response", response.getId());
		intent.putExtra("POSITION", position);
		
		startActivity(intent);
		
		finish();
	}
	
	public void deleteValueOfResponseComment(){
		// Re-read from the database so the check uses the stored value; no write happens when it
		// is already empty.
		response = SQLiteDatabaseHandler.getInstance(this).getResponseById(response.getId());
		if(response != null && !response.getValue().equals(""))
		{
			response.setValue("");
			SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
		}	
	}

	/**
	 * Inflate the menu; this adds items to the action bar if it is present
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated menu visible.
		getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
		return true;
	}

}
