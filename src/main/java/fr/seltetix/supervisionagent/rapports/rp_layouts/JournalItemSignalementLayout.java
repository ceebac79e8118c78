/*
 * Builds one journal row for a report event of the signalement kind. The constructor inflates the
 * row layout, loads the event's responses from SQLiteDatabaseHandler and fills the time, status,
 * object, photo, comment and checkpoint views, hiding each section that has no data. The finished
 * view is handed out through getConvertView. A click on the row opens RpSignalementDetailActivity
 * through goToRpSignalementDetail. Both showPhoto and the click path use the activity stored by
 * the constructor.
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
import fr.seltetix.supervisionagent.obj.toolkit._Address;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.rapports.rp_signalement.RpSignalementDetailActivity;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class JournalItemSignalementLayout implements JournalItemLayout {
    
    /**
     * Kept so that showPhoto's database lookup and the detail navigation can reach the activity
     * after construction.
     */
    Activity _activity;
    /**
     * 24-hour hour and minute pattern with a quoted literal colon, so a start at a quarter past
     * two in the afternoon shows as 14:15.
     */
    public DateFormat dtHour = new SimpleDateFormat("HH':'mm");
    View convertView;
    private String tagMonitor = "JournalItemSignalement";
    
	public JournalItemSignalementLayout(Activity activity, final _Event event) {

        _activity = activity;
        LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the row stays detached until a caller attaches the view
        // returned by getConvertView.
        convertView = vi.inflate(R.layout.adapter_journal_rp_signalement, null);

        //Récupération du type des réponses
        ArrayList<_Response> alResponses = SQLiteDatabaseHandler.getInstance(activity).getResponsesByEventId(event.getId());
        
        // Responses are read by position: the first is the object, the second carries the picture
        // and the third the comment. Each stays null when the list is shorter, so a list of two
        // always hides the comment section.
        _Response rpObject = null;
        _Response rpPicture = null;
        _Response rpComment = null;
        if(alResponses != null && alResponses.size() > 0){
        	rpObject = alResponses.get(0);
        	
        	if(alResponses.size() > 1) rpPicture = alResponses.get(1);
        	if(alResponses.size() > 2) rpComment = alResponses.get(2);
        }

        //Déclaration des views
        TextView tvClock = (TextView) convertView.findViewById(R.id.tv_clock);
        TextView tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
        TextView tvObject = (TextView) convertView.findViewById(R.id.tv_object);
        TextView tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
        TextView tvCheckpointTitle = (TextView) convertView.findViewById(R.id.tv_checkpoint_title);
        
        CustomImageView imgPhoto = (CustomImageView) convertView.findViewById(R.id.img_photo);

        LinearLayout lytObject = (LinearLayout) convertView.findViewById(R.id.lyt_object);
        LinearLayout lytComment = (LinearLayout) convertView.findViewById(R.id.lyt_comment);
        LinearLayout lytPhoto = (LinearLayout) convertView.findViewById(R.id.lyt_photo);
        LinearLayout lytItemJournalRondes = (LinearLayout) convertView.findViewById(R.id.lyt_item_journal_signalement);
        LinearLayout lytCheckpointTitle = (LinearLayout) convertView.findViewById(R.id.lyt_checkpoint_title);

        //Affichage valeurs...
        
        // Heure
        tvClock.setText(dtHour.format(event.getStart()));
        // An end equal to Long.MAX_VALUE marks an event that is not closed, so the status gets the
        // "(en cours)" suffix.
        if(event.getEnd() == Long.MAX_VALUE){
        	tvStatus.setText("Signalement (en cours)");
        }
        else{
        	tvStatus.setText("Signalement");
        }
        

        // Réponse1
        if(rpObject != null && !rpObject.getValue().equals("")){
            tvObject.setText(rpObject.getValue());
        }
        else{
            lytObject.setVisibility(View.GONE);
        }

        // Picture
        if(rpPicture != null && rpPicture.getPictures().size() > 0){
        	showPhoto(imgPhoto, rpPicture.getId());
        }
        else{
            lytPhoto.setVisibility(View.GONE);
        }
        
        // Commentaire
        if(rpComment != null && !rpComment.getValue().equals("")){
            // Long comments go through Utils.displayShortString with 40 to keep the row compact.
            tvComment.setText(Utils.displayShortString(rpComment.getValue(), 40));
        }
        else{
            lytComment.setVisibility(View.GONE);
        }

        //Affichage titre de checkpoint
        if(event.getAddress() != null && event.getAddress().getId() > 0){
        	
        	_Address address = SQLiteDatabaseHandler.getInstance(activity).getAddressById(event.getAddress().getId());
        	
        	lytCheckpointTitle.setVisibility(View.VISIBLE);
        	tvCheckpointTitle.setText(address.getName());
        }

        // Listener click sur l'item journal
        lytItemJournalRondes.setOnClickListener(new View.OnClickListener() {

            // The listener captures the event, so each row opens the detail screen for the event
            // it was built from.
            public void onClick(View v) {
                goToRpSignalementDetail(event);
            }
        });
	}

	/**
	 * Returns the same inflated view on every call; the constructor has already filled it.
	 */
	public View getConvertView(){

		return convertView;
	}
	
	/**
	 * Shows the first stored picture of the response, requested at 75 by 75. When there are no
	 * pictures or Utils.getBitmap returns null, the image view keeps its layout visibility while
	 * the photo block stays shown.
	 */
	public void showPhoto(CustomImageView img, int responseId){
		ArrayList<_Picture> alPictures = SQLiteDatabaseHandler.getInstance(_activity).getPicturesByResponse(responseId);

		for(int i = 0; i < alPictures.size(); i++){

		}
		if(alPictures.size() > 0){

			Bitmap bmpPict = Utils.getBitmap(alPictures.get(0), 75, 75);
			if(bmpPict !=null){

				img.setVisibility(View.VISIBLE);
				img.setImageBitmap(bmpPict);
			}
		}
	}

    /**
     * Only the event id travels, in the "event" extra. The intent goes through
     * FragmentFooterChronoPTI.setChronoService before startActivity, so whatever that call adds is
     * part of the launch.
     */
    public void goToRpSignalementDetail(_Event event) {

        Intent rpIntent = new Intent(_activity, RpSignalementDetailActivity.class);
        FragmentFooterChronoPTI.setChronoService(rpIntent);
        rpIntent.putExtra("event", event.getId());
        _activity.startActivity(rpIntent);
    }
	
}
