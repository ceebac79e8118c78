/*
 * Drives a closing report made of four fixed questions. onCreate finds or creates a reports
 * mission, whose id is kept in preferences under "missionReportsId", then reuses the first
 * not-yet-valid event of type 211 in that mission or creates one. It then loads the tests of the
 * first ITP of type 16 and gives each of the first four tests an editable draft response.
 * RpClotureAccueilAdapter reads the public hasResp and response fields to draw its rows and calls
 * back into goToSelectedTest, takePicture and showPhoto. A captured photo is previewed in view2,
 * then attached by validPicture, which relaunches the screen. validRapport marks the event and the
 * four responses valid and to send, while leaving with no answered question deletes the draft
 * event and its responses.
 */
package fr.seltetix.supervisionagent.rapports.rp_cloture;

import android.app.Activity;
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

public class RpClotureAccueilActivity extends MyActivity {
	
	/**
	 * The activity itself, used in onActivityResult as the Context passed to CameraHandler.
	 */
	private Context context = this;
	/**
	 * Shared by takePicture and takeNewPicture; onActivityResult ignores results carrying any
	 * other code.
	 */
	private final static int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
	public static final int MEDIA_TYPE_IMAGE = 1;
	private int eventReportId;
	/**
	 * Set only in getTestsOfItp when the matching draft response has content. The adapter reads
	 * them to draw rows, and hasDatasEnCours reads them to enable validation or to delete the
	 * empty draft on leaving.
	 */
	public boolean hasResp1_object;
	public boolean hasResp2_photo;
	public boolean hasResp3_comment;
	public boolean hasResp4_localisation;
	private TextView tv_itpName;
	private TextView tv_itpName_view2;
	private CustomImageView img_valid_photo;
	private ListView lv;		
	private ArrayList<_Test> tests;
	/**
	 * Index 0 of each test's response list, bound in getTestsOfItp after getTestAndResponse has
	 * made sure that entry exists.
	 */
	public _Response response1_object;
	public _Response response2_photo;
	public _Response response3_comment;
	public _Response response4_localisation;
	private _ITP itp;
    private _Event eventReport;
	private ArrayList<Integer> testsPlanIdList;
	private LinearLayout view1;
	private LinearLayout view2;
	private RpClotureAccueilAdapter adapter;
	/**
	 * Tests at adapter positions 0 to 3, so the ITP's test order alone decides which test is
	 * treated as object, photo, comment or localisation.
	 */
	public _Test test1_object;
	public _Test test2_photo;
	public _Test test3_comment;
	public _Test test4_localisation;
	/**
	 * Target file handed to the camera through a FileProvider URI, then passed to CameraHandler
	 * when the result comes back.
	 */
	private File capturePicture;
	/**
	 * Result of the last successful capture; validPicture attaches it to the photo response.
	 */
	private _Picture picture;
	/**
	 * Time at which onCreate ran, reused as the start of a newly created mission or event and as
	 * the creation date of new draft responses.
	 */
	private long startDate;
	private Button btnValidRapport;
	/**
	 * Current preview or thumbnail bitmap, recycled when it is replaced or when the activity hands
	 * off to another screen.
	 */
	private Bitmap bmp;
	private int eventParentId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rp_cloture_accueil);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		TextView toolbarTitle = (TextView)toolbar.findViewById(R.id.tvToolbarTitle);
		toolbarTitle.setText(getTitle());
		loadNotifToolbar(toolbar);
		LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
		TextView tvLabelRetour = (TextView)toolbar.findViewById(R.id.tvToolbarLabelRetour);
		findViewsById();
		try{
		    	Intent intent = getIntent();
		    	// If the intent has no extras, getExtras() returns null and the exception is
		    	// swallowed, leaving eventReportId and eventParentId at 0. A relaunch from
		    	// refreshActivity sends only "event", so PARENT_ID then reads 0.
		    	eventReportId = intent.getExtras().getInt("event");
                eventParentId = intent.getExtras().getInt("PARENT_ID") ;
		    	int position = intent.getExtras().getInt("POSITION");

		    	// RELANCE DU CHRONO		    	
		 		FragmentFooterChronoPTI.getChronoService(intent);
                FragmentFooterChronoPTI fp = (FragmentFooterChronoPTI) getSupportFragmentManager()
                        .findFragmentById(R.id.footerFragment);

		}catch (Exception e) {
		}
		
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		String phoneDevice = myPrefs.getString("phoneDevice", "");
		// 0 means no reports mission has been stored yet. The else branch creates one and saves
		// the id read back after addMission, so later openings reuse the same mission.
		int missionId = myPrefs.getInt("missionReportsId", 0);

		_Technician me = SQLiteDatabaseHandler.getInstance(this).getAgent();
		_Mission mission = null;
		// The quoted 'h' is a literal, so hours and minutes are printed separated by the letter h.
		DateFormat fmt = new SimpleDateFormat("dd/MM/yyyy à HH'h'mm");
        startDate  = Utils.getCurrentTimeOfDevice();

		if(missionId>0) {
			mission = SQLiteDatabaseHandler.getInstance(this).getMissionById(missionId);
		} else {
			mission = new _Mission();
			mission.setType(9);
			mission.setState(10);
			mission.setStart(startDate);
			// Long.MAX_VALUE as the end leaves the mission open with no closing time.
			mission.setEnd(Long.MAX_VALUE);
			mission.setName("Rapports");
			mission.setDescription("Liste des Rapports de " + me.getFirstname() + " " + me.getName() + " débuté le "+fmt.format(startDate));
			mission.setResponsable(me);
			mission.setPhoneId(phoneDevice);
			mission.setCateg(20);
			mission.setIsToSend(1);

			SQLiteDatabaseHandler.getInstance(this).addMission(mission);
			missionId = mission.getId();

			SharedPreferences.Editor myEditor = myPrefs.edit();
			myEditor.putInt("missionReportsId", missionId);
			myEditor.commit();
		}		
		
		// vérifier si l'évent existe ou non : SI OUI je le réutilise
		// SI NON J'en créé un autre
		ArrayList<_Event> events = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(missionId, 211, 0);
		// Only an event of type 211 with validity 0, meaning a draft, is reused. Once validRapport
		// sets validity to 1, the next opening creates a fresh event.
		if(events.size() > 0) {
            eventReport = events.get(0);
		} else {
            eventReport = new _Event();

			_User user = ToolkitManager.getInstance().getUser();
			if(user != null && user.getExternRef()>0)
				eventReport.setUser(user.getExternRef());
			
			eventReport.setPerson(me);
            eventReport.setTitle("Rapport Clotûre");
            eventReport.setType(211);
            eventReport.setEnd(Long.MAX_VALUE);
            eventReport.setStart(startDate);
			eventReport.setTestsPlanId(testsPlanIdList);
            eventReport.setIsToSend(0);
            eventReport.setIsValid(0);
            eventReport.setMissionId(missionId);
            eventReport.setDescription("Rapport de l'agent "+me.getName()+" "+me.getFirstname()+" le "+fmt.format(startDate));
			// The parent link is set only when the caller passed a positive PARENT_ID.
			if(eventParentId>0)
				eventReport.setParentId(eventParentId);
            SQLiteDatabaseHandler.getInstance(this).addEvent(eventReport);
		}

		lytRetour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				goToRapportListActivity();
			}
		});

		List<_ITP> allRapports = SQLiteDatabaseHandler.getInstance(this).getItpsByType(16);

        // get(0) on an empty list throws and is swallowed, leaving itp null, which leads to the
        // no-report dialog below.
        try{
        	itp = allRapports.get(0);
        }catch (Exception e) {
		}
        if(itp != null) {
        	tv_itpName.setText(itp.getName());
	        tests = SQLiteDatabaseHandler.getInstance(this).getTestsByITP(itp.getId());
	        // getTestsOfItp, called from loadRapportAdapter, reads positions 0 to 3, so the ITP
	        // needs at least four tests.
	        if(tests != null && tests.size()>0) {
	        	loadRapportAdapter();
			}
        }
        else {
			showMessageNoRapport();
		}

        // The flags are computed by getTestsOfItp inside loadRapportAdapter, so the button is
        // enabled only when at least one question already has content.
        if(hasDatasEnCours()) {
			activateBtnValid();
		}


        
	}
	
	/**
	 * The adapter must be set before getTestsOfItp, which reads the tests back through
	 * adapter.getItem.
	 */
	public void loadRapportAdapter() {
		adapter = new RpClotureAccueilAdapter(this, tests, itp);
		lv.setAdapter(adapter);
        getTestsOfItp();
	}
	
	public void findViewsById()
	{
		lv = (ListView) findViewById(R.id.lvCloture);
		img_valid_photo = (CustomImageView) findViewById(R.id.img_valid_photo);
		tv_itpName = (TextView) findViewById(R.id.tv_itpName);
		tv_itpName_view2 = (TextView) findViewById(R.id.tv_itpName_view2);
		view1 = (LinearLayout) findViewById(R.id.view1);
		view2 = (LinearLayout) findViewById(R.id.view2);	
		btnValidRapport = (Button) findViewById(R.id.btnValidRapport);		
	}
	
    /**
     * The camera writes straight into capturePicture, and the outcome arrives in onActivityResult.
     * The previous bitmap is recycled once the capture has been launched.
     */
    public void takePicture(){
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        CameraHandler.getInstance(this);
        capturePicture = CameraHandler.getOutputMediaFile(MEDIA_TYPE_IMAGE);
        Uri photoURI = FileProvider.getUriForFile(
                this,
                "fr.seltetix.supervisionagent.provider",
                capturePicture);
        i.putExtra(MediaStore.EXTRA_OUTPUT,photoURI);
        startActivityForResult(i, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        Utils.recycleBitmap(bmp);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
	    	if (resultCode == Activity.RESULT_OK) {			 			
				// Switches from the question list (view1) to the confirmation panel (view2) that
				// shows the new photo.
				view1.setVisibility(View.GONE);
				view2.setVisibility(View.VISIBLE);
				if(itp != null) {
					tv_itpName_view2.setText(itp.getName());
				}

				picture = CameraHandler.getInstance(context).onCameraResult(requestCode, resultCode, data, capturePicture);
				// The old bitmap is recycled only after a new one has decoded; if decoding returns
				// null, the previous preview stays in place.
				Bitmap oldBmp = bmp;
				bmp = Utils.getBitmap(picture, 200, 200);
				if(bmp != null) {
					img_valid_photo.setVisibility(View.VISIBLE);
					img_valid_photo.setImageBitmap(bmp);
					Utils.recycleBitmap(oldBmp);
				}
	    	}
		}
	}	    
	
	public void goToRapportListActivity() {
        // When no flag is set, the draft event and its four responses are deleted before leaving,
        // so no empty report is kept.
        if(!hasDatasEnCours()) {
			deleteEventAndResponseIfNoDataEnCours();
		}

	    Intent intent = new Intent(this, RapportsListActivity.class);
	    // The chrono state is carried to the list screen in the intent.
	    FragmentFooterChronoPTI.setChronoService(intent);

	    startActivity(intent);
	    finish();
        Utils.recycleBitmap(bmp);
	}
	
    /**
     * Shown when no type-16 ITP exists; pressing OK closes the activity.
     */
    public void showMessageNoRapport() {
     	AlertDialog.Builder builder = new AlertDialog.Builder(this);
     		builder.setTitle("Pas de rapport");
     		builder.setMessage("Aucun rapport de type Clotûre n'est disponible");
     		builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
     			  public void onClick(DialogInterface dialog, int id) {
     				  finish();
     			  }
     		});
     		builder.create().show();
    }

    /**
     * Creates a fresh blank draft when the test has no response, or when its first response is
     * already valid (1) or has a positive extern ref. The test's list is replaced by that single
     * response, and the response and test are saved. For example, after a validated report the old
     * response has isValid 1, so a new one with value "" is tied to the current event; otherwise
     * the existing draft is reused.
     */
    public void getTestAndResponse(_Test test, boolean hasResponse) {
    	if(test.getResponses().size() <= 0
    			|| test.getResponses().get(0).getIsValid()==1
    			|| test.getResponses().get(0).getExternRef()>0 ) {
    			ArrayList<_Response> listResponse = new ArrayList<_Response>();
    			test.setResponses(listResponse);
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
				listResponse.add(response);

				// This reads back the same object that was just added, so the saved response is
				// the one the test now holds.
				response = test.getResponses().get(0);
				SQLiteDatabaseHandler.getInstance(this).addResponse(response);
				SQLiteDatabaseHandler.getInstance(this).updateTest(test);
    	}
    }

    public void getTestsOfItp() {
        test1_object = (_Test) adapter.getItem(0);
        test2_photo = (_Test) adapter.getItem(1);
        test3_comment = (_Test) adapter.getItem(2);
        test4_localisation = (_Test) adapter.getItem(3);
        
        getTestAndResponse(test1_object, hasResp1_object);
        getTestAndResponse(test2_photo, hasResp2_photo);
        getTestAndResponse(test3_comment, hasResp3_comment);
        getTestAndResponse(test4_localisation, hasResp4_localisation);

        
        // Index 0 is always present here because getTestAndResponse guarantees a non-empty list.
        response1_object = test1_object.getResponses().get(0);
        response2_photo = test2_photo.getResponses().get(0);
        response3_comment = test3_comment.getResponses().get(0);
        response4_localisation = test4_localisation.getResponses().get(0);
        
    	// An empty string value counts as unanswered; the photo question counts as answered once
    	// its response has any picture.
    	if(!response1_object.getValue().equals("")) {
    		hasResp1_object = true;
    	}
    	if(response2_photo.getPictures().size() > 0) {
    		hasResp2_photo = true;
    	}
    	if(!response3_comment.getValue().equals("")) {
    		hasResp3_comment = true;
    	}
    	if(!response4_localisation.getValue().equals("")) {
    		hasResp4_localisation = true;
    	}
	}

    /**
     * Closes the event with the current device time as its end and stamps the same time on the
     * four responses. All are marked valid and to send, a GPS frame is recorded with the code 105,
     * and control returns to the list.
     */
    public void validRapport(View v)
    {
    	long currentTimeOfDevice  = Utils.getCurrentTimeOfDevice();

        // The descriptive title and description set at creation are replaced by a fixed label.
        eventReport.setTitle("RAPPORT CLÔTURE");
        eventReport.setDescription("RAPPORT CLÔTURE");
        eventReport.setIsValid(1);
        eventReport.setIsToSend(1);
        eventReport.setEnd(currentTimeOfDevice);

        SQLiteDatabaseHandler.getInstance(this).updateEvent(eventReport);
        
        response1_object.setIsValid(1);
        response2_photo.setIsValid(1);
        response3_comment.setIsValid(1);
        response4_localisation.setIsValid(1);
        
        response1_object.setIsToSend(1);
        response2_photo.setIsToSend(1);
        response3_comment.setIsToSend(1);
        response4_localisation.setIsToSend(1);

        response1_object.setCreatedate(currentTimeOfDevice);
        response2_photo.setCreatedate(currentTimeOfDevice);
        response3_comment.setCreatedate(currentTimeOfDevice);
        response4_localisation.setCreatedate(currentTimeOfDevice);

        SQLiteDatabaseHandler.getInstance(this).updateResponse(response1_object);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response2_photo);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response3_comment);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response4_localisation);

		FrameGpsHandler.addNewFrameGps(this,105);
        goToRapportListActivity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_deconnexion, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The toolbar home item follows the same path as the back button; every other item goes to
		// Navigation.
		if (menuItem.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		Navigation.navigate(menuItem, this);
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onBackPressed() {
		// Back always goes through goToRapportListActivity, so the empty-draft cleanup also runs
		// there.
		goToRapportListActivity();
	}

	/**
	 * Adds the captured picture to the photo response and saves that response. It then links the
	 * picture to the response id, flags it to send and stores it, and relaunches the screen so the
	 * photo row is redrawn as answered.
	 */
	public void validPicture(View v) {
		response2_photo = test2_photo.getResponses().get(0);
		response2_photo.getPictures().add(picture);
		SQLiteDatabaseHandler.getInstance(this).updateResponse(response2_photo);
		picture.setResponsePix(response2_photo.getId());
		picture.setIsToSend(1);
		SQLiteDatabaseHandler.getInstance(this).addPicture(picture);

		hasResp2_photo = true;
		refreshActivity();
        Utils.recycleBitmap(bmp);
	}

	/**
	 * The new instance reruns onCreate, reuses the draft event and its responses, and recomputes
	 * the flags from stored data.
	 */
	public void refreshActivity(){	    
	    Intent intent = new Intent(this, RpClotureAccueilActivity.class);
	    intent.putExtra("event", eventReportId);
	    FragmentFooterChronoPTI.setChronoService(intent);

        startActivityForResult(intent, 0);
        finish();
	}

    /**
     * Same launch as takePicture but without recycling the bitmap, so the preview shown in view2
     * stays valid during a retake.
     */
    public void takeNewPicture(View v) {
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		CameraHandler.getInstance(this);
		capturePicture = CameraHandler.getOutputMediaFile(MEDIA_TYPE_IMAGE);
        Uri photoURI = FileProvider.getUriForFile(
                this,
                "fr.seltetix.supervisionagent.provider",
                capturePicture);
        i.putExtra(MediaStore.EXTRA_OUTPUT,photoURI);
		startActivityForResult(i, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Passes the ids of the test, event and response plus the position and the ITP name, then
     * finishes this screen. The next opening of this screen therefore rebuilds everything from the
     * database. itp is non-null here because the rows exist only when an ITP was found.
     */
    public void goToSelectedTest(Class classPath, _Test test, _Response response, int position) {
    	// Vers la prochaine activity
        Intent intent = new Intent(this, classPath);
        FragmentFooterChronoPTI.setChronoService(intent);
        intent.putExtra("test", test.getId());
        intent.putExtra("event", eventReport.getId());
        intent.putExtra("response", response.getId());
        intent.putExtra("POSITION",position);
        intent.putExtra("itp", itp.getName());

        startActivity(intent);
        finish();
        Utils.recycleBitmap(bmp);
    }

    /**
     * Reads the photo response's pictures from the database and decodes the first at 75 by 75. If
     * decoding returns null, the image view keeps its previous visibility.
     */
    public void showPhoto(CustomImageView imgView) {
    	ArrayList<_Picture> pictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(response2_photo.getId());
    	for(int i=0; i<pictures.size(); i++) {
    		
    	}
    	if(pictures.size() > 0) {
	         bmp = Utils.getBitmap(pictures.get(0), 75, 75);
			if(bmp != null) {
				imgView.setVisibility(View.VISIBLE);
				imgView.setImageBitmap(bmp);
			}
    	}
    }

	public boolean hasDatasEnCours() {
    	return hasResp1_object || hasResp2_photo || hasResp3_comment || hasResp4_localisation;
	}

	public void deleteEventAndResponseIfNoDataEnCours() {
		SQLiteDatabaseHandler.getInstance(this).deleteEvent(eventReport);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response1_object);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response2_photo);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response3_comment);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response4_localisation);
	}

	/**
	 * Called from onCreate only when hasDatasEnCours is true, so the validation button stays
	 * disabled for a report with no answers.
	 */
	public void activateBtnValid() {
		btnValidRapport.setBackgroundResource(R.drawable.style_btn_greendark);
		btnValidRapport.setEnabled(true);
	}
}
