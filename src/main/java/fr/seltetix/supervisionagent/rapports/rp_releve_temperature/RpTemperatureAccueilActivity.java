/*
 * Runs one temperature-reading report as a resumable draft. onCreate reuses or creates a
 * "Rapports" mission whose id is cached in shared preferences, resumes or creates a type-207
 * report event under it, and loads the type-13 ITP's tests into the list adapter. getTestsOfItp
 * then gives each of the seven tests a pending response, keeps those responses in fields, and sets
 * the hasResp flags for the ones already filled. From here the user opens a test screen, attaches
 * a camera photo to the photo response, or validates the report. Leaving through
 * goToRapportListActivity deletes the draft event and its responses when nothing was filled and
 * the report was not validated.
 */
package fr.seltetix.supervisionagent.rapports.rp_releve_temperature;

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

public class RpTemperatureAccueilActivity extends MyActivity {

    /**
     * Alias of the activity, used where an inner class or helper needs a Context.
     */
    private Context context = this;
    private ArrayList<_Test> tests = null;
    private _Event eventReport;
    private _ITP itp;
    /**
     * Passed to CameraHandler.getOutputMediaFile to ask for an image file.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    private File capturePicture;
    private _Picture picture;
    /**
     * Request code given to startActivityForResult by both capture methods and matched in
     * onActivityResult.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private ListView lv;
    private CustomImageView img_valid_photo ;
    private Bitmap bmp;
    private RpTemperatureAccueilAdapter adapter ;
    private int eventReportId;
    private LinearLayout view1, view2 ;
    private TextView tv_itpName , tv_itpName_view2 ;
    private Button btnValidRapport ;
    private ArrayList<Integer> testsPlanIdList;
    /**
     * Timestamp taken once in onCreate and reused as the mission start, the event start and the
     * creation date of every blank response made by getTestAndResponse.
     */
    private long startDate ;
    public int selectedSuggestionId_Type ;
    public _Test test1_type, test2_identification, test3_temperature, test4_branchement, test5_porte, test6_photo, test7_comment;
    public _Response response1_type, response2_identification, response3_temperature, response4_branchement, response5_porte, response6_photo, response7_comment;
    /**
     * Set to true only by getTestsOfItp and validPicture and never reset, so once true a flag
     * keeps hasDatasEnCours true for the rest of this instance.
     */
    public boolean hasResp1_type, hasResp2_identification, hasResp3_temperature, hasResp4_branchement, hasResp5_porte, hasResp6_photo, hasResp7_comment ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_temperature_accueil);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvTitle= (TextView)toolbar.findViewById(R.id.tvToolbarTitle);
        tvTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        final LinearLayout lytBack= (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tvLabelBack = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        lytBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        findViewsById();
        // Any exception while reading the extras is caught, so missing extras leave eventReportId
        // and selectedSuggestionId_Type at 0.
        try {
            Intent intent = getIntent();
            eventReportId = intent.getExtras().getInt("event");
            int pos = intent.getExtras().getInt("POSITION");
            selectedSuggestionId_Type = intent.getExtras().getInt("SUGGESTION_TYPE_ID");
            // Receives the chrono service state carried by the incoming intent; every outgoing
            // intent below passes it on with setChronoService.
            FragmentFooterChronoPTI.getChronoService(intent);

        }catch (Exception e){
        }


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String phoneDeviceId = prefs.getString("phoneDevice", "");
        // 0 means no reports mission has been created yet on this device.
        int missionRapportId = prefs.getInt("missionReportsId", 0);
        _Mission mission = null;
        _Technician agent = SQLiteDatabaseHandler.getInstance(this).getAgent();
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy à HH'h'mm");

        startDate = Utils.getCurrentTimeOfDevice() ;

        // A stored id reuses the same mission for every report the agent writes.
        if (missionRapportId > 0) // SI Mission existe déja dans SharedPref
        {
            mission = SQLiteDatabaseHandler.getInstance(this).getMissionById(missionRapportId);
        } else {

            mission = new _Mission();
            mission.setType(9);
            mission.setState(10);

            mission.setStart(startDate);
            // Long.MAX_VALUE serves as an open end, since the reports mission has no fixed finish.
            mission.setEnd(Long.MAX_VALUE);
            mission.setName("Rapports");
            mission.setDescription("Liste des Rapports de " + agent.getFirstname() + " " + agent.getName() + " débuté le " + df.format(startDate));
            mission.setResponsable(agent);
            mission.setPhoneId(phoneDeviceId);
            mission.setCateg(20);
            mission.setIsToSend(1);

            SQLiteDatabaseHandler.getInstance(this).addMission(mission);
            // The id is read back from the object after insertion and stored in preferences, so
            // the next launch takes the branch above.
            missionRapportId = mission.getId();

            // Entry new Mission Id in Shared prefs
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("missionReportsId", missionRapportId);
            editor.commit();
        }

        // The first matching type-207 event of the mission is resumed as the draft, so going back
        // and returning keeps working on the same report instead of opening a second one.
        ArrayList<_Event> eventsList = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(missionRapportId, 207,
                0);

        if (eventsList.size() > 0) {
            eventReport = eventsList.get(0);

        } else {

            eventReport = new _Event();

            // User Responsable
            _User user = ToolkitManager.getInstance().getUser();
            if (user != null) {
                // The user's extern ref is only copied when it is positive; otherwise the event
                // keeps its default user.
                if (user.getExternRef() > 0)
                    eventReport.setUser(user.getExternRef());
            }
            // Attributions
            eventReport.setPerson(agent);
            eventReport.setTitle("Rapport Relevé Température");
            eventReport.setType(207);
            eventReport.setEnd(Long.MAX_VALUE);
            eventReport.setStart(startDate);
            eventReport.setTestsPlanId(testsPlanIdList);
            eventReport.setIsToSend(0);
            eventReport.setIsValid(0);
            eventReport.setMissionId(missionRapportId);
            // PARENT_ID defaults to 0 when the launching intent does not carry it.
            eventReport.setParentId(getIntent().getIntExtra("PARENT_ID", 0));
            eventReport.setDescription("Rapport de l'agent " + agent.getName() + " " + agent.getFirstname() + " le " + df.format(startDate));

            SQLiteDatabaseHandler.getInstance(this).addEvent(eventReport);
        }

        // Replaces the listener set earlier, so the toolbar back area goes through
        // goToRapportListActivity and its draft cleanup.
        lytBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRapportListActivity();
            }
        });


        // CHARGER ITP
        List<_ITP> itps = SQLiteDatabaseHandler.getInstance(this).getItpsByType(13); //ITP D'un Rapport Relevé de Température
        // An empty list makes get(0) throw; the catch leaves itp null and the "no report" dialog
        // is shown below.
        try {
            itp = itps.get(0);
        } catch (Exception e) {
        }

        if (itp != null) {
            tv_itpName.setText(itp.getName());

            tests = SQLiteDatabaseHandler.getInstance(this).getTestsByITP(itp.getId());
            // With no tests the adapter is never built, so the response fields stay unset and the
            // validate button is not made visible.
            if (tests != null && tests.size() > 0) {
                loadRapportAdapter();
            }
        } else {
            showMessageNoRapport();
        }
    }

    /**
     * Builds the adapter before getTestsOfItp, which reads the tests back from it by position.
     */
    public void loadRapportAdapter() {

        adapter = new RpTemperatureAccueilAdapter(this, tests, itp);
        lv.setAdapter(adapter);

        getTestsOfItp();
    }

    public void findViewsById() {

        lv = (ListView) findViewById(R.id.lvTemperature);
        img_valid_photo = (CustomImageView) findViewById(R.id.img_valid_photo);
        tv_itpName = (TextView) findViewById(R.id.tv_itpName);
        tv_itpName_view2 = (TextView) findViewById(R.id.tv_itpName_view2);
        view1 = (LinearLayout) findViewById(R.id.view1);
        view2 = (LinearLayout) findViewById(R.id.view2);
        btnValidRapport = (Button) findViewById(R.id.btnValidRapport);
    }

    /**
     * The output URI goes through the FileProvider authority, which must match the provider
     * declared for the app, so the camera app can write into capturePicture.
     */
    public void takePicture() {

        // create Intent to take a picture and return control to the calling application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // create a file to save the image
        capturePicture = CameraHandler.getInstance(this).getOutputMediaFile(MEDIA_TYPE_IMAGE);

        // set the image file name
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                "fr.seltetix.supervisionagent.provider", capturePicture));


        // start the image capture Intent
        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);

        // Recycle Previous Bitmaps to save memory
        Utils.recycleBitmap(bmp);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A cancelled capture leaves the list view on screen and picture unchanged.
            if (resultCode == RESULT_OK) {

                // Switches from the test list to the photo confirmation panel, where validPicture
                // or takeNewPicture continue the flow.
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);

                if (itp != null) {
                    tv_itpName_view2.setText(itp.getName());
                }


                // Image captured and saved to fileUri specified in the Intent
                picture = CameraHandler.getInstance(context).onCameraResult(requestCode, resultCode, data, capturePicture);
                // Decodes a 200 by 200 preview; a null bitmap leaves the image view hidden.
                bmp = Utils.getBitmap(picture, 200, 200);
                if (bmp != null) {
                    img_valid_photo.setVisibility(View.VISIBLE);
                    img_valid_photo.setImageBitmap(bmp);
                }
            }
        }
    }

    public void goToRapportListActivity() {

         // Example: opening the report and pressing back at once leaves every hasResp flag false
         // and isValid at 0, so the event and its seven blank responses are deleted; after
         // validRapport isValid is 1 and nothing is deleted.
         if (!hasDatasEnCours() && eventReport.getIsValid() == 0)
                deleteEventAndResponseIfNoDataEnCours() ;

        Intent intent2 = new Intent(context, RapportsListActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent2);
        startActivity(intent2);
        // Finishing means any return to this report goes through onCreate again and rebuilds its
        // state from the database.
        finish();
        // Recycle Previous Bitmaps to save memory
        Utils.recycleBitmap(bmp);
    }

    public void showMessageNoRapport() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Pas de rapport");
        builder.setMessage("Aucun rapport Relevé de Température n'est disponible");

        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK closes the activity, since there is no ITP to show.
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void getTestAndResponse(_Test test,
                                   boolean hasResp) {

        // A fresh blank response is made when the test has none, when its first response is
        // already validated (isValid 1), or when it already has an extern ref; an open draft
        // response is kept as is. Example: a test whose first response came from an earlier
        // validated report gets a new list holding one empty response tied to the current event.
        if (test.getResponses().size() <= 0 || test.getResponses().get(0).getIsValid() == 1 || test.getResponses().get(0).getExternRef() > 0) {

            ArrayList<_Response> listResponses = new ArrayList<_Response>();
            test.setResponses(listResponses);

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

            listResponses.add(response);
            // Reads the first response back from the test so that the inserted row is the one the
            // test holds.
            _Response rep = test.getResponses().get(0);
            SQLiteDatabaseHandler.getInstance(this).addResponse(rep);
            SQLiteDatabaseHandler.getInstance(this).updateTest(test);

        }
    }

    /**
     * Relies on the adapter holding at least seven tests, whose order fixes their meaning: type,
     * identification, temperature, connection, door, photo and comment.
     */
    public void getTestsOfItp(){

        test1_type = (_Test) adapter.getItem( 0) ;
        test2_identification = (_Test) adapter.getItem( 1) ;
        test3_temperature = (_Test) adapter.getItem( 2) ;
        test4_branchement = (_Test) adapter.getItem( 3) ;
        test5_porte = (_Test) adapter.getItem( 4) ;
        test6_photo = (_Test) adapter.getItem( 5) ;
        test7_comment = (_Test) adapter.getItem( 6) ;

        getTestAndResponse(test1_type, hasResp1_type);
        getTestAndResponse(test2_identification, hasResp2_identification);
        getTestAndResponse(test3_temperature, hasResp3_temperature);
        getTestAndResponse(test4_branchement, hasResp4_branchement);
        getTestAndResponse(test5_porte, hasResp5_porte);
        getTestAndResponse(test6_photo, hasResp6_photo);
        getTestAndResponse(test7_comment, hasResp7_comment);

        // Safe to read index 0 because getTestAndResponse left every test with at least one
        // response.
        response1_type = test1_type.getResponses().get(0);
        response2_identification = test2_identification.getResponses().get(0);
        response3_temperature = test3_temperature.getResponses().get(0);
        response4_branchement = test4_branchement.getResponses().get(0);
        response5_porte = test5_porte.getResponses().get(0);
        response6_photo = test6_photo.getResponses().get(0);
        response7_comment = test7_comment.getResponses().get(0);

        // The photo test counts as answered through its attached pictures, while the other six
        // count as answered through a non-empty value.
        if (response6_photo.getPictures().size() > 0)
            hasResp6_photo = true;

        if (!response1_type.getValue().equals(""))
            hasResp1_type = true;

        if (!response2_identification.getValue().equals(""))
            hasResp2_identification = true;

        if (!response3_temperature.getValue().equals(""))
            hasResp3_temperature = true;

        if (!response4_branchement.getValue().equals(""))
            hasResp4_branchement = true;

        if (!response5_porte.getValue().equals(""))
            hasResp5_porte = true;


        if (!response7_comment.getValue().equals(""))
            hasResp7_comment = true;

        btnValidRapport.setVisibility(View.VISIBLE);
    }

    /**
     * Every response and the event share the same timestamp, so the report's end and the
     * responses' creation dates match.
     */
    public void validRapport (View view){


        long now = Utils.getCurrentTimeOfDevice();
        eventReport.setTitle("RAPPORT RELEVÉ DE TEMPÉRATURE") ;
        eventReport.setDescription("RAPPORT RELEVÉ DE TEMPÉRATURE") ;

        // Setting isValid to 1 here keeps goToRapportListActivity from deleting the event, and the
        // responses marked valid below will no longer be reused by getTestAndResponse.
        eventReport.setIsValid(1);
        eventReport.setIsToSend(1);
        eventReport.setEnd(now);
        SQLiteDatabaseHandler.getInstance(this).updateEvent(eventReport);

        response1_type.setIsValid(1);
        response2_identification.setIsValid(1);
        response3_temperature.setIsValid(1);
        response4_branchement.setIsValid(1);
        response5_porte.setIsValid(1);
        response6_photo.setIsValid(1);
        response7_comment.setIsValid(1);

        response1_type.setIsToSend(1);
        response2_identification.setIsToSend(1);
        response3_temperature.setIsToSend(1);
        response4_branchement.setIsToSend(1);
        response5_porte.setIsToSend(1);
        response6_photo.setIsToSend(1);
        response7_comment.setIsToSend(1);

        response1_type.setCreatedate(now);
        response2_identification.setCreatedate(now);
        response3_temperature.setCreatedate(now);
        response4_branchement.setCreatedate(now);
        response5_porte.setCreatedate(now);
        response6_photo.setCreatedate(now);
        response7_comment.setCreatedate(now);

        SQLiteDatabaseHandler.getInstance(this).updateResponse(response1_type);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response2_identification);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response3_temperature);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response4_branchement);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response5_porte);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response6_photo);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response7_comment);

        // Records a GPS frame with code 103 before leaving the screen.
        FrameGpsHandler.addNewFrameGps(this, 103);
        goToRapportListActivity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
       getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id= item.getItemId();

        // The action bar home button follows the same path as the back key, including the draft
        // cleanup.
        if (id == android.R.id.home) {
            onBackPressed();
            return true ;
        }
        // All other menu items are handed to Navigation.navigate before the default handling.
        Navigation.navigate(item,this);
        return super.onOptionsItemSelected(item);
    }


    /**
     * Overridden so that the back key always runs goToRapportListActivity instead of simply
     * closing the activity.
     */
    @Override
    public void onBackPressed() {
       goToRapportListActivity();
    }
    /**
     * Requires picture to have been set by a successful capture in onActivityResult; the photo
     * response is updated first, then the picture is linked to its id, marked to send and
     * inserted.
     */
    public void validPicture (View v){

        response6_photo = test6_photo.getResponses().get(0);
        response6_photo.getPictures().add(picture);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response6_photo);
        picture.setResponsePix(response6_photo.getId());
        picture.setIsToSend(1);
        SQLiteDatabaseHandler.getInstance(this).addPicture(picture);

        hasResp6_photo = true ;
        // Restarts the screen so the list is rebuilt from the database with the new photo.
        refreshActivity() ;

    }

    public void refreshActivity() {

        Intent intent = new Intent(this, RpTemperatureAccueilActivity.class);
        // onCreate does not use this id to load the event; the draft is found again through the
        // stored mission id and the type-207 query.
        intent.putExtra("event", eventReportId);
        intent.putExtra("SUGGESTION_TYPE_ID",selectedSuggestionId_Type);

        FragmentFooterChronoPTI.setChronoService(intent);
        startActivityForResult(intent, 0);

        finish();
    }
    /**
     * Same capture as takePicture, but it also clears the preview and nulls bmp so the recycled
     * bitmap is neither displayed nor reused.
     */
    public void takeNewPicture (View view){

        // create Intent to take a picture and return control to the calling application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // create a file to save the image
        capturePicture = CameraHandler.getInstance(this).getOutputMediaFile(MEDIA_TYPE_IMAGE);

        // set the image file name
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                "fr.seltetix.supervisionagent.provider", capturePicture));

        // start the image capture Intent
        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);

        // Recycle Previous Bitmaps to save memory
        img_valid_photo.setImageBitmap(null);
        Utils.recycleBitmap(bmp);
        bmp = null;
    }

    /**
     * Passes the ids the target screen needs, including the first three responses, and finishes
     * this activity so its state is rebuilt on return.
     */
    public void goToSelectedTest (Class cl , _Test test ,  _Response response , int position) {

        Intent intent2 = new Intent(this, cl);
        FragmentFooterChronoPTI.setChronoService(intent2);
        intent2.putExtra("test" , test.getId());
        intent2.putExtra("event", eventReport.getId());
        intent2.putExtra("response", response.getId());
        intent2.putExtra("POSITION", position);
        intent2.putExtra("itp", itp.getName());
        intent2.putExtra("SUGGESTION_TYPE_ID", selectedSuggestionId_Type);
        intent2.putExtra("RESPONSE1_TYPE", response1_type.getId());
        intent2.putExtra("RESPONSE2_IDENTIFICATION", response2_identification.getId());
        intent2.putExtra("RESPONSE3_TEMPERATURE", response3_temperature.getId());
        intent2.putExtra("event", eventReport.getId());
        startActivity(intent2);
        finish();
        // Recycle Previous Bitmaps to save memory
        Utils.recycleBitmap(bmp);
    }

    public void showPhoto(CustomImageView imgButtonPhoto){

        // Loads the photo response's pictures from the database; only the first one is shown,
        // decoded at 75 by 75.
        ArrayList<_Picture> pictures= SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(response6_photo.getId());

        for (int i = 0; i < pictures.size(); i++) {
        }

        if (pictures.size() > 0) {

            // Kept in bmp so the next navigation or capture recycles it along with the other
            // previews.
            bmp = Utils.getBitmap(pictures.get(0), 75, 75);
            if (bmp != null) {
                imgButtonPhoto.setVisibility(View.VISIBLE);
                imgButtonPhoto.setImageBitmap(bmp);

            }
        }

    }
    /**
     * Grays the validate button and stops clicks without disabling it; activateBtnValid restores
     * both the style and the enabled state.
     */
    public void desactiveBtnValiRapport(){
        btnValidRapport.setBackgroundResource(R.drawable.style_btn_graylight);
        btnValidRapport.setClickable(false);
    }
    /**
     * True as soon as any of the seven tests has a value or a picture, which tells
     * goToRapportListActivity to keep the draft.
     */
    public boolean hasDatasEnCours(){

        if (hasResp1_type || hasResp2_identification || hasResp3_temperature
                || hasResp4_branchement || hasResp5_porte || hasResp6_photo || hasResp7_comment)
            return true ;
        return false;
    }
    /**
     * Removes the event and the seven responses created by getTestsOfItp, so an abandoned report
     * leaves no rows behind.
     */
    public void deleteEventAndResponseIfNoDataEnCours(){

        SQLiteDatabaseHandler.getInstance(this).deleteEvent(eventReport);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response1_type);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response2_identification);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response3_temperature);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response4_branchement);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response5_porte);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response6_photo);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response7_comment);

    }
    /**
     * Turns the validate button green and sets it both enabled and clickable.
     */
    public void activateBtnValid (){
        btnValidRapport.setBackgroundResource(R.drawable.style_btn_greendark);
        btnValidRapport.setEnabled(true);
        btnValidRapport.setClickable(true);
    }
}
