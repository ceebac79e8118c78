/*
 * Shows the report-selection screen for the mission currently in service: a header with the
 * agent's name, service start time and current post, the agent's selfie, and a three-column grid
 * of report buttons built by RapportsListAdapter. onCreate must look up the views before filling
 * the header and the selfie. The header step must also run before the selfie step, because it
 * loads missionServiceId from shared preferences. Both exits defined here, to a report or back to
 * the service menu, pass the chrono state into the next intent, hand the selfie bitmap to
 * Utils.recycleBitmap and finish this activity.
 */
package fr.seltetix.supervisionagent.rapports;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.MenuEnServiceActivity;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionagent.util.CustomImageViewCircularShape;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.SQLiteUtils;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RapportsListActivity extends MyActivity {
    private CustomImageViewCircularShape img_selfie_agent;
    private TextView tv_agent_infos;

    /**
     * Decoded selfie, kept so it can be released when the screen is left; it stays null when no
     * picture is found.
     */
    private Bitmap bitmapSelfieAgent;
    private boolean isFromFixFoxApp; //valeur passée par le bundle

    private GridView gvItps;

    /**
     * Read from shared preferences by getInfosAgentServiceAndPost and reused by showSelfieAgent;
     * it is 0 when the preference is absent.
     */
    private int missionServiceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rapports_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText( getTitle());
        TextView tvToolbarLabelRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        tvToolbarLabelRetour.setText("Menu");

        loadNotifToolbar(toolbar);

        // The custom back area returns to the service menu, the same target as the home item and
        // the system back key.
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMenuEnService();
            }
        });

        // The two calls that follow write into tv_agent_infos and img_selfie_agent, so the views
        // must be looked up first. The selfie lookup also depends on the missionServiceId that the
        // header step sets.
        findViewsById();
        getInfosAgentServiceAndPost(); //init entête listView
        showSelfieAgent();

        // getExtras() returns null when the intent has no extras, and any exception here is
        // swallowed. In that case the boolean flag stays false and the chrono read is skipped.
        try{
            Intent _getIntent = getIntent();

            isFromFixFoxApp = _getIntent.getExtras().getBoolean("IS_FROM_FIXFOX_APP");

            FragmentFooterChronoPTI.getChronoService(_getIntent);
        }catch (Exception e){
        }

        //déterminer si un rapport est en cours non terminée
        //remplir la liste des boutons rapport & savoir lesquels afficher
        loadRapportListAdapter();
    }

    /**
     * Loads the ITP list from the database and binds it to the grid. Taps are handled by the
     * listeners that each cell sets in RapportsListAdapter, not by the grid's item listener.
     */
    public void loadRapportListAdapter(){
        ArrayList<_ITP> itps = SQLiteDatabaseHandler.getInstance(this).getItpsByItpTypeMission();
        for(_ITP itp : itps){
        }

        RapportsListAdapter adapter = new RapportsListAdapter(this, itps);
        gvItps.setNumColumns(3);
        gvItps.setAdapter(adapter);
        gvItps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {


            }
        });
    }

    public void findViewsById(){
        img_selfie_agent = (CustomImageViewCircularShape) findViewById(R.id.img_selfie_agent);
        tv_agent_infos = (TextView) findViewById(R.id.tv_agent_infos);
        gvItps = (GridView) findViewById(R.id.gvItps);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ( item.getItemId() == android.R.id.home ) {
            goToMenuEnService();
            return true;
        }

        // Handle item selection
        Navigation.navigate(item, this);

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the one-line header from the stored mission id, the agent, that mission and the
     * mission's in-progress post event.
     */
    public void getInfosAgentServiceAndPost(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        missionServiceId = sharedPreferences.getInt("missionServiceId", 0);
        _Technician agent = SQLiteDatabaseHandler.getInstance(this).getAgent();
        _Mission missionServiceInProgress = SQLiteDatabaseHandler.getInstance(this).getMissionById(missionServiceId);
        _Event postInProgress = SQLiteDatabaseHandler.getInstance(this).getEventPostInProgressByMission(missionServiceId);

        /* header listview */
        //get infos agent
        String nameAgent;
        String heureDebutServiceAgent;
        String nomPost = "";

        long dateStart = missionServiceInProgress.getStart();
        // "HH':'mm" formats the mission start, in epoch milliseconds, as a 24-hour clock time; for
        // example, a start at 14:05 local time gives "14:05".
        java.text.DateFormat simpleDateFormat = new SimpleDateFormat("HH':'mm");
        String d = simpleDateFormat.format(dateStart);

        nameAgent =  agent.getFirstname() + " " +  agent.getName();
        nameAgent = nameAgent.toUpperCase();
        heureDebutServiceAgent = getResources().getString(R.string.header_tv_service_info)+" "+ d;

        // The post name is used only when a post event exists with a positive id and its type is
        // found by extern ref. Both other paths fall back to "PAS DE POSTE".
        if( postInProgress != null && postInProgress.getId() > 0 ){

            _TypeEvent typeEventPost = SQLiteDatabaseHandler.getInstance(this).getTypeEventByExternRef(postInProgress.getType());
            if(typeEventPost != null){
                nomPost = typeEventPost.getName();
                nomPost = nomPost.toUpperCase();
            }else{
                nomPost = "PAS DE POSTE";
            }
        }else{
            nomPost = "PAS DE POSTE";
        }

        // The result has the form "<b>FIRSTNAME NAME | </b>label 14:05<b> | </b>POST". Once
        // converted by Utils.fromHtml, the name and both separators are bold.
        String content_tvAgentInfos =
                "<b>"+
                        nameAgent +
                        " | </b>" +
                        heureDebutServiceAgent +
                        "<b> | </b>" + nomPost;

        tv_agent_infos.setText( Utils.fromHtml( content_tvAgentInfos ) );

    }

    /**
     * Treats the mission's first event as the selfie event and decodes the first picture attached
     * to it at 75 by 75.
     */
    private void showSelfieAgent(){
        /* selfie agent */

        _Event eventSelfie = SQLiteDatabaseHandler.getInstance(this).getEventsFromMission(missionServiceId).get(0); //eventSelfie
        ArrayList<_Picture> listPictureAgent;

        listPictureAgent = SQLiteDatabaseHandler.getInstance(this).getPicturesByEventId(eventSelfie.getId());
        for(int i = 0; i < listPictureAgent.size(); i++){
        }
        if(listPictureAgent.size() > 0){
            bitmapSelfieAgent = Utils.getBitmap(listPictureAgent.get(0) , 75, 75);
            // The view is made visible only when the bitmap is usable; otherwise it keeps its
            // layout visibility.
            if(bitmapSelfieAgent != null && !bitmapSelfieAgent.isRecycled()){
                img_selfie_agent.setVisibility(View.VISIBLE);
                img_selfie_agent.setImageBitmap(bitmapSelfieAgent);
            }
        }
    }

    /**
     * Called by the adapter's cell listeners with the recap activity class of the tapped report.
     */
    public void goToSelectedRapport(final Class activityToStart){
        Intent intent = new Intent(this, activityToStart);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivityForResult(intent, 0);
        // The bitmap is released after the start call because finish() follows and this screen
        // will not draw the selfie again.
        Utils.recycleBitmap(bitmapSelfieAgent);
        finish();
    }

    /**
     * Returns true when getEventsByValidityByType returns at least one event of the given type; an
     * empty list gives false. The adapter calls it once per cell to decide whether the badge
     * shows.
     */
    public boolean hasRapportEncours( int typeId ){
        boolean hasRapport = false;

        ArrayList<_Event> eventsList = SQLiteDatabaseHandler.getInstance(this).getEventsByValidityByType(typeId);
        if(eventsList.size() > 0){
            hasRapport = true;
        }

        return hasRapport;
    }

    public void goToMenuEnService(){
        Intent intent = new Intent(this, MenuEnServiceActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivityForResult(intent, 0);
        Utils.recycleBitmap(bitmapSelfieAgent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default handler finishes this activity, and the service menu is then started in its
        // place.
        super.onBackPressed();
        goToMenuEnService();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on every resume, including the first display right after onCreate.
        SQLiteUtils.writeDbToSD(this);
    }

}
