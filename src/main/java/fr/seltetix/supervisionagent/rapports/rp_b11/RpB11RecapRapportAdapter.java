/*
 * Feeds the B11 recap ListView: each event in the list given by RpB11RecapRapportActivity becomes
 * one row built by JournalItemB11Layout.
 */
package fr.seltetix.supervisionagent.rapports.rp_b11;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemB11Layout;

import java.util.ArrayList;

public class RpB11RecapRapportAdapter extends BaseAdapter{

    private RpB11RecapRapportActivity _activity;
    /**
     * Kept as the same list object the activity passed in.
     */
    private ArrayList<_Event> eventsRapportsB11List;

    public RpB11RecapRapportAdapter(RpB11RecapRapportActivity _activity, ArrayList<_Event> _myList){
        this._activity = _activity;
        this.eventsRapportsB11List = _myList;
    }

    @Override
    public int getCount() {
        return eventsRapportsB11List.size();
    }

    @Override
    public Object getItem(int position) {
        return eventsRapportsB11List.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Gives the index of the first equal event, which matches position unless an earlier
        // element is equal to the same event.
        return eventsRapportsB11List.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        _Event e = eventsRapportsB11List.get(position);

        JournalItemB11Layout layout = new JournalItemB11Layout(_activity,e);
        return layout.getConvertView();
    }
}
