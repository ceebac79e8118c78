/*
 * Builds one journal row for a vehicle-reception event. It inflates the row layout, reads the
 * event's responses by position, and fills plate, photo, driver, colour and comment sections. Any
 * section whose response is null or has an empty value is hidden. Tapping the row opens
 * RpVehiculeDetailActivity with the event id. The row view is returned through getConvertView for
 * use by a list adapter.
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
import fr.seltetix.supervisionagent.rapports.rp_accueil_vehicule.RpVehiculeDetailActivity;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class JournalItemAccueilVehiculeLayout implements JournalItemLayout {

    Activity _activity;
    View convertView;

    public JournalItemAccueilVehiculeLayout(Activity activity, final _Event event) {
        _activity = activity;
        LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = vi.inflate(R.layout.adapter_journal_rp_accueil_vehicule, null);

        // Positions are fixed: 0 plate, 1 photo, 2 driver, 3 colour, 4 comment. List.get throws if
        // the event has fewer than five responses.
        ArrayList<_Response> responses = SQLiteDatabaseHandler.getInstance(activity).getResponsesByEventId(event.getId());
        _Response response0_immatriculation = responses.get(0);
        _Response response1_photoVehicule = responses.get(1);
        _Response response2_sexe = responses.get(2);
        _Response response3_couleur = responses.get(3);
        _Response response4_commentaire = responses.get(4);

        TextView tv_clock = convertView.findViewById(R.id.tv_clock);

        TextView tv_color = convertView.findViewById(R.id.tv_color);
        TextView tv_immat = convertView.findViewById(R.id.tv_immat);
        TextView tv_sex = convertView.findViewById(R.id.tv_sex);
        TextView tv_comment = convertView.findViewById(R.id.tv_comment);

        ImageView img_vehic_color = convertView.findViewById(R.id.img_vehic_color);
        ImageView img_sex_chaffeur = convertView.findViewById(R.id.img_sex_chaffeur);
        CustomImageView img_photo = convertView.findViewById(R.id.img_photo);

        LinearLayout lyt_color = convertView.findViewById(R.id.lyt_color);
        LinearLayout lyt_immat = convertView.findViewById(R.id.lyt_immat);
        LinearLayout lyt_sex = convertView.findViewById(R.id.lyt_sex);
        LinearLayout lyt_comment = convertView.findViewById(R.id.lyt_comment);
        LinearLayout lyt_photo = convertView.findViewById(R.id.lyt_photo);
        LinearLayout lyt_item_journal_rp_accueil_vehicule = convertView.findViewById(R.id.lyt_item_journal_vehicule);

        TextView tvStatus = convertView.findViewById(R.id.tv_status);
        // Formats the start time as 24-hour hours and minutes, for example 09:30.
        SimpleDateFormat dtHour = new SimpleDateFormat("HH':'mm");

        tv_clock.setText(dtHour.format(event.getStart()));

        long duree = event.getEnd() - event.getStart();
        Utils.getDureeEventFormated(duree);

        // An end time equal to Long.MAX_VALUE selects the label with the "(en cours)" suffix. Any
        // other end time gets the plain label.
        if (event.getEnd() == Long.MAX_VALUE) {
            tvStatus.setText("Accueil véhicule (en cours)");
        } else {
            tvStatus.setText("Accueil véhicule");
        }

        // getValue must not return null here, since equals is called on it.
        if (response0_immatriculation != null && !response0_immatriculation.getValue().equals("")) {
            tv_immat.setText(response0_immatriculation.getValue());
        } else {
            lyt_immat.setVisibility(View.GONE);
        }

        // The photo section stays only when the response already carries pictures. showPhoto then
        // reloads them by response id.
        if (response1_photoVehicule != null && response1_photoVehicule.getPictures().size() > 0) {

            showPhoto(img_photo, response1_photoVehicule.getId());
        } else {
            lyt_photo.setVisibility(View.GONE);
        }
        if (response2_sexe != null && !response2_sexe.getValue().equals("")) {
            String homme = "Conducteur " + response2_sexe.getValue();
            // Loads the suggestion list of this response's test. The first suggestion's name
            // decides the icon: an exact match picks the male icon, and any other value picks the
            // female icon. At least one suggestion must exist.
            ArrayList<_Suggestion> list_homme_femme = SQLiteDatabaseHandler.getInstance(activity).getSuggestionsByTest(response2_sexe.getTestId());
            tv_sex.setText(homme);
            if (response2_sexe.getValue().equals(list_homme_femme.get(0).getName())) {
                img_sex_chaffeur.setImageResource(R.drawable.ic_homme_blue_24);
            } else {
                img_sex_chaffeur.setImageResource(R.drawable.ic_femme_blue_24);
            }
        } else {
            lyt_sex.setVisibility(View.GONE);
        }
        if (response3_couleur != null && !response3_couleur.getValue().equals("")) {
            String color = "Véhicule " + response3_couleur.getValue();
            // The value is compared with suggestion names 0 to 10, in order, and the first match
            // picks the matching vehicle icon. A value matching none keeps the layout's default
            // image. Only indices up to the match are read; for example, a match at index 2 reads
            // 0, 1 and 2. A list too short for the index being compared throws.
            ArrayList<_Suggestion> list_color = SQLiteDatabaseHandler.getInstance(activity).getSuggestionsByTest(response3_couleur.getTestId());
            tv_color.setText(color);
            if (response3_couleur.getValue().equals(list_color.get(0).getName())) {
                img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_noir);
            } else if (response3_couleur.getValue().equals(list_color.get(1).getName())) {
                img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_blanc);
            } else if (response3_couleur.getValue().equals(list_color.get(2).getName())) {
                img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_gris);
            } else if (response3_couleur.getValue().equals(list_color.get(3).getName())) {
                img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_marron);
            } else if (response3_couleur.getValue().equals(list_color.get(4).getName())) {
                img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_beige);
            } else if (response3_couleur.getValue().equals(list_color.get(5).getName())) {
                img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_bleu);
            } else if (response3_couleur.getValue().equals(list_color.get(6).getName())) {
                img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_vert);
            } else if (response3_couleur.getValue().equals(list_color.get(7).getName())) {
                img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_jaune);
            } else if (response3_couleur.getValue().equals(list_color.get(8).getName())) {
                img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_rouge);
            } else if (response3_couleur.getValue().equals(list_color.get(9).getName())) {
                img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_violet);
            } else if (response3_couleur.getValue().equals(list_color.get(10).getName())) {
                img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_rose);
            }
        } else {
            lyt_color.setVisibility(View.GONE);
        }

        if (response4_commentaire != null && !response4_commentaire.getValue().equals("")) {
            // Passes the comment and the limit 40 to Utils.displayShortString, which shortens it
            // for the row.
            tv_comment.setText(Utils.displayShortString(response4_commentaire.getValue(), 40));
        } else {
            lyt_comment.setVisibility(View.GONE);
        }

        // The whole row container is the click target, not just its text.
        lyt_item_journal_rp_accueil_vehicule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRpVehiculeDetail(event);
            }
        });
    }

    /**
     * The detail screen receives the event id under the extra key "event", plus the chrono service
     * extras.
     */
    public void goToRpVehiculeDetail(_Event event) {

        Intent gotoRpVehiculeDetailActivity = new Intent(_activity, RpVehiculeDetailActivity.class);
        FragmentFooterChronoPTI.setChronoService(gotoRpVehiculeDetailActivity);
        gotoRpVehiculeDetailActivity.putExtra("event", event.getId());
        _activity.startActivity(gotoRpVehiculeDetailActivity);
    }

    @Override
    public View getConvertView() {
        return convertView;
    }

    /**
     * Takes only the first picture of the response and asks Utils.getBitmap for a 75x75 bitmap. A
     * null bitmap leaves the image view unchanged.
     */
    public void showPhoto(CustomImageView imageView, int idResponse) {
        ArrayList<_Picture> pictures = SQLiteDatabaseHandler.getInstance(_activity).getPicturesByResponse(idResponse);
        for (int i = 0; i < pictures.size(); i++) {

        }
        if (pictures.size() > 0) {
            _Picture photo0 = pictures.get(0);
            int picture_size = 75;
            Bitmap mBitmap = Utils.getBitmap(photo0, picture_size, picture_size);
            if (mBitmap != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(mBitmap);
            }
        }
    }


}
