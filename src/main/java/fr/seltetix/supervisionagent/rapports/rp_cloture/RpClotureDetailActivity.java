/*
 * Shows a read-only summary of one stored event: a fixed title, the event's end date and up to
 * three of its responses. onCreate reads the event id; getSelectedEvent and getResponsesOfEvent
 * then fill the fields, and showDatas copies them into the views. Responses are mapped by position
 * in the list returned by getResponsesByEventId: index 0 is text, index 1 carries a photo and
 * index 2 is a comment. A shorter list leaves the later fields null and their views untouched.
 * goToRpClotureAccueil frees the decoded bitmap and opens the home screen keyed by the parent
 * event id.
 */
package fr.seltetix.supervisionagent.rapports.rp_cloture;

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
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.SupervisionData;
import fr.seltetix.supervisionagent.util.Utils;

import java.util.ArrayList;

public class RpClotureDetailActivity extends MyActivity {

    //Interface
    private TextView tv_title, tv_date;
    private TextView tv_response1_object, tv_response3_comment;
    private CustomImageView img_response2_photo;

    //Others attributes
    private int eventId;
    /**
     * Filled by position in getResponsesOfEvent; each stays null when the event has fewer
     * responses than its index needs.
     */
    public _Response response1_object, response2_photo, response3_comment;
    /**
     * Holds the most recently decoded picture; every photo load overwrites it, and only
     * goToRpClotureAccueil recycles it.
     */
    private Bitmap bmp;
    /**
     * Loaded by getSelectedEvent; showDatas reads its end date and goToRpClotureAccueil reads its
     * ids.
     */
    private _Event selectedEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_cloture_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        //toolbar for Retour option
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tvToolbarLabelRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //findViewsById
        findViewsById();

        //Get intent, eventId, FragmentFooterChronoPTI
        try{
            Intent intent = getIntent();
            // A missing extra or any other exception is swallowed, leaving eventId at 0 so nothing
            // is loaded and the views keep their layout defaults.
            eventId = intent.getExtras().getInt("event");//We get eventId
            //We get ChronoService
            FragmentFooterChronoPTI.getChronoService(intent);
            FragmentFooterChronoPTI fragmentFooterChronoPTI = (FragmentFooterChronoPTI) getSupportFragmentManager()
                    .findFragmentById(R.id.footerFragment);
        }catch (Exception e){
            //error - exception
        }

        // The event and its responses must be loaded before showDatas, which only reads the fields
        // they set.
        if (eventId > 0){
            getSelectedEvent();
            getResponsesOfEvent();

            //We show responses
            showDatas();
        }

    }

    public void findViewsById()
    {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_date = (TextView) findViewById(R.id.tv_date);
        // The first response's text is shown in the view whose id is tv_response1_nationality.
        tv_response1_object = (TextView) findViewById(R.id.tv_response1_nationality);
        tv_response3_comment = (TextView) findViewById(R.id.tv_response3_comment);
        img_response2_photo = (CustomImageView) findViewById(R.id.img_response2_photo);

    }

    /**
     * Requires response2_photo to be set, since its id selects the pictures.
     */
    public void showPhoto(CustomImageView img_photo) {

        //Case CustomImageView
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(RpClotureDetailActivity.this);
        ArrayList<_Picture> pictureList;
        pictureList = db.getPicturesByResponse(response2_photo.getId());
        for (int i = 0; i < pictureList.size(); i++) {

        }

        // Only the first attached picture is decoded, at 200 by 200; with no pictures or a null
        // bitmap the view's visibility is left unchanged.
        if (pictureList.size() > 0) {
            bmp = Utils.getBitmap(pictureList.get(0), 200, 200);
            if (bmp != null) {
                img_photo.setVisibility(View.VISIBLE);
                img_photo.setImageBitmap(bmp);
            }
        }
    }

    public void getSelectedEvent()
    {
        selectedEvent = SQLiteDatabaseHandler.getInstance(this).getEventById(eventId);
    }

    public void getResponsesOfEvent()
    {
        ArrayList<_Response> responsesOfEvent;
        // Example: a list of two responses sets response1_object and response2_photo and leaves
        // response3_comment null.
        responsesOfEvent = SQLiteDatabaseHandler.getInstance(this).getResponsesByEventId(eventId);

        if (responsesOfEvent.size() > 0)
            response1_object = responsesOfEvent.get(0);

        // The picture for index 1 is loaded and shown here, with the same steps as getPhoto.
        if (responsesOfEvent.size() > 1) {
            //CustomImageView
            response2_photo = responsesOfEvent.get(1);
            SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(RpClotureDetailActivity.this);
            ArrayList<_Picture> pictureList;
            pictureList = db.getPicturesByResponse(response2_photo.getId());
            for (int i = 0; i < pictureList.size(); i++) {

            }

            if (pictureList.size() > 0) {
                bmp = Utils.getBitmap(pictureList.get(0), 200, 200);
                if (bmp != null) {
                    img_response2_photo.setVisibility(View.VISIBLE);
                    img_response2_photo.setImageBitmap(bmp);
                }
            }
        }

        if (responsesOfEvent.size() > 2)
            response3_comment = responsesOfEvent.get(2);

    }

    public void showDatas() {

        //tv_title
        tv_title.setText("Clôtures");

        //tv_date
        if (selectedEvent != null) {
            // Shows the event's end time formatted with SupervisionData.dtDateAndHour, after the
            // prefix "Le ".
            tv_date.setText("Le " + SupervisionData.dtDateAndHour.format(selectedEvent.getEnd()));
        }

        //tv_response1_object
        if (response1_object != null) {
            // An empty stored value leaves the view's layout text in place rather than blanking
            // it.
            if (!response1_object.getValue().equals(""))
                tv_response1_object.setText(response1_object.getValue());
        }

        //img_response2_photo
        if (response2_photo != null) {
            getPhoto(response2_photo.getId(), img_response2_photo);
        }

        //tv_response3_comment
        if (response3_comment != null) {
            if (!response3_comment.getValue().equals(""))
                tv_response3_comment.setText(response3_comment.getValue());
        }
    }

    /**
     * Same steps as showPhoto, but keyed by an explicit response id; the bmp field is replaced on
     * each successful decode.
     */
    public void getPhoto(int idResponse, CustomImageView img_photo) {

        //Case CustomImageView
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(RpClotureDetailActivity.this);
        ArrayList<_Picture> pictureList;
        pictureList = db.getPicturesByResponse(idResponse);
        if (pictureList.size() > 0) {
            bmp = Utils.getBitmap(pictureList.get(0), 200, 200);
            if (bmp != null) {
                img_photo.setVisibility(View.VISIBLE);
                img_photo.setImageBitmap(bmp);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The home button goes through onBackPressed, which only finishes this screen.
        if (id == android.R.id.home) {
            onBackPressed();
        } else {

            //Navigation
            Navigation.navigate(item, this);
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {

        // Only closes this screen; unlike goToRpClotureAccueil, it neither recycles bmp nor starts
        // another activity.
        finish();
    }

    public void goToRpClotureAccueil(View view) {
        // Frees the decoded photo's pixel memory before the screen closes.
        if (bmp != null) {
            img_response2_photo.setImageBitmap(null);
            bmp.recycle();
        }

        Intent intent = new Intent(this, RpClotureAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);

        // A child event sends its parent's id and a top-level one sends its own: parentId 12 gives
        // 12, while parentId 0 on event 7 gives 7. selectedEvent must already be loaded.
        if (selectedEvent != null && selectedEvent.getParentId() > 0)
            intent.putExtra("PARENT_ID", selectedEvent.getParentId());
        else if (selectedEvent != null)
            intent.putExtra("PARENT_ID", selectedEvent.getId());

        startActivityForResult(intent, 0);
        // Finishing right after the start removes the detail screen from the back stack.
        finish();
    }


}
