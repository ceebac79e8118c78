/*
 * Builds one journal row for a maintenance event. The constructor inflates the row, loads the
 * event's stored responses from the database and fills the time, status, object, photo, comment
 * and checkpoint areas, hiding each area whose response is absent or empty. Responses are read by
 * position: the first is the object, the second the photo and the third the comment. showPhoto
 * turns the first picture of the photo response into a thumbnail, and a tap on the row calls
 * goToRpMaintenanceDetail to open the detail screen. The journal list takes the finished row from
 * getConvertView.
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
import fr.seltetix.supervisionagent.rapports.rp_maintenance.RpMaintenanceDetailActivity;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class JournalItemMaintenanceLayout implements JournalItemLayout
{
    /**
     * Formats the start time as hours and minutes on a 24-hour clock with a literal colon, for
     * example 14:05.
     */
    public DateFormat dtHour = new SimpleDateFormat("HH':'mm");

    private String tagMonitor = "JournalItemMaintenance";


    /**
     * Kept for the database lookups in showPhoto and for starting the detail screen from the click
     * listener.
     */
    Activity _activity;
    /**
     * Row inflated once in the constructor and handed out unchanged by getConvertView.
     */
    View convertView;

    public JournalItemMaintenanceLayout(Activity c, _Event ev)
    {
        _activity = c;
        LayoutInflater vi = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the list that adds the row supplies its layout parameters.
        convertView = vi.inflate(R.layout.adapter_journal_rp_maintenance, null);

        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(c);

        ArrayList<_Response> responsesRp = db.getResponsesByEventId(ev.getId());
        _Response rp_maintenance_object = null, rp_maintenance_picture = null, rp_maintenance_comment = null;
        // A slot is filled only when the list is long enough. With two responses, the object and
        // photo slots are set, the comment slot stays null, and its area is hidden further down.
        if (responsesRp != null && responsesRp.size() > 0)
        {
            rp_maintenance_object = responsesRp.get(0);
            if (responsesRp.size() > 1) rp_maintenance_picture = responsesRp.get(1);
            if (responsesRp.size() > 2) rp_maintenance_comment = responsesRp.get(2);
        }

        TextView tv_clock = (TextView) convertView.findViewById(R.id.tv_clock);
        TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        TextView tv_object = (TextView) convertView.findViewById(R.id.tv_object);
        TextView tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
        TextView tv_checkpoint_title = (TextView) convertView.findViewById(R.id.tv_checkpoint_title);
        CustomImageView img_photo = (CustomImageView) convertView.findViewById(R.id.img_photo);

        LinearLayout lyt_object = (LinearLayout) convertView.findViewById(R.id.lyt_object);
        LinearLayout lyt_comment = (LinearLayout) convertView.findViewById(R.id.lyt_comment);
        LinearLayout lyt_photo = (LinearLayout) convertView.findViewById(R.id.lyt_photo);
        LinearLayout lyt_item_journal = (LinearLayout) convertView.findViewById(R.id.lyt_item_journal_maintenance);
        LinearLayout lyt_checkpoint_title = (LinearLayout) convertView.findViewById(R.id.lyt_checkpoint_title);

        tv_clock.setText(dtHour.format(ev.getStart()));

        // An end time of Long.MAX_VALUE marks an event still running, which adds "(en cours)" to
        // the status.
        if (ev.getEnd() == Long.MAX_VALUE)
        {
            tv_status.setText("Maintenance (en cours)");
        }
        else
        {
            tv_status.setText("Maintenance");
        }

        if (rp_maintenance_object != null && !rp_maintenance_object.getValue().equals(""))
        {
            tv_object.setText(rp_maintenance_object.getValue());
        }
        else
        {
            lyt_object.setVisibility(View.GONE);
        }

        // The photo area stays visible only when the response carries at least one picture.
        // showPhoto then reads the pictures again from the database by response id.
        if (rp_maintenance_picture != null && rp_maintenance_picture.getPictures().size() > 0)
        {
            showPhoto(img_photo, rp_maintenance_picture.getId());
        }
        else
        {
            lyt_photo.setVisibility(View.GONE);
        }

        if (rp_maintenance_comment != null && !rp_maintenance_comment.getValue().equals(""))
        {
            // The comment goes through Utils.displayShortString with a limit of 40 so the row
            // stays compact.
            tv_comment.setText(Utils.displayShortString(rp_maintenance_comment.getValue(), 40));
        }
        else
        {
            lyt_comment.setVisibility(View.GONE);
        }

        // The checkpoint title is shown only for an address with a positive id. Its name comes
        // from the stored address row fetched by that id, not from the event's own address object.
        if (ev.getAddress() != null)
        {
            if (ev.getAddress().getId() > 0)
            {
                _Address add = db.getAddressById(ev.getAddress().getId());

                lyt_checkpoint_title.setVisibility(View.VISIBLE);
                tv_checkpoint_title.setText(add.getName());
            }
        }

        // A tap anywhere on the row opens the detail screen for the event captured by this
        // listener.
        lyt_item_journal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRpMaintenanceDetail(ev);
            }
        });
    }

    /**
     * Loads the pictures attached to the response and decodes only the first one, at 75 by 75,
     * through Utils.getBitmap. The image view is made visible only when decoding returns a bitmap.
     * With no pictures or a failed decode, the view keeps the state set by the layout.
     */
    public void showPhoto(CustomImageView img_photo, int idResponse)
    {
        Bitmap bmp;
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(_activity);

        ArrayList<_Picture> pictures = db.getPicturesByResponse(idResponse);

        if (pictures.size() > 0)
        {
            for (int i=0; i<pictures.size(); i++)
            {
            }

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

    public void goToRpMaintenanceDetail(_Event ev)
    {
        Intent intent = new Intent(_activity, RpMaintenanceDetailActivity.class);
        // The intent passes through FragmentFooterChronoPTI.setChronoService before launch, as in
        // the other detail launches of these layouts.
        FragmentFooterChronoPTI.setChronoService(intent);

        // Only the event id is passed, under the key "event".
        intent.putExtra("event", ev.getId());
        _activity.startActivity(intent);
    }
}
