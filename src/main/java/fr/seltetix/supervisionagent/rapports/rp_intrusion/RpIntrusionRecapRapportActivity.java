/*
 * Lists the intrusion reports of the mission saved in default shared preferences, or sends the
 * user to the intrusion home screen instead. onCreate first queries events of one type with
 * validity flag 0. Any result opens RpIntrusionAccueilActivity and closes this screen. Otherwise
 * it queries the same type with flag 1: an empty result also opens the home screen, and a
 * non-empty one feeds RpIntrusionRecapRapportAdapter. The report title comes from the first ITP of
 * a given type, and a dialog replaces the list when none exists. Every activity started from here
 * gets the chrono service data through FragmentFooterChronoPTI.setChronoService.
 */
package fr.seltetix.supervisionagent.rapports.rp_intrusion;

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
import java.util.List;

@SuppressWarnings("all")
public class RpIntrusionRecapRapportActivity extends MyActivity {


    private ListView lvRecapRapports;
    private Button btnAddNewRapport;
    private TextView tv_rapport_name;
    /**
     * Events shown in the list. onCreate first fills it with the flag-0 query, then replaces it
     * with the flag-1 query, and only that second result reaches the adapter.
     */
    private ArrayList<_Event> eventsInttrusion;
    /**
     * Each pass of the loop in onCreate overwrites this field. After the loop, it and the six
     * fields below hold the answers of the last event iterated.
     */
    public ArrayList<_Response> responsesOfRapport;
    /**
     * Set from positions 0 to 5 of responsesOfRapport. Each event must have at least six
     * responses, or List.get throws IndexOutOfBoundsException.
     */
    public _Response response1_AgentName;
    public _Response response2_Hour;
    public _Response response3_localisation;
    public _Response response4_camera;
    public _Response response5_comment;
    public _Response response6_photo;

    /**
     * The quoted colon is literal text, so a time of 14:05 formats as "14:05" on a 24-hour clock.
     */
    public DateFormat dtHour = new SimpleDateFormat("HH':'mm");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_intrusion_recap_rapport);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);
        final LinearLayout lytRetour = toolbar.findViewById(R.id.lytRetour);

        // Must run before the listener below, which dereferences btnAddNewRapport.
        findViewsById();

        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToRapportListActivity();
            }
        });

        btnAddNewRapport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRpIntrusionAccueil();
            }
        });


        // Any exception thrown while reading the chrono service from the incoming intent is
        // dropped, so the screen keeps loading.
        try {
            FragmentFooterChronoPTI.getChronoService(getIntent());

        } catch (Exception e) {
        }

        // The key defaults to 0 when absent. A 0 id skips the mission lookup, but both event
        // queries still run with it.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // get the current mission Id
        int missionId = sp.getInt("missionReportsId", 0);

        if (missionId > 0) {
            SQLiteDatabaseHandler.getInstance(this).getMissionById(missionId);
        }

        // A non-empty result here takes priority: the home screen opens and onCreate returns
        // before any list is built.
        eventsInttrusion = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(missionId, 213, 0);
        if (eventsInttrusion.size() > 0) {
            goToRpIntrusionAccueil();
            return;
        } else {


            // Reached only when the flag-0 query returned nothing.
            eventsInttrusion = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(missionId, 213, 1);
            if (eventsInttrusion.size() > 0) {
                for (_Event eveIn : eventsInttrusion) {
                    responsesOfRapport = SQLiteDatabaseHandler.getInstance(this).getResponsesByEventId(eveIn.getId());
                    response1_AgentName = responsesOfRapport.get(0);
                    response2_Hour = responsesOfRapport.get(1);
                    response3_localisation = responsesOfRapport.get(2);
                    response4_camera = responsesOfRapport.get(3);
                    response5_comment = responsesOfRapport.get(4);
                    response6_photo = responsesOfRapport.get(5);
                }
            } else {
                goToRpIntrusionAccueil();
                return;
            }
        }


        // getItpsByType returns an untyped list, so its first element is cast to _ITP. An empty
        // list makes itp null, which leads to the dialog.
        List<?> itps = SQLiteDatabaseHandler.getInstance(this).getItpsByType(18);
        _ITP itp = itps.size() > 0 ? (_ITP) itps.get(0) : null;
        if (itp != null) {
            tv_rapport_name.setText(itp.getName());
            loadRapportAdapter();
        } else {
            showMessageNoRapport();
        }
    }

    /**
     * Used both on start-up redirects and by the add button. finish removes this screen, so
     * pressing back from the home screen does not land here.
     */
    public void goToRpIntrusionAccueil() {
        Intent intent = new Intent(this, RpIntrusionAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivityForResult(intent, 0);
        finish();
    }

    /**
     * Must run after eventsInttrusion holds the flag-1 events, since the adapter keeps that list.
     */
    public void loadRapportAdapter() {
        RpIntrusionRecapRapportAdapter rpIntrusionRecapRapportAdapter = new RpIntrusionRecapRapportAdapter(
                this, eventsInttrusion);
        lvRecapRapports.setAdapter(rpIntrusionRecapRapportAdapter);
    }

    public void findViewsById() {
        lvRecapRapports = findViewById(R.id.lvRecapRapports);
        CustomImageView img_valid_photo = findViewById(R.id.img_valid_photo);
        tv_rapport_name = findViewById(R.id.tv_itpName);
        btnAddNewRapport = findViewById(R.id.btnAddNewRapport);
    }

    /**
     * Opens the report list with the chrono service extras and closes this screen; used by the
     * toolbar back area, the up arrow and the back key.
     */
    public void goToRapportListActivity() {
        Intent gotoRapportListActivity = new Intent(this, RapportsListActivity.class);
        FragmentFooterChronoPTI.setChronoService(gotoRapportListActivity);
        startActivity(gotoRapportListActivity);
        finish();


    }

    /**
     * Pressing OK closes the activity, because there is nothing to show without an ITP.
     */
    public void showMessageNoRapport() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Pas de rapport");
        builder.setMessage("Aucun rapport de type intrusion n'est disponible");
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RpIntrusionRecapRapportActivity.this.finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes to the report list. Every other item goes to Navigation.navigate and
        // then to the default handling.
        if (item.getItemId() == android.R.id.home) {
            goToRapportListActivity();
            return true;
        }
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity by default, and the report list is then
        // started in its place.
        super.onBackPressed();
        goToRapportListActivity();
    }

    /**
     * Shows the first picture attached to a response. With no pictures, the image view is left as
     * it was.
     */
    public void showPhoto(CustomImageView imageView,int idResponse){
        ArrayList<_Picture> pictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(idResponse);
        for(int i=0;i<pictures.size();i++){

        }
        if(pictures.size()>0) {
            _Picture photo0 = pictures.get(0);
            Bitmap mBitmap1 = Photo_Recup_Bitmap.decodeSampledBitmapFromUri(photo0.getPath());
            if (mBitmap1 != null) {
                mBitmap1.recycle();
            }
            Bitmap bitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes every eighth pixel in each dimension, so a 4000x3000 photo becomes 500x375
            // before further scaling.
            options.inSampleSize = 8;
            bitmap = BitmapFactory.decodeFile(photo0.getPath(), options);
            // A file that cannot be decoded ends the method with the image view untouched.
            if (bitmap == null) {
                return;
            }
            // Forces 50x50 whatever the aspect ratio. The true flag enables filtering while
            // scaling.
            bitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, true);

            Bitmap mBitmap;
            // Rotates according to the EXIF orientation stored in the file, so the thumbnail
            // appears upright.
            int orientation = Photo_Recup_Bitmap.getExifOrientation(photo0.getPath());
            mBitmap = Photo_Recup_Bitmap.rotateBitmap(bitmap, orientation);

            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(mBitmap);
        }

    }


}
