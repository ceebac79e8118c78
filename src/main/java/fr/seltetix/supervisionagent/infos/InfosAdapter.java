package fr.seltetix.supervisionagent.infos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;

import java.util.Vector;

/**
 * <p>
 * Classe permettant d'afficher les informations relatives à l'application
 * </p>
 * <p>
 * InfosAdapter
 * </p>
 *
 */

public class InfosAdapter extends BaseAdapter {

    private Context context;

    private Vector<InfosEntry> mData;

    //Constructeur
    public InfosAdapter(Context context, Vector<InfosEntry> date) {
        this.context = context;
        mData = date;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = mInflater.inflate(R.layout.list_item_infos, parent, false);

        TextView tvKey = (TextView) convertView.findViewById(R.id.tvKeyInfos);
        TextView tvValue = (TextView) convertView.findViewById(R.id.tvValueInfos);

        if(mData != null && mData.size() > 0) {
            InfosEntry entry = mData.get(position);

            tvKey.setText(entry.getKey());
            tvValue.setText(entry.getValue());
        }

        return convertView;
    }

}
