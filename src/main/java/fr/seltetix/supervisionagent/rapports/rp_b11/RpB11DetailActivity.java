/*
 * Shows a read-only summary of one B11 report event, whose id comes from the integer "event"
 * extra. onCreate reads that id. Only when it is positive does it load the event, then its
 * responses, then fill the views, and this order matters because showDatas reads the fields the
 * first two steps set. Responses are used by list position: the first is the nationality answer
 * and the second the comment. goToRpB11Accueil leaves for the B11 home screen, passing on the
 * footer chrono state and the root event id as PARENT_ID.
 */
package fr.seltetix.supervisionagent.rapports.rp_b11;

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

public class RpB11DetailActivity extends MyActivity {


    private TextView tv_title;
    private TextView tv_date;
    private TextView tv_response1_nationality;
    private TextView tv_response2_comment;

    /**
     * Set by getResponsesOfEvent from list index 0, while response2_comment takes index 1. Either
     * stays null when the list is shorter.
     */
    public _Response response1_object;
    public _Response response2_comment;
    /**
     * Only set by getPhoto. goToRpB11Accueil recycles it before leaving, so it cannot be drawn
     * after that.
     */
    private Bitmap bmp;
    private _Event selectedEvent;
    /**
     * Stays 0 when the extra cannot be read, and 0 skips all loading in onCreate.
     */
    private int eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_b11_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tvToolbarLabelRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewsById();

        // Any failure while reading the extras, such as a missing extras bundle, is swallowed and
        // leaves eventId at 0.
        try {
            Intent chronoService = getIntent();
            eventId = chronoService.getExtras().getInt("event");
            // Hands the incoming intent to the footer's chrono service. setChronoService is used
            // on the outgoing intent when leaving.
            FragmentFooterChronoPTI.getChronoService(chronoService);
        } catch (Exception e) {
        }
        // A non-positive id leaves every view with its layout text.
        if (eventId > 0) {
            getSelectedEvent();
            getResponsesOfEvent();
            showDatas();
        }
    }

    public void findViewsById() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_response1_nationality = (TextView) findViewById(R.id.tv_response1_nationality);
        tv_response2_comment = (TextView) findViewById(R.id.tv_response2_comment);
    }

    public void getSelectedEvent() {
        selectedEvent = SQLiteDatabaseHandler.getInstance(this).getEventById(eventId);
    }

    /**
     * The database order decides which response is the nationality and which is the comment. For a
     * list of one, only response1_object is set.
     */
    public void getResponsesOfEvent() {
        ArrayList<_Response> mList = SQLiteDatabaseHandler.getInstance(this).getResponsesByEventId(eventId);
        if (mList.size() > 0)
            response1_object = mList.get(0);

        if (mList.size() > 1)
            response2_comment = mList.get(1);
    }

    public void showDatas() {
        tv_title.setText("B11");

        // Shows the event's end time, formatted with the shared dtDateAndHour format and prefixed
        // with "Le ".
        if (selectedEvent != null)
            tv_date.setText("Le " + SupervisionData.dtDateAndHour.format(selectedEvent.getEnd()));

        // An empty value keeps the layout's text instead of blanking the view.
        if (response1_object != null)
            if (!response1_object.getValue().equals("")) {
                tv_response1_nationality.setText(response1_object.getValue());
            }

        if (response2_comment != null)
            if (!response2_comment.getValue().equals("")) {
                tv_response2_comment.setText(response2_comment.getValue());
            }
    }

    /**
     * Loads only the first picture stored for the response, through Utils.getBitmap with 200 by
     * 200. The view is revealed only when a bitmap came back, and the bitmap is kept in bmp so it
     * can be recycled on leaving.
     */
    public void getPhoto(int _idResponse, CustomImageView _img) {
        ArrayList<_Picture> listPicturesOfResponse = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(_idResponse);
        if (listPicturesOfResponse.size() > 0) {
            bmp = Utils.getBitmap(listPicturesOfResponse.get(0), 200, 200);
            if (bmp != null) {
                _img.setVisibility(View.VISIBLE);
                _img.setImageBitmap(bmp);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back and any other item goes through Navigation. Both cases still reach the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            Navigation.navigate(item, this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back only closes this screen without starting another.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    public void goToRpB11Accueil(View v) {


        // Frees the photo before leaving. This is skipped when getPhoto never loaded one.
        if (bmp != null) {
            bmp.recycle();
        }
        Intent i = new Intent(this, RpB11AccueilActivity.class);


        FragmentFooterChronoPTI.setChronoService(i);

        // Needs selectedEvent, which is only loaded for a positive eventId. The home screen always
        // gets the root id: a child with parent 42 sends 42, and a root event with id 7 sends 7.
        if (selectedEvent != null && selectedEvent.getParentId() > 0)
            i.putExtra("PARENT_ID", selectedEvent.getParentId());
        else if (selectedEvent != null)
            i.putExtra("PARENT_ID", selectedEvent.getId());

        startActivityForResult(i, 0);
        // Finishing right after the start removes this screen from the back stack.
        finish();
    }
}
