/*
 * Builds one journal row for a temperature reading event. The constructor inflates the row and
 * takes seven responses by position from SQLiteDatabaseHandler. It shows the vehicle type with
 * registration, a matching vehicle icon, the temperature in °C, an HTML plug and doors summary, an
 * optional photo and a shortened comment. The icon is chosen by comparing the type answer with the
 * suggestions stored for its test, so answer text and suggestion order must agree. getConvertView
 * returns the filled view, and a row click starts RpTemperatureDetailActivity through
 * goToRpTemperatureDetail.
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
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;
import fr.seltetix.supervisionagent.rapports.rp_releve_temperature.RpTemperatureDetailActivity;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class JournalItemTemperatureLayout implements JournalItemLayout{

    /**
     * Used after construction by showPhoto and goToRpTemperatureDetail.
     */
    Activity _activity;
    View convertView;

	public JournalItemTemperatureLayout(final Activity activity, final _Event event) {

		_activity = activity;
        LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = vi.inflate(R.layout.adapter_journal_rp_releve_temperature, null);

		//Récupération du type des réponses
        ArrayList<_Response> alResponses = SQLiteDatabaseHandler.getInstance(activity).getResponsesByEventId(event.getId());

        // Positions 0 to 6 are type, registration, temperature, plugged, doors, picture and
        // comment. The list is read without a size check, so fewer than seven responses throws
        // IndexOutOfBoundsException.
        _Response typevehicule = alResponses.get(0);
        _Response immat = alResponses.get(1);

        _Response temperature = alResponses.get(2);
        _Response branchement = alResponses.get(3);
        _Response portes = alResponses.get(4);

        _Response picture = alResponses.get(5);
        _Response comment = alResponses.get(6);

        //Déclaration des views
        TextView tvClock = (TextView) convertView.findViewById(R.id.tv_clock);
        TextView tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
        TextView tvTypeImmat = (TextView) convertView.findViewById(R.id.tv_type_immat);
        TextView tvTemperature = (TextView) convertView.findViewById(R.id.tv_temperature);
        TextView tvBranchementPortes = (TextView) convertView.findViewById(R.id.tv_branchement_porte);
        TextView tvComment = (TextView) convertView.findViewById(R.id.tv_comment);

        ImageView imgType = (ImageView) convertView.findViewById(R.id.img_type);
        CustomImageView imgPhoto = (CustomImageView) convertView.findViewById(R.id.img_photo);

        LinearLayout lytComment = (LinearLayout) convertView.findViewById(R.id.lyt_comment);
        LinearLayout lytPhoto = (LinearLayout) convertView.findViewById(R.id.lyt_photo);
        LinearLayout lytItemJournalTemperature = (LinearLayout) convertView.findViewById(R.id.lyt_item_journal_temperature);

		//Affichage valeurs...

		// Heure
		DateFormat dtHour = new SimpleDateFormat("HH':'mm");
		tvClock.setText(dtHour.format(event.getStart()));
		if(event.getEnd() == Long.MAX_VALUE){
			tvStatus.setText("Relevé température (en cours)");
		}
		else{
			tvStatus.setText("Relevé température");
		}

		// Réponse1
		if(typevehicule != null && !typevehicule.getValue().equals("") && immat != null){

            tvTypeImmat.setText(typevehicule.getValue() + " (" + immat.getValue() + ")");

            //Affichage image type véhicule
            ArrayList<_Suggestion> alSuggestionsT1 = SQLiteDatabaseHandler.getInstance(activity).getSuggestionsByTest(typevehicule.getTestId());

			if(typevehicule.getValue().equals(alSuggestionsT1.get(0).getName())){
				imgType.setImageResource(R.drawable.ic_rp_temp_camion_graydark_48);
			}
			else if(typevehicule.getValue().equals(alSuggestionsT1.get(1).getName())){
				imgType.setImageResource(R.drawable.ic_rp_temp_container_graydark_48);
			}
			else if(typevehicule.getValue().equals(alSuggestionsT1.get(2).getName())){
				imgType.setImageResource(R.drawable.ic_rp_temp_frigo_graydark_48);
			}
		}

		// Réponse2
		if(temperature != null && !temperature.getValue().equals("")){

			// The value is shown as entered with " °C" appended, so "4" becomes "4 °C".
			tvTemperature.setText(temperature.getValue() + " °C");
		}

		// Réponses3/4
		String sCM = "";
		String sOP = "";
		// An exact "oui" means plugged in and doors closed. Any other non-empty value shows the
		// opposite state inside a font color tag, and an empty answer contributes nothing.
		if(branchement != null && !branchement.getValue().equals("")){
			if(branchement != null && branchement.getValue().equals("oui"))
				sCM = "Branché";
			else
				sCM = "<font color='#ff0000'>Non Branché</font>";
		}
		if(portes != null && !portes.getValue().equals("")){
			if(portes != null && portes.getValue().equals("oui"))
				sOP = "Fermées";
			else
				sOP = "<font color='#ff0000'>Ouvertes</font>";
		}

        // The separator is always present, so a plugged vehicle with no doors answer shows
        // "Branché / ". fromHtml turns the font tags into styled text.
        tvBranchementPortes.setText((Utils.fromHtml(sCM + " / " + sOP)));

		// Picture
         if(picture != null && picture.getPictures().size() > 0){
             showPhoto(imgPhoto, picture.getId());
         }
         else{
             lytPhoto.setVisibility(View.GONE);
         }

		// Commentaire
		if(comment != null && !comment.getValue().equals("")){

			// Comments pass through Utils.displayShortString with 40. An empty or missing comment
			// hides the whole block.
			tvComment.setText(Utils.displayShortString(comment.getValue(), 40));
		}
		else{
			lytComment.setVisibility(View.GONE);
		}

		// Listener click sur l'item journal
		lytItemJournalTemperature.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                goToRpTemperatureDetail(event);
            }
        });
	}

    /**
     * Sends the event id under "event". setChronoService is applied before startActivity, so
     * whatever it adds to the intent is part of the launch.
     */
    public void goToRpTemperatureDetail(_Event event) {

        Intent rpIntent = new Intent(_activity, RpTemperatureDetailActivity.class);
        FragmentFooterChronoPTI.setChronoService(rpIntent);
        rpIntent.putExtra("event", event.getId());
        _activity.startActivity(rpIntent);
    }

	/**
	 * Returns the view built in the constructor; repeated calls give the same instance.
	 */
	public View getConvertView(){

		return convertView;
	}

	/**
	 * Only the first picture of the response is used, requested at 75 by 75. A null bitmap leaves
	 * the image view as the layout set it.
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
