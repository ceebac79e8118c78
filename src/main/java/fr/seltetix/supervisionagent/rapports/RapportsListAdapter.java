/*
 * Turns each _ITP into one grid cell, a button with the ITP's name, an icon, a badge and a click
 * action. An if-else chain on the extern ref of the ITP's type selects three things: the icon, the
 * event type id passed to RapportsListActivity.hasRapportEncours, and the recap activity opened
 * via goToSelectedRapport. The hasRapportEncours result decides whether the tv_notif badge shows.
 * A fresh view is inflated on every getView call, so convertView is never reused, and each call
 * also queries the database through the activity.
 */
package fr.seltetix.supervisionagent.rapports;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.rapports.rp_P22.RpP22RecapRapportActivity;
import fr.seltetix.supervisionagent.rapports.rp_accueil_vehicule.RpVehiculeRecapRapportsActivity;
import fr.seltetix.supervisionagent.rapports.rp_b11.RpB11RecapRapportActivity;
import fr.seltetix.supervisionagent.rapports.rp_cloture.RpClotureRecapRapportsActivity;
import fr.seltetix.supervisionagent.rapports.rp_intrusion.RpIntrusionRecapRapportActivity;
import fr.seltetix.supervisionagent.rapports.rp_main_courante.RpMainCouranteRecapRapportsActivity;
import fr.seltetix.supervisionagent.rapports.rp_maintenance.RpMaintenanceRecapRapportsActivity;
import fr.seltetix.supervisionagent.rapports.rp_releve_temperature.RpTemperatureRecapRapportsActivity;
import fr.seltetix.supervisionagent.rapports.rp_signalement.RpSignalementRecapRapportsActivity;
import fr.seltetix.supervisionagent.rapports.rp_surete_salaries.RpSureteRecapRapportsActivity;

import java.util.ArrayList;

public class RapportsListAdapter extends BaseAdapter {

    /**
     * The owning activity supplies the inflater, the pending-report lookup and the navigation to a
     * report.
     */
    private RapportsListActivity _activity;
    /**
     * Held by reference and indexed directly by position; an empty list gives an empty grid.
     */
    private ArrayList<_ITP> itps;

    public RapportsListAdapter(RapportsListActivity activity, ArrayList<_ITP> itps){
        _activity = activity;
        this.itps = itps;
    }

    @Override
    public int getCount() {
        return itps.size();
    }

    @Override
    public Object getItem(int position) {
        return itps.get( position );
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because no other identifier is read from the ITP here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each ITP must carry a non-null type, since getExternRef is read from it below.
        final _ITP itp = itps.get( position );

        LayoutInflater inflater  = _activity.getLayoutInflater();
        // Inflating with the parent and false takes layout params from the grid without attaching
        // the view; the incoming convertView is overwritten.
        convertView  = inflater.inflate(R.layout.adapter_rapports_list, parent, false);

        // Groups the child lookups for this call only; it is never stored on the view with setTag.
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.lyt_btn_rapport = (LinearLayout) convertView.findViewById(R.id.lyt_btn_rapport);
        viewHolder.tv_btn_rapport = (TextView)convertView.findViewById(R.id.tv_btn_rapport);
        viewHolder.img_btn_rapport = (ImageView) convertView.findViewById(R.id.img_btn_rapport);
        viewHolder.tv_notif = (TextView)convertView.findViewById(R.id.tv_notif);


        //déterminer si un rapport est en cours non terminée
        //remplir la liste des boutons rapport & savoir lesquels afficher
        if( itp.getType().getExternRef() == 11){
            // Each branch follows the same pattern, pairing the extern ref with one type id for
            // the badge check, one drawable and one recap activity. For example, an ITP whose type
            // extern ref is 10 checks hasRapportEncours(201), shows the main-courante icon and, on
            // tap, opens RpMainCouranteRecapRapportsActivity.
            if( _activity.hasRapportEncours(202) ){
                // The badge is only ever turned on; when no report is pending it keeps the
                // visibility set in the layout.
                viewHolder.tv_notif.setVisibility(View.VISIBLE);
            }
            viewHolder.img_btn_rapport.setImageResource(R.drawable.ic_rp_vehicule_white_48);
            // The listener sits on the button layout rather than on the grid item, so the grid's
            // own item listener does not drive navigation.
            viewHolder.lyt_btn_rapport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedRapport(RpVehiculeRecapRapportsActivity.class);
                }
            });
        }else if(itp.getType().getExternRef() == 10){
            if( _activity.hasRapportEncours(201) ){
                viewHolder.tv_notif.setVisibility(View.VISIBLE);
            }
            viewHolder.img_btn_rapport.setImageResource(R.drawable.ic_rp_maincourante_white_48);
            viewHolder.lyt_btn_rapport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedRapport(RpMainCouranteRecapRapportsActivity.class);
                }
            });
        }else if( itp.getType().getExternRef() == 12){
            if( _activity.hasRapportEncours(203) ){
                viewHolder.tv_notif.setVisibility(View.VISIBLE);
            }
            viewHolder.img_btn_rapport.setImageResource(R.drawable.ic_rp_surete_white_48);
            viewHolder.lyt_btn_rapport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedRapport(RpSureteRecapRapportsActivity.class);
                }
            });
        }else if(itp.getType().getExternRef() == 13){
            if( _activity.hasRapportEncours(207) ){
                viewHolder.tv_notif.setVisibility(View.VISIBLE);
            }
            viewHolder.img_btn_rapport.setImageResource(R.drawable.ic_rp_temperature_white_48);
            viewHolder.lyt_btn_rapport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedRapport(RpTemperatureRecapRapportsActivity.class);
                }
            });
        }else if(itp.getType().getExternRef() == 15){
            // The type ids are not in extern-ref order: 15 maps to 208, while 23, further down,
            // maps to 209.
            if( _activity.hasRapportEncours(208) ){
                viewHolder.tv_notif.setVisibility(View.VISIBLE);
            }
            viewHolder.img_btn_rapport.setImageResource(R.drawable.ic_rp_signalement_white_48);
            viewHolder.lyt_btn_rapport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedRapport(RpSignalementRecapRapportsActivity.class);
                }
            });
        }else if(itp.getType().getExternRef() == 16){
            if( _activity.hasRapportEncours(211) ){
                viewHolder.tv_notif.setVisibility(View.VISIBLE);
            }
            viewHolder.img_btn_rapport.setImageResource(R.drawable.ic_rp_cloture_white_48);
            viewHolder.lyt_btn_rapport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedRapport(RpClotureRecapRapportsActivity.class);
                }
            });
        }else if(itp.getType().getExternRef() == 17){
            if( _activity.hasRapportEncours(212) ){
                viewHolder.tv_notif.setVisibility(View.VISIBLE);
            }
            viewHolder.img_btn_rapport.setImageResource(R.drawable.ic_rp_b11_white_48);
            viewHolder.lyt_btn_rapport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedRapport(RpB11RecapRapportActivity.class);
                }
            });
        }else if(itp.getType().getExternRef() == 18){
            if( _activity.hasRapportEncours(213) ){
                viewHolder.tv_notif.setVisibility(View.VISIBLE);
            }
            viewHolder.img_btn_rapport.setImageResource(R.drawable.ic_rp_intrusion_white_48);
            viewHolder.lyt_btn_rapport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedRapport(RpIntrusionRecapRapportActivity.class);
                }
            });
        }else if(itp.getType().getExternRef() == 19){
            if( _activity.hasRapportEncours(214) ){
                viewHolder.tv_notif.setVisibility(View.VISIBLE);
            }
            viewHolder.img_btn_rapport.setImageResource(R.drawable.ic_rp_p22_white_48);
            viewHolder.lyt_btn_rapport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedRapport(RpP22RecapRapportActivity.class);
                }
            });
        }else if( itp.getType().getExternRef() == 23){
            // This is the last extern ref recognised. Any other value leaves the cell with only
            // its label, no icon set in code and no click listener.
            if( _activity.hasRapportEncours(209) ){
                viewHolder.tv_notif.setVisibility(View.VISIBLE);
            }
            // Unlike the other branches, this icon is not one of the white 48 drawables.
            viewHolder.img_btn_rapport.setImageResource(R.drawable.ic_maintenance);
            viewHolder.lyt_btn_rapport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedRapport(RpMaintenanceRecapRapportsActivity.class);
                }
            });
        }

        // The label is set for every cell, whichever branch ran.
        viewHolder.tv_btn_rapport.setText(itp.getName());

        return convertView;
    }

    /**
     * Holds the four child views found in each inflated cell so that the branches above can set
     * them.
     */
    private static class ViewHolder {
        public LinearLayout lyt_btn_rapport;
        public TextView tv_btn_rapport;
        public ImageView img_btn_rapport;
        public TextView tv_notif;
    }

}
