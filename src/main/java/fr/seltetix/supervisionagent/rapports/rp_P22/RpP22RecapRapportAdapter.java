/*
 * Adapts a list of P22 events to a ListView, building each row from a JournalItemP22Layout tied to
 * the recap activity. The list reference is kept as given, so its current size drives getCount.
 */
package fr.seltetix.supervisionagent.rapports.rp_P22;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemP22Layout;

import java.util.ArrayList;

public class RpP22RecapRapportAdapter extends BaseAdapter {
    private RpP22RecapRapportActivity _activity;
    private ArrayList<_Event> eventsRapportsPList;

    public RpP22RecapRapportAdapter(RpP22RecapRapportActivity activity, ArrayList<_Event> eventsRapportsP) {
        this._activity = activity;
        this.eventsRapportsPList = eventsRapportsP;
    }

    @Override
    public int getCount() {
        return eventsRapportsPList.size();
    }

    @Override
    public Object getItem(int position) {
        return eventsRapportsPList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the index of the first equal element, which matches position unless an
        // earlier element is equal to this one.
        return eventsRapportsPList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final _Event event = eventsRapportsPList.get(position);

        // A new row layout is built on every call; the recycled view passed in is not reused.
        JournalItemP22Layout journalItem = new JournalItemP22Layout(_activity, event);

        return journalItem.getConvertView();
    }
}
