/*
 * Lets the agent pick a pause type from a two-column grid loaded from the local database, times
 * the pause and records it as an event. A tap starts the chronometer, saves an event with its end
 * at Long.MAX_VALUE, syncs with code 50, disables the grid and turns the end button into an
 * end-pause button. Pressing that button computes the pause length from the chronometer, stores it
 * as the event end, syncs with code 51 and closes with a result that depends on the remaining
 * pause allowance. eventPause, startEventPause, the chronometer base and both sync codes are set
 * by the tap and read by finPause, so the tap must come first; back is ignored during a pause.
 */
package fr.seltetix.supervisionagent.pause;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.geolocalisation.PhoneStateForFrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.pti.PtiUtils;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.SupervisionAgentApp;
import fr.seltetix.supervisionagent.util.Utils;

import java.util.ArrayList;

public class PauseActivity extends MyActivity {
    private GridView gridViewTypesPause;
    private Button btnFinPause;
    private Chronometer chronoPause;

    // Data
    private _Event eventPause;
    private int selectedTypePause;
    private _TypeEvent selectedPause;
    /**
     * Set to 51 in addEventPause and used as the sync code when the pause ends.
     */
    private int selectedTypePauseEnd;

    private String phoneDeviceMD5;
    private _Technician agent;
    private int missionServiceId;
    private long startEventPause;
    private ArrayList<_TypeEvent> values;
    private PauseAdapter adapter;

    private boolean isOnPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PtiUtils.screenOn(this);

        setContentView(R.layout.activity_pause);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        //Toolbar Start
        setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        title.setText(getTitle());

        //  Load notif
        loadNotifToolbar(toolbar);

        isOnPause = false;

        Intent intent = getIntent();
        // Get the fragment footer chrono

        try {
            // Any exception from this is swallowed, so the screen still opens if it fails.
            FragmentFooterChronoPTI.getChronoServiceOnPause(intent);

        } catch (Exception e) {
        }

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        phoneDeviceMD5 = sharedPref.getString("phoneDevice", null);
        agent = SQLiteDatabaseHandler.getInstance(this).getAgent();

        missionServiceId = sharedPref.getInt("missionServiceId", 0);

        setSupportActionBar(toolbar);
        findViewsById();

        values = SQLiteDatabaseHandler.getInstance(this).getTypesPauses();
        loadPauseAdapter();

        // Before a type is chosen the button only closes the screen; enableBtnFinPause later
        // replaces this listener.
        btnFinPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadPauseAdapter() {
        adapter = new PauseAdapter(this, values);

        gridViewTypesPause.setNumColumns(2);

        gridViewTypesPause.setAdapter(adapter);

        gridViewTypesPause.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // selectedPos is kept for getSelectedPos; refresh then redraws the grid.
                selectedPos = position;
                _TypeEvent category = (_TypeEvent) parent.getItemAtPosition(selectedPos);
                clickOnTypePause(category);
                // The grid is disabled so only one pause type can be started per screen.
                gridViewTypesPause.setEnabled(false);
                enableBtnFinPause();

                refresh();
            }
        });

    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    int selectedPos = -1;

    public void findViewsById() {
        gridViewTypesPause = (GridView) findViewById(R.id.gridViewTypesPause);
        chronoPause = (Chronometer) findViewById(R.id.chronoPause);
        btnFinPause = (Button) findViewById(R.id.btnFinPause);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen without calling finPause; other items go to Navigation.navigate
        // and then to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    // enregistrer l'evenement de pause
    public void addEventPause(_TypeEvent item) {
        startEventPause = Utils.getCurrentTimeOfDevice();

        eventPause = new _Event();

        _User user = ToolkitManager.getInstance().getUser();
        // The user is set only when its extern ref is positive; otherwise no user is set on the
        // event here.
        if (user != null && user.getExternRef() > 0)
            eventPause.setUser(user.getExternRef());

        eventPause.setMissionId(missionServiceId);
        eventPause.setStart(startEventPause);
        eventPause.setEnd(Long.MAX_VALUE);
        eventPause.setIsToSend(1);
        eventPause.setIsValid(1);
        eventPause.setPerson(agent);
        eventPause.setEtat(10);
        eventPause.setState(10);
        eventPause.setPhoneId(phoneDeviceMD5);
        eventPause.setTitle("PRISE DE PAUSE DE TYPE : " + item.getName());
        eventPause.setDescription("Pause : " + item.getName());

        // The type comes from the item's ref parsed as an int; a non-numeric ref throws
        // NumberFormatException before anything is saved.
        int selectedType = Integer.parseInt(item.getRef());
        eventPause.setType(selectedType);

        // Pour l'envoie au serveur
        selectedTypePause = 50;
        selectedTypePauseEnd = 51;

        SQLiteDatabaseHandler.getInstance(this).addEvent(eventPause);

        PhoneStateForFrameGps.pauseStart();
    }

    public void clickOnTypePause(_TypeEvent item) {
        // Chronometer
        chronoPause.setBase(SystemClock.elapsedRealtime());
        chronoPause.start();

        // enregistrer l'evenement de pause
        addEventPause(item);

        // send the event to serveur
        Utils.sendSynchronesDatas(this, selectedTypePause);
    }

    public void finPause() {
        // Reloads the saved copy by id so the update starts from what is stored; then only the end
        // and the send flag change.
        eventPause = SQLiteDatabaseHandler.getInstance(this).getEventById(eventPause.getId());

        long endChrono = SystemClock.elapsedRealtime();
        long durationChrono = endChrono - chronoPause.getBase();
        // Example: a start of 1,000,000, a base of 5,000 and a current elapsed time of 65,000 give
        // a duration of 60,000 and an end of 1,060,000.
        long endEventPause = startEventPause + durationChrono;
        eventPause.setEnd(endEventPause);
        eventPause.setIsToSend(1);

        // update the eventPause
        SQLiteDatabaseHandler.getInstance(this).updateEvent(eventPause);

        PhoneStateForFrameGps.pauseEnd();
        // Send the Event to teh Server
        Utils.sendSynchronesDatas(this, selectedTypePauseEnd);
    }

    public void enableBtnFinPause() {
        isOnPause = true;

        btnFinPause.setBackgroundResource(R.drawable.style_btn_bluedark);
        btnFinPause.setEnabled(true);
        btnFinPause.setText(R.string.pauseContent_btn_finPause);
        btnFinPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                long endChrono = SystemClock.elapsedRealtime();
                long durationChrono = endChrono - chronoPause.getBase();

                // The allowance is reduced by this pause's length; for example 600,000 left minus
                // 120,000 leaves 480,000, which is positive, so the first branch runs.
                SettingsAll.pauseLimitedDurationAlreadyUsed -= durationChrono;

                if (SettingsAll.pauseLimitedDurationAlreadyUsed > 0L) {
                    // Both branches restart the PTI service and call finPause before finishing;
                    // only the exhausted branch also stops the pause service and returns RESULT_OK
                    // instead of RESULT_CANCELED.
                    SupervisionAgentApp.getInstance().startServicePti();

                    setResult(RESULT_CANCELED);

                    finPause();
                    finish();
                } else {
                    SupervisionAgentApp.getInstance().startServicePti();
                    finPause();

                    SupervisionAgentApp.getInstance().stopServicePause();
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only before a pause type is chosen; during a pause it does
        // nothing.
        if (!isOnPause)
            finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }
}
