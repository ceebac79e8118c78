/*
 * Builds one journal row for a B11 event, with an object section and a comment section taken from
 * the event's responses. Both are optional: missing or empty responses hide their section. Tapping
 * the row opens RpB11DetailActivity with the event id. Like the other journal layouts, it exposes
 * the inflated view through getConvertView.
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
import fr.seltetix.supervisionagent.rapports.rp_b11.RpB11DetailActivity;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

@SuppressWarnings("all")
public class JournalItemB11Layout implements JournalItemLayout {

    Activity _activity;
    View convertView;
    /**
     * 24-hour hours and minutes with a literal colon, for example 18:45.
     */
    public DateFormat dtHour = new SimpleDateFormat("HH':'mm");

    public JournalItemB11Layout(Activity activity, final _Event event) {
        _activity = activity;
        LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = vi.inflate(R.layout.adapter_journal_rp_b11, null);

        // The size checks keep fewer responses from throwing. With no responses both are null;
        // with one, only the comment is null.
        ArrayList<_Response> responses = SQLiteDatabaseHandler.getInstance(activity).getResponsesByEventId(event.getId());
        _Response response0_idobject = responses.size() > 0 ? responses.get(0) : null;
        _Response response1_comment = responses.size() > 1 ? responses.get(1) : null;

        TextView tv_clock = convertView.findViewById(R.id.tv_clock);
        TextView tvStatus = convertView.findViewById(R.id.tv_status);
        TextView tv_object = convertView.findViewById(R.id.tv_object);
        TextView tv_comment = convertView.findViewById(R.id.tv_comment);

        CustomImageView img_photo = convertView.findViewById(R.id.img_photo);

        LinearLayout lyt_object = convertView.findViewById(R.id.lyt_object);
        LinearLayout lyt_comment = convertView.findViewById(R.id.lyt_comment);
        LinearLayout lyt_photo = convertView.findViewById(R.id.lyt_photo);

        LinearLayout lyt_item_journal_rp_b11 = convertView.findViewById(R.id.lyt_item_journal_b11);

        tv_clock.setText(dtHour.format(event.getStart()));


        // Long.MAX_VALUE as the end time selects the "(en cours)" label.
        if (event.getEnd() == Long.MAX_VALUE) {
            tvStatus.setText("B11 (en cours)");
        } else {
            tvStatus.setText("B11");
        }

        // The object section needs a non-null response with a non-empty value; otherwise it is
        // hidden.
        if (response0_idobject != null && !response0_idobject.getValue().equals("")) {
            tv_object.setText(response0_idobject.getValue());
        } else {
            lyt_object.setVisibility(View.GONE);
        }

        if (response1_comment != null && !response1_comment.getValue().equals("")) {
            // Utils.displayShortString shortens the comment to the limit 40 before display.
            tv_comment.setText(Utils.displayShortString(response1_comment.getValue(), 40));
        } else {
            lyt_comment.setVisibility(View.GONE);
        }

        // Clicks on the whole row container open the detail screen for this event.
        lyt_item_journal_rp_b11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRpB11Detail(event);
            }
        });
    }
    @Override
    public View getConvertView() {
        return convertView;
    }

    /**
     * Loads the first picture of the given response at 75x75 via Utils.getBitmap. If there are no
     * pictures or the bitmap is null, nothing changes.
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

    /**
     * The detail screen reads the event id from the "event" extra. The chrono service extras are
     * added beforehand.
     */
    public void goToRpB11Detail(_Event event) {

        Intent gotoRpB11DetailActivity = new Intent(_activity, RpB11DetailActivity.class);
        FragmentFooterChronoPTI.setChronoService(gotoRpB11DetailActivity);
        gotoRpB11DetailActivity.putExtra("event", event.getId());
        _activity.startActivity(gotoRpB11DetailActivity);

    }
}
