/*
 * Shows a read-only summary of one finished salaried-staff safety event. It takes the event id
 * from the "event" extra, loads the event and its responses, and maps the first six responses by
 * list order to the six questions before filling the labels. An empty or missing answer leaves its
 * label as the layout defines it. A button handler returns to `RpSureteAccueilActivity` with the
 * root event id.
 */
package fr.seltetix.supervisionagent.rapports.rp_surete_salaries;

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
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.SupervisionData;
import fr.seltetix.supervisionagent.util.Utils;

import java.util.ArrayList;

public class RpSureteDetailActivity extends MyActivity {
	/**
	 * Question fields filled by `getResponsesOfEvent`; each stays null when the event has too few
	 * responses.
	 */
	public _Response response5_photo;
	public _Response response4_attitude;
	private _Event selectedEvent;
	public _Response response1_salarie_controle;
	public _Response response2_port_casque;
	public _Response response3_port_gant;
	public _Response response6_comment;
	/**
	 * Stays 0 when the extra is missing or reading fails, which skips all loading in `onCreate`.
	 */
	private int eventId;

	private TextView tv_title;
	private TextView tv_date;
	private TextView tv_response1_salarie_controle;
	private TextView tv_response2_port_casque;
	private TextView tv_response3_port_gant;
	private TextView tv_response4_attitude;
	private ImageView img_response4_attitude;
	private CustomImageView img_response5_photo;

	private TextView tv_response6_comment;

	/**
	 * Last decoded thumbnail, kept so it can be recycled when leaving through
	 * `goToRpSureteSalarieAccueil`.
	 */
	private Bitmap bmp;

	// ######################################## Override methods
	// ####################################

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_rp_surete_detail);

		Intent intent = null;
		// ----------------- TOOLBAR ---------------------------

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
		tvTitle.setText(getTitle());
		loadNotifToolbar(toolbar);

		// ----------------- LABEL RETOUR --------------------------

		LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
		TextView tvLabelRetour = (TextView) toolbar
				.findViewById(R.id.tvToolbarLabelRetour);

		lytRetour.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onBackPressed();
			}

		});

		findViewsById();

		// reception des donnees de l'activitee precedante
		try {
			intent = getIntent();
			eventId = intent.getExtras().getInt("event");

			// ------------- START CHRONO -------------
			FragmentFooterChronoPTI.getChronoService(intent);
			FragmentFooterChronoPTI frag = (FragmentFooterChronoPTI) getSupportFragmentManager()
					.findFragmentById(R.id.footerFragment);

			// -----------------------------------------

		} catch (Exception e) {
		}

		// The order matters: event and responses must be loaded before `showDatas` reads them.
		if (eventId > 0) {
			getSelectedEvent();
			getResponsesOfEvent();
			showDatas();
		}

	}
	
	public void findViewsById(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_response1_salarie_controle = (TextView) findViewById(R.id.tv_response1_salarie_controle);
		tv_response2_port_casque = (TextView) findViewById(R.id.tv_response2_port_casque);
		tv_response3_port_gant = (TextView) findViewById(R.id.tv_response3_port_gant);
		tv_response4_attitude = (TextView) findViewById(R.id.tv_response4_attitude);
		tv_response6_comment = (TextView) findViewById(R.id.tv_response6_comment);
		img_response5_photo = (CustomImageView) findViewById(R.id.img_response5_photo);
		img_response4_attitude = (ImageView) findViewById(R.id.img_response4_attitude);
	}
	
	// ######################################## Methodes locales
	// ####################################
	
	public void showPhoto(CustomImageView img_valid_photo_view) {
		ArrayList<_Picture> pictures = SQLiteDatabaseHandler.getInstance(this)
				.getPicturesByResponse(response5_photo.getId());

		for (int i = 0; i < pictures.size(); i++) {
		}

		if (pictures.size() > 0) {
			bmp = Utils.getBitmap(pictures.get(0), 200,
					200);
			if (bmp != null) {
				img_valid_photo_view.setVisibility(View.VISIBLE);
				img_valid_photo_view.setImageBitmap(bmp);

			}
		}
	}
	
	public void getSelectedEvent(){
		selectedEvent = SQLiteDatabaseHandler.getInstance(this).getEventById(eventId);
	}
	
	/**
	 * Mapping is purely by index, so the database order must match question order. For example,
	 * four responses fill questions 1 to 4 and leave photo and comment null, so neither is shown.
	 */
	public void getResponsesOfEvent(){
		ArrayList<_Response> responses = SQLiteDatabaseHandler.getInstance(this).getResponsesByEventId(eventId);
		
		if (responses.size() > 0) {
			response1_salarie_controle = responses.get(0);
		}
		if (responses.size() > 1) {
			response2_port_casque = responses.get(1);
		}
		
		if (responses.size() > 2) {
			response3_port_gant = responses.get(2);
		}
		
		if (responses.size() > 3) {
			response4_attitude = responses.get(3);
		}
		
		if (responses.size() > 4) {
			response5_photo = responses.get(4);
		}
		
		if (responses.size() > 5) {
			response6_comment = responses.get(5);
		}
	}
	
	/**
	 * Each label is set only for a non-null, non-empty answer. Helmet and gloves get a French
	 * prefix in front of their raw value.
	 */
	public void showDatas(){
		tv_title.setText("Sûreté salarié");
		if(selectedEvent != null){
			// The date shown is the event's end time, formatted with
			// `SupervisionData.dtDateAndHour`.
			tv_date.setText("Le " + SupervisionData.dtDateAndHour.format(selectedEvent.getEnd()));
		}
		if(response1_salarie_controle != null && !response1_salarie_controle.getValue().equals("")){
			tv_response1_salarie_controle.setText(response1_salarie_controle.getValue());
		}
		if(response2_port_casque != null && !response2_port_casque.getValue().equals("")){
			tv_response2_port_casque.setText("Port du casque : "+response2_port_casque.getValue());
		}
		if(response3_port_gant != null && !response3_port_gant.getValue().equals("")){
			tv_response3_port_gant.setText("Port des gants : "+response3_port_gant.getValue());
		}
		// "oui" gives a red "risquée" line and keeps the icon. Any other non-empty value gives
		// "normale" and hides the icon. An empty or missing answer passes "" and leaves the icon
		// as laid out.
		String strResp4 = "";
		if(response4_attitude != null && !response4_attitude.getValue().equals("")){
			if(response4_attitude != null && response4_attitude.getValue().equals("oui")){
				strResp4 = "<font color='#ff0000'>Attitude : risquée</font>";
			}else{
				strResp4 = "Attitude : normale";
				img_response4_attitude.setVisibility(View.GONE);
			}
		}
		// Goes through `Utils.fromHtml` so the font colour tag in the risky case is rendered.
		tv_response4_attitude.setText(Utils.fromHtml(strResp4));
		
		
		if(response5_photo != null){
			getPhoto(response5_photo.getId(), img_response5_photo);
		}
		if(response6_comment != null && !response6_comment.getValue().equals("")){
			tv_response6_comment.setText(response6_comment.getValue());
		}

	}
	
	/**
	 * Same first-picture display as `showPhoto`, but for any response id and target view;
	 * `showDatas` uses it for the photo answer.
	 */
	public void getPhoto(int response5_id, CustomImageView imgView) {
		ArrayList<_Picture> pictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(response5_id);

		if (pictures.size() > 0) {
			bmp = Utils.getBitmap(pictures.get(0), 200, 200);
			if(bmp != null){
				imgView.setVisibility(View.VISIBLE);
				imgView.setImageBitmap(bmp);

	        }
		}
	}

	
	// ######################################## TOOLBAR ##################################
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		} else {
			Navigation.navigate(item, this);
		}
		// The superclass handler still runs after the home or navigation handling.
		return super.onOptionsItemSelected(item);
	}
	
	// ######################################## LISTENNERS ##################################

	// ----------------------------------------------------------------------------------------

	@Override
	public void onBackPressed() {
		// Back only closes this screen and starts nothing, unlike the button handler below.
		finish();
	}

	// ----------------------------------------------------------------------------------------

	public void goToRpSureteSalarieAccueil(View v) {

		// Frees the thumbnail's pixel memory because this screen is finished right after.
		if (bmp != null) {
			img_response5_photo.setImageBitmap(null);
			bmp.recycle();
		}

		Intent intent = new Intent(this, RpSureteAccueilActivity.class);
		FragmentFooterChronoPTI.setChronoService(intent);
		// A child event sends its parent id and a top-level event sends its own id, so the accueil
		// screen always gets the root event; `selectedEvent` must have loaded.
		if(selectedEvent != null && selectedEvent.getParentId() > 0){
			intent.putExtra("PARENT_ID", selectedEvent.getParentId());
		}else if(selectedEvent != null){
			intent.putExtra("PARENT_ID", selectedEvent.getId());
		}
		startActivityForResult(intent, 0);

		finish();
	}

}
