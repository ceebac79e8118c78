/*
 * Shows one report (signalement) whose extern reference arrives in the "event" intent extra. The
 * screen displays the date, agent, user account, object text, optional photo and comment, all read
 * from the local SQLite database. onCreate binds the views and reads the extra, and when the
 * reference is positive it loads the event and fills each field through getDatasOfSignalement. The
 * decoded photo bitmap is kept in bmp and recycled on the way out, either on back or before
 * opening the report-answer screen, which receives the root event id as PARENT_ID.
 */
package fr.seltetix.supervisionagent.signalements;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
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
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.rapports.rp_signalement.RpSignalementAccueilActivity;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.SupervisionData;
import fr.seltetix.supervisionagent.util.Utils;

import java.util.ArrayList;

public class SignalementDetailActivity extends MyActivity {

    private _Event eventSignalement;
    /**
     * Stays 0 when the extra is missing, and then nothing is loaded and the views keep their
     * layout defaults.
     */
    private int eventExternRef;
    private _Response response01_Object;
    private _Response response03_Comment;
    private TextView tv_agent;
    private TextView tv_user;
    private TextView tv_date;
    private TextView tv_object;
    private TextView tv_comment;
    private CustomImageView img_photo;
    /**
     * Kept so onBackPressed and goToRpSignalementAccueil can recycle it.
     */
    private Bitmap bmp;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signalement_detail);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewsById();

        // Any exception here, such as a null extras bundle, is swallowed and leaves eventExternRef
        // at 0. If getChronoService throws, the event extra is never read.
        try {
            Intent intent = getIntent();
            FragmentFooterChronoPTI.getChronoService(intent);
            eventExternRef = intent.getExtras().getInt("event");

        } catch(Exception e){

        }

        // Extern references are treated as valid only when positive.
        if(eventExternRef > 0){

            eventSignalement = SQLiteDatabaseHandler.getInstance(this).getEventByExternRef(eventExternRef);
            getDatasOfSignalement();
        }


    }



    private void findViewsById () {
        tv_agent      = (TextView) findViewById(R.id.tv_agent);
        tv_user       = (TextView) findViewById(R.id.tv_user);
        tv_date       = (TextView) findViewById(R.id.tv_date);
        tv_object      = (TextView) findViewById(R.id.tv_object);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        img_photo = (CustomImageView) findViewById(R.id.img_photo);
    }

    private void getDate() {

        // The end timestamp is used as the report date and shown with the shared date-and-hour
        // formatter behind the prefix "Le ".
        long dateEvent = eventSignalement.getEnd();
        String strDate = SupervisionData.dtDateAndHour.format(dateEvent);
        tv_date.setText("Le " + strDate);

    }

    private void getUser_2(){
        String _user = "Compte non renseigné";
        // The user is looked up by the extern reference stored on the event, and the placeholder
        // text stays when no row is found.
        _User user = SQLiteDatabaseHandler.getInstance(this).getUserByExternRef(eventSignalement.getUser());
        if(user != null){
            _user = user.getLogin();
        }
        tv_user.setText(_user);
    }

    private void getAgent() {
        String _agent = "Agent non renseigné";
        _Technician agent = eventSignalement.getPerson();
        if(agent != null){
            // Shown as first name then name, which is the reverse of the order in the list rows.
            _agent = agent.getFirstname() + " " + agent.getName();
        }
        tv_agent.setText(_agent);
    }


    private void getResponsesOfEventSignalement() {
        // The meaning of each response comes only from its position: index 0 holds the object
        // text, index 1 holds the photo and index 2 holds the comment. For example, with two
        // responses the object and photo are shown and the comment stays blank.
        ArrayList<_Response> responses = SQLiteDatabaseHandler.getInstance(this).getResponsesByEventParent(eventExternRef);

        int nbResponses = responses.size();
        if(nbResponses > 0){
            if(nbResponses >= 0) response01_Object = responses.get(0);
            if(nbResponses > 1){
                _Response response02 = responses.get(1);
                // The second response's id is used as the key for its pictures.
                showPhoto(img_photo, response02.getId());
            }
            if(nbResponses > 2) response03_Comment  = responses.get(2);

            tv_object.setText(response01_Object.getValue());
            if(response03_Comment != null) tv_comment.setText(response03_Comment.getValue());
        }
    }

    public void showPhoto(CustomImageView img_photo, int externRef) {
        ArrayList<_Picture> pictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(externRef);
        for (int j = 0; j < pictures.size(); j++) {
        }

        // Only the first picture is decoded, at 200 by 200, and the view becomes visible only when
        // decoding returns a bitmap. With no picture the view keeps its layout visibility.
        if (pictures.size() > 0) {
            bmp = Utils.getBitmap(pictures.get(0), 200,200);
            if (bmp != null) {
                img_photo.setVisibility(View.VISIBLE);
                img_photo.setImageBitmap(bmp);
            }
        }
    }


    /**
     * Each step reads eventSignalement, so this is called only after the event has been loaded in
     * onCreate.
     */
    private void getDatasOfSignalement(){
        getDate();
        getAgent();
        getUser_2();
        getResponsesOfEventSignalement();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // Any item other than home is handed to the shared Navigation helper before the default
        // handling.
        Navigation.navigate(item, this);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (bmp != null) {
            // The drawable is cleared before recycling so the view never draws a recycled bitmap.
            img_photo.setImageDrawable(null);
            bmp.recycle();
        }
        finish();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }





    public void goToRpSignalementAccueil(View view) {
        if (bmp != null) {
            img_photo.setImageDrawable(null);
            bmp.recycle();
        }

        Intent intent = new Intent(this, RpSignalementAccueilActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);

        // PARENT_ID gets the parent id when the event has one, otherwise the event's own id, so
        // the answer attaches to the root report. For example, parentId 12 gives 12, while
        // parentId 0 with id 7 gives 7. If the event was not loaded, no extra is sent.
        if(eventSignalement != null){
            if(eventSignalement.getParentId() > 0){
                intent.putExtra("PARENT_ID", eventSignalement.getParentId());
            } else {
                intent.putExtra("PARENT_ID", eventSignalement.getId());
            }
        }

        startActivityForResult(intent, 0);
        // Finishing right after the launch removes this detail screen from the back stack.
        finish();
    }
}
