/*
 * Shows one finished vehicle-reception report as read-only views. onCreate reads the event id from
 * the intent, then runs getSelectedEvent, getResponsesOfEvent and showDatas in that order, each
 * reading through the shared SQLiteDatabaseHandler instance. Responses are matched to widgets by
 * their position in the list returned for the event: first plate, second photo, third sex, fourth
 * color, fifth comment. The stored order of responses therefore decides what each view shows. The
 * decoded photo is kept in bmp so goToRpVehiculeAccueil can recycle it before opening a new
 * reception screen under the same parent event.
 */
package fr.seltetix.supervisionagent.rapports.rp_accueil_vehicule;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.SupervisionData;
import fr.seltetix.supervisionagent.util.Utils;

import java.util.ArrayList;

/** Classe RpVehiculeDetailActivity pour afficher le detail d'un rapport d'accueil de vehicule */
public class RpVehiculeDetailActivity extends MyActivity {
    /** Les objets de IHM */
    private TextView tv_title;
    private TextView tv_date;
    private TextView tv_response1_immat;
    private CustomImageView img_response2_photo;
    private TextView tv_response3_sex;
    private ImageView img_response3_sex;
    private TextView tv_response4_color;
    private ImageView img_response4_color;
    private TextView tv_response5_comment;

    /** Les donnees d'entree du rapports */
    private int eventId;
    /**
     * Loaded by getSelectedEvent; stays null when eventId is 0 or the lookup returns null. It
     * supplies the date shown and the parent id sent by goToRpVehiculeAccueil.
     */
    private _Event selectedEvent;

    /** Les donnees de sortie de la classe */
    public _Response response1_immat;
    public _Response response2_photo;
    public _Response response3_sex;
    public _Response response4_color;
    public _Response response5_comment;

    /** Les objets utiles */
    private Bitmap bmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_vehicule_detail);
        // Affichage de la toolbar de l'activité
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);
        // Affichage du bouton "Retour"
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tvToolbarLabelRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        /** Affectation des objets et variables */
        findViewsById();
        // On recupere les informations de l'intent
        try {
            Intent intent = getIntent();
            // If the extras are missing, the exception is swallowed and eventId stays 0, so the
            // database block below is skipped and only the toolbar and the layout defaults show.
            eventId = intent.getExtras().getInt("event");
            // Hands the incoming intent to FragmentFooterChronoPTI.getChronoService, the
            // counterpart of the setChronoService call made on each intent these screens start.
            FragmentFooterChronoPTI.getChronoService(intent);
        } catch (Exception e) {
        }

        // On recupere les donnees depuis la bdd uniquement si l'evenement est valide
        if (eventId > 0) {
            // The order is required: showDatas reads selectedEvent and the response fields that
            // the two previous calls fill.
            getSelectedEvent();
            getResponsesOfEvent();
            showDatas();
        }



    }

    /**
     * Must run before getResponsesOfEvent, which already writes the photo bitmap into
     * img_response2_photo.
     */
    public void findViewsById() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_response1_immat = (TextView) findViewById(R.id.tv_response1_immat);
        tv_response3_sex = (TextView) findViewById(R.id.tv_response3_sex);
        tv_response4_color = (TextView) findViewById(R.id.tv_response4_color);
        tv_response5_comment = (TextView) findViewById(R.id.tv_response5_comment);
        img_response2_photo = (CustomImageView) findViewById(R.id.img_response2_photo);
        img_response3_sex = (ImageView) findViewById(R.id.img_response3_sex);
        img_response4_color = (ImageView) findViewById(R.id.img_response4_color);
    }

    /**
     * Takes the first picture linked to response2_photo and decodes it with Utils.getBitmap(…,
     * 200, 200). The view is made visible only when a bitmap comes back; otherwise it keeps its
     * layout visibility. response2_photo must not be null.
     */
    public void showPhoto(CustomImageView imgPhoto) {
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
        ArrayList<_Picture> pictures = db.getPicturesByResponse(response2_photo.getId());
        for (int i = 0; i < pictures.size(); i++) {
        }
        if (pictures.size() > 0) {
            bmp = Utils.getBitmap(pictures.get(0), 200, 200);
            if (bmp != null) {
                imgPhoto.setVisibility(View.VISIBLE);
                imgPhoto.setImageBitmap(bmp);
            }
        }
    }

    public void getSelectedEvent() {
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
        selectedEvent = db.getEventById(eventId);
    }

    /**
     * Assigns responses by index, and index rises by one after each slot whether or not it was
     * filled. For example, a list of three responses fills plate, photo and sex and leaves color
     * and comment null; an empty list leaves all five null.
     */
    public void getResponsesOfEvent() {
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
        ArrayList<_Response> responses = db.getResponsesByEventId(eventId);
        int index = 0;
        if (responses.size() > index) {
            response1_immat = responses.get(index);
        }
        index++;
        if (responses.size() > index) {
            response2_photo = responses.get(index);
            SQLiteDatabaseHandler db2 = SQLiteDatabaseHandler.getInstance(this);
            ArrayList<_Picture> pictures = db2.getPicturesByResponse(response2_photo.getId());
            for (int i = 0; i < pictures.size(); i++) {
            }
            if (pictures.size() > 0) {
                // Only the first picture is displayed. The result replaces any bitmap already held
                // in bmp, and showDatas later loads the same picture again through getPhoto, which
                // reassigns bmp.
                bmp = Utils.getBitmap(pictures.get(0), 200, 200);
                if (bmp != null) {
                    img_response2_photo.setVisibility(View.VISIBLE);
                    img_response2_photo.setImageBitmap(bmp);
                }
            }
        }
        index++;
        if (responses.size() > index) {
            response3_sex = responses.get(index);
        }
        index++;
        if (responses.size() > index) {
            response4_color = responses.get(index);
        }
        index++;
        if (responses.size() > index) {
            response5_comment = responses.get(index);
        }
    }

    /**
     * Copies the loaded fields into the views. A null response, or one whose value is empty,
     * leaves its view at the layout default. The title is a fixed string, and the date comes from
     * the event's end time.
     */
    public void showDatas() {
        tv_title.setText("Accueil de véhicule");
        if (selectedEvent != null)
            tv_date.setText("Le " + SupervisionData.dtDateAndHour.format(selectedEvent.getEnd()));
        // Reponse 1
        if (response1_immat != null) {
            // getValue() is compared with equals, so the value is expected to be non-null for any
            // response found.
            if (!response1_immat.getValue().equals(""))
                tv_response1_immat.setText(response1_immat.getValue());
        }
        // Reponse 2
        if (response2_photo != null) {
           getPhoto(response2_photo.getId(), img_response2_photo);
        }
        // Reponse 3
        if (response3_sex != null) {
            if (!response3_sex.getValue().equals("")) {
                tv_response3_sex.setText(response3_sex.getValue());
                SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
                // The sex icon is picked by comparing the value with the first suggestion of the
                // response's test. Equality gives the first drawable, and any other non-empty
                // value gives the second. The suggestion list must hold at least one entry.
                ArrayList<_Suggestion> suggestions = db.getSuggestionsByTest(response3_sex.getTestId());
                if (response3_sex.getValue().equals(suggestions.get(0).getName())) { // Homme
                    img_response3_sex.setImageResource(R.drawable.ic_homme_blue_24);
                } else { // Femme
                    img_response3_sex.setImageResource(R.drawable.ic_femme_blue_24);
                }
            }
        }
        // Reponse 4
        if (response4_color != null) {
            if (!response4_color.getValue().equals("")) {
                tv_response4_color.setText("Véhicule " + response4_color.getValue());
                SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
                // The color icon follows the value's position in the test's suggestion list,
                // indexes 0 to 10 each with its own drawable. For example, a value equal to
                // suggestions.get(2).getName() selects the gris drawable and stops there. A value
                // matching none keeps the layout icon, and each get(i) reached needs the list to
                // hold at least i+1 entries.
                ArrayList<_Suggestion> suggestions = db.getSuggestionsByTest(response4_color.getTestId());
                if (response4_color.getValue().equals(suggestions.get(0).getName())) { // Noir
                    img_response4_color.setImageResource(R.drawable.ic_rp_vehic_48_noir);
                } else if (response4_color.getValue().equals(suggestions.get(1).getName())) { // Blanc
                    img_response4_color.setImageResource(R.drawable.ic_rp_vehic_48_blanc);
                } else if (response4_color.getValue().equals(suggestions.get(2).getName())) { // Gris
                    img_response4_color.setImageResource(R.drawable.ic_rp_vehic_48_gris);
                } else if (response4_color.getValue().equals(suggestions.get(3).getName())) { // Marron
                    img_response4_color.setImageResource(R.drawable.ic_rp_vehic_48_marron);
                } else if (response4_color.getValue().equals(suggestions.get(4).getName())) { // Beige
                    img_response4_color.setImageResource(R.drawable.ic_rp_vehic_48_beige);
                } else if (response4_color.getValue().equals(suggestions.get(5).getName())) { // Bleu
                    img_response4_color.setImageResource(R.drawable.ic_rp_vehic_48_bleu);
                } else if (response4_color.getValue().equals(suggestions.get(6).getName())) { // Vert
                    img_response4_color.setImageResource(R.drawable.ic_rp_vehic_48_vert);
                } else if (response4_color.getValue().equals(suggestions.get(7).getName())) { // Jaune
                    img_response4_color.setImageResource(R.drawable.ic_rp_vehic_48_jaune);
                } else if (response4_color.getValue().equals(suggestions.get(8).getName())) { // Rouge
                    img_response4_color.setImageResource(R.drawable.ic_rp_vehic_48_rouge);
                } else if (response4_color.getValue().equals(suggestions.get(9).getName())) { // Violet
                    img_response4_color.setImageResource(R.drawable.ic_rp_vehic_48_violet);
                } else if (response4_color.getValue().equals(suggestions.get(10).getName())) { // Rose
                    img_response4_color.setImageResource(R.drawable.ic_rp_vehic_48_rose);
                }
            }
        }
        // Reponse 5
        if (response5_comment != null) {
            if (!response5_comment.getValue().equals("")) {
                tv_response5_comment.setText(response5_comment.getValue());
            }
        }
    }
    /**
     * Works like showPhoto but takes the response id from the caller, so any response's first
     * picture can be shown in the given view.
     */
    public void getPhoto(int responseId, CustomImageView imgPhoto) {
        SQLiteDatabaseHandler db2 = SQLiteDatabaseHandler.getInstance(this);
        ArrayList<_Picture> pictures = db2.getPicturesByResponse(responseId);
        if (pictures.size() > 0) {
            bmp = Utils.getBitmap(pictures.get(0), 200, 200);
            if (bmp != null) {
                imgPhoto.setVisibility(View.VISIBLE);
                imgPhoto.setImageBitmap(bmp);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back; other items go to Navigation.navigate. Either way the superclass result
        // is returned.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            Navigation.navigate(item, this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Only finishes the activity, replacing the default back handling.
        finish();
    }

    /**
     * Invoked from the layout with the clicked view. The bitmap is recycled first because the
     * activity is finished at the end of this method.
     */
    public void goToRpVehiculeAccueil(View v) {
        if (bmp != null) {
            img_response2_photo.setImageDrawable(null);
            bmp.recycle();
        }
        Intent intent = new Intent(this, RpVehiculeAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        // Sends the parent id when it is positive, else the event's own id, so new reports group
        // under the top-level event. For example, event 12 with parent 5 sends 5, and event 5 with
        // parent 0 also sends 5.
        if (selectedEvent != null && selectedEvent.getParentId() > 0) {
            intent.putExtra("PARENT_ID", selectedEvent.getParentId());
        } else if (selectedEvent != null) {
            intent.putExtra("PARENT_ID", selectedEvent.getId());
        }
        // Finishing right after starting leaves the reception screen in place of this one.
        startActivityForResult(intent, 0);
        finish();
    }

}
