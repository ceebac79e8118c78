/*
 * Opens or resumes an intrusion report. It first finds or creates a "Rapports" mission whose id is
 * kept in shared preferences, then reuses the first unvalidated type 213 event of that mission or
 * stores a new one. Next it loads the tests of the first ITP of type 18 into the list and gives
 * each of the first six tests an editable response. The six response fields and six hasResp flags
 * are shared by the adapter callbacks, photo handling, validation and deletion, so getTestsOfItp
 * has to run before any of those read them. Leaving with no data entered deletes the event and its
 * responses, while validating marks everything valid and to send before returning to the report
 * list.
 */
package fr.seltetix.supervisionagent.rapports.rp_intrusion;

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

/**
 * Classe correspondant à la page d'accueil des rapports de type Intrusion
 */

@SuppressWarnings("deprecation")
public class RpIntrusionAccueilActivity extends MyActivity {

	public final static int MEDIA_TYPE_IMAGE = 1;

	/* gestion de la caméra */
	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;

	/**
	 * Bitmap currently shown, either the camera preview or the stored photo thumbnail; it is
	 * handed to Utils.recycleBitmap before leaving the page or retaking a picture.
	 */
	private Bitmap bmp;
	/**
	 * First ITP of type 18, or null when there is none, in which case the list is not loaded and a
	 * dialog closes the page.
	 */
	private _ITP itp;
	private ArrayList<_Test> tests;
	private ListView lv;
	private LinearLayout view1;
	private LinearLayout view2;
	private Button btnValidRapport;

	/**
	 * Handed as is to setTestsPlanId when a new report event is created.
	 */
	private ArrayList<Integer> testsPlanIdList;
	/**
	 * Report event being filled, either resumed from the database or created and stored in
	 * onCreate.
	 */
	private _Event eventReport;
	/**
	 * Last camera result, kept until validPicture attaches it to the sixth response.
	 */
	private _Picture picture;
	/**
	 * Output file given to the camera through a FileProvider URI and passed back to
	 * CameraHandler.onCameraResult.
	 */
	private File capturePicture;

	// attributes of report
	public _Test test1_agentName;
	/**
	 * Filled from adapter positions 0 to 5 in getTestsOfItp, so the order of the test list decides
	 * which test each of these fields holds.
	 */
	public _Test test2_hour;
	public _Test test3_localissation;
	public _Test test4_camera;
	public _Test test5_comment;
	public _Test test6_photo;

	/**
	 * First element of each test's response list after getTestsOfItp, in the same order as the
	 * tests.
	 */
	public _Response response1_agentName;
	public _Response response2_hour;
	public _Response response3_localisation;
	public _Response response4_camera;
	public _Response response5_comment;
	public _Response response6_photo;

	/**
	 * Set true in getTestsOfItp when the matching response already holds a non-empty value (for
	 * the photo, at least one picture), and for the photo also in validPicture; hasDatasEnCours
	 * treats any true flag as data in progress.
	 */
	public boolean hasResp1_agentName;
	public boolean hasResp2_hour;
	public boolean hasResp3_localisation;
	public boolean hasResp4_camera;
	public boolean hasResp5_comment;
	public boolean hasResp6_photo;

	// views of report
	private TextView tv_itpName;
	private CustomImageView img_valid_photo;
	private TextView tv_itpName_view2;

	private RpIntrusionAccueilAdapter adapter;
	/**
	 * Device time taken in onCreate, used as the start of a new mission or event and as the
	 * creation date of new responses.
	 */
	private long startDate;
	/**
	 * Points to this activity and is passed to CameraHandler in onActivityResult.
	 */
	private Context context;

	/**
	 * From the "PARENT_ID" extra and set on a new event only when greater than zero.
	 */
	private int eventParentId;
	/**
	 * From the "event" extra; only forwarded again by refreshActivity.
	 */
	private int eventReportId;

	public RpIntrusionAccueilActivity() {
		context = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rp_intrusion_accueil);

		/* récupère et affiche la toolbar dans l'activité courante */
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// creating header
		TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
		tvToolbarTitle.setText(getTitle());
		// loading notifications
		loadNotifToolbar(toolbar);

		LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
		TextView tvToolbarLabelRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
		lytRetour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		// Views must be bound before the ITP name and the list adapter are set further down.
		findViewsById();

		// getExtras returns null when the intent carries no extras; the resulting exception is
		// swallowed and both ids stay 0.
		try {
			Intent intent = getIntent();
			eventReportId = intent.getExtras().getInt("event");
			eventParentId = intent.getExtras().getInt("PARENT_ID");
			int position = intent.getExtras().getInt("POSITION");
			FragmentFooterChronoPTI.getChronoService(intent);
		} catch (Exception e) {
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String deviceId = prefs.getString("phoneDevice", "");
		// A missing key gives 0, which makes the else branch create and remember a new mission.
		int missionId = prefs.getInt("missionReportsId", 0);

		_Technician agent = SQLiteDatabaseHandler.getInstance(this).getAgent();
		// Pattern prints day/month/year, then "à", then hours, a literal h and minutes.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy à HH'h'mm");

		startDate = Utils.getCurrentTimeOfDevice();

		_Mission lastMission;
		if (missionId > 0) {
			lastMission = SQLiteDatabaseHandler.getInstance(this).getMissionById(missionId);
		} else {
			lastMission = new _Mission();
			lastMission.setType(9);
			lastMission.setState(10);
			lastMission.setStart(startDate);
			// Long.MAX_VALUE leaves the mission end open.
			lastMission.setEnd(Long.MAX_VALUE);
			lastMission.setName("Rapports");
			lastMission.setDescription("Liste des Rapports" + " de " + agent.getFirstname() + " " + agent.getName() + " débuté le " + sdf.format(startDate));
			lastMission.setResponsable(agent);
			lastMission.setPhoneId(deviceId);
			lastMission.setCateg(20);
			lastMission.setIsToSend(1);
			// The id is read from the object right after addMission and saved under
			// missionReportsId, so later visits reuse this mission instead of creating another.
			SQLiteDatabaseHandler.getInstance(this).addMission(lastMission);
			missionId = lastMission.getId();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("missionReportsId", missionId);
			editor.commit();
		}

		/* recherche et récupère le report */
		ArrayList<_Event> activitiesList = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(missionId, 213, 0);

		// Events of type 213 with validity 0 in the mission; when several match, only the first is
		// resumed.
		if (activitiesList.size() > 0) {// rapport commencé
			eventReport = activitiesList.get(0);
		} else {// rapport non commencé
			eventReport = new _Event();
			_User usr = ToolkitManager.getInstance().getUser();
			// The user reference is set only when a user is logged in and has a positive extern
			// reference.
			if (usr != null && usr.getExternRef() > 0) {
				eventReport.setUser(usr.getExternRef());
			}
			eventReport.setPerson(agent);
			eventReport.setTitle("Rapport Intrusion");
			eventReport.setType(213);
			eventReport.setEnd(Long.MAX_VALUE);
			eventReport.setStart(startDate);
			eventReport.setTestsPlanId(testsPlanIdList);
			// The event stays invalid and not to send until validRapport sets both to 1.
			eventReport.setIsToSend(0);
			eventReport.setIsValid(0);
			eventReport.setMissionId(missionId);
			eventReport.setDescription("Rapport de l'agent " + agent.getName() + " " + agent.getFirstname() + " le " + sdf.format(startDate));
			if (eventParentId > 0) {
				eventReport.setParentId(eventParentId);
			}
			// The event is stored at once, so its id is available for the responses created in
			// getTestAndResponse.
			SQLiteDatabaseHandler.getInstance(this).addEvent(eventReport);
		}

		// Replaces the listener set above, so the toolbar back link goes through
		// goToRapportListActivity and its empty-report cleanup.
		lytRetour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goToRapportListActivity();
			}
		});

		// An empty list makes get(0) throw, which is caught and leaves itp null.
		List<_ITP> itps = SQLiteDatabaseHandler.getInstance(this).getItpsByType(18);
		try {
			itp = itps.get(0);
		} catch (Exception e) {
		}

		if (itp != null) {
			tv_itpName.setText(itp.getName());

			tests = SQLiteDatabaseHandler.getInstance(this).getTestsByITP(itp.getId());
			// With no tests the adapter is not created and all response fields stay null.
			if (tests != null && tests.size() > 0) {
				loadRapportAdapter();
			}
		} else {// not itp
			showMessageNoRapport();
		}
		// The flags read here are only set by getTestsOfItp during loadRapportAdapter.
		if (hasDatasEnCours()) {
			activateBtnValid();
		}

	}

	/**
	 * The adapter must be set before getTestsOfItp, which reads the six tests back from it.
	 */
	public void loadRapportAdapter() {
		adapter = new RpIntrusionAccueilAdapter(this, tests, itp);
		lv.setAdapter(adapter);
		getTestsOfItp();
	}

	public void findViewsById() {
		lv = (ListView) findViewById(R.id.lvIntrusion);
		img_valid_photo = (CustomImageView) findViewById(R.id.img_valid_photo);

		tv_itpName = (TextView) findViewById(R.id.tv_itpName);

		tv_itpName_view2 = (TextView) findViewById(R.id.tv_itpName_view2);
		view1 = (LinearLayout) findViewById(R.id.view1);
		view2 = (LinearLayout) findViewById(R.id.view2);
		btnValidRapport = (Button) findViewById(R.id.btnValidRapport);
	}

	/**
	 * Starts the camera writing into a file from CameraHandler; the result arrives in
	 * onActivityResult under request code 100.
	 */
	public void takePicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		capturePicture = CameraHandler.getInstance(this).getOutputMediaFile(CameraHandler.MEDIA_TYPE_IMAGE);
		Uri fileUri = FileProvider.getUriForFile(this, "fr.seltetix.supervisionagent.provider", capturePicture);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
		Utils.recycleBitmap(bmp);
	}

	/**
	 * Only a successful capture with request code 100 switches to the preview view; a cancelled
	 * capture leaves the list view shown.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				view1.setVisibility(View.GONE);
				view2.setVisibility(View.VISIBLE);
				if (itp != null) {
					tv_itpName_view2.setText(itp.getName());
				}
				picture = CameraHandler.getInstance(context).onCameraResult(requestCode, resultCode, data, capturePicture);
				// Preview is decoded at 200 by 200; when decoding returns null the image view
				// stays hidden.
				bmp = Utils.getBitmap(picture, 200, 200);
				if (bmp != null) {
					img_valid_photo.setVisibility(View.VISIBLE);
					img_valid_photo.setImageBitmap(bmp);
				}
			}
		}
	}

	/**
	 * Cleanup depends on the flags, so a report with any entered value or photo survives leaving
	 * the page.
	 */
	public void goToRapportListActivity() {
		//si aucune donnée n'a été entrée
		if(!hasDatasEnCours()){
			//suppression de l'event et de ses responses d'un rapport commencé
			deleteEventAndResponseIfNoDataEnCours();
		}
		Intent intent;
		intent = new Intent(this, RapportsListActivity.class);
		FragmentFooterChronoPTI.setChronoService(intent);
		startActivity(intent);
		finish();
		Utils.recycleBitmap(bmp);
	}

	/**
	 * The only button closes the page, since there is no ITP to report on.
	 */
	public void showMessageNoRapport() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Pas de rapport");
		alertDialogBuilder.setMessage("Aucun rapport de type intrusion n'est disponible");
		alertDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * A new response is made when the test has none, when its first one is already valid, or when
	 * it has an extern reference above 0; for example a first response with isValid 1 is replaced,
	 * whereas one with isValid 0, externRef 0 and value "abc" is kept so the entry in progress
	 * survives.
	 */
	public void getTestAndResponse(_Test test, boolean resp) {
		// nouvelle réponse si aucune n'existe ou si l'existante est déjà validée ou envoyée
		if (test.getResponses().size() <= 0 || test.getResponses().get(0).getIsValid() == 1 || test.getResponses().get(0).getExternRef() > 0) {
			ArrayList<_Response> responses = new ArrayList<_Response>();

			_Response response = new _Response();

			// The list is attached to the test before the response is added, so the same list
			// object, seen through getResponses, holds the new response.
			test.setResponses(responses);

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
			responses.add(response);
			response = test.getResponses().get(0);
			// The response is stored before the test is updated with its new response list.
			SQLiteDatabaseHandler.getInstance(this).addResponse(response);
			SQLiteDatabaseHandler.getInstance(this).updateTest(test);
		}

	}

	/**
	 * Reads adapter positions 0 to 5, so the adapter must hold at least six tests.
	 */
	public void getTestsOfItp() {
		test1_agentName = (_Test) adapter.getItem(0);
		test2_hour = (_Test) adapter.getItem(1);
		test3_localissation = (_Test) adapter.getItem(2);
		test4_camera = (_Test) adapter.getItem(3);
		test5_comment = (_Test) adapter.getItem(4);
		test6_photo = (_Test) adapter.getItem(5);

		getTestAndResponse(test1_agentName, hasResp1_agentName);
		getTestAndResponse(test2_hour, hasResp2_hour);
		getTestAndResponse(test3_localissation, hasResp3_localisation);
		getTestAndResponse(test4_camera, hasResp4_camera);
		getTestAndResponse(test5_comment, hasResp5_comment);
		getTestAndResponse(test6_photo, hasResp6_photo);

		//response
		response1_agentName = test1_agentName.getResponses().get(0);
		response2_hour = test2_hour.getResponses().get(0);
		response3_localisation = test3_localissation.getResponses().get(0);
		response4_camera = test4_camera.getResponses().get(0);
		response5_comment = test5_comment.getResponses().get(0);
		response6_photo = test6_photo.getResponses().get(0);

		// Only a non-empty value counts as entered; a response whose value is "" leaves its flag
		// false.
		if (!response1_agentName.getValue().equals("")) {
			hasResp1_agentName = true;
		}
		if (!response2_hour.getValue().equals("")) {
			hasResp2_hour = true;
		}
		if (!response3_localisation.getValue().equals("")) {
			hasResp3_localisation = true;
		}
		if (!response4_camera.getValue().equals("")) {
			hasResp4_camera = true;
		}
		if (!response5_comment.getValue().equals("")) {
			hasResp5_comment = true;
		}
		// The photo test counts attached pictures instead of checking the text value.
		if (response6_photo.getPictures().size() > 0) {
			hasResp6_photo = true;
		}


	}

	/**
	 * Marks the event and all six responses as valid and to send, stamps them with the same finish
	 * time, then adds a GPS frame with code 107 and returns to the report list.
	 */
	public void validRapport(View v) {
		long finishDate = Utils.getCurrentTimeOfDevice();

		eventReport.setTitle("RAPPORT INTRUSION");
		eventReport.setDescription("RAPPORT INTRUSION");
		eventReport.setIsValid(1);
		eventReport.setIsToSend(1);
		eventReport.setEnd(finishDate);
		// The event is written before the responses, each of which is then updated on its own.
		SQLiteDatabaseHandler.getInstance(this).updateEvent(eventReport);

		response1_agentName.setIsValid(1);
		response2_hour.setIsValid(1);
		response3_localisation.setIsValid(1);
		response4_camera.setIsValid(1);
		response5_comment.setIsValid(1);
		response6_photo.setIsValid(1);

		response1_agentName.setIsToSend(1);
		response2_hour.setIsToSend(1);
		response3_localisation.setIsToSend(1);
		response4_camera.setIsToSend(1);
		response5_comment.setIsToSend(1);
		response6_photo.setIsToSend(1);

		response1_agentName.setCreatedate(finishDate);
		response2_hour.setCreatedate(finishDate);
		response3_localisation.setCreatedate(finishDate);
		response4_camera.setCreatedate(finishDate);
		response5_comment.setCreatedate(finishDate);
		response6_photo.setCreatedate(finishDate);

		SQLiteDatabaseHandler.getInstance(this).updateResponse(response1_agentName);
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response2_hour);
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response3_localisation);
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response4_camera);
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response5_comment);
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response6_photo);

		FrameGpsHandler.addNewFrameGps(this, 107);

		goToRapportListActivity();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
		return true;
	}

	/**
	 * The home button follows the same path as the back button, while other items are handed to
	 * Navigation and then to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// navigation entre les pages (Données, Paramètres...)
		if (item.getItemId() == android.R.id.home) {
			goToRapportListActivity();
			return true;
		} else {
			Navigation.navigate(item, this);
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Back always goes through the report list path, so the empty-report cleanup also runs on the
	 * back key.
	 */
	@Override
	public void onBackPressed() {
		goToRapportListActivity();
	}

	/**
	 * Uses the picture from the last camera result; the response is updated first, then the
	 * picture is linked to the response id, flagged to send and stored, and the page is reloaded
	 * to show it.
	 */
	public void validPicture(View view) {
		response6_photo = test6_photo.getResponses().get(0);
		response6_photo.getPictures().add(picture);
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response6_photo);
		picture.setResponsePix(response6_photo.getId());
		picture.setIsToSend(1);
		SQLiteDatabaseHandler.getInstance(this).addPicture(picture);
		hasResp6_photo = true;
		refreshActivity();
		Utils.recycleBitmap(bmp);
	}

	/**
	 * Starts a fresh instance with the "event" extra and finishes this one; the new onCreate
	 * resumes the same unvalidated event from the database.
	 */
	public void refreshActivity() {
		Intent intent = new Intent(this, RpIntrusionAccueilActivity.class);
		intent.putExtra("event", eventReportId);
		FragmentFooterChronoPTI.setChronoService(intent);
		startActivityForResult(intent, 0);
		finish();
	}

	/**
	 * Same capture flow as takePicture, but the preview is cleared and bmp is set to null so the
	 * old bitmap is no longer referenced.
	 */
	public void takeNewPicture(View view) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		capturePicture = CameraHandler.getInstance(this).getOutputMediaFile(CameraHandler.MEDIA_TYPE_IMAGE);
		Uri fileUri = FileProvider.getUriForFile(this, "fr.seltetix.supervisionagent.provider", capturePicture);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
		img_valid_photo.setImageBitmap(null);
		Utils.recycleBitmap(bmp);
		bmp = null;
	}

	/**
	 * Passes the test, event and response ids plus the list position and ITP name to the chosen
	 * screen, then finishes this page; itp must be non-null here.
	 */
	public void goToSelectedTest(Class activity, _Test test, _Response response, int position) {
		Intent intent = new Intent(this, activity);
		FragmentFooterChronoPTI.setChronoService(intent);
		intent.putExtra("test", test.getId());
		intent.putExtra("event", eventReport.getId());
		intent.putExtra("response", response.getId());
		intent.putExtra("POSITION", position);
		intent.putExtra("itp", itp.getName());
		startActivity(intent);
		finish();
		Utils.recycleBitmap(bmp);
	}

	/**
	 * Shows the first stored picture of the sixth response as a 75 by 75 thumbnail when one
	 * exists.
	 */
	public void showPhoto(CustomImageView img_photo) {
		ArrayList<_Picture> pictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(response6_photo.getId());
		for (int i = 0; i < pictures.size(); i++) {
		}
		if (pictures.size() > 0) {
			bmp = Utils.getBitmap(pictures.get(0), 75, 75);
			if (bmp != null) {
				img_photo.setVisibility(View.VISIBLE);
				img_photo.setImageBitmap(bmp);
			}
		}
	}

	/**
	 * True as soon as any of the six responses has a value or, for the photo, a picture.
	 */
	public boolean hasDatasEnCours() {
		if (hasResp1_agentName || hasResp2_hour || hasResp3_localisation || hasResp4_camera || hasResp5_comment || hasResp6_photo) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Removes the report event and its six responses from the database.
	 */
	public void deleteEventAndResponseIfNoDataEnCours() {
		SQLiteDatabaseHandler.getInstance(this).deleteEvent(eventReport);

		SQLiteDatabaseHandler.getInstance(this).deleteResponse(response1_agentName);
		SQLiteDatabaseHandler.getInstance(this).deleteResponse(response2_hour);
		SQLiteDatabaseHandler.getInstance(this).deleteResponse(response3_localisation);
		SQLiteDatabaseHandler.getInstance(this).deleteResponse(response4_camera);
		SQLiteDatabaseHandler.getInstance(this).deleteResponse(response5_comment);
		SQLiteDatabaseHandler.getInstance(this).deleteResponse(response6_photo);
	}

	/**
	 * Switches the validate button to its enabled, dark green style.
	 */
	public void activateBtnValid() {
		btnValidRapport.setBackgroundResource(R.drawable.style_btn_greendark);
		btnValidRapport.setEnabled(true);
	}

}
