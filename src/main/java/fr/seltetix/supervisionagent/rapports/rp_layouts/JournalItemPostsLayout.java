/*
 * Builds a journal row for a post-taking event. It shows the start time, a fixed status and the
 * post name read from the event type whose extern ref matches the event's type.
 */
package fr.seltetix.supervisionagent.rapports.rp_layouts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.journal.JournalItemLayout;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class JournalItemPostsLayout implements JournalItemLayout
{
    /**
     * Start time shown as 24-hour hours and minutes, for example 06:00.
     */
    public DateFormat dtHour = new SimpleDateFormat("HH':'mm");


    Activity _activity;
    View convertView;

    public JournalItemPostsLayout(Activity c, _Event ev)
    {
        _activity = c;
        LayoutInflater vi = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = vi.inflate(R.layout.adapter_journal_posts, null);

        TextView tv_clock = (TextView) convertView.findViewById(R.id.tv_clock);
        TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        TextView tv_post_name = (TextView) convertView.findViewById(R.id.tv_post_name);


        tv_clock.setText(dtHour.format(ev.getStart()));
        Utils.getDureeEventFormated(ev.getEnd() - ev.getStart());

        SQLiteDatabaseHandler db= SQLiteDatabaseHandler.getInstance(c);

        // The post name is the stored event type's name, looked up by the event's type value.
        // getName is called directly on the lookup result.
        tv_post_name.setText(db.getTypeEventByExternRef(ev.getType()).getName());

        // Both branches write "Prise de poste", so a running event (end Long.MAX_VALUE) and a
        // finished one show the same status.
        if (ev.getEnd() == Long.MAX_VALUE)
        {
            tv_status.setText("Prise de poste");
        }
        else
        {
            tv_status.setText("Prise de poste");
        }
    }

    @Override
    public View getConvertView()
    {
        return convertView;
    }
}
