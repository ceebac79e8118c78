/*
 * Supplies ListView rows for signalement events, one row per event in the list passed in by
 * RpSignalementRecapRapportsActivity. The adapter keeps a reference to that list rather than a
 * copy. Each row is a fresh JournalItemSignalementLayout built from the activity and the event.
 */
package fr.seltetix.supervisionagent.rapports.rp_signalement;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemSignalementLayout;

import java.util.ArrayList;

public class RpSignalementRecapRapportsAdapter extends BaseAdapter {

    private RpSignalementRecapRapportsActivity _activity;
    private ArrayList<_Event> eventsRapportsSignalementList;

    public RpSignalementRecapRapportsAdapter(
            RpSignalementRecapRapportsActivity activity,
            ArrayList<_Event> eventRapports) {
        _activity = activity;
        this.eventsRapportsSignalementList = eventRapports;
    }

    @Override
    public int getCount() {
        return eventsRapportsSignalementList.size();

    }

    @Override
    public Object getItem(int position) {
        return eventsRapportsSignalementList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal element, so duplicate events share an id, e.g. an event
        // at position 3 equal to one at position 1 gets id 1.
        return eventsRapportsSignalementList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        _Event event = eventsRapportsSignalementList.get(position);
        // convertView is never reused; a new layout is built on every call.
        JournalItemSignalementLayout libLayout = new JournalItemSignalementLayout(_activity, event);
        return libLayout.getConvertView();
    }
}
