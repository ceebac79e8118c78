/*
 * Drives the checkpoint screen of a free round, a mission whose checkpoint events are stored in
 * the local SQLite database and shown in a list. onCreate loads the mission and its events into
 * the list that the adapter shares. onResume turns on NFC foreground dispatch, so a scanned tag
 * comes back through onNewIntent into resultNfc. resultNfc turns the tag id into hex, finds the
 * matching address, and then either opens the error screen or creates and fills a checkpoint
 * event. The agent then closes that checkpoint with clickOnRas, which reloads the screen, or moves
 * to the report screens. Most methods share eventCheckPoint, the checkpoint being handled, and the
 * values list. Leaving through goToMenuEnService deletes a round that recorded no checkpoint.
 */
package fr.seltetix.supervisionagent.ronde;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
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
import fr.seltetix.supervisionagent.geolocalisation.FrameGpsHandler;
import fr.seltetix.supervisionagent.geolocalisation.PhoneStateForFrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._Address;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.obj.toolkit._ValidationEvent;
import fr.seltetix.supervisionagent.rapports.rp_signalement.RpSignalementDetailActivity;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.DecodeNFC;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class FreeRoundCheckPointActivity extends MyActivity {

    //Custom adapter to listview
    private FreeRoundCheckPointAdapter adapter;
    private ListView lvCheckPoints;
    /**
     * Counter views that onResume fills from database counts; a count of zero leaves the text the
     * layout set.
     */
    private TextView tv_nb_checkpoints, tv_nb_ras, tv_nb_signaled, tv_agent_infos;
    private TextView tv_checkpoint_title, tv_scan_consign, tv_checkpoint_title2;
    private ImageView img_scan_checkpoint;;
    private SharedPreferences preferences;

    //The Current Mission Service
    private _Mission missionFreeRound;
    /**
     * Loaded in getInfosAgentServiceAndPost; updateEvent stores it as the person on each
     * checkpoint.
     */
    private _Technician agent;

    public DateFormat dtHour = new SimpleDateFormat("HH':'mm");

    private LinearLayout lytNewCheckpoint, lyt_buttons_confirm, lyt_timeline_footer;
    /**
     * The checkpoint being handled. addNewCheckPoint, setNoValidCheckPoint or a list click sets
     * it; updateEvent, clickOnRas and the report button read it or write it.
     */
    private _Event eventCheckPoint;
    /**
     * missionServiceId comes from default preferences and missionFreeRoundId from the launching
     * intent. eventId holds the id of the last event added or updated, and is passed on to the
     * report screen.
     */
    private int missionServiceId, missionFreeRoundId, eventId;

    //NFC
    private NfcAdapter nfcAdapter;
    /**
     * Opened by runNfc while waiting for a badge and dismissed when resultNfc receives the tag.
     */
    private ProgressDialog progressDialog; //waiting for scanning an NFC badge

    //Liste des Checkpoints du tour libre
    private ArrayList<_Event> values = null;
    boolean dialogIsOpen = false;
    private Context context = this;
    /**
     * Set on every onResume. It decides whether a click waits for an NFC scan or adds a checkpoint
     * straight away.
     */
    private boolean deviceHasNfc;
    private Button btnSignalement;
    /**
     * Holds the last thumbnail decoded by showPhoto, so each exit path can recycle it before the
     * activity finishes.
     */
    private Bitmap bmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_round);

        //we get our custom toolbar
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        TextView tv = (TextView) myToolbar.findViewById(R.id.tvToolbarTitle);
        tv.setText(this.getTitle());

        loadNotifToolbar(myToolbar);

        LinearLayout lytRetour = (LinearLayout) myToolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must run before getInfosAgentServiceAndPost, which writes into tv_agent_infos.
        findViewsById();

        getInfosAgentServiceAndPost();

        Intent intent = getIntent();
        // If the intent has no extras, getExtras() returns null and the exception is swallowed.
        // missionFreeRoundId then stays 0 and the branch below starts with an empty list.
        try {

            FragmentFooterChronoPTI.getChronoService(intent);
            FragmentFooterChronoPTI footerPTI = (FragmentFooterChronoPTI)
                    getSupportFragmentManager().findFragmentById(R.id.footerFragment);
            missionFreeRoundId = intent.getExtras().getInt("missionFreeRound");
        } catch (Exception e) { }

        // Only a positive id loads the mission; otherwise missionFreeRound stays null.
        if (missionFreeRoundId > 0) {
            missionFreeRound = SQLiteDatabaseHandler.getInstance(this).getMissionById(missionFreeRoundId);


            values = SQLiteDatabaseHandler.getInstance(this).getEventsCheckpointFromMissionFreeRound(missionFreeRoundId);
            //hide timeline when no checkpoint
            if (values.size() <= 0) {
                values = new ArrayList<>();
                lyt_timeline_footer.setVisibility(View.INVISIBLE);
            } else {

                _Event eventOfVeryLastCheckPoint = values.get(0);
            }
        } else {
            values = new ArrayList<>();
        }

        // The adapter must exist before the click handler below calls addNewCheckPoint, which
        // notifies it.
        loadFreeRoundAdapter();

        lytNewCheckpoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With NFC the click only opens the waiting dialog, and the checkpoint is created
                // when the tag arrives. Without NFC a checkpoint is added at once, but only when
                // values holds no checkpoint whose isValid flag is 0.
                if (deviceHasNfc) {
                    runNfc();
                }
                else {
                    if (!checkNoValidCheckPoint()) {

                        addNewCheckPoint();
                    }
                    else {
                        showSimpleMessage("Op\u00e9ration Impossible", "Un CheckPoint est en attente de validation");
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // Home and back both go through goToMenuEnService, which can delete an empty round;
            // other items go to Navigation and then to the default handling.
            case android.R.id.home:
                goToMenuEnService();
                return true;

            default:
                Navigation.navigate(item, this);

                return super.onOptionsItemSelected(item);
        }
    }



        //On instancie l'adapter pour la liste
    public void loadFreeRoundAdapter() {
        // Built on the shared values list, so later additions appear as soon as
        // notifyDataSetChanged is called.
        adapter = new FreeRoundCheckPointAdapter(this, values);
        lvCheckPoints.setAdapter(adapter);
        lvCheckPoints.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //check device has nfc, and check checkpoint is valid, then goto Detail
                eventCheckPoint = values.get(position);
                if (deviceHasNfc) {
                    // updateEvent leaves isToSend at 1, so a flag of 0 marks an event that was
                    // never filled from a scan, and tapping it starts a scan. A filled event opens
                    // the report detail only if it has at least one response; otherwise a message
                    // says it is already validated.
                    if (values.get(position).getIsToSend() == 0) {
                        runNfc();
                    } else {

                        if (SQLiteDatabaseHandler.getInstance(FreeRoundCheckPointActivity.this).getNbResponsesByEventId(eventCheckPoint.getId()) > 0) {
                            goToRpSignalementDetail(eventCheckPoint);
                        } else {
                            showSimpleMessage("CheckPoint Validé","Ce CheckPoint a déjà été validé");
                        }
                    }
                }

                else {
                    // Without NFC the address is looked up by a fixed code string and the tapped
                    // event is filled and opened in the report screen. This needs missionFreeRound
                    // to have been loaded in onCreate.
                    _Address add = SQLiteDatabaseHandler.getInstance(context).getAddressByCodePoi("50310423");
                    updateEventAndGoToFreeCheckPointActivity(add, missionFreeRound.getId());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    // Open Reading NFC Mode
    public void runNfc() {

        // Runs only when deviceHasNfc is true, so onResume has already assigned nfcAdapter. The
        // dialog only waits; the tag itself comes through onNewIntent.
        if (!nfcAdapter.isEnabled())
            showSimpleMessage("NFC non activé", "Veuillez configurer l'appareil");
        else {

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Attente de badge NFC");
            progressDialog.show();
        }
    }

    // catch result of nfc
    public void resultNfc(Intent intent) {

        // The dialog exists only if runNfc opened it, so a tag that arrives without a prior click
        // is handled too.
        if (progressDialog != null)
            progressDialog.dismiss();

        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(100);

        System.out.println("Discovered tag with intent: " + intent);

        // If the intent carries no tag id this array is null and the loop throws; onNewIntent
        // swallows that exception.
        byte[] myByteArray = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        int i;
        String Id = "";
        // Each byte is masked to 0..255 and written as two lowercase hex digits, for example the
        // bytes 0x04 and 0xA1 give "04a1".
        for (i = 0; i < myByteArray.length; i++) {
            String aux = Integer.toHexString(myByteArray[i] & 0xFF);
            if (aux.length() == 1)
                aux = "0" + aux;
            Id = Id + aux;
        }

        //Search id_tag in db
        _Address address = SQLiteDatabaseHandler.getInstance(this).getAddressByCodePoi(Id);
        System.out.println("ADDRESS : " + address);
        String idDecode = DecodeNFC.decode(Id);
        if (address == null) {
            goToErrorCheckPointActivity(idDecode);
        } else {

            // Only one pending checkpoint is allowed. If one is waiting, it becomes
            // eventCheckPoint again instead of a new event being created.
            if (checkNoValidCheckPoint()) {

                showSimpleMessage("Op\u00e9ration Impossible", "Un CheckPoint est en attente de validation");
                setNoValidCheckPoint();

            } else {
                // The order matters: addNewCheckPoint inserts a blank event and makes it
                // eventCheckPoint, and updateEvent then fills that event. In the other order the
                // previous checkpoint would be overwritten.
                addNewCheckPoint();
                updateEvent(address, missionFreeRound.getId());
            }

            //scroll the list to the last checkpoint
            lvCheckPoints.setStackFromBottom(true);
            lvCheckPoints.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

            lyt_timeline_footer.setVisibility(View.GONE);
            //show buttons_signals when checkpoint detected
            lyt_buttons_confirm.setVisibility(View.VISIBLE);

            // The title shows the scanned address even when the pending branch ran. The report
            // button below uses the address of eventCheckPoint, which in that case belongs to the
            // pending checkpoint.
            tv_checkpoint_title.setText(address.getName());
            tv_scan_consign.setText("CheckPoint détecté : ");
            img_scan_checkpoint.setImageResource(R.drawable.scan_checkpoint_ok);
            adapter.notifyDataSetChanged();
            btnSignalement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateEventAndGoToFreeCheckPointActivity(eventCheckPoint.getAddress(), missionFreeRound.getId());
                }
            });
            dialogIsOpen = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // nfcAdapter is null on devices without NFC. Android requires foreground dispatch to be
        // turned off before the activity leaves the foreground.
        if (nfcAdapter != null)
            nfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One event is taken off the count, for example 4 events show 3 checkpoints. This matches
        // goToMenuEnService, which treats a count of 1 or less as a round with no checkpoint.
        int nbEvents = SQLiteDatabaseHandler.getInstance(this).getNbEventsFomMissionByValidity(missionFreeRoundId, -1);
        int nbCheckPoints = nbEvents - 1;
        // State 20 is the state clickOnRas writes, so this count follows the checkpoints closed as
        // nothing to report.
        int nbRasEvents = SQLiteDatabaseHandler.getInstance(this).getNbEventsByStatesFromMission(missionFreeRoundId, 20);
        int nbSignaledEvents = SQLiteDatabaseHandler.getInstance(this).getNbEventsByStatesFromMission(missionFreeRoundId, 30);
        if (nbCheckPoints > 0)
            tv_nb_checkpoints.setText(nbCheckPoints + "");

        if (nbRasEvents > 0)
            tv_nb_ras.setText(nbRasEvents + "");

        if (nbSignaledEvents > 0)
            tv_nb_signaled.setText(nbSignaledEvents + "");

        long timestamp = Utils.getCurrentTimeOfDevice();

        long start = missionFreeRound.getStart();

        SimpleDateFormat dtHour = new SimpleDateFormat("HH'h'mm");
        dtHour.setTimeZone(TimeZone.getTimeZone("GMT"));

        // Fetched again on each resume. A null adapter means the device has no NFC, and clicks
        // then add checkpoints without a scan.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {

            showSimpleMessage("Fonction inaccessible", "Cet appareil ne possède pas la fonction NFC");
            deviceHasNfc = false;
        } else {

            // NFC is present but off: a dialog that cannot be cancelled opens the NFC settings on
            // API 16 and above, or the wireless settings below it. deviceHasNfc is still set to
            // true, so runNfc shows a message if NFC stays off.
            if (!nfcAdapter.isEnabled()) {
                AlertDialog.Builder alertNfc = new AlertDialog.Builder(this);
                alertNfc.setTitle("Info");
                alertNfc.setCancelable(false);
                alertNfc.setMessage("Veuillez activer la fonction NFC de l'appareil");
                alertNfc.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (Build.VERSION.SDK_INT >= 16) {
                            Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                            startActivity(intent);
                        }
                        else {
                            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(intent);
                        }
                    }
                });
                alertNfc.show();
            }
            deviceHasNfc = true;
        }

        // The PendingIntent targets this same activity with SINGLE_TOP and CLEAR_TOP, so a
        // discovered tag reaches onNewIntent of the running instance. On a device without NFC the
        // null adapter throws here and the catch ignores it.
        try {
            IntentFilter tag = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
            IntentFilter filters[] = {tag};
            PendingIntent pi;
            pi = PendingIntent.getActivity(this, 0, new Intent(this,
                    getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP), 0);
            nfcAdapter.enableForegroundDispatch(this, pi, filters, (String[][]) null);
        } catch (Exception e) {
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        try {

            // Every new intent is treated as a tag result; any exception, such as a missing tag
            // id, is dropped.
            resultNfc(intent);
        } catch (Exception e) { }

    }

    /**
     * A single neutral button whose handler does nothing, so pressing it only closes the dialog.
     */
    public void showSimpleMessage(String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(FreeRoundCheckPointActivity.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNeutralButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    public _Event addEvent() {
        // Inserts a blank event with an empty validation; updateEvent fills in its fields later.
        _Event eventCheckPoint = new _Event();
        eventCheckPoint.setValidation(new _ValidationEvent());
        SQLiteDatabaseHandler.getInstance(this).addEvent(eventCheckPoint);
        eventId = eventCheckPoint.getId();
        return eventCheckPoint;
    }

    public void updateEvent(_Address address, int missionFreeRoundId) {
        long timestamp = Utils.getCurrentTimeOfDevice();

        _User user = ToolkitManager.getInstance().getUser();
        // The user reference is stored only when a user exists and its extern ref is positive.
        if (user != null && user.getExternRef() > 0)
            eventCheckPoint.setUser(user.getExternRef());
        eventCheckPoint.setAddress(address);
        eventCheckPoint.setDescription("CHECKPOINT : " + address.getName());
        eventCheckPoint.setTitle("CHECKPOINT : " + address.getName());
        eventCheckPoint.setMissionId(missionFreeRoundId);
        eventCheckPoint.setStart(timestamp);
        // The end is left open at Long.MAX_VALUE until clickOnRas writes the real end time.
        eventCheckPoint.setEnd(Long.MAX_VALUE);
        eventCheckPoint.setPerson(agent);
        eventCheckPoint.setType(300);
        // isValid 0 is what checkNoValidCheckPoint and setNoValidCheckPoint look for, so this
        // event counts as pending until clickOnRas sets it to 1.
        eventCheckPoint.setIsValid(0);
        eventCheckPoint.setIsToSend(0);
        eventCheckPoint.setEtat(10);
        eventCheckPoint.setState(10);
        // This later assignment wins, so the event is stored with isToSend equal to 1.
        eventCheckPoint.setIsToSend(1);

        SQLiteDatabaseHandler.getInstance(this).updateEvent(eventCheckPoint);
        eventId = eventCheckPoint.getId();
    }

    public void updateEventAndGoToFreeCheckPointActivity(_Address address, int missionFreeRoundId) {

        updateEvent(address, missionFreeRoundId);

        // The report screen receives the service mission id, the event id from updateEvent and the
        // address id. This activity then finishes, and bmp is recycled.
        Intent intent = new Intent(FreeRoundCheckPointActivity.this, FreeRoundRapportAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        intent.putExtra("missionService", missionServiceId);
        intent.putExtra("event", eventId);
        intent.putExtra("address", address.getId());
        startActivity(intent);
        FreeRoundCheckPointActivity.this.finish();
        //on libère la ressource Bitmap
        Utils.recycleBitmap(bmp);
    }

    public boolean checkNoValidCheckPoint() {
        boolean test = false;
        // Returns true at the first event whose isValid is 0; an empty list returns false.
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getIsValid() == 0) {
                test = true;
                break;
            }
        }
        return test;
    }

    public void setNoValidCheckPoint() {
        // Picks the first event whose isValid is 0. If there is none, eventCheckPoint is left
        // unchanged.
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getIsValid() == 0) {
                eventCheckPoint = values.get(i);
                break;
            }
        }
    }

    public void addNewCheckPoint() {
        // The new event is stored, appended to the shared list and shown, and it becomes the
        // current checkpoint.
        eventCheckPoint = addEvent();
        values.add(eventCheckPoint);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called from the layout. It stops the GPS frames, records a frame with code 31, and ends the
     * mission with state 20 at the current time. It then stamps the same end time on the mission
     * event of type 330 and flags it for sending, before returning to the service menu.
     */
    public void closeFreeRound(View view) {
        //on stoppe l'envoi des frameGPS

        PhoneStateForFrameGps.freeRoundEnd();

        //On ajoute un FrameGPS a la bd
        FrameGpsHandler.addNewFrameGps(this, 31);

        long timestamp = Utils.getCurrentTimeOfDevice();
        missionFreeRound.setEnd(timestamp);
        missionFreeRound.setState(20);
        SQLiteDatabaseHandler.getInstance(this).updateMission(missionFreeRound);
        _Event event = SQLiteDatabaseHandler.getInstance(this).getEventByMissionAndType(missionFreeRoundId, 330);
        event.setEnd(timestamp);
        event.setIsToSend(1);
        SQLiteDatabaseHandler.getInstance(this).updateEvent(event);


        PhoneStateForFrameGps.freeRoundEnd();

        goToMenuEnService();
        //on libère la ressource Bitmap
        Utils.recycleBitmap(bmp);

    }

    @Override
    public void onBackPressed() {
        //quittte l'activité si on clic sur back
        goToMenuEnService();
    }


    public void goToMenuEnService() {
        //si aucun checkpoint dans le tour en cours : suppression de la mission et l'event
        int nbCheckpoints = SQLiteDatabaseHandler.getInstance(this).getNbEventsFomMissionByValidity(missionFreeRound.getId(), -1);
        if (nbCheckpoints <= 1)
            SQLiteDatabaseHandler.getInstance(this).deleteMissionAndEvents(missionFreeRound);
        Intent intent = new Intent(FreeRoundCheckPointActivity.this, MenuEnServiceActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivity(intent);
        FreeRoundCheckPointActivity.this.finish();
        //on libère la ressource Bitmap
        Utils.recycleBitmap(bmp);
    }

    //fonction liée à la classe FreeRoundCheckPointActivity.
    //elle permet d'affecter une rérérence à chaque id du layout
    public void findViewsById() {
        lvCheckPoints = (ListView) findViewById(R.id.lvCheckPoints);
        tv_agent_infos = (TextView) findViewById(R.id.tv_agent_infos);
        tv_nb_checkpoints = (TextView) findViewById(R.id.tv_nb_checkpoints);
        TextView tv_nb_comments = (TextView) findViewById(R.id.tv_nb_comments);
        tv_nb_ras = (TextView) findViewById(R.id.tv_nb_ras);
        tv_nb_signaled = (TextView) findViewById(R.id.tv_nb_signaled);
        lytNewCheckpoint = (LinearLayout) findViewById(R.id.lytNewCheckpoint);
        lyt_buttons_confirm = (LinearLayout) findViewById(R.id.lyt_buttons_confirm);
        lyt_timeline_footer = (LinearLayout) findViewById(R.id.lyt_timeline_footer);
        btnSignalement = (Button) findViewById(R.id.btnSignalement);
        tv_checkpoint_title = (TextView) findViewById(R.id.tv_checkpoint_title);
        tv_scan_consign = (TextView) findViewById(R.id.tv_scan_consign);
        img_scan_checkpoint = (ImageView) findViewById(R.id.img_scan_checkpoint);
    }

    public void clickOnRas(View view) {

        long timestamp = Utils.getCurrentTimeOfDevice();

        // Closes the current checkpoint as nothing to report: end time now, isValid 1, state 20
        // and type 310, flagged for sending. It needs eventCheckPoint with an address, as set by a
        // scan or a list click.
        eventCheckPoint.setEnd(timestamp);
        eventCheckPoint.setIsValid(1);
        eventCheckPoint.setIsToSend(1);
        eventCheckPoint.setEtat(20);
        eventCheckPoint.setState(20);
        eventCheckPoint.setType(310);
        eventCheckPoint.setDescription("CHECKPOINT R.A.S : " + eventCheckPoint.getAddress().getName());
        eventCheckPoint.setTitle(eventCheckPoint.getAddress().getName());

        SQLiteDatabaseHandler.getInstance(this).updateEvent(eventCheckPoint);
        // Restarting reloads values from the database, so the list and the counters show the
        // closed checkpoint. The GPS frame with code 60 is still recorded, because finish does not
        // end this method.
        refreshActivity();

        FrameGpsHandler.addNewFrameGps(this, 60);
    }

    public void refreshActivity() {
        // Passes the same free-round id so that onCreate reloads this round, then finishes the
        // current instance.
        Intent intent = new Intent(this, FreeRoundCheckPointActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        intent.putExtra("missionFreeRound", missionFreeRound.getId());
        startActivityForResult(intent, 0);
        FreeRoundCheckPointActivity.this.finish();
        //on libère la ressource Bitmap
        Utils.recycleBitmap(bmp);
    }

    public void showButtonsSignals(View view) {
        // Hides the confirm buttons that resultNfc showed after a scan.
        lyt_buttons_confirm.setVisibility(View.GONE);
    }

    public void getInfosAgentServiceAndPost() {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        String phoneDevice = settings.getString("phoneDevice", null);
        // Defaults to 0 when the preference is missing; this id is later sent on to the report
        // screen.
        missionServiceId = settings.getInt("missionServiceId", 0);

        agent = SQLiteDatabaseHandler.getInstance(this).getAgent();

        _Mission missionService = SQLiteDatabaseHandler.getInstance(this).getMissionById(missionServiceId);
        _Event eventPOST = null;
        eventPOST = SQLiteDatabaseHandler.getInstance(this).getEventPostInProgressByMission(missionServiceId);
        long start = missionService.getStart();
        SimpleDateFormat dtHour = new SimpleDateFormat("HH':'mm");
        String hourStart = dtHour.format(start);
        String agent_msg = agent.getFirstname() + " " + agent.getName();
        agent_msg = agent_msg.toUpperCase();

        String msgServiceEnCours = getResources().getString(R.string.header_tv_service_info) + " " + hourStart;

        //on recupere l'objet TypeEvent du poste
        String namePost = "PAS DE POSTE";
        // The post name comes from the event type whose extern ref equals the type of the post
        // event in progress. It stays "PAS DE POSTE" when there is no post event; the result is
        // always uppercased.
        if (eventPOST != null && eventPOST.getId() > 0) {
            _TypeEvent tePost = SQLiteDatabaseHandler.getInstance(this).getTypeEventByExternRef(eventPOST.getType());
            if (tePost != null)
                namePost = tePost.getName() ;

            namePost = namePost.toUpperCase();
        }

        // Bold name, then the service label with its start time as HH:mm, then the post, all
        // separated by bold bars and rendered as HTML.
        String infos = "<b>" + agent_msg + " | </b>" + msgServiceEnCours  + "<b> | </b>" + namePost;
        this.tv_agent_infos.setText(Utils.fromHtml(infos));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    //affiche la première photographie de la réponse (seulement si au moins une)
    public void showPhoto(CustomImageView imgLookAtLens, int responseId){
        //on recherche si il existe des photos dans la bb en fonction de la réponse
        ArrayList<_Picture> cizLocalPicture;
        cizLocalPicture = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(responseId);
        for(int i = 0; i< cizLocalPicture.size(); i++) {
        }
        //si on trouve une photo dans la base
        if(cizLocalPicture.size() > 0){
            bmp = Utils.getBitmap(cizLocalPicture.get(0), 75, 75); //on recupere la premiere photo du groupement
            if (bmp != null) {
                imgLookAtLens.setVisibility(View.VISIBLE);
                imgLookAtLens.setImageBitmap(bmp) ;
            }
        }
    }

    public void goToRpSignalementDetail(_Event event) {
        // This activity is not finished, so pressing back returns to the checkpoint list.
        Intent intent = new Intent(FreeRoundCheckPointActivity.this, RpSignalementDetailActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent); //pour transferer les infos sur le chronoPTI
        intent.putExtra("event", event.getId());
        startActivity(intent);
    }

    private void goToErrorCheckPointActivity(String ref) {
        Intent intent = new Intent(this, ErrorCheckPointActivity.class);
        // Passes the decoded tag reference; this activity stays open underneath.
        intent.putExtra("REF_CHECKPOINT", ref);
        FragmentFooterChronoPTI.setChronoService(intent); //pour transferer les infos sur le chronoPTI
        startActivity(intent);
    }
}
