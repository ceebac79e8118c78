/*
 * Shows a read-only summary of one intrusion report event. onCreate reads the event id from the
 * intent, restores the footer chrono state, then loads the event and its responses from
 * SQLiteDatabaseHandler and fills the views. Views must be bound first, because loading the
 * responses already writes the photo into the image view. Responses are matched to fields by list
 * position only. The decoded photo bitmap is kept in bmp so it can be recycled when the screen
 * hands over to RpIntrusionAccueilActivity with the root event id.
 */
package fr.seltetix.supervisionagent.rapports.rp_intrusion;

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

public class RpIntrusionDetailActivity extends MyActivity {
	
	//events
	private _Event selectedEvent;
	/**
	 * Stays 0 when the "event" extra is missing, which makes onCreate skip all loading.
	 */
	private int eventId;
	//responses
	public _Response response1_agentName, response2_hour, response3_localisation, response4_camera, response5_comment, response6_photo;
	//views
	private TextView tv_title, tv_date;
	public TextView tv_response1_agentName, tv_response2_hour, tv_response3_localisation, tv_response4_camera, tv_response5_comment;
	private CustomImageView img_response6_photo;
	/**
	 * Holds the last bitmap decoded by any of the photo methods; each decode overwrites it, and
	 * goToRpIntrusionAccueil recycles it before leaving.
	 */
	private Bitmap bmp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_intrusion_detail);
        
        /*
		 * BARRE MENU 
		 * */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        /*title toolbar*/
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvTitle.setText(getTitle());
        /*notif toolbar*/
        loadNotifToolbar(toolbar);
        /*Page precedente*/
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tvLabelRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
		lytRetour.setOnClickListener(new View.OnClickListener() 
		{      
		    public void onClick(View v)
		    {
		    	onBackPressed();
		    }
		});
        /* FIN BARRE MENU */ 
		
        /* FIND VIEWS BY ID */
		findViewsById();
        
        /*Chrono*/
        try
    	{
    		Intent intent = getIntent();

    		/*Intent data*/
    		eventId = intent.getExtras().getInt("event");

    		/*get datas from chronos service*/
    		FragmentFooterChronoPTI.getChronoService(intent);
    	}
    	catch (Exception ev){}
        
		// Order matters: selectedEvent and the response fields must be loaded before showDatas
		// reads them.
		if(eventId > 0)
		{
			/*get selected event and responses*/
			getSelectedEvent();
			getResponsesOfEvent();
			/*show datas*/
			showDatas();
		}
	}
	
	public void findViewsById(){
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_date = (TextView) findViewById(R.id.tv_date);
        
        tv_response1_agentName = (TextView) findViewById(R.id.tv_response1_agentName);
        tv_response2_hour = (TextView) findViewById(R.id.tv_response2_hour);
        tv_response3_localisation = (TextView) findViewById(R.id.tv_response3_localisation);
        tv_response4_camera = (TextView) findViewById(R.id.tv_response4_camera);
        tv_response5_comment = (TextView) findViewById(R.id.tv_response5_comment);
        img_response6_photo = (CustomImageView) findViewById(R.id.img_response6_photo);
	}
	
	public void showPhoto(CustomImageView imgView){
		/*GET PICTURES OF THE RESPONSE*/
		ArrayList<_Picture> arr_pictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(img_response6_photo.getId());

		for(int i = 0; i < arr_pictures.size(); i++)
		{
			
		}
				
		// Only the first picture is decoded, at 200 by 200 through Utils.getBitmap, and the view
		// becomes visible only when decoding gives a bitmap.
		if(arr_pictures.size() > 0)
		{
			bmp = Utils.getBitmap( arr_pictures.get(0), 200, 200);
			if(bmp != null)
			{
				imgView.setVisibility(View.VISIBLE);
				imgView.setImageBitmap(bmp);
			}
		}
	}
	
	public void getSelectedEvent(){
		selectedEvent = SQLiteDatabaseHandler.getInstance(this).getEventById(eventId);
	}
	
	public void getResponsesOfEvent(){
		// Maps responses to fields purely by index: 0 agent name, 1 hour, 2 localisation, 3
		// camera, 4 comment, 5 photo. With three responses, only the first three fields are set
		// and the rest stay null, which showDatas then skips.
		ArrayList<_Response> responses = SQLiteDatabaseHandler.getInstance(this).getResponsesByEventId(eventId);
		
		if(responses.size() > 0)
		{
			response1_agentName = responses.get(0);
		}
		
		if(responses.size() > 1)
		{
			response2_hour = responses.get(1);
		}
		
		if(responses.size() > 2)
		{
			response3_localisation = responses.get(2);
		}
		
		if(responses.size() > 3)
		{
			response4_camera = responses.get(3);
		}
		
		if(responses.size() > 4)
		{
			response5_comment = responses.get(4);
		}
		
		if(responses.size() > 5)
		{
			// The sixth response carries pictures; its first one is decoded here and shown in
			// img_response6_photo, so findViewsById must already have run.
			response6_photo = responses.get(5);
			/*GET PICTURES OF THE RESPONSE*/
			ArrayList<_Picture> arr_pictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(response6_photo.getId());
	
			for(int i = 0; i < arr_pictures.size(); i++)
			{
				
			}
					
			if(arr_pictures.size() > 0)
			{
				bmp = Utils.getBitmap( arr_pictures.get(0), 200, 200);
				if(bmp != null)
				{
					img_response6_photo.setVisibility(View.VISIBLE);
					img_response6_photo.setImageBitmap(bmp);
				}
			}
		}
	}
	
	public void showDatas(){
		tv_title.setText("Intrusion");
		if(selectedEvent != null)
		{
			// The date line uses the event's end time, formatted by SupervisionData.dtDateAndHour
			// and prefixed with "Le ".
			tv_date.setText("Le "+SupervisionData.dtDateAndHour.format(selectedEvent.getEnd()));
		}
		
		// A null or empty response leaves whatever text the layout already has in that view.
		if(response1_agentName != null && !response1_agentName.getValue().equals(""))
		{
			tv_response1_agentName.setText(response1_agentName.getValue());
		}
		
		if(response2_hour != null && !response2_hour.getValue().equals(""))
		{
			tv_response2_hour.setText(response2_hour.getValue());
		}
		
		if(response3_localisation != null && !response3_localisation.getValue().equals(""))
		{
			tv_response3_localisation.setText(response3_localisation.getValue());
		}
		
		if(response4_camera != null && !response4_camera.getValue().equals(""))
		{
			tv_response4_camera.setText(response4_camera.getValue());
		}
		
		if(response5_comment != null && !response5_comment.getValue().equals(""))
		{
			tv_response5_comment.setText(response5_comment.getValue());
		}
		
		if(response6_photo != null)
		{
			getPhoto(response6_photo.getId(), img_response6_photo);
		}
	}
	
	/**
	 * Shows the first picture of the given response in custView; with no pictures or a failed
	 * decode, the view's visibility is left unchanged.
	 */
	public void getPhoto(int response_id, CustomImageView custView){
		
		/*GET PICTURES OF THE RESPONSE*/
		ArrayList<_Picture> arr_pictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByResponse(response_id);

		if(arr_pictures.size() > 0)
		{
			bmp = Utils.getBitmap( arr_pictures.get(0), 200, 200);
			if(bmp != null)
			{
				custView.setVisibility(View.VISIBLE);
				custView.setImageBitmap(bmp);
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
		} else {
			Navigation.navigate(item, this);
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed()
	{
		// Back only closes this screen without starting another activity.
		finish();
	}
	
	public void goToRpIntrusionAccueil(View view) {
		// Recycled because this activity finishes right after; a recycled bitmap must not be drawn
		// again.
		if(bmp != null)
		{
			img_response6_photo.setImageBitmap(null);
			bmp.recycle();
		}
		
		Intent intent = new Intent(this, RpIntrusionAccueilActivity.class);
		// The chrono state is copied onto the intent so the next screen's footer can carry it on.
		FragmentFooterChronoPTI.setChronoService(intent);		
		// Sends the root of the event chain: for an event whose parent is 5, PARENT_ID is 5, and
		// for a top-level event (parent 0) it is the event's own id. selectedEvent must have been
		// loaded for this to run.
		if(selectedEvent != null && selectedEvent.getParentId() > 0)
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
