/*
 * Shows one consigne loaded from the local SQLite database, marks it as read the first time it is
 * opened, and lets the agent accept it. onCreate reads the CONSIGNE and REQUEST_CODE extras, loads
 * the consigne by id, binds the views, then runs the display helpers, which all read the consigne
 * and view fields set before them. Marking as read and accepting both update the local row at once
 * and send the change to ToolkitManager on a background thread. Every exit starts a new screen and
 * finishes this one, passing requestCode back so the list keeps the same footer mode.
 */
package fr.seltetix.supervisionagent.consignes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.camera.FullScreenViewActivity;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Consigne;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.SupervisionData;
import fr.seltetix.supervisionagent.util.Utils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ConsigneFormActivity extends MyActivity {

    /**
     * Received from the list and sent back to it unchanged. A value of 1 hides the chrono footer
     * and stops the chrono service from being put on outgoing intents.
     */
    private int requestCode;
    /**
     * Stays 0 if the extras cannot be read, and then no database lookup is made.
     */
    private int consigneId;
    private LinearLayout lyt_fragment_chrono_pti;
    private TextView tv_consigne_title;
    private TextView tv_consigne_description;
    private TextView tv_consigne_validity;
    private TextView tv_consigne_priority;
    private TextView tv_consigne_broadcasted;
    private TextView tv_joinedfile;
    private TextView tv_user;
    private ImageView img_consigne_priority;
    private ImageView img_consigne_validity;
    private ImageView img_consigne_broadcasted;
    private ImageView img_btn_read;
    private ImageView img_no_joined_file;
    private TextView tv_btn_read;
    private LinearLayout lyt_joinedfile;
    private LinearLayout lyt_consigne_broadcasted;
    private CustomImageView img_joined_file;
    private LinearLayout lyt_btn_read;
    /**
     * First picture stored for this consigne, or null when there is none. showJoinedFile uses null
     * to choose the placeholder over a preview.
     */
    private _Picture selectedJoinedFile;
    private _Consigne consigne;
    private boolean hasToBeSaved;
    private DateFormat dtDate = new SimpleDateFormat("dd/MM/yy");
    private String phoneTechId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consigne_form);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = ((TextView) toolbar.findViewById(R.id.tvToolbarTitle));
        tvToolbarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tvToolbarLabelRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);

        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goToConsigneList();

            }
        });

        // Any exception while reading the extras is caught, and the fields keep their defaults.
        try{
            Intent intent = getIntent();
            consigneId = intent.getExtras().getInt("CONSIGNE");
            requestCode = intent.getExtras().getInt("REQUEST_CODE");

        // Hands the incoming intent to FragmentFooterChronoPTI.getChronoService, the counterpart
        // of the setChronoService call the list makes before opening this screen.
        FragmentFooterChronoPTI.getChronoService(intent);
            FragmentFooterChronoPTI footerChrono = (FragmentFooterChronoPTI) getSupportFragmentManager()
                    .findFragmentById(R.id.footerFragment);

        }catch(Exception e){

        }
        // Only a positive id triggers the lookup.
        if(consigneId >0)
        consigne = SQLiteDatabaseHandler.getInstance(this).getConsigneById(consigneId);

        // findViewsById must run before the show* helpers, because they write into the view fields
        // it assigns.
        findViewsById();

        phoneTechId = PreferenceManager.getDefaultSharedPreferences(this).getString("phoneTech", null);
        showConsigneDatas();
        // Runs after the data is shown, so the first display still reflects the unread state
        // loaded from the database.
        writeConsigneAsRead();
        changeButtonReadIfConsigneHasAlreadyAccept();
        hideFooterFragmentIfHorsService();
        showUser();
    }

    public void findViewsById(){
        tv_consigne_title = (TextView) findViewById(R.id.tv_consigne_title);
        tv_consigne_description = (TextView) findViewById(R.id.tv_consigne_description);
        tv_consigne_validity = (TextView) findViewById(R.id.tv_consigne_validity);
        tv_joinedfile = (TextView) findViewById(R.id.tv_joinedfile);
        tv_consigne_priority = (TextView) findViewById(R.id.tv_consigne_priority);
        img_consigne_priority = (ImageView) findViewById(R.id.img_consigne_priority);
        img_consigne_validity = (ImageView) findViewById(R.id.img_consigne_validity);
        img_no_joined_file = (ImageView) findViewById(R.id.img_no_joined_file);

        lyt_joinedfile = (LinearLayout) findViewById(R.id.lyt_joinedfile);
        lyt_fragment_chrono_pti =  (LinearLayout) findViewById(R.id.lyt_fragment_chrono_pti);
        ImageView img_consigne_joinedfile = (ImageView) findViewById(R.id.img_consigne_joinedfile);
        img_joined_file = (CustomImageView) findViewById(R.id.img_joined_file);
        lyt_btn_read = (LinearLayout) findViewById(R.id.lyt_btn_read);
        img_btn_read = (ImageView) findViewById(R.id.img_btn_read);
        tv_btn_read = (TextView) findViewById(R.id.tv_btn_read);

        tv_consigne_broadcasted = (TextView) findViewById(R.id.tv_consigne_broadcasted);
        tv_user = (TextView) findViewById(R.id.tv_user);


    }

    public void showConsigneDatas(){

        tv_consigne_title.setText(consigne.getTitle());
        tv_consigne_description.setText(consigne.getDescription());

        // Pictures are looked up by the consigne id, and only the first one is kept as the
        // attachment.
        ArrayList<_Picture> pictureList = SQLiteDatabaseHandler.getInstance(this).getPictureByConsignPixId(consigneId);

        if(pictureList != null && pictureList.size()>0){
            selectedJoinedFile = pictureList.get(0);
            tv_joinedfile.setText("Pièce jointe ["+ selectedJoinedFile.getName() +"]");

        }else{
                // With no picture, selectedJoinedFile stays null, so showJoinedFile later sets
                // this layout to GONE and shows the placeholder.
                lyt_joinedfile.setVisibility(View.INVISIBLE);

        }

        // Each helper changes only its own row, and only when its condition holds; otherwise the
        // layout defaults stay.
        showConsigneBroadCastedView();
        showConsignePriorityView();
        showConsigneValiditydateView();
        showJoinedFile();

    }


    /**
     * Passes requestCode but no FILTER_CODE. Bundle.getInt returns 0 for a missing key, so the
     * list always reopens with filter 0.
     */
    public void goToConsigneList(){
        Intent intent = new Intent(this,ConsigneListActivity.class);
        intent.putExtra("REQUEST_CODE",requestCode);
        if(requestCode != 1)
            FragmentFooterChronoPTI.setChronoService(intent);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            // The home button leads to the same list rebuild as the back arrow in the toolbar.
            goToConsigneList();
            return true;
        }

        Navigation.navigate(item, this);

        return super.onOptionsItemSelected(item);
    }


    /**
     * Back never pops the stack. It always rebuilds the list, because the list finished itself
     * when it opened this form.
     */
    @Override
    public void onBackPressed() {
        goToConsigneList();
    }

    /**
     * Takes a View so it can be bound as a click handler from the layout. Only the first accept
     * writes to the database and notifies the server. The notification update and the return to
     * the list run on every tap.
     */
    public void acceptConsigne(View v){

        if(!consigne.isAccept()){
            consigne.setAccept(true);
            SQLiteDatabaseHandler.getInstance(this).updateConsigne(consigne);
            new Thread() {
                public void run() {
                    // Reads consigne from the activity field on the worker thread, after the local
                    // update has already been saved.
                    ToolkitManager.getInstance().updateAcceptConsigne(consigne.getExternRef(), phoneTechId);
                }
            }.start();
        }

        Utils.displayNotification(this, false);
        goToConsigneList();

    }

    /**
     * The remote update is started first and the local flag is set just after. The worker only
     * reads the external reference, which this method never changes.
     */
    public void writeConsigneAsRead(){

        if(!consigne.isRead()){

            new Thread() {
                public void run() {
                    ToolkitManager.getInstance().updateReadDateConsigne(consigne.getExternRef(),phoneTechId);
                }
            }.start();
            consigne.setRead(true);
            SQLiteDatabaseHandler.getInstance(this).updateConsigne(consigne);
        }

    }

    /**
     * Once accepted, the button is greyed, relabelled, shows its icon and is disabled, so
     * acceptConsigne cannot be reached again from it.
     */
    public void changeButtonReadIfConsigneHasAlreadyAccept(){

        if(consigne.isAccept()){
            lyt_btn_read.setBackgroundResource(R.drawable.style_btn_graydark);
            tv_btn_read.setText(R.string.consigneContent_btn_consigne_read);
            img_btn_read.setVisibility(View.VISIBLE);
            lyt_btn_read.setEnabled(false);
        }
    }

    public void hideFooterFragmentIfHorsService(){

        if(requestCode == 1){
            lyt_fragment_chrono_pti.setVisibility(View.GONE);
        }

    }

    /**
     * A date of 0 or less leaves the layout's default text and colour. Otherwise the date is
     * formatted with dtDate (dd/MM/yy) and shown in dark green.
     */
    public void showConsigneBroadCastedView(){
        if(consigne.getBroadcastingDate() >0) {
            tv_consigne_broadcasted.setText("Difusée depuis le : " + dtDate.format(consigne.getBroadcastingDate()));
            tv_consigne_broadcasted.setTextColor(ContextCompat.getColor(this,R.color.superAgGreenDark));
        }

    }

    /**
     * Both bounds must be positive; if either is 0 the layout default is kept. Both bounds use
     * SupervisionData.dtDateAndHour.
     */
    public void showConsigneValiditydateView(){
        long dStart = consigne.getValidityDateStart();
        long dEnd = consigne.getValidityDateEnd();
        if(dStart >0 && dEnd >0) {
            tv_consigne_validity.setText("Validité : du "+ SupervisionData.dtDateAndHour.format(dStart) + " au " + SupervisionData.dtDateAndHour.format(dEnd));
            img_consigne_validity.setImageResource(R.drawable.ic_periode_calendar_blue_24);
        }

    }

    public void showConsignePriorityView(){

        // Any priority other than 2 switches to the grey non-priority text and flag. A value of 2
        // keeps the layout default.
        if(consigne.getPriority() != 2){
            tv_consigne_priority.setText("Consigne non prioritaire");
            tv_consigne_priority.setTextColor(ContextCompat.getColor(this,R.color.superAgGrayMiddle));
            img_consigne_priority.setImageResource(R.drawable.ic_flag_priority_gray_24);
        }

    }

    /**
     * The extension is the text after the last dot. For example, "scan.v2.JPG" splits into
     * ["scan","v2","JPG"] and gives "JPG". A name with no dot yields the whole name, so "photo" is
     * not an image.
     */
    public void showJoinedFile(){

        if(selectedJoinedFile != null) {
            String[] type = selectedJoinedFile.getName().split("[.]");
            String extensionFile = type[type.length-1];

            boolean isImage = false;

            // Only all-lowercase or all-uppercase jpg, jpeg and png count as images, so
            // "Photo.Jpg" goes down the non-image path.
            if(extensionFile.equals("jpg")|| extensionFile.equals("JPG")
                    || extensionFile.equals("jpeg")|| extensionFile.equals("JPEG")
                    || extensionFile.equals("png")|| extensionFile.equals("PNG")) {
                isImage = true;
            }

            if(isImage){

                // A 200x200 preview is requested. If it comes back null, the image view is left
                // untouched and has no click handler.
                Bitmap picture = Utils.getBitmap(selectedJoinedFile,200,200);

                if(picture != null){
                    img_joined_file.setVisibility(View.VISIBLE);
                    img_joined_file.setImageBitmap(picture);

                    img_joined_file.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            goToFullScreenView();
                        }
                    });



                }

            }else{

                // Every non-image attachment shows the PDF icon and is opened as application/pdf,
                // whatever its real extension.
                img_joined_file.setVisibility(View.VISIBLE);
                img_joined_file.setImageResource(R.drawable.ic_pdf_192);
                img_joined_file.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        File file = new File(selectedJoinedFile.getPath());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                        // NO_HISTORY keeps the viewer out of the back stack once the user leaves
                        // it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);




                    }
                });


            }

        }else{
            lyt_joinedfile.setVisibility(View.GONE);
            img_joined_file.setVisibility(View.GONE);
            img_no_joined_file.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A positive consigne user is resolved from the local table by external reference; otherwise
     * the connected user from ToolkitManager is shown. The last name is used unless it is "" or
     * "-", in which case the login is used. Both are cut by Utils.displayShortString to 40. If no
     * user is found, tv_user keeps its layout text.
     */
    public void showUser(){

        if(consigne.getUser()>0){

            _User consigneUser = SQLiteDatabaseHandler.getInstance(this).getUserByExternRef(consigne.getUser());

            if(consigneUser != null) {

                String fullUserName = Utils.displayShortString("Diffusée sur " + consigneUser.getLastName(), 40);
                String userLogin = Utils.displayShortString("Diffusée sur " + consigneUser.getLogin(), 40);

                if (!consigneUser.getLastName().equals("")) {
                    if (!consigneUser.getLastName().equals("-")) {
                        tv_user.setText(fullUserName);
                    } else
                        tv_user.setText(userLogin);
                } else
                    tv_user.setText(userLogin);

            }

        }else{
            _User connectedPhonetech = ToolkitManager.getInstance().getUser();

            if(connectedPhonetech != null) {

                String fullUserName = Utils.displayShortString("Diffusée sur " + connectedPhonetech.getLastName(), 40);
                String userLogin = Utils.displayShortString("Diffusée sur " + connectedPhonetech.getLogin(), 40);

                if (!connectedPhonetech.getLastName().equals("")) {
                    if (!connectedPhonetech.getLastName().equals("-")) {
                        tv_user.setText(fullUserName);
                    } else
                        tv_user.setText(userLogin);
                } else
                    tv_user.setText(userLogin);

            }

        }

    }

    /**
     * Passes the consigne id and REQUEST_CODE, and finishes this form.
     */
    public void goToFullScreenView(){
        Intent intent = new Intent(this,FullScreenViewActivity.class);
        intent.putExtra("CONSIGNE",consigneId);
        intent.putExtra("REQUEST_CODE",requestCode);
        startActivity(intent);
        finish();
    }

}
