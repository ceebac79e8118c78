/*
 * Builds one journal row for an intrusion report event. The constructor inflates the row, loads
 * the event's responses and maps the first six by position onto agent name, hour, localisation,
 * camera, comment and photo sections. Each section whose response is missing or empty is hidden.
 * The constructor calls showPhoto only when the sixth response has pictures. A click on the row
 * passes the event to goToRpIntrusionDetail, which opens the intrusion detail screen with the
 * event id.
 */
package fr.seltetix.supervisionagent.rapports.rp_layouts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.journal.JournalItemLayout;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.rapports.rp_intrusion.RpIntrusionDetailActivity;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class JournalItemIntrusionLayout implements JournalItemLayout {

	public DateFormat dtHour = new SimpleDateFormat("HH':'mm");
	Activity _activity;
	View convertView;
	
	private TextView tv_response6_photo;
	private TextView tv_comment;
	
	public JournalItemIntrusionLayout(Activity activity, final _Event event) {
		
		_activity = activity;
		
		// Charge le Layout dans le Journal
		LayoutInflater vi = (LayoutInflater)_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; the journal attaches the returned view itself.
		convertView = vi.inflate(R.layout.adapter_journal_rp_intrusion, null);
		
		SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(_activity);
		// The order of this list decides which section each answer lands in, since answers are
		// matched by index and not by any field.
		ArrayList<_Response> list = db.getResponsesByEventId(event.getId());
		
		// Les différentes réponses du RP
		_Response response1  = list.size() > 0 ? list.get(0) : null;
		_Response response2  = list.size() > 1 ? list.get(1) : null;
		_Response response3  = list.size() > 2 ? list.get(2) : null;
		_Response response4  = list.size() > 3 ? list.get(3) : null;
		_Response response5  = list.size() > 4 ? list.get(4) : null;
		// Each index is guarded by the list size. With four responses, response5 and response6 are
		// null, so the comment and photo sections are hidden instead of throwing.
		_Response response6  = list.size() > 5 ? list.get(5) : null;
		
		// UI
		TextView tv_clock = (TextView)convertView.findViewById(R.id.tv_clock);
		TextView tv_status = (TextView)convertView.findViewById(R.id.tv_status);
		
		TextView tv_response1_agentName = (TextView)convertView.findViewById(R.id.tv_response1_agentName);
		TextView tv_response2_hour = (TextView)convertView.findViewById(R.id.tv_response2_hour);
		TextView tv_response3_localisation = (TextView)convertView.findViewById(R.id.tv_response3_localisation);
		TextView tv_response4_camera = (TextView)convertView.findViewById(R.id.tv_response4_camera);
		TextView tv_response5_comment = (TextView)convertView.findViewById(R.id.tv_response5_comment);
		CustomImageView img_photo = (CustomImageView)convertView.findViewById(R.id.img_photo);
		
		LinearLayout lyt_response1_agentName = (LinearLayout)convertView.findViewById(R.id.lyt_response1_agentName); 
		LinearLayout lyt_response2_hour = (LinearLayout)convertView.findViewById(R.id.lyt_response2_hour); 
		LinearLayout lyt_response3_localisation = (LinearLayout)convertView.findViewById(R.id.lyt_response3_localisation); 
		LinearLayout lyt_response4_camera = (LinearLayout)convertView.findViewById(R.id.lyt_response4_camera); 
		LinearLayout lyt_response5_comment = (LinearLayout)convertView.findViewById(R.id.lyt_response5_comment); 
		LinearLayout lyt_response6_photo = (LinearLayout)convertView.findViewById(R.id.lyt_response6_photo);
		LinearLayout lyt_item_journal_intrusion = (LinearLayout)convertView.findViewById(R.id.lyt_item_journal_intrusion);
		
		tv_clock.setText(dtHour.format(event.getStart()));
		
		// An end of Long.MAX_VALUE marks an intrusion still in progress, which adds the "(en
		// cours)" suffix.
		if(event.getEnd()==Long.MAX_VALUE){
			tv_status.setText("Intrusion (en cours)");
		}
		else{
			tv_status.setText("Intrusion");
		}
		
		// Agent name, hour and camera are shown exactly as stored; only localisation and comment
		// are shortened.
		if(response1 != null && !response1.getValue().equals("")) tv_response1_agentName.setText(response1.getValue());
		else lyt_response1_agentName.setVisibility(View.GONE);
		
		if(response2 != null && !response2.getValue().equals("")) tv_response2_hour.setText(response2.getValue());
		else lyt_response2_hour.setVisibility(View.GONE);
		
		// Localisation goes through Utils.displayShortString with 40, and so does the comment
		// further down.
		if(response3 != null && !response3.getValue().equals("")) tv_response3_localisation.setText(Utils.displayShortString(response3.getValue(), 40));
		else lyt_response3_localisation.setVisibility(View.GONE);
		
		if(response4 != null && !response4.getValue().equals("")) tv_response4_camera.setText(response4.getValue());
		else lyt_response4_camera.setVisibility(View.GONE);
		
		if(response5 != null && !response5.getValue().equals("")) tv_response5_comment.setText(Utils.displayShortString(response5.getValue(), 40));
		else lyt_response5_comment.setVisibility(View.GONE);
		
		// The photo is the sixth answer. Here only the presence of pictures is tested; showPhoto
		// queries them again by response id.
		if(response6 != null && response6.getPictures().size() > 0) showPhoto(img_photo, response6.getId());
		else lyt_response6_photo.setVisibility(View.GONE);
		
		// The listener sits on the row container and captures the final event, so a click opens
		// the detail of this row's intrusion.
		lyt_item_journal_intrusion.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				goToRpIntrusionDetail(event);
				
			}
			
		});
		
	}

	@Override
	public View getConvertView() {
		return convertView;
	}
	
	/**
	 * Reloads the response's pictures and asks Utils.getBitmap for the first one with 75 and 75.
	 * The view becomes visible with that bitmap only when the result is non-null; otherwise it
	 * keeps its inflated state.
	 */
	public void showPhoto(CustomImageView imgView, int id_response){
		
		SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(_activity);
		ArrayList<_Picture> pictures = db.getPicturesByResponse(id_response);
		
		for(int i=0; i < pictures.size(); i++){
		}
		
		if(pictures.size() > 0){
			// Affiche la première image
			Bitmap bitmap_blurred = Utils.getBitmap(pictures.get(0), 75, 75);
			if(bitmap_blurred != null){
				imgView.setVisibility(View.VISIBLE);
				imgView.setImageBitmap(bitmap_blurred);
			}
		}
	}
	
	
	/**
	 * Lancement de l'activité qui affiche le détail d'un rapport d'intrusion
	 * @param event
	 */
	public void goToRpIntrusionDetail(_Event event){
		Intent intent = new Intent(_activity, RpIntrusionDetailActivity.class); // Lancement de l'activité du détail du rapport d'intrusion
		// Runs before startActivity, so whatever it sets on the intent travels with the launch.
		FragmentFooterChronoPTI.setChronoService(intent);
		// The detail screen gets only the event id, under the "event" key.
		intent.putExtra("event", event.getId());
		_activity.startActivity(intent);
	}

}
