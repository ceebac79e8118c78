/*
 * Runs the report screen for one checkpoint of a free round. It loads the event named by the
 * launching intent and takes the first ITP of type 15, then getTestsOfItp makes sure its first
 * three tests (object, photo, comment) each hold one open response. A grid adapter shows buttons
 * for the first two tests. The photo button goes through takePicture, onActivityResult and
 * validPicture, which saves the picture and restarts the screen. clickOnSignalToConfirm then
 * validates the event and all three responses, starts a sync and leaves for another activity, so
 * getTestsOfItp must have run before any of these steps.
 */
package fr.seltetix.supervisionagent.ronde;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FixFoxActivity;
import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.camera.CameraHandler;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.geolocalisation.PhoneStateForFrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionagent.obj.toolkit._User;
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
import java.util.TimeZone;

public class FreeRoundRapportAccueilActivity extends MyActivity {

    /**
     * Request code tying the camera intent to onActivityResult; results with any other code are
     * ignored there.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private static final int COMMENT_ACTIVITY_REQUEST_CODE = 200;
    /**
     * Open responses of the third (comment), second (photo) and first (object) test; getTestsOfItp
     * sets them, and clickOnSignalToConfirm dereferences all three.
     */
    public _Response responseComment;
    private _Response responsePhoto;
    private _Response responseObject;
    /**
     * Set by getTestsOfItp when the object response already has a value or the photo response
     * already has pictures; the adapter reads them to show a check mark on the matching button.
     */
    public boolean hasObject;
    public boolean hasPhoto;
    /**
     * Formats hours and minutes with a colon, e.g. 14:05; dtDate below puts an h in its place,
     * giving 14h05.
     */
    public DateFormat dtHour = new SimpleDateFormat("HH':'mm");
    private int missionServiceId;
    private TextView tv_checkpoint_title, tv_checkpoint_title2;
    /**
     * Same object as this; it is handed to CameraHandler in onActivityResult.
     */
    private Context context = this;
    /**
     * Device time taken in onCreate; it becomes the create date of any response built fresh in
     * getTestsOfItp.
     */
    private long startRapportRondeDate;
    private FreeRoundRapportAccueilAdapter adapter;
    private _ITP itp;
    private CustomImageView img_photo;
    private ArrayList<_Test> tests;
    private Button btnCloseFreeRound;
    private GridView gvRapportRonde;
    private DateFormat dtDate = new SimpleDateFormat("HH'h'mm");
    private Bitmap bmp;
    private _Event eventCheckPoint;
    /**
     * After a successful capture, onActivityResult hides view1 and shows view2, together with the
     * preview in img_photo.
     */
    private LinearLayout view1, view2;
    private _Mission missionFreeRound;
    private int selectedSuggestionId;
    private int eventId;
    private int addressId;
    private _Test selectedTest;
    /**
     * File the camera app writes into; it is created before each capture and handed back to
     * CameraHandler when the result arrives.
     */
    private File capturePicture;
    private _Test testObject;
    private _Test testPhoto;
    /**
     * Picture record from the last successful capture; validPicture attaches it to the photo
     * response.
     */
    private _Picture picture;
    private TextView tv_agent_infos;
    private _Technician agent;
    private int nbPictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_check_point);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final TextView title = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        title.setText(getTitle());
        loadNotifToolbar(toolbar);

        final LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setVisibility(View.GONE);

        // Views must be bound before getInfosAgentServiceAndPost, which writes the header into
        // tv_agent_infos.
        findViewsById();

        getInfosAgentServiceAndPost();
        // A missing bundle or extra throws here and is swallowed, so the ids keep their default 0
        // for the lookups below.
        try {
            final Intent intent = getIntent();
            eventId = intent.getExtras().getInt("event");
            addressId = intent.getExtras().getInt("address");
            selectedSuggestionId = intent.getExtras().getInt("suggestion");

            // Restores the chrono state carried by the intent; every navigation method passes it
            // on with setChronoService.
            FragmentFooterChronoPTI.getChronoService(intent);
        } catch (final Exception e) {

        }

        // Everything below depends on this event: its mission drives the return navigation, and
        // its id is stamped on every response created later.
        eventCheckPoint = SQLiteDatabaseHandler.getInstance(this).getEventById(eventId);
        final int missionId = eventCheckPoint.getMissionId();
        missionFreeRound = SQLiteDatabaseHandler.getInstance(this).getMissionById(missionId);
        SQLiteDatabaseHandler.getInstance(this).getAddressById(addressId);

        tv_checkpoint_title.setText(eventCheckPoint.getTitle());

        startRapportRondeDate = Utils.getCurrentTimeOfDevice();

        // Only the first ITP of type 15 is used. With an empty list, get throws, the catch leaves
        // itp null, and the no-report dialog is shown instead.
        final List<_ITP> itps = SQLiteDatabaseHandler.getInstance(this).getItpsByType(15);
        try {
            itp = itps.get(0);
        } catch (final Exception e) {
        }
        if (itp != null) {
            tests = SQLiteDatabaseHandler.getInstance(this).getTestsByITP(itp.getId());
            // With no tests, the grid stays empty and no responses are prepared, and no dialog is
            // shown either.
            if (tests != null && tests.size() > 0) {
                loadFreeCheckPointtAdapter();
            }
        } else {
            showMessageNoRapport();
        }
    }

    /**
     * Binds the single-column grid and then prepares the three responses. getTestsOfItp reads
     * tests through the adapter, so it must come after the adapter exists. The grid builds its
     * rows in a later layout pass, so the flags set here are already in place.
     */
    public void loadFreeCheckPointtAdapter() {
        adapter = new FreeRoundRapportAccueilAdapter(this,
                tests, itp);
        gvRapportRonde.setNumColumns(1);
        gvRapportRonde.setVerticalScrollBarEnabled(false);
        gvRapportRonde.setAdapter(adapter);
        getTestsOfItp();
        // Rows set their own click listeners in the adapter, so this grid-level listener has
        // nothing to do.
        gvRapportRonde.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

            }
        });

    }


    // ***********************************************************
    // * FIND VIEWS BY ID
    // ***********************************************************
    public void findViewsById() {
        tv_agent_infos = (TextView) findViewById(R.id.tv_agent_infos);
        tv_checkpoint_title = (TextView) findViewById(R.id.tv_checkpoint_title);
        tv_checkpoint_title2 = (TextView) findViewById(R.id.tv_checkpoint_title2);
        gvRapportRonde = (GridView) findViewById(R.id.gvRapportRonde);
        btnCloseFreeRound = (Button) findViewById(R.id.btnCloseFreeRound);
        img_photo = (CustomImageView) findViewById(R.id.img_photo);
        view1 = (LinearLayout) findViewById(R.id.view1);
        view2 = (LinearLayout) findViewById(R.id.view2);
    }

    /**
     * Passed to CameraHandler.getOutputMediaFile to ask for an image file.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;

//    ***********************************************************
//    * MENU
//    ***********************************************************

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    /**
     * Back does nothing, so the screen is left only through the navigation methods below, each of
     * which finishes it.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Launches the camera app with an output URI from the app's FileProvider authority, so the
     * full image is written to capturePicture rather than returned in the intent; the result
     * arrives in onActivityResult.
     */
    public void takePicture() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capturePicture = CameraHandler.getInstance(this).getOutputMediaFile(MEDIA_TYPE_IMAGE);
        final Uri uri_file = FileProvider.getUriForFile(this, "fr.seltetix.supervisionagent.provider", capturePicture);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_file);
        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        Utils.recycleBitmap(bmp); // Free up memory
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only a successful capture changes anything; a cancelled camera leaves the views and
        // picture as they were.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                tv_checkpoint_title2.setText(eventCheckPoint.getTitle());
                // CameraHandler turns the written file into a picture record, and the preview is
                // decoded at 200 by 200; if decoding yields null, the image view stays hidden.
                picture = CameraHandler.getInstance(context).onCameraResult(requestCode, resultCode, data, capturePicture);
                bmp = Utils.getBitmap(picture, 200, 200);
                if (bmp != null) {
                    img_photo.setVisibility(View.VISIBLE);
                    img_photo.setImageBitmap(bmp);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        final long timeFreeRound = Utils.getCurrentTimeOfDevice();
        final long endFreeRoundTime = missionFreeRound.getStart();
        final SimpleDateFormat formatter = new SimpleDateFormat("HH'h'mm");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar home button returns to the free round screen; other items go to the shared
        // Navigation handler and then to the default handling.
        if (item.getItemId() == android.R.id.home) {
            goToFreeRoundActivity();
            return true;
        }
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    public void clickOnSignalToConfirm(final View v) {

        // One timestamp is shared by the event end and all three responses, so they carry the same
        // time.
        final long end = Utils.getCurrentTimeOfDevice();
        _User user = ToolkitManager.getInstance().getUser();

        // The user reference is replaced only when a user is present with a positive extern ref;
        // otherwise the event keeps its stored user.
        if (user != null && user.getExternRef() > 0) {
            eventCheckPoint.setUser(user.getExternRef());
        }
        eventCheckPoint.setPerson(agent);
        eventCheckPoint.setEnd(end);
        // The flag and code values are written as literals; the event is marked valid and queued
        // for sending.
        eventCheckPoint.setIsValid(1);
        eventCheckPoint.setIsToSend(1);
        eventCheckPoint.setEtat(20);
        eventCheckPoint.setState(30);
        eventCheckPoint.setType(320);
        // The title is the object value, then " sur ", then the address name; for example, value
        // "Porte" at address "Hall A" gives "Porte sur Hall A". responseObject must already be set
        // by getTestsOfItp.
        final String signaleTitle = responseObject.getValue() + " sur " + eventCheckPoint.getAddress().getName();
        eventCheckPoint.setTitle(signaleTitle);
        eventCheckPoint.setDescription(responseComment.getValue());

        // The event is saved first; each response is then flagged valid and to send, dated, and
        // saved in turn.
        SQLiteDatabaseHandler.getInstance(this).updateEvent(eventCheckPoint);

        responseComment.setIsValid(1);
        responseComment.setIsToSend(1);
        responseComment.setCreatedate(end);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(responseComment);
        responseObject.setIsValid(1);
        responseObject.setIsToSend(1);
        responseObject.setCreatedate(end);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(responseObject);
        responsePhoto.setIsValid(1);
        responsePhoto.setIsToSend(1);
        responsePhoto.setCreatedate(end);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(responsePhoto);

        // After saving, the GPS state is told a checkpoint was signalled, and a sync is started
        // with the literal code 61.
        PhoneStateForFrameGps.checkPointSignaled();
        Utils.sendSynchronesDatas(this, 61);

        // A non-empty FixFox package setting sends the report on to FixFoxActivity; a null or
        // empty setting returns to the free round screen.
        if (SettingsAll.appFixFoxPackage != null && !SettingsAll.appFixFoxPackage.equals("")) {
            goToFixFoxActivity();

        } else {

            goToFreeRoundActivity();
        }
    }

    public void goToFreeRoundActivity() {
        // Returns to the checkpoint screen of this free round, passing the mission and service ids
        // and the chrono state, and finishes this screen.
        final Intent intent = new Intent(this,
                FreeRoundCheckPointActivity.class);
        intent.putExtra("missionFreeRound", missionFreeRound.getId());
        intent.putExtra("missionService", missionServiceId);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivityForResult(intent, 0);
        finish();
        Utils.recycleBitmap(bmp); // Free up memory
    }

    public void getTestAndResponseObject() {
        // Uses the first test. An existing response is reused only while its first entry is not
        // validated (isValid != 1); an absent or validated one is replaced by a new empty
        // response. A non-empty value sets hasObject and reveals the close button.
        testObject = (_Test) adapter.getItem(0);
        if (testObject.getResponses().size() > 0 && testObject.getResponses().get(0).getIsValid() != 1) {
            responseObject = testObject.getResponses().get(0);
            if (!testObject.getResponses().get(0).getValue().equals("")) {
                hasObject = true;
                btnCloseFreeRound.setVisibility(View.VISIBLE);
            }
        } else {
            // The test's response list is replaced, not appended to, so after a validated signal
            // the next visit starts from one blank response; it is inserted and the test saved so
            // the next load finds it.
            final ArrayList<_Response> responses = new ArrayList<>();
            testObject.setResponses(responses);
            responseObject = new _Response();
            responseObject.setEventId(eventCheckPoint.getId());
            responseObject.setTestId(testObject.getId());
            responseObject.setTestExternRef(testObject.getExternRef());
            responseObject.setTest(testObject);
            responseObject.setValue("");
            responseObject.setItpId(testObject.getItpId());
            responseObject.setIsValid(0);
            responseObject.setIsToSend(0);
            responseObject.setExternRef(0);
            responseObject.setCreatedate(startRapportRondeDate);

            responses.add(responseObject);
            responseObject = testObject.getResponses().get(0);
            SQLiteDatabaseHandler.getInstance(this).addResponse(responseObject);
            SQLiteDatabaseHandler.getInstance(this).updateTest(testObject);
        }
    }

    public void getTestAndResponsePhoto() {
        // Same pattern for the second test: reuse needs an unvalidated first response, and any
        // stored picture sets hasPhoto and shows the close button. A new response carries the
        // value "Photos".
        testPhoto = (_Test) adapter.getItem(1);
        if (testPhoto.getResponses().size() > 0 && testPhoto.getResponses().get(0).getIsValid() != 1) {
            responsePhoto = testPhoto.getResponses().get(0);
            if (responsePhoto.getPictures().size() > 0) {
                hasPhoto = true;
                btnCloseFreeRound.setVisibility(View.VISIBLE);
            }
        } else {
            final ArrayList<_Response> responses = new ArrayList<>();
            testPhoto.setResponses(responses);
            responsePhoto = new _Response();
            responsePhoto.setEventId(eventCheckPoint.getId());
            responsePhoto.setTestId(testPhoto.getId());
            responsePhoto.setTestExternRef(testPhoto.getExternRef());
            responsePhoto.setTest(testPhoto);
            responsePhoto.setValue("Photos");
            responsePhoto.setItpId(testPhoto.getItpId());
            responsePhoto.setIsValid(0);
            responsePhoto.setIsToSend(0);
            responsePhoto.setCreatedate(startRapportRondeDate);
            responsePhoto.setExternRef(0);

            responses.add(responsePhoto);
            responsePhoto = testPhoto.getResponses().get(0);
            SQLiteDatabaseHandler.getInstance(this).addResponse(responsePhoto);
            SQLiteDatabaseHandler.getInstance(this).updateTest(testPhoto);
        }
    }

    public void getTestAndResponseComment() {
        // Same pattern for the third test, which holds the free comment. adapter.getItem has no
        // cap from getCount, so position 2 is reachable here although the grid shows two rows; at
        // least three tests are required.
        final _Test testComment = (_Test) adapter.getItem(2);
        if (testComment.getResponses().size() > 0 && testComment.getResponses().get(0).getIsValid() != 1) {
            responseComment = testComment.getResponses().get(0);
            if (!testComment.getResponses().get(0).getValue().equals("")) {
            }
        } else {
            final ArrayList<_Response> responses = new ArrayList<>();
            testComment.setResponses(responses);
            responseComment = new _Response();
            responseComment.setEventId(eventCheckPoint.getId());
            responseComment.setTestId(testComment.getId());
            responseComment.setTestExternRef(testComment.getExternRef());
            responseComment.setTest(testComment);
            responseComment.setValue("");
            responseComment.setItpId(testComment.getItpId());
            responseComment.setIsValid(0);
            responseComment.setIsToSend(0);
            responseComment.setCreatedate(startRapportRondeDate);
            responseComment.setExternRef(0);


            responses.add(responseComment);
            responseComment = testComment.getResponses().get(0);
            SQLiteDatabaseHandler.getInstance(this).addResponse(responseComment);
            SQLiteDatabaseHandler.getInstance(this).updateTest(testComment);
        }
    }

    public void getTestsOfItp() {
        // Each call fills its own response field; all three must have run before
        // clickOnSignalToConfirm or goToFreeRoundRapportObjectsActivity.
        getTestAndResponseObject();
        getTestAndResponsePhoto();
        getTestAndResponseComment();
    }

    public void showMessageNoRapport() {
        // Shown when no ITP of type 15 exists; OK closes the screen.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Pas de rapport");
        builder.setMessage("Aucun rapport n'est disponible");

        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                finish();
            }
        });
        builder.create().show();
    }

    public void goToFreeRoundRapportObjectsActivity() {
        // Opens the object entry screen with the object test id, the event id and the comment
        // response id, plus the suggestion id received at start, and finishes this screen.
        final Intent intent = new Intent(this, FreeRoundRapportObjectActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        intent.putExtra("test", testObject.getId());
        intent.putExtra("event", eventCheckPoint.getId());
        intent.putExtra("response", responseComment.getId());
        intent.putExtra("suggestion", selectedSuggestionId);
        startActivity(intent);
        finish();
        Utils.recycleBitmap(bmp); // Free up memory
    }

    public void getInfosAgentServiceAndPost() {
        // The service mission id comes from shared preferences with default 0, and a mission must
        // exist for that id because its start is read directly and formatted as HH:mm.
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        missionServiceId = sp.getInt("missionServiceId", 0);
        agent = SQLiteDatabaseHandler.getInstance(this).getAgent();
        final _Mission missionService = SQLiteDatabaseHandler.getInstance(this).getMissionById(missionServiceId);
        final _Event eventPost = SQLiteDatabaseHandler.getInstance(this).getEventPostInProgressByMission(missionServiceId);

        final long startService = missionService.getStart();
        final SimpleDateFormat formatter = new SimpleDateFormat("HH':'mm");
        final String start_service_date = formatter.format(startService);
        // get agentName and ServiceInfos
        final String agentName = agent.getFirstname() + " " + agent.getName();
        final String agent_infos_ = agentName.toUpperCase();
        final String serviceInfos = getResources().getString(R.string.header_tv_service_info) + " " + start_service_date;
        // The post stays "PAS DE POSTE" unless an in-progress post event with a positive id
        // resolves to a known event type, whose name is then shown in capitals.
        String post = "PAS DE POSTE";

        if (eventPost != null) {
            if (eventPost.getId() > 0) {
                final _TypeEvent typeEvent = SQLiteDatabaseHandler.getInstance(this).getTypeEventByExternRef(eventPost.getType());
                if (typeEvent != null) {
                    post = typeEvent.getName().toUpperCase();
                }
            }
        }
        // Reads NAME | service label and time | POST, with the name and separators in bold through
        // HTML.
        final String headerInfos = "<b>" + agent_infos_ + " | </b>" + serviceInfos + "<b> | </b>" + post;
        tv_agent_infos.setText(Utils.fromHtml(headerInfos));
    }

    public void validPicture(final View v) {
        // Needs picture from a successful capture. The response is saved with the picture in its
        // list, then the picture is linked to the response id and stored as to send. The screen
        // then restarts so getTestsOfItp sees the picture and sets hasPhoto.
        responsePhoto = testPhoto.getResponses().get(0);
        responsePhoto.getPictures().add(picture);
        SQLiteDatabaseHandler.getInstance(this).updateResponse(responsePhoto);

        picture.setResponsePix(responsePhoto.getId());
        picture.setIsToSend(1);
        SQLiteDatabaseHandler.getInstance(this).addPicture(picture);
        refreshActivity();
    }

    public void refreshActivity() {
        // Restarts this activity with the same extras so onCreate rebuilds everything from the
        // database; the chrono state is carried over, and this instance is finished.
        final Intent intent = new Intent(this, FreeRoundRapportAccueilActivity.class);
        intent.putExtra("missionService", missionServiceId);
        intent.putExtra("event", eventId);
        intent.putExtra("address", addressId);
        intent.putExtra("suggestion", selectedSuggestionId);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivityForResult(intent, 0);
        finish();
        Utils.recycleBitmap(bmp); // Free up memory
    }

//    ***********************************************************
//    * CLICKS
//    ***********************************************************

    public void takeNewPicture(final View v) {
        // Same camera launch as takePicture, used from the preview; the preview image is also
        // cleared and bmp dropped, so no released bitmap stays on screen.
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capturePicture = CameraHandler.getInstance(this).getOutputMediaFile(MEDIA_TYPE_IMAGE);

        final Uri uri_file = FileProvider.getUriForFile(this, "fr.seltetix.supervisionagent.provider", capturePicture);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_file);
        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        img_photo.setImageDrawable(null);
        Utils.recycleBitmap(bmp); // Free up memory
        bmp = null;
    }

    private void goToFixFoxActivity() {
        // Hands the report to FixFoxActivity: the title comes from the object response and the
        // description from the comment. Only the first stored picture of the photo response is
        // passed, by name and path, and only if one exists.
        final Intent intent = new Intent(this, FixFoxActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        intent.putExtra("signalement_title", responseObject.getValue());
        intent.putExtra("signalement_description", responseComment.getValue());

        final ArrayList<_Picture> pictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(responsePhoto.getId());
        if (pictures != null && pictures.size() > 0) {
            final _Picture pict = pictures.get(0);
            intent.putExtra("signalement_picture_name", pict.getName());
            intent.putExtra("signalement_picture_path", pict.getPath());
        }
        startActivity(intent);
        finish();
        Utils.recycleBitmap(bmp); // Free up memory
    }
}
