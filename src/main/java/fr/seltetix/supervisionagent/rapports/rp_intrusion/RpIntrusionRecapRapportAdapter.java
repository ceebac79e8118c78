/*
 * Feeds a ListView with one row per event. Each call to getView builds a new
 * JournalItemIntrusionLayout for the event at that position and returns its inflated view.
 */
package fr.seltetix.supervisionagent.rapports.rp_intrusion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.seltetix.supervisionagent.journal.JournalItemLayout;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemIntrusionLayout;

import java.util.ArrayList;

@SuppressWarnings("all")
public class RpIntrusionRecapRapportAdapter extends BaseAdapter {

    /**
     * Passed to every row layout, which needs it to inflate views and query the database.
     */
    private RpIntrusionRecapRapportActivity _activity;
    /**
     * The same list object the activity passed in. Changes made to it through the activity's field
     * show up here.
     */
    private ArrayList<_Event> eventsRapportsIntrusionList;

    public RpIntrusionRecapRapportAdapter(RpIntrusionRecapRapportActivity a,
                                          ArrayList<_Event> eventsRapportsIntrusionList) {
        _activity = a;
        this.eventsRapportsIntrusionList = eventsRapportsIntrusionList;
    }

    public int getCount() {
        return eventsRapportsIntrusionList.size();
    }

    public Object getItem(int position) {
        return eventsRapportsIntrusionList.get(position);
    }

    /**
     * indexOf returns the first equal element, so when the list holds duplicates, a later position
     * reports the earlier index.
     */
    public long getItemId(int position) {
        return eventsRapportsIntrusionList.indexOf(getItem(position));
    }

    /**
     * convertView is not reused; every call inflates a fresh row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        JournalItemLayout diItemLayout = null;
        _Event event = eventsRapportsIntrusionList.get(position);
        diItemLayout = new JournalItemIntrusionLayout(_activity, event);
        return diItemLayout.getConvertView();
    }

}
