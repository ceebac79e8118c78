/*
 * Serves as the entry screen for the safety report of the mission whose id is in the default
 * shared preferences. It first looks for events of type 203 with validity 0 and sends the user
 * straight to RpSureteAccueilActivity if any exist. Otherwise it loads the validity 1 events and
 * redirects when there are none. For each event it found, it reads six responses into fields. It
 * then looks up the first ITP of type 12: if there is one, it shows its name and lists the events
 * through RpSureteRecapRapportsAdapter; if not, it shows a dialog. Back and home both go to
 * RapportsListActivity.
 */
package fr.seltetix.supervisionagent.rapports.rp_surete_salaries;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class RpSureteRecapRapportsActivity extends MyActivity {
    private ListView lvRecapRapports;
    private TextView tv_rapport_name;
    private Button btnAddNewRapport;

    /**
     * Formats a 24-hour time with a literal colon, for example 14:05.
     */
    public DateFormat dtHour = new SimpleDateFormat("HH':'mm");
    private ArrayList<_Event> eventsSurete;

    /**
     * After onCreate's loop, these hold the responses of the last validity 1 event in the list,
     * because each iteration overwrites them.
     */
    public _Response response1_salarie_controle, response2_port_casque,
            response3_port_gant,response4_attitude_risquee, response5_photo,
            response6_comment;

    public ArrayList<_Response> responsesOfRapport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_surete_recap_rapports);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView pvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        pvToolbarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        LinearLayout retourLayout = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView labelRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        // Sets the label of the toolbar's back area, which the listener below wires to the report
        // list.
        labelRetour.setText("Retour");

        findViewsById();

        retourLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToRapportListActivity();
            }
        });

        btnAddNewRapport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToRpSureteAccueil();
            }
        });

        try {
            Intent intent = getIntent();
            // The value read here is not used. The read sits inside the try, so when the intent
            // has no extras it throws, and the following getChronoService call is skipped.
            int event=intent.getExtras().getInt("event");

            FragmentFooterChronoPTI.getChronoService(intent);
        } catch (Exception e) {

        }

        // Defaults to 0 when the preference is absent, and that 0 is still passed to the event
        // queries below.
        int missionId = PreferenceManager.getDefaultSharedPreferences(this).getInt("missionReportsId", 0);

        if (missionId > 0) {
            SQLiteDatabaseHandler.getInstance(RpSureteRecapRapportsActivity.this).getMissionById(missionId);
        }

        // The arguments are the mission id, the type 203 and a validity of 0.
        eventsSurete = SQLiteDatabaseHandler.getInstance(RpSureteRecapRapportsActivity.this).getEventsFromMissionByValidityByType (missionId,203,0 );



        // finish() inside goToRpSureteAccueil does not return from onCreate, so the ITP lookup and
        // adapter setup below still run after a redirect.
        if(eventsSurete.size() > 0)
            goToRpSureteAccueil();
        else
        {
            // Falls back to the same query with validity 1.
            eventsSurete = SQLiteDatabaseHandler.getInstance(RpSureteRecapRapportsActivity.this).getEventsFromMissionByValidityByType (missionId,203,1 );


            if(eventsSurete.size() > 0)
            {
                for(_Event e : eventsSurete)
                {
                    // Positions 0 to 5 are read directly, so each event must have at least six
                    // responses stored in this order; fewer makes get throw an
                    // IndexOutOfBoundsException.
                    responsesOfRapport = SQLiteDatabaseHandler.getInstance(RpSureteRecapRapportsActivity.this).getResponsesByEventId (e.getId() );

                    this.response1_salarie_controle = responsesOfRapport.get(0);
                    this.response2_port_casque  = responsesOfRapport.get(1);
                    this.response3_port_gant    = responsesOfRapport.get(2);
                    this.response4_attitude_risquee  = responsesOfRapport.get(3);
                    this.response5_photo    = responsesOfRapport.get(4);
                    this.response6_comment   = responsesOfRapport.get(5);

                }
            }else
                goToRpSureteAccueil();
        }


        // Only the first ITP returned is used; an empty list gives null and leads to the no-report
        // dialog.
        List<?> itps = SQLiteDatabaseHandler.getInstance(RpSureteRecapRapportsActivity.this).getItpsByType(12);
        _ITP itp = itps.isEmpty() ? null : (_ITP) itps.get(0);

        if (itp != null) {
            tv_rapport_name.setText(itp.getName());
            loadRapportAdapter();
        }
        else
            showMessageNoRapport();


    }

    public void loadRapportAdapter() {
        // The adapter keeps the eventsSurete list itself, which holds whichever query result was
        // assigned last: the validity 0 list when it was non-empty, otherwise the validity 1 list.
        RpSureteRecapRapportsAdapter adapter = new RpSureteRecapRapportsAdapter(this, eventsSurete);
        lvRecapRapports.setAdapter(adapter);
    }

    public void findViewsById() {
        lvRecapRapports = (ListView) findViewById(R.id.lvRecapRapports);
        CustomImageView img_valid_photo = (CustomImageView) findViewById(R.id.img_valid_photo);

        tv_rapport_name = (TextView) findViewById(R.id.tv_itpName);
        btnAddNewRapport = (Button) findViewById(R.id.btnAddNewRapport);
    }

    public void goToRapportListActivity() {
        Intent intent = new Intent(RpSureteRecapRapportsActivity.this, RapportsListActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivity(intent);
        finish();
    }

    public void showMessageNoRapport() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Pressing OK finishes the activity, so the user cannot stay on a screen without a report.
        builder.setTitle("Pas de rapport");
        builder.setMessage("Aucun rapport de type sureté salarié n'est disponible");
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, which finishes this activity, and then opens the
        // report list.
        goToRapportListActivity();
    }

    /**
     * Shows only the first picture linked to the response. It decodes a sampled bitmap from the
     * file path and rotates it according to the file's EXIF orientation. The view is made visible
     * only when both steps return a bitmap; otherwise its visibility is left unchanged.
     */
    public void showPhoto(CustomImageView imgPhoto, int responseId) {
        ArrayList<_Picture> _picturesList = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(responseId);

        for (int i = 0; i < _picturesList.size(); i++) {
        }

        if (_picturesList.size() > 0) {
            _Picture picture = _picturesList.get(0);

            Bitmap bitmap = Photo_Recup_Bitmap.decodeSampledBitmapFromUri(picture.getPath());
            if (bitmap != null) {
                Bitmap newBitmap = Photo_Recup_Bitmap.rotateBitmap(bitmap, Photo_Recup_Bitmap.getExifOrientation(picture.getPath()));

                if (newBitmap != null) {
                    imgPhoto.setVisibility(View.VISIBLE);
                    imgPhoto.setImageBitmap(newBitmap);
                }
            }
        }
    }

    public void goToRpSureteAccueil() {
        Intent intent = new Intent(RpSureteRecapRapportsActivity.this, RpSureteAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        // Only the chrono service is passed, with no response or position extras. Request code 0
        // is used, and this activity finishes right after.
        startActivityForResult(intent, 0);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

}
