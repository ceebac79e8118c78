/*
 * Adapts a list of maintenance events for a ListView. Each row is built by
 * JournalItemMaintenanceLayout from the activity and the event at that position. The list is the
 * caller's own reference, so changes the caller makes to it appear here.
 */
package fr.seltetix.supervisionagent.rapports.rp_maintenance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemMaintenanceLayout;

import java.util.ArrayList;

public class RpMaintenanceRecapRapportsAdapter extends BaseAdapter {
	private RpMaintenanceRecapRapportsActivity _activity;
	private ArrayList<_Event> eventsRapportsMaintenanceList;

	public RpMaintenanceRecapRapportsAdapter(RpMaintenanceRecapRapportsActivity activity, ArrayList<_Event> eventsRapportsMaintenanceList) {
		_activity = activity;
		this.eventsRapportsMaintenanceList = eventsRapportsMaintenanceList;
	}

	@Override
	public int getCount() {
		return eventsRapportsMaintenanceList.size(); 
	}

	@Override
	public Object getItem(int position) {
		return eventsRapportsMaintenanceList.get(position);
	}

	public long getItemId(int position) {
		// indexOf returns the first equal element, so duplicate events share one id.
		return eventsRapportsMaintenanceList.indexOf(getItem(position)); 
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final _Event event = eventsRapportsMaintenanceList.get(position);
		
		// A new layout is built on every call, and convertView is not reused.
		JournalItemMaintenanceLayout journalItemLayout = new JournalItemMaintenanceLayout(_activity, event);
		return journalItemLayout.getConvertView();
		
	}

}
