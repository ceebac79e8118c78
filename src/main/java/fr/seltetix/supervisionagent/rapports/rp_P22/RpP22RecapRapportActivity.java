/*
 * Shows the validated P22 reports of the current mission as a list, or sends the agent on to
 * RpP22AccueilActivity. onCreate reads the mission id from default shared preferences and queries
 * events of type 214. If any with validity 0 exist, or none with validity 1 exist, it opens the
 * accueil screen and stops. Otherwise it takes the first ITP of type 19 for the header and fills
 * the list through RpP22RecapRapportAdapter, or shows a dialog when there is no such ITP. Back,
 * home and the toolbar area all lead to RapportsListActivity, and showPhoto turns the first stored
 * picture of a response into a small rotated thumbnail.
 */
package fr.seltetix.supervisionagent.rapports.rp_P22;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.rapports.RapportsListActivity;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.Photo_Recup_Bitmap;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RpP22RecapRapportActivity extends MyActivity {
    private Button btnAddNewRapport;
    private ListView lvRecapRapports;
    private TextView tv_rapport_name;

    /**
     * Events shown in the list; the adapter receives this same list object.
     */
    private ArrayList<_Event> eventsP22;

    /**
     * Responses of one event, read by fixed index in the loop of onCreate.
     */
    public ArrayList<_Response> responsesOfRapport;
    public _Response response1_detectionType;
    public _Response response2_hour;
    public _Response response3_society;
    public _Response response4_truck;
    public _Response response5_nationality;
    public _Response response6_nbClandestins;
    public _Response response7_comment;
    public _Response response8_photo;

    /**
     * Formats a time as two-digit hour and minute around a literal colon, so 9:05 becomes "09:05".
     */
    public DateFormat dtHour = new SimpleDateFormat("HH':'mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_p22_recap_rapport);

        //LINK WITH XML TOOLBAR
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        mTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        findViewsById();
        LinearLayout layoutRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        layoutRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back area leads to the reports list, the same as back and home.
                goToRapportListActivity();
            }
        });

        btnAddNewRapport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting a new report opens the accueil screen and closes this one.
                goToRpP22Accueil();
            }
        });

        //LOAD FOOTER CHRONO IN MAIN ACTIVITY
        try {
            // Failure to read the chrono service from the intent is ignored.
            FragmentFooterChronoPTI.getChronoService(getIntent());
        } catch (Exception e) {
        }

        //GATHER INFORMATIONS FROM RAPPORTS LIST ACTIVITY - MISSION (NOT USED)
        int missionId = PreferenceManager.getDefaultSharedPreferences(this).getInt("missionReportsId", 0);
        // The preference falls back to 0 when absent, and that 0 still reaches the event queries
        // below.
        if (missionId > 0) {
            SQLiteDatabaseHandler.getInstance(this).getMissionById(missionId);
        }

        //LOAD EVENTS IN CURRENT MISSION + TYPE 214 + VALIDITY 0, THEN VALIDITY 1
        eventsP22 = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(missionId, 214, 0);
        if (eventsP22.size() > 0) {
            goToRpP22Accueil();
            return;
        } else {
            // Only when no validity 0 event exists are the validity 1 events loaded for display.
            eventsP22 = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(missionId, 214, 1);
            if (eventsP22.size() > 0) {
                for (_Event event : eventsP22) {
                    // Each event's responses are taken by position 0 to 7, so every event needs at
                    // least eight responses in this order; after the loop the fields hold the last
                    // event's responses.
                    responsesOfRapport = SQLiteDatabaseHandler.getInstance(this).getResponsesByEventId(event.getId());
                    response1_detectionType = responsesOfRapport.get(0);
                    response2_hour = responsesOfRapport.get(1);
                    response3_society = responsesOfRapport.get(2);
                    response4_truck = responsesOfRapport.get(3);
                    response5_nationality = responsesOfRapport.get(4);
                    response6_nbClandestins = responsesOfRapport.get(5);
                    response7_comment = responsesOfRapport.get(6);
                    response8_photo = responsesOfRapport.get(7);
                }
            } else {
                // With no event of either validity there is nothing to list, so the accueil screen
                // opens instead.
                goToRpP22Accueil();
                return;
            }
        }

        //LOAD ITPS TYPE RAPPORT P22 FROM DATABASE
        ArrayList<_ITP> itps = new ArrayList<_ITP>(SQLiteDatabaseHandler.getInstance(this).getItpsByType(19));
        _ITP itpRapportP22 = itps.isEmpty() ? null : itps.get(0);

        //DISPLAY RESULT
        if (itpRapportP22 != null) {
            tv_rapport_name.setText(itpRapportP22.getName());

            // The list is filled only when the header ITP exists.
            loadRapportAdapter();
        } else {
            showMessageNoRapport();
        }
    }

    /***
     * LOAD RAPPORT TYPE P22 ADAPTER (RpP22RecapRapportAdapter) INTO THE LISTVIEW
     */
    public void loadRapportAdapter() {
        // The adapter builds one row per event in eventsP22.
        final RpP22RecapRapportAdapter rapportsPAdapter = new RpP22RecapRapportAdapter(this, eventsP22);
        lvRecapRapports.setAdapter(rapportsPAdapter);
    }

    //LINK OBJECT WITH XML VIEW BY THEIR ID
    public void findViewsById() {
        lvRecapRapports = (ListView) findViewById(R.id.lvRecapRapports);
        // The image view is looked up into a local variable only and is not kept in a field.
        CustomImageView img_valid_photo = (CustomImageView) findViewById(R.id.img_valid_photo);
        tv_rapport_name = (TextView) findViewById(R.id.tv_itpName);
        btnAddNewRapport = (Button) findViewById(R.id.btnAddNewRapport);
    }

    public void goToRapportListActivity() {
        Intent rapportsListIntent = new Intent(RpP22RecapRapportActivity.this, RapportsListActivity.class);
        FragmentFooterChronoPTI.setChronoService(rapportsListIntent);
        startActivity(rapportsListIntent);
        finish();
    }

    //FONCTION FOR "PAS DE RAPPORT P22 DISPONIBLE" DIALOG
    public void showMessageNoRapport() {
        // The dialog has a single neutral button, and pressing it finishes this screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Pas de rapport");
        builder.setMessage("Aucun rapport de type P22 n'est disponible");

        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    //BACK BUTTON TOOLBAR
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns to the reports list and is reported as handled; other items go to
        // Navigation and then to the default handling.
        if (item.getItemId() == android.R.id.home) {
            goToRapportListActivity();
            return true;
        } else {
            Navigation.navigate(item, this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the reports list is started explicitly.
        super.onBackPressed();
        goToRapportListActivity();
    }

    /**
     * Shows only the first picture linked to the response; with no picture the image view is left
     * untouched, and a file that BitmapFactory cannot decode makes it return early as well.
     */
    public void showPhoto(CustomImageView img_photo, int responseId) {
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
        ArrayList<_Picture> picturesIdOfApictureResponse = db.getPicturesByResponse(responseId);

        for (int i = 0; i < picturesIdOfApictureResponse.size(); i++) {
        }

        _Picture m_p = null;
        //CHECK THAT PICTURE ARRAY IS NOT EMPTY
        if (picturesIdOfApictureResponse.size() > 0) {
            //GET FIRST PICTURE
            m_p = picturesIdOfApictureResponse.get(0);

            //CREATE A BITMAP FROM PATH
            Bitmap temp = Photo_Recup_Bitmap.decodeSampledBitmapFromUri(m_p.getPath());
            if (temp != null)
                temp.recycle();

            BitmapFactory.Options options = new BitmapFactory.Options();

            // Decodes at one eighth of each dimension, so a 4000x3000 photo arrives as 500x375
            // before scaling.
            options.inSampleSize = 8;
            Bitmap myBitmap = BitmapFactory.decodeFile(m_p.getPath(), options);
            if (myBitmap == null)
                return;

            //ROTATE IF NEEDED
            Bitmap bitmapMini = Bitmap.createScaledBitmap(myBitmap, 50, 50, true);
            Bitmap myBitmapRotate = Photo_Recup_Bitmap.rotateBitmap(bitmapMini, Photo_Recup_Bitmap.getExifOrientation(m_p.getPath()));

            // The image view is made visible only once a thumbnail is ready.
            img_photo.setVisibility(View.VISIBLE);
            img_photo.setImageBitmap(myBitmapRotate);
        }
    }

    //INFLATE THE MENU INTO THE TOOLBAR
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    /**
     * Starts the accueil screen with request code 0, carrying the chrono service, and finishes
     * this screen.
     */
    public void goToRpP22Accueil() {
        Intent intent;
        intent = new Intent(RpP22RecapRapportActivity.this, RpP22AccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivityForResult(intent, 0);
        finish();
    }
}
