/*
 * Entry screen for the current mission's vehicle-reception reports. onCreate reads the mission id
 * from the default shared preferences and queries events of type 202. If any event has validity 0,
 * or none has validity 1, it opens RpVehiculeAccueilActivity and finishes. Otherwise it lists the
 * validity-1 events through RpVehiculeRecapRapportsAdapter, titled with the name of the first ITP
 * of type 11. Every exit starts another activity and finishes this one, carrying the chrono
 * through setChronoService.
 */
package fr.seltetix.supervisionagent.rapports.rp_accueil_vehicule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.rapports.RapportsListActivity;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/** Classe RpVehiculeRecapRapportsActivity pour visualiser l'historique des rapports d'accueil de vehicule associes à la mission agent*/
public class RpVehiculeRecapRapportsActivity extends MyActivity {
    /** Les objets de l'IHM */
    private ListView lvRecapRapports;
    private TextView tv_rapport_name;

    /** Données d'entrée utiles à l'activité */
    private ArrayList<Integer> testsPlanIdList;
    private ArrayList<_Test> tests;

    // liste des rapports d'accueil de vehicule de la mission agent
    private ArrayList<_Event> eventsAccueilVehicule;

    // Bouton d'ajout d'un nouveau rapport d'accueil de vehicule
    private Button btnAddNewRapport;

    /** Données de sortie de la classe */
    private Context context = this;

    private _Event eventReport;
    /**
     * Overwritten for each event in the onCreate loop, so afterwards these fields hold the last
     * listed report's responses.
     */
    public ArrayList<_Response> responsesOfRapport;
    private File capturePicture;
    private _Picture picture;
    // Les responses du rapport d'accueil de vehicule
    public _Response response1_immat;
    public _Response response2_photo;
    public _Response response3_sex;
    public _Response response4_color;
    public _Response response5_comment;

    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;

    // Format de l'heure
    public DateFormat dtHour = new SimpleDateFormat("HH':'mm");

    // Define a constant for type image
    public static final int MEDIA_TYPE_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_vehicule_recap_rapports);
        // Affichage de la toolbar de l'activité
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);
        // Affichage du bouton "Retour"
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tvToolbarLabelRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        tvToolbarLabelRetour.setText("Retour");

        /** Affectation des objets de IHM et des variables */
        findViewsById();
        // On recupere les informations de l'intent
        try {
            Intent intent = getIntent();
            intent.getExtras().getInt("event");
            // Failures here are swallowed, so a missing extra does not stop the screen from
            // loading.
            FragmentFooterChronoPTI.getChronoService(intent);
        } catch (Exception e) {
        }

        /** Récupération de l'agent et de sa mission */
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.getString("phoneDevice", "");
        // Defaults to 0 when the preference is absent. The mission lookup is then skipped, but the
        // event queries still run with 0.
        int missionId = prefs.getInt("missionReportsId", 0);
        SQLiteDatabaseHandler.getInstance(this).getAgent();
        if (missionId > 0)
            SQLiteDatabaseHandler.getInstance(this).getMissionById(missionId);

        /** FIN Récupération de l'agent et de sa mission */

        /**
         * S'il existe un rapport d'accueil de véhicule non traité, ou aucun rapport traité, on lance l'accueil de véhicule,
         * sinon on affiche la liste des rapports d'accueil de véhicule traités de la mission agent
         */

        eventsAccueilVehicule = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(missionId, 202, 0); // Validite 0, non traité
        // goToRpVehiculeAccueil finishes the activity, so onCreate returns right after it.
        if (eventsAccueilVehicule.size() > 0) { // Un rapport d'accueil de véhicule encours (validite 0), on lance l'interface IHM de l'accueil de véhicule
            goToRpVehiculeAccueil();
            return;
        } else {
            eventsAccueilVehicule = SQLiteDatabaseHandler.getInstance(this).getEventsFromMissionByValidityByType(missionId, 202, 1);// Validite 1, traite
            if (eventsAccueilVehicule.size() > 0) { // On une liste d'enregistrements de rapport d'accueil de véhicule terminé
                // On remplit les reponses pour chaque rapport
                for (_Event eventReport: eventsAccueilVehicule) {
                    // Each report must have at least five responses, since get(4) throws on a
                    // shorter list. Position decides the role of each response, as on the detail
                    // screen.
                    responsesOfRapport = SQLiteDatabaseHandler.getInstance(this).getResponsesByEventId(eventReport.getId()); // 5 reponses par rapports
                    response1_immat = responsesOfRapport.get(0);
                    response2_photo = responsesOfRapport.get(1);
                    response3_sex = responsesOfRapport.get(2);
                    response4_color = responsesOfRapport.get(3);
                    response5_comment = responsesOfRapport.get(4);
                }
            } else { //On a aucun rapport d'accueil de véhicule, on lance IHM Accueil de véhicule
                goToRpVehiculeAccueil();
                return;
            }
        }

        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRapportListActivity();
            }
        });

        // The else branch runs when there is no ITP of type 11 or when the first one is
        // null.
        _ITP itp = SQLiteDatabaseHandler.getInstance(this).getItpsByType(11).isEmpty() ? null : SQLiteDatabaseHandler.getInstance(this).getItpsByType(11).get(0); // On recupere l'itp du rapport
        if (itp != null) {
            tv_rapport_name.setText(itp.getName());
            loadRapportAdapter();


        } else {
            // The dialog's OK button finishes the activity.
            showMessageNoRapport();
        }
        btnAddNewRapport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRpVehiculeAccueil();
            }
        });
    }



    /**
     * Binds whatever eventsAccueilVehicule holds at this point: the validity-1 list when reports
     * exist, otherwise the last query result, which may be empty.
     */
    public void loadRapportAdapter() {
        // On charge et affiche les rapports dans la liste
        RpVehiculeRecapRapportsAdapter rpRecapListAdapter = new RpVehiculeRecapRapportsAdapter(this, eventsAccueilVehicule);
        lvRecapRapports.setAdapter(rpRecapListAdapter);
    }

    public void findViewsById() {
        lvRecapRapports = (ListView) findViewById(R.id.lvRecapRapports);
        CustomImageView img_valid_photo = (CustomImageView) findViewById(R.id.img_valid_photo);
        tv_rapport_name = (TextView) findViewById(R.id.tv_itpName);
        btnAddNewRapport = (Button) findViewById(R.id.btnAddNewRapport);
    }

    /**
     * Finishes after starting, so back from the report list does not return here.
     */
    public void goToRapportListActivity() {
        Intent intent = new Intent(this, RapportsListActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivity(intent);
        finish();
    }
    public void showMessageNoRapport() {
        // Show alert
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Pas de rapport");
        builder1.setMessage("Aucun rapport de type accueil de véhicule n'est disponible");
        builder1.setNeutralButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        AlertDialog alertShow = builder1.create();
        alertShow.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns true directly. Other items go to Navigation.navigate and then to the
        // superclass.
        if(item.getItemId() == android.R.id.home) {
            goToRapportListActivity();
            return true;
        } else
            Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always opens the report list instead of the default handling.
        goToRapportListActivity();
    }

    /**
     * Only the chrono is put on the intent, so the reception screen receives no response or parent
     * id from here.
     */
    public void goToRpVehiculeAccueil() {
        Intent intent = new Intent(this, RpVehiculeAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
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
