/*
 * Runs the start-of-service screen: it shows the agent's name and an address for the last GPS
 * frame, then takes a selfie and records the service start. onCreate clears local missions, events
 * and responses, loads the agent and looks up the address on a worker thread. takePicture and
 * onActivityResult store the selfie and call displayPhoto, the only place that reveals btnConfirm.
 * confirmSigning then checks connectivity, creates the mission through addMission, saves the
 * event, links the stored picture to it and hands over to goToMenuEnService. The fields
 * pictureSelfieAgent, capturePicture, bmp and eventPriseService carry state between these steps.
 */
package fr.seltetix.supervisionagent;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.camera.CameraHandler;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.geolocalisation.FrameGpsHandler;
import fr.seltetix.supervisionagent.geolocalisation.PhoneStateForFrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._Address;
import fr.seltetix.supervisionagent.obj.toolkit._AddressList;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._FrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.ConnectionDetector;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.SupervisionAgentApp;
import fr.seltetix.supervisionagent.util.SupervisionData;
import fr.seltetix.supervisionagent.util.Utils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PriseServiceActivity extends MyActivity {

    /**
     * Sent with startActivityForResult in takePicture and checked again in onActivityResult, so
     * other results are ignored.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    /**
     * Passed to CameraHandler.getOutputMediaFile to ask for an image file.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    private Button btnConfirm, btnPhoto;
    private ToolkitManager tk;
    private LinearLayout lytConsign;
    private LinearLayout lytGeoloc;
    private TextView tv_signing_agent;
    private CustomImageView img_photo_agent;
    private TextView tv_geoloc;
    private TextView tv_label_geoloc;
    /**
     * The bitmap shown in img_photo_agent, kept so it can be recycled when it is replaced or when
     * the screen is left.
     */
    private Bitmap bmp;
    private _Technician agent;
    /**
     * Created empty in onCreate and filled and saved only in confirmSigning.
     */
    private _Event eventPriseService;
    private DateFormat dtDate;

    /**
     * Set in onActivityResult after a successful capture; confirmSigning later writes the event id
     * into it and updates its row.
     */
    private _Picture pictureSelfieAgent;
    /**
     * Read from the default SharedPreferences key "phoneDevice" and is null if that key was never
     * written; it is copied as phone id onto both the mission and the event.
     */
    private String phoneDeviceMD5;
    private Context context;
    /**
     * Chosen in takePicture and read back in onActivityResult, so it must hold the same file
     * between launching the camera and getting its result.
     */
    private File capturePicture;

    public PriseServiceActivity() {
        this.context = this;
        // Pattern for weekday, day, month and year, then the hour, a literal h and the minutes in
        // parentheses.
        dtDate = new SimpleDateFormat("EEE dd MMM yyyy  (HH'h'mm)");
        tk = ToolkitManager.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prise_service);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        final LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Every mission, event and response row in the local database is deleted each time this
        // screen is created, before the agent is read.
        SQLiteDatabaseHandler.getInstance(this).deleteAllMissionsEventsAndReponses();
        phoneDeviceMD5 = PreferenceManager.getDefaultSharedPreferences(this).getString("phoneDevice", null);
        findViewsById();
        // The agent is dereferenced on the next line, so the database must already hold one.
        agent = SQLiteDatabaseHandler.getInstance(this).getAgent();
        tv_signing_agent.setText(agent.getFirstname() + " " + agent.getName());
        eventPriseService = new _Event();
        long now = Utils.getCurrentTimeOfDevice();
        SimpleDateFormat formater = new SimpleDateFormat("HH':'mm");
        String time = formater.format(now);

        // Recupere l'adresse de la derniere position GPS
        Thread threadGetAdressesByLocation = new Thread() {
            @Override
            public void run() {
                super.run();
                // Get the last frame of GPS
                final _FrameGps lastFrameGps = FrameGpsHandler.getLastFrameGps();
                // With no GPS frame yet, the waiting message is shown instead of an address.
                if (lastFrameGps != null) {
                    // Get the address from this gps frame
                    final _AddressList addressList = tk.getAdvancedAddresses(lastFrameGps.getLatitude(), lastFrameGps.getLongitude());
                    // Display it to Screen
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (addressList != null) {
                                if (addressList.getAddressVector() != null && addressList.getAddressVector().size() > 0) {
                                    // Only the first address of the vector is used.
                                    _Address add = addressList.getAddressVector().get(0);
                                    tv_label_geoloc.setVisibility(View.VISIBLE);
                                    // The address name is also kept in the shared
                                    // SupervisionData.geolocPriseService field.
                                    SupervisionData.geolocPriseService = add.getName();
                                    if (add != null) {
                                        // An empty name falls back to latitude and longitude on
                                        // two lines.
                                        if (!add.getName().equals("")) {
                                            tv_geoloc.setText(add.getName());
                                        } else {
                                            tv_geoloc.setText(add.getLatitude() + "\n" + add.getLongitude());
                                        }
                                    }
                                } else {
                                    // Display error message if there're no address
                                    displayMsgErrorGeoloc();
                                }
                            } else {
                                // Display error message if addressList is null
                                displayMsgErrorGeoloc();
                            }
                        }
                    });
                } else {
                    // Display the error message on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            displayMsgErrorGeoloc();
                        }
                    });
                }
            }
        };
        threadGetAdressesByLocation.start();
    }

    /**
     * Must run before any view field is used; onCreate calls it before writing the agent's name.
     */
    public void findViewsById() {
        img_photo_agent = (CustomImageView) findViewById(R.id.img_photo_agent);
        lytConsign = (LinearLayout) findViewById(R.id.lytConsign);
        lytGeoloc = (LinearLayout) findViewById(R.id.lytGeoloc);
        tv_signing_agent = (TextView) findViewById(R.id.tv_signing_agent);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnPhoto = (Button) findViewById(R.id.btnPhoto);
        tv_geoloc = (TextView) findViewById(R.id.tv_geoloc);
        tv_label_geoloc = (TextView) findViewById(R.id.tv_label_geoloc);
    }

    /**
     * Lance l'appareil photo (camera frontale demandee)
     */
    public void takePicture(View view) {
        // Launches a camera app that writes into a file from CameraHandler, shared through a
        // FileProvider content Uri. The "output" key is the value of MediaStore.EXTRA_OUTPUT, so
        // the full image goes into capturePicture and not into the result intent. The front-camera
        // extras are only hints that a camera app may ignore.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        capturePicture = CameraHandler.getInstance(this).getOutputMediaFile(MEDIA_TYPE_IMAGE);

        // The authority string must match the provider declared in the manifest, or getUriForFile
        // throws.
        Uri photoUri = FileProvider.getUriForFile(this, "fr.seltetix.supervisionagent.provider", capturePicture);
        intent.putExtra("output", photoUri);

        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        intent.putExtra("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
        intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture changes nothing, and any earlier picture stays in place.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            pictureSelfieAgent = CameraHandler.getInstance(context).onCameraResult(requestCode, resultCode, data, capturePicture);
            pictureSelfieAgent.setIsToSend(1);
            // The picture is inserted before any event exists; confirmSigning later updates the
            // same row with the event id.
            SQLiteDatabaseHandler.getInstance(this).addPicture(pictureSelfieAgent);
            displayPhoto();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Simulating up button press
        int id = item.getItemId();
        // Home finishes the screen; any other item goes to Navigation.navigate and then to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        // Navigation
        Navigation.navigate(item, this);

        return super.onOptionsItemSelected(item);
    }

    /**
     * A progress dialog covers the connectivity test, which runs on a worker thread. The result is
     * handled on the UI thread, which either records the start of service or opens the connection
     * error screen. Nothing is stored when there is no connection.
     */
    public void confirmSigning(View v) {
        // Creation et affichage du ProgressDialog
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Connexion...");
        progressDialog.show();
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();

                // Detecte s'il y a une connexion internet
                ConnectionDetector cd = new ConnectionDetector(PriseServiceActivity.this);
                final boolean connexionTest = cd.isConnectingInternetAndToolkit(PriseServiceActivity.this);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (connexionTest) {

                            _Mission mission = addMission();
                            _User user = ToolkitManager.getInstance().getUser();
                            // The event user is set only for a user with a positive extern ref;
                            // otherwise it stays unset.
                            if (user != null && user.getExternRef() > 0) {
                                eventPriseService.setUser(user.getExternRef());
                            }
                            eventPriseService.setDescription("PRISE DE SERVICE DE " + agent.getFirstname() + " " + agent.getName());
                            eventPriseService.setTitle("PRISE DE SERVICE");
                            // Uses the id and start time of the mission that addMission has just
                            // saved, so the event and the mission share one start.
                            eventPriseService.setMissionId(mission.getId());
                            eventPriseService.setStart(mission.getStart());
                            // Long.MAX_VALUE as end, the same value the mission gets;
                            // RoundsListAdapter reads that value as a mission that is not yet
                            // closed.
                            eventPriseService.setEnd(Long.MAX_VALUE);
                            eventPriseService.setPerson(agent);
                            eventPriseService.setType(10);
                            eventPriseService.setEtat(10);
                            eventPriseService.setState(10);
                            eventPriseService.setPhoneId(phoneDeviceMD5);
                            eventPriseService.setIsToSend(1);
                            // Latitude and longitude are both written as 0.0, not taken from the
                            // GPS frame shown on screen.
                            Double lat = 0.0;
                            eventPriseService.setLatitude(lat);
                            Double lon = 0.0;
                            eventPriseService.setLongitude(lon);
                            // The event is saved first, so its id is read only afterwards to link
                            // the picture to it.
                            SQLiteDatabaseHandler.getInstance(PriseServiceActivity.this).addEvent(eventPriseService);
                            pictureSelfieAgent.setEventPix(eventPriseService.getId());
                            pictureSelfieAgent.setIsToSend(1);
                            SQLiteDatabaseHandler.getInstance(PriseServiceActivity.this).updatePicture(pictureSelfieAgent);

                            // Restart the collection of GPS positions for FrameGPS
                            PhoneStateForFrameGps.serviceStart();
                            Utils.sendSynchronesDatas(PriseServiceActivity.this, 10);
                            goToMenuEnService();
                        } else {
                            // The label is passed to the error screen; no mission, event or
                            // picture link is written on this path.
                            cd.goToErrorConnexionActivity(PriseServiceActivity.this, "Prise de service");
                        }
                    }
                });
            }
        };
        t.start();
    }

    /**
     * Builds the service mission starting now with an open end of Long.MAX_VALUE. The name puts
     * last name before first name, and the description puts first name first. It saves the mission
     * and records its id under "missionServiceId" in the default SharedPreferences.
     */
    public _Mission addMission() {
        long now = Utils.getCurrentTimeOfDevice();
        long start = now;

        _Mission mission = new _Mission();
        mission.setType(7);
        mission.setState(10);
        mission.setStart(start);
        mission.setEnd(Long.MAX_VALUE);
        mission.setName("Service de " + agent.getName() + " " + agent.getFirstname());
        mission.setDescription("Service de " + agent.getFirstname() + " " + agent.getName());
        mission.setResponsable(agent);
        mission.setPhoneId(phoneDeviceMD5);
        mission.setCateg(10);
        mission.setIsToSend(1);
        SQLiteDatabaseHandler.getInstance(this).addMission(mission);

        // Enregistre en sharedpreferences l'id de la serice
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("missionServiceId", mission.getId());
        // commit writes synchronously, so the stored id is on disk before confirmSigning goes on.
        edit.commit();
        return mission;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Decodes the stored picture at 200 by 200 through Utils.getBitmap; a null result leaves the
     * screen unchanged. On success it hides the instruction and geoloc panels, shows the confirm
     * button and turns the photo button into a retake button.
     */
    private void displayPhoto() {
        //Recupere la photo qui vient d'etre prise
        if (pictureSelfieAgent != null) {
            Bitmap newBmp = Utils.getBitmap(pictureSelfieAgent, 200, 200);
            if (newBmp != null) {
                lytConsign.setVisibility(View.GONE);
                lytGeoloc.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.VISIBLE);
                btnPhoto.setText(getResources().getString(R.string.priseServiceActivity_btn_reprendre));
                btnPhoto.setTextColor(ContextCompat.getColor(context, R.color.superAgWhite));
                btnPhoto.setBackgroundResource(R.drawable.style_btn_blacklight);
                img_photo_agent.setVisibility(View.VISIBLE);
                img_photo_agent.setImageBitmap(newBmp);
                // The old bitmap is recycled only after the ImageView holds the new one, so the
                // view never draws a recycled bitmap.
                Utils.recycleBitmap(bmp);
                bmp = newBmp;
            }
        }
    }

    /**
     * Starts the PTI and pause services and the footer chrono, opens MenuEnServiceActivity and
     * closes this screen.
     */
    public void goToMenuEnService() {
        // Start the PTI and pause services
        SupervisionAgentApp.getInstance().startServicePti();
        SupervisionAgentApp.getInstance().startServicePause();

        Intent intent = new Intent(PriseServiceActivity.this, MenuEnServiceActivity.class);
        // The chrono is started and given the intent before startActivity, so the next screen is
        // launched with both already set.
        FragmentFooterChronoPTI.startChrono();
        FragmentFooterChronoPTI.setChronoService(intent);

        startActivity(intent);
        finish();
        // The last selfie bitmap is freed after finish, since no view of this screen will show it
        // again.
        Utils.recycleBitmap(bmp);
    }

    // Display a message to inform that there's a problem with geoloc
    private void displayMsgErrorGeoloc() {
        // Hides the address label and shows the waiting text in its place.
        tv_label_geoloc.setVisibility(View.GONE);
        tv_geoloc.setText(R.string.prise_service_activity_attente_geoloc);
    }
}
