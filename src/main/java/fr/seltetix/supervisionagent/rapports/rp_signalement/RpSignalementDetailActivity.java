/*
 * Shows one recorded "Signalement" event without editing it. The event id comes from the intent,
 * and the event and its responses are read from SQLiteDatabaseHandler. The first three responses
 * are taken by position as object text, photo and comment. onCreate calls getSelectedEvent,
 * getResponsesOfEvent and then showDatas in that order, because showDatas reads the fields the
 * first two fill. The photo is decoded into the shared bmp field, which the recap navigation
 * recycles before opening RpSignalementAccueilActivity with a PARENT_ID extra.
 */
package fr.seltetix.supervisionagent.rapports.rp_signalement;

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

public class RpSignalementDetailActivity extends MyActivity {
    private int eventId;

    private _Event selectedEvent;

    /**
     * Filled by index from the event's response list (0 object, 1 photo, 2 comment); a field stays
     * null when the list is shorter.
     */
    public _Response response1_object;
    public _Response response2_photo;
    public _Response response3_comment;

    private TextView tv_title;
    private TextView tv_date;
    private TextView tv_checkpoint;
    private TextView tv_response1_object;
    private TextView tv_response3_comment;

    private LinearLayout lyt_checkpoint;

    private CustomImageView img_response2_photo;

    /**
     * Last decoded photo, requested from Utils.getBitmap at 200 by 200. Every photo load
     * overwrites it, and it is recycled only in goToRpSignlementRecapRapports.
     */
    private Bitmap bmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_signalement_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvTitle = ((TextView) toolbar.findViewById(R.id.tvToolbarTitle));
        tvTitle.setText(getTitle());

        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = (LinearLayout)toolbar.findViewById(R.id.lytRetour);
        TextView tvToolbarLabelRetour = (TextView)toolbar.findViewById(R.id.tvToolbarLabelRetour);


        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewsById();

        // When the extras are missing, the exception is swallowed and eventId stays 0, so the
        // guard below skips all loading and the layout keeps its inflated content.
        try {
            Intent i = this.getIntent();
            this.eventId = i.getExtras().getInt("event");
            FragmentFooterChronoPTI.getChronoService(i);

            // charger le fragment
            FragmentFooterChronoPTI footerFragment = (FragmentFooterChronoPTI) getSupportFragmentManager()
                    .findFragmentById(R.id.footerFragment);
        } catch (Exception e) {}

        if(eventId > 0){
            getSelectedEvent();
            getResponsesOfEvent();
            showDatas();
        }
    }

    public void findViewsById() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_response1_object = (TextView) findViewById(R.id.tv_response1_nationality);
        tv_response3_comment = (TextView) findViewById(R.id.tv_response3_comment);
        tv_checkpoint = (TextView) findViewById(R.id.tv_checkpoint);
        lyt_checkpoint = (LinearLayout) findViewById(R.id.lyt_checkpoint);
        img_response2_photo = (CustomImageView) findViewById(R.id.img_response2_photo);
    }

    /**
     * Loads the pictures attached to response2_photo and shows only the first one. Requires
     * response2_photo to be set. With no picture, or a null decode, the view keeps its layout
     * visibility.
     */
    public void showPhoto(CustomImageView imgCustomPhoto) {
        ArrayList<_Picture> imagesList = SQLiteDatabaseHandler.getInstance(this)
                .getPicturesByResponse(response2_photo.getId());

        for (int i = 0; i < imagesList.size(); i++) {
        }

        if (imagesList.size() > 0) {
            bmp = Utils.getBitmap(imagesList.get(0) , 200, 200);

            if (bmp != null) {
                imgCustomPhoto.setVisibility(View.VISIBLE);
                imgCustomPhoto.setImageBitmap(bmp);
            }

        }
    }

    public void getSelectedEvent() {
        this.selectedEvent = SQLiteDatabaseHandler.getInstance(RpSignalementDetailActivity.this).getEventById(eventId);
    }

    public void getResponsesOfEvent() {
        // The photo is displayed as soon as it is found here. showDatas later calls getPhoto for
        // the same response, which decodes the first picture again and replaces bmp.
        ArrayList<_Response> responses = SQLiteDatabaseHandler.getInstance(RpSignalementDetailActivity.this).getResponsesByEventId(eventId);

        // Each index is checked on its own, so a list of 2 responses fills the object and photo
        // fields and leaves the comment null.
        if(responses.size() > 0){
            this.response1_object = responses.get(0);
        }

        if(responses.size() > 1){
            this.response2_photo = responses.get(1);

            ArrayList<_Picture> imagesList = SQLiteDatabaseHandler.getInstance(RpSignalementDetailActivity.this).getPicturesByResponse(this.response2_photo.getId());

            for (int i = 0 ; i < imagesList.size() ; i++ ){

            }

            if (imagesList.size() > 0){
                bmp = Utils.getBitmap(imagesList.get(0) , 200, 200);

                if( bmp != null ){
                    img_response2_photo.setVisibility (View.VISIBLE);
                    img_response2_photo.setImageBitmap (bmp);
                }
            }
        }

        if(responses.size() > 2){
            this.response3_comment = responses.get(2);
        }
    }

    public void showDatas() {
        tv_title.setText("Signalement");

        // The event's address is used only for its id; the full address, including its name, is
        // read from the database. An absent address or an id of 0 or less hides the checkpoint
        // row.
        if(selectedEvent != null && selectedEvent.getAddress() != null && selectedEvent.getAddress().getId() > 0 ) {
            _Address address2 = SQLiteDatabaseHandler.getInstance(RpSignalementDetailActivity.this).getAddressById(selectedEvent.getAddress().getId());
            tv_checkpoint.setText(address2.getName());
        }else{
            lyt_checkpoint.setVisibility(View.GONE);
        }

        if(this.selectedEvent != null ) {
            // The event's end time is formatted with SupervisionData.dtDateAndHour and prefixed
            // with "Le ".
            tv_date.setText("Le " + SupervisionData.dtDateAndHour.format(this.selectedEvent.getEnd()));
        }

        // Missing or empty values leave the text views as the layout defines them.
        if(this.response1_object != null && !this.response1_object.getValue().equals("")){
            tv_response1_object.setText(this.response1_object.getValue());
        }

        if(this.response2_photo != null){
            getPhoto(this.response2_photo.getId(), img_response2_photo);
        }

        if(this.response3_comment != null && !this.response3_comment.getValue().equals("")){
            tv_response3_comment.setText(this.response3_comment.getValue());
        }
    }

    /**
     * Same steps as showPhoto, but for any response id and target view; the first picture wins and
     * a null decode leaves the view untouched.
     */
    public void getPhoto(int response_id, CustomImageView img_photo) {
        ArrayList<_Picture> imagesList = SQLiteDatabaseHandler.getInstance(RpSignalementDetailActivity.this)
                .getPicturesByResponse(response_id);

        if(imagesList.size() > 0){
            bmp = Utils.getBitmap(imagesList.get(0) , 200, 200);
            if(bmp != null){
                img_photo.setVisibility(View.VISIBLE);
                img_photo.setImageBitmap(bmp);
            }
        }
    }

    public boolean onOptionsItemSelected(MenuItem itemSelected) {

        if(itemSelected.getItemId() == android.R.id.home){
            // Home finishes through onBackPressed, and other items go to Navigation. super is
            // called in both cases.
            onBackPressed();
        }else{
            Navigation.navigate(itemSelected, RpSignalementDetailActivity.this);
        }

        return super.onOptionsItemSelected(itemSelected);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes, returning to whatever screen is underneath, because nothing here
        // needs saving or clearing.
        finish();
    }

    public void goToRpSignlementRecapRapports(View view) {

        // Frees the decoded photo's pixel memory before leaving, since this screen finishes right
        // after.
        img_response2_photo.setImageBitmap(null);
        if (this.bmp != null)
            this.bmp.recycle();

        Intent intent = new Intent(RpSignalementDetailActivity.this, RpSignalementAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        // Groups the event under its root: an event with id 12 and parent 5 sends 5, and an event
        // with id 5 and parent 0 sends its own id, 5.
        if(selectedEvent != null && selectedEvent.getParentId()>0)
        {
            intent.putExtra("PARENT_ID", selectedEvent.getParentId());
        }
        else if(selectedEvent != null)
        {
            intent.putExtra("PARENT_ID", selectedEvent.getId());
        }
        startActivityForResult(intent, 0);
        finish();
    }
}
