/*
 * Adapts a list of _Event objects to a ListView and delegates each row's view to
 * JournalItemClotureLayout.
 */
package fr.seltetix.supervisionagent.rapports.rp_cloture;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemClotureLayout;

import java.util.ArrayList;

public class RpClotureRecapRapportsAdapter extends BaseAdapter {
    /**
     * The same list object the activity passed in, not a copy.
     */
    private ArrayList<_Event> eventsRapportsClotureList;
    private RpClotureRecapRapportsActivity _activity;

    public RpClotureRecapRapportsAdapter(RpClotureRecapRapportsActivity _activity, ArrayList<_Event> eventsCloture) {
        this._activity = _activity;
        this.eventsRapportsClotureList = eventsCloture;
    }

    @Override
    public int getCount() {
        return eventsRapportsClotureList.size();
    }

    @Override
    public Object getItem(int position) {
        return eventsRapportsClotureList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Index of the first equal event, which for distinct events equals the position.
        return eventsRapportsClotureList.indexOf(getItem(position));
    }

    /**
     * Method where we set the different fields of the different objects
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        _Event myEvent = eventsRapportsClotureList.get(position);

        // Builds a new layout for every row and ignores convertView, so rows are never recycled.
        return new JournalItemClotureLayout(_activity, myEvent).getConvertView();
    }
}
