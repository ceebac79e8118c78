/*
 * Entry screen for B11 reports of the mission whose id is stored in the "missionReportsId"
 * preference. It first queries that mission's events of type 212 with last argument 0, and any
 * result sends the agent straight to RpB11AccueilActivity. Otherwise it repeats the query with 1
 * and lists those events through RpB11RecapRapportAdapter, or goes to the home screen when that
 * query is empty too. The list title is the name of the first itp of type 17. The back arrow, the
 * back key and the home item all lead to RapportsListActivity.
 */
package fr.seltetix.supervisionagent.rapports.rp_b11;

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
import java.util.List;

public class RpB11RecapRapportActivity extends MyActivity {

    private TextView tv_rapport_name;
    private ListView lvRecapRapports;
    private Button btnAddNewRapport;

    public DateFormat dtHour = new SimpleDateFormat("HH':'mm");
    /**
     * These three are overwritten for every listed event, so after onCreate they hold the
     * responses of the last event only, with index 0 in response1_Object and index 1 in
     * response2_Comment.
     */
    public ArrayList<_Response> responsesOfRapport;
    public _Response response1_Object;
    public _Response response2_Comment;

    /**
     * The events handed to the adapter. It holds the second query's result whenever the first
     * query returned nothing.
     */
    private ArrayList<_Event> eventsB11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_b11_recap_rapport);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);

        findViewsById();

        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRapportListActivity();
            }
        });

        btnAddNewRapport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRpB11Accueil();
            }
        });

        // Failures while handing the intent to the footer are swallowed.
        try {
            FragmentFooterChronoPTI.getChronoService(getIntent());
        } catch (Exception e) {
        }

        // 0 when the preference was never set, and the queries below still run with mission 0.
        int idMission = PreferenceManager.getDefaultSharedPreferences(this).getInt("missionReportsId", 0);
        if (idMission > 0) {
            SQLiteDatabaseHandler.getInstance(this).getMissionById(idMission);
        }
		eventsB11 = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(idMission, 212, 0);

        // goToRpB11Accueil finishes this activity, so onCreate returns right after it.
        if (eventsB11.size() > 0) {
            goToRpB11Accueil();
            return;
        }else{
			eventsB11 = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(idMission, 212, 1);
			if (eventsB11.size() > 0) {
            for(_Event e : eventsB11) {
                responsesOfRapport = SQLiteDatabaseHandler.getInstance(this).getResponsesByEventId(e.getId());
                response1_Object = responsesOfRapport.get(0);
                response2_Comment = responsesOfRapport.get(1);
            }
				}
			else {
                goToRpB11Accueil();
                return;
				}
			}
        // Takes the first itp of type 17. Its name titles the list, and a null entry shows the
        // no-report dialog instead.
        List<?> itpsB11 = SQLiteDatabaseHandler.getInstance(this).getItpsByType(17);
        _ITP rapportB11 = itpsB11.isEmpty() ? null : (_ITP) itpsB11.get(0);
        if (rapportB11 != null) {
            tv_rapport_name.setText(rapportB11.getName());
            loadRapportAdapter();
        } else {
            showMessageNoRapport();

        }


    }

    /**
     * Each row is built by RpB11RecapRapportAdapter from one event of eventsB11.
     */
    public void loadRapportAdapter() {
        RpB11RecapRapportAdapter adapter = new RpB11RecapRapportAdapter(this,eventsB11);
        lvRecapRapports.setAdapter(adapter);
    }

    public void findViewsById() {
        lvRecapRapports = (ListView) findViewById(R.id.lvRecapRapports);
        CustomImageView img_valid_photo = (CustomImageView) findViewById(R.id.img_valid_photo);
        this.tv_rapport_name = (TextView) findViewById(R.id.tv_itpName);
        this.btnAddNewRapport = (Button) findViewById(R.id.btnAddNewRapport);
    }

    /**
     * Passes the chrono state on and finishes, so the list screen replaces this one.
     */
    public void goToRapportListActivity() {
        Intent intent = new Intent(this, RapportsListActivity.class);

        FragmentFooterChronoPTI.setChronoService(intent);

        startActivity(intent);
        finish();

    }

    /**
     * Pressing OK finishes the activity.
     */
    public void showMessageNoRapport() {
        AlertDialog.Builder alertDN = new AlertDialog.Builder(this);
        alertDN.setTitle("Pas de rapport");
        alertDN.setMessage("Aucun rapport de type B11 n'est disponible");
        alertDN.setNeutralButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog alert = alertDN.create();
        alert.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goToRapportListActivity();
            return true;
        } else {
            Navigation.navigate(item, this);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The superclass already finishes this activity by default, and the report list is then
     * started in its place.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goToRapportListActivity();
    }

    /**
     * Shows a thumbnail of the response's first picture. The file is decoded with inSampleSize 8,
     * so a 4000 by 3000 photo decodes at 500 by 375. It is then scaled to a fixed 50 by 50 and
     * rotated by the EXIF orientation read from the same path.
     */
    public void showPhoto(CustomImageView _img, int _idResponse) {
        ArrayList<_Picture> listPicturesOfResponse = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(_idResponse);
        for (int i = 0; i < listPicturesOfResponse.size(); i++) {
        }
        if (listPicturesOfResponse.size() > 0) {
            _Picture currentPic = listPicturesOfResponse.get(0);
            Bitmap bitmap;
            bitmap = Photo_Recup_Bitmap.decodeSampledBitmapFromUri(currentPic.getPath());
            if (bitmap != null) {

                bitmap.recycle();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            bitmap = BitmapFactory.decodeFile(currentPic.getPath(), options);
            if (bitmap == null) {
                return;
            }
            // The fixed 50 by 50 size ignores the aspect ratio, so the 500 by 375 decode comes out
            // square.
            bitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
            int rotation = Photo_Recup_Bitmap.getExifOrientation(currentPic.getPath());

            // Rotation is applied after scaling, so it always works on the small 50 by 50 bitmap.
            bitmap = Photo_Recup_Bitmap.rotateBitmap(bitmap, rotation);
            _img.setVisibility(View.VISIBLE);
            _img.setImageBitmap(bitmap);


        }

    }

    /**
     * Starts the B11 home screen with only the chrono state, without event or response extras, and
     * finishes this one.
     */
    public void goToRpB11Accueil() {
        Intent i = new Intent(this, RpB11AccueilActivity.class);

        FragmentFooterChronoPTI.setChronoService(i);

        startActivityForResult(i, 0);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }
}
