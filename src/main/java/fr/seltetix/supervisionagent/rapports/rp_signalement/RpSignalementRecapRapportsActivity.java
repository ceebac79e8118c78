/*
 * Shows a recap list of signalement report events, or hands over to the signalement home screen
 * when there is nothing to recap. onCreate wires the toolbar and button listeners, then queries
 * the database with argument 0; if events come back it opens RpSignalementAccueilActivity,
 * otherwise it re-queries with argument 1 and reads the first three responses of each event. If an
 * ITP of type 15 exists, its name titles the screen and the events feed the list adapter; if not,
 * a dialog closes the activity. Each navigation method puts the chrono service into the intent
 * before starting the next screen and finishing this one.
 */
package fr.seltetix.supervisionagent.rapports.rp_signalement;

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
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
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

public class RpSignalementRecapRapportsActivity extends MyActivity {

    private ListView lvRecapRapports;
    private Button btnAddNewRapport;
    private TextView tv_rapport_name;
    private int missionFreeRoundsId;
    private _Mission missionReports;
    /**
     * Holds the result of the last getEVentsForSignalements query, which is the argument 1 result
     * whenever the list gets filled.
     */
    private ArrayList<_Event> eventsSignalement;
    /**
     * The three response fields are overwritten for each event in onCreate, so they end up holding
     * positions 0, 1 and 2 of the last event with a non-empty response list.
     */
    public ArrayList<_Response> responsesOfRapport;
    public _Response response1_Object;
    public _Response response2_Photo;
    public _Response response3_Comment;
    /**
     * Pattern gives 24-hour time with a quoted literal colon, e.g. 14:05.
     */
    public DateFormat dtHour = new SimpleDateFormat("HH':'mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_signalement_recap_rapports);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = toolbar.findViewById(R.id.tvToolbarTitle);
        title.setText(getTitle());
        loadNotifToolbar(toolbar);
        LinearLayout layout = toolbar.findViewById(R.id.lytRetour);
        findViewsById();

        /* OnClicklisteners */
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRapportListActivity();
            }
        });

        btnAddNewRapport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRpSignalementAccueil();
            }
        });

        // Any exception from reading the chrono service is swallowed, so the screen still opens
        // without it.
        try {
            FragmentFooterChronoPTI.getChronoService(getIntent());
        } catch (Exception e) {
        }

        /* Récup de la missionId dans les SharedPreferences */
        PreferenceManager.getDefaultSharedPreferences(this).getInt("missionReportsId", 0);
        // Events for argument 0 take priority: the home screen is opened and this activity
        // finishes, but onCreate still runs to its end after that call.
        eventsSignalement = SQLiteDatabaseHandler.getInstance(this).getEVentsForSignalements(0);
        if (eventsSignalement.size() > 0) {
            goToRpSignalementAccueil();
        } else {
            eventsSignalement = SQLiteDatabaseHandler.getInstance(this).getEVentsForSignalements(1);
            if (eventsSignalement.size() > 0) {
                for (_Event event : eventsSignalement) {
                    responsesOfRapport = SQLiteDatabaseHandler.getInstance(this).getResponsesByEventId(event.getId());
                    // Null or empty response lists are skipped, leaving the fields with the
                    // previous event's values.
                    if (responsesOfRapport != null && responsesOfRapport.size() > 0) {
                        response1_Object = responsesOfRapport.get(0);
                        response2_Photo = responsesOfRapport.get(1);
                        response3_Comment = responsesOfRapport.get(2);
                    }
                }
            } else {
                goToRpSignalementAccueil();
            }
        }

		/* Setting le title */
        _ITP itpFreeRound = SQLiteDatabaseHandler.getInstance(this).getItpsByType(15).isEmpty()
                ? null : SQLiteDatabaseHandler.getInstance(this).getItpsByType(15).get(0);

        if (itpFreeRound != null) {
            tv_rapport_name.setText(itpFreeRound.getName());
            loadRapportAdapter();
        } else {
            // Without that ITP the list is never loaded and the dialog's OK button finishes the
            // activity.
            showMessageNoRapport();

        }

    }

    /**
     * Load the signalement events in the ListView
     */
    public void loadRapportAdapter() {
        RpSignalementRecapRapportsAdapter adapter = new RpSignalementRecapRapportsAdapter(this, eventsSignalement);
        lvRecapRapports.setAdapter(adapter);
    }

    public void findViewsById() {
        lvRecapRapports = findViewById(R.id.lvRecapRapports);

		CustomImageView img_valid_photo = findViewById(R.id.img_valid_photo);
        tv_rapport_name = (TextView) findViewById(R.id.tv_itpName);
        btnAddNewRapport = (Button) findViewById(R.id.btnAddNewRapport);
    }

    /**
     * Go back to the rapports list
     */
    public void goToRapportListActivity() {
        // The chrono service travels in the intent; finishing keeps this screen off the back
        // stack.
        Intent myIntent = new Intent(this, RapportsListActivity.class);
        FragmentFooterChronoPTI.setChronoService(myIntent);
        startActivity(myIntent);
        this.finish();
    }

    public void showMessageNoRapport(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Pas de rapport");
        builder.setMessage("Aucun rapport de type signalement n'est disponible");
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };
        builder.setNeutralButton("OK", dialogClickListener);
        builder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home returns to the report list; any other item is handed to Navigation.navigate and
        // then to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                goToRapportListActivity();
                return true;

            default:
                Navigation.navigate(item, this);
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the report list is started explicitly.
        super.onBackPressed();
        goToRapportListActivity();
    }

    /**
     * Shows the first picture stored for a response as a 50x50 thumbnail; if the response has no
     * pictures or the file can't be decoded, the view is left as it was.
     */
    public void showPhoto(CustomImageView img_photo, int responseId) {
        ArrayList<_Picture> picturesOfEvent = SQLiteDatabaseHandler
                .getInstance(this).getPicturesByResponse(responseId);
        for (int i = 0; i < picturesOfEvent.size(); i++) {

        }
        if (picturesOfEvent.size() > 0) {
            _Picture pic = picturesOfEvent.get(0);
            Bitmap newBitmap;
            Bitmap loadedBitmap;

            newBitmap = Photo_Recup_Bitmap
                    .decodeSampledBitmapFromUri(pic.getPath());

            if (newBitmap != null) {
                newBitmap.recycle();
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at one eighth of each dimension, e.g. a 4000x3000 photo loads as about
            // 500x375, which keeps memory low before the final scale.
            options.inSampleSize = 8;

            loadedBitmap = BitmapFactory.decodeFile(pic.getPath(),
                    options);
            if (loadedBitmap == null) {
                return;
            }

            // Scaling to exactly 50x50 ignores the aspect ratio, so the 500x375 example is
            // stretched to a square.
            newBitmap = Bitmap
                    .createScaledBitmap(loadedBitmap, 50, 50, true);

            // Rotation follows the EXIF orientation read from the same file path, so the thumbnail
            // appears upright.
            newBitmap = Photo_Recup_Bitmap.rotateBitmap(
                    newBitmap,
                    Photo_Recup_Bitmap.getExifOrientation(pic
                            .getPath()));
            // The view only becomes visible once a thumbnail has actually been produced.
            img_photo.setVisibility(View.VISIBLE);
            img_photo.setImageBitmap(newBitmap);
        }

    }

    public void goToRpSignalementAccueil(){
        Intent myIntent = new Intent(this, RpSignalementAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(myIntent);
        // Request code 0 is used and this activity finishes right away, just like the return to
        // the list.
        startActivityForResult(myIntent, 0);
        this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }
}
