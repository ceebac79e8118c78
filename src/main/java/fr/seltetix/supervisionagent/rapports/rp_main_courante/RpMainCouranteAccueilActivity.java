/*
 * Runs the "main courante" report screen. onCreate loads the reports mission, or creates one and
 * stores its id in shared preferences, then reuses the first unvalidated event of type 201 in that
 * mission or creates one. It then loads the first ITP of type 10 and its tests, and builds the
 * list through loadRapportAdapter, which calls getTestsOfItp to give the first three tests an open
 * response and set the hasResp flags. A photo goes through takePicture, onActivityResult and
 * validPicture, which reloads the screen. validRapport marks the event and the three responses
 * valid and to send; leaving with no data entered deletes them instead.
 */
package fr.seltetix.supervisionagent.rapports.rp_main_courante;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RpMainCouranteAccueilActivity extends MyActivity {

	
	/**
	 * Request code used by takePicture and takeNewPicture; onActivityResult handles only results
	 * that carry it.
	 */
	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
	public static final int MEDIA_TYPE_IMAGE = 1;
	
	private Context context = this;
	/**
	 * Current thumbnail bitmap, recycled before leaving the screen or before it is replaced.
	 */
	private Bitmap bmp;
	

	private ListView lv;

	private LinearLayout view1;
	private LinearLayout view2;
	private TextView tv_itpName;
	private TextView tv_itpName_view2;
	private Button btnValidRapport;
	private CustomImageView img_valid_photo;
	
	private RpMainCouranteAccueilAdapter adapter;
	
	private _ITP itp;
	private ArrayList<_Test> tests;
	
	/**
	 * These flags are set by getTestsOfItp from the stored responses and by validPicture. The
	 * adapter reads them to show existing answers, and hasDatasEnCours reads them to choose
	 * between keeping and deleting the event.
	 */
	public boolean hasResp1_object;
	public boolean hasResp2_photo;
	public boolean hasResp3_comment;
	
	/**
	 * Each field holds the first response of the matching test, assigned in getTestsOfItp. They
	 * stay null when the ITP has no tests.
	 */
	public _Response response1_object;
	public _Response response2_photo;
	public _Response response3_comment;

	/**
	 * Report event, either resumed from the database or created in onCreate. The responses and the
	 * validation both write into it.
	 */
	private _Event eventReport;
	/**
	 * Read from the "event" extra and passed on by refreshActivity; the event itself is found by
	 * mission and type, not by this id.
	 */
	private int eventReportId;
	private _Picture picture;
	private int eventParentId;
	private ArrayList<Integer> testsPlanIdList;

	/**
	 * Device time when the screen opened. It is used as the start of a new mission or event and as
	 * the create date of new responses.
	 */
	private long startDate;
	
	/**
	 * Filled from adapter positions 0, 1 and 2, which fix each test's role as object, photo and
	 * comment.
	 */
	public _Test test1_object;
	public _Test test2_photo;
	public _Test test3_comment;




	/**
	 * File the camera app writes into. The same file is handed to CameraHandler in
	 * onActivityResult.
	 */
	private File capturePicture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_rp_maincour_accueil);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		TextView tvTitle = (TextView)toolbar.findViewById(R.id.tvToolbarTitle);
		tvTitle.setText(getTitle());
		loadNotifToolbar(toolbar);

		LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
		TextView tvRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);

		lytRetour.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		findViewsById();

		// A missing extra makes getInt return 0. If there are no extras at all, the exception is
		// swallowed and both ids stay 0, so no parent is set.
		try {

			Intent intent = getIntent();

			eventReportId = intent.getExtras().getInt("event");
			eventParentId = intent.getExtras().getInt("PARENT_ID");
			int position = intent.getExtras().getInt("POSITION");

			FragmentFooterChronoPTI.getChronoService(intent);

			FragmentFooterChronoPTI footer = (FragmentFooterChronoPTI) getSupportFragmentManager().findFragmentById(
					R.id.footerFragment);

		} catch (Exception e) {

		}

		// ############################################ MISSION
		// ############################################

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Stored as the phone id of a new mission, and is "" when the preference is absent.
		String imei = prefs.getString("phoneDevice", "");
		// 0 means no reports mission has been created yet on this device.
		int missionId = prefs.getInt("missionReportsId", 0);
		_Technician agent = SQLiteDatabaseHandler.getInstance(this).getAgent();
		
		// Gives the day/month/year, then the hour, a literal 'h' and the minutes, for the
		// description texts.
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy à HH'h'mm");
		startDate = Utils.getCurrentTimeOfDevice();


		_Mission mission = null;

		// on cree une mission si aucune n'existe encore

		if (missionId > 0) {
			mission = SQLiteDatabaseHandler.getInstance(this).getMissionById(missionId);
		} else {

			// New mission has no end: Long.MAX_VALUE stays as its end.
			mission = new _Mission();
			mission.setType(9);
			mission.setState(10);
			mission.setStart(startDate);
			mission.setEnd(Long.MAX_VALUE);
			mission.setName("Rapports");
			mission.setDescription("Liste des Rapports de " + agent.getFirstname() + " " + agent.getName()
					+ " débuté le " + df.format(startDate));

			mission.setResponsable(agent);
			mission.setPhoneId(imei);
			mission.setCateg(20);
			mission.setIsToSend(1);

			SQLiteDatabaseHandler.getInstance(this).addMission(mission);

			// The id read back after addMission is stored below, so later visits load this mission
			// instead of creating another one.
			missionId = mission.getId();

			// On memorise la mission creee
			SharedPreferences.Editor ed = prefs.edit();
			ed.putInt("missionReportsId", missionId);
			// commit writes synchronously, so the id is saved before any event is attached to the
			// mission.
			ed.commit();

		}

		// Looks for events of type 201 with validity 0, so an unfinished report is resumed; only
		// the first one is used.
		ArrayList<_Event> eventsReport = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(
				missionId, 201, 0);

		if (eventsReport.size() > 0) {

			eventReport = eventsReport.get(0);

		} else {

			// The new event is created with isValid 0, so the query above finds it on the next
			// visit. isToSend stays 0 until validRapport.
			eventReport = new _Event();
			_User user = ToolkitManager.getInstance().getUser();
			if (user != null) {
				if (user.getExternRef() > 0)
					eventReport.setUser(user.getExternRef());
			}
			eventReport.setPerson(agent);
			eventReport.setTitle("Rapport Main Courante");
			eventReport.setType(201);
			eventReport.setEnd(Long.MAX_VALUE);
			eventReport.setStart(startDate);
			eventReport.setTestsPlanId(testsPlanIdList);
			eventReport.setIsToSend(0);
			eventReport.setIsValid(0);
			eventReport.setMissionId(missionId);

			eventReport.setDescription("Rapport de l'agent " + agent.getName() + " " + agent.getFirstname() + " le "
					+ df.format(startDate));

			// On le rattache au parent, s'il est defini
			if (eventParentId > 0)
				eventReport.setParentId(eventParentId);

			// Saved at once so the new responses can reference its id through eventReport.getId().
			SQLiteDatabaseHandler.getInstance(this).addEvent(eventReport);

		}

		
		// Replaces the listener set earlier; both end in goToRapportListActivity because
		// onBackPressed is overridden.
		lytRetour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				goToRapportListActivity();
			}
		});
		// ############################################################################
		// ############################ LOAD ITP RAPPORT
		// ############################################################################
		
		List<_ITP> itpsRap = SQLiteDatabaseHandler.getInstance(this).getItpsByType(10);

		// An empty list throws here, which leaves itp null and leads to the no-report dialog.
		try {
			itp = itpsRap.get(0);
		} catch (Exception e) {
		}

		if (itp != null) {
			tv_itpName.setText(itp.getName());
			tests = SQLiteDatabaseHandler.getInstance(this).getTestsByITP(itp.getId());

			// With no tests the adapter and the responses are never created, so every hasResp flag
			// stays false.
			if (tests != null) {
				if (tests.size() > 0) {
					
					loadRapportAdapter();
				}
			}
		} else {
	
			showMessageNoRapport();
		}
		
		// Si l'utilisateur avait rempli au moins une donnée
		if(hasDatasEnCours()){
			activateBtnValid();
		}
		

		// ############################################ FIN ITP
		// ############################################
	
	}	
		
		
	public void loadRapportAdapter(){
		adapter = new RpMainCouranteAccueilAdapter(RpMainCouranteAccueilActivity.this, tests, itp);
		lv.setAdapter(adapter);
		
	
		// Runs after setAdapter because getTestsOfItp reads the tests back from the adapter by
		// position.
		getTestsOfItp();
	}
	

	public void findViewsById() {
		lv = (ListView) findViewById(R.id.lvMainCourante);
		img_valid_photo = (CustomImageView) findViewById(R.id.img_valid_photo);
		
		tv_itpName = (TextView) findViewById(R.id.tv_itpName);
		tv_itpName_view2 = (TextView) findViewById(R.id.tv_itpName_view2);
		
		view1 = (LinearLayout) findViewById(R.id.view1);
		view2 = (LinearLayout) findViewById(R.id.view2);
		btnValidRapport = (Button) findViewById(R.id.btnValidRapport);
	}
	
	

	// #################################################### TAKE PICTURE
	// ####################################################

	public void takePicture() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		capturePicture = CameraHandler.getInstance(this).getOutputMediaFile(MEDIA_TYPE_IMAGE);
		// The URI comes from the FileProvider authority, so the camera app can write into the
		// app's file.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "fr.seltetix.supervisionagent.provider", capturePicture));
		startActivityForResult(cameraIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
		
		// Permet de liberer le bitmap
		Utils.recycleBitmap(bmp);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// if the result is capturing Image
		if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
			// A cancelled capture leaves the screen as it was.
			if (resultCode == RESULT_OK) {
				
				
				// Switches to the confirmation view, where validPicture or takeNewPicture is
				// chosen.
				view1.setVisibility(View.GONE);
				view2.setVisibility(View.VISIBLE);
				
				if(itp != null)
					tv_itpName_view2.setText(itp.getName());
				
				
				picture = CameraHandler.getInstance(context).onCameraResult(requestCode, resultCode, data, capturePicture);
				
				// The old bitmap is kept until the new one is displayed, then recycled only if it
				// is a different object.
				Bitmap oldBmp = bmp;
				bmp = Utils.getBitmap(picture,200,200);
				
				if (bmp != null) {
					img_valid_photo.setVisibility(View.VISIBLE);
					img_valid_photo.setImageBitmap(bmp);
					// Permet de liberer l'ancien bitmap
					if (oldBmp != bmp)
						Utils.recycleBitmap(oldBmp);
				}

			}
			
		}
	}
	

	// ####################################################################################################
	// ACTIONS
	// ####################################################################################################
	
	public void goToRapportListActivity(){
		
		// Si l'utilisateur n'avait pas rempli de données, on supprime l'event et les response associées
		if(!hasDatasEnCours()){
			// Nothing was entered, so the event and the three empty responses are removed before
			// leaving.
			deleteEventAndResponseIfNoDataEnCours();
		}
		
		Intent intent = new Intent(RpMainCouranteAccueilActivity.this, RapportsListActivity.class);
		FragmentFooterChronoPTI.setChronoService(intent);
		startActivity(intent);
		finish();
		// Permet de liberer le bitmap
		Utils.recycleBitmap(bmp);
	}

	
	
	
	public void showMessageNoRapport() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RpMainCouranteAccueilActivity.this);
		dialogBuilder.setTitle("Pas de rapport");
		dialogBuilder.setMessage("Aucun rapport de type main courante n'est disponible");
		dialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// With no report ITP, the screen closes as soon as the dialog is dismissed.
				finish();
			}
		});

		dialogBuilder.create().show();
	}
	
	
	// ################## FONCTION QUI CREE LA REPONSE DU TEST SI AUCUNE REPONSE EN COURS N'EXISTE ################

	public void getTestAndResponse(_Test test, boolean hasResponse){
		
		// A new response is created when the test has none, when its first response is already
		// valid, or when that response has an extern ref above 0. For example, a test whose only
		// response has isValid 1 gets its list replaced by one blank response. An unvalidated
		// response with extern ref 0 is kept and resumed.
		if (test.getResponses().size() == 0 || test.getResponses().get(0).getIsValid() == 1
				|| test.getResponses().get(0).getExternRef() > 0) {

			
			// The test's response list is replaced, so afterwards it holds exactly this one
			// response.
			ArrayList<_Response> responses = new ArrayList<_Response>();
			test.setResponses(responses);

			_Response response = new _Response();
			response.setEventId(eventReport.getId());
			response.setTestId(test.getId());

			response.setTestExternRef(test.getExternRef());

			// On ajoute le test
			response.setTest(test);

			response.setValue("");
	
			// Valeur par defaut
			response.setItpId(test.getItpId());
			response.setIsValid(0);
			response.setIsToSend(0);
			response.setExternRef(0);

			// Temporary date; validRapport overwrites it with the validation time.
			response.setCreatedate(startDate);

			responses.add(response);
			

			// r is the response just added, the only element of the list.
			_Response r = test.getResponses().get(0);

			SQLiteDatabaseHandler.getInstance(this).addResponse(r);
			SQLiteDatabaseHandler.getInstance(this).updateTest(test);
			
		}
	
	}
	
	
	
	public void getTestsOfItp(){
			
		
		// Roles are fixed by position, so the ITP's tests must come in this order and number at
		// least three for these getItem calls to succeed.
		test1_object = (_Test) adapter.getItem(0);
		test2_photo = (_Test) adapter.getItem(1);
		test3_comment = (_Test) adapter.getItem(2);
		
		
		getTestAndResponse(test1_object, hasResp1_object);
		getTestAndResponse(test2_photo, hasResp2_photo);
		getTestAndResponse(test3_comment, hasResp3_comment);
		
		
	
		
		
		// Récupère la réponse correspondante au test et set les hasResp
		
		response1_object = test1_object.getResponses().get(0);
		response2_photo = test2_photo.getResponses().get(0);
		response3_comment = test3_comment.getResponses().get(0);
		
			
	
		// The flags are only ever set to true here, never reset, so an answer found once keeps the
		// screen in "data entered" state.
		if(!response1_object.getValue().equals("")){	
			hasResp1_object = true;
		}
		if(response2_photo.getPictures().size() > 0){	
			hasResp2_photo = true;
		}
		if(!response3_comment.getValue().equals("")){	
			hasResp3_comment = true;
		}
		
		
	
	}

	
	public void validRapport(View v){
		
		
		long currentDate = Utils.getCurrentTimeOfDevice(); 
		
		// The title is built from the object answer and the description from the comment answer.
		eventReport.setTitle("RAPPORT COURANT : "+response1_object.getValue());
		eventReport.setDescription(response3_comment.getValue());
		
		eventReport.setIsValid(1);
		eventReport.setIsToSend(1);
		// The end replaces the Long.MAX_VALUE set at creation, which closes the event.
		eventReport.setEnd(currentDate);

		SQLiteDatabaseHandler.getInstance(this).updateEvent(eventReport);

		response1_object.setIsValid(1);
		response2_photo.setIsValid(1);
		response3_comment.setIsValid(1);

		response1_object.setIsToSend(1);
		response2_photo.setIsToSend(1);
		response3_comment.setIsToSend(1);
		
		// The create date is moved from the screen-open time to the validation time.
		response1_object.setCreatedate(currentDate);
		response2_photo.setCreatedate(currentDate);
		response3_comment.setCreatedate(currentDate);

		SQLiteDatabaseHandler.getInstance(this).updateResponse(response1_object);
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response2_photo);
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response3_comment);

		// On enregistre une nouvelle position GPS
		FrameGpsHandler.addNewFrameGps(this, 100);
		
		goToRapportListActivity();
		
	}
	

	// ####################################################################################################
	// NAVIGATION 
	// ####################################################################################################
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_deconnexion, menu);

		return true;
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
        	// The toolbar home button follows the same path as the back key.
        	case android.R.id.home: 
        	onBackPressed();
            return true;
			
        }
		
        // Other items go to the shared navigation and then to the default handling.
        Navigation.navigate(item, RpMainCouranteAccueilActivity.this);
        return super.onOptionsItemSelected(item);
    }
	
	@Override
	public void onBackPressed() {
	
			goToRapportListActivity();
	}

	
	// ####################################################################################################
	// ONCLICKs 
	// ####################################################################################################
	
	
	// ON VALID PICTURE
	
	public void validPicture(View v){
		
		// The picture is appended to the photo response and the response is saved first, so its id
		// is ready for setResponsePix before the picture row is added.
		response2_photo = test2_photo.getResponses().get(0);
		response2_photo.getPictures().add(picture);
		
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response2_photo);
		picture.setResponsePix(response2_photo.getId());
		picture.setIsToSend(1);
		
		SQLiteDatabaseHandler.getInstance(this).addPicture(picture);
		
		// Marks data as entered, so the reload neither deletes the event nor leaves the validate
		// button disabled.
		hasResp2_photo = true;

		refreshActivity();
		// Permet de liberer le bitmap
		Utils.recycleBitmap(bmp);
	}
	
	
	// FONCTION POUR RECHARGER L'ACTIVITEE
	
	public void refreshActivity(){
		// Only "event" is passed, so PARENT_ID reads as 0 on reload. The event already exists and
		// is found by the type-201 query, so no parent is needed.
		Intent intent = new Intent(RpMainCouranteAccueilActivity.this, RpMainCouranteAccueilActivity.class);
		intent.putExtra("event", eventReportId);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivityForResult(intent, 0);
        finish();
	}
	
	
	// ON CLICK TAKE NEW PICTURE 
	public void takeNewPicture(View v){
		// Same launch as takePicture but without recycling, so the current thumbnail stays on the
		// confirmation view; onActivityResult recycles it once the new one is shown.
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		capturePicture = CameraHandler.getInstance(this).getOutputMediaFile(MEDIA_TYPE_IMAGE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "fr.seltetix.supervisionagent.provider", capturePicture));
		startActivityForResult(cameraIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
	}
	
	// ON CLICK LISTVIEW ITEMS
	public void goToSelectedTest(Class activity, _Test test, _Response response, int position){
		Intent intent = new Intent(RpMainCouranteAccueilActivity.this, activity);
		FragmentFooterChronoPTI.setChronoService(intent);
		intent.putExtra("test", test.getId());
		
		intent.putExtra("event", eventReport.getId());
		intent.putExtra("response", response.getId());
		intent.putExtra("POSITION", position);
		// itp is non-null here because the adapter that calls this is only built once an ITP is
		// found.
		intent.putExtra("itp", itp.getName());
		
		startActivity(intent);
		finish();
		// Permet de liberer le bitmap
		Utils.recycleBitmap(bmp);
	}
	
	
	// SHOW PHOTO = AFFICHE LA PREMIERE PHOTO DE LA LISTE - UNE SEULE PHOTO POUR CE CHAMPS
	public void showPhoto(CustomImageView im){
		// Pictures are read from the database on each call; only the first one is shown, at 75 by
		// 75.
		ArrayList<_Picture> pictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(response2_photo.getId());
		
		for(int i=0; i<pictures.size(); i++){
			
		}
		if(pictures.size() > 0){
			bmp = Utils.getBitmap(pictures.get(0), 75, 75);
			
			if (bmp != null) {
				im.setVisibility(View.VISIBLE);
				im.setImageBitmap(bmp);
			}
			
		}
	}
	
	
	// PERMET DE VERIFIER SI DES DONNEES ONT ETE RENTREES PAR L'UTILISATEUR
	public boolean hasDatasEnCours(){
		
		if(hasResp1_object || hasResp2_photo || hasResp3_comment){
			return true;
		}else{
			return false;
		}
	}
	
	
	// SI AUCUNES DONNEES N'ONT ETE RENTREES, ON SUPPRIME L'EVENT CREE
	
	public void deleteEventAndResponseIfNoDataEnCours(){
		// Deletes the event and the three responses created on this visit.
		SQLiteDatabaseHandler.getInstance(this).deleteEvent(eventReport);
		SQLiteDatabaseHandler.getInstance(this).deleteResponse(response1_object);
		SQLiteDatabaseHandler.getInstance(this).deleteResponse(response2_photo);
		SQLiteDatabaseHandler.getInstance(this).deleteResponse(response3_comment);
	}
	
	public void activateBtnValid(){
		// Gives the validate button its active look and makes it clickable.
		btnValidRapport.setBackgroundResource(R.drawable.style_btn_greendark);
		btnValidRapport.setEnabled(true);
	}
	
}
