/*
 * Shows the recap list of maintenance reports for the mission whose id is stored in the default
 * shared preferences. onCreate loads that mission's type 209 events with validity 0. If there are
 * any, it opens RpMaintenanceAccueilActivity. Otherwise it loads the validity 1 events, and if
 * there are none it opens that screen as well. It then takes the first ITP of type 23 to name the
 * report and binds the events to the list, or shows a dialog when no such ITP exists. Both
 * navigation methods put the chrono service into the outgoing intent and finish this activity.
 */
package fr.seltetix.supervisionagent.rapports.rp_maintenance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.rapports.RapportsListActivity;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.Photo_Recup_Bitmap;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RpMaintenanceRecapRapportsActivity extends MyActivity {

	private String tagMonitor = "RpMaintenanceRecapRapp";
	
	private _Mission missionReports;
	
	private int missionFreeRoundsId;
	private ArrayList<_Event> eventsMaintenance;
	
	private ListView lvRecapRapports;
	private TextView tv_rapport_name;
	private Button btnAddNewRapport;

	public DateFormat dtHour  = new SimpleDateFormat("HH':'mm");
	public ArrayList<_Response> responsesOfRapport;
	public _Response response1_Object;
	public _Response response2_Photo;
	public _Response response3_Comment;
	
	protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_rp_maintenance_recap_rapports);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		TextView nom = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
		nom.setText(getTitle());
		loadNotifToolbar(toolbar);
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
		
        findViewsById();
		
        // Click on return
		lytRetour.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goToRapportListActivity();
				
			}
		});
		
        // Click on add new report
        btnAddNewRapport.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
		    	  goToRpMaintenanceAccueil();
		      }
		});
        
        // Get footer
		try {
			FragmentFooterChronoPTI.getChronoService(getIntent());
			FragmentManager fm = getSupportFragmentManager();
			FragmentFooterChronoPTI footerFragment = (FragmentFooterChronoPTI) fm.findFragmentById(R.id.footerFragment);
			
		} catch (Exception e) {}

        // Get the mission of the reports
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to 0 when no mission id has been stored.
        int missionReportsId = sharedPref.getInt("missionReportsId", 0);
		
		// Maintenance events (type 209) with validity 0
		eventsMaintenance = SQLiteDatabaseHandler.getInstance(this)
				.getEventsFromMissionByValidityByType(missionReportsId, 209, 0);
        
        // Pending (validity 0) events take priority: the user is sent straight to the maintenance
        // home screen. finish() does not end onCreate, so the ITP lookup below still runs.
        if (eventsMaintenance.size() > 0) {
			goToRpMaintenanceAccueil();
		} else {
			// Otherwise look at the maintenance events with validity 1
			eventsMaintenance = SQLiteDatabaseHandler.getInstance(this)
					.getEventsFromMissionByValidityByType(missionReportsId, 209, 1);
			
			if(eventsMaintenance.size() > 0) {
				// Each event with responses overwrites the three response fields, so after the
				// loop they hold the responses of the last such event in the list.
				for(_Event evt : eventsMaintenance) {
					responsesOfRapport = SQLiteDatabaseHandler.getInstance(this).getResponsesByEventId(evt.getId());
					if (responsesOfRapport != null && responsesOfRapport.size() > 0) {
						// Reads indexes 0, 1 and 2, so any non-empty response list must hold at
						// least three entries.
						response1_Object = responsesOfRapport.get(0);
						response2_Photo  = responsesOfRapport.get(1);
						response3_Comment= responsesOfRapport.get(2);
					}
				}
			} else {
				goToRpMaintenanceAccueil();
			}
		}
        
        //Get Value in database
		_ITP itp;
		ArrayList<_ITP> itps;

		
		// Only the first ITP of type 23 is used, and its name becomes the report title.
		itps = new ArrayList<_ITP>(SQLiteDatabaseHandler.getInstance(this).getItpsByType(23));
		
		// An empty result gives null, which leads to the no-report dialog instead of the list.
		itp = itps.size() > 0 ? itps.get(0) : null;
		
		if (itp != null) {
			tv_rapport_name.setText(itp.getName());
			loadRapportAdapter();
		} else {
			showMessageNoRapport();
		}
    	    	
	}

	public void loadRapportAdapter()
	{ 
		// The adapter keeps a reference to eventsMaintenance, which holds whichever of the two
		// event lists onCreate loaded last.
		RpMaintenanceRecapRapportsAdapter wda = new RpMaintenanceRecapRapportsAdapter(this, eventsMaintenance);
		
	  	// We set up the adapter to the listview.
	  	// This is the link between the data in databases and the listview.
		lvRecapRapports.setAdapter(wda);
		
		
	}
	
	public void findViewsById() {
		
		lvRecapRapports = (ListView) findViewById(R.id.lvRecapRapports);
		CustomImageView img_valid_photo = (CustomImageView) findViewById(R.id.img_valid_photo);
		tv_rapport_name = (TextView) findViewById(R.id.tv_itpName);
		btnAddNewRapport = (Button) findViewById(R.id.btnAddNewRapport);
	}
	
	/**
	 * Go back to the rapport list activity.
	 */
	public void goToRapportListActivity() {
		// The chrono service is passed through the intent so the footer timer carries over.
		// Calling finish keeps this screen off the back stack.
		Intent intent1 = new Intent(this, RapportsListActivity.class);
		FragmentFooterChronoPTI.setChronoService(intent1);
		startActivity(intent1);
		finish();
	}
	/**
	 * Show a message to tell the user that no maintenance report is available.
	 */
	public void showMessageNoRapport() {
		
        AlertDialog.Builder builder = new AlertDialog.Builder(this); 
        builder.setTitle("Pas de rapport"); 
        builder.setMessage("Aucun rapport de type maintenance n'est disponible"); 
        
        // Only the OK button closes the activity. The dialog offers no other way out.
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {   
            public void onClick(DialogInterface dialog, int whichButton) { 
            	finish();
            } 
        });
        
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
	}
	

	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item returns to the report list. Every other item is handed to
		// Navigation.navigate and then to the superclass.
		switch (item.getItemId()) {
	        case android.R.id.home:
	        	goToRapportListActivity();
	        	return true;
	        default:
	        	break;
		}
		Navigation.navigate(item, this);
		return super.onOptionsItemSelected(item);
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

	public void onBackPressed() {
		// The superclass finishes the activity, and the report list is then started explicitly as
		// the back destination.
		super.onBackPressed();
		goToRapportListActivity();
	}
	
	
	/**
	 * Only the first picture of the response is shown. If none exists, or the final decode returns
	 * null, the view is left unchanged.
	 */
	public void showPhoto(CustomImageView img_valid_photo, int reponseId) {
		
		ArrayList<_Picture> alPhotoPath;
		alPhotoPath = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(reponseId);
		
		for (int i = 0 ; i < alPhotoPath.size() ; i++) {
		}
		
		Bitmap bmp = null;
		Bitmap resized;
		
	    
		if (alPhotoPath.size() > 0) {
			
			_Picture picture = alPhotoPath.get(0);
			
			bmp = Photo_Recup_Bitmap.decodeSampledBitmapFromUri(picture.getPath());
			
			if (bmp != null) { bmp.recycle(); }
			
			BitmapFactory.Options options = new BitmapFactory.Options();
	        // Decodes at one eighth of each side: a 4000x3000 photo loads as about 500x375 before
	        // it is scaled to 50x50, and that scaling does not keep the aspect ratio.
	        options.inSampleSize = 8;
	        
			bmp = BitmapFactory.decodeFile(picture.getPath(), options);
			if (bmp == null) { return; }
			resized = Bitmap.createScaledBitmap(bmp, 50, 50, true);

			// Rotate the thumbnail according to the EXIF orientation of the picture.
			bmp = Photo_Recup_Bitmap.rotateBitmap(resized, Photo_Recup_Bitmap.getExifOrientation(picture.getPath()));
			
			// The image view is made visible only once a thumbnail is ready.
			img_valid_photo.setVisibility(View.VISIBLE); 
			img_valid_photo.setImageBitmap(bmp);      
		}
	    
	}

	public void goToRpMaintenanceAccueil() {
		Intent intent1 = new Intent(this, RpMaintenanceAccueilActivity.class);
		// Like the return to the list, it carries the chrono service in the intent and finishes
		// this activity after starting the next one.
		FragmentFooterChronoPTI.setChronoService(intent1);
		startActivityForResult(intent1, 0);
		finish();
	}

}
