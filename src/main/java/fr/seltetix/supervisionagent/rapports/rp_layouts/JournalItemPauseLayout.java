/*
 * Builds a journal row for a pause-type event. It shows the start time and a status made from the
 * event type's name. Once the event has ended, the formatted duration is added in brackets.
 */
package fr.seltetix.supervisionagent.rapports.rp_layouts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.journal.JournalItemLayout;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class JournalItemPauseLayout implements JournalItemLayout
{
    /**
     * Start time shown as 24-hour hours and minutes, for example 12:45.
     */
    public DateFormat dtHour = new SimpleDateFormat("HH':'mm");


    Activity _activity;
    View convertView;

    public JournalItemPauseLayout(Activity c, _Event ev)
    {
        _activity = c;
        LayoutInflater vi = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = vi.inflate(R.layout.adapter_journal_pause, null);

        TextView tv_clock = (TextView) convertView.findViewById(R.id.tv_clock);
        TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        TextView tv_pause = (TextView) convertView.findViewById(R.id.tv_pause);
        LinearLayout lyt_pause = (LinearLayout) convertView.findViewById(R.id.lyt_pause);

        tv_clock.setText(dtHour.format(ev.getStart()));
        // Duration is end minus start, computed before the check below. It is shown only for a
        // finished event, because a running event has the end value Long.MAX_VALUE.
        String duree = Utils.getDureeEventFormated(ev.getEnd() - ev.getStart());

        SQLiteDatabaseHandler db= SQLiteDatabaseHandler.getInstance(c);
        // The label comes from the stored event type whose extern ref equals the event's type.
        // getName is called directly on the lookup result.
        String typeName = db.getTypeEventByExternRef(ev.getType()).getName();


        // Running event: the name alone. Finished event: for example "Pause (0h15)", in the format
        // given by Utils.getDureeEventFormated.
        if (ev.getEnd() == Long.MAX_VALUE)
        {
            tv_status.setText(typeName);
        }
        else
        {
            tv_status.setText(typeName + " (" + duree + ")");
        }
    }

    @Override
    public View getConvertView()
    {
        return convertView;
    }
}
