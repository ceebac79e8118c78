/*
 * Builds one journal row for a closing ("Clôtures") report event. The constructor inflates the row
 * layout, loads the event's responses from the SQLite handler, and fills or hides each section
 * according to the response's position in that list. The constructor calls showPhoto only when the
 * second response carries pictures. The row's click listener passes the same event to
 * goToRpClotureDetail. All the work happens at construction, so getConvertView hands back a
 * finished view.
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
import fr.seltetix.supervisionagent.rapports.rp_cloture.RpClotureDetailActivity;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class JournalItemClotureLayout implements JournalItemLayout {

	public DateFormat dtHour = new SimpleDateFormat("HH':'mm");
	Activity _activity;
	View convertView;
	
	public JournalItemClotureLayout(Activity activity, final _Event event) {
		
		_activity = activity;
		
		// Charge le Layout dans le Journal
		LayoutInflater vi = (LayoutInflater)_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the view stands alone until the journal attaches it.
		convertView = vi.inflate(R.layout.adapter_journal_rp_cloture, null);
		
		SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(_activity);
		// Responses are read by position: index 0 is the object, 1 the photo, 2 the comment and 3
		// the localisation.
		ArrayList<_Response> list = db.getResponsesByEventId(event.getId());
		
		// Les différentes réponses du RP
		_Response response1  = list.size() > 0 ? list.get(0) : null;
		// Each index is guarded by the list size, so a partly filled report does not throw. With
		// two responses, response3 and response4 are null and their rows are hidden below.
		_Response response2  = list.size() > 1 ? list.get(1) : null;
		_Response response3  = list.size() > 2 ? list.get(2) : null;
		_Response response4  = list.size() > 3 ? list.get(3) : null;
		
		// UI
		TextView tv_clock = (TextView)convertView.findViewById(R.id.tv_clock);
		TextView tv_status = (TextView)convertView.findViewById(R.id.tv_status);
		TextView tv_object = (TextView)convertView.findViewById(R.id.tv_object);
		TextView tv_comment = (TextView)convertView.findViewById(R.id.tv_comment);
		TextView tv_localisation = (TextView)convertView.findViewById(R.id.tv_localisation);
		CustomImageView img_photo = (CustomImageView)convertView.findViewById(R.id.img_photo);
		
		LinearLayout lyt_object = (LinearLayout)convertView.findViewById(R.id.lyt_object);
		LinearLayout lyt_comment = (LinearLayout)convertView.findViewById(R.id.lyt_comment);
		LinearLayout lyt_localisation = (LinearLayout)convertView.findViewById(R.id.lyt_localisation);
		LinearLayout lyt_photo = (LinearLayout)convertView.findViewById(R.id.lyt_photo);
		LinearLayout lyt_item_journal_cloture = (LinearLayout)convertView.findViewById(R.id.lyt_item_journal_cloture);
		
		tv_clock.setText(dtHour.format(event.getStart()));
		
		// An end of Long.MAX_VALUE marks an event that is still open, which adds the "(en cours)"
		// suffix.
		if(event.getEnd()==Long.MAX_VALUE){
			tv_status.setText("Clôtures (en cours)");
		}
		else{
			tv_status.setText("Clôtures");
		}
		
		// A section is shown only when its response exists and is non-empty. Otherwise its whole
		// container is set to GONE, so no empty label remains.
		if(response1 != null && !response1.getValue().equals("")) tv_object.setText(response1.getValue());
		else lyt_object.setVisibility(View.GONE);
		// Only the presence of pictures on the response is tested here; showPhoto fetches them
		// again from the database by response id.
		if(response2 != null && response2.getPictures().size() > 0) showPhoto(img_photo, response2.getId());
		else lyt_photo.setVisibility(View.GONE);
		// Comment and localisation go through Utils.displayShortString with 40, while the object
		// is shown as stored.
		if(response3 != null && !response3.getValue().equals("")) tv_comment.setText(Utils.displayShortString(response3.getValue(), 40));
		else lyt_comment.setVisibility(View.GONE);
		if(response4 != null && !response4.getValue().equals("")) tv_localisation.setText(Utils.displayShortString(response4.getValue(), 40));
		else lyt_localisation.setVisibility(View.GONE);
		
		// The listener sits on the row container and captures the final event, so a click opens
		// the detail of the event this row was built for.
		lyt_item_journal_cloture.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				goToRpClotureDetail(event);
				
			}
			
		});
		
	}

	@Override
	public View getConvertView() {
		return convertView;
	}
	
	/**
	 * Loads the pictures of the given response and asks Utils.getBitmap for the first one with 75
	 * and 75. The view is made visible and given the bitmap only when that result is non-null;
	 * otherwise it keeps its inflated state.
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
	 * Lancement de l'activité qui affiche le détail d'un rapport de Clôture
	 * @param event
	 */
	public void goToRpClotureDetail(_Event event){
		Intent intent = new Intent(_activity, RpClotureDetailActivity.class); // Lancement de l'activité du détail du rapport de clôture
		// Called before startActivity, so whatever it sets on the intent goes with the launch.
		FragmentFooterChronoPTI.setChronoService(intent);
		// The detail screen receives only the event id, under the "event" key.
		intent.putExtra("event", event.getId());
		_activity.startActivity(intent);
	}

}
