/*
 * Main menu for an agent on duty: it shows a header with the agent, service start time and current
 * post, badges with pending counts, and buttons that lead to the other screens. onCreate first
 * starts two background threads. If the report and round missions for a kept service are not yet
 * loaded, these threads fetch them through ToolkitManager, store their ids in the default
 * SharedPreferences and then refresh the badges through runOnUiThread. onCreate then reads the
 * mission ids from preferences and shows or hides the menu buttons depending on whether a post
 * event is in progress for the service mission. A static instance and the public refresh methods
 * let other code update the badges while this screen is alive. The goTo methods move to other
 * screens, most of them passing the service chronometer through the Intent, recycling the selfie
 * bitmap and finishing this activity.
 */
package fr.seltetix.supervisionagent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.consignes.ConsigneListActivity;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.journal.JournalActivity;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionagent.rapports.RapportsListActivity;
import fr.seltetix.supervisionagent.ronde.FreeRoundAccueilActivity;
import fr.seltetix.supervisionagent.ronde.FreeRoundCheckPointActivity;
import fr.seltetix.supervisionagent.signalements.SignalementListActivity;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.CustomImageViewCircularShape;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.SupervisionData;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MenuEnServiceActivity extends MyActivity {

    boolean firstTime = true;
    private LinearLayout btnRapport,btnFreeRound,btnJournal,btnSignalements;
    private TextView tv_notif_rapport,tv_notif_freeRound,tv_notif_journal,tv_notif_consignes,tv_notif_signalements,tv_agent_infos,tv_infos,tv_poste;
    private ImageView img_poste;
    private CustomImageViewCircularShape img_selfie_agent;
    private Bitmap bitmapSelfieAgent;

    /**
     * Both ids come from preferences, with 0 when the key is absent; the report thread can also
     * overwrite missionRapportId after saving the new value.
     */
    private int missionServiceId, missionRapportId;

    /**
     * Set only by hasFreeRoundInProgress and sent to the check-point screen as the
     * "missionFreeRound" extra.
     */
    private int missionFreeRoundInProgressId;

    /**
     * A non-null value means the agent holds a post: it unlocks the menu buttons and lets
     * refreshRapport update its badge.
     */
    private _Event eventPostInProgress;

    private ProgressDialog progressDialog;

    /**
     * Both start true so navigation is allowed at once when nothing needs loading; a loader thread
     * sets its flag false while it fetches, and the round and report buttons show the wait dialog
     * until it is true again.
     */
    private boolean dataMissionReportAreLoad = true;
    private boolean dataMissionRondeAreLoad = true;

    /**
     * Static, so it is shared by all instances; onCreate sets it true, while the navigation
     * methods and onDestroy clear it.
     */
    private static boolean isActivityRunning;

    public static boolean isIsActivityRunning() {
        return isActivityRunning;
    }

    public static void setIsActivityRunning(boolean isActivityRunning) {
        MenuEnServiceActivity.isActivityRunning = isActivityRunning;
    }




    /**
     * Points at the live menu so other classes can call the refresh methods; it is cleared in
     * onDestroy only if it still points at this instance.
     */
    private static MenuEnServiceActivity instance;

    public static MenuEnServiceActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // à faire en premier lieu pour charger les missions
        getDatasIfServiceKept();

        instance = this;

        setContentView(R.layout.activity_menu_en_service);


        // SET TOOLBAR
        Toolbar toolB = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolB);
        TextView title = (TextView)toolB.findViewById(R.id.tvToolbarTitle);
        title.setText(getTitle());

        // LOAD NOTIFICATION IN TOOLBAR
        loadNotifToolbar(toolB);

        // get the child view with id
        LinearLayout lytRetour = (LinearLayout)toolB.findViewById(R.id.lytRetour);
        // The menu is a root screen, so the toolbar's back area is hidden; onBackPressed is also
        // ignored.
        lytRetour.setVisibility(View.GONE);


        isActivityRunning = true;

        findViewsById();

        loadChrometer();

        // Must follow findViewsById because it writes the header view. It also sets
        // missionServiceId and missionRapportId, which the next queries use.
        getInfosAgentServiceAndPost();


        // RECUPERATION DE L'EVENT POST EN COURS
        eventPostInProgress = SQLiteDatabaseHandler.getInstance(this).getEventPostInProgressByMission(missionServiceId);

        // GESTION DE L'AFFICHAGE EN FCT DU POSTE
        if(eventPostInProgress != null){
            img_poste.setImageResource(R.drawable.ic_change_post_white_72);
            tv_poste.setText("Changer poste");

            // RECUPERATION DES SIGNALEMENTS
            getNbSignalements();

            // ROUND
            hasFreeRoundInProgress();


            // RECUPERATION DES EVENTS RAPPORT NON VALIDES
            int nbEventsFomMissionByValidity = SQLiteDatabaseHandler.getInstance(this).getNbEventsFomMissionByValidity(missionRapportId, 0);

            // ON AFFICHE LE NOMBRE DE CES EVENTS
            if(nbEventsFomMissionByValidity > 0){
                tv_notif_rapport.setText(""+nbEventsFomMissionByValidity);
                tv_notif_rapport.setVisibility(View.VISIBLE);
            }
        }else{

            // ON N'AUTORISE PAS L'AFFICHAGE DES ICONES
            tv_infos.setText("Sélectionnez un poste pour commencer");

            // Without a post, only taking a post, instructions, closing the service and
            // push-to-talk stay usable; the instructions badge is still set below.
            btnFreeRound.setVisibility(View.GONE);
            btnRapport.setVisibility(View.GONE);
            btnJournal.setVisibility(View.GONE);
            btnSignalements.setVisibility(View.GONE);

            tv_notif_rapport.setVisibility(View.INVISIBLE);
            tv_notif_freeRound.setVisibility(View.INVISIBLE);
            tv_notif_signalements.setVisibility(View.INVISIBLE);
        }

        // SHOW SELFIE AGENT
        showSelfieAgent();

        // Runs in both branches, so pending instructions are counted even before a post is taken.
        getNbConsignesToAccept();



    }


    // HANDLE TOOLBAR BUTTON
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home ){
            // The toolbar home button goes back to MainActivity; every other item is handled by
            // Navigation.navigate before the default handling.
            goToMain();
            return true;
        }

        Navigation.navigate(item, MenuEnServiceActivity.this);

        return super.onOptionsItemSelected(item);
    }


    /**
     * Unlike the other exits, it does not pass the chronometer to the next Intent.
     */
    public void goToMain(){

        isActivityRunning = false;

        Intent moveToMain = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(moveToMain);
        Utils.recycleBitmap(bitmapSelfieAgent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    /**
     * It does not call finish, so this menu stays on the back stack with its selfie bitmap
     * recycled; onResume reloads the bitmap when the agent comes back.
     */
    public void goToPrisePost(View view){

        isActivityRunning = false;

        Intent moveToPrisePoste = new Intent(MenuEnServiceActivity.this,PostActivity.class);
        FragmentFooterChronoPTI.setChronoService(moveToPrisePoste);
        startActivity(moveToPrisePoste);
        Utils.recycleBitmap(bitmapSelfieAgent);
    }



    public void goToRapportActivity(View view){

        // Needs both this screen's report flag and the global project flag; if either is false,
        // the agent gets a "retry in a few seconds" dialog instead.
        if(dataMissionReportAreLoad && SupervisionData.projectAreLoad){

            isActivityRunning = false;

            Intent moveToRapport = new Intent(MenuEnServiceActivity.this,RapportsListActivity.class);
            FragmentFooterChronoPTI.setChronoService(moveToRapport);
            startActivity(moveToRapport);

            Utils.recycleBitmap(bitmapSelfieAgent);
            finish();
        }else{
            showMessageDatasAreNotLoad();
        }

    }
    public void goToSignalementsList(View view){

        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);

        // Uses a different query from the badge: it counts signalements with a valid date. When
        // the count is 0, a dialog replaces the list screen, so an empty list is never opened.
        int nb = db.getNbSignalementsWithValideDate(this);

        if(nb > 0) {

            isActivityRunning = false;

            Intent signalement = new Intent(MenuEnServiceActivity.this, SignalementListActivity.class);
            FragmentFooterChronoPTI.setChronoService(signalement);
            startActivity(signalement);

            Utils.recycleBitmap(bitmapSelfieAgent);
            finish();
        }else{
            showMessageNoSignalements();
        }
    }



    /**
     * Wired as the round button's click action when no free round is in progress.
     */
    public void goToFreeRoundAccueil(){

        if(dataMissionRondeAreLoad && SupervisionData.projectAreLoad){

            isActivityRunning = false;

            Intent moveToFreeRoundAccueil = new Intent(MenuEnServiceActivity.this, FreeRoundAccueilActivity.class);

            FragmentFooterChronoPTI.setChronoService(moveToFreeRoundAccueil);
            startActivity(moveToFreeRoundAccueil);

            Utils.recycleBitmap(bitmapSelfieAgent);
            finish();
        }
        else{
            showMessageDatasAreNotLoad();
        }
    }

    /**
     * Wired by hasFreeRoundInProgress when a round is in progress; it resumes that round at its
     * check points.
     */
    public void goToFreeRoundInProgress(){

        if(dataMissionRondeAreLoad && SupervisionData.projectAreLoad){

            isActivityRunning = false;

            Intent moveToFreeRoundInProgress = new Intent(MenuEnServiceActivity.this, FreeRoundCheckPointActivity.class);
            moveToFreeRoundInProgress.putExtra("missionFreeRound", missionFreeRoundInProgressId);
            FragmentFooterChronoPTI.setChronoService(moveToFreeRoundInProgress);
            startActivity(moveToFreeRoundInProgress);

            Utils.recycleBitmap(bitmapSelfieAgent);
            finish();
        }else{
            showMessageDatasAreNotLoad();
        }
    }




    /**
     * Closing the service, the journal and the instructions list open without any data-loaded
     * check.
     */
    public void goToCloseService(View view){

        isActivityRunning = false;

        Intent moveToCloseService = new Intent(MenuEnServiceActivity.this,CloseServiceActivity.class);
        FragmentFooterChronoPTI.setChronoService(moveToCloseService);
        startActivity(moveToCloseService);

        Utils.recycleBitmap(bitmapSelfieAgent);
        finish();

    }

    public void goToJournal(View view){

        isActivityRunning = false;


        Intent moveToJournal = new Intent(MenuEnServiceActivity.this,JournalActivity.class);
        FragmentFooterChronoPTI.setChronoService(moveToJournal);
        startActivity(moveToJournal);

        Utils.recycleBitmap(bitmapSelfieAgent);
        finish();

    }

    public void goToConsigneList(View view){

        isActivityRunning = false;


        Intent moveToConsignes = new Intent(MenuEnServiceActivity.this, ConsigneListActivity.class);
        FragmentFooterChronoPTI.setChronoService(moveToConsignes);
        startActivity(moveToConsignes);

        Utils.recycleBitmap(bitmapSelfieAgent);
        finish();
    }




    /**
     * The dialog only informs the agent; OK just dismisses it and the agent stays on the menu.
     */
    public void showMessageNoSignalements(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Pas de signalement");
        builder.setMessage("Aucun signalement n'a été effectué");
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    public void showMessageDatasAreNotLoad(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Chargement de données en cours");
        builder.setMessage("Veuillez réessayer dans quelques secondes");
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }


    /**
     * All view fields must be filled here before any method that writes to them runs.
     */
    public void findViewsById(){
        btnRapport = (LinearLayout)findViewById(R.id.btnRapport);
        btnFreeRound = (LinearLayout)findViewById(R.id.btnFreeRound);
        btnJournal = (LinearLayout)findViewById(R.id.btnJournal);
        tv_agent_infos = (TextView)findViewById(R.id.tv_agent_infos);
        btnFreeRound = (LinearLayout)findViewById(R.id.btnFreeRound);
        btnSignalements = (LinearLayout)findViewById(R.id.btnSignalements);


        tv_notif_rapport = (TextView)findViewById(R.id.tv_notif_rapports);
        tv_notif_freeRound = (TextView)findViewById(R.id.tv_notif_freeRound);
        tv_notif_consignes = (TextView)findViewById(R.id.tv_notif_consignes);
        tv_notif_signalements = (TextView)findViewById(R.id.tv_notif_signalements);
        tv_infos = (TextView)findViewById(R.id.tv_infos);
        tv_poste = (TextView)findViewById(R.id.tv_poste);
        img_poste = (ImageView)findViewById(R.id.img_poste);

        img_selfie_agent = (CustomImageViewCircularShape )findViewById(R.id.img_selfie_agent);
    }

    /**
     * Takes the first event of the service mission and decodes its first picture at 75 by 75. If
     * there is no picture, or decoding fails, the view keeps its current image.
     */
    private void showSelfieAgent(){
        SQLiteDatabaseHandler sqLiteDatabaseHandler = SQLiteDatabaseHandler.getInstance(MenuEnServiceActivity.this);
        List<_Event> listEventHC = sqLiteDatabaseHandler.getEventsFromMission(missionServiceId);
        _Event eventHCToLaunch = listEventHC.get(0);

        ArrayList<_Picture> listPicture = sqLiteDatabaseHandler.getPicturesByEventId(eventHCToLaunch.getId());
        for(int i=0; i<listPicture.size(); i++){
        }

        if(listPicture.size() > 0){
            bitmapSelfieAgent = Utils.getBitmap(listPicture.get(0),75,75);
            if(bitmapSelfieAgent != null && !bitmapSelfieAgent.isRecycled()){
                img_selfie_agent.setImageBitmap(bitmapSelfieAgent);
            }
        }

    }


    /**
     * Builds the header, for example "NAME | <service label> 08:05 | PAS DE POSTE", with the name
     * and separators in bold through Utils.fromHtml. Nothing is shown if no agent is stored.
     */
    public void getInfosAgentServiceAndPost(){

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        missionServiceId = prefs.getInt("missionServiceId", 0);
        missionRapportId = prefs.getInt("missionReportsId", 0);


        _Technician agent = SQLiteDatabaseHandler.getInstance(this).getAgent();
        if(agent != null){

            _Mission missionService = SQLiteDatabaseHandler.getInstance(this).getMissionById(missionServiceId);

            eventPostInProgress = SQLiteDatabaseHandler.getInstance(this).getEventPostInProgressByMission(missionServiceId);

            // The quoted colon is a literal; format receives the mission start as a long, which
            // DateFormat treats as epoch milliseconds.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH':'mm");
            long dateServiceLong = missionService.getStart();
            String dateService = simpleDateFormat.format(dateServiceLong);

            String name = agent.getFirstname()+ " " +agent.getName();


            name = name.toUpperCase();
            dateService = getResources().getString(R.string.header_tv_service_info)+" "+dateService;

            String poste = "PAS DE POSTE";
            // The post name is used only for a stored event (id above 0) whose type matches a
            // known event type by external reference; otherwise it stays "PAS DE POSTE".
            if(eventPostInProgress != null && eventPostInProgress.getId() > 0){
                _TypeEvent typeEvent = SQLiteDatabaseHandler.getInstance(this).getTypeEventByExternRef(eventPostInProgress.getType());
                if(typeEvent != null){
                    poste = typeEvent.getName();
                }
            }
            poste = poste.toUpperCase();

            // APPLICATION STYLE SUR LES DETAILS DU HEADER
            String infosBruteService = "";

            infosBruteService = "<b>"+name+" | </b>"+dateService+"<b>" +" | "+ "</b>"+poste;

            tv_agent_infos.setText(Utils.fromHtml(infosBruteService));
        }

    }

    /**
     * Shows the number of instructions still to be accepted, or hides the badge at 0.
     */
    public void getNbConsignesToAccept(){
        SQLiteDatabaseHandler dbh = SQLiteDatabaseHandler.getInstance(this);
        int nbConsignes = dbh.getNbConsignesToAccept();
        if(nbConsignes > 0){
            tv_notif_consignes.setVisibility(View.VISIBLE);
            tv_notif_consignes.setText(""+nbConsignes);
        } else {
            tv_notif_consignes.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each call replaces the round button's listener, so refreshRound can switch the button
     * between resuming a round and starting one. When several rounds are in progress, only the
     * first returned is used.
     */
    public void hasFreeRoundInProgress(){

        ArrayList<_Mission> listMissionsFreeRound = SQLiteDatabaseHandler.getInstance(this).getMissionsFreeRoundInProgress();

        if(listMissionsFreeRound.size() > 0){
            missionFreeRoundInProgressId = listMissionsFreeRound.get(0).getId();
            tv_notif_freeRound.setVisibility(View.VISIBLE);
            btnFreeRound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToFreeRoundInProgress();
                }
            });
        }else{
            btnFreeRound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToFreeRoundAccueil();
                }
            });
        }
    }


    /**
     * The badge counts signalements from the last hours that were broadcast and read; it is hidden
     * when there are none.
     */
    public void getNbSignalements(){
        Utils.getCurrentTimeOfDevice();
        long durationJournalSignalement = SettingsAll.durationJournalSignalement;
        SQLiteDatabaseHandler sqLiteDatabaseHandler = SQLiteDatabaseHandler.getInstance(this);
        int nb = sqLiteDatabaseHandler.getNbSignalementsLastHoursBroadcastedAndRead();
        if(nb > 0){
            tv_notif_signalements.setVisibility(View.VISIBLE);
            tv_notif_signalements.setText(""+nb);
        } else {
            tv_notif_signalements.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Each refresh method posts its work to the main thread, so it can be called from the loader
     * threads or from other classes through getInstance.
     */
    public void refreshConsignes(){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getNbConsignesToAccept();
            }
        });
    }

    /**
     * Does nothing while no post is held, since the report badge is not shown then.
     */
    private void refreshRapport(){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(eventPostInProgress != null){
                    int nb = SQLiteDatabaseHandler.getInstance(MenuEnServiceActivity.this).getNbEventsFomMissionByValidity(missionRapportId, 0);
                    if(nb > 0){
                        tv_notif_rapport.setText(""+nb);
                        tv_notif_rapport.setVisibility(View.VISIBLE);
                    }else{
                        tv_notif_rapport.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    public void refreshRound(){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hasFreeRoundInProgress();
            }
        });
    }


    public void refreshSignalements(){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getNbSignalements();
            }
        });
    }

    /**
     * Back is swallowed, so the agent can leave only through the menu buttons or the toolbar.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }


    /**
     * Restores the service chronometer from the launching Intent's extras; a failure is logged and
     * the menu still opens.
     */
    private void loadChrometer(){

        Intent intent = getIntent();

        try{
            // récupérer chrono
            FragmentFooterChronoPTI.getChronoService(intent);

        }catch (Exception e){
            Log.e("MenuEnServiceActivity", "Chrono restoration failed", e);
        }
    }


    public void goToPushToTalk(View view){
        Utils.goToMakeCallActivity(this);
    }


    /**
     * A recycled bitmap means the agent left through a path that kept this activity alive. The
     * drawable is cleared first so the view does not draw the recycled bitmap before it is decoded
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(bitmapSelfieAgent != null && bitmapSelfieAgent.isRecycled()){
            img_selfie_agent.setImageDrawable(null);
            showSelfieAgent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer menu may already have replaced the static reference; clearing it only when it
        // still points here keeps that newer screen reachable.
        if (instance == this) {
            instance = null;
            isActivityRunning = false;
        }
    }


    /**
     * Both loaders run at once and each one decides from its own static flag whether any work is
     * needed.
     */
    public void getDatasIfServiceKept(){

        threadMissionReportIfserviceKept();
        threadMissionRoundIfserviceKept();

    }

    public void threadMissionReportIfserviceKept(){

        // RESET LA FLAG DATAMISSION REPORT SI SERVICE CONSERVE
        Thread thread = new Thread() {
            @Override
            public void run() {
                // The static flag makes the fetch happen at most once per process once it
                // succeeds. The instance flag blocks the report button while the fetch is running.
                if(!SupervisionData.missionReportForServiceKeptAreLoad) {
                    dataMissionReportAreLoad = false;
                    // GET MISSION BY ID
                    _Mission missionReport = ToolkitManager.getInstance().getMissionByIdFromTk((int) SupervisionData.inputV1);

                    // SAVE ID IN PREFERENCES
                    Context context = getApplicationContext();
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("missionReportsId", missionReport.getId());
                    // commit writes synchronously, which is acceptable here because this runs off
                    // the main thread; later screens read the id from "missionReportsId".
                    editor.commit();
                    missionRapportId = missionReport.getId();
                    // The badge is refreshed with the new id before the flags are set, so the
                    // button may still show the wait dialog for a moment.
                    refreshRapport();

                    // SET LA FLAG
                    SupervisionData.missionReportForServiceKeptAreLoad = true;
                    dataMissionReportAreLoad = true;
                }
            }
        };
        thread.start();


    }

    public void threadMissionRoundIfserviceKept(){

        // RESET LA FLAG DATAMISSION RONDE SI SERVICE CONSERVE
        Thread thread = new Thread() {
            @Override
            public void run() {
                if(!SupervisionData.missionRoundForServiceKeptAreLoad) {
                    dataMissionRondeAreLoad = false;
                    // GET MISSION BY ID
                    _Mission missionRound = ToolkitManager.getInstance().getMissionByIdFromTk((int) SupervisionData.inputV2);

                    // SAVE ID IN PREFERENCES
                    Context context = getApplicationContext();
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Stored under "missionFreeRoundsId" only; no field of this activity keeps it.
                    editor.putInt("missionFreeRoundsId", missionRound.getId());
                    editor.commit();

                    // SET LA FLAG
                    SupervisionData.missionRoundForServiceKeptAreLoad = true;
                    dataMissionRondeAreLoad = true;
                    // Runs after the flags are set, so the rewired round button can be used at
                    // once.
                    refreshRound();
                }
            }
        };
        thread.start();

    }



}
