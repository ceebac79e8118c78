/*
 * Drives the P22 report screen: it reuses or creates a "Rapports" mission whose id is kept in the
 * default shared preferences, then reuses the first draft report event of type 214 for that
 * mission or creates one. It loads the tests of the first ITP of type 19 into RpP22AccueilAdapter
 * and binds the first eight to fixed fields, making sure each has a pending first response.
 * Per-test "hasResp" flags record which answers are filled; they enable the validate button and
 * decide whether leaving the screen deletes the empty draft. A photo goes through takePicture,
 * then onActivityResult (preview in view2), then validPicture, which saves it and restarts the
 * screen. validRapport marks the event and all eight responses valid and to send before returning
 * to the report list.
 */
package fr.seltetix.supervisionagent.rapports.rp_P22;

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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RpP22AccueilActivity extends MyActivity {
    /************************************************************************************************************************
        VARIABLES
     ***********************************************************************************************************************/
    // VIEWS
    private ListView                lv;
    /**
     * Holds the ITP's tests; getTestsOfItp reads them back by list position.
     */
    private RpP22AccueilAdapter adapter;
    /**
     * Default panel with the test list; hidden once a photo has been captured.
     */
    private LinearLayout view1;
    /**
     * Photo confirmation panel shown by onActivityResult after a successful capture.
     */
    private LinearLayout            view2;
    /**
     * Preview of the captured photo inside view2.
     */
    private CustomImageView         img_valid_photo;
    private TextView            tv_itpName;
    private TextView            tv_itpName_view2;

    //DATAS
    private Context                 context                = RpP22AccueilActivity.this;
    /**
     * Request code matched in onActivityResult to recognise the camera's answer.
     */
    private static final int        CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    public static final int         MEDIA_TYPE_IMAGE = 1;
    /**
     * File the camera app writes into; it must survive until onActivityResult because it is passed
     * to onCameraResult there.
     */
    private File                    capturePicture;
    /**
     * Picture built from the last capture; validPicture links it to the photo response and stores
     * it.
     */
    private _Picture                picture;
    /**
     * Bitmap currently shown, recycled when replaced or when the screen is left.
     */
    private Bitmap                  bmp;

    /**
     * Answer flags, set to true by getTestsOfItp when the matching response already holds a value;
     * hasDatasEnCours ORs all eight.
     */
    public boolean                  hasResp1_detectionType;
    public boolean                  hasResp2_hour;
    public boolean                  hasResp3_society;
    public boolean                  hasResp4_truck;
    public boolean                  hasResp5_nationality;
    public boolean                  hasResp6_nbClandestins;
    public boolean                  hasResp7_comment;
    public boolean                  hasResp8_photo;

    /**
     * Tests of the loaded ITP, in the order the database returns them.
     */
    private ArrayList<_Test>        tests;
    /**
     * Test fields bound by adapter position 0 to 7, so the order of the ITP's tests decides which
     * field gets which question.
     */
    public _Test                    test1_detectionType;
    public _Test                    test2_hour;
    public _Test                    test3_society;
    public _Test                    test4_truck;
    public _Test                    test5_nationality;
    public _Test                    test6_nbClandestins;
    public _Test                    test7_comment;
    public _Test                    test8_photo;

    /**
     * First response of each bound test; these are the objects validated, updated or deleted as a
     * group.
     */
    public _Response                response1_detectionType;
    public _Response                response2_hour;
    public _Response                response3_society;
    public _Response                response4_truck;
    public _Response                response5_nationality;
    public _Response                response6_nbClandestins;
    public _Response                response7_comment;
    public _Response                response8_photo;

    private Button                  btnValidRapport;
    /**
     * First ITP of type 19; stays null when none exists, which triggers the "no report" dialog.
     */
    private _ITP                    itp;
    /**
     * Draft report event; every response created here carries its id.
     */
    private _Event                  eventReport;
    /**
     * Device time at screen creation, used as start of a new mission or event and as createdate of
     * new responses.
     */
    private long                    startDate;
    /**
     * Read from the "event" extra and sent back as-is by refreshActivity.
     */
    private int                     eventReportId;
    /**
     * Read from the "PARENT_ID" extra; only a value above zero is set as the event's parent.
     */
    private int                     eventParentId;

    private ArrayList<Integer>      testsPlanIdList;
    /************************************************************************************************************************
        ON CREATE
     ***********************************************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_p22_accueil);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar); //MyCustomToolbar
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        //On find les views du selecteur de retour
        final LinearLayout                                              lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
                             TextView                                   tvToolabLabelRetour;
                                      tvToolabLabelRetour            = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        // Back goes through onBackPressed, which leads to goToRapportListActivity; this listener
        // is replaced further down by one calling goToRapportListActivity directly.
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must run before anything below touches tv_itpName, lv or btnValidRapport.
        findViewsById();


        // A missing extra makes getInt return 0, and a null extras bundle throws and is swallowed,
        // so both ids may stay 0; for example a restart from refreshActivity carries only "event",
        // so eventParentId is 0 there.
        try {
        Intent intent = getIntent();
        eventReportId = intent.getExtras().getInt("event");
        eventParentId = intent.getExtras().getInt("PARENT_ID");
        final int position      = intent.getExtras().getInt("POSITION");
        FragmentFooterChronoPTI.getChronoService(intent);
        }catch (Exception e){}
        //On charge les mission & event
        SharedPreferences settings      = PreferenceManager.getDefaultSharedPreferences(this);
        String                  phoneId = settings.getString("phoneDevice","");
        // 0 when no mission has been stored yet, which leads to the creation branch.
        int                     missionId = settings.getInt("missionReportsId",0);
        _Technician             technician                      = SQLiteDatabaseHandler.getInstance(this).getAgent();
        // Formats a timestamp as day/month/year, then "à", then hours, "h" and minutes, for the
        // descriptions below.
        DateFormat              df              = new SimpleDateFormat("dd/MM/yyyy \u00e0 HH'h'mm");

        startDate = Utils.getCurrentTimeOfDevice();
        // An existing mission id from preferences is used as it is for the event lookup below.
        if(missionId > 0){ //On recupere
            SQLiteDatabaseHandler.getInstance(this).getMissionById(missionId);
        }else{//On cree
           // Type, state and category values are fixed here for every reports mission this screen
           // creates.
           _Mission missionReport                      = new _Mission();
            missionReport.setType            (9);
            missionReport.setState           (10);
            missionReport.setStart           (startDate);
            missionReport.setEnd              (Long.MAX_VALUE);
            missionReport.setName          ("Rapports");
            missionReport.setDescription     ("Liste des Rapports de "+technician.getFirstname()+" "+technician.getName()+" d\u00E9but\u00E9 le "+df.format(startDate));
            missionReport.setResponsable(technician);
            missionReport.setPhoneId        (phoneId);
            missionReport.setCateg           (20);
            missionReport.setIsToSend(1);

        // The id is read back from the object after addMission, so the stored id is whatever
        // addMission set on it.
        SQLiteDatabaseHandler.getInstance(this).addMission(missionReport);
        missionId = missionReport.getId();

        // commit writes synchronously, so the next opening finds the id and reuses this mission
        // instead of creating another.
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("missionReportsId",missionId);
        editor.commit();
        }

        // Looks for an existing event of type 214 in this mission, passing 0 as the validity
        // filter.
        ArrayList<_Event> eventsList = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(missionId,214, 0);
        // Reusing the first match keeps answers typed during earlier visits or before a refresh.
        if(eventsList.size() > 0){
            eventReport = eventsList.get(0);
        }else{
            eventReport = new _Event();
            _User user = ToolkitManager.getInstance().getUser();
            // A user reference is attached only when a user is present and its extern reference is
            // positive.
            if(user!= null && user.getExternRef() > 0){eventReport.setUser(user.getExternRef());}
            eventReport.setPerson(technician);
            eventReport.setTitle("Rapport P22");
            eventReport.setType           (214);
            eventReport.setEnd            (Long.MAX_VALUE);
            eventReport.setStart          (startDate);
            eventReport.setTestsPlanId(testsPlanIdList);
            // Starts as a draft: not valid, not to send, until validRapport sets both flags to 1.
            eventReport.setIsToSend(0);
            eventReport.setIsValid(0);
            eventReport.setMissionId      (missionId);
            eventReport.setDescription    ("Rapport de l'agent " + technician.getName()+" "+technician.getFirstname()+" le "+df.format(startDate));
            if(eventParentId > 0 ){eventReport.setParentId(eventParentId);}
            // Responses later read eventReport.getId(), so this insert has to happen before
            // loadRapportAdapter.
            SQLiteDatabaseHandler.getInstance(this).addEvent(eventReport);
        }

        //ON VA A L'ANCIENNE ACTIVITE DES Rapports
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRapportListActivity();
            }
        });



        // get(0) on an empty list throws IndexOutOfBoundsException, which the catch swallows,
        // leaving itp null.
        List<_ITP> itps = SQLiteDatabaseHandler.getInstance(this).getItpsByType(19);
        try {
            itp = itps.get(0);
        }catch (Exception e){}
         if(itp != null){
             tv_itpName.setText(itp.getName());
             tests = SQLiteDatabaseHandler.getInstance(this).getTestsByITP(itp.getId());
            // With no tests the adapter is not built and the response fields stay null.
            if(tests != null && tests.size() > 0 ) {
                loadRapportAdapter();
            }
        }else{
            showMessageNoRapport();
        }

         // Flags are only set by getTestsOfItp, so the button is enabled only when at least one
         // answer was found.
         if(hasDatasEnCours()){
             activateBtnValid();
         }
    }
    /************************************************************************************************************************
        METHODES
     ***********************************************************************************************************************/
    public void findViewsById(){
        lv = (ListView) findViewById(R.id.lvP22);
       img_valid_photo = (CustomImageView) findViewById(R.id.img_valid_photo);
        tv_itpName =(TextView) findViewById(R.id.tv_itpName);
        tv_itpName_view2 =(TextView) findViewById(R.id.tv_itpName_view2);
        view1 = (LinearLayout) findViewById(R.id.view1);
        view2 = (LinearLayout) findViewById(R.id.view2);
        btnValidRapport = (Button) findViewById(R.id.btnValidRapport);
    }

    public void takePicture(){
        // EXTRA_OUTPUT makes the camera write the full image into capturePicture instead of
        // returning a thumbnail.
        Intent mediaCaptureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        capturePicture = CameraHandler.getInstance(this).getOutputMediaFile(MEDIA_TYPE_IMAGE);
        // The file is exposed to the camera app as a content URI through FileProvider under this
        // authority.
        Uri capturePictureUri = FileProvider.getUriForFile(this, "fr.seltetix.supervisionagent.provider", capturePicture);
        mediaCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,capturePictureUri);
        startActivityForResult(mediaCaptureIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera request with RESULT_OK switches panels; a cancelled capture leaves view1
        // in place.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                if(itp!= null){
                    tv_itpName_view2.setText(itp.getName());
                }
               picture = CameraHandler.getInstance(context).onCameraResult(requestCode,resultCode,data,capturePicture);
                // The old bitmap is kept so it is recycled only after the new one is displayed; if
                // decoding gives null, the old image stays on screen and is not recycled.
                Bitmap oldBmp = bmp;
                // Decoded at 200 by 200 for the view2 preview.
                bmp = Utils.getBitmap(picture,200,200);
                if(bmp!= null) {
                    img_valid_photo.setVisibility(View.VISIBLE);
                    img_valid_photo.setImageBitmap(bmp);
                    Utils.recycleBitmap(oldBmp);
                }
            }
        }
    }

    /**
     * Leaving with no answer deletes the draft event and its eight responses, so the next visit
     * finds no draft and creates a fresh one.
     */
    public void goToRapportListActivity(){
        if(!hasDatasEnCours()){
            deleteEventAndResponseIfNoDataEnCours();
        }
        Intent intent = new Intent(RpP22AccueilActivity.this, RapportsListActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivity(intent);
        finish();
        // Recycled after finish so the bitmap is no longer needed by this screen.
        Utils.recycleBitmap(bmp);
    }

    /**
     * Shown when no ITP of type 19 exists; OK only finishes this screen and does not open the
     * report list.
     */
    public void showMessageNoRapport(){
    AlertDialog.Builder     builderOldAlert;
        builderOldAlert         = new AlertDialog.Builder(RpP22AccueilActivity.this);
        builderOldAlert.setTitle("Pas de rapport");
        builderOldAlert.setMessage("Aucun rapport de type P22 n'est disponible");
        builderOldAlert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builderOldAlert.create().show();
    }

    /************************************************************************************************************************
        GET TESTS AND RESPONSE
     ***********************************************************************************************************************/
    public void getTestAndResponse(_Test test,boolean hasResp){
        // Une nouvelle reponse est creee si aucune n'existe ou si la premiere est deja validee ou envoyee
        if(test.getResponses().size() <= 0 || test.getResponses().get(0).getIsValid() == 1 || test.getResponses().get(0).getExternRef() > 0){
            // The test's response list is replaced by a one-item list, so older responses are
            // dropped from the test object.
            ArrayList<_Response> responses = new ArrayList<>();
            test.setResponses(responses);
            _Response response     = new _Response();
            response.setEventId(eventReport.getId());
            response.setTestId(test.getId());
            response.setTestExternRef(test.getExternRef());
            response.setTest               (test); // on enregistre la question dans la reponse
            // An empty value is what getTestsOfItp reads as unanswered.
            response.setValue("");
            response.setItpId(test.getItpId());
            response.setIsValid(0);
            response.setIsToSend(0);
            response.setExternRef(0);
            // Overwritten with the validation time in validRapport.
            response.setCreatedate(startDate);
            responses.add(response);
            _Response maResponse = test.getResponses().get(0);
            // The response is stored before updateTest, and its event id comes from eventReport,
            // which must already be saved. For example, a test whose first response was validated
            // in an earlier report gets a fresh blank response here.
            SQLiteDatabaseHandler.getInstance(this).addResponse(maResponse);
            SQLiteDatabaseHandler.getInstance(this).updateTest(test);
        }
    }
    /**
     * Expects at least eight tests, in the fixed order detection type, hour, society, truck,
     * nationality, count, comment, photo.
     */
    public void getTestsOfItp(){
        test1_detectionType    = (_Test) adapter.getItem(0);
        test2_hour             = (_Test) adapter.getItem(1);
        test3_society          = (_Test) adapter.getItem(2);
        test4_truck            = (_Test) adapter.getItem(3);
        test5_nationality      = (_Test) adapter.getItem(4);
        test6_nbClandestins    = (_Test) adapter.getItem(5);
        test7_comment          = (_Test) adapter.getItem(6);
        test8_photo            = (_Test) adapter.getItem(7);
        getTestAndResponse     (test1_detectionType,hasResp1_detectionType);
        getTestAndResponse     (test2_hour,hasResp2_hour);
        getTestAndResponse     (test3_society,hasResp3_society);
        getTestAndResponse     (test4_truck,hasResp4_truck);
        getTestAndResponse     (test5_nationality,hasResp5_nationality);
        getTestAndResponse     (test6_nbClandestins,hasResp6_nbClandestins);
        getTestAndResponse     (test7_comment,hasResp7_comment);
        getTestAndResponse     (test8_photo,hasResp8_photo);

        // After getTestAndResponse each test has a response at index 0, so these reads rely on
        // that call order.
        response1_detectionType    = test1_detectionType.getResponses().get(0);
        response2_hour             = test2_hour.         getResponses().get(0);
        response3_society          = test3_society.      getResponses().get(0);
        response4_truck            = test4_truck.        getResponses().get(0);
        response5_nationality      = test5_nationality.  getResponses().get(0);
        response6_nbClandestins    = test6_nbClandestins.getResponses().get(0);
        response7_comment          = test7_comment.      getResponses().get(0);
        response8_photo            = test8_photo.        getResponses().get(0);

        // Flags are only ever set to true; they start false because each refresh builds a new
        // activity instance.
        if(!(response1_detectionType.getValue()).equals("")){hasResp1_detectionType = true;}
        if(!(response2_hour.getValue()).equals("")){hasResp2_hour=true;}
        if(!(response3_society.getValue()).equals("")){hasResp3_society=true;}
        if(!(response4_truck.getValue()).equals("")){hasResp4_truck   =true;}
        if(!(response5_nationality.getValue()).equals("")){hasResp5_nationality=true;}
        if(!(response6_nbClandestins.getValue()).equals("")){hasResp6_nbClandestins=true;}
        if(!(response7_comment.getValue()).equals("")){hasResp7_comment=true;}
        // The photo answer counts as present when its response holds at least one picture, not by
        // its value.
        if(response8_photo.getPictures().size()> 0){hasResp8_photo=true;}
    }
    /************************************************************************************************************************
        VALID RAPPORT
     ***********************************************************************************************************************/
    public void validRapport(View view){
        long dateValidFinal = Utils.getCurrentTimeOfDevice();
        eventReport.setTitle("RAPPORT P22");
        eventReport.setDescription("RAPPORT P22");
        eventReport.setIsValid(1);
        eventReport.setIsToSend(1);
        eventReport.setEnd(dateValidFinal);
        SQLiteDatabaseHandler.getInstance(this).updateEvent(eventReport);

        // isValid 1 also means that on the next opening getTestAndResponse sees these responses as
        // closed and creates fresh ones.
        response1_detectionType   .setIsValid(1);
        response2_hour            .setIsValid(1);
        response3_society         .setIsValid(1);
        response4_truck           .setIsValid(1);
        response5_nationality     .setIsValid(1);
        response6_nbClandestins   .setIsValid(1);
        response7_comment         .setIsValid(1);
        response8_photo           .setIsValid(1);

        response1_detectionType .setIsToSend(1);
        response2_hour          .setIsToSend(1);
        response3_society       .setIsToSend(1);
        response4_truck         .setIsToSend(1);
        response5_nationality   .setIsToSend(1);
        response6_nbClandestins .setIsToSend(1);
        response7_comment       .setIsToSend(1);
        response8_photo         .setIsToSend(1);

        // Every response gets the same validation timestamp, replacing the start date given at
        // creation.
        response1_detectionType .setCreatedate(dateValidFinal);
        response2_hour          .setCreatedate(dateValidFinal);
        response3_society       .setCreatedate(dateValidFinal);
        response4_truck         .setCreatedate(dateValidFinal);
        response5_nationality   .setCreatedate(dateValidFinal);
        response6_nbClandestins .setCreatedate(dateValidFinal);
        response7_comment       .setCreatedate(dateValidFinal);
        response8_photo         .setCreatedate(dateValidFinal);

        SQLiteDatabaseHandler.getInstance(this).updateResponse(response1_detectionType   );
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response2_hour            );
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response3_society         );
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response4_truck           );
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response5_nationality     );
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response6_nbClandestins   );
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response7_comment         );
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response8_photo           );
        // Records a GPS frame tagged 108 when the report is validated.
        FrameGpsHandler.addNewFrameGps(this,108);
        // The answer flags are still true here when at least one answer existed, so the validated
        // event is not deleted on the way out.
        goToRapportListActivity();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The home arrow uses the same path as the back key, to the report list.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        Navigation.navigate(item, RpP22AccueilActivity.this);
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        goToRapportListActivity();
    }


    /**
     * Layout click handler from view2; needs a picture from a successful capture and a bound photo
     * test.
     */
    public void validPicture(View view){
        response8_photo = test8_photo.         getResponses().get(0);
        // The picture is attached to the in-memory list before the response is updated, then
        // stored with the response id as its link.
        response8_photo.getPictures().add(picture);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response8_photo);
        picture.setResponsePix(response8_photo.getId()); // on recupere et on enregistre la photo dans la reponse
        picture.setIsToSend(1);
        SQLiteDatabaseHandler.getInstance(this).addPicture(picture);

        // Set before refreshing, but the new instance recomputes the flags from the database.
        hasResp8_photo=true;
        refreshActivity();
        Utils.recycleBitmap(bmp);
    }

    /**
     * Starts a new instance with only the "event" extra and finishes this one; the new instance
     * reloads the draft event and its responses from the database.
     */
    public void refreshActivity(){
        Intent intent = new Intent(RpP22AccueilActivity.this, RpP22AccueilActivity.class);
        intent.putExtra("event",eventReportId);
        FragmentFooterChronoPTI.setChronoService(intent);
        // Request code 0 is not handled by onActivityResult, which reacts only to the camera code.
        startActivityForResult(intent,0);
        finish();
    }
    /**
     * Layout click handler for taking the photo again from view2.
     */
    public void takeNewPicture(View view){
        takePicture();
    }

    /**
     * The adapter must be set before getTestsOfItp, which reads the tests back from it.
     */
    public void loadRapportAdapter(){
        adapter = new RpP22AccueilAdapter(this, tests,itp);
        lv.setAdapter(adapter);
        getTestsOfItp();
    }

    /**
     * Passes the ids of the test, event and response, plus the position and ITP name, then
     * finishes this screen; itp is non-null here because the adapter exists only when an ITP was
     * found.
     */
    public void goToSelectedTest(Class cls,_Test test,_Response response,int position){
        Intent intent = new Intent(RpP22AccueilActivity.this, cls);
        FragmentFooterChronoPTI.setChronoService(intent);
        intent.putExtra("test"  ,test.getId());
        intent.putExtra("event", eventReport.getId());
        intent.putExtra("response",response.getId());
        intent.putExtra("POSITION",position);
        intent.putExtra("itp",itp.getName());
        startActivity(intent);
        finish();
        Utils.recycleBitmap(bmp);
    }
    public void showPhoto(CustomImageView img){
        // Pictures are read from the database by the photo response's id; only the first is shown,
        // at 75 by 75.
        ArrayList<_Picture> picturesFromResponse = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(response8_photo.getId());
        for(int i = 0;i<picturesFromResponse.size();i++){
        }
        if(picturesFromResponse.size() > 0) {
            bmp = Utils.getBitmap(picturesFromResponse.get(0), 75, 75);
            if (bmp != null) {
                img.setVisibility(View.VISIBLE);
                img.setImageBitmap(bmp);
            }
        }
    }

    /**
     * True as soon as any one of the eight answers exists.
     */
    public boolean hasDatasEnCours(){
       return (hasResp1_detectionType
       || hasResp2_hour
       || hasResp3_society
       || hasResp4_truck
       || hasResp5_nationality
       || hasResp6_nbClandestins
       || hasResp7_comment
       || hasResp8_photo);
    }

    /**
     * Deletes the event and all eight bound responses together.
     */
    public void deleteEventAndResponseIfNoDataEnCours(){
        SQLiteDatabaseHandler.getInstance(this).deleteEvent(eventReport);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response1_detectionType);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response2_hour);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response3_society);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response4_truck);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response5_nationality);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response6_nbClandestins);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response7_comment);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response8_photo);
    }

    /**
     * Gives the button its dark green style and enables it.
     */
    public void activateBtnValid(){
        btnValidRapport.setBackgroundResource(R.drawable.style_btn_greendark);
        btnValidRapport.setEnabled(true);
    }
    /************************************************************************************************************************
        MENU
     ***********************************************************************************************************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the shared logout menu; its items are handled by Navigation.navigate in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

}
