/*
 * Decides what the temperature-record report screen shows for the current mission. It reads the
 * mission id from default shared preferences and asks the database for that mission's type-207
 * events, first with validity 0, then with validity 1. Any unvalidated event, or no event at all,
 * sends the user straight to RpTemperatureAccueilActivity. Otherwise the validated events are
 * listed through RpTemperatureRecapRapportsAdapter under the name of the first type-13 ITP, with
 * an alert when no such ITP exists. Back, home and the toolbar return area all lead to
 * RapportsListActivity.
 */
package fr.seltetix.supervisionagent.rapports.rp_releve_temperature;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import java.util.List;

public class RpTemperatureRecapRapportsActivity extends MyActivity {

    /**
     * Formats 24-hour hours and minutes around a quoted colon literal, e.g. a time of 14:05 prints
     * as "14:05".
     */
    public DateFormat dtHour = new SimpleDateFormat("HH':'mm");
    private ListView lvRecapRapports;
    /**
     * Holds the events shown by the list; after onCreate it contains either the unvalidated
     * events, when a redirect happened, or the validated ones.
     */
    private ArrayList<_Event> eventsRelevesTemperatures;

    private Button btnAddNewRapport;
    /**
     * Filled by the loop in onCreate; afterwards these fields refer to the responses of the last
     * validated event.
     */
    public ArrayList<_Response> responsesOfRapport;
    public _Response response1_type;
    public _Response response2_identification;
    public _Response response3_temperature;
    public _Response response4_branchement;
    public _Response response5_porte;
    public _Response response6_photo;
    public _Response response7_comment;
    private TextView tv_rapport_name;
    private _Picture picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rp_temperature_recap_rapports);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tv = toolbar.findViewById(R.id.tvToolbarTitle);
        tv.setText(getTitle());
        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = toolbar.findViewById(R.id.lytRetour);
        TextView tvRetour = toolbar.findViewById(R.id.tvToolbarLabelRetour);

        findViewsById();


        // A missing "event" extra reads as 0, and missing extras throw a NullPointerException that
        // is swallowed, so the rest of onCreate still runs.
        try {
            Intent intent = getIntent();
            int eventId = intent.getExtras().getInt("event");
            FragmentFooterChronoPTI.getChronoService(intent);
            FragmentFooterChronoPTI fragment =
                    (FragmentFooterChronoPTI) getSupportFragmentManager().findFragmentById(R.id.footerFragment);
        } catch (Exception e) {
        }

        // missionReportsId defaults to 0 when never saved; the mission lookup is then skipped, but
        // 0 is still passed to both event queries.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String imei = sharedPreferences.getString("phoneDevice", "");

        // Récupération de l'ID de la mission
        int missionId = sharedPreferences.getInt("missionReportsId", 0);

        SQLiteDatabaseHandler.getInstance(this).getAgent();

        if (missionId > 0) {
            SQLiteDatabaseHandler.getInstance(this).getMissionById(missionId);
        }

        // Récupérer la liste des rapports enregistrés pour cette mission
        eventsRelevesTemperatures = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(missionId, 207, 0);
        // Unvalidated events take priority: even a single one, a list of size 1, sends the user to
        // RpTemperatureAccueilActivity without querying the validated ones.
        if (eventsRelevesTemperatures.size() > 0) {
            goToRpTemperatureAccueil();
        } else {
            //Récupérer la liste des rapports validés
            eventsRelevesTemperatures = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(missionId, 207, 1);
            // Reached only when no unvalidated event exists; an empty validated list also
            // redirects.
            if (eventsRelevesTemperatures.size() > 0) {

                // Each pass overwrites the seven response fields, so only the last event's
                // responses remain. Responses are read by positions 0 to 6, so each event needs at
                // least seven responses in that order, or get throws IndexOutOfBoundsException.
                for (_Event eventRelevesTemperature : eventsRelevesTemperatures) {

                    responsesOfRapport = SQLiteDatabaseHandler.getInstance(this).getResponsesByEventId(eventRelevesTemperature.getId());
                    response1_type = responsesOfRapport.get(0);
                    response2_identification = responsesOfRapport.get(1);

                    response3_temperature = responsesOfRapport.get(2);
                    response4_branchement = responsesOfRapport.get(3);
                    response5_porte = responsesOfRapport.get(4);
                    response6_photo = responsesOfRapport.get(5);
                    response7_comment = responsesOfRapport.get(6);

                }
            } else {
                goToRpTemperatureAccueil();
            }
        }

        // The toolbar return area leaves for the report list instead of using the default back
        // behaviour.
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRapportListActivity();
            }
        });

        // Récupérer le rapport de relevé de température dans la BD
        List itpsReleveTemperature = SQLiteDatabaseHandler.getInstance(this).getItpsByType(13);
        // getItpsByType returns a raw List, so its first element is cast to _ITP; an empty list
        // yields null.
        _ITP itpRapportReleveTemperature = itpsReleveTemperature.isEmpty() ? null : (_ITP) itpsReleveTemperature.get(0);

        // A finish() called earlier in onCreate does not end this method, so the name and adapter
        // are still set even after a redirect has been started.
        if (itpRapportReleveTemperature != null) {
            tv_rapport_name.setText(itpRapportReleveTemperature.getName());
            loadRapportAdapter();
        } else {
            showMessageNoRapport();
        }

        // Lets the user start a new report from the validated list.
        btnAddNewRapport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRpTemperatureAccueil();
            }
        });
    }

    /**
     * The adapter keeps the reference to eventsRelevesTemperatures, so it shows whichever list
     * onCreate left in that field.
     */
    public void loadRapportAdapter() {
        RpTemperatureRecapRapportsAdapter adapter = new RpTemperatureRecapRapportsAdapter(this, eventsRelevesTemperatures);
        lvRecapRapports.setAdapter(adapter);
    }

    /**
     * Must run after setContentView, otherwise findViewById returns null for these ids.
     */
    public void findViewsById() {
        lvRecapRapports = findViewById(R.id.lvRecapRapports);
        CustomImageView img_valid_photo = (CustomImageView) findViewById(R.id.img_valid_photo);

        tv_rapport_name = (TextView) findViewById(R.id.tv_itpName);

        btnAddNewRapport = (Button) findViewById(R.id.btnAddNewRapport);
    }

    // Changement d'activite
    public void goToRapportListActivity() {
        // setChronoService is applied to the intent before launch, and finish() keeps this screen
        // off the back stack.
        Intent nextActivity = new Intent(this, RapportsListActivity.class);
        FragmentFooterChronoPTI.setChronoService(nextActivity);
        startActivity(nextActivity);
        this.finish();
    }

    /**
     * Only a neutral OK button is set; pressing it calls finish() on this activity.
     */
    public void showMessageNoRapport() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Pas de rapport");
        alert.setMessage("Aucun rapport de type relevé de température n'est disponible");
        alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goToRapportListActivity();
            return true;
        }
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the default back handling entirely: super is not called, so the activity ends only
     * through the finish() in goToRapportListActivity.
     */
    @Override
    public void onBackPressed() {
        goToRapportListActivity();
        return;
    }

    /**
     * Loads the pictures linked to the response and uses only the first one. It decodes a sampled
     * bitmap from the picture's path and rotates it by its EXIF orientation. The view becomes
     * visible only when both steps return a bitmap; with no picture or a failed decode, its
     * visibility is left unchanged.
     */
    public void showPhoto(CustomImageView imgValidPhoto, int responseId) {
        ArrayList<_Picture> picturetList = SQLiteDatabaseHandler.getInstance(RpTemperatureRecapRapportsActivity.this).getPicturesByResponse(responseId);

        for (int j = 0; j < picturetList.size(); j++) {
        }
        if (picturetList.size() > 0) {
            _Picture vehicleTestPicture = picturetList.get(0);

            Bitmap bitmap = Photo_Recup_Bitmap.decodeSampledBitmapFromUri(vehicleTestPicture.getPath());

            if (bitmap != null) {
                Bitmap bitmapFinal = Photo_Recup_Bitmap.rotateBitmap(bitmap, Photo_Recup_Bitmap.getExifOrientation(vehicleTestPicture.getPath()));
                if (bitmapFinal != null) {
                    imgValidPhoto.setVisibility(View.VISIBLE);
                    imgValidPhoto.setImageBitmap(bitmapFinal);
                }
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    /**
     * Uses request code 0 and then calls finish(), so this screen leaves the back stack as the new
     * one opens.
     */
    public void goToRpTemperatureAccueil() {
        Intent nextActivity = new Intent(RpTemperatureRecapRapportsActivity.this, RpTemperatureAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(nextActivity);
        startActivityForResult(nextActivity, 0);
        this.finish();
    }
}
