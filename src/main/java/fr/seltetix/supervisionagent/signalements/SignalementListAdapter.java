/*
 * Adapts a list of report events to list rows. Each row is inflated on every call and filled with
 * the event's end date, title, description, agent name and a user label looked up in SQLite. A tap
 * on a row hands the event's extern reference to SignalementListActivity.showDetailSignalement.
 * Drawing a row also marks its event as read and saves that flag, so being displayed counts as
 * being read.
 */
package fr.seltetix.supervisionagent.signalements;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.util.SupervisionData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SignalementListAdapter extends BaseAdapter {

    private SignalementListActivity _activity;
    private ArrayList<_Event> eventsSignalement;

    public DateFormat dtHour = new SimpleDateFormat("HH':'mm");

    public SignalementListAdapter(SignalementListActivity activity, ArrayList<_Event> eventsSignalement) {
        _activity = activity;
        // Only the reference is stored, so getCount and getView always read the activity's current
        // list.
        this.eventsSignalement = eventsSignalement;
    }

    @Override
    public int getCount() {
        return eventsSignalement.size();
    }

    @Override
    public Object getItem(int position) {
        return eventsSignalement.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal element, so when two events compare equal the id can
        // differ from the position.
        return eventsSignalement.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        _Event signalement = eventsSignalement.get(position);


        LayoutInflater inflater = _activity.getLayoutInflater();
        ViewHolder holder = new ViewHolder();
        // convertView is ignored and a new row is inflated on every call. The holder is never
        // attached with setTag, so it does not save any lookups.
        convertView = inflater.inflate(R.layout.adapter_signalements_list, parent, false);

        holder.tv_clock = (TextView) convertView.findViewById(R.id.tv_clock);
        holder.tv_object = (TextView) convertView.findViewById(R.id.tv_object);
        holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
        holder.tv_agent = (TextView) convertView.findViewById(R.id.tv_agent);
        holder.tv_user = (TextView) convertView.findViewById(R.id.tv_user);
        holder.lyt_object = (LinearLayout) convertView.findViewById(R.id.lyt_object);
        holder.lyt_comment = (LinearLayout) convertView.findViewById(R.id.lyt_comment);
        holder.lyt_signalement = (LinearLayout) convertView.findViewById(R.id.lyt_signalement);

        long dateEvent = signalement.getEnd();
        String strDate = SupervisionData.dtDateAndHour.format(dateEvent);

        holder.tv_clock.setText(strDate);

        holder.tv_object.setText(signalement.getTitle());
        holder.tv_comment.setText(signalement.getDescription());


        _Technician _tech = signalement.getPerson();
        if(_tech != null){
            // Shown as name then first name, and the agent view keeps its layout text when the
            // event has no person.
            holder.tv_agent.setText(_tech.getName() + " " + _tech.getFirstname());
        }

        String userIdentifier;

        // The user is looked up only for positive references. Otherwise, or when no user row
        // exists, tv_user keeps its layout text.
        if(signalement.getUser() > 0){
            _User _user = SQLiteDatabaseHandler.getInstance(_activity).getUserByExternRef(signalement.getUser());
            if(_user != null){

                userIdentifier = _user.getLogin();
                // An empty last name or "-" falls back to the login. For example, lastName "-"
                // with login "jdoe" shows "jdoe", while lastName "Martin" shows "Martin".
                if(_user.getLastName().equals("")){
                    holder.tv_user.setText(userIdentifier);
                } else {
                    if(_user.getLastName().equals("-")){
                        holder.tv_user.setText(userIdentifier);
                    } else {
                        holder.tv_user.setText(_user.getLastName());
                    }

                }
            }
        }

        holder.lyt_signalement.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                _activity.showDetailSignalement(signalement.getExternRef());
            }
        });

        // Runs each time a row is drawn, on the UI thread, so scrolling past an unread report
        // marks it read without it being opened.
        eventIsread(signalement);


        return convertView;
    }

    // enregistre le signalement en cours comme lu
    private void eventIsread(_Event signalement) {
        // Only unread events are written, so drawing the same row again causes no extra database
        // update.
        if (!signalement.isRead()) {
            signalement.setRead(true);
            SQLiteDatabaseHandler.getInstance(_activity).updateEvent(signalement);
        }
    }


    /**
     * The fields are filled in getView but never stored on the row or reused.
     */
    public static class ViewHolder {
        public TextView tv_clock;
        public TextView tv_object;
        public TextView tv_agent;
        public TextView tv_comment;
        public TextView tv_user;
        public LinearLayout lyt_object;
        public LinearLayout lyt_comment;
        public LinearLayout lyt_signalement;
    }

}
