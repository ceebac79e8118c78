/*
 * Shows a test's suggestions as tappable rows for RpVehiculeSexActivity. Tapping a row calls the
 * activity's selectSuggestion with that suggestion and its name, then goToRapportAccueil, the same
 * path the activity's own two layouts take.
 */
package fr.seltetix.supervisionagent.rapports.rp_accueil_vehicule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;

import java.util.ArrayList;

public class RpVehiculeSexAdapter extends BaseAdapter {

    private RpVehiculeSexActivity _activity;
    private ArrayList<_Suggestion> suggestionsList;
    private ViewHolder selectedView;

    public RpVehiculeSexAdapter(RpVehiculeSexActivity activity, ArrayList<_Suggestion> suggestionsList) {
        this._activity = activity;
        this.suggestionsList = suggestionsList;
    }

    public int getCount() {
        return suggestionsList.size();
    }

    public Object getItem(int position) {
        return suggestionsList.get(position);
    }

    public long getItemId(int position) {
        // indexOf gives the first equal suggestion's position, so duplicate suggestions share the
        // lower index as their id.
        return suggestionsList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder mViewHolder ;
        // Rows are bound only when inflated: the text, click listener and icon are set inside this
        // branch. A recycled convertView is returned untouched, still showing the suggestion it
        // was first built for.
        if(convertView==null) {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_rp_vehicule_sex, parent, false);

            mViewHolder.tv_chauffeur = convertView.findViewById(R.id.tv_chauffeur);
            mViewHolder.img_chauffeur = convertView.findViewById(R.id.img_chauffeur);
            mViewHolder.lyt_chauffeur = convertView.findViewById(R.id.lyt_chauffeur);
            mViewHolder.view_line = convertView.findViewById(R.id.view_line);
            final _Suggestion suggestion = suggestionsList.get(position);

            mViewHolder.tv_chauffeur.setText(suggestion.getName());

            mViewHolder.lyt_chauffeur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.selectSuggestion(suggestion,suggestion.getName());
                    _activity.goToRapportAccueil();
                }
            });

            // Only the second suggestion gets the female icon and a hidden separator line; every
            // other row keeps the layout's own icon and line.
            if(position==1){
                mViewHolder.img_chauffeur.setImageResource(R.drawable.ic_femme_white_92);
                mViewHolder.view_line.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Groups the four views looked up in a freshly inflated row so that the binding code can reach
     * them.
     */
    public static class ViewHolder {
        public TextView tv_chauffeur;
        public ImageView img_chauffeur;
        public LinearLayout lyt_chauffeur;
        public View view_line;
    }
}
