/*
 * Shows a read-only summary of one saved main-courante event: its end date and up to three
 * responses (an object text, a photo and a comment). onCreate reads the event id from the intent,
 * then getSelectedEvent, getResponsesOfEvent and showDatas run in that order, because showDatas
 * reads the event and the three response fields the first two fill. The photo is the first picture
 * linked to the second response, decoded to a 200 by 200 bitmap held in bmp so it can be recycled
 * when leaving through goToRpMainCouranteAccueil. Back navigation only finishes the activity.
 */
package fr.seltetix.supervisionagent.rapports.rp_main_courante;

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

public class RpMainCouranteDetailActivity extends MyActivity {

    private _Event selectedEvent;
    /**
     * The three responses are assigned by position in the list returned for the event: index 0 is
     * the object, 1 holds the photo, 2 the comment; a missing index leaves its field null.
     */
    public _Response response1_object;
    public _Response response2_photo;
    public _Response response3_comment;
    private int eventId;

    private TextView tv_title;
    private TextView tv_date;

    private TextView tv_response1_object;
    private CustomImageView img_response2_photo;
    private TextView tv_response3_comment;
    /**
     * Holds the most recently decoded picture; each decode overwrites it, and
     * goToRpMainCouranteAccueil recycles it.
     */
    private Bitmap bmp;//bitmap pour la premiere photo
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_maincour_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar); // Setting toolbar as the ActionBar with setSupportActionBar() call
        //assigning the title from the resources string
        TextView title = toolbar.findViewById(R.id.tvToolbarTitle);
        title.setText(getTitle());

        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = toolbar.findViewById(R.id.lytRetour);
        TextView tvToolbarLabelRetour = toolbar.findViewById(R.id.tvToolbarLabelRetour);

        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewsById();

        //get extra data from intent
        try{
            Intent intent = getIntent();
            // If the extras are absent the exception is swallowed and eventId stays 0, so nothing
            // is loaded and the views keep their layout content.
            eventId = intent.getExtras().getInt("event");
            FragmentFooterChronoPTI.getChronoService(intent);
        }catch (Exception e){
        }

        // Order matters: showDatas reads selectedEvent and the response fields that the two calls
        // before it fill.
        if(eventId>0){
            getSelectedEvent();
            getResponsesOfEvent();
            showDatas();
        }


    }

    public void findViewsById(){

        tv_title = findViewById(R.id.tv_title);
        tv_date = findViewById(R.id.tv_date);

        // The object text is shown in the view whose id is tv_response1_nationality.
        tv_response1_object = findViewById(R.id.tv_response1_nationality);
        tv_response3_comment = findViewById(R.id.tv_response3_comment);
        img_response2_photo = findViewById(R.id.img_response2_photo);
    }

    /**
     * Fetches the pictures linked to response2_photo and shows the first one, decoded at 200 by
     * 200, in the given view; with no picture or a null decode the view is left as it was.
     */
    public void showPhoto(CustomImageView customImageView){
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
        ArrayList<_Picture> listPictures = db.getPicturesByResponse(response2_photo.getId());
        for (int i = 0; i < listPictures.size(); i++) {
        }
        if(listPictures.size()>0){
            bmp = Utils.getBitmap(listPictures.get(0),200,200);
            if(bmp!=null) {
                customImageView.setVisibility(View.VISIBLE);
                customImageView.setImageBitmap(bmp);
            }
        }

    }

    public void getSelectedEvent(){

        selectedEvent = SQLiteDatabaseHandler.getInstance(this).getEventById(eventId);
    }

    public void getResponsesOfEvent(){
        ArrayList<_Response> responseList = SQLiteDatabaseHandler.getInstance(this).getResponsesByEventId(eventId);
        // Each size check guards its own index, so an event with two responses gets an object and
        // a photo holder but a null comment field.
        if (responseList.size()>0){
            response1_object = responseList.get(0);
        }
        if (responseList.size()>1){
            response2_photo = responseList.get(1);

            // The first picture is decoded and shown here already; showDatas decodes it again
            // through getPhoto, so bmp ends up holding the second decode.
            ArrayList<_Picture> listPictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(response2_photo.getId());
            for (int i = 0; i < listPictures.size(); i++) {
            }
            if(listPictures.size()>0){
                bmp = Utils.getBitmap(listPictures.get(0),200,200);
                if(bmp!=null) {
                    img_response2_photo.setVisibility(View.VISIBLE);
                    img_response2_photo.setImageBitmap(bmp);
                }
            }

        }
        if (responseList.size()>2){
            response3_comment = responseList.get(2);
        }
    }

    public void showDatas(){
        tv_title.setText("Main Courante");
        if(selectedEvent!=null) {
            // Shows the event's end time formatted with SupervisionData.dtDateAndHour, prefixed
            // with "Le ".
            tv_date.setText("Le " + SupervisionData.dtDateAndHour.format(selectedEvent.getEnd()));
        }
        // Null or empty values leave the text view with its layout content.
        if(response1_object!=null && !response1_object.getValue().equals("")){
            tv_response1_object.setText(response1_object.getValue());
        }
        if(response2_photo!=null){
            getPhoto(response2_photo.getId(),img_response2_photo);
        }
        if(response3_comment!=null && !response3_comment.getValue().equals("")){
            tv_response3_comment.setText(response3_comment.getValue());
        }
    }

    /**
     * Same steps as showPhoto but takes the response id directly; the image view is made visible
     * only once a bitmap is obtained, so an event without photos keeps the view as laid out.
     */
    public void getPhoto(int idResponse,CustomImageView customImageView){
        ArrayList<_Picture> listPictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(idResponse);
        if(listPictures.size()>0){
            bmp = Utils.getBitmap(listPictures.get(0),200,200);
            if(bmp!=null) {
                customImageView.setVisibility(View.VISIBLE);
                customImageView.setImageBitmap(bmp);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }else{
            Navigation.navigate(item,this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes this screen without starting another one, unlike goToRpMainCouranteAccueil.
        finish();
    }

    public void goToRpMainCouranteAccueil(View v){
        // Recycling frees the bitmap's pixel memory before leaving; the image view is detached
        // from it first, so it is not drawn again with it.
        if(bmp != null) {
            img_response2_photo.setImageDrawable(null);
            bmp.recycle();
        }
        Intent intent = new Intent(this, RpMainCouranteAccueilActivity.class);
        //setting chronometer value
        FragmentFooterChronoPTI.setChronoService(intent);
        // When the event was loaded, the home screen receives the root event id: the parent's id
        // when this event has one, otherwise its own. Example: parent id 12 gives PARENT_ID 12;
        // parent id 0 and id 7 gives PARENT_ID 7.
        if(selectedEvent != null && selectedEvent.getParentId()>0){
            intent.putExtra("PARENT_ID",selectedEvent.getParentId());
        }else if(selectedEvent != null){
            intent.putExtra("PARENT_ID",selectedEvent.getId());
        }
        // Started with request code 0, then this screen finishes immediately.
        startActivityForResult(intent, 0);
        finish();
    }
}
