/*
 * Builds the rows of the rounds list from an array of missions. Each row shows the mission name,
 * the count of its events with validity -1 and a status worked out from its end time and event
 * states. Clicking a row toggles a single shared highlight held in selectedView through
 * selectionneView and deselectionneView.
 */
package fr.seltetix.supervisionagent;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class RoundsListAdapter extends BaseAdapter {

    private RoundsListActivity _activity;
    /**
     * The one row currently highlighted, or null; only selectionneView and deselectionneView
     * change it.
     */
    private ViewHolder selectedView;
    private _Mission[] _missions;
    private DateFormat dtDate = new SimpleDateFormat("dd MMM yyyy");
    private int missionWidth;

    public RoundsListAdapter(RoundsListActivity activity, _Mission[] missions) {
    _activity = activity;
    _missions = missions;
    }

    @Override
    public int getCount() {
        // The row count is the array length.
        return _missions.length;
    }

    @Override
    public Object getItem(int position) {
        return _missions[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        _Mission mission_i = _missions[position];
        System.out.println("MISSION : "+mission_i.getId()+" / "+mission_i.getName()+" / phoneId : "+mission_i.getPhoneId());
        // Counts the mission's events for validity -1 and shows that number as checkpoints.
        int nbCheckpoints = SQLiteDatabaseHandler.getInstance(_activity).getNbEventsFomMissionByValidity(mission_i.getId(), -1);
        final LayoutInflater inflater = _activity.getLayoutInflater();
        final ViewHolder view;
        boolean allEventsOK = true;

            view = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_rounds_list, parent, false);

            // Rows alternate by position: odd positions such as 3 get light gray and even ones
            // stay transparent.
            if (position % 2 == 1) {
                convertView.setBackgroundColor(ContextCompat.getColor(_activity, R.color.superAgGrayLight));
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }

            view.lyt_round = (LinearLayout) convertView.findViewById(R.id.lyt_round);
            view.txt_round_title = (TextView) convertView.findViewById(R.id.txt_round_title);
            view.txt_round_check_points = (TextView) convertView.findViewById(R.id.txt_round_check_points);
            view.txt_round_statut = (TextView) convertView.findViewById(R.id.txt_round_statut);
            view.txt_round_title = (TextView) convertView.findViewById(R.id.txt_round_title);
            view.txt_round_title.setText(mission_i.getName());
            view.txt_round_check_points.setText(nbCheckpoints+" checkPoints");
            view.txt_round_statut = (TextView) convertView.findViewById(R.id.txt_round_statut);
            view.txt_round_statut.setText("");

            // Detect if the row is clicked and put the background color to selected
            view.lyt_round.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Detect if it is a second click on the selected row
                    boolean isDoubleClick = view == selectedView;

                    // Deselect selectedView
                    deselectionneView();

                    // If it isn't double click, select selectedView
                    if (!isDoubleClick) {
                        selectionneView(view);
                    }
                }
            });

            view.txt_round_statut = (TextView) convertView.findViewById(R.id.txt_round_statut);
            // Statut : clôs si la mission est terminee, sinon clôturable si aucun checkpoint n'est a l'etat -1, sinon en cours
        if(mission_i.getEnd()==Long.MAX_VALUE){
            List<_Event> lstEvents = SQLiteDatabaseHandler.getInstance(_activity).getEventsFromMission(mission_i.getId());
                for(int i=0; i<lstEvents.size(); i++){
                    if(lstEvents.get(i).getState()==-1){
                        allEventsOK = false;
                        break;
                    }
                }

            if(allEventsOK){
                view.txt_round_statut.setText("Status : Clôturable");
                view.txt_round_statut.setTextColor(ContextCompat.getColor(_activity, R.color.superAgOrange));
            }else{
                view.txt_round_statut.setText("Status : En cours");
                view.txt_round_statut.setTextColor(ContextCompat.getColor(_activity, R.color.superAgRed));
            }
        }else{
            view.txt_round_statut.setText("Statut : Clôs");
            view.txt_round_statut.setTextColor(ContextCompat.getColor(_activity, R.color.superAgGreenDark));
        }

        return convertView;
    }

    /* ***** VIEW HOLDER ***** */

    public static class ViewHolder {
        public LinearLayout lyt_round;
        public TextView txt_round_title;
        public TextView txt_round_statut;
        public TextView txt_round_check_points;
    }

    // Deselection the row by put transparent in background
    private void deselectionneView() {

        // Put transparent background to all texts
        if (selectedView != null) {
            selectedView.lyt_round.setBackgroundColor(Color.TRANSPARENT);
            selectedView.txt_round_check_points.setBackgroundColor(Color.TRANSPARENT);
            selectedView.txt_round_statut.setBackgroundColor(Color.TRANSPARENT);
            selectedView.txt_round_title.setBackgroundColor(Color.TRANSPARENT);
        }

        selectedView = null;
    }

    // Selection the row by put agBlueGray in background
    private void selectionneView(ViewHolder view) {
        selectedView = view;

        // Put Color AgBlueGray to all texts
        if (selectedView != null) {
            selectedView.lyt_round.setBackgroundColor(ContextCompat.getColor(_activity, R.color.superAgBlueGray));
            selectedView.txt_round_title.setBackgroundColor(ContextCompat.getColor(_activity, R.color.superAgBlueGray));
            selectedView.txt_round_statut.setBackgroundColor(ContextCompat.getColor(_activity, R.color.superAgBlueGray));
            selectedView.txt_round_check_points.setBackgroundColor(ContextCompat.getColor(_activity, R.color.superAgBlueGray));
        }
    }
}
