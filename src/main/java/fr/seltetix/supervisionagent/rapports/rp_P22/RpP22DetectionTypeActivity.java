/*
 * Lets the user pick the detection type of a P22 report from the suggestions of one test. onCreate
 * reads the test id, the itp name and the selected suggestion id from the launching intent. It
 * then loads the test and hands its suggestions to RpP22DetectionTypeAdapter, which highlights the
 * selected row and calls back into selectSuggestion and deleteValueOfResponseDetectionType on
 * clicks. A choice is stored in the test's first response, and the selected suggestion id is sent
 * back to the P22 home screen by goToRapportAccueil.
 */
package fr.seltetix.supervisionagent.rapports.rp_P22;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;

import java.util.ArrayList;

public class RpP22DetectionTypeActivity extends MyActivity{
	
	RpP22DetectionTypeAdapter adapter;
	private _Test testDetectionType;
	private int testDetectionTypeId;
	private _Response responseDetectionType;
	/**
	 * Read by the adapter to highlight its row, updated by selectSuggestion, and returned to the
	 * home screen under "suggestion". It is 0 when the extra is absent.
	 */
	public int selectedSuggestionId;
	public ListView lv;
	public Button btnValidComment;
	private TextView tv_itpName;
	private String itpName;
	ArrayList<_Suggestion> suggestionList;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rp_p22_detection_type);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		((TextView) toolbar.findViewById(R.id.tvToolbarTitle)).setText(getTitle());
		loadNotifToolbar(toolbar);

		LinearLayout retour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
		retour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToRapportAccueil();
			}
		});
		
		findViewsById();
		
		// listener sur le layout détection type pour faire disparaitre le clavier software au clic sur autre chose
		LinearLayout lyt_rapport_detection_type = (LinearLayout ) findViewById(R.id.lytRapportDetectionType);
		// Touching the background hides the soft keyboard when a view has focus; returning true
		// consumes the touch.
		lyt_rapport_detection_type.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) RpP22DetectionTypeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				View focusedView = RpP22DetectionTypeActivity.this.getCurrentFocus();
				if (focusedView != null) {
					imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
				}
				return true;
			}
		});

		// An intent without extras makes getExtras return null. The exception is swallowed,
		// leaving the test id 0, itpName null and selectedSuggestionId 0.
		try {
			Intent prevIntent = getIntent();
			testDetectionTypeId = prevIntent.getExtras().getInt("test");

			itpName = prevIntent.getExtras().getString("itp");
			selectedSuggestionId = prevIntent.getExtras().getInt("suggestion");

			FragmentFooterChronoPTI.getChronoService(prevIntent);
			FragmentManager fmFooter = getSupportFragmentManager();
			FragmentFooterChronoPTI fragFooter = (FragmentFooterChronoPTI) fmFooter.findFragmentById(R.id.footerFragment);
		} catch (Exception e) {
		}

		tv_itpName.setText(itpName);
		
		//test detection type
		SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
		// The test must exist, because getSuggestions is called on the result without a null
		// check.
		testDetectionType = db.getTestById(testDetectionTypeId);

		//suggestion list
		suggestionList = testDetectionType.getSuggestions();

		//list view
		adapter = new RpP22DetectionTypeAdapter(this, suggestionList);
		lv.setAdapter(adapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			goToRapportAccueil();
			return true;
		}else{
			Navigation.navigate(item, this);
		} 

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Forwards the chrono service and the selected suggestion id to the P22 home screen, then
	 * finishes so this screen leaves the back stack.
	 */
	public void goToRapportAccueil(){
      Intent i = new Intent(this, RpP22AccueilActivity.class);
      FragmentFooterChronoPTI.setChronoService(i);
      //selected suggestion id
      i.putExtra("suggestion", selectedSuggestionId);
      startActivity(i);
      this.finish();
	}
	
	private void findViewsById() {
		lv = (ListView) findViewById(R.id.list_view);
		btnValidComment = (Button) findViewById(R.id.btnValidComment);
		tv_itpName = (TextView) findViewById(R.id.tv_itpName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	/**
	 * Reloads the response by id from the database and writes an empty value only if it is not
	 * already empty. responseDetectionType must be set first, which the adapter does by calling
	 * selectSuggestion(null, "") just before.
	 */
	public void deleteValueOfResponseDetectionType(){
		SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
		responseDetectionType = db.getResponseById(responseDetectionType.getId());

		if(responseDetectionType != null && !responseDetectionType.getValue().equals("")) {
			responseDetectionType.setValue("");
			db.updateResponse(responseDetectionType);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_deconnexion, menu);
		return true;
	}
	
	/**
	 * Writes the chosen name into the test's first response. With a non-null suggestion, the
	 * change is saved and selectedSuggestionId becomes its id. With null, the empty value is set
	 * in memory only, and deleteValueOfResponseDetectionType stores it.
	 */
	public void selectSuggestion(_Suggestion suggestion, String suggestionName) {

		this.responseDetectionType = testDetectionType.getResponses().get(0);

		responseDetectionType.setValue(suggestionName);

		if(suggestion != null){
			SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
			db.updateResponse(responseDetectionType);

			selectedSuggestionId = suggestion.getId();
		} else {
			selectedSuggestionId = 0;
		}
	}
}
