/*
 * Runs one signalement report built from the first three tests of the first ITP of type 15: an
 * object text, a photo and a comment. onCreate reuses or creates a mission, whose id is kept in
 * the preferences, and reuses or creates a draft event of type 208 in it. It then loads the ITP's
 * tests into the adapter, and getTestsOfItp gives each of the three tests an editable response and
 * sets the hasResp flags from them. The adapter reads those responses and flags to draw its rows,
 * and its clicks call back into this screen to edit a test or take a photo. A photo passes from
 * takePicture through onActivityResult, where it is previewed, to validPicture, which saves it and
 * relaunches the screen. validRapport marks the event and the three responses as valid and to
 * send, while leaving with no data deletes the draft instead.
 */
package fr.seltetix.supervisionagent.rapports.rp_signalement;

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

import fr.seltetix.supervisionagent.FixFoxActivity;
import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.camera.CameraHandler;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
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
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.Utils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RpSignalementAccueilActivity extends MyActivity {

    /**
     * Holds the activity itself so it can be passed as a Context, as onActivityResult does for
     * CameraHandler.
     */
    private Context context = this;

    //Database Elements
    private _Event eventReport;
    /**
     * eventReportId comes from the "event" extra and is only passed on by refreshActivity;
     * eventParentId becomes the parent of a newly created event only when it is above 0.
     */
    private int eventReportId, eventParentId;
    /**
     * Device time when onCreate ran; it is the start of a new mission or event and the first
     * createdate of new responses.
     */
    private long startDate;
    private _ITP itp;
    private ArrayList<_Test> tests;

    //Views
    private Bitmap bmp;
    /**
     * File the camera app writes into, chosen in takePicture or takeNewPicture and read back in
     * onActivityResult, so it must keep its value between those calls.
     */
    private File capturePicture;
    private CustomImageView img_valid_photo;
    private TextView tv_itpName,tv_itpName_view2;
    private Button btnValidRapport;
    private LinearLayout view1,view2;

    //Adapters
    private ListView lvSignalement;
    private RpSignalementAccueilAdapter adapter;

    //Managers
    private ArrayList<Integer> testsPlanIdList;

    //Picture Manage
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Last captured picture from onActivityResult; validPicture attaches it to the photo response.
     */
    private _Picture picture;
    //Different classes' Object
    public _Test test1_object, test2_photo, test3_comment;
    public _Response response1_object, response2_photo, response3_comment;
    /**
     * True once the matching response holds data; the adapter reads them to choose what each row
     * shows, and hasDatasEnCours decides from them whether the draft is kept.
     */
    public boolean hasResp1_object = false, hasResp2_photo = false, hasResp3_comment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_signalement_accueil);

        /**Toolbar load*/
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((TextView)toolbar.findViewById(R.id.tvToolbarTitle)).setText(getTitle());
        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = toolbar.findViewById(R.id.lytRetour);
        TextView tvToolbarLabelRetour = toolbar.findViewById(R.id.tvToolbarLabelRetour);
        // This listener is replaced further down by one that calls goToRapportListActivity
        // directly; both paths end there because onBackPressed calls it.
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Views must be bound before the ITP name is set and the adapter is attached below.
        findViewsById();

        // If the extras are missing, getExtras() returns null and the exception is swallowed, so
        // both ids stay 0 and no parent is set on a new event.
        try {
            Intent intent = getIntent();
            eventReportId = intent.getExtras().getInt("event");
            eventParentId = intent.getExtras().getInt("PARENT_ID");
            intent.getExtras().getInt("POSITION");
            FragmentFooterChronoPTI.getChronoService(intent);
        } catch (Exception e) {
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String phoneId = prefs.getString("phoneDevice", "");
        // A value of 0 means no report mission has been created yet on this device.
        int rapportId = prefs.getInt("missionReportsId", 0);
        _Technician agent = SQLiteDatabaseHandler.getInstance(this).getAgent();
        // The pattern gives day/month/year, the French word "à", then the hour, the letter h and
        // the minutes, for the descriptions below.
        DateFormat dt = new SimpleDateFormat("dd/MM/yyyy 'à' HH'h'mm");
        startDate = Utils.getCurrentTimeOfDevice();

        // A stored id reuses the existing mission. Otherwise a mission is created with an open end
        // (Long.MAX_VALUE), and the id read back after addMission is saved so later launches reuse
        // it.
        if (rapportId > 0) {
            _Mission mission = SQLiteDatabaseHandler.getInstance(this).getMissionById(rapportId);
        } else {
            _Mission mission = new _Mission();
            mission.setType(9);
            mission.setState(10);
            mission.setStart(startDate);
            mission.setEnd(Long.MAX_VALUE);
            mission.setName("Rapports");
            mission.setDescription("Liste des Rapports de " + agent.getFirstname() + " " + agent.getName() + " débuté le " + dt.format(startDate));
            mission.setResponsable(agent);
            mission.setPhoneId(phoneId);
            mission.setCateg(20);
            mission.setIsToSend(1);
            SQLiteDatabaseHandler.getInstance(this).addMission(mission);

            rapportId = mission.getId();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("missionReportsId", rapportId);
            // commit writes the preference synchronously, so the id is stored before anything else
            // reads it.
            editor.commit();
        }

        //NEW Event
        ArrayList<_Event> events = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(rapportId,208, 0);
        if(events.size()>0){
            eventReport = events.get(0);
        }
        else{
            // A new draft starts with isValid and isToSend at 0 and an open end; validRapport
            // later sets the real end and both flags to 1.
            eventReport = new _Event();
            _User user = ToolkitManager.getInstance().getUser();
            // The user's external reference is copied only when a user exists and the reference is
            // positive.
            if (user != null && user.getExternRef() > 0){
                eventReport.setUser(user.getExternRef());
            }
            eventReport.setPerson(agent);
            eventReport.setTitle("Rapport Signalement");
            eventReport.setType(208);
            eventReport.setEnd(Long.MAX_VALUE);
            eventReport.setStart(startDate);
            eventReport.setTestsPlanId(testsPlanIdList);
            eventReport.setIsToSend(0);
            eventReport.setIsValid(0);
            eventReport.setMissionId(rapportId);
            eventReport.setDescription("Rapport de l'agent "+agent.getName()+" "+agent.getFirstname()+" le "+dt.format(startDate));
            if(eventParentId > 0){
                eventReport.setParentId(eventParentId);
            }
            SQLiteDatabaseHandler.getInstance(this).addEvent(eventReport);
        }

        // Replaces the earlier listener on the same view, because a View keeps only one click
        // listener.
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRapportListActivity();
            }
        });

        List<_ITP> itps = SQLiteDatabaseHandler.getInstance(this).getItpsByType(15); //type : signalement
        // With no ITP of this type, get(0) throws, the exception is caught, itp stays null, and
        // the "no report" dialog is shown.
        try {
            itp = itps.get(0);
        } catch (Exception e) {
        }
        if (itp != null) {
            tv_itpName.setText(itp.getName());
            tests = SQLiteDatabaseHandler.getInstance(this).getTestsByITP(itp.getId());
            // With no tests, the adapter is not created and the response fields stay null.
            if (tests != null && tests.size() > 0)
                loadRapportAdapter();
        } else
            showMessageNoRapport();

        // A resumed draft with any saved answer enables the validate button straight away.
        if(hasDatasEnCours()){
            activateBtnValid();
        }
    }

    /**
     * getTestsOfItp reads its tests back from this adapter, so the adapter must exist first. Rows
     * are drawn in a later layout pass, after the response fields and flags that getView reads
     * have been filled.
     */
    public void loadRapportAdapter() {
        adapter = new RpSignalementAccueilAdapter(this, tests, itp);
        lvSignalement.setAdapter(adapter);
        getTestsOfItp();
    }

    public void findViewsById() {
        lvSignalement = (ListView) findViewById(R.id.lvSignalement);
        img_valid_photo = (CustomImageView) findViewById(R.id.img_valid_photo);
        tv_itpName = (TextView) findViewById(R.id.tv_itpName);
        tv_itpName_view2 = (TextView) findViewById(R.id.tv_itpName_view2);
        view1 = (LinearLayout) findViewById(R.id.view1);
        view2 = (LinearLayout) findViewById(R.id.view2);
        btnValidRapport = (Button) findViewById(R.id.btnValidRapport);
    }

    /**
     * The camera app writes the full image to capturePicture through a FileProvider URI, whose
     * authority must match the provider declared for the app. The result comes back in
     * onActivityResult under request code 100.
     */
    public void takePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Recuperation de l'image capturé et assignation dans le fichier capturePicture
        capturePicture = CameraHandler.getInstance(this).getOutputMediaFile(MEDIA_TYPE_IMAGE);
        Uri photoURI = FileProvider.getUriForFile(RpSignalementAccueilActivity.this, "fr.seltetix.supervisionagent.provider", capturePicture);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        startActivityForResult(takePictureIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);

        Utils.recycleBitmap(bmp); //recycle le bitmap pour eviter le Out Of Memory
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or any other request code is ignored and the list view stays shown.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            //set values for pictures view
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            if(itp!=null){
                tv_itpName_view2.setText(itp.getName());
            }

            // The picture is built from the captured file, and only a bitmap requested at 200 by
            // 200 is kept for the preview.
            picture = CameraHandler.getInstance(context).onCameraResult(requestCode, resultCode, data, capturePicture);
            bmp = Utils.getBitmap(picture, 200, 200);
            if (bmp != null) {
                img_valid_photo.setVisibility(View.VISIBLE);
                img_valid_photo.setImageBitmap(bmp);
            }
        }
    }

    /**
     * Leaving with none of the three answers filled deletes the draft event and its three
     * responses, so an empty report is not left in the mission. After validRapport the flags are
     * set, so nothing is deleted.
     */
    public void goToRapportListActivity() {
        if(!hasDatasEnCours()){
            deleteEventAndResponseIfNoDataEnCours();
        }
        Intent intent = new Intent(this, RapportsListActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivity(intent);
        finish();
        Utils.recycleBitmap(bmp);
    }

    /**
     * Shown when no ITP of the signalement type exists; its only button closes the screen.
     */
    public void showMessageNoRapport() {
        AlertDialog.Builder alertRapportDialog = new AlertDialog.Builder(this);
        // set title
        alertRapportDialog.setTitle("Pas de rapport");
        // set dialog message
        alertRapportDialog
                .setMessage("Aucun rapport de type signalement n'est disponible")
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        RpSignalementAccueilActivity.this.finish();
                    }
                });
        // create alert dialog
        AlertDialog rapportDialog = alertRapportDialog.create();
        rapportDialog.show();
    }

    /**
     * A new empty response is made when the test has none, when its first response is already
     * valid, or when that response already carries an external reference. The test's response list
     * is then replaced by a one-element list, so a draft response (isValid 0, externRef 0) is
     * reused while a completed one starts fresh.
     */
    public void getTestAndResponse(_Test test, boolean hasResp) {
        if (test.getResponses().size() <= 0 || test.getResponses().get(0).getIsValid() == 1 || test.getResponses().get(0).getExternRef() > 0) {
            ArrayList<_Response> newResponses = new ArrayList<>();
            test.setResponses(newResponses);
            _Response response = new _Response();
            response.setEventId(eventReport.getId());
            response.setTestId(test.getId());
            response.setTestExternRef(test.getExternRef());
            response.setTest(test);
            response.setValue("");
            response.setItpId(test.getItpId());
            response.setIsValid(0);  //not valid yet
            response.setIsToSend(0);
            response.setExternRef(0);
            response.setCreatedate(startDate);//a modifier date actuelle
            newResponses.add(response);

            // Reads back the same object now held in the list and saves it along with the test.
            response = test.getResponses().get(0);
            SQLiteDatabaseHandler.getInstance(this).addResponse(response);
            SQLiteDatabaseHandler.getInstance(this).updateTest(test);
        }
    }

    /**
     * Requires at least three tests in the adapter; fewer makes getItem throw.
     */
    public void getTestsOfItp() {
        test1_object = (_Test) adapter.getItem(0);
        test2_photo = (_Test) adapter.getItem(1);
        test3_comment = (_Test) adapter.getItem(2);

        getTestAndResponse(test1_object, hasResp1_object);
        getTestAndResponse(test2_photo, hasResp2_photo);
        getTestAndResponse(test3_comment, hasResp3_comment);

        response1_object = test1_object.getResponses().get(0);
        response2_photo = test2_photo.getResponses().get(0);
        response3_comment = test3_comment.getResponses().get(0);

        // An empty string means no answer. The flags are only ever turned on here and in
        // validPicture, never reset.
        if ((!response1_object.getValue().equals(""))) {
            hasResp1_object = true;
        }
        if (response2_photo.getPictures().size()>0) {
            hasResp2_photo = true;
        }

        if ((!response3_comment.getValue().equals(""))) {
            hasResp3_comment = true;
        }
    }

    /**
     * Takes a View so it can serve as a click handler. The object answer becomes the event title,
     * the comment becomes the event description, and the event ends now.
     */
    public void validRapport(View view) {
        long currentTime = Utils.getCurrentTimeOfDevice();
        eventReport.setTitle(response1_object.getValue());
        eventReport.setDescription(response3_comment.getValue());
        eventReport.setIsValid(1);
        eventReport.setIsToSend(1);
        eventReport.setEnd(currentTime);
        SQLiteDatabaseHandler.getInstance(this).updateEvent(eventReport);

        response1_object.setIsValid(1);
        response2_photo.setIsValid(1);
        response3_comment.setIsValid(1);

        response1_object.setIsToSend(1);
        response2_photo.setIsToSend(1);
        response3_comment.setIsToSend(1);

        // The responses' creation date moves from startDate to the validation time.
        response1_object.setCreatedate(currentTime);
        response2_photo.setCreatedate(currentTime);
        response3_comment.setCreatedate(currentTime);

        SQLiteDatabaseHandler.getInstance(this).updateResponse(response1_object);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response2_photo);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response3_comment);

        // A non-empty FixFox package setting sends the report on to FixFoxActivity; otherwise the
        // report list opens.
        if(SettingsAll.appFixFoxPackage!=null && !SettingsAll.appFixFoxPackage.equals("")){
            goToFixFoxActivity();
        }
        else
            goToRapportListActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item goes back; any other item is passed to Navigation before the default
        // handling.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        goToRapportListActivity();
    }

    /**
     * Appends the captured picture to the photo response and saves it, then links the picture to
     * that response id and marks it to send. The screen is then relaunched to rebuild the list
     * with the preview. Requires picture to have been set by onActivityResult.
     */
    public void validPicture(View view) {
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
     * The new instance receives only the "event" extra and no PARENT_ID, so its eventParentId is
     * 0. It resumes the same draft through the mission lookup in onCreate.
     */
    public void refreshActivity(){
        final Intent intent = new Intent(this, RpSignalementAccueilActivity.class);
        intent.putExtra("event", eventReportId);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivityForResult(intent, 0);
        finish();
    }

    /**
     * Same capture as takePicture, but it also clears the current preview and drops the bitmap
     * reference before the new result arrives.
     */
    public void takeNewPicture(View view) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Recuperation de l'image capturé et assignation dans le fichier capturePicture
        capturePicture = CameraHandler.getInstance(this).getOutputMediaFile(MEDIA_TYPE_IMAGE);
        Uri photoURI = FileProvider.getUriForFile(RpSignalementAccueilActivity.this, "fr.seltetix.supervisionagent.provider", capturePicture);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        startActivityForResult(takePictureIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);

        img_valid_photo.setImageBitmap(null);
        Utils.recycleBitmap(bmp); //recycle le bitmap pour eviter le Out Of Memory
        bmp = null;
    }

    /**
     * Hands the editor the ids of the test, event and response, the row position and the ITP name,
     * then finishes this screen.
     */
    public void goToSelectedTest(Class classToGo, _Test test, _Response response, int position){
        Intent intent = new Intent(this, classToGo);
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
     * Loads the pictures saved for the photo response and shows the first one, requested at 75 by
     * 75, in the row's image view.
     */
    public void showPhoto(CustomImageView img_imgReponseAD) {
        //show first photo
        ArrayList<_Picture> pictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(response2_photo.getId());
        for(int n=0; n<pictures.size(); n++){
        }
        if(pictures.size()>0){
            bmp = Utils.getBitmap(pictures.get(0), 75, 75);
            if (bmp != null) {
                img_imgReponseAD.setVisibility(View.VISIBLE);
                img_imgReponseAD.setImageBitmap(bmp);
            }
        }
    }

    /**
     * True as soon as any one of the three answers is filled.
     */
    public boolean hasDatasEnCours(){
        if(hasResp1_object || hasResp2_photo || hasResp3_comment){
            return true;
        }
        return false;
    }

    /**
     * Removes the draft event and the three responses held in the fields; it is called only when
     * hasDatasEnCours is false.
     */
    public void deleteEventAndResponseIfNoDataEnCours(){
        SQLiteDatabaseHandler.getInstance(this).deleteEvent(eventReport);

        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response1_object);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response2_photo);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response3_comment);
    }

    public void activateBtnValid(){
        btnValidRapport.setBackgroundResource(R.drawable.style_btn_greendark);
        btnValidRapport.setEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * goToRapportListActivity runs first and starts the list, so FixFoxActivity opens above it.
     * The extras carry the title and description answers and the first saved picture's name, path
     * and id. capturePicture is only this instance's last capture file and is null if nothing was
     * captured since launch.
     */
    private void goToFixFoxActivity(){
        goToRapportListActivity();

        Intent intent = new Intent(this, FixFoxActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        intent.putExtra("signalement_title", response1_object.getValue());
        intent.putExtra("signalement_description", response3_comment.getValue());
        ArrayList<_Picture> pictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(response2_photo.getId());
        if(pictures!=null && pictures.size()>0){
            _Picture picture = pictures.get(0);
            intent.putExtra("signalement_picture_name", picture.getName());
            intent.putExtra("signalement_picture_path", picture.getPath());
            intent.putExtra("picture_id", picture.getId());
            intent.putExtra("capturePicture", capturePicture);
        }

        startActivity(intent);
        finish();
        Utils.recycleBitmap(bmp);
    }
}
