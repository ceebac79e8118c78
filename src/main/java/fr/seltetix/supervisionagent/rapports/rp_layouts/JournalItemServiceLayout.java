/*
 * Builds a journal row for a service start. It shows the start time, a fixed status, the
 * geolocation text and a thumbnail of the first picture attached to the event. showPhoto looks up
 * pictures by event id, unlike the report rows, which look them up by response id. getConvertView
 * returns the finished row.
 */
package fr.seltetix.supervisionagent.rapports.rp_layouts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.journal.JournalItemLayout;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.SupervisionData;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class JournalItemServiceLayout implements JournalItemLayout
{
    /**
     * Start time shown as 24-hour hours and minutes, for example 07:15.
     */
    public DateFormat dtHour = new SimpleDateFormat("HH':'mm");


    Activity _activity;
    View convertView;

    public JournalItemServiceLayout(Activity c, _Event ev)
    {
        _activity = c;
        LayoutInflater vi = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = vi.inflate(R.layout.adapter_journal_service, null);

        TextView tv_clock = (TextView) convertView.findViewById(R.id.tv_clock);
        TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        CustomImageView img_photo = (CustomImageView) convertView.findViewById(R.id.img_photo);
        TextView tv_geoloc = (TextView) convertView.findViewById(R.id.tv_geoloc);

        tv_clock.setText(dtHour.format(ev.getStart()));
        Utils.getDureeEventFormated(ev.getEnd() - ev.getStart());
        tv_status.setText("Prise de service");


        // The location text comes from the shared static SupervisionData.geolocPriseService, not
        // from the event. Every service row therefore shows whatever value is held when it is
        // built. When the value is null, the text view keeps its layout default.
        String geoloc = SupervisionData.geolocPriseService;
        if (geoloc != null)
        {
            tv_geoloc.setText(geoloc);
        }
        // The thumbnail uses the event's own id, because service pictures are attached to the
        // event rather than to a response.
        showPhoto(img_photo, ev.getId());
    }

    @Override
    public View getConvertView()
    {
        return convertView;
    }

    /**
     * Reads the event's pictures, decodes only the first one at 75 by 75 through Utils.getBitmap,
     * and shows the image view only when a bitmap comes back. With no pictures, the view keeps its
     * layout state.
     */
    public void showPhoto(CustomImageView img_photo, int idEvent)
    {
        Bitmap bmp;
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(_activity);

        ArrayList<_Picture> pictures = db.getPicturesByEventId(idEvent);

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
}
