/*
 * Shows a comment field whose confirm button is visible only while the field holds text;
 * confirming saves a pause event carrying the comment, marks the result OK, stops PauseService and
 * closes. The event type is looked up in the local database by extern ref 450; the saved event is
 * flagged to send, GPS framing is told a pause started, and a synchronous send is triggered with
 * code 58.
 */
package fr.seltetix.supervisionagent.pause;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import fr.seltetix.supervisionagent.util.Utils;

public class CommentPauseActivity extends MyActivity {

    private final String TAG = CommentPauseActivity.class.getSimpleName();

    private EditText edt_comment;
    private Button btnValid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PtiUtils.screenOn(this);
        setContentView(R.layout.activity_comment_pause);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        //Toolbar Start
        setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        title.setText(getTitle());

        // Load notif
        loadNotifToolbar(toolbar);

        findViewsById();

        edt_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s; after each edit an empty field hides the
                // button, so a blank comment cannot be confirmed.
                if (edt_comment.getText().toString().equals("")) {
                    btnValid.setVisibility(View.INVISIBLE);
                } else {
                    btnValid.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        btnValid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result, the service stop and finish run even when addEventPauseComment saved
                // nothing because the type was not found.
                addEventPauseComment();
                setResult(RESULT_OK);

                stopService(new Intent(getApplicationContext(), PauseService.class));

                finish();
            }
        });
    }

    public void addEventPauseComment() {
        int selectedTypePause = 450;
        // If no type has extern ref 450, nothing is saved, GPS framing is not told and no sync is
        // sent.
        _TypeEvent event = SQLiteDatabaseHandler.getInstance(this).getTypeEventByExternRef(selectedTypePause);
        if (event != null) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            // The phone id may be null and missionServiceId defaults to 0 when the preferences
            // lack them.
            String phoneDeviceMD5 = sharedPref.getString("phoneDevice", null);
            _Technician agent = SQLiteDatabaseHandler.getInstance(this).getAgent();
            int missionServiceId = sharedPref.getInt("missionServiceId", 0);

            long currentTime = Utils.getCurrentTimeOfDevice();
            long startEventPause = currentTime;

            _Event eventPause = new _Event();

            _User user = ToolkitManager.getInstance().getUser();
            // Unlike PauseActivity, any non-null user's extern ref is set here, including zero or
            // negative ones.
            if (user != null)
                eventPause.setUser(user.getExternRef());

            eventPause.setMissionId(missionServiceId);
            eventPause.setStart(startEventPause);
            // The end stays at Long.MAX_VALUE here; this class never sets a real end.
            eventPause.setEnd(Long.MAX_VALUE);
            eventPause.setIsToSend(1);
            eventPause.setIsValid(1);
            eventPause.setPerson(agent);

            eventPause.setEtat(10);
            eventPause.setState(10);
            eventPause.setPhoneId(phoneDeviceMD5);
            // The title comes from the type's name and the description from the typed comment.
            eventPause.setTitle(event.getName());
            eventPause.setDescription(edt_comment.getText().toString());
            eventPause.setType(selectedTypePause);

            SQLiteDatabaseHandler.getInstance(this).addEvent(eventPause);

            // pauseStart runs after the insert, then the sync goes out with code 58.
            PhoneStateForFrameGps.pauseStart();

            Utils.sendSynchronesDatas(this, 58);
        }

    }

    private void findViewsById() {
        edt_comment = (EditText) findViewById(R.id.edt_comment);
        btnValid = (Button) findViewById(R.id.btnValid);
    }
}
