/*
 * Feeds the recap list with one row per safety event. Each getView call builds a new
 * JournalItemSureteSalarieLayout from the activity and the event, ignoring convertView, and
 * returns that layout's view. The adapter holds the caller's list, not a copy.
 */
package fr.seltetix.supervisionagent.rapports.rp_surete_salaries;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemSureteSalarieLayout;

import java.util.ArrayList;

public class RpSureteRecapRapportsAdapter extends BaseAdapter {
    private RpSureteRecapRapportsActivity _activity;
    private ArrayList<_Event> eventsRapportsSureteList;

    public RpSureteRecapRapportsAdapter(RpSureteRecapRapportsActivity _activity, ArrayList<_Event> _events) {
        super();
        this._activity = _activity;
        this.eventsRapportsSureteList = _events;
    }

    @Override
    public int getCount() {
        return eventsRapportsSureteList.size();
    }

    @Override
    public Object getItem(int i) {
        return eventsRapportsSureteList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf returns the first matching index, so for distinct events the id equals the
        // position; with duplicates, a repeated event at position 3 whose first occurrence is at 1
        // gets id 1.
        return eventsRapportsSureteList.indexOf(getItem(i));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        _Event event = eventsRapportsSureteList.get(position);
        // A new row layout is built on every call instead of recycling convertView.
        JournalItemSureteSalarieLayout journalItemLayout = new JournalItemSureteSalarieLayout(_activity, event);

        return journalItemLayout.getConvertView();
    }
}
