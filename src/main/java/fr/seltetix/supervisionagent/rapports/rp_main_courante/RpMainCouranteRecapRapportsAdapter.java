/*
 * Presents a list of events as list-view rows, building each row from one event through a
 * journal-item layout bound to the recap activity.
 */
package fr.seltetix.supervisionagent.rapports.rp_main_courante;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.rapports.rp_layouts.JournalItemMainCouranteLayout;

import java.util.ArrayList;

public class RpMainCouranteRecapRapportsAdapter extends BaseAdapter {
	private RpMainCouranteRecapRapportsActivity _activity;
	private ArrayList<_Event> eventsRapportsMainCouranteList;

	public RpMainCouranteRecapRapportsAdapter(
			RpMainCouranteRecapRapportsActivity context,
			ArrayList<_Event> eventsRapportsMainCouranteList) {
		_activity = context;
		// The list is kept by reference, so later changes to the caller's list show up in getCount
		// and getItem.
		this.eventsRapportsMainCouranteList = eventsRapportsMainCouranteList;
	}

	@Override
	public int getCount() {
		return this.eventsRapportsMainCouranteList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.eventsRapportsMainCouranteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the first index holding an equal event, so for events [a, b, a] position 2
		// gives id 0.
		return eventsRapportsMainCouranteList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		_Event eventM = eventsRapportsMainCouranteList.get(position);
		// convertView is ignored, so each call builds a fresh row layout.
		View cv = new JournalItemMainCouranteLayout(_activity, eventM).getConvertView();

		return cv;
	}
}
