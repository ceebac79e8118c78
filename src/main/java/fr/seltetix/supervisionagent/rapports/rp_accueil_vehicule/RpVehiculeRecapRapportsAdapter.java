/*
 * Feeds a list of _Event objects to a list view: each row comes from a
 * JournalItemAccueilVehiculeLayout built from the activity and that row's event, and the list is
 * the caller's own reference.
 */
package fr.seltetix.supervisionagent.rapports.rp_accueil_vehicule;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemAccueilVehiculeLayout;

import java.util.ArrayList;

public class RpVehiculeRecapRapportsAdapter extends BaseAdapter {

    private RpVehiculeRecapRapportsActivity _activity;
    private ArrayList<_Event> eventsRapportsVehiculeList;

    public RpVehiculeRecapRapportsAdapter(RpVehiculeRecapRapportsActivity activity, ArrayList<_Event> eventsRapportsVehiculeList) {
        this._activity = activity;
        this.eventsRapportsVehiculeList = eventsRapportsVehiculeList;
    }

    public int getCount() {
        return eventsRapportsVehiculeList.size();
    }

    public Object getItem(int position) {
        return eventsRapportsVehiculeList.get(position);
    }

    public long getItemId(int position) {
        // ArrayList.indexOf returns the first equal element's position, so distinct events get
        // their position as id, while duplicate entries share the lower index.
        return eventsRapportsVehiculeList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        _Event event = eventsRapportsVehiculeList.get(position);

        // convertView is not reused, so a fresh row layout is built on every call.
        JournalItemAccueilVehiculeLayout layout = new JournalItemAccueilVehiculeLayout(_activity, event);

        return layout.getConvertView();
    }
}
