/*
 * Displays a read-only detail of one recorded temperature reading, chosen by the "event" extra.
 * onCreate looks up the event and fetches its responses, then assigns them by position to seven
 * fields: type, identification, temperature, branchement, porte, photo and comment. showDatas then
 * writes each non-empty value into its view. A branchement or porte answer other than "oui" is
 * shown as red HTML text with a warning icon, and the type answer picks an icon by matching the
 * test's suggestion names. Back only finishes the screen, while goToRpTemperatureAccueil frees the
 * photo bitmap and opens the reading home screen with a parent id.
 */
package fr.seltetix.supervisionagent.rapports.rp_releve_temperature;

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

public class RpTemperatureDetailActivity extends MyActivity{

    /**
     * This stays 0 when the extra is missing, which skips all loading and leaves the layout's
     * default texts.
     */
    private int eventId;

    private _Event selectedEvent;

    private _Response response1_type;
    private _Response response2_identification;
    private _Response response3_temperature;
    private _Response response4_branchement;
    private _Response response5_porte;
    private _Response response6_photo;
    private _Response response7_comment;

    /**
     * Holds the last decoded photo so goToRpTemperatureAccueil can recycle it before leaving.
     */
    private Bitmap bmp;

    private ImageView img_response1_type, img_response4_branchement, img_response5_porte;

    private TextView tv_title, tv_date, tv_response1_type, tv_response2_identification,
    tv_response3_temperature, tv_response4_branchement, tv_response5_porte, tv_response7_comment;

    private CustomImageView img_response6_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_temperature_detail);


        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);
        LinearLayout lytRetour = toolbar.findViewById(R.id.lytRetour);
        TextView tvToolbarLabelRetour = toolbar.findViewById(R.id.tvToolbarLabelRetour);
        // The back area and the home arrow both end in onBackPressed, which only finishes this
        // activity.
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewsById();

        // Get Extras datas
        try {
            Intent intent = getIntent();
            eventId =  intent.getExtras().getInt("event");

            FragmentFooterChronoPTI.getChronoService(intent);
            FragmentFooterChronoPTI pti = (FragmentFooterChronoPTI) getSupportFragmentManager()
                    .findFragmentById(R.id.footerFragment);
        } catch (Exception e) {}


        // Show the event if one was given
        if (eventId > 0) {
            getSelectedEvent();
            getResponsesOfEvent();
            showDatas();
        }


    }

    // Find views by ID
    public void findViewsById() {
        tv_title = findViewById(R.id.tv_title);
        tv_date = findViewById(R.id.tv_date);

        tv_response1_type = findViewById(R.id.tv_response1_type);
        tv_response2_identification = findViewById(R.id.tv_response2_identification);
        tv_response3_temperature = findViewById(R.id.tv_response3_temperature);
        tv_response4_branchement = findViewById(R.id.tv_response4_branchement);
        tv_response5_porte = findViewById(R.id.tv_response5_porte);
        tv_response7_comment = findViewById(R.id.tv_response7_comment);
        img_response6_photo = findViewById(R.id.img_response6_photo);

        img_response1_type = findViewById(R.id.img_response1_type);
        img_response4_branchement = findViewById(R.id.img_response4_branchement);
        img_response5_porte = findViewById(R.id.img_response5_porte);
    }

    /**
     * Shows the first picture attached to the photo response, decoded by Utils.getBitmap with 200
     * by 200 arguments. With no picture, or a null bitmap, the view keeps its layout visibility.
     * It reads response6_photo, so getResponsesOfEvent must have run first.
     */
    public void showPhoto(CustomImageView imageView) {
        // get pictures of photo response
        ArrayList<_Picture> pictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(response6_photo.getId());

        for (int i = 0; i < pictures.size(); i++) {

        }

        // Display the picture if there is one
        if (pictures.size() > 0) {
            bmp = Utils.getBitmap(pictures.get(0), 200, 200);

            if (bmp != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bmp);
            }
        }
    }

    // Get selected event
    public void getSelectedEvent() {
        selectedEvent = SQLiteDatabaseHandler.getInstance(this).getEventById(eventId);
    }

    // Get responses of event
    public void getResponsesOfEvent() {
        // Responses are assigned by their position in the returned list, so the handler's ordering
        // decides which answer lands in which field. For example, with only three responses,
        // fields four to seven stay null and their rows stay blank.
        ArrayList<_Response> rp_responses = SQLiteDatabaseHandler.getInstance(this).getResponsesByEventId(eventId);

        if (rp_responses.size() > 0) {
            response1_type = rp_responses.get(0);
        }
        if (rp_responses.size() > 1) {
            response2_identification = rp_responses.get(1);
        }
        if (rp_responses.size() > 2) {
            response3_temperature = rp_responses.get(2);
        }
        if (rp_responses.size() > 3) {
            response4_branchement = rp_responses.get(3);
        }
        if (rp_responses.size() > 4) {
            response5_porte = rp_responses.get(4);
        }
        if (rp_responses.size() > 5) {
            response6_photo = rp_responses.get(5);
        }
        if (rp_responses.size() > 6) {
            response7_comment = rp_responses.get(6);
        }
    }

    // Show Datas
    public void showDatas() {
        tv_title.setText("Relevé de température");

        // Date
        if (selectedEvent != null) {
            // The event's end time is formatted with SupervisionData.dtDateAndHour and prefixed
            // with "Le ".
            tv_date.setText("Le " + SupervisionData.dtDateAndHour.format(selectedEvent.getEnd()));
        }

        // Type
        if (response1_type != null) {
            if (!response1_type.getValue().equals("")) {
                tv_response1_type.setText(response1_type.getValue());

                // Show the right image for type
                ArrayList<_Suggestion> type_suggestions = SQLiteDatabaseHandler.getInstance(this).getSuggestionsByTest(response1_type.getTestId());
                if (response1_type.getValue().equals(type_suggestions.get(0).getName())) {
                    img_response1_type.setImageResource(R.drawable.ic_rp_temp_camion_graydark_48);
                } else if (response1_type.getValue().equals(type_suggestions.get(1).getName())) {
                    img_response1_type.setImageResource(R.drawable.ic_rp_temp_container_graydark_48);
                } else if (response1_type.getValue().equals(type_suggestions.get(2).getName())) {
                    img_response1_type.setImageResource(R.drawable.ic_rp_temp_frigo_graydark_48);
                }

            }
        }

        // Identification
        if (response2_identification != null) {
            if (!response2_identification.getValue().equals("")) {
                tv_response2_identification.setText(response2_identification.getValue());
            }
        }

        // Temperature
        if (response3_temperature != null) {
            if (!response3_temperature.getValue().equals("")) {
                tv_response3_temperature.setText(response3_temperature.getValue() + " °C");
            }
        }

        // Branchement
        String branchement = "";
        // branchement stays empty when the response is missing or blank, so the view is set to
        // empty text. "oui" gives the plain label, while any other non-empty value, for example
        // "non", gives red markup and reveals the warning icon.
        if (response4_branchement != null) {
            if (!response4_branchement.getValue().equals("")) {

                if (response4_branchement != null && response4_branchement.getValue().equals("oui")) {
                    branchement = "Branché au secteur";
                } else {
                    branchement = "<font color='#ff0000'>Non branché au secteur</font>";
                    img_response4_branchement.setVisibility(View.VISIBLE);
                }

            }
        }
        // Passed through Utils.fromHtml so that the font colour markup in the negative case is
        // rendered rather than shown as raw text.
        tv_response4_branchement.setText(Utils.fromHtml(branchement));


        // Porte
        String porte = "";
        // Same rule as branchement: only "oui" gives the closed label, and any other non-empty
        // value shows the red open text and its icon.
        if (response5_porte != null) {
            if (!response5_porte.getValue().equals("")) {
                if (response5_porte != null && response5_porte.getValue().equals("oui")) {
                    porte = "Portes Fermées";
                } else {
                    porte = "<font color='#ff0000'>Portes Ouvertes</font>";
                    img_response5_porte.setVisibility(View.VISIBLE);
                }

            }
        }
        tv_response5_porte.setText(Utils.fromHtml(porte));

        // Photo
        if (response6_photo != null) {
            // Only the response id is passed, so getPhoto does not depend on response6_photo.
            getPhoto( response6_photo.getId(), img_response6_photo);
        }

        // Comment
        if (response7_comment != null) {
            if (!response7_comment.getValue().equals("")) {
                tv_response7_comment.setText(response7_comment.getValue());

            }
        }
    }

    /**
     * Shows the first picture of the given response, decoded by Utils.getBitmap with 200 by 200
     * arguments. The bitmap is kept in bmp so it can be recycled on leaving, and the view stays
     * hidden unless decoding returns a bitmap.
     */
    public void getPhoto(int responseId, CustomImageView imageView) {
        // get pictures of photo response
        ArrayList<_Picture> pictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(responseId);

        // Display the picture if there is one
        if (pictures.size() > 0) {
            bmp = Utils.getBitmap(pictures.get(0), 200, 200);

            if (bmp != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bmp);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle toolbar side menu clicks here.
        int id = item.getItemId();
        // Unlike the contenant screen, the home case does not return early, so
        // super.onOptionsItemSelected runs for every item.
        if (id == android.R.id.home) {
            onBackPressed();
        } else {
            Navigation.navigate(item,this);
        }
        return super.onOptionsItemSelected(item);
    }

    // Override when tap on the back arrow
    @Override
    public void onBackPressed() {
        // This finishes without calling super, so back simply closes the screen.
        finish();
    }

    // Go to RpTemperature Accueil Activity
    public void goToRpTemperatureAccueil(View view) {
        // Recycle bitmap
        if (bmp != null) {
            // Recycling here releases the decoded photo before this screen is finished.
            img_response6_photo.setImageDrawable(null);
            bmp.recycle();
        }

        // Go to RpTemperature Accueil Activity
        Intent intent = new Intent(this, RpTemperatureAccueilActivity.class);
        // Chrono service
        FragmentFooterChronoPTI.setChronoService(intent);
        // A reading with a parent event passes the parent's id, and a top-level event passes its
        // own. For example, parentId 12 gives PARENT_ID 12, while parentId 0 with id 7 gives 7.
        if (selectedEvent != null && selectedEvent.getParentId() > 0) {
            intent.putExtra("PARENT_ID", selectedEvent.getParentId());
        }
        else if (selectedEvent != null) {
            intent.putExtra("PARENT_ID", selectedEvent.getId());
        }
        // Calling finish() right after means this screen does not stay beneath the home screen.
        startActivityForResult(intent, 0);
        finish();
    }

}
