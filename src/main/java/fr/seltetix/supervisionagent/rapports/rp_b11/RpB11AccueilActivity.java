/*
 * Opens or resumes a B11 report. It finds the reports mission whose id is kept in default shared
 * preferences, or creates one. It then reuses the first unvalidated type-212 event of that
 * mission, or creates one. Next it loads the tests of the first ITP of type 17 into
 * RpB11AccueilAdapter and makes sure each of the first two tests has an editable response. The
 * adapter reads the public test, response and flag fields to draw its rows and calls
 * goToSelectedTest to open an editor, and the editors come back by starting this activity again.
 * validRapport marks the event and both responses valid and to-send. Leaving with no value entered
 * deletes the event and both responses.
 */
package fr.seltetix.supervisionagent.rapports.rp_b11;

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

public class RpB11AccueilActivity extends MyActivity{
    /**
     * Request code that lets onActivityResult tell the camera result apart from other results.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private Context context = RpB11AccueilActivity.this;
    private _ITP itp;
    @SuppressWarnings("WeakerAccess")
    public _Test test1_nationality,test2_comment;
    public _Response response1_nationality,response2_comment;
    private _Event eventReport;
    /**
     * Set to true by getTestsOfItp when the matching response already holds a non-empty value;
     * they drive hasDatasEnCours.
     */
    public boolean hasResp1_nationality,hasResp2_comment; // si chaque réponse a une valeur
    private int eventReportId, eventParentId;
    private ArrayList<_Test> tests;
    private ListView lv;
    private RpB11AccueilAdapter adapter;
    private long startDate;
    private ArrayList<Integer> testsPlanIdList ;
    private Bitmap bmp;

    /* ************ Taking photo **********/
    public static final int MEDIA_TYPE_IMAGE = 1;
    private CustomImageView img_valid_photo;
    private TextView tv_itpName,tv_itpName_view2;
    private LinearLayout view1,view2;
    private Button btnValidRapport;
    /**
     * File the camera writes into; kept so onActivityResult can read the same file back.
     */
    private File capturePicture;
    /* ************************************/

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_b11_accueil);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvTitleToolbar = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvTitleToolbar.setText(getTitle());
        // Layout lookups come first because every later step writes into these views.
        this.loadNotifToolbar(toolbar);
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tvRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewsById();
        try {
            Intent intent = getIntent();
            // Missing extras throw inside this block and are swallowed, so the ids stay 0 and no
            // parent id is set on a new event.
            eventReportId = intent.getExtras().getInt("event");
            eventParentId = intent.getExtras().getInt("PARENT_ID");
            intent.getExtras().getInt("POSITION");

            FragmentFooterChronoPTI.getChronoService(intent);
        } catch (Exception pEx) {}
        SharedPreferences mySP = PreferenceManager.getDefaultSharedPreferences(this);
        String _fm_IMEI = mySP.getString("phoneDevice", "");
        int missionId = mySP.getInt("missionReportsId", 0);

        _Technician agent = SQLiteDatabaseHandler.getInstance(RpB11AccueilActivity.this).getAgent();
        SimpleDateFormat _fm_ReportStartTime = new SimpleDateFormat("dd/MM/yyyy à HH'h'mm");

        startDate = Utils.getCurrentTimeOfDevice();

        _Mission _mCurrentReportMission;
        // A stored id above 0 means a reports mission already exists; 0, the default when the key
        // is absent, leads to creating one.
        if (missionId > 0) {
            _mCurrentReportMission = SQLiteDatabaseHandler.getInstance(RpB11AccueilActivity.this).getMissionById(missionId);
        } else {
            _mCurrentReportMission = new _Mission();
            _mCurrentReportMission.setType(9);
            _mCurrentReportMission.setState(10);
            _mCurrentReportMission.setStart(startDate);
            // Long.MAX_VALUE as the end leaves the mission open-ended.
            _mCurrentReportMission.setEnd(Long.MAX_VALUE);
            _mCurrentReportMission.setName("Rapports");
            _mCurrentReportMission.setDescription("Liste des Rapports de " + agent.getFirstname() + " " + agent.getName() + " débuté le " + _fm_ReportStartTime.format(startDate));
            _mCurrentReportMission.setResponsable(agent);
            _mCurrentReportMission.setPhoneId(_fm_IMEI);
            _mCurrentReportMission.setCateg(20);
            _mCurrentReportMission.setIsToSend(1);

            SQLiteDatabaseHandler.getInstance(RpB11AccueilActivity.this).addMission(_mCurrentReportMission);

            // The id read after addMission is stored in preferences, so later launches load this
            // mission instead of creating another.
            missionId = _mCurrentReportMission.getId();

            SharedPreferences.Editor pEdit = mySP.edit();
            pEdit.putInt("missionReportsId", missionId);
            pEdit.commit();
        }
        // Looks for an event of type 212 with validity 0 in this mission, which is an unfinished
        // report, so reopening the screen resumes it.
        ArrayList<_Event> events = SQLiteDatabaseHandler.getInstance(context).getEventsFromMissionByValidityByType(missionId,
                212, 0);
        if(events.size() > 0){
            this.eventReport = events.get(0);
        }else{
            this.eventReport = new _Event();
            _User user = ToolkitManager.getInstance().getUser();
            if (user != null && user.getExternRef() > 0) {
                this.eventReport.setUser(user.getExternRef());
            }
            this.eventReport.setPerson(agent);
            this.eventReport.setTitle("Rapport B11");
            this.eventReport.setType(212);
            // The report stays open (end Long.MAX_VALUE, not valid, not to send) until
            // validRapport sets a real end time and the flags.
            this.eventReport.setEnd(Long.MAX_VALUE);
            this.eventReport.setStart(startDate);
            this.eventReport.setTestsPlanId(testsPlanIdList);
            this.eventReport.setIsToSend(0);
            this.eventReport.setIsValid(0);
            this.eventReport.setMissionId(missionId);
            this.eventReport.setDescription("Rapport de l'agent " +agent.getName() + " " +  agent.getFirstname() + " le " + _fm_ReportStartTime.format(startDate));
            if (eventParentId > 0) {
                this.eventReport.setParentId(eventParentId);
            }

            // The event is saved before any response is built, because getTestAndResponse copies
            // eventReport.getId() into each new response.
            SQLiteDatabaseHandler.getInstance(context).addEvent(this.eventReport);
        }

        // This listener replaces the one set earlier, so the toolbar back area goes to the report
        // list, the same path as onBackPressed.
        lytRetour.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                goToRapportListActivity();
            }
        });
        List<_ITP> itps = SQLiteDatabaseHandler.getInstance(this).getItpsByType(17);

        // Only the first ITP of type 17 is used; with an empty list the exception is swallowed,
        // itp stays null and the no-report dialog is shown.
        try{  this.itp = itps.get(0);} catch (Exception e){}

        if (this.itp != null) {
            tv_itpName.setText(this.itp.getName());

            this.tests = SQLiteDatabaseHandler.getInstance(context).getTestsByITP(this.itp.getId());
            if (this.tests != null){
                if (this.tests.size() > 0) {
                    loadRapportAdapter();
                }
            }
        } else {
            showMessageNoRapport();
        }
        // Runs after getTestsOfItp has set the flags, so the validate button is enabled only when
        // a stored response already has a value.
        if (hasDatasEnCours()) {
            activateBtnValid();
        }
    }

    /**
     * Sets the adapter before getTestsOfItp, because that method reads tests 0 and 1 through the
     * adapter.
     */
    public void loadRapportAdapter(){
        adapter = new RpB11AccueilAdapter(this, this.tests,this.itp);
        lv.setAdapter(adapter);
        getTestsOfItp();
    }

    public void findViewsById(){
        lv = (ListView) findViewById(R.id.lvB11);
        img_valid_photo = (CustomImageView) findViewById(R.id.img_valid_photo);
        tv_itpName = (TextView) findViewById(R.id.tv_itpName);
        tv_itpName_view2 = (TextView) findViewById(R.id.tv_itpName_view2);
        view1 = (LinearLayout) findViewById(R.id.view1);
        view2 = (LinearLayout) findViewById(R.id.view2);
        btnValidRapport = (Button) findViewById(R.id.btnValidRapport);
    }

    /**
     * Asks the camera app to write into a file exposed through FileProvider, so the full image
     * lands in capturePicture rather than in the returned intent.
     */
    public void takePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        capturePicture = CameraHandler.getInstance(context).getOutputMediaFile(MEDIA_TYPE_IMAGE);
        Uri photoURI = FileProvider.getUriForFile(this,
                "fr.seltetix.supervisionagent.provider",
                capturePicture);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        // start the image capture Intent
        startActivityForResult(takePictureIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode  == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                // A successful capture swaps the list view for the photo view and repeats the ITP
                // name there.
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                if (itp != null) {
                    tv_itpName_view2.setText(itp.getName());
                }

                // The old bitmap is recycled only after a new one is decoded (scaled with 200,
                // 200) and shown, so the view never holds a recycled bitmap; if decoding yields
                // null, the old one stays.
                Bitmap oldBmp = bmp;
                bmp = Utils.getBitmap(CameraHandler.getInstance(context).onCameraResult(
                        requestCode, resultCode, data, capturePicture), 200, 200);
                if (bmp != null) {
                    img_valid_photo.setVisibility(View.VISIBLE);
                    img_valid_photo.setImageBitmap(bmp);
                    Utils.recycleBitmap(oldBmp);
                }
            }
        }
    }

    /**
     * If neither response has a value, the draft event and both responses are deleted so an empty
     * report is not left behind; the bitmap is recycled after finish because this screen will not
     * draw again.
     */
    public void goToRapportListActivity(){
        if (!hasDatasEnCours()) {
            deleteEventAndResponseIfNoDataEnCours();
        }
        Intent intent = new Intent(RpB11AccueilActivity.this,RapportsListActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivity(intent);
        finish();
        Utils.recycleBitmap(bmp);
    }

    public void showMessageNoRapport(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Pas de rapport");
        builder.setMessage("Aucun rapport de type B11 n'est disponible");
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }

    /**
     * Keeps a test's first response when it is still a draft: not valid and with an extern ref of
     * 0 or less. Otherwise, for example when that response has isValid 1 from an earlier validated
     * report, or when there is no response, the list is replaced by one blank response linked to
     * this event.
     */
    public void getTestAndResponse(_Test test,@SuppressWarnings("UnusedParameters") boolean has_Data){
        if (test.getResponses().size() > 0 && test.getResponses().get(0).getIsValid() != 1 &&
                test.getResponses().get(0).getExternRef() <= 0
                ){
            // do NOTHING so, KEEP THIS RESPONSE
        } else {
            ArrayList<_Response> responses = new ArrayList<>();
            test.setResponses(responses);

            _Response response1 = new _Response();
            response1.setEventId(eventReport.getId());
            response1.setTestId(test.getId());
            response1.setTestExternRef(test.getExternRef());
            response1.setTest(test);
            response1.setValue("");
            response1.setItpId(test.getItpId());
            response1.setIsValid(0);
            response1.setIsToSend(0);
            response1.setExternRef(0);
            response1.setCreatedate(startDate);

            responses.add(response1);

            // This is the response1 just added, now saved and linked to the test.
            _Response response = test.getResponses().get(0);

            SQLiteDatabaseHandler.getInstance(RpB11AccueilActivity.this).addResponse(response);
            SQLiteDatabaseHandler.getInstance(RpB11AccueilActivity.this).updateTest(test);
        }
    }

    /**
     * Expects at least two tests: position 0 is the nationality test and position 1 the comment
     * test. getTestAndResponse must run before the responses are read, because it guarantees each
     * test has a first response.
     */
    public void getTestsOfItp() {
        test1_nationality = (_Test) adapter.getItem(0);
        test2_comment = (_Test) adapter.getItem(1);

        getTestAndResponse(test1_nationality, hasResp1_nationality);
        getTestAndResponse(test2_comment,hasResp2_comment);

        response1_nationality = test1_nationality.getResponses().get(0);
        response2_comment = test2_comment.getResponses().get(0);

        // An empty string marks an unanswered response; any other value sets the flag that
        // hasDatasEnCours and the adapter read.
        if (!response1_nationality.getValue().equals("")) {
            hasResp1_nationality = true;
        }
        if (!response2_comment.getValue().equals("")) {
            hasResp2_comment = true;
        }
    }

    /**
     * Closes the report: the end time replaces Long.MAX_VALUE, and the event and both responses
     * become valid and to-send with the same timestamp.
     */
    public void validRapport(@SuppressWarnings("UnusedParameters") View view){
        long currentTime = Utils.getCurrentTimeOfDevice();

        eventReport.setTitle("RAPPORT B11");
        eventReport.setDescription("RAPPORT B11");
        eventReport.setIsValid(1);
        eventReport.setIsToSend(1);
        eventReport.setEnd(currentTime);

        SQLiteDatabaseHandler.getInstance(context).updateEvent(eventReport);

        response1_nationality.setIsValid(1);
        response2_comment.setIsValid(1);
        response1_nationality.setIsToSend(1);
        response2_comment.setIsToSend(1);
        response1_nationality.setCreatedate(currentTime);
        response2_comment.setCreatedate(currentTime);

        SQLiteDatabaseHandler.getInstance(context).updateResponse(response1_nationality);
        SQLiteDatabaseHandler.getInstance(context).updateResponse(response2_comment);

        // Records a GPS frame with code 106 before leaving.
        FrameGpsHandler.addNewFrameGps(this,106);

        // If neither flag is set, goToRapportListActivity deletes the event and responses just
        // validated; the report survives only when at least one response has a value.
        goToRapportListActivity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {// Handle navigation view item clicks here.
        if (item.getItemId() == android.R.id.home) { // Respond to the action bar's Up/Home button
            onBackPressed();
            return true;
        }
        // Items other than Home are passed to the shared Navigation helper before the default
        // handling.
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
       goToRapportListActivity();
    }

    /**
     * Restarts this screen with only the event extra and finishes the current instance.
     */
    public void refreshActivity(){
        Intent i = new Intent(RpB11AccueilActivity.this,RpB11AccueilActivity.class);
        i.putExtra("event", this.eventReportId);
        FragmentFooterChronoPTI.setChronoService(i);
        startActivityForResult(i, 0);
        finish();
    }

    /**
     * Hands the editor the ids of the test, event and response plus the row position and ITP name,
     * then finishes. The editor returns by starting a fresh instance of this activity, which
     * re-reads everything from the database.
     */
    public void goToSelectedTest(Class activityToLoad,_Test test,_Response response,int test_position){
        Intent intent = new Intent(RpB11AccueilActivity.this, activityToLoad);
        FragmentFooterChronoPTI.setChronoService(intent);
        intent.putExtra("test", test.getId());
        intent.putExtra("event", eventReport.getId());
        intent.putExtra("response", response.getId());
        intent.putExtra("POSITION", test_position);
        intent.putExtra("itp", itp.getName());
        startActivity(intent);
        finish();
        Utils.recycleBitmap(bmp);
    }

    public boolean hasDatasEnCours(){
        if ( hasResp1_nationality || hasResp2_comment) {
            return true;
        }else{
            return false;
        }
    }

    public void deleteEventAndResponseIfNoDataEnCours(){
        SQLiteDatabaseHandler.getInstance(this).deleteEvent(this.eventReport);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response1_nationality);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response2_comment);
    }

    /**
     * The green style and the enabled state together mark the report as ready to validate.
     */
    public void activateBtnValid(){
        btnValidRapport.setBackgroundResource(R.drawable.style_btn_greendark);
        btnValidRapport.setEnabled(true);
    }
}
