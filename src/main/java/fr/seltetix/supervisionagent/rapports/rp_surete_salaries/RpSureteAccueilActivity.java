/*
 * Runs one employee-safety report: it finds or creates a running "Rapports" mission whose id is
 * cached in SharedPreferences, then reuses the mission's unvalidated type-203 event or creates
 * one. It loads the first type-12 ITP, lists its tests and binds six fixed test positions to one
 * draft response each. Flags set from those responses decide whether the validate button is
 * enabled and whether leaving the screen deletes the empty draft. Photos go through the camera app
 * into a preview, and confirming one stores it and restarts the activity so the list reloads from
 * the database. Validation marks the event and all six responses as valid and to send, then
 * returns to the report list.
 */
package fr.seltetix.supervisionagent.rapports.rp_surete_salaries;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RpSureteAccueilActivity extends MyActivity {

    /**
     * Passed to CameraHandler.getOutputMediaFile when choosing the file the camera app writes
     * into.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;//image type

    /**
     * Both camera launches use this code, and onActivityResult only acts on results that carry it.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;//camera request code

    //activté
    private Context context=this;

    //View
    private LinearLayout view1,view2;

    //TextView
    private TextView tv_itpName,tv_itpName_view2;
    //Button
    private Button btnValidRapport;
    //ListView
    private ListView lv;
    //Adapter
    private RpSureteAccueilAdapter adapter;

    //ImageView
    private CustomImageView img_valid_photo;
    //Bitmap for ImageView
    private Bitmap bmp;

    //Picture
    private _Picture picture;

    //File
    private File capturePicture;//output stream image

    //Evénement rapport
    private _Event eventReport;
    /**
     * Read from the "event" extra in onCreate and only passed on again by refreshActivity; the
     * report actually edited is eventReport, found through the mission query.
     */
    private int eventReportId;
    //ITP
    private _ITP itp;
    //Test
    private ArrayList<_Test> tests;
    //Response
    public _Response response1_salarie_controle,response2_port_casque,response3_port_gant,
            response4_attitude_risquee,response5_photo,response6_comment;
    //Test
    public _Test test1_salarie_controle,test2_port_casque,test3_port_gant,
            test4_attitude_risquee,test5_photo,test6_comment;
    /**
     * Each flag becomes true once its response has a non-empty value (or, for the photo, at least
     * one picture); hasDatasEnCours ORs all six.
     */
    public boolean hasResp1_salarie_controle,hasResp2_port_casque,hasResp3_port_gant,
            hasResp4_attitude_risquee,hasResp5_photo,hasResp6_comment;

    /**
     * Passed to setTestsPlanId when a new report event is built; nothing in this class fills it.
     */
    private ArrayList<Integer> testsPlanIdList;

    /**
     * Taken once per onCreate and reused as the start of a new mission or event and as the
     * creation time of blank responses.
     */
    private long startDate;//time Start

    /**
     * The order of steps matters: views must be bound before the ITP name is shown, eventReport
     * must exist before blank responses are created with its id, and the has-data flags are only
     * known after getTestsOfItp has run.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_surete_accueil);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView tvToolbarTitle = toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());

        loadNotifToolbar(toolbar);

        LinearLayout lytRetourToolbar = toolbar.findViewById(R.id.lytRetour);
        TextView tvToolbarRetour = toolbar.findViewById(R.id.tvToolbarLabelRetour);
        lytRetourToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewsById();

        //Sauvegarde le click sur le footer pour y revenir si arrêt intempestif
        try{
            // Any missing extra throws here and is swallowed, leaving eventReportId at 0 and
            // skipping the chrono restore.
            Intent i = getIntent();
            eventReportId = i.getExtras().getInt("event");
            i.getExtras().getInt("POSITION");
            FragmentFooterChronoPTI.getChronoService(i);
        }catch(Exception e){
            //
        }

        //Init phone and agent
        SharedPreferences sharedInstance = PreferenceManager.getDefaultSharedPreferences(this);
        String phoneDevice = sharedInstance.getString("phoneDevice","");
        // 0 means no reports mission exists yet, so the else branch creates one.
        int missionReportsId = sharedInstance.getInt("missionReportsId",0);
        _Technician agent = SQLiteDatabaseHandler.getInstance(this).getAgent();

        // Renders two-digit day, month and four-digit year, then hours and minutes joined by a
        // literal h, for the French descriptions below.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy à HH'h'mm");
        startDate = Utils.getCurrentTimeOfDevice();

        //Mission fr.seltetix.supervisionagent.rapports
        _Mission missionReports;
        if(missionReportsId >0 ){
            missionReports = SQLiteDatabaseHandler.getInstance(this).getMissionById(missionReportsId);
        }else{
            missionReports = new _Mission();
            missionReports.setType(9);
            missionReports.setState(10);
            missionReports.setStart(startDate);
            // Long.MAX_VALUE marks the mission as open-ended until some other code closes it.
            missionReports.setEnd(Long.MAX_VALUE); //Long MAX -> end date inconnu
            missionReports.setName("Rapports");
            missionReports.setDescription("Liste des Rapports de "+agent.getFirstname()+" "+agent.getName()+" débuté le "+sdf.format(startDate));
            missionReports.setResponsable(agent);
            missionReports.setPhoneId(phoneDevice);
            missionReports.setCateg(20);
            missionReports.setIsToSend(1);
            SQLiteDatabaseHandler.getInstance(this).addMission(missionReports);
            // The id is read back after addMission, so addMission is expected to assign it; it is
            // then cached so later visits reuse the same mission.
            missionReportsId = missionReports.getId();
            //save the missionReportsId in the SharedPreferences
            SharedPreferences.Editor editor = sharedInstance.edit();
            editor.putInt("missionReportsId", missionReportsId);
            // commit writes synchronously, so the id is stored before any further report is
            // opened.
            editor.commit();
        }

        // Looks for events of type 203 with validity 0 in this mission; an existing unvalidated
        // report is resumed rather than a second one started.
        ArrayList<_Event> allEventsFromMission = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(missionReportsId, 203,  0);
        if(allEventsFromMission.size()>0){
            eventReport = allEventsFromMission.get(0);
        }else{
            //Création de l'événement "RAPPORT SURETE DE SALARIES"
            eventReport = new _Event();

            //ajout ref voucher user si existe
            _User vocherUserExist = ToolkitManager.getInstance().getUser();
            // The user's external reference is copied only when a toolkit user exists and that
            // reference is positive.
            if (vocherUserExist != null && vocherUserExist.getExternRef() > 0) {
                eventReport.setUser(vocherUserExist.getExternRef());
            }
            eventReport.setPerson(agent);
            eventReport.setTitle("Rapport Sûreté Salarié");
            eventReport.setType(203);
            eventReport.setEnd(Long.MAX_VALUE);
            eventReport.setStart(startDate);
            eventReport.setTestsPlanId(testsPlanIdList);
            eventReport.setIsToSend(0);
            eventReport.setIsValid(0);
            eventReport.setMissionId(missionReportsId);
            // Defaults to 0 when the caller gave no PARENT_ID extra.
            eventReport.setParentId(getIntent().getIntExtra("PARENT_ID", 0));
            eventReport.setDescription("Rapport de l'agent "+agent.getName()+" "+agent.getFirstname()+" le "+sdf.format(startDate));
            SQLiteDatabaseHandler.getInstance(this).addEvent(eventReport);
        }
        // Replaces the listener set earlier; both paths end in goToRapportListActivity, since
        // onBackPressed calls it too.
        lytRetourToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRapportListActivity();
            }
        });


        // Charge recupère l'ITP et l'ensemble des tests
        List<_ITP> listeItps = SQLiteDatabaseHandler.getInstance(this).getItpsByType(12);
        // An empty list makes get(0) throw; the exception is swallowed so itp stays null and the
        // else branch shows the no-report dialog.
        try{itp = listeItps.get(0);}catch(Exception e){}

        if (itp != null){
            //init ITP
            tv_itpName.setText(itp.getName());
            //init Tests
            tests = SQLiteDatabaseHandler.getInstance(this).getTestsByITP(itp.getId());
            // With no tests the adapter is never built, so the six test and response fields stay
            // null.
            if(tests != null && tests.size() >0){
                //Init listview avec ITP == 12
                loadRapportAdapter();
            }
        }else{
            showMessageNoRapport();
        }
        // Resuming a draft that already has answers enables validation straight away.
        if(hasDatasEnCours()){
            activateBtnValid();
        }
    }

    //Init list adapter
    public void loadRapportAdapter(){
        // Building the adapter must come first because getTestsOfItp reads the tests back from it
        // by position.
        adapter = new RpSureteAccueilAdapter(this, tests, itp);
        lv.setAdapter(adapter);
        //Load all tests from ITP
        getTestsOfItp();
    }

    //findViewsById
    public void findViewsById(){
        lv = (ListView)findViewById(R.id.lvSureteSalarie);
        img_valid_photo = (CustomImageView) findViewById(R.id.img_valid_photo);
        tv_itpName = (TextView) findViewById(R.id.tv_itpName);
        tv_itpName_view2 = (TextView) findViewById(R.id.tv_itpName_view2);
        view1 = (LinearLayout)findViewById(R.id.view1);
        view2 = (LinearLayout)findViewById(R.id.view2);
        btnValidRapport = (Button)findViewById(R.id.btnValidRapport);
    }

    //takePicture for test photo
    public void takePicture(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        capturePicture = CameraHandler.getInstance(this).getOutputMediaFile(MEDIA_TYPE_IMAGE);
        // The camera app receives a content URI from the FileProvider authority instead of the raw
        // file path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "fr.seltetix.supervisionagent.provider", capturePicture));
        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        // The previous preview bitmap is freed as soon as a new capture is launched.
        Utils.recycleBitmap(bmp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE){
            // A cancelled capture changes nothing, so the first view stays visible.
            if(resultCode == RESULT_OK){
                view1.setVisibility(LinearLayout.GONE);
                view2.setVisibility(LinearLayout.VISIBLE);
                if(itp != null){
                    //init ITP
                    tv_itpName_view2.setText(itp.getName());
                }
                // Builds the picture record from the file given to the camera; it is only stored
                // once validPicture runs.
                picture = CameraHandler.getInstance(context).onCameraResult(requestCode, resultCode, data, capturePicture);
                // The preview is decoded at 200 by 200 rather than at full camera size.
                bmp = Utils.getBitmap(picture, 200, 200);
                if(bmp != null){
                    img_valid_photo.setVisibility(CustomImageView.VISIBLE);
                    img_valid_photo.setImageBitmap(bmp);
                }
            }
        }
    }



    public void goToRapportListActivity(){


        // A report left with no answer, and no photo, is removed together with its blank responses
        // so no empty event stays in the mission.
        if (! hasDatasEnCours())
            deleteEventAndResponseIfNoDataEnCours();

        Intent i = new Intent(this, RapportsListActivity.class);
        // Forwards the footer chrono state so the list screen can resume it.
        FragmentFooterChronoPTI.setChronoService(i);
        startActivity(i);
        finish();
        Utils.recycleBitmap(bmp);
    }


    //Message no rapport
    public void showMessageNoRapport(){
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setTitle("Pas de rapport");
        build.setMessage("Aucun rapport de type sureté salarié n'est disponible");
        build.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The screen cannot work without the ITP, so acknowledging the dialog closes it.
                finish();
            }
        });
        AlertDialog al = build.create();
        al.show();
    }
    //Get test and response by ITP == 12
    public void getTestAndResponse(_Test test, boolean hasResponseDatas){
        // A first response that is neither valid nor linked to an external reference (isValid 0,
        // externRef 0) is a draft from this report and is kept; with no responses, or with isValid
        // 1 or externRef above 0, a fresh blank response replaces the list.
        if(test.getResponses().size()>0 && test.getResponses().get(0).getIsValid() != 1 && test.getResponses().get(0).getExternRef() <= 0){
            return;
        }

        // The new list is set on the test before it is filled, so the later get(0) reads the
        // response built here.
        ArrayList<_Response> responses = new ArrayList<>();
        test.setResponses(responses);
        //Response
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
        // Uses the screen's start time; validRapport later overwrites it with the validation time.
        response.setCreatedate(startDate);
        responses.add(response);
        //Add response
        SQLiteDatabaseHandler.getInstance(this).addResponse(test.getResponses().get(0));

        //Update test
        SQLiteDatabaseHandler.getInstance(this).updateTest(test);
    }



    //Get the test of ITP
    public void getTestsOfItp(){
        // Fixed positions 0 to 5 tie each field to one test, so the ITP's test order must match
        // these six roles.
        test1_salarie_controle = (_Test)adapter.getItem(0);
        test2_port_casque = (_Test)adapter.getItem(1);
        test3_port_gant = (_Test)adapter.getItem(2);
        test4_attitude_risquee = (_Test)adapter.getItem(3);
        test5_photo = (_Test)adapter.getItem(4);
        test6_comment = (_Test)adapter.getItem(5);

        getTestAndResponse(test1_salarie_controle, hasResp1_salarie_controle);
        getTestAndResponse(test2_port_casque, hasResp2_port_casque);
        getTestAndResponse(test3_port_gant, hasResp3_port_gant);
        getTestAndResponse(test4_attitude_risquee, hasResp4_attitude_risquee);
        getTestAndResponse(test5_photo, hasResp5_photo);
        getTestAndResponse(test6_comment, hasResp6_comment);
        // Read after getTestAndResponse, so each field holds either the kept draft or the blank
        // response just stored.
        response1_salarie_controle = test1_salarie_controle.getResponses().get(0);
        response2_port_casque = test2_port_casque.getResponses().get(0);
        response3_port_gant = test3_port_gant.getResponses().get(0);
        response4_attitude_risquee = test4_attitude_risquee.getResponses().get(0);
        response5_photo = test5_photo.getResponses().get(0);
        response6_comment = test6_comment.getResponses().get(0);
        // Contrôle des response déjà remplies

        if(response5_photo.getPictures().size()>0) hasResp5_photo = true;
        // An empty string means unanswered; a value of "" on all five text responses and no
        // picture leaves every flag false.
        if(!response1_salarie_controle.getValue().equals("")) hasResp1_salarie_controle = true;
        if(!response2_port_casque.getValue().equals("")) hasResp2_port_casque = true;
        if(!response3_port_gant.getValue().equals("")) hasResp3_port_gant = true;
        if(!response4_attitude_risquee.getValue().equals("")) hasResp4_attitude_risquee = true;
        if(!response6_comment.getValue().equals("")) hasResp6_comment = true;
    }

    /**
     * Wired as a click handler for the validate button.
     */
    public void validRapport(View v){
        long endDate = Utils.getCurrentTimeOfDevice();

        //rapport
        eventReport.setTitle("RAPPORT SURETÉ DE SALARIÉ");
        eventReport.setDescription("RAPPORT SURETÉ DE SALARIÉ");
        eventReport.setIsValid(1);
        eventReport.setIsToSend(1);
        eventReport.setEnd(endDate);
        // The event becomes valid and to send with its real end time, so the mission query in
        // onCreate no longer finds it as open.
        SQLiteDatabaseHandler.getInstance(this).updateEvent(eventReport);
        //Response
        response1_salarie_controle.setIsValid(1);
        response2_port_casque.setIsValid(1);
        response3_port_gant.setIsValid(1);
        response4_attitude_risquee.setIsValid(1);
        response5_photo.setIsValid(1);
        response6_comment.setIsValid(1);

        // All six responses are flagged for sending, including ones left empty.
        response1_salarie_controle.setIsToSend(1);
        response2_port_casque.setIsToSend(1);
        response3_port_gant.setIsToSend(1);
        response4_attitude_risquee.setIsToSend(1);
        response5_photo.setIsToSend(1);
        response6_comment.setIsToSend(1);

        response1_salarie_controle.setCreatedate(endDate);
        response2_port_casque.setCreatedate(endDate);
        response3_port_gant.setCreatedate(endDate);
        response4_attitude_risquee.setCreatedate(endDate);
        response5_photo.setCreatedate(endDate);
        response6_comment.setCreatedate(endDate);

        SQLiteDatabaseHandler.getInstance(this).updateResponse(response1_salarie_controle);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response2_port_casque);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response3_port_gant);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response4_attitude_risquee);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response5_photo);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response6_comment);


        // Records a GPS frame with code 102 as part of validation.
        FrameGpsHandler.addNewFrameGps(this, 102);
        // goToRapportListActivity still checks hasDatasEnCours, so the validated event is kept
        // only while at least one flag is set.
        goToRapportListActivity();

    }

    //Toolbar control
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        // Inflates the logout menu shared with other screens.
        inflater.inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    //Toolbar control
    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        int id = item.getItemId();

        // The toolbar home arrow takes the same route as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // Other items go to the shared Navigation helper before the default handling.
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }



    /**
     * Back never just pops the activity; it goes through the draft check and opens the report
     * list.
     */
    @Override
    public void onBackPressed(){
        goToRapportListActivity();
    }

    public void validPicture(View v){
        //Response
        response5_photo = test5_photo.getResponses().get(0);
        //Add Picture to Response
        response5_photo.getPictures().add(picture);
        //Update response
        SQLiteDatabaseHandler.getInstance(this).updateResponse(response5_photo);
        //Add picture to database
        picture.setResponsePix(response5_photo.getId());
        // The response id is set after updateResponse, so the picture points to the stored photo
        // response before addPicture saves it.
        picture.setIsToSend(1);
        SQLiteDatabaseHandler.getInstance(this).addPicture(picture);

        //Change bolleen status hasResponse photo
        hasResp5_photo = true;
        //recharge refresh activity
        refreshActivity();
    }

    /**
     * Restarting this screen makes onCreate rebuild the tests, responses and flags from the
     * database, now including the new picture.
     */
    public void refreshActivity(){
        Intent i = new Intent(this, RpSureteAccueilActivity.class);
        i.putExtra("event", eventReportId);
        FragmentFooterChronoPTI.setChronoService(i);
        // The current instance finishes right after starting the new one, so only one copy stays
        // on the stack.
        startActivityForResult(i,0);
        finish();
    }

    /**
     * Click handler for retaking a photo from the preview.
     */
    public void takeNewPicture(View v){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capturePicture = CameraHandler.getInstance(this).getOutputMediaFile(MEDIA_TYPE_IMAGE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "fr.seltetix.supervisionagent.provider", capturePicture));
        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        // The image view is cleared before the bitmap is recycled so it never draws a recycled
        // bitmap.
        img_valid_photo.setImageBitmap(null);
        Utils.recycleBitmap(bmp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the preview bitmap when the screen is destroyed.
        Utils.recycleBitmap(bmp);
    }

    /**
     * Opens the screen for one test and passes the test, event and response ids, the list position
     * and the ITP name as extras.
     */
    public void goToSelectedTest(Class classActivity, _Test test, _Response response, int posittion){
        //Go to the selected test page
        Intent i = new Intent(this, classActivity);
        //Save Chrono
        FragmentFooterChronoPTI.setChronoService(i);
        //Add the test to transfert datas
        i.putExtra("test",test.getId());
        i.putExtra("event",eventReport.getId());
        i.putExtra("response", response.getId());
        i.putExtra("POSITION",posittion);
        // itp is non-null here only because the adapter that lists tests is built once an ITP was
        // found.
        i.putExtra("itp",itp.getName());
        startActivity(i);
    }

    /**
     * Shows the first stored picture of the photo response as a 75 by 75 thumbnail in the given
     * view.
     */
    public void showPhoto(CustomImageView img_valid_photo){
        //Load the pictures of the photo response
        ArrayList<_Picture> _picture = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(response5_photo.getId());
        for(int i = 0; i < _picture.size(); i++){
        }
        if(_picture.size()>0){
            bmp = Utils.getBitmap(_picture.get(0), 75, 75);
            if(bmp != null){
                img_valid_photo.setVisibility(CustomImageView.VISIBLE);
                img_valid_photo.setImageBitmap(bmp);
            }
        }
    }

    // contrôle si on a des données enregistrées, si non on supprime l'évènement
    public boolean hasDatasEnCours() {
        // True as soon as any one of the six responses holds data.
        boolean casqueOK = hasResp1_salarie_controle || hasResp2_port_casque || hasResp3_port_gant
                || hasResp4_attitude_risquee || hasResp5_photo || hasResp6_comment;
        return casqueOK ;
    }

    /**
     * Deletes the report event and all six responses; reached only from goToRapportListActivity
     * when every flag is false.
     */
    public void deleteEventAndResponseIfNoDataEnCours() {
        SQLiteDatabaseHandler.getInstance(this).deleteEvent(eventReport);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response1_salarie_controle);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response2_port_casque);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response3_port_gant);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response4_attitude_risquee);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response5_photo);
        SQLiteDatabaseHandler.getInstance(this).deleteResponse(response6_comment);
    }

    /**
     * Switches the validate button to the dark green style and makes it clickable.
     */
    public void activateBtnValid() {
        btnValidRapport.setBackgroundResource(R.drawable.style_btn_greendark);
        btnValidRapport.setEnabled(true);
    }

}
