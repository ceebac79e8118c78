/*
 * Builds one journal row for an employee security check event. The constructor inflates the row
 * and reads six responses by position from SQLiteDatabaseHandler. It turns them into the on-duty
 * text, a helmet and gloves summary, an HTML attitude line, an optional photo and a shortened
 * comment. getConvertView hands the filled view to the caller. A click on the row leads through
 * goToRpSureteDetail to RpSureteDetailActivity with the event id. The activity stored in the
 * constructor is what showPhoto and the navigation method use later.
 */
package fr.seltetix.supervisionagent.rapports.rp_layouts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.journal.JournalItemLayout;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.rapports.rp_surete_salaries.RpSureteDetailActivity;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class JournalItemSureteSalarieLayout implements JournalItemLayout{
	
    /**
     * Stored so that showPhoto and goToRpSureteDetail can reach the database and start activities
     * after construction.
     */
    Activity _activity;
    View convertView;
	
	public JournalItemSureteSalarieLayout(final Activity activity, final _Event event) {

		_activity = activity;
        LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = vi.inflate(R.layout.adapter_journal_rp_surete_salarie, null);

        //Récupération du type des réponses
        ArrayList<_Response> alResponses = SQLiteDatabaseHandler.getInstance(activity).getResponsesByEventId(event.getId());
        
        // Fixed positions are on duty, helmet, gloves, attitude, picture and comment. The list is
        // read with no size check, so an event with fewer than six responses makes get throw
        // IndexOutOfBoundsException and the row is never built.
        _Response enService = alResponses.get(0);
        _Response casque = alResponses.get(1);
        _Response gants = alResponses.get(2);
        _Response attitude = alResponses.get(3);
        _Response picture = alResponses.get(4);
        _Response comment = alResponses.get(5);

        //Déclaration des views
        TextView tvClock = (TextView) convertView.findViewById(R.id.tv_clock);
        TextView tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
        TextView tvEnService = (TextView) convertView.findViewById(R.id.tv_response1_salarie_controle);
        TextView tvCasqueGants = (TextView) convertView.findViewById(R.id.tv_casque_gants);
        TextView tvAttitude = (TextView) convertView.findViewById(R.id.tv_attitude);
        TextView tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
        
        ImageView imgAttitude = (ImageView) convertView.findViewById(R.id.img_attitude);
        CustomImageView imgPhoto = (CustomImageView) convertView.findViewById(R.id.img_photo);

        LinearLayout lytComment = (LinearLayout) convertView.findViewById(R.id.lyt_comment);
        LinearLayout lytPhoto = (LinearLayout) convertView.findViewById(R.id.lyt_photo);
        LinearLayout lytItemJournalSurete = (LinearLayout) convertView.findViewById(R.id.lyt_item_journal_surete);

        //Affichage valeurs...
        
        // Heure
        DateFormat dtHour = new SimpleDateFormat("HH':'mm");
        tvClock.setText(dtHour.format(event.getStart()));
        if(event.getEnd() == Long.MAX_VALUE){
        	tvStatus.setText("Sûreté salarié (en cours)");
        }
        else{
        	tvStatus.setText("Sûreté salarié");
        }
        
        // Réponse1
        if(enService != null && !enService.getValue().equals("")){
        	tvEnService.setText(enService.getValue());
        }

        // Réponses2/3
        String sCA = "";
        String sGT = "";
        
        // Only the exact value "oui" counts as yes. Any other non-empty value, for example "Oui",
        // prints "non", and an empty answer leaves the part empty.
        if(casque != null && !casque.getValue().equals("")){
        	if(casque != null && casque.getValue().equals("oui"))
        		sCA = "Casque : oui";
        	else
        		sCA = "Casque : non";
        }
        if(gants != null && !gants.getValue().equals("")){	
        	if(gants != null && gants.getValue().equals("oui"))
        		sGT = "Gants : oui";
        	else
        		sGT = "Gants : non";
        }

        // Both parts are joined even when empty. A helmet answer of "oui" with no gloves answer
        // shows "Casque : oui | ", and two empty answers show " | ".
        tvCasqueGants.setText(sCA + " | " + sGT);

        // Réponse4
        String sAT = "";
        if(attitude != null && !attitude.getValue().equals("")){
        	// Here "oui" means risky behaviour: the text is wrapped in a font color tag and the
        	// attitude icon stays visible. A normal attitude hides the icon with INVISIBLE, which
        	// keeps its space in the row.
        	if(attitude != null && attitude.getValue().equals("oui")){
        		sAT = "<font color='#ff0000'>Attitude : risquée</font>";
        	}
        	else{
        		sAT = "Attitude : normale";
        		imgAttitude.setVisibility(View.INVISIBLE);
        	}
        }
        // Utils.fromHtml is needed because sAT may carry the font tag. An empty answer leaves sAT
        // empty and the icon untouched.
        tvAttitude.setText(Utils.fromHtml(sAT));
        
        // Picture
        if(picture != null && picture.getPictures().size() > 0){
        	showPhoto(imgPhoto, picture.getId());
        }
        else{
            lytPhoto.setVisibility(View.GONE);
        }

        // Réponse6
        if(comment != null && !comment.getValue().equals("")){
            // displayShortString is called with 40 so long comments do not stretch the row. An
            // empty or missing comment removes the block.
            tvComment.setText(Utils.displayShortString(comment.getValue(), 40));
        }
        else{
            lytComment.setVisibility(View.GONE);
        }

        // Listener click sur l'item journal
        lytItemJournalSurete.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                goToRpSureteDetail(event);
            }
        });
	}

    /**
     * Passes only the event id as the "event" extra. It lets
     * FragmentFooterChronoPTI.setChronoService work on the intent before the activity is started.
     */
    public void goToRpSureteDetail(_Event event) {

        Intent rpIntent = new Intent(_activity, RpSureteDetailActivity.class);
        FragmentFooterChronoPTI.setChronoService(rpIntent);
        rpIntent.putExtra("event", event.getId());
        _activity.startActivity(rpIntent);
    }

	public View getConvertView(){

		return convertView;
	}

	/**
	 * Reloads the response's pictures by id and shows only the first, requested at 75 by 75. If
	 * Utils.getBitmap yields null, the image keeps its layout visibility.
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
}
