/*
 * Shows the recap of a free round mission. onCreate reads the mission id from the launching
 * intent, loads that mission and its events from the local SQLite handler, and hands the event
 * list to FreeRoundRecapAdapter for the list view. Tapping a row opens the report detail screen,
 * but only when that event has stored responses. The adapter calls back into dtHour and showPhoto,
 * and the bitmap decoded there is kept in bmp so that back and the navigation methods can recycle
 * it. Each outgoing intent goes through FragmentFooterChronoPTI.setChronoService, matching the
 * getChronoService read from the incoming intent.
 */
package fr.seltetix.supervisionagent.ronde;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.MenuEnServiceActivity;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.rapports.rp_signalement.RpSignalementDetailActivity;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FreeRoundRecapActivity extends MyActivity {


    /**
     * missionFreeRoundId stays 0 when the intent carries no id, and onCreate treats that as having
     * no mission to show.
     */
    private int missionServiceId, missionFreeRoundId, eventId;
    private LinearLayout lyt_timeline_footer, lyt_buttons_confirm;
    private _Mission missionService, missionFreeRound;
    private _Technician agent;
    private _Event eventCheckPoint;
    /**
     * The event list is shared by reference with the adapter and read by position in the click
     * listener; onCreate never leaves it null.
     */
    private ArrayList <_Event> values = null;
    /**
     * Hour and minute with a literal colon, so a start at 14:05 renders as "14:05"; it is public
     * because FreeRoundRecapAdapter formats each row's time with it.
     */
    public DateFormat dtHour = new SimpleDateFormat("HH':'mm");
    private ListView lvCheckPoints;
    private TextView tv_checkpoint_title2;
    /**
     * Holds the most recent thumbnail decoded by showPhoto; each call replaces the reference, and
     * back or navigation recycles whatever it holds at that moment.
     */
    private Bitmap bmp;

    private String phoneDeviceMD5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_round_recap);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tv_title_toolbar = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tv_title_toolbar.setText(getTitle());
        loadNotifToolbar(toolbar);

        LinearLayout lyt_toolbar_retour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lyt_toolbar_retour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Views must be bound before the mission is loaded, because the branch for a mission with
        // no events hides lyt_timeline_footer.
        findViewsById();

        Intent launchNext = this.getIntent();
        // Any exception here, such as missing extras, is swallowed and leaves missionFreeRoundId
        // at 0, so the empty-list path below runs.
        try {
            FragmentFooterChronoPTI.getChronoService(launchNext);

            missionFreeRoundId = launchNext.getExtras().getInt("missionFreeRound");
        }
        catch(Exception e){}




        // An id of 0 or below skips the database entirely, while an existing mission with no
        // events hides the timeline footer.
        if(missionFreeRoundId > 0){
            missionFreeRound = SQLiteDatabaseHandler.getInstance(this).getMissionById(missionFreeRoundId);
            values = SQLiteDatabaseHandler.getInstance(this).getEventsFromMission(missionFreeRoundId);
            if(values.size() > 0) {
                _Event first = values.get(0);
            }
            else
            {
                values = new ArrayList<>();
                lyt_timeline_footer.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            values = new ArrayList<>();
        }

        // Runs in every branch, so the list view always gets an adapter, possibly an empty one.
        loadFreeRoundAdapter();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }



        // Other menu items go to Navigation.navigate before the default handling runs.
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    public void  loadFreeRoundAdapter(){

        final FreeRoundRecapAdapter listAdapter = new FreeRoundRecapAdapter(this, values);

        lvCheckPoints.setAdapter(listAdapter);

        // A tapped position maps directly into values because the adapter renders that same list
        // in the same order.
        lvCheckPoints.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                eventCheckPoint = values.get(position);

                int nb_responses = SQLiteDatabaseHandler.getInstance(FreeRoundRecapActivity.this).getNbResponsesByEventId(eventCheckPoint.getId());

                // A row whose event has zero responses does nothing when tapped.
                if(nb_responses > 0)
                    goToRpSignalementDetail(eventCheckPoint);
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();

        int freeRound = SQLiteDatabaseHandler.getInstance(this).getNbEventsFomMissionByValidity(missionFreeRoundId, -1);
        int nb_checkpoints_ok = SQLiteDatabaseHandler.getInstance(this).getNbEventsByStatesFromMission(missionFreeRoundId, 20);
        int nb_checkpoints_ko = SQLiteDatabaseHandler.getInstance(this).getNbEventsByStatesFromMission(missionFreeRoundId, 30);
    }

    @Override
    public void onBackPressed() {
        // Recycling releases the thumbnail's pixel memory, and the field is cleared so later code
        // does not touch a recycled bitmap.
        if(bmp != null) {
            bmp.recycle();
            bmp = null;
        }
        finish();
    }

    /**
     * Deletes the free round mission and its events when no events with validity -1 remain, then
     * returns to the in-service menu with the chrono state attached.
     */
    public void goToMenuEnService()
    {

        int next_nb_events = SQLiteDatabaseHandler.getInstance(this).getNbEventsFomMissionByValidity(missionFreeRound.getId(),-1);
        if(next_nb_events <= 0)
            SQLiteDatabaseHandler.getInstance(this).deleteMissionAndEvents(missionFreeRound);

        Intent menu_en_service = new Intent(FreeRoundRecapActivity.this, MenuEnServiceActivity.class);
        FragmentFooterChronoPTI.setChronoService(menu_en_service);
        startActivity(menu_en_service);
        finish();
        Utils.recycleBitmap(bmp);
    }

    public void findViewsById()
    {
        lvCheckPoints = (ListView)findViewById(R.id.lvCheckPoints);

        TextView tv_agent_infos = (TextView) findViewById(R.id.tv_agent_infos);

        TextView tv_nb_checkpoints = (TextView) findViewById(R.id.tv_nb_checkpoints);
        TextView tv_nb_comments = (TextView) findViewById(R.id.tv_nb_comments);
        TextView tv_nb_ras = (TextView) findViewById(R.id.tv_nb_ras);
        TextView tv_nb_signaled = (TextView) findViewById(R.id.tv_nb_signaled);

        // The timeline footer is kept as a field because onCreate may hide it after loading.
        lyt_timeline_footer = (LinearLayout) findViewById(R.id.lyt_timeline_footer);
        Button btnSignalement = (Button) findViewById(R.id.btnSignalement);
        TextView tv_checkpoint_title = (TextView) findViewById(R.id.tv_checkpoint_title);
        TextView tv_scan_consign = (TextView) findViewById(R.id.tv_scan_consign);
        ImageView img_scan_checkpoint = (ImageView) findViewById(R.id.img_scan_checkpoint);
    }

    /**
     * Reopens the checkpoint screen for the same mission and finishes this one, so
     * missionFreeRound must already be loaded.
     */
    public void refreshActivity() {

        Intent refresh_ronde = new Intent(FreeRoundRecapActivity.this, FreeRoundCheckPointActivity.class);
        FragmentFooterChronoPTI.setChronoService(refresh_ronde);

        refresh_ronde.putExtra("missionFreeRound", missionFreeRound.getId());

        startActivityForResult(refresh_ronde, 0);
        finish();
        Utils.recycleBitmap(bmp);

    }

    public void showButtonsSignals(View v){
        lyt_buttons_confirm.setVisibility(View.GONE);
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }


    /**
     * Called from the adapter for each row that has pictures. Only the first picture of the
     * response is decoded, at 75 by 75, into bmp. If decoding returns null, the view keeps its
     * current visibility.
     */
    public void showPhoto(final CustomImageView imgView, int responseId){
        final ArrayList <_Picture> pictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(responseId);
        for (int i = 0; i < pictures.size(); i++) {
        }
        if(pictures.size() > 0){
            bmp = Utils.getBitmap(pictures.get(0),75,75);

            if(bmp != null)
            {
                imgView.setVisibility(View.VISIBLE);
                imgView.setImageBitmap(bmp);
            }
        }

    }

    /**
     * The detail screen receives only the event id, under the "event" extra.
     */
    public void goToRpSignalementDetail(_Event eventCheckPoint) {

        Intent intent = new Intent(this, RpSignalementDetailActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        intent.putExtra("event", eventCheckPoint.getId());
        startActivity(intent);
    }
}
