/*
 * Adapts a list of _JournalItem, held by reference rather than copied, to a ListView; each row
 * view is built by the item's own getLayout with the owning activity.
 */
package fr.seltetix.supervisionagent.journal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class JournalAdapter extends BaseAdapter {


    private JournalActivity _activity;
    private ArrayList<_JournalItem> journal;

    public JournalAdapter(JournalActivity a, ArrayList<_JournalItem> journal) {

        _activity=a;
        this.journal = journal;

    }

    @Override
    public int getCount() {
        return journal.size();
    }

    @Override
    public Object getItem(int i) {
        return journal.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        return journal.get(i).getLayout(_activity);
    }



}
