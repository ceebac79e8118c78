/*
 * Read-only detail view of a finished maintenance event. onCreate takes an event id from the
 * intent and, only if it is positive, runs three steps in order: load the event, load its
 * responses, then fill the views. The responses are used by position: the first is the object
 * text, the second the photo and the third the comment, and a missing one leaves its view at the
 * layout default. The first stored picture of the photo response is decoded at 200 by 200 into bmp
 * and shown. Back only finishes, whereas goToRpSignlementRecapRapports opens
 * RpMaintenanceAccueilActivity with the root event id.
 */
package fr.seltetix.supervisionagent.rapports.rp_maintenance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Address;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.SupervisionData;
import fr.seltetix.supervisionagent.util.Utils;

import java.util.ArrayList;

public class RpMaintenanceDetailActivity extends MyActivity {
    private String tagMonitor = "RpMaintenanceDetailAct";
    private int eventId;
    private _Event selectedEvent;
    private TextView tv_title, tv_date, tv_response1_object, tv_checkpoint, tv_response3_comment;
    private LinearLayout lyt_checkpoint;
    private CustomImageView img_response2_photo;
    /**
     * Last decoded photo, written by showPhoto, getResponsesOfEvent and getPhoto; each call
     * overwrites it, and it is recycled before leaving through goToRpSignlementRecapRapports.
     */
    private Bitmap bmp;
    /**
     * Filled by position in getResponsesOfEvent. Each stays null when the event has too few
     * responses, and showDatas checks for that before using it.
     */
    public _Response response1_object, response2_photo, response3_comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_maintenance_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        (tvToolbarTitle).setText(getTitle());
        loadNotifToolbar(toolbar);
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tvToolbarLabelRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);

        // The toolbar back area goes through onBackPressed, which here only finishes.
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewsById();
        // If reading the extras fails, eventId stays 0 and nothing is loaded, leaving the layout
        // as inflated.
        try{
            Intent intent = getIntent();
            eventId = (intent.getExtras().getInt("event"));
            FragmentFooterChronoPTI.getChronoService(intent);
            FragmentFooterChronoPTI fMaintenance =
                    (FragmentFooterChronoPTI) getSupportFragmentManager()
                            .findFragmentById(R.id.footerFragment);
        }catch(Exception e){

        }
        // The order matters: showDatas reads selectedEvent and the three response fields that the
        // two earlier calls fill.
        if (eventId > 0) {
            getSelectedEvent();
            getResponsesOfEvent();
            showDatas();
        }
    }

    public void findViewsById() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_date = (TextView) findViewById(R.id.tv_date);
        // The object answer is shown in the view whose layout id is tv_response1_nationality.
        tv_response1_object = (TextView) findViewById(R.id.tv_response1_nationality);
        tv_response3_comment = (TextView) findViewById(R.id.tv_response3_comment);
        tv_checkpoint = (TextView) findViewById(R.id.tv_checkpoint);
        lyt_checkpoint = (LinearLayout) findViewById(R.id.lyt_checkpoint);
        img_response2_photo = (CustomImageView) findViewById(R.id.img_response2_photo);

    }

    //Affichage de la photo
    public void showPhoto(CustomImageView img) {
        // Same lookup as getPhoto, but always for response2_photo, so that field must be set
        // first.
        ArrayList<_Picture> picturesList;
        picturesList = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(response2_photo.getId());
        for (int i=0;i<picturesList.size();i++) {

        }
        if (picturesList.size() > 0) {
            // Decodes at 200 by 200; a null bitmap leaves the view's visibility untouched.
            bmp = Utils.getBitmap(picturesList.get(0), 200, 200);
            if (bmp != null) {
                img.setVisibility(View.VISIBLE);
                img.setImageBitmap(bmp);
            }
        }

    }

    //Récuperation de l'evenement selectionné
    public void getSelectedEvent() {
        // The loaded event is kept in selectedEvent for showDatas and
        // goToRpSignlementRecapRapports.
        selectedEvent = SQLiteDatabaseHandler.getInstance(this).getEventById(eventId);
    }

    //Récuperation des réponses de l'evenement selectionné
    public void getResponsesOfEvent() {
        ArrayList<_Response> responsesList;
        // The list order decides each role. With two responses, for example, response1_object and
        // response2_photo are set and response3_comment stays null.
        responsesList = SQLiteDatabaseHandler.getInstance(this).getResponsesByEventId(eventId);

        if (responsesList.size() > 0) {
            response1_object = responsesList.get(0);
        }
        if (responsesList.size() > 1) {
            response2_photo = responsesList.get(1);

            ArrayList<_Picture> picturesList;
            // Shows the photo as soon as the response is known; showDatas later repeats this
            // through getPhoto.
            picturesList = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(response2_photo.getId());
            for (int i=0;i<picturesList.size();i++) {

            }
            if (picturesList.size() > 0) {
                bmp = Utils.getBitmap(picturesList.get(0), 200, 200);
                if (bmp != null) {
                    img_response2_photo.setVisibility(View.VISIBLE);
                    img_response2_photo.setImageBitmap(bmp);
                }
            }
        }
        if (responsesList.size() > 2) {
            response3_comment = responsesList.get(2);
        }
    }

    //Affichage des données
    public void showDatas() {


        // The title is fixed text, not taken from the event.
        tv_title.setText("Maintenance");

        // The checkpoint row is filled from the database address only when the event carries an
        // address with a positive id; otherwise the whole row is removed with GONE.
        if (selectedEvent.getAddress() != null && selectedEvent.getAddress().getId() > 0){
            _Address address =  SQLiteDatabaseHandler.getInstance(this).getAddressById(selectedEvent.getAddress().getId());
            tv_checkpoint.setText(address.getName());
        }else {
            lyt_checkpoint.setVisibility(View.GONE);
        }
        if (selectedEvent != null) {
            // End time of the event, formatted with the shared dtDateAndHour formatter and
            // prefixed with "Le ".
            tv_date.setText("Le " + SupervisionData.dtDateAndHour.format(selectedEvent.getEnd()));
        }

        if (response1_object != null) {
            // An empty value leaves the view's layout text in place.
            if (!response1_object.getValue().equals("")) {
                tv_response1_object.setText(response1_object.getValue());
            }
        }

        if (response2_photo != null) {
            getPhoto(response2_photo.getId(), img_response2_photo);
        }

        if (response3_comment != null) {
            if (!response3_comment.getValue().equals("")) {
                tv_response3_comment.setText(response3_comment.getValue());
            }
        }
    }

    //Fonction generale de récuperation de photo dans la BD
    public void getPhoto(int idReponse, CustomImageView img) {
        ArrayList<_Picture> picturesList;
        // Looks pictures up by response id; an empty list leaves the image view as it is.
        picturesList = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(idReponse);
        if (picturesList.size() > 0) {
            bmp = Utils.getBitmap(picturesList.get(0), 200, 200);
            if (bmp != null) {
                img.setVisibility(View.VISIBLE);
                img.setImageBitmap(bmp);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes like back, and other items go to Navigation; in both cases the default
        // handling still runs.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            Navigation.navigate(item, this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling entirely and only finishes, returning to the screen
        // below.
        finish();
    }

    /**
     * Takes a View so it can serve as a click handler.
     */
    public void goToRpSignlementRecapRapports (View view) {

        // Frees the decoded photo before leaving, after removing it from the view.
        if (bmp != null) {
            img_response2_photo.setImageDrawable(null);
            bmp.recycle();
        }

        Intent myIntent = new Intent(this, RpMaintenanceAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(myIntent);

        // PARENT_ID always points to the root event. A child event sends its parent id, for
        // example 12 for a child of event 12, while an event with no parent (parent id 0 or less)
        // sends its own id.
        if (selectedEvent != null && selectedEvent.getParentId() > 0) {
            myIntent.putExtra("PARENT_ID", selectedEvent.getParentId());
        }else if (selectedEvent != null) {
            myIntent.putExtra("PARENT_ID", selectedEvent.getId());
        }

        // Uses request code 0, and the screen finishes right after launching.
        startActivityForResult(myIntent, 0);
        finish();
    }

}
