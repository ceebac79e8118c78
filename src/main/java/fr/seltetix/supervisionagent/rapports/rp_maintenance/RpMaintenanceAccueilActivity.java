/*
 * Runs the maintenance report screen. It finds or creates a reports mission and a draft event of
 * type 209, then loads the tests of the first ITP of type 23 into RpMaintenanceAccueilAdapter. The
 * first three tests act as object, photo and comment, and getTestAndResponse gives each one a
 * pending response. The adapter reads the public response fields and hasResp flags to draw rows,
 * and calls back into takePicture, showPhoto and goToSelectedTest. validPicture stores a captured
 * photo and restarts the screen, while validRapport marks everything valid and starts a GPS sync.
 */
package fr.seltetix.supervisionagent.rapports.rp_maintenance;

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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FixFoxActivity;
import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.camera.CameraHandler;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.datas.SendFramesGps;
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

public class RpMaintenanceAccueilActivity extends MyActivity {

    private String tagMonitor = "RpMaintenanceAccueil";
    /**
     * Kept so onActivityResult can hand an activity context to CameraHandler.
     */
    private Context context = this;

    // Constants
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    /**
     * Passed to CameraHandler.getOutputMediaFile to ask for an image file.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;

    // Adapter
    private RpMaintenanceAccueilAdapter adapter;

    // Globals
    private int eventReportId;
    /**
     * Parent event id from the PARENT_ID extra; it is applied only to a newly created event and
     * only when above 0. It stays 0 after refreshActivity, which does not forward it.
     */
    private int eventParentId;
    /**
     * Time the screen opened. It is the start of a new mission or event and the creation date of
     * new responses, until validRapport overwrites the dates with the validation time.
     */
    private long startDate;
    private ArrayList<Integer> testsPlanIdList;

    /**
     * Draft report: the first unvalidated type 209 event of the reports mission, or a new one
     * stored in onCreate.
     */
    private _Event eventReport;

    /**
     * Last camera result, consumed by validPicture.
     */
    private _Picture picture;
    /**
     * File the camera app writes into; it is handed back to CameraHandler when the result returns.
     */
    private File capturePicture;
    /**
     * Preview bitmap on screen; it is recycled when a new capture starts or the screen is left.
     */
    private Bitmap bmp;

    /**
     * First ITP of type 23, or null when there is none, which leads to showMessageNoRapport.
     */
    private _ITP itp;
    private ArrayList<_Test> tests;
    /**
     * Public so the adapter can read them while drawing rows; getTestsOfItp fills them from
     * adapter positions 0, 1 and 2.
     */
    public _Test test1_object;
    public _Test test2_photo;
    public _Test test3_comment;
    public _Response response1_object;
    public _Response response2_photo;
    public _Response response3_comment;
    /**
     * Set once the matching response holds content: a non-empty value for object and comment, or
     * at least one picture for photo. They start false and are only ever set to true.
     */
    public boolean hasResp1_object;
    public boolean hasResp2_photo;
    public boolean hasResp3_comment;

    // View
    private TextView tv_itpName_view2;
    private TextView tv_itpName;
    private ListView lvMaintenance;
    /**
     * Enabled by activateBtnValid once any response has content.
     */
    private Button btnValidRapport;
    /**
     * view1 holds the test list and view2 the photo validation; a successful camera result swaps
     * them.
     */
    private LinearLayout view1;
    private LinearLayout view2;
    private CustomImageView img_valid_photo;

    /**
     * The mission must exist before the event lookup, and the event before getTestsOfItp, because
     * new responses take eventReport's id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_maintenance_accueil);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.tvToolbarTitle)).setText(getTitle());
        loadNotifToolbar(toolbar);
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tvToolbarLabelRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);

        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewsById();

        // Get the current event
        Intent intent_event =getIntent();

        // Missing extras throw inside this block and the exception is swallowed, leaving
        // eventReportId and eventParentId at 0.
        try {
            this.eventReportId = intent_event.getExtras().getInt("event");
            this.eventParentId = intent_event.getExtras().getInt("PARENT_ID");
            int position = intent_event.getExtras().getInt("POSITION");
            FragmentFooterChronoPTI.getChronoService(intent_event);
        }catch (Exception e){}

		// Get preferences
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		String phoneDevice = settings.getString("phoneDevice", "");
		// Reports mission id reused across launches; 0 means none has been stored yet.
		int idMission = settings.getInt("missionReportsId", 0);

        // Get the current responsable
        _Technician agent = SQLiteDatabaseHandler.getInstance(this).getAgent();

        // Set date
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy à HH'h'mm");
        startDate = Utils.getCurrentTimeOfDevice();

		// Set current mission
		if(idMission > 0){
			SQLiteDatabaseHandler.getInstance(this).getMissionById(idMission);
		} else {
			// No stored mission: create an open-ended one (end Long.MAX_VALUE), then save the id
			// read back after addMission under missionReportsId so later launches take the branch
			// above.
			_Mission mission = new _Mission();
			mission.setType(9);
			mission.setState(10);
			mission.setStart(startDate);
			mission.setEnd(Long.MAX_VALUE);
			mission.setName("Rapports");
			// Set description
			mission.setDescription("Liste des Rapports de " + agent.getFirstname() + " " +agent.getName()+ " débuté le " + df.format(startDate));
			mission.setResponsable(agent);
			mission.setPhoneId(phoneDevice);
			mission.setCateg(20);
			mission.setIsToSend(1);
            SQLiteDatabaseHandler.getInstance(this).addMission(mission);
			idMission = mission.getId();
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("missionReportsId", idMission);
			editor.commit();
		}

		// Get the current event
        ArrayList<_Event> eventsOfMissionRp = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(idMission, 209, 0);

        // Reuse the first unvalidated type 209 event of the mission, so a draft left behind by
        // refreshActivity or goToSelectedTest is picked up again; otherwise build and store a new
        // one.
        if(eventsOfMissionRp.size() > 0){
        	eventReport = eventsOfMissionRp.get(0);
        } else {
            // Event object
            eventReport = new _Event();
            // The user's external reference is copied only when a user exists and the reference is
            // positive.
            _User currentUser = ToolkitManager.getInstance().getUser();
            if (currentUser != null) {
                if (currentUser.getExternRef() > 0) {
                    eventReport.setUser(currentUser.getExternRef());
                }
            }
            // Set current agent responsable
            eventReport.setPerson(agent);
            eventReport.setTitle("Rapport Maintenance");
            eventReport.setType(209);
            eventReport.setEnd(Long.MAX_VALUE);
            eventReport.setStart(startDate);
            eventReport.setTestsPlanId(testsPlanIdList);
            // Stays unsent and invalid until validRapport sets both flags.
            eventReport.setIsToSend(0);
            eventReport.setIsValid(0);
            eventReport.setMissionId(idMission);
            eventReport.setDescription("Rapport de l'agent " +agent.getName()+" "+agent.getFirstname()+" le " + df.format(startDate));
            if (eventParentId > 0) eventReport.setParentId(eventParentId);
            // Add event
            SQLiteDatabaseHandler.getInstance(this).addEvent(eventReport);
        }

        // Set listeners
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToRapportListActivity();
            }
        });

        // Only the first ITP is used. An empty list makes get(0) throw, which is swallowed and
        // leaves itp null.
        List<_ITP> itps = SQLiteDatabaseHandler.getInstance(this).getItpsByType(23);
        try {this.itp = itps.get(0);}catch (Exception e){}

         if (this.itp != null){

             // Set itp name
             tv_itpName.setText(itp.getName());

             // ArrayList of tests
             tests = SQLiteDatabaseHandler.getInstance(this).getTestsByITP(itp.getId());

             // Tests are bound only when at least one exists. getTestsOfItp then reads positions 0
             // to 2, so fewer than three tests makes it throw.
             if (this.tests != null && this.tests.size() > 0) {
                 loadRapportAdapter();
             }
         }
         else{showMessageNoRapport();}

        // Validation is enabled only when a response already holds content, for example when this
        // instance reloads a stored photo.
        if (hasDatasEnCours()) activateBtnValid();
    }

    // ################################################################
    // LOAD RAPPORT METHODS

    public void loadRapportAdapter(){
        adapter = new RpMaintenanceAccueilAdapter(this, this.tests, this.itp);
        lvMaintenance.setAdapter(adapter);
        getTestsOfItp();
    }

    // ################################################################

    // find views by Id
    public void findViewsById() {
        lvMaintenance = (ListView) findViewById(R.id.lvMaintenance);
        img_valid_photo = (CustomImageView) findViewById(R.id.img_valid_photo);
        tv_itpName = (TextView) findViewById(R.id.tv_itpName);
        tv_itpName_view2 = (TextView) findViewById(R.id.tv_itpName_view2);
        view1 = (LinearLayout)findViewById(R.id.view1);
        view2 = (LinearLayout)findViewById(R.id.view2);
        btnValidRapport = (Button)findViewById(R.id.btnValidRapport);
    }

    // ################################################################
    // ----------------------------------------------------------
    // TEST PART
    // ----------------------------------------------------------

    // Launch camera
    public void takePicture() {
        // The file from getOutputMediaFile is exposed through the FileProvider authority so the
        // camera app can write into it. The result returns to onActivityResult with
        // CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        CameraHandler cameraCtrl = CameraHandler.getInstance(this);

        // set the file where our camera app will save picture
        capturePicture = CameraHandler.getOutputMediaFile(MEDIA_TYPE_IMAGE);

        // SetOutPut Direction
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                "fr.seltetix.supervisionagent.provider", capturePicture));
        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        // The current preview is recycled because the new capture will replace it.
        Utils.recycleBitmap(bmp);
    }

    // ================================================================================
    // Gestion du retour de la caméra
    // ================================================================================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful captures are handled; a cancelled one leaves the list view as it was.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // display validation phot
                view1.setVisibility(View.GONE);
                // Switch from the test list to the photo validation view.
                view2.setVisibility(View.VISIBLE);
                if (itp != null) tv_itpName_view2.setText(itp.getName());

                // get picture
                picture = CameraHandler.getInstance(context).onCameraResult(requestCode, resultCode, data, capturePicture);
                // The previous bitmap is recycled only when a new, distinct bitmap was decoded. If
                // decoding returns null, the old one is left alone.
                Bitmap oldBmp = bmp;
                bmp = Utils.getBitmap(picture, 200, 200);
                if (bmp != null) {
                    img_valid_photo.setVisibility(View.VISIBLE);
                    img_valid_photo.setImageBitmap(bmp);
                    if (oldBmp != bmp) Utils.recycleBitmap(oldBmp);
                }
            }
        }
    }
    // ================================================================================

    // ================================================================================
    // Retour à la liste des rapports
    // ================================================================================
    // Go to report list activity
    public void goToRapportListActivity() {
        // A draft with no content is deleted along with its three responses so empty reports do
        // not remain. This runs on every exit through here, including back and the toolbar return.
        if(!hasDatasEnCours()) deleteEventAndResponseIfNoDataEnCours();
        Intent intent = new Intent(this, RapportsListActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivity(intent);
        finish();
        Utils.recycleBitmap(bmp);
    }
    // ================================================================================

    // ================================================================================
    // Aucun rapport disponible
    // ================================================================================
    public void showMessageNoRapport() {
        // Shown when no ITP of type 23 exists; OK closes the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Pas de rapport");
        builder.setMessage("Aucun rapport de type maintenance n'est disponible");
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    // ================================================================================
    // Récupération de la réponse associée au test
    // ================================================================================
    // GET TEST AND RESPONSE, create a new response if none is pending
    public void getTestAndResponse(_Test test,boolean hasResp){
        // Ensures the test's first response is a pending draft. A first response that is valid, or
        // that has an external reference, belongs to an earlier report, so the list is replaced by
        // one new empty response tied to eventReport. That response is stored and linked by
        // updating the test. Any other first response is kept as the draft.
        if(test.getResponses().size() > 0){
            if (test.getResponses().get(0).getIsValid() == 1
                || test.getResponses().get(0).getExternRef() > 0) {
                ArrayList<_Response> responses = new ArrayList<_Response>();
                test.setResponses(responses);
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
                responses.add(response);
                // The list holds only the response just added, so this reads back the same object.
                response = test.getResponses().get(0);
                SQLiteDatabaseHandler.getInstance(this).addResponse(response);
                SQLiteDatabaseHandler.getInstance(this).updateTest(test);
            }
        }else {
            // Same new pending response as above, for a test that has none yet.
            ArrayList<_Response> responses = new ArrayList<_Response>();
            test.setResponses(responses);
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
            responses.add(response);
            response = test.getResponses().get(0);
            SQLiteDatabaseHandler.getInstance(this).addResponse(response);
            SQLiteDatabaseHandler.getInstance(this).updateTest(test);
        }
    }

    // GET TESTS OF ITP
    public void getTestsOfItp(){
        // get tests
        test1_object = (_Test) adapter.getItem(0);
        // Roles are fixed by position (0 object, 1 photo, 2 comment), matching the row layouts in
        // the adapter.
        test2_photo = (_Test) adapter.getItem(1);
        test3_comment = (_Test) adapter.getItem(2);
        // get test and response
        getTestAndResponse(test1_object,hasResp1_object);
        getTestAndResponse(test2_photo,hasResp2_photo);
        getTestAndResponse(test3_comment,hasResp3_comment);
        // get responses
        response1_object = test1_object.getResponses().get(0);
        response2_photo = test2_photo.getResponses().get(0);
        response3_comment = test3_comment.getResponses().get(0);
        //Has response ?
        if(!response1_object.getValue().equals("")) hasResp1_object = true;
        // Flags are only raised here; an empty value or no picture leaves them unchanged.
        if(response2_photo.getPictures().size() > 0) hasResp2_photo = true;
        if(!response3_comment.getValue().equals("")) hasResp3_comment = true;
    }

    // VALID RAPPORT
    public void validRapport(View view) {
        // The object answer becomes the report title and the comment answer its description. The
        // event and all three responses are marked valid and to send, with end and creation dates
        // set to now, before the GPS frame and sync.
        long nowDate = Utils.getCurrentTimeOfDevice();
        // Get datas from responses for Rapport object
        eventReport.setTitle(response1_object.getValue());
        eventReport.setDescription(response3_comment.getValue());
        eventReport.setIsValid(1);
        eventReport.setIsToSend(1);
        eventReport.setEnd(nowDate);
        // update object
        SQLiteDatabaseHandler.getInstance(this).updateEvent(eventReport);

        // Complete Datas of responses
        response1_object.setIsValid(1);
        response2_photo.setIsValid(1);
        response3_comment.setIsValid(1);
        response1_object.setIsToSend(1);
        response2_photo.setIsToSend(1);
        response3_comment.setIsToSend(1);
        response1_object.setCreatedate(nowDate);
        response2_photo.setCreatedate(nowDate);
        response3_comment.setCreatedate(nowDate);

        // update object Response
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response1_object);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response2_photo);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response3_comment);

        // Add a GPS frame and launch the synchro
        FrameGpsHandler.addNewFrameGps(getApplicationContext(), 109);
        // Called before the send thread starts, so sending follows the frame addition with the
        // code 109 given above.
        FrameGpsHandler.waitAddFrame();
        final SendFramesGps sendFramesGps = SendFramesGps.getInstance(getApplicationContext());
        // execute runs on a separate thread so the UI thread can move on to the report list.
        Thread thread = new Thread(){
            @Override
            public void run() {
                sendFramesGps.execute();
            }
        };
        thread.start();

        // go to report list after creation of report
        goToRapportListActivity();
    }
    // ================================================================================

    // Action on select of menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed, so it also runs the draft cleanup.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Other items go to Navigation before the default handling.
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back returns to the report list, after the draft check, instead of the previous screen.
        goToRapportListActivity();
    }

    // VALID PICTURE
    public void validPicture(View view) {
        // Needs a prior successful capture, since picture comes from onActivityResult. The
        // response is updated with the picture first; then the picture row is added with
        // responsePix set to the response id and marked to send.
        response2_photo = test2_photo.getResponses().get(0);
        response2_photo.getPictures().add(picture);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response2_photo);
        picture.setResponsePix(response2_photo.getId());
        picture.setIsToSend(1);
        SQLiteDatabaseHandler.getInstance(this).addPicture(picture);
        hasResp2_photo = true;
        // The screen restarts so the photo row is rebuilt from stored data. The new instance finds
        // the same draft event through the mission query.
        refreshActivity();
        Utils.recycleBitmap(bmp);
    }

    // REFRESH ACTIVITY
    public void refreshActivity() {
        // Only the event id is forwarded; the new instance reloads everything else from the
        // database.
        Intent intent = new Intent(this, RpMaintenanceAccueilActivity.class);
        intent.putExtra("event", eventReportId);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivityForResult(intent, 0);
        finish();
    }

    // TAKE NEW PICTURE
    public void takeNewPicture(View view) {
        // Retake from the validation view. This is the same capture as takePicture, but bmp is
        // kept, so the current preview stays on screen until the new result replaces and recycles
        // it.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        CameraHandler cameraCtrl = CameraHandler.getInstance(this);
        // set the file where our camera app will save picture
        capturePicture = CameraHandler.getOutputMediaFile(MEDIA_TYPE_IMAGE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                "fr.seltetix.supervisionagent.provider", capturePicture));
        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    // GOTO ActivitYTest Selected
    public void goToSelectedTest(Class c, _Test test, _Response response,int position) {
        // Passes the ids of the test, the draft event and the response, plus the position and ITP
        // name. This screen then finishes without the draft cleanup, so the draft survives for the
        // next visit.
        Intent intent = new Intent(this,c);
        FragmentFooterChronoPTI.setChronoService(intent);
        intent.putExtra("test",test.getId());
        intent.putExtra("event",eventReport.getId());
        intent.putExtra("response",response.getId());
        intent.putExtra("POSITION",position);
        intent.putExtra("itp",itp.getName());
        startActivity(intent);
        finish();
        Utils.recycleBitmap(bmp);
    }

    // SHOW PICTURE
    public void showPhoto(CustomImageView img_valid_photo) {
        // Loads the stored pictures of the photo response and shows the first at 75 by 75. The
        // bitmap is kept in bmp so later recycle calls release it.
        ArrayList<_Picture> pictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(response2_photo.getId());
        for (int i = 0; i < pictures.size(); i++) {

        }
        if(pictures.size()>0){
            bmp = Utils.getBitmap(pictures.get(0), 75, 75);
            if (bmp != null) {
                img_valid_photo.setVisibility(View.VISIBLE);
                img_valid_photo.setImageBitmap(bmp);
            }
        }

    }
    // ----------------------------------------------------------
    // END TEST PART
    // ----------------------------------------------------------
    // ################################################################

    // BOOLEEN HAS DATAS EN COURS
    public boolean hasDatasEnCours(){
        // True when any response holds content. It decides both deletion on exit and whether the
        // validate button is enabled.
        if (hasResp1_object || hasResp2_photo || hasResp3_comment) {
            return true;
        } else {
            return false;
        }
    }

    // DELETE IF NO DATAS EN COURS
    public void deleteEventAndResponseIfNoDataEnCours(){
        // Removes the draft event and the three responses; called only when none of them holds
        // content.
        SQLiteDatabaseHandler.getInstance(this).deleteEvent(eventReport);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response1_object);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response2_photo);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response3_comment);
    }

    // ACTIVE BUTTON VALID
    public void activateBtnValid(){
        btnValidRapport.setBackgroundResource(R.drawable.style_btn_greendark);
        btnValidRapport.setEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        // On alimente le menu avec l'icône de déconnexion
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    /**
     * Opens the report list and then FixFoxActivity, which starts last and so opens above it. It
     * carries the object answer as title, the comment as description, and the first stored
     * picture's name and path when one exists.
     */
    private void goToFixFoxActivity(){
        goToRapportListActivity();
        Intent intent = new Intent(this,FixFoxActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);

        //Maintenance title
        intent.putExtra("maintenance_title",response1_object.getValue());
        //Maintenance description
        intent.putExtra("maintenance_description",response3_comment.getValue());
        //Maintenance picture
        ArrayList<_Picture> pictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(response2_photo.getId());
        if(pictures != null && pictures.size() > 0){
            _Picture picture = pictures.get(0);
            intent.putExtra("maintenance_picture_name", picture.getName());
            intent.putExtra("maintenance_picture_path", picture.getPath());
        }

        startActivity(intent);
        finish();
        Utils.recycleBitmap(bmp);
    }
}
