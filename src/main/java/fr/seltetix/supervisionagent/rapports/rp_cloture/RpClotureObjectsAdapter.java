/*
 * Feeds a list of _Suggestion items to a ListView as tappable name rows and highlights at most one
 * row. Selection is kept in two places: selectedView holds the on-screen row that is highlighted,
 * and the activity's selectedSuggestionId decides which row is highlighted again whenever getView
 * rebuilds it. A tap toggles the selection and reports it to the activity. ValueFilter narrows the
 * shown list by a case-insensitive substring match against the full list kept from construction,
 * then swaps the result in.
 */
package fr.seltetix.supervisionagent.rapports.rp_cloture;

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

public class RpClotureObjectsAdapter extends BaseAdapter implements Filterable {
    /**
     * Full list given at construction; every filter pass searches this list, so clearing the
     * constraint brings back all items.
     */
    private ArrayList<_Suggestion> mStringFilterList;
    /**
     * List that getCount, getItem and getView read from; it starts as the same list object as
     * mStringFilterList and is replaced by each published filter result.
     */
    private ArrayList<_Suggestion> suggestionsList;
    private ValueFilter valueFilter ;
    private RpClotureObjectsActivity _activity;
    /**
     * Holder of the highlighted row, or null when nothing is highlighted; the click listener
     * compares it by reference to detect a second tap on the same row.
     */
    private ViewHolder selectedView;

    public RpClotureObjectsAdapter(RpClotureObjectsActivity _activity, ArrayList<_Suggestion> suggestionsList) {
        this._activity = _activity;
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
        // Uses the index of the first equal element, so for distinct items the id equals the
        // position, and equal items share the first one's id.
        return suggestionsList.indexOf(getItem(position));
    }

    /**
     * Method where we set the different fields of the different objects
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new view and holder are built on every call and convertView is not reused, so each
        // holder belongs to exactly one inflated row.
        final ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(
                R.layout.adapter_rp_cloture_objects, parent, false);
        holder.tv_suggestion_name = (TextView) convertView.findViewById(R.id.tv_suggestion_name);
        holder.tv_check_invisible = (TextView) convertView.findViewById(R.id.tv_check_invisible);
        holder.img_check_ok = (ImageView) convertView.findViewById(R.id.img_check_ok);
        holder.lyt_post_name = (LinearLayout) convertView.findViewById(R.id.lyt_post_name);

        final _Suggestion suggestion = suggestionsList.get(position);
        // Si ce message a déjŕ été sélectionné (cas du back sur l'écran ou
        // activity resume)
        // Si le post est déjŕ same qu'un post sélectionné, on le sélectionne
        if (suggestion.getId() == _activity.selectedSuggestionId) {
            selectionneView(holder);
            _activity.lv.clearFocus();
            // Posting defers the scroll until after the current layout pass instead of scrolling
            // from inside getView.
            _activity.lv.post(new Runnable() {
                @Override
                public void run() {
                    //Move to the item
                    _activity.lv.smoothScrollToPosition(position);
                }
            });
        }
        holder.tv_suggestion_name.setText(suggestion.getName());

        holder.tv_suggestion_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On sauvegarde si le message était déjŕ sélectionné, pour savoir s'il faut le désélectionner
                boolean wasAlreadySelected = holder == selectedView ? true : false;
                // Si un message avait été sélectionné, on le désélectionne.
                deselectionneView();
                // Tests the value captured before deselectionneView cleared selectedView; testing
                // selectedView at this point would always see null.
                if (!wasAlreadySelected) {
                    //On sélectionne ce view
                    selectionneView(holder);
                    //On sauvegarde le suggestion sélectionné
                    _activity.selectSuggestion(suggestion, suggestion.getName());
                    // The suggestion is stored before goToRapportAccueil is called, so it is
                    // already set when that call runs.
                    _activity.goToRapportAccueil();
                } else if (wasAlreadySelected) {
                    // Second tap on the highlighted row: clears the activity's choice with a null
                    // suggestion and an empty name, then calls deleteValueOfResponseObject.
                    _activity.selectSuggestion(null, "");
                    _activity.deleteValueOfResponseObject();
                }
            }
        });
        return convertView;
    }

    /**
     * Suggestion filtering
     */
    @Override
    public Filter getFilter() {
        if(valueFilter==null) {
            valueFilter=new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends Filter {
        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Case-insensitive substring match, e.g. constraint "ab" keeps a name "Cabine" because
            // "CABINE" contains "AB"; a null or empty constraint returns the full list object
            // itself, not a copy.
            if(constraint != null && constraint.length()>0) {
                ArrayList<_Suggestion> filterList=new ArrayList<_Suggestion>();
                for(int i=0;i<mStringFilterList.size();i++){
                    if ((mStringFilterList.get(i).getName().toUpperCase()).contains(constraint.toString().toUpperCase())){
                        _Suggestion obj = mStringFilterList.get(i);
                        filterList.add(obj);
                    }
                }
                filterResults.count = filterList.size();
                filterResults.values = filterList;
            } else {
                filterResults.count = mStringFilterList.size();
                filterResults.values = mStringFilterList;
            }
            return filterResults;
        }
        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the shown list is replaced; mStringFilterList is never modified by filtering.
            suggestionsList = (ArrayList<_Suggestion>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the highlight from the current row if there is one and always clears selectedView;
     * with nothing selected it only sets the field to null.
     */
    private void deselectionneView() {
        // Si on reclic, on deselectionne
        if (selectedView != null) {
            selectedView.lyt_post_name.setBackgroundResource(R.color.superAgWhite);
            selectedView.img_check_ok.setVisibility(View.INVISIBLE);
            selectedView.tv_check_invisible.setVisibility(View.INVISIBLE);
            selectedView.tv_suggestion_name.setTextColor(ActivityCompat.getColor(_activity, R.color.superAgBlueDark)) ;
        }

        selectedView = null;
    }

    /**
     * Applies the reverse of deselectionneView's styling; it does not restyle any row highlighted
     * earlier, so the click path deselects first.
     */
    private void selectionneView(ViewHolder postSelected) {
        selectedView = postSelected;

        if (selectedView != null) {
            selectedView.lyt_post_name.setBackgroundResource(R.color.superAgBlueDark);
            selectedView.img_check_ok.setVisibility(View.VISIBLE);
            selectedView.tv_check_invisible.setVisibility(View.VISIBLE);
            selectedView.tv_suggestion_name.setTextColor(Color.WHITE);
        }
    }

    public static class ViewHolder {
        public LinearLayout lyt_post_name;
        public TextView tv_check_invisible;
        public TextView tv_suggestion_name;
        public ImageView img_check_ok;

    }
}
