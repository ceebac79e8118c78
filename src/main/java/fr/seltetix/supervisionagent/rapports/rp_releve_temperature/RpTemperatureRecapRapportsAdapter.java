/*
 * Supplies the report list with one row per event, reading straight from the list it was given
 * rather than from a copy. Each row is built by JournalItemTemperatureLayout from the owning
 * activity and that row's event.
 */
package fr.seltetix.supervisionagent.rapports.rp_releve_temperature;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemTemperatureLayout;

import java.util.ArrayList;

public class RpTemperatureRecapRapportsAdapter extends BaseAdapter {
    private RpTemperatureRecapRapportsActivity _activity;
    private ArrayList<_Event> eventsRapportsTemperatureList;

    public RpTemperatureRecapRapportsAdapter (RpTemperatureRecapRapportsActivity activity, ArrayList<_Event> eventsRapportsTemperatureList){
        _activity = activity;
        this.eventsRapportsTemperatureList = eventsRapportsTemperatureList;
    }

    @Override
    public int getCount() {
        return eventsRapportsTemperatureList.size();
    }

    @Override
    public Object getItem(int position) {
        return eventsRapportsTemperatureList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first position whose element equals this item, so equal duplicate
        // events share one id.
        return eventsRapportsTemperatureList.indexOf(this.getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        _Event eventRapports = eventsRapportsTemperatureList.get(position);

        // A new layout is built on every call and convertView is ignored, so rows are never
        // recycled.
        JournalItemTemperatureLayout layout = new JournalItemTemperatureLayout(_activity, eventRapports);
        return layout.getConvertView();
    }
}
