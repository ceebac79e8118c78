/*
 * Builds one journal row for a P22 report event. The constructor inflates the row, reads the
 * event's responses from the database by fixed position and fills the detection type, society,
 * truck, nationality, count, comment and photo areas. An area is hidden when its response is null
 * or empty. For the detection type, an icon is chosen by matching the answer against the test's
 * suggestion names. showPhoto supplies the thumbnail, goToRpP22Detail opens the detail screen on
 * tap, and getConvertView returns the finished row.
 */
package fr.seltetix.supervisionagent.rapports.rp_layouts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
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
import fr.seltetix.supervisionagent.rapports.rp_P22.RpP22DetailActivity;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class JournalItemP22Layout implements JournalItemLayout
{
    /**
     * Formats the start time as hours and minutes on a 24-hour clock, for example 09:30.
     */
    public DateFormat dtHour = new SimpleDateFormat("HH':'mm");
    /**
     * Row views kept as public fields. Each one that the constructor looks up is assigned before
     * any value is written to it.
     */
    public TextView tv_response1_detectionType, tv_response2_hour, tv_response3_society, tv_response4_truck, tv_response5_nationality, tv_response6_nbClandestins, tv_response7_comment;
    public LinearLayout lyt_item_journal_p22, lyt_response1_detectionType, lyt_response2_hour, lyt_response3_society, lyt_response4_truck, lyt_response5_nationality, lyt_response6_nbClandestins, lyt_response7_comment, lyt_response8_photo;

    Activity _activity;
    View convertView;

    public JournalItemP22Layout(Activity c, _Event ev)
    {
        _activity = c;
        LayoutInflater vi = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = vi.inflate(R.layout.adapter_journal_rp_p22, null);

        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(c);

        // Responses are taken by index, so the list must hold at least eight entries. Their order
        // is, in turn, detection type, hour, society, truck, nationality, count, comment and
        // photo. The order returned by getResponsesByEventId decides which value lands in which
        // area.
        ArrayList<_Response> responsesP22 = db.getResponsesByEventId(ev.getId());
        _Response responseDetectionType = responsesP22.get(0);
        _Response responseHour = responsesP22.get(1);
        _Response responseSociety = responsesP22.get(2);
        _Response responseTruck = responsesP22.get(3);
        _Response responseNationality = responsesP22.get(4);
        _Response responseNbClandestins = responsesP22.get(5);
        _Response responseComment = responsesP22.get(6);
        _Response responsePhoto = responsesP22.get(7);

        TextView tv_clock = (TextView) convertView.findViewById(R.id.tv_clock);
        TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);

        this.tv_response1_detectionType = (TextView) convertView.findViewById(R.id.tv_response1_detectionType);
        this.tv_response3_society = (TextView) convertView.findViewById(R.id.tv_response3_society);
        this.tv_response4_truck = (TextView) convertView.findViewById(R.id.tv_response4_truck);
        this.tv_response5_nationality = (TextView) convertView.findViewById(R.id.tv_response5_nationality);
        this.tv_response6_nbClandestins = (TextView) convertView.findViewById(R.id.tv_response6_nbClandestins);
        this.tv_response7_comment = (TextView) convertView.findViewById(R.id.tv_response7_comment);

        CustomImageView img_photo = (CustomImageView) convertView.findViewById(R.id.img_photo);

        this.lyt_response1_detectionType = (LinearLayout) convertView.findViewById(R.id.lyt_response1_detectionType);
        this.lyt_response2_hour = (LinearLayout) convertView.findViewById(R.id.lyt_response2_hour);
        this.lyt_response3_society = (LinearLayout) convertView.findViewById(R.id.lyt_response3_society);
        this.lyt_response4_truck = (LinearLayout) convertView.findViewById(R.id.lyt_response4_truck);
        this.lyt_response5_nationality = (LinearLayout) convertView.findViewById(R.id.lyt_response5_nationality);
        this.lyt_response6_nbClandestins = (LinearLayout) convertView.findViewById(R.id.lyt_response6_nbClandestins);
        this.lyt_response7_comment = (LinearLayout) convertView.findViewById(R.id.lyt_response7_comment);
        this.lyt_response8_photo = (LinearLayout) convertView.findViewById(R.id.lyt_response8_photo);
        this.lyt_item_journal_p22 = (LinearLayout) convertView.findViewById(R.id.lyt_item_journal_p22);

        // Icon next to the detection type. It is replaced below only when the answer matches one
        // of the suggestion names.
        ImageView img_response1_agentName = (ImageView) convertView.findViewById(R.id.img_response1_agentName);

        tv_clock.setText(dtHour.format(ev.getStart()));
        // An end time of Long.MAX_VALUE marks a running event, which adds "(en cours)" to the
        // status.
        if (ev.getEnd() == Long.MAX_VALUE)
        {
            tv_status.setText("P22 (en cours)");
        }
        else
        {
            tv_status.setText("P22");
        }

        // The null test comes first, so getValue is called only on an existing response.
        if(responseDetectionType == null || responseDetectionType.getValue().equals(""))
        {
            lyt_response1_detectionType.setVisibility(View.GONE);
        }
        else
        {
            tv_response1_detectionType.setText(responseDetectionType.getValue());

            SQLiteDatabaseHandler sd = SQLiteDatabaseHandler.getInstance(c);
            // The suggestions belong to the test that produced this response. Their list order
            // maps to icons: the first name selects pmmw, the second co2, the third visuel and the
            // fourth cyno. Each branch reads a suggestion only if the earlier ones did not match.
            // For example, an answer equal to the second name checks index 0, then matches at
            // index 1, so two suggestions are enough. When no name matches, the icon keeps its
            // layout default.
            ArrayList<_Suggestion> lstSuggestionTypes = sd.getSuggestionsByTest(responseDetectionType.getTestId());

            // Logs how many suggestions were found, which helps trace a missing icon.
            Log.i("RpP22RecapAct", "NbSuggestionsDetectionType : " + lstSuggestionTypes.size());

            if (responseDetectionType.getValue().equals(lstSuggestionTypes.get(0).getName()))
                img_response1_agentName.setImageResource(R.drawable.ic_detect_pmmw_blue_36);
            else if (responseDetectionType.getValue().equals(lstSuggestionTypes.get(1).getName()))
                img_response1_agentName.setImageResource(R.drawable.ic_detect_co2_blue_36);
            else if (responseDetectionType.getValue().equals(lstSuggestionTypes.get(2).getName()))
                img_response1_agentName.setImageResource(R.drawable.ic_detect_visuel_blue_36);
            else if (responseDetectionType.getValue().equals(lstSuggestionTypes.get(3).getName()))
                img_response1_agentName.setImageResource(R.drawable.ic_detect_cyno_blue_36);
        }


        if(responseSociety == null || responseSociety.getValue().equals(""))
        {
            this.lyt_response3_society.setVisibility(View.GONE);
        }
        else
        {
            // Society, nationality, count and comment each go through Utils.displayShortString
            // with a limit of 40. The truck value is shown in full.
            String comShortened = Utils.displayShortString(responseSociety.getValue(), 40);
            tv_response3_society.setText(comShortened);
        }

        if(responseTruck == null || responseTruck.getValue().equals(""))
        {
            this.lyt_response4_truck.setVisibility(View.GONE);
        }
        else {
            tv_response4_truck.setText(responseTruck.getValue());
        }

        if(responseNationality == null || responseNationality.getValue().equals(""))
        {
            lyt_response5_nationality.setVisibility(View.GONE);
        }
        else
        {
            String comShortened = Utils.displayShortString(responseNationality.getValue(), 40);
            tv_response5_nationality.setText(comShortened);
        }

        if(responseNbClandestins == null || responseNbClandestins.getValue().equals(""))
        {
            this.lyt_response6_nbClandestins.setVisibility(View.GONE);
        }
        else
        {
            String comShortened = Utils.displayShortString(responseNbClandestins.getValue(), 40);
            tv_response6_nbClandestins.setText(comShortened);
        }

        if(responseComment == null || responseComment.getValue().equals(""))
        {
            this.lyt_response7_comment.setVisibility(View.GONE);
        }
        else
        {
            String comShortened = Utils.displayShortString(responseComment.getValue(), 40);
            tv_response7_comment.setText(comShortened);
        }

        // The photo area stays only when the response holds at least one picture. The thumbnail is
        // then loaded by the response id.
        if(responsePhoto != null && responsePhoto.getPictures().size() > 0)
        {
            showPhoto(img_photo, responsePhoto.getId());
        }
        else
        {
            this.lyt_response8_photo.setVisibility(View.GONE);
        }

        // A tap on the whole row opens the P22 detail screen for this event.
        lyt_item_journal_p22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRpP22Detail(ev);
            }
        });
    }

    /**
     * Fetches the response's pictures from the database and decodes only the first one, at 75 by
     * 75. The image view is made visible only when Utils.getBitmap returns a bitmap.
     */
    public void showPhoto(CustomImageView img_photo, int idResponse)
    {
        Bitmap bmp;
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(_activity);

        ArrayList<_Picture> pictures = db.getPicturesByResponse(idResponse);

        for (int i=0; i<pictures.size(); i++)
        {
        }

        if (pictures.size() > 0)
        {
            _Picture pic = pictures.get(0);

            bmp = Utils.getBitmap(pic, 75, 75);

            if (bmp != null)
            {
                img_photo.setVisibility(View.VISIBLE);
                img_photo.setImageBitmap(bmp);
            }
        }
    }

    @Override
    public View getConvertView()
    {
        return convertView;
    }

    public void goToRpP22Detail(_Event ev)
    {
        Intent intent = new Intent(_activity, RpP22DetailActivity.class);
        // Prepared through FragmentFooterChronoPTI.setChronoService before launch, like the
        // maintenance detail launch.
        FragmentFooterChronoPTI.setChronoService(intent);

        // The detail screen receives just the event id, under the key "event".
        intent.putExtra("event", ev.getId());
        _activity.startActivity(intent);
    }
}
