/*
 * Shows a read-only summary of one saved P22 report event. onCreate reads the event id from the
 * launching intent and binds the views. Only when the id is positive does it load the event, map
 * the event's responses by position into the response fields, and fill the views from them. The
 * decoded photo is kept in bmp and recycled when the user moves on to the P22 home screen, which
 * receives the parent event id (or this event's own id) as PARENT_ID. The back widget, the home
 * menu item and the back key all just finish the activity.
 */
package fr.seltetix.supervisionagent.rapports.rp_P22;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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

public class RpP22DetailActivity extends MyActivity {


    /**
     * Read from the "event" extra. It stays 0 when the extra is missing or reading it throws, and
     * then onCreate skips all loading.
     */
    private int eventId;
    /**
     * Loaded by getSelectedEvent; when it is null, showDatas leaves the date view untouched.
     */
    private _Event selectedEvent;
    /**
     * Filled by getResponsesOfEvent from each response's list position (0 to 7). A position beyond
     * the list size leaves its field null and its view untouched.
     */
    public _Response  response1_detectionType, response2_hour, response3_society, response4_truck, response5_nationality, response6_nbClandestins, response7_comment, response8_photo;
    /**
     * Last bitmap decoded for the photo view, kept so goToRpP22Accueil can recycle it before
     * leaving.
     */
    private Bitmap bmp;
    private TextView tv_title, tv_date;
    public TextView tv_response1_detectionType, tv_response2_hour, tv_response3_society, tv_response4_truck, tv_response5_nationality, tv_response6_nbClandestins, tv_response7_comment ;
    private CustomImageView img_response8_photo;

    /**
     * Icon beside the detection type text, chosen in showDatas by matching the value against the
     * test's suggestion names.
     */
    private ImageView img_response1_detectionType;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_p22_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.tvToolbarTitle)).setText(getTitle());

        // requête des notifications
        loadNotifToolbar(toolbar);

        // widget pour retourner à l'activité précédente
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tvRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        // The toolbar back widget goes through onBackPressed, which is overridden to only call
        // finish.
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must run before the loaders below, because getResponsesOfEvent already writes into
        // img_response8_photo.
        findViewsById();

        // Any exception here, such as getExtras returning null when the intent has no extras, is
        // swallowed and leaves eventId at 0.
        try {
            Intent prevIntent = getIntent();
            eventId = prevIntent.getExtras().getInt("event");
            FragmentFooterChronoPTI.getChronoService(prevIntent);
            FragmentManager fmFooter = getSupportFragmentManager();
            FragmentFooterChronoPTI fragFooter = (FragmentFooterChronoPTI) fmFooter.findFragmentById(R.id.footerFragment);
        } catch (Exception e) {
        }

        // Order matters: showDatas reads selectedEvent and the response fields that the two
        // previous calls fill.
        if (eventId > 0) {
            getSelectedEvent();
            getResponsesOfEvent();
            showDatas();

        }

    }



    public void findViewsById(){
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_response1_detectionType = (TextView) findViewById(R.id.tv_response1_detectionType);
        tv_response3_society = (TextView) findViewById(R.id.tv_response3_society);
        tv_response4_truck = (TextView) findViewById(R.id.tv_response4_truck);
        tv_response5_nationality = (TextView) findViewById(R.id.tv_response5_nationality);
        tv_response6_nbClandestins = (TextView) findViewById(R.id.tv_response6_nbClandestins);
        tv_response7_comment = (TextView) findViewById(R.id.tv_response7_comment);
        img_response8_photo = (CustomImageView) findViewById(R.id.img_response8_photo);

        img_response1_detectionType = (ImageView) findViewById(R.id.img_response1_detectionType);

    }



    /**
     * Decodes the first picture stored for response8_photo at 200 by 200 and shows it in the given
     * view, so response8_photo must be non-null. With no picture or a null decode, the view is
     * left as it was.
     */
    public void showPhoto(CustomImageView imgPhoto) {
        // pour une réponse de type photo, récupérer la liste des photos prises pendant la vacation
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
        ArrayList<_Picture> pictureList = db.getPicturesByResponse(response8_photo.getId());

        for (int j = 0; j < pictureList.size(); j++) {
        }
        if (pictureList.size() > 0) {
            bmp = Utils.getBitmap(pictureList.get(0), 200, 200);
            if (bmp != null) {
                imgPhoto.setVisibility(View.VISIBLE);
                imgPhoto.setImageBitmap(bmp);
            }
        }
    }

    /**
     * Must run before showDatas and goToRpP22Accueil, which both read selectedEvent.
     */
    public void getSelectedEvent() {
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
        selectedEvent = db.getEventById(eventId);
    }

    /**
     * Assigns responses purely by position, so the database must return them in question order: 0
     * detection type, 1 hour, 2 society, 3 truck, 4 nationality, 5 clandestins count, 6 comment, 7
     * photo. For example, a list of three entries fills only the first three fields.
     */
    public void getResponsesOfEvent(){
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
        ArrayList<_Response> responses = db.getResponsesByEventId(eventId);

        //response1 : detection type class
        if(responses.size() > 0){
            response1_detectionType = responses.get(0);
        }

        if(responses.size() > 1){
            response2_hour = responses.get(1);
        }

        if(responses.size() > 2){
            response3_society = responses.get(2);
        }

        if(responses.size() > 3){
            response4_truck = responses.get(3);
        }

        if(responses.size() > 4){
            response5_nationality = responses.get(4);
        }

        if(responses.size() > 5){
            response6_nbClandestins = responses.get(5);
        }

        if(responses.size() > 6){
            response7_comment = responses.get(6);
        }

        // When a photo response exists, its first picture is decoded and shown here already. With
        // fewer than eight responses, the photo view is not touched.
        if(responses.size() > 7){
            response8_photo = responses.get(7);
            // pour une réponse de type photo, récupérer la liste des photos prises pendant la vacation
            ArrayList<_Picture> pictureList = db.getPicturesByResponse(response8_photo.getId());

            for (int j = 0; j < pictureList.size(); j++) {
            }
            if (pictureList.size() > 0) {
                bmp = Utils.getBitmap(pictureList.get(0), 200, 200);
                if (bmp != null) {
                    img_response8_photo.setVisibility(View.VISIBLE);
                    img_response8_photo.setImageBitmap(bmp);
                }
            }
        }

        //response3 : society libre

        //response4 : int number of truck

        //response5 : nationality libre

        //response6 : number clandestin libre

        //response7 : comment libre

        //response8 : photo camion
    }

    /**
     * Fills the views from the fields loaded earlier. A response is shown only when it exists and
     * its value is non-empty, so empty answers keep the layout's text.
     */
    public void showDatas(){

        tv_title.setText("P22");

        //date
        if(selectedEvent != null) {
            // The date shown is the event's end time, in the shared date-and-hour format, prefixed
            // with "Le ".
            tv_date.setText("Le " + SupervisionData.dtDateAndHour.format(selectedEvent.getEnd()));
        }

        //response1 : detection type class
        if(response1_detectionType != null && !response1_detectionType.getValue().equals("")){
            tv_response1_detectionType.setText(response1_detectionType.getValue());


            SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
            // The icon is chosen by position in the suggestion list of the detection type's test:
            // index 0 gives pmmw, 1 co2, 2 visuel, 3 cyno. The names are compared in that order,
            // so the list needs as many entries as the checks reach. For example, a value equal to
            // the name at index 2 fails checks 0 and 1, then sets the visuel icon. A value
            // matching none of the four leaves the icon unchanged.
            ArrayList<_Suggestion> suggestionList = db.getSuggestionsByTest(response1_detectionType.getTestId());

            //detectionType : pmmw
            if(response1_detectionType.getValue().equals(suggestionList.get(0).getName())){
                img_response1_detectionType.setImageResource(R.drawable.ic_detect_pmmw_blue_36);
                //detectionType : co2
            }else if(response1_detectionType.getValue().equals(suggestionList.get(1).getName())){
                img_response1_detectionType.setImageResource(R.drawable.ic_detect_co2_blue_36);
                //detectionType : visuel
            }else if(response1_detectionType.getValue().equals(suggestionList.get(2).getName())){
                img_response1_detectionType.setImageResource(R.drawable.ic_detect_visuel_blue_36);
                //detectionType : cyno
            }else if(response1_detectionType.getValue().equals(suggestionList.get(3).getName())) {
                img_response1_detectionType.setImageResource(R.drawable.ic_detect_cyno_blue_36);
            }

        }

        //response1
        if(response1_detectionType != null && !response1_detectionType.getValue().equals("")){
            tv_response1_detectionType.setText(response1_detectionType.getValue());
        }

        //response3
        if(response3_society != null && !response3_society.getValue().equals("")){
            tv_response3_society.setText(response3_society.getValue());
        }

        //response4
        if(response4_truck != null && !response4_truck.getValue().equals("")){
            tv_response4_truck.setText(response4_truck.getValue());
        }

        //response5
        if(response5_nationality != null && !response5_nationality.getValue().equals("")){
            tv_response5_nationality.setText(response5_nationality.getValue());
        }

        //response6
        if(response6_nbClandestins != null && !response6_nbClandestins.getValue().equals("")){
            tv_response6_nbClandestins.setText(response6_nbClandestins.getValue());
        }

        //response7
        if(response7_comment != null && !response7_comment.getValue().equals("")){
            tv_response7_comment.setText(response7_comment.getValue());
        }

        //response8
        if(response8_photo != null) {
            getPhoto(response8_photo.getId(),img_response8_photo);
        }
    }

    /**
     * Shows the first picture stored for responseId, decoded at 200 by 200, and makes the view
     * visible only when decoding succeeds. The bitmap is stored in bmp so it can be recycled on
     * leaving.
     */
    public void getPhoto(int responseId, CustomImageView _imgView){
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
        ArrayList<_Picture> pictureList = db.getPicturesByResponse(responseId);

        if (pictureList.size() > 0) {
            bmp = Utils.getBitmap(pictureList.get(0), 200, 200);
            if (bmp != null) {
                _imgView.setVisibility(View.VISIBLE);
                _imgView.setImageBitmap(bmp);
            }
        }
    }

    /**
     * The home item finishes the activity, and every other item goes to Navigation.navigate. The
     * super call runs in both cases.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }else{
            Navigation.navigate(item, this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Leaves for the P22 home screen; the View argument is not read and selectedEvent must be
     * loaded. The bitmap is recycled first because this activity finishes right after. PARENT_ID
     * is the parent id when positive, else the event's own id: event 12 with parent 5 sends 5, and
     * event 12 with parent 0 sends 12.
     */
    public void goToRpP22Accueil(View view){
        if (bmp != null) {
            img_response8_photo.setImageDrawable(null);
            bmp.recycle();
        }
        Intent i = new Intent(this, RpP22AccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(i);
        if (selectedEvent != null && selectedEvent.getParentId() > 0)
            i.putExtra("PARENT_ID", selectedEvent.getParentId());
        else if (selectedEvent != null)
            i.putExtra("PARENT_ID", selectedEvent.getId());
        startActivityForResult(i, 0);
        this.finish();
    }



}
