/*
 * Runs the vehicle reception report screen. On creation it finds or creates a shared reports
 * mission, whose id is kept in shared preferences, and reuses or creates an unvalidated type 202
 * event inside that mission. It then loads the tests of the first type 11 ITP into a list adapter,
 * and getTestsOfItp gives each of the first five tests one pending response. Photos go through
 * takePicture or takeNewPicture, then onActivityResult, which shows a preview, then validPicture,
 * which attaches the photo and restarts the screen. validRapport marks the event and the five
 * responses valid and ready to send; leaving with no data deletes the draft event and its
 * responses instead.
 */
package fr.seltetix.supervisionagent.rapports.rp_accueil_vehicule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.camera.CameraHandler;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.geolocalisation.FrameGpsHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.rapports.RapportsListActivity;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RpVehiculeAccueilActivity extends MyActivity {

	/**
	 * Holds this activity for CameraHandler in onActivityResult; onCreate declares a local of the
	 * same name that shadows it.
	 */
	private Context context = this;



	private LinearLayout view1;
	private LinearLayout view2;
	private CustomImageView img_valid_photo;
	private TextView tv_rapport_name;
	private TextView tv_rapport_name_view2;
	private Button btnValidRapport;

	// For rapport accueil véhicule
	public _Response response1_immat;
	public _Response response2_photo;
	public _Response response3_sex;
	public _Response response4_color;
	public _Response response5_comment;
	
	/**
	 * Each flag is set true by getTestsOfItp when its response already has a non-empty value (for
	 * the photo, at least one picture), and the photo flag is also set by validPicture;
	 * hasDatasEnCours ORs them to enable the validate button and to decide whether leaving deletes
	 * the draft.
	 */
	public boolean hasResp1_Immat;
	public boolean hasResp2_Photo;
	public boolean hasResp3_sex;
	public boolean hasResp4_color;
	public boolean hasResp5_comment;

	/**
	 * These two ids are read from the intent extras and only forwarded unchanged to the screens
	 * started by refreshActivity and goToSelectedTest.
	 */
	public int selectedSuggestionId_color;
	public int selectedSuggestionId_sex;

	/**
	 * The one decoded bitmap this screen holds; it is recycled before being replaced and whenever
	 * the activity leaves.
	 */
	private Bitmap bmp;
	/**
	 * Output file created before the camera is launched and handed back to CameraHandler when the
	 * result arrives.
	 */
	private File capturePicture;
	private _Picture picture;
	
	/**
	 * Ties the camera launch to the matching branch in onActivityResult; other request codes are
	 * ignored there.
	 */
	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
	public static final int MEDIA_TYPE_IMAGE = 1;

	
	
	
	///////////// Gestion du Test /////////////
	public _Test test1_immat;
	public _Test test2_photo;
	public _Test test3_sex;
	public _Test test4_color;
	public _Test test5_comment;
	/////////////////////////////////////////////////	

	private long startDate;
	/**
	 * Read from the "event" extra and only forwarded by refreshActivity; the event actually edited
	 * is found by the database lookup in onCreate.
	 */
	private int eventReportId;
	private _Event eventReport;
	private ArrayList<_Test> tests;
	private RpVehiculeAccueilAdapter adapter;
	private ListView lvRapportVehicule;
	private _ITP itp;



	/**
	 * List scroll position from the "POSITION" extra; getInt returns 0 when the key is absent, so
	 * the list then opens at the top.
	 */
	private int position;
	private ArrayList<Integer> testsPlanIdList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rp_vehicule_accueil);

		////////////////   TOOLBAR   //////////////
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
		tvToolbarTitle.setText(getTitle());
		this.loadNotifToolbar(toolbar);
		/////////////////////////////////////////////

		// Bouton retour
		LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
		lytRetour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// On link our XML components
		this.findViewsById();
		
		
		// On récupère l'event id de l'intent de la mission
		try {
			Intent i = this.getIntent();
			// All extras are read in one try: if getExtras() returns null the exception is
			// swallowed, every field keeps 0 and the chrono service is not retrieved.
			eventReportId = i.getExtras().getInt("event");
			selectedSuggestionId_color = i.getExtras().getInt("SUGGESTION_COLOR_ID");
			selectedSuggestionId_sex = i.getExtras().getInt("SUGGESTION_SEX_ID");
			position = i.getExtras().getInt("POSITION");

			// On récupère le service du chronomètre
			FragmentFooterChronoPTI.getChronoService(i);
		} catch (Exception e) {
		}

		/////////////////////////////////////////
		/**
		 * On vérifie s'il existe déjà une mission de Rapport.
		 * Si oui, on ajoute les events de type 202 dans cette mission
		 * Si non, on la crée, puis on ajoute les events
		 */

		Context context = this;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();

		String phoneDevice = pref.getString("phoneDevice", "");
		// A stored value of 0 means no reports mission exists yet; one mission id is shared by
		// every report the agent makes.
		Integer missionReportsId = pref.getInt("missionReportsId", 0);
		_Technician agent = SQLiteDatabaseHandler.getInstance(context).getAgent();
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy' à 'HH'h'mm");

		startDate = Utils.getCurrentTimeOfDevice();

		// With a stored id the existing mission is reused, and only its id matters for the event
		// lookup below.
		if(missionReportsId > 0){
			// Mission déjà crée !
			_Mission missionReports = SQLiteDatabaseHandler.getInstance(context).getMissionById(missionReportsId);

		} else {

			// Création de la Mission de Rapport
			_Mission missionReports = new _Mission();
			missionReports.setType(9);
			missionReports.setState(10);
			missionReports.setStart(startDate);
			// End is set to Long.MAX_VALUE so the mission has no finite end time.
			missionReports.setEnd(Long.MAX_VALUE);
			missionReports.setName("Rapports");
			missionReports.setDescription("Liste des Rapports "+
					"de " + agent.getFirstname() + " " + agent.getName() +
					" débuté le " + df.format(startDate));
			missionReports.setResponsable(agent);
			missionReports.setPhoneId(phoneDevice);
			missionReports.setCateg(20);
			missionReports.setIsToSend(1);
			SQLiteDatabaseHandler.getInstance(context).addMission(missionReports);
			// The id is read back from the object after addMission and saved to preferences, so
			// later openings reuse this mission instead of creating another.
			missionReportsId = missionReports.getId();
			// On enregistre le SharedPreference
			editor.putInt("missionReportsId", missionReportsId);
			// commit writes synchronously, so the id is stored before the event below refers to
			// it.
			editor.commit();
		}

		// Looks for events of type 202 with validity 0 in the mission; the first match is resumed
		// as the draft, so reopening the screen does not create a second unvalidated report.
		ArrayList<_Event> rapportList = SQLiteDatabaseHandler.getInstance(context).getEventsFromMissionByValidityByType(missionReportsId, 202, 0);

		if(rapportList.size() > 0){
			eventReport = rapportList.get(0);
		} else {
			// Création du Rapport
			this.eventReport = new _Event();

			_User user = ToolkitManager.getInstance().getUser();
			// The user reference is copied only when it is positive.
			if(user != null && user.getExternRef() > 0)
				this.eventReport.setUser(user.getExternRef());
			this.eventReport.setPerson(agent);
			this.eventReport.setTitle("Rapport");
			this.eventReport.setType(202);
			this.eventReport.setEnd(Long.MAX_VALUE);
			this.eventReport.setStart(startDate);
			this.eventReport.setTestsPlanId(testsPlanIdList);
			this.eventReport.setIsToSend(0);
			this.eventReport.setIsValid(0);
			// PARENT_ID defaults to 0 when the extra is absent.
			this.eventReport.setParentId(getIntent().getIntExtra("PARENT_ID", 0));
			this.eventReport.setMissionId(missionReportsId);
			this.eventReport.setDescription("Rapport de l'agent " + agent.getName() + " " + agent.getFirstname() + " le " + df.format(startDate));

			SQLiteDatabaseHandler.getInstance(context).addEvent(eventReport);
		}

		
		
		/////////////////////////
		// Bouton retour : retour à la liste des rapports
		lytRetour.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goToRapportListActivity();
			}
		});


		//////////////////
		//////////////////
		//////////////////

		// ITP of type 11 for the rapport accueil véhicule
		List<_ITP> itpsVeh = SQLiteDatabaseHandler.getInstance(context).getItpsByType(11);

		// get(0) throws on an empty list, and a null list throws too; both are caught, leaving itp
		// null so the no-report dialog is shown.
		try {
			itp = itpsVeh.get(0);

		} catch (Exception e) {
			// Nothing to do!

		}

		if(this.itp != null){
			
			tv_rapport_name.setText(this.itp.getName());
			
			/// Tests loading for adapter first
			this.tests = SQLiteDatabaseHandler.getInstance(this).getTestsByITP(this.itp.getId());
			
			// The adapter is built only when the ITP has tests, because getTestsOfItp reads five
			// fixed positions from it.
			if ((tests != null && this.tests.size() > 0)) {
				
				loadRapportAdapter();

			}
		} else {
			showMessageNoRapport();
		}
		
		// The flags are only set inside getTestsOfItp, so the button is enabled here only when a
		// resumed draft already holds data.
		if (hasDatasEnCours()) {
			activateBtnValid();
		}
		
	}
	
	
	
	/**
	 * The adapter must be set before getTestsOfItp runs, because that method reads its tests back
	 * from the adapter's items.
	 */
	public void loadRapportAdapter() {
		
		// Create adapter with tests and itp
		adapter = new RpVehiculeAccueilAdapter(this, tests, itp);

		// Set adapter to a list view
		lvRapportVehicule.setAdapter(adapter);

		// Positioning list view if an object "position" has been got
		
		lvRapportVehicule.setSelection(position);

		// Get test list
		getTestsOfItp();
		
	}
	
	
	/**
	 * Method to link our View components in XML to this Activity data type
	 */
	public void findViewsById() {
		lvRapportVehicule = (ListView) findViewById(R.id.lvRapportVehicule);
		img_valid_photo = (CustomImageView) findViewById(R.id.img_valid_photo);
		tv_rapport_name = (TextView) findViewById(R.id.tv_itpName);
		tv_rapport_name_view2 = (TextView) findViewById(R.id.tv_itpName_view2);
		
		view1 = (LinearLayout) findViewById(R.id.view1);
		view2 = (LinearLayout) findViewById(R.id.view2);
		
		btnValidRapport = (Button) findViewById(R.id.btnValidRapport);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// if the result is capturing Image
		if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
			// A cancelled capture changes nothing, so the first view stays visible.
			if (resultCode == RESULT_OK) {
				
				/////////////////////////////////////////////////
				///////// View 1 ////////////
				view1.setVisibility(LinearLayout.GONE);
				///////////////////////////////////////////
				///////// View 2 ////////////
				view2.setVisibility(LinearLayout.VISIBLE);
				
				if (itp != null)
					tv_rapport_name_view2.setText(itp.getName());
				/////////////////////////////////////////////////
				
				picture = CameraHandler.getInstance(context).onCameraResult(requestCode, resultCode, data, capturePicture);
				
				// The view is detached from the old bitmap before it is recycled, since drawing a
				// recycled bitmap fails.
				img_valid_photo.setImageBitmap(null);
				Utils.recycleBitmap(bmp);
				
				// getBitmap from picture
				bmp = Utils.getBitmap(picture, 200, 200);

				if(bmp != null){
					img_valid_photo.setVisibility(View.VISIBLE);
					img_valid_photo.setImageBitmap(bmp);
				}
			}
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		/**
		 * Method to initialize the toolbar menu navigation for more in toolbar
		 */
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		/**
		 * Method to manage the toolbar menu navigation on item selected
		 */
		int i = item.getItemId();
		// The home item acts as back; every other item is delegated to Navigation, and the
		// superclass result is still returned.
		if(i == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			Navigation.navigate(item, this);
		}
		return super.onOptionsItemSelected(item);
	}

	
	@Override
	 public void onBackPressed() {
		goToRapportListActivity();
	 }
	
	
	/**
     * Method to go to the listActivity from
     * report vehicule view
     */
	public void goToRapportListActivity() {
		// A draft with no data is deleted before leaving, so empty reports do not pile up in the
		// reports mission.
		if (!hasDatasEnCours()) {
			deleteEventAndResponseIfNoDataEnCours();
		}
		
		Intent in = new Intent(this, RapportsListActivity.class);
		// On sauve le service
		FragmentFooterChronoPTI.setChronoService(in);
		startActivity(in);
		finish();
		
		Utils.recycleBitmap(bmp);
	}
	
	
	/**
     * Method to manage a message for no Rapport datas
     */
	public void showMessageNoRapport() {// Creating the alert builder
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// Setting the dialog title
		alertDialogBuilder.setTitle("Pas de rapport");

		// Setting the dialog message
		alertDialogBuilder.setMessage("Aucun rapport de type accueil de véhicule n'est disponible");

		// Setting the neutral button of the dialog
		alertDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,int which) {
				// OK only finishes this activity; it does not go through goToRapportListActivity,
				// so the draft event is not deleted on this path.
				finish();
			}
		});
		
		AlertDialog alertDialog = alertDialogBuilder.create();

		// Showing the dialog
		alertDialog.show();
	}
	
	
	/**
	 * Keeps the test's first response as the draft when it is unvalidated and unsent; otherwise it
	 * replaces the test's whole response list with a single new empty response linked to this
	 * event. For example, a test whose only response was validated in an earlier report gets a
	 * fresh one, so the earlier answer is not overwritten.
	 */
	public void getTestAndResponse(_Test test, boolean hasResp) {
		
		// A new empty response is created when there is none yet or the last one is already valid or sent
		if ((test.getResponses().size() == 0) || //
				(test.getResponses().get(0).getIsValid() == 1) || // 
				(test.getResponses().get(0).getExternRef() > 0)) {
			
			ArrayList<_Response> responses1 = new ArrayList<_Response>();
			test.setResponses(responses1);
			_Response response = new _Response();
			response.setEventId(eventReport.getId());
			response.setTestId(test.getId());
			response.setTestExternRef(test.getExternRef());
			response.setTest(test);
			response.setValue("");
			response.setItpId(test.getItpId());
			response.setIsValid(0);
			response.setIsToSend(0);
			response.setExternRef(0);
			response.setCreatedate(startDate);
			responses1.add(response);
			
			// This is the same object as response, now the only element of the test's list.
			_Response newResponse = test.getResponses().get(0);
			
			//////////////////
			// Response
			SQLiteDatabaseHandler.getInstance(this).addResponse(newResponse);
			// updateTest persists the test with its replaced response list after the response row
			// itself is added.
			SQLiteDatabaseHandler.getInstance(this).updateTest(test);
			
		}
	}
	
	
	/**
	 * Items 0 to 4 of the adapter must be the registration, photo, sex, colour and comment tests
	 * in that order, so the ITP needs at least five tests. getTestAndResponse runs first so that
	 * get(0) below always finds a response.
	 */
	public void getTestsOfItp() {
		
		// Tests
		test1_immat = (_Test) adapter.getItem(0);
		test2_photo = (_Test) adapter.getItem(1);
		test3_sex = (_Test) adapter.getItem(2);
		test4_color = (_Test) adapter.getItem(3);
		test5_comment = (_Test) adapter.getItem(4);
		
		// Get Responses
		getTestAndResponse(test1_immat, hasResp1_Immat);
		getTestAndResponse(test2_photo, hasResp2_Photo);
		getTestAndResponse(test3_sex, hasResp3_sex);
		getTestAndResponse(test4_color, hasResp4_color);
		getTestAndResponse(test5_comment, hasResp5_comment);
		
		
		response1_immat = test1_immat.getResponses().get(0);
		response2_photo = test2_photo.getResponses().get(0);
		response3_sex = test3_sex.getResponses().get(0);
		response4_color = test4_color.getResponses().get(0);
		response5_comment = test5_comment.getResponses().get(0);
		
		// For response with value
		if (!response1_immat.getValue().equals("")) {
			hasResp1_Immat = true;
		}
		
		// For Pictures test
		if (response2_photo.getPictures().size() > 0) {
			hasResp2_Photo = true;
		}
		
		// For response with value
		if (!response3_sex.getValue().equals("")) {
			hasResp3_sex = true;
		}

		// For response with value
		if (!response4_color.getValue().equals("")) {
			hasResp4_color = true;
		}
		
		// For response with value
		if (!response5_comment.getValue().equals("")) {
			hasResp5_comment = true;
		}
			
		
	}
	
	
	/**
	 * Uses one timestamp as the event end and as every response's creation date, so all six
	 * records share the same time.
	 */
	public void validRapport(View view) {
		long timeStamp = Utils.getCurrentTimeOfDevice();
		eventReport.setTitle("RAPPORT ACCUEIL DE VÉHICULE");
		eventReport.setDescription("RAPPORT ACCUEIL DE VÉHICULE");
		eventReport.setIsValid(1);
		eventReport.setIsToSend(1);
		eventReport.setEnd(timeStamp);
		
		SQLiteDatabaseHandler.getInstance(this).updateEvent(eventReport);
		
		response1_immat.setIsValid(1);
		response2_photo.setIsValid(1);
		response3_sex.setIsValid(1);
		response4_color.setIsValid(1);
		response5_comment.setIsValid(1);
		
		response1_immat.setIsToSend(1);
		response2_photo.setIsToSend(1);
		response3_sex.setIsToSend(1);
		response4_color.setIsToSend(1);
		response5_comment.setIsToSend(1);
		
		response1_immat.setCreatedate(timeStamp);
		response2_photo.setCreatedate(timeStamp);
		response3_sex.setCreatedate(timeStamp);
		response4_color.setCreatedate(timeStamp);
		response5_comment.setCreatedate(timeStamp);
		
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response1_immat);
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response2_photo);
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response3_sex);
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response4_color);
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response5_comment);
		
		// Save FrameGps
		FrameGpsHandler.addNewFrameGps(this, 101);
		
		// The event and responses are already updated above when this navigates away.
		goToRapportListActivity();

	}
	
	
	/**
	 * Uses the picture built by the last onActivityResult. The in-memory list and the response are
	 * updated first; the picture's response id is then set before addPicture inserts it.
	 */
	public void validPicture(View view) {

		response2_photo = test2_photo.getResponses().get(0);
		// Add the picture to the response
		response2_photo.getPictures().add(picture);
		// Response updating
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response2_photo);
		
		picture.setResponsePix(response2_photo.getId());
		picture.setIsToSend(1);
		// Add the picture to sqlite database
		SQLiteDatabaseHandler.getInstance(this).addPicture(picture);
		
		// The flag is also set before the restart, although the restarted screen recomputes it
		// from the stored pictures.
		hasResp2_Photo = true;
		
		// Restarting reloads the tests from the database, so the new picture appears in the list.
		refreshActivity();
	}
	
	
	/**
	 * POSITION is not forwarded, so the restarted list opens at position 0.
	 */
	public void refreshActivity() {
		Intent Activity = new Intent(this, RpVehiculeAccueilActivity.class);
		Activity.putExtra("event", eventReportId);
		Activity.putExtra("SUGGESTION_COLOR_ID", selectedSuggestionId_color);
		Activity.putExtra("SUGGESTION_SEX_ID", selectedSuggestionId_sex);
		FragmentFooterChronoPTI.setChronoService(Activity);
		startActivityForResult(Activity, 0);
		finish();
	}
	
	
	public void takePicture() {
		// Same steps as takeNewPicture, but without the View parameter.
		Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		CameraHandler cameraHandler = CameraHandler.getInstance(this);
		capturePicture = cameraHandler.getOutputMediaFile(MEDIA_TYPE_IMAGE);
		// The authority string must match a FileProvider declared in the app manifest, or
		// getUriForFile throws.
		Uri imgUri= FileProvider.getUriForFile(this, "fr.seltetix.supervisionagent.provider", capturePicture);
		intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);

		startActivityForResult(intentCamera, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
		
	}
	
	
	/**
	 * Takes a View parameter, the signature Android needs for an onClick handler named in a
	 * layout; it launches the camera with the same request code as takePicture.
	 */
	public void takeNewPicture(View view) {
		Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		CameraHandler cameraHandler = CameraHandler.getInstance(this);
		capturePicture = cameraHandler.getOutputMediaFile(MEDIA_TYPE_IMAGE);
		Uri imgUri= FileProvider.getUriForFile(this, "fr.seltetix.supervisionagent.provider", capturePicture);
		intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);

		startActivityForResult(intentCamera, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
		
	}

	public void goToSelectedTest(Class className, _Test selectedTest, _Response selectedResponse, int position) {
		// Opens the editor for one test, passing the ids of the test, event and response, plus the
		// list position, so that screen can send POSITION back here.
		Intent desire = new Intent(this, className);
		
		// On sauve le service
		FragmentFooterChronoPTI.setChronoService(desire);
		desire.putExtra("test", selectedTest.getId());
		desire.putExtra("event", eventReport.getId());

		desire.putExtra("response", selectedResponse.getId());
		desire.putExtra("SUGGESTION_COLOR_ID", selectedSuggestionId_color);
		desire.putExtra("SUGGESTION_SEX_ID", selectedSuggestionId_sex);

		desire.putExtra("POSITION", position);
		// itp must be non-null here, which holds whenever the adapter was loaded.
		desire.putExtra("itp", itp.getName());


		startActivity(desire);
		finish();
		
		// The bitmap is recycled after finish, because this screen no longer shows it.
		Utils.recycleBitmap(bmp);
	}
	

	/**
	 * Reads the photo response's pictures from the database and shows the first as a 75 by 75
	 * thumbnail in the given view; with no pictures the view is left unchanged.
	 */
	public void showPhoto(CustomImageView imgTest) {
		
		ArrayList<_Picture> picturesList = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(response2_photo.getId());

		for(int i=0; i<picturesList.size(); i++) {
		}
		if (picturesList.size() > 0) {
			bmp = Utils.getBitmap(picturesList.get(0), 75, 75);

			if(bmp != null){
				imgTest.setVisibility(View.VISIBLE);
				imgTest.setImageBitmap(bmp);
			}
		}
	}
	
	
	/**
	 * @return true if at least one of the report's responses has data
	 */
	public boolean hasDatasEnCours() {
		// Checks only the in-memory flags, not the database.
		return hasResp1_Immat || hasResp2_Photo || 
				hasResp3_sex || hasResp4_color || hasResp5_comment;
	}
	
	
	/**
	 * Deletes the draft event and its five responses, using the objects set by onCreate and
	 * getTestsOfItp.
	 */
	public void deleteEventAndResponseIfNoDataEnCours() {
		SQLiteDatabaseHandler.getInstance(this).deleteEvent(eventReport);
		SQLiteDatabaseHandler.getInstance(this).deleteResponse(response1_immat);
		SQLiteDatabaseHandler.getInstance(this).deleteResponse(response2_photo);
		SQLiteDatabaseHandler.getInstance(this).deleteResponse(response3_sex);
		SQLiteDatabaseHandler.getInstance(this).deleteResponse(response4_color);
		SQLiteDatabaseHandler.getInstance(this).deleteResponse(response5_comment);
	}
	
	
	public void activateBtnValid() {
		// Enables the button and gives it the green style; nothing in this class disables it
		// again.
		btnValidRapport.setBackgroundResource(R.drawable.style_btn_greendark);
		btnValidRapport.setEnabled(true);
	}
	
	
}
