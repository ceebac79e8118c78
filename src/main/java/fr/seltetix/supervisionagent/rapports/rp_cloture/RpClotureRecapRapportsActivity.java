/*
 * Decides what the closing-report screen shows for the current mission. On creation it reads the
 * mission id from default shared preferences and looks up unvalidated type 211 events; if any
 * exist it hands off to RpClotureAccueilActivity, and otherwise it loads the validated ones,
 * handing off as well when there are none. It then lists the events through
 * RpClotureRecapRapportsAdapter under the name of the first type 16 ITP, or shows a dialog that
 * closes the screen. Every navigation away passes the chrono service along in the intent and
 * finishes this activity.
 */
package fr.seltetix.supervisionagent.rapports.rp_cloture;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class RpClotureRecapRapportsActivity extends MyActivity {
    private Button btnAddNewRapport;
    private ListView lvRecapRapports;
    /**
     * Events shown in the list; replaced by the validated set when no unvalidated event exists,
     * and shared by reference with the adapter.
     */
    private ArrayList<_Event> eventsCloture;
    private TextView tv_rapport_name;

    /**
     * The quoted colon is a literal, so 9:05 formats as "09:05" in 24-hour form.
     */
    public DateFormat dtHour = new SimpleDateFormat("HH':'mm");

    // Responses
    public ArrayList<_Response> responsesOfRapport;
    /**
     * Filled in onCreate's loop from the responses of the last validated event, in the order
     * object, photo, comment, localisation.
     */
    public _Response response1_Object;
    public _Response response2_Photo;
    public _Response response3_Comment;
    public _Response response4_Localisation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_cloture_recap_rapports);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Ajout du titre dans la ToolBar
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);

        // Must run before the listeners below, which use btnAddNewRapport.
        findViewsById();

        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnAddNewRapport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRpClotureAccueil();
            }
        });

        // On essaie de récupérer le chronoService
        try {
            // Any exception while reading the chrono service from the intent is ignored, so the
            // screen still opens without it.
            FragmentFooterChronoPTI.getChronoService(getIntent());
        } catch (Exception e) {
            // Do nothing
        }

        // on récupère la mission courante
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RpClotureRecapRapportsActivity.this);
        // Defaults to 0 when no mission was stored; the event queries below still run with id 0.
        int missionId = prefs.getInt("missionReportsId", 0);
        if (missionId > 0) {
            SQLiteDatabaseHandler.getInstance(this).getMissionById(missionId);
        }

        // On récupère les événements de clôture non validés
        eventsCloture = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(missionId, 211, 0);
        // goToRpClotureAccueil finishes this activity, so onCreate returns right after it.
        if (eventsCloture.size() > 0) {
            // On remplit la page d'accueil de formulaire de clôture
            goToRpClotureAccueil();
            return;
        } else {
            // on récupère les événements de clôture validés
            eventsCloture = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(missionId, 211, 1);
            if (eventsCloture.size() > 0) {
                // Each pass overwrites the four response fields, so after the loop they hold the
                // last event's responses; get(0) through get(3) need at least four responses per
                // event or they throw IndexOutOfBoundsException.
                for (_Event eventCloture : eventsCloture) {
                    // On récupère les réponses du rapport
                    responsesOfRapport = SQLiteDatabaseHandler.getInstance(this).getResponsesByEventId(eventCloture.getId());
                    // Response objet
                    response1_Object = responsesOfRapport.get(0);
                    // Response photo
                    response2_Photo = responsesOfRapport.get(1);
                    // Response comment
                    response3_Comment = responsesOfRapport.get(2);
                    // Response localisation
                    response4_Localisation = responsesOfRapport.get(3);
                }

            } else {
                // On ne trouve ni événement validé, ni événement non valide
                // On remplit la page d'accueil de formulaire de clôture
                goToRpClotureAccueil();
                return;
            }
        }

        // On récupère l'ITP de type 16
        _ITP rpClotureType16 = SQLiteDatabaseHandler.getInstance(this).getItpsByType(16).isEmpty()
                ? null : SQLiteDatabaseHandler.getInstance(this).getItpsByType(16).get(0);
        // With no type 16 ITP, or a null first entry, the no-report dialog is shown.
        if (rpClotureType16 != null) {
            // Mettre le name dans tv_rapport_name
            tv_rapport_name.setText(rpClotureType16.getName());
            loadRapportAdapter();
        } else {
            // Sinon, il faut visualiser aucun rapport n'est disponible
            showMessageNoRapport();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        // Home is handled above; any other item goes to Navigation.navigate and then to the
        // default handling.
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always leads to the report list rather than to the previous activity in the stack.
        goToRapportListActivity();
    }

    public void goToRapportListActivity() {
        Intent goToRapportListActivity = new Intent(this, RapportsListActivity.class);
        FragmentFooterChronoPTI.setChronoService(goToRapportListActivity);
        startActivity(goToRapportListActivity);
        // Finishing removes this screen from the back stack.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    public void loadRapportAdapter() {
        // Load the adapter
        RpClotureRecapRapportsAdapter myRapportslistAdapter = new RpClotureRecapRapportsAdapter(this, eventsCloture);
        // Built from the current eventsCloture, so it must run after onCreate has chosen the
        // validated or unvalidated set.
        lvRecapRapports.setAdapter(myRapportslistAdapter);
    }

    public void findViewsById() {
        lvRecapRapports = (ListView) findViewById(R.id.lvRecapRapports);
        CustomImageView img_valid_photo = (CustomImageView) findViewById(R.id.img_valid_photo);
        // TextView
        tv_rapport_name = (TextView) findViewById(R.id.tv_itpName);
        // Button
        btnAddNewRapport = (Button) findViewById(R.id.btnAddNewRapport);
    }

    public void showMessageNoRapport() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RpClotureRecapRapportsActivity.this);
        builder.setTitle("Pas de rapport");
        builder.setMessage("Aucun rapport de type clôture n'est disponible");

        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing the dialog ends the activity without going to the report list.
                finish();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    // Show a photo in 50*50 cases
    public void showPhoto(CustomImageView imgValidPhoto, int responseId) {
        // Récupérer les photos de la base de données par la réponse de type photo de l'activity
        // Récupérer le path de la photo
        ArrayList<_Picture> picturesOfRapport = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(responseId);

        for (int i = 0; i < picturesOfRapport.size(); i++) {
        }

        // Afficher dans la case
        if (picturesOfRapport.size() > 0) {
            // En principe un seul picture dans cette ITP
            _Picture pictureFromRapport = picturesOfRapport.get(0);

            Bitmap WebPhoto = Photo_Recup_Bitmap.decodeSampledBitmapFromUri(pictureFromRapport.getPath());
            if (WebPhoto != null) {
                WebPhoto.recycle();
            }

            Bitmap bm;
            BitmapFactory.Options btmapOptions = new BitmapFactory.Options();

            // Decodes at one eighth of the width and height, e.g. a 4000x3000 photo becomes
            // 500x375, which keeps memory low before the 50x50 scale.
            btmapOptions.inSampleSize = 8;

            bm = BitmapFactory.decodeFile(pictureFromRapport.getPath(), btmapOptions);
            if (bm == null) {
                return;
            }
            // Scales to exactly 50x50 without keeping the aspect ratio.
            bm = Bitmap.createScaledBitmap(bm, 50, 50, true);

            // Rotation is applied after scaling, so the file's EXIF orientation is read separately
            // from the decoded pixels.
            int orientation = Photo_Recup_Bitmap.getExifOrientation(pictureFromRapport.getPath());

            Bitmap orientedBitmap = Photo_Recup_Bitmap.rotateBitmap(bm, orientation);

            imgValidPhoto.setVisibility(View.VISIBLE);
            imgValidPhoto.setImageBitmap(orientedBitmap);
        }
    }

    // Method GoToRpClotureAccueilActivity
    public void goToRpClotureAccueil() {
        Intent goToRpClotureAccueilActivity = new Intent(RpClotureRecapRapportsActivity.this, RpClotureAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(goToRpClotureAccueilActivity);
        // Passes the chrono service in the intent, then finishes this screen so it leaves the back
        // stack.
        startActivityForResult(goToRpClotureAccueilActivity, 0);
        finish();
    }
}
