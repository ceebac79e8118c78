/*
 * Supplies rows for the suggestion list and filters them by name. getView inflates a fresh row
 * each time, highlights the row whose suggestion id equals the activity's selectedSuggestionId and
 * scrolls to it. Tapping a name either selects it, saving it and leaving the screen, or, if it is
 * the highlighted row, clears the selection and the stored value. ValueFilter always searches the
 * full list kept in mStringFilterList and replaces suggestionsList with its result, so getCount,
 * getItem and positions refer to the filtered list.
 */
package fr.seltetix.supervisionagent.rapports.rp_main_courante;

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

public class RpMainCouranteObjectsAdapter extends BaseAdapter implements Filterable {

    private RpMainCouranteObjectsActivity _activity;
    private ArrayList<_Suggestion> suggestionsList;
    /**
     * Full list, the same instance first given as suggestionsList; it is never changed here, so
     * each filter starts from all suggestions.
     */
    private ArrayList<_Suggestion> mStringFilterList;
    /**
     * The single highlighted row holder; taps compare against it by identity to tell select from
     * deselect.
     */
    private ViewHolder selectedView;
    private ValueFilter valueFilter;

    public RpMainCouranteObjectsAdapter(RpMainCouranteObjectsActivity activity, ArrayList<_Suggestion> suggestionsList) {
        this._activity = activity;
        this.suggestionsList = suggestionsList;
        mStringFilterList = suggestionsList;
    }

    @Override
    public int getCount() {
        return suggestionsList.size();
    }

    @Override
    public Object getItem(int index) {
        return suggestionsList.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Returns the index of the first equal element, which is the position itself unless an
        // earlier element is equal to it.
        return suggestionsList.indexOf(getItem(index));
    }

    public static class ViewHolder {
        public LinearLayout lyt_post_name;
        public ImageView img_check_ok;
        public TextView tv_check_invisible;
        public TextView tv_suggestion_name;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new holder and view are built on every call instead of reusing convertView, so each
        // holder belongs to exactly one row instance.
        final ViewHolder holder = new ViewHolder();
        View view = layoutInflater.inflate(R.layout.adapter_rp_maincour_objects, parent, false);

        holder.tv_suggestion_name = view.findViewById(R.id.tv_suggestion_name);
        holder.tv_check_invisible = view.findViewById(R.id.tv_check_invisible);
        holder.img_check_ok = view.findViewById(R.id.img_check_ok);
        holder.lyt_post_name = view.findViewById(R.id.lyt_post_name);


        final _Suggestion suggestion = suggestionsList.get(position);
        if(suggestion.getId() == _activity.selectedSuggestionId){
            selectionneView(holder);
            _activity.lv.clearFocus();
            // Posting defers the scroll until the list has finished its current layout pass.
            _activity.lv.post(new Runnable() {
                @Override
                public void run() {
                    _activity.lv.smoothScrollToPosition(position);
                }
            });
        }
        holder.tv_suggestion_name.setText(suggestion.getName());

        holder.tv_suggestion_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True when the tapped row is the one currently highlighted, meaning this tap
                // should deselect it.
                boolean isPicture = false;
                if(holder == selectedView){
                    isPicture = true;
                }
                // Any highlight is removed first so at most one row is ever highlighted.
                deselectionneView();
                if(!isPicture) {
                    selectionneView(holder);
                    // Saves the suggestion name as the response value, then leaves;
                    // goToRapportAccueil finishes the activity.
                    _activity.selectSuggestion(suggestion,suggestion.getName());
                    _activity.goToRapportAccueil();
                }else if(isPicture){//dans ce cas il faut deselctionner
                    // A second tap on the highlighted row clears the value in memory without
                    // writing, then deleteValueOfResponseObject clears the stored value.
                    _activity.selectSuggestion(null,"");
                    _activity.deleteValueOfResponseObject();
                }
            }
        });

        return view;
    }

    @Override
    public Filter getFilter() {
        if (valueFilter == null) {

            valueFilter = new ValueFilter();
        }

        return valueFilter;
    }

    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Case-insensitive substring match on the name: "key" matches "Car keys" since "KEY"
            // occurs in "CAR KEYS". A null or empty query returns the full list.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<_Suggestion> filterList = new ArrayList<>();
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    if (mStringFilterList.get(i).getName().toUpperCase().contains(constraint.toString().toUpperCase())) {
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

        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread and swaps in the result, so getCount reflects the filtered
            // size when the list redraws.
            suggestionsList = (ArrayList<_Suggestion>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Restores the default white background, hidden check marks and dark blue text on the
     * highlighted row, then forgets it.
     */
    private void deselectionneView() {
        if (selectedView != null) {
            selectedView.lyt_post_name.setBackgroundResource(R.color.superAgWhite);
            selectedView.img_check_ok.setVisibility(View.INVISIBLE);
            selectedView.tv_check_invisible.setVisibility(View.INVISIBLE);
            selectedView.tv_suggestion_name.setTextColor(ActivityCompat.getColor(_activity, R.color.superAgBlueDark));
        }
        selectedView = null;
    }

    private void selectionneView(final ViewHolder holder) {
        selectedView = holder;
        if (selectedView != null) {
            selectedView.lyt_post_name.setBackgroundResource(R.color.superAgBlueDark);
            selectedView.img_check_ok.setVisibility(View.VISIBLE);
            selectedView.tv_check_invisible.setVisibility(View.VISIBLE);
            selectedView.tv_suggestion_name.setTextColor(Color.WHITE);
        }
    }
}
