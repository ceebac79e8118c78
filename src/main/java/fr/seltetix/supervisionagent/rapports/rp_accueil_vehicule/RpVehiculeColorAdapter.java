/*
 * Shows one selectable row per colour suggestion, with the suggestion name and an icon chosen by
 * the row's position. A tap passes the suggestion and its name to
 * RpVehiculeColorActivity.selectSuggestion and then calls goToRapportAccueil, so picking a colour
 * both stores it and leaves the screen. The icon order, index 0 to 10, is the same one
 * RpVehiculeAccueilAdapter uses to map a stored suggestion id back to an icon, so the suggestion
 * list order must match it.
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

public class RpVehiculeColorAdapter extends BaseAdapter {

    private RpVehiculeColorActivity _activity;

    private ArrayList<_Suggestion> suggestionsList;
    private  ViewHolder selectedView;

    public RpVehiculeColorAdapter(RpVehiculeColorActivity activity, ArrayList<_Suggestion> tro_suggestions){
        super();
        this._activity = activity;
        suggestionsList = tro_suggestions;
    }

    @Override
    public int getCount() {
        // renvoyer le nombre de suggestions -> liste
        return suggestionsList.size();
    }

    @Override
    public Object getItem(int position) {
        // récuperer une suggestion sur une position donnée
        return suggestionsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index of the first equal element, which equals the position when the list
        // holds no equal suggestions.
        return suggestionsList.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        LayoutInflater layoutInflater = (LayoutInflater)_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewHolder holder = new ViewHolder();
        convertView = layoutInflater.inflate(R.layout.adapter_rp_vehicule_color, parent, false);

        holder.tv_vehic_color = convertView.findViewById(R.id.tv_vehic_color);
        holder.img_vehic_color =  convertView.findViewById(R.id.img_vehic_color);
        holder.lyt_vehic_color = convertView.findViewById(R.id.lyt_vehic_color);

        final _Suggestion suggestion = suggestionsList.get(position);

        holder.tv_vehic_color.setText(suggestion.getName());

        holder.lyt_vehic_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection runs before navigation, so the response is updated before the home
                // screen is started.
                _activity.selectSuggestion(suggestion, suggestion.getName());
                _activity.goToRapportAccueil();
            }
        });

        // Icons are fixed by position, not by suggestion data; positions above 10 keep the
        // layout's default image. For example, position 5 gets ic_rp_vehic_48_bleu.
        if(position == 0){
            holder.img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_noir);
        }
        if(position == 1){
            holder.img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_blanc);
        }
        if(position == 2){
            holder.img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_gris);
        }
        if(position == 3){
            holder.img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_marron);
        }
        if(position == 4){
            holder.img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_beige);
        }
        if(position == 5){
            holder.img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_bleu);
        }
        if(position == 6){
            holder.img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_vert);
        }
        if(position == 7){
            holder.img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_jaune);
        }
        if(position == 8){
            holder.img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_rouge);
        }
        if(position == 9){
            holder.img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_violet);
        }
        if(position == 10){
            holder.img_vehic_color.setImageResource(R.drawable.ic_rp_vehic_48_rose);
        }

        return convertView;
    }

    /**
     * Groups the row views looked up in getView; it is not stored on the row as a tag.
     */
    public static class ViewHolder{

        public TextView tv_vehic_color;
        public ImageView img_vehic_color;
        public LinearLayout lyt_vehic_color;
    }
}
