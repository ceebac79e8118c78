/*
 * Provides the rows of the suggestion list, keeps one row highlighted as the current choice, and
 * filters suggestions by name. Each row is inflated fresh. A row whose suggestion id equals the
 * activity's selectedSuggestionId is highlighted and opens the comment area. Tapping a row toggles
 * the choice and reports it to the activity. The filter builds matches from the full list, and
 * publishResults swaps the displayed list and refreshes the view.
 */
package fr.seltetix.supervisionagent.ronde;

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

public class FreeRoundRapportObjectAdapter extends BaseAdapter implements Filterable{

    private FreeRoundRapportObjectActivity _activity;
    /**
     * The list currently displayed; publishResults replaces it with each filter result.
     */
    private ArrayList<_Suggestion> suggestionsList;

    /* Reference to the full, unfiltered list of suggestions, used by the filter
       to know which suggestions match the search */
    private ArrayList<_Suggestion> mStringFilterList;
    private ValueFilter valueFilter;

    public FreeRoundRapportObjectAdapter(FreeRoundRapportObjectActivity activity, ArrayList<_Suggestion> suggestionsList)
    {
        this._activity = activity;
        this.suggestionsList = suggestionsList;
        // Starts as the same list object as suggestionsList; filtering replaces only
        // suggestionsList, so an empty query restores every suggestion.
        mStringFilterList = suggestionsList;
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
        // Returns the index of the first element equal to the item, which is the position itself
        // unless an earlier element compares equal.
        return suggestionsList.indexOf(getItem(position));
    }

    /**
     * Holder of the highlighted row; deselectionneView and selectionneView keep at most one at a
     * time.
     */
    private ViewHolder selectedView;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new holder and a new inflated view are made on every call, since convertView is not
        // reused, so holder identity is unique per row build.
        final ViewHolder holder = new ViewHolder();

        View view = inflater.inflate(R.layout.adapter_rp_maincour_objects, parent, false);

        holder.tv_suggestion_name = (TextView) view.findViewById(R.id.tv_suggestion_name);
        holder.tv_check_invisible = (TextView) view.findViewById(R.id.tv_check_invisible);
        holder.img_check_ok = (ImageView) view.findViewById(R.id.img_check_ok);
        holder.lyt_post_name = (LinearLayout) view.findViewById(R.id.lyt_post_name);

        final _Suggestion suggestion = suggestionsList.get(position);

        // Re-applies the stored choice each time that row is built, for example after a search
        // narrows the list.
        if (suggestion.getId() == _activity.selectedSuggestionId)
        {
            selectionneView(holder);
            _activity.showBtnComment(position);
        }

        holder.tv_suggestion_name.setText(suggestion.getName());

        //Click listener
        holder.tv_suggestion_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment area is opened on every tap and closed again below if the tap
                // removes the selection.
                _activity.showBtnComment(position);
                // Déselectionnement si un est déjà sélectionné, et mémorisation
                boolean oldIsSelected = (holder == selectedView);
                deselectionneView();

                // Si, selon l'état précédent, l'item n'a pas été sélectionné
                if (!oldIsSelected)
                {
                    selectionneView(holder);
                    _activity.selectSuggestion(suggestion, suggestion.getName());
                }
                else if (oldIsSelected)
                {
                    // Clears the activity's selection, then closes the comment area and asks for
                    // the stored object value to be emptied.
                    _activity.selectSuggestion(null,"");
                    _activity.hideBtnComment();
                    _activity.deleteValueOfResponseObject();
                }
            }
        });
        return view;
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused for every search.
        if(valueFilter==null) {
            valueFilter=new ValueFilter();
        }
        return valueFilter;
    }

    //Permets de déséléctionner un item en remettant l'ancien arrière plan à l'item antérieurement selectionné
    private void deselectionneView() {
        if (selectedView != null) {
            selectedView.lyt_post_name.setBackgroundResource(R.color.superAgWhite);
            selectedView.img_check_ok.setVisibility(View.INVISIBLE);
            selectedView.tv_check_invisible.setVisibility(View.INVISIBLE);
            selectedView.tv_suggestion_name.setTextColor(ActivityCompat.getColor(_activity, R.color.superAgBlueDark));
        }
        // Cleared even when no row was highlighted, so selectedView is always null after this
        // call.
        selectedView = null;
    }

    private void selectionneView(ViewHolder holder) {
        // Any previously highlighted row is not reset here; callers run deselectionneView first
        // when a tap changes the choice.
        selectedView = holder;
        if (selectedView != null) {
            selectedView.lyt_post_name.setBackgroundResource(R.color.superAgBlueDark);
            selectedView.img_check_ok.setVisibility(View.VISIBLE);
            selectedView.tv_check_invisible.setVisibility(View.VISIBLE);
            selectedView.tv_suggestion_name.setTextColor(Color.WHITE);
        }
    }

    //Filtrage des suggestions selon leur nom, sans tenir compte de la casse
    private class ValueFilter extends Filter {

        /** Détermine les résultats qui sont affichés pour le texte recherché */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query returns the full list unchanged.
            if (constraint != null && constraint.length()>0 ) {
                ArrayList<_Suggestion> filterList=new ArrayList<>();
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    // Both sides are uppercased, so the query "cab" matches a suggestion named
                    // "Cabinet".
                    if (mStringFilterList.get(i).getName().toUpperCase().contains(constraint.toString().toUpperCase()))
                    {
                        _Suggestion suggestion = mStringFilterList.get(i);
                        filterList.add(suggestion);
                    }
                }
                results.count=filterList.size();
                results.values=filterList;
            } else {
                results.count=mStringFilterList.size();
                results.values=mStringFilterList;
            }
            return results;
        }

        /** Publie la liste qui sera filtrée */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering; both branches there produce an
            // ArrayList, so the cast holds.
            suggestionsList=(ArrayList<_Suggestion>) results.values;
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder {
        public TextView tv_suggestion_name;
        public TextView tv_check_invisible;
        public ImageView img_check_ok;

        public LinearLayout lyt_post_name;
    }

}
