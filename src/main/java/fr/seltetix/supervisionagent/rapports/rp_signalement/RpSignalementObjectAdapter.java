/*
 * Shows the suggestions as rows of the activity's list, filters them by name, and turns a tap into
 * a select or deselect on RpSignalementObjectActivity. It keeps two lists: mStringFilterList holds
 * everything given at construction, and suggestionsList holds what is shown, replaced by each
 * filter result. At most one row's holder is tracked as selectedView for highlighting. A row is
 * also highlighted at bind time when its suggestion id equals the activity's selectedSuggestionId.
 */
package fr.seltetix.supervisionagent.rapports.rp_signalement;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;

import java.util.ArrayList;

public class RpSignalementObjectAdapter extends BaseAdapter implements Filterable {

    private RpSignalementObjectActivity _activity;
    private ArrayList<_Suggestion> suggestionsList;
    private ValueFilter valueFilter;
    /**
     * Full, unfiltered list (the same reference the constructor received). Filters always search
     * it, so widening a narrowed query brings removed rows back.
     */
    private ArrayList<_Suggestion> mStringFilterList;
    /**
     * Holder of the highlighted row, or null when none is highlighted; rows are rebuilt on every
     * bind, so it may belong to a view that has left the screen.
     */
    private RpSignalementObjectAdapter.ViewHolder selectedView;

    public static class ViewHolder {
        public TextView tv_suggestion_name;
        public TextView tv_check_invisible;
        public ImageView img_check_ok;
        public LinearLayout lyt_post_name;
    }

    public RpSignalementObjectAdapter(RpSignalementObjectActivity activity, ArrayList<_Suggestion> suggestionsList) {
        _activity = activity;
        this.suggestionsList = suggestionsList;
        this.mStringFilterList = suggestionsList;
    }

    @Override
    public int getCount() {
        return suggestionsList.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestionsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Index of the first element equal to the item, which equals position unless an equal
        // suggestion appears earlier in the list.
        return suggestionsList.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a new row and creates a new holder, ignoring the recycled view, so
        // the highlight is reapplied from selectedSuggestionId on each bind.
        final ViewHolder holder = new ViewHolder();
        View vi = inflater.inflate(R.layout.adapter_rp_signalement_object, parent, false);

        holder.tv_suggestion_name = (TextView) vi.findViewById(R.id.tv_suggestion_name);
        holder.tv_check_invisible = (TextView) vi.findViewById(R.id.tv_check_invisible);
        holder.img_check_ok = (ImageView) vi.findViewById(R.id.img_check_ok);
        holder.lyt_post_name = (LinearLayout) vi.findViewById(R.id.lyt_post_name);

        final _Suggestion suggestion = suggestionsList.get(position);

        // The row matching the current choice is highlighted and scrolled to. The scroll is posted
        // so it runs after the current layout pass, and it repeats whenever that row is bound
        // again.
        if(suggestion.getId() == _activity.selectedSuggestionId){
            selectionneView(holder);

            _activity.lv.clearFocus();

            _activity.lv.post(new Runnable() {

                @Override

                public void run() {

                    // Scroll the selected row into view

                    _activity.lv.smoothScrollToPosition(position);

                }

            });


        }



        holder.tv_suggestion_name.setText(suggestion.getName());

        holder.tv_suggestion_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean selected = false;

                // Tapping the highlighted row turns it off, and tapping any other row moves the
                // highlight; either way the previous highlight is cleared first.
                if(holder == selectedView){
                    selected = true;
                }

                deselectionneView();

                if(selected == false){

                    selectionneView(holder);

                    // Selecting stores the name and closes the list screen at once.
                    _activity.selectSuggestion(suggestion, suggestion.getName());
                    _activity.goToRapportAccueil();

                }else if(selected == true){
                    // Deselecting blanks the value in memory, and the delete call then blanks it
                    // in the database.
                    _activity.selectSuggestion(null, "");
                    _activity.deleteValueOfResponseObject();
                }
            }
        });

        return vi;
    }

    @Override
    public Filter getFilter() {
        if(valueFilter==null) {
            valueFilter=new RpSignalementObjectAdapter.ValueFilter();
        }
        return valueFilter;
    }

    private  class ValueFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Case-insensitive substring match on the name, so "ban" keeps "Banc public" and
            // "Abandon". A null or empty query brings back the full list.
            if(constraint != null && constraint.length() > 0) {
                ArrayList<_Suggestion> filterList=new ArrayList<_Suggestion>();

                for(int i=0;i<mStringFilterList.size();i++) {

                    if ((mStringFilterList.get(i).getName().toUpperCase())
                            .contains(constraint.toString().toUpperCase()))  {
                        filterList.add(mStringFilterList.get(i));

                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;

        }


        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            // Swaps in the result list; positions in getView and getItem refer to the filtered
            // list from here on.
            suggestionsList = (ArrayList<_Suggestion>) results.values;
            notifyDataSetChanged();
        }

    }

    /**
     * Restores the default white background and dark text and hides both check marks, then always
     * clears selectedView.
     */
    private void deselectionneView(){
        if(selectedView != null){
            selectedView.lyt_post_name.setBackgroundResource(R.color.superAgWhite);
            selectedView.img_check_ok.setVisibility(View.INVISIBLE);
            selectedView.tv_check_invisible.setVisibility(View.INVISIBLE);
            selectedView.tv_suggestion_name.setTextColor(ActivityCompat.getColor(_activity, R.color.superAgBlueDark));
        }

        selectedView = null;
    }

    /**
     * Records the holder as the selection and paints it dark, with white text and both check marks
     * shown.
     */
    private void selectionneView(RpSignalementObjectAdapter.ViewHolder holder){
        selectedView = holder;

        if(selectedView != null){
            selectedView.lyt_post_name.setBackgroundResource(R.color.superAgBlueDark);
            selectedView.img_check_ok.setVisibility(View.VISIBLE);
            selectedView.tv_check_invisible.setVisibility(View.VISIBLE);
            selectedView.tv_suggestion_name.setTextColor(Color.WHITE);
        }
    }



}
