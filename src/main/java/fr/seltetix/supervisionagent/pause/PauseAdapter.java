/*
 * Supplies one row per pause type from the list to a list view owned by PauseActivity, each row
 * showing the type's name without its "Pause : " prefix. Row colours follow the activity's
 * selected position. Once a position is selected, that row gets the dark green background and
 * every other row light gray; while nothing is selected, the inflated layout's own background
 * stays.
 */
package fr.seltetix.supervisionagent.pause;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionagent.util.SupervisionAgentApp;

import java.util.ArrayList;

public class PauseAdapter extends BaseAdapter {
    private PauseActivity _activity;
    private ArrayList<_TypeEvent> typePausesList;

    public PauseAdapter(PauseActivity pauseActivity, ArrayList<_TypeEvent> typePausesList) {
        this._activity = pauseActivity;
        this.typePausesList = typePausesList;
    }

    @Override
    public int getCount() {

        return typePausesList.size();
    }

    public Object getItem(int location) {

        return typePausesList.get(location);
    }

    public long getItemId(int location) {
        return location;
    }

    /**
     * A new row is inflated on every call, so convertView is never reused and the holder only
     * serves as a local container for the text view.
     */
    public View getView(final int location, View convertView, ViewGroup parent) {


        ViewHolder viewHolder;

        _TypeEvent typePause = typePausesList.get(location);

        LayoutInflater inflater = _activity.getLayoutInflater();

        viewHolder = new ViewHolder();
        convertView = inflater.inflate(R.layout.adapter_pause_list, parent, false);

        viewHolder.btn_pause = (TextView) convertView.findViewById(R.id.btn_pause);
        viewHolder.btn_pause.setText(typePause.getName().replaceAll("Pause : ", ""));

        // A selected position below zero, such as -1, means no choice has been made yet, so rows
        // keep the layout default.
        if (_activity.getSelectedPos() > -1) {
            if (_activity.getSelectedPos() == location) {
                btnEnabled(viewHolder.btn_pause);
            } else {
                btnDisabled(viewHolder.btn_pause);
            }
        }

        return convertView;
    }

    public void btnDisabled(TextView btn) {
        btn.setBackgroundResource(R.drawable.style_btn_graylight);
    }

    /**
     * Highlighting a row also asks the application to stop its PTI service, so this runs each time
     * the selected row is drawn, not only once per selection.
     */
    public void btnEnabled(TextView btn) {
        SupervisionAgentApp.getInstance().stopServicePti();
        btn.setBackgroundResource(R.drawable.style_btn_greendark);
    }

    public static class ViewHolder {
        public TextView btn_pause;
    }
}
