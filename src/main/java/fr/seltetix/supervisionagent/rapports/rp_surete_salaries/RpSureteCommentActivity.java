/*
 * Edits the free-text comment answer of a safety report. The response id, the list position and
 * the ITP name arrive as intent extras, and the response is loaded from the database by id. The
 * validate button shows only while the text is non-empty. Every exit goes through
 * `goToRapportSureteAccueil`, which restarts `RpSureteAccueilActivity` with the chrono service,
 * response id and position, then finishes this screen. Leaving by back or home with an empty field
 * first clears the stored value.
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

public class RpSureteCommentActivity extends MyActivity {
	private EditText edt_comment;
	private Button btnValid;
	private _Response response;
	/**
	 * Read from the "response" extra; it stays 0 when the extra is missing, and then no response
	 * is loaded.
	 */
	private int responseId;
	private TextView tv_itpName;
	private String itpName;
	/**
	 * List row index, passed through unchanged and returned to the accueil screen.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_rp_surete_comment);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
		tvTitle.setText(getTitle());
		loadNotifToolbar(toolbar);

		findViewsById();

		Intent intent = null;

		// Any failure while reading extras is swallowed; for example an intent with no extras
		// leaves `responseId` 0, `position` 0 and `itpName` null.
		try {
			intent = getIntent();
			responseId = intent.getExtras().getInt("response");
			position = intent.getExtras().getInt("POSITION");
			itpName = intent.getExtras().getString("itp");

			// ------------- START CHRONO -------------
			FragmentFooterChronoPTI.getChronoService(intent);
			FragmentFooterChronoPTI frag = (FragmentFooterChronoPTI) getSupportFragmentManager()
					.findFragmentById(R.id.footerFragment);

			// -----------------------------------------

		} catch (Exception e) {
		}

		tv_itpName.setText(itpName);

		// Only a positive id loads the response. A stored non-empty comment is prefilled and the
		// button is shown here, because the text watcher is attached afterwards and never sees
		// this `setText`.
		if (responseId > 0) {

			response = SQLiteDatabaseHandler.getInstance(this)
					.getResponseById(responseId);

			if (!response.getValue().equals("")) {
				edt_comment.setText(response.getValue());
				btnValid.setVisibility(View.VISIBLE);
			}
		}
		
		edt_comment.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text hides the button with INVISIBLE, which keeps its layout space; any
				// other text, even spaces, shows it.
				if(edt_comment.getText().toString().equals("")){
					btnValid.setVisibility(View.INVISIBLE);
				}else{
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

		// ------------- Retour ------------------
		LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);

		lytRetour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});
		// ---------------- END RETOUR ------------------

		// ------------- START CHRONO -------------
		try {
			intent = getIntent();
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
		// Handle action bar item clicks here.

		if (item.getItemId() == android.R.id.home) {

			// Home with an empty field erases the stored comment, so clearing the text and leaving
			// acts as a delete.
			if(edt_comment.getText().toString().equals("")){
				deleteValueOfResponseComment();
			}
			goToRapportSureteAccueil();

			return true;
		}else{
			Navigation.navigate(item, this);
		}
		
		return super.onOptionsItemSelected(item);
		
	}

	@Override
	public void onBackPressed() {
		// The superclass back handling runs first, then the same clear-if-empty step and the
		// return to the accueil screen.
		super.onBackPressed();
		if(edt_comment.getText().toString().equals("")){
			deleteValueOfResponseComment();
		}
		goToRapportSureteAccueil();
	}
	
	private void findViewsById() {
		edt_comment = (EditText) findViewById(R.id.edt_comment);
		btnValid = (Button) findViewById(R.id.btnValid);
		tv_itpName = (TextView) findViewById(R.id.tv_itpName);
	}

	/**
	 * Saves the field text exactly as typed, concatenation turning the `Editable` into a String,
	 * then hides the keyboard and returns.
	 */
	public void valid(View v) {

		response.setValue(edt_comment.getText() + "");
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		goToRapportSureteAccueil();

	}

	private void goToRapportSureteAccueil() {

		Intent intent = new Intent(this, RpSureteAccueilActivity.class);

		FragmentFooterChronoPTI.setChronoService(intent);
		// Reads the id from the loaded response, so a response must have been loaded before any
		// exit path runs.
		intent.putExtra("response", response.getId());	
		intent.putExtra("POSITION", position);
		startActivity(intent);

		finish();

	}
	
	/**
	 * Re-reads the response by id and replaces the field, so the emptiness check is made on the
	 * stored value. The update is skipped when the stored value is already empty.
	 */
	public void deleteValueOfResponseComment(){
		_Response storedResponse = SQLiteDatabaseHandler.getInstance(this).getResponseById(this.response.getId());
		if(storedResponse != null){
			this.response = storedResponse;
			if(!this.response.getValue().equals("")){
				this.response.setValue("");
				SQLiteDatabaseHandler.getInstance(this).updateResponse(this.response);
			}
		}
	}

}
