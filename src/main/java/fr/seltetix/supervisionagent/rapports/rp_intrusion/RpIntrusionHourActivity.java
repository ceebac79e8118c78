/*
 * Lets the agent choose an hour for one intrusion report response. onCreate reads the response id,
 * list position and itp name from the intent, loads the response, and sets the TimePicker to
 * 24-hour mode. validHour writes the picked time into the response and returns to
 * RpIntrusionAccueilActivity with the response id and position. Going back instead erases any
 * value already stored for that response. The footer chrono state is read from the incoming intent
 * and put on every outgoing one.
 */
package fr.seltetix.supervisionagent.rapports.rp_intrusion;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.SupervisionData;

import java.util.Calendar;

public class RpIntrusionHourActivity extends MyActivity{
	/*itp*/
	private String itpName;
	/*response*/
	private int responseId, position;
	/**
	 * Loaded only when the "response" extra is above 0; goToRapporIntrusionAccueil and the save
	 * methods read its id.
	 */
	private _Response response;
	/*views*/
	private TextView tv_itpName;
	private TimePicker timepicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rp_intrusion_hour);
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
		timepicker.setIs24HourView(true);
		/*Data*/
		try
    	{
    		Intent intent = getIntent();

    		/*Intent data*/
    		responseId = intent.getExtras().getInt("response");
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
			if(!response.getValue().equals(""))
			{
			}
		}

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
            onBackPressed();
            return true;
        }
		Navigation.navigate(item, this);

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		
		// Back discards the hour: a non-empty stored value is cleared before returning to the
		// report home.
		if(response != null && !response.getValue().equals(""))
		{
			deleteValueOfResponseComment();
		}

		goToRapporIntrusionAccueil();
	}

	private void findViewsById() {
		Button button = (Button) findViewById(R.id.btnValid);
		tv_itpName = (TextView) findViewById(R.id.tv_itpName);
		timepicker = (TimePicker) findViewById(R.id.timepicker);
	}

	public void valid(View view) {
		// Writes the response as held in memory, without reading the picker.
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
		
		// Keeps the soft keyboard hidden while the screen is left.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		goToRapporIntrusionAccueil();
	}
	
	private void goToRapporIntrusionAccueil(){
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
		// Re-read from the database so the check sees the stored value rather than the copy loaded
		// in onCreate; nothing is written when that value is already empty.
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

	public void validHour(View view) {

		int hour, min;

		// TimePicker.getHour and getMinute exist from API 23; older versions use the deprecated
		// getCurrentHour and getCurrentMinute, which give the same values.
		if (Build.VERSION.SDK_INT < 23){
			hour = timepicker.getCurrentHour();
			min = timepicker.getCurrentMinute();
		} else {
			hour = timepicker.getHour();
			min = timepicker.getMinute();
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(hour);
		// Picking 14:05 sets HOUR_OF_DAY to 14 and MINUTE to 5; only the result formatted by
		// SupervisionData.dtHour is stored in the response.
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);
		long time = calendar.getTimeInMillis();
		response.setValue(SupervisionData.dtHour.format(time));
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response);
		if (Build.VERSION.SDK_INT < 23) {

		} else {

		}
		goToRapporIntrusionAccueil();

	}
}
