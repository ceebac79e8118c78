/*
 * Backs the PTI info list with a flat list of InfosPtiEntry, where some positions are section
 * separators. addItem and addSeparatorItem append in order, and separator positions are kept in a
 * set. getItemViewType checks that set, so getView inflates either an item row or a separator row.
 * Item rows show the image, the title and a value text whose format depends on the entry type.
 */
package fr.seltetix.supervisionagent.pti;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class InfosPtiAdapter extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    private InfosPtiActivity infosPtiActivity;

    private List<InfosPtiEntry> infosPtiEntryList;

    /**
     * Indexes of separator entries in infosPtiEntryList; entries are only appended, so each stored
     * index keeps pointing at its separator.
     */
    private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();

    public InfosPtiAdapter(InfosPtiActivity infosPtiActivity) {
        this.infosPtiActivity = infosPtiActivity;
        infosPtiEntryList =  new ArrayList<>();
    }

    @Override
    public int getCount() {
        return infosPtiEntryList.size();
    }

    @Override
    public Object getItem(int i) {
        return infosPtiEntryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position.
        return i;
    }

    /**
     * A new row is inflated on every call, whatever view is passed in; with an empty list the
     * passed view is returned unchanged.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(infosPtiEntryList != null && infosPtiEntryList.size() > 0) {
            final InfosPtiEntry infosPtiEntry_ = infosPtiEntryList.get(i);
            final LayoutInflater inflater = infosPtiActivity.getLayoutInflater();
            int tag = getItemViewType(i);
            ViewHolder holder = new ViewHolder();

            if (tag == TYPE_ITEM) {// Les item
                view = inflater.inflate(R.layout.list_item_infos_pti, viewGroup, false);

                holder.imgItemInfosPti = view.findViewById(R.id.imgItemInfosPti);
                holder.txtItemInfosPtiTitle = view.findViewById(R.id.txtItemInfosPtiTitle);
                holder.txtItemInfosPtiTime = view.findViewById(R.id.txtItemInfosPtiTime);

                // -1 marks no image, as set for separators, so the layout's own image stays.
                if(infosPtiEntry_.getImgRessource() != -1)
                    holder.imgItemInfosPti.setImageResource(infosPtiEntry_.getImgRessource());

                holder.txtItemInfosPtiTitle.setText(infosPtiEntry_.getTitle());

                //Type 0 : duree en millisecondes, type 2 : texte seul
                String time = "";
                if(infosPtiEntry_.getType() == 0){
                    // Example: 125000 ms gives 125 s, which is 2 minutes and 5 seconds, shown as
                    // 02'05''.
                    long millis = infosPtiEntry_.getValue();
                    long secondes = millis / 1000;
                    long minutes = secondes / 60;
                    long remaindedSeconds = secondes % 60;
                    time = String.format("%02d'%02d''",  minutes, remaindedSeconds);
                }else if(infosPtiEntry_.getType() != 2)
                    time = String.valueOf(infosPtiEntry_.getValue());

                holder.txtItemInfosPtiTime.setText(time);
            }else {//Les separateurs
                view = inflater.inflate(R.layout.separator_item_infos_pti, viewGroup, false);
                holder.textSeparatorPti = view.findViewById(R.id.textSeparatorPti);

                holder.textSeparatorPti.setText(infosPtiEntry_.getTitle());
            }
        }
        return view;
    }

    public void addItem(final InfosPtiEntry item) {
        infosPtiEntryList.add(item);
        notifyDataSetChanged();
    }

    /**
     * Separators are entries with image -1, value 0 and type 1; the index stored is the one the
     * entry just got, size - 1.
     */
    public void addSeparatorItem(final String item) {
        final InfosPtiEntry infosPtiEntry = new InfosPtiEntry(-1,item, 0, 1);
        infosPtiEntryList.add(infosPtiEntry);

        mSeparatorsSet.add(infosPtiEntryList.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mSeparatorsSet.contains(position)?TYPE_SEPARATOR:TYPE_ITEM;
    }

    public static class ViewHolder {
        public ImageView imgItemInfosPti;
        public TextView txtItemInfosPtiTitle;
        public TextView txtItemInfosPtiTime;

        public TextView textSeparatorPti;
    }


}
