/*
 * List adapter for the detection type suggestions that keeps at most one row highlighted. Each row
 * is built fresh in getView, and the row whose suggestion id equals the activity's
 * selectedSuggestionId is highlighted and scrolled into view. Clicking another row selects it,
 * saves the choice through the activity and leaves the screen. Clicking the highlighted row again
 * clears it and erases the stored value.
 */
package fr.seltetix.supervisionagent.rapports.rp_P22;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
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

public class RpP22DetectionTypeAdapter extends BaseAdapter {
	private RpP22DetectionTypeActivity _activity;
	private ArrayList<_Suggestion> suggestionsList;
	/**
	 * Holder of the single highlighted row, or null. It is set by selectionneView and cleared by
	 * deselectionneView.
	 */
	private ViewHolder selectedView;

	public RpP22DetectionTypeAdapter(RpP22DetectionTypeActivity a, ArrayList<_Suggestion> suggestionsL) {
		_activity = a;
		suggestionsList = suggestionsL;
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
		// First index of the item in the list, which equals position unless an equal suggestion
		// appears earlier.
		return suggestionsList.indexOf(getItem(position));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) _activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		final ViewHolder view;
		view = new ViewHolder();

		// A new row and a new ViewHolder are created on every call; convertView is not reused.
		convertView = mInflater.inflate(R.layout.adapter_rp_p22_detection_type, parent, false);
		view.tv_suggestion_name = (TextView) convertView.findViewById(R.id.tv_suggestion_name);
		view.tv_check_invisible = (TextView) convertView.findViewById(R.id.tv_check_invisible);
		view.img_check_ok = (ImageView) convertView.findViewById(R.id.img_check_ok);
		view.lyt_detection_type_name = (LinearLayout) convertView.findViewById(R.id.lyt_detection_type_name);
		final _Suggestion suggestion = suggestionsList.get(position);

		if (suggestion.getId() == _activity.selectedSuggestionId) {
			selectionneView(view);
			_activity.lv.clearFocus();
			// Posted so the scroll runs after the list has laid out its rows.
			_activity.lv.post(new Runnable() {
				@Override
				public void run() {
					// Select the last row so it will scroll into view...
					_activity.lv.smoothScrollToPosition(position);
				}
			});
		}

		view.tv_suggestion_name.setText(suggestion.getName());

		view.tv_suggestion_name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View clickedView) {
				// Holders are compared by reference, which tells a second click on the highlighted
				// row from a click on another row.
				boolean clickCourant = view == selectedView;

				// The previous row is unhighlighted first, so at most one row stays highlighted.
				deselectionneView();

				if (!clickCourant) {
					selectionneView(view);
					_activity.selectSuggestion(suggestion, suggestion.getName());
					_activity.goToRapportAccueil();
				}else if (clickCourant) {
					_activity.selectSuggestion(null, "");
					_activity.deleteValueOfResponseDetectionType();
				}
			}
		});

		return convertView;
	}

	/**
	 * Restores the unselected look (white background, hidden check marks, dark blue text) and
	 * clears the selection even when none was set.
	 */
	private void deselectionneView() {
		if (selectedView != null) {
			selectedView.lyt_detection_type_name.setBackgroundResource(R.color.superAgWhite);
			selectedView.img_check_ok.setVisibility(View.INVISIBLE);
			selectedView.tv_check_invisible.setVisibility(View.INVISIBLE);
			selectedView.tv_suggestion_name.setTextColor(ActivityCompat.getColor(_activity, R.color.superAgBlueDark));
		}

		selectedView = null;
	}

	/**
	 * Records the holder as the single selection and gives it a dark blue background, visible
	 * check marks and white text.
	 */
	private void selectionneView(ViewHolder view) {
		selectedView = view;
		if (selectedView != null) {
			selectedView.lyt_detection_type_name.setBackgroundResource(R.color.superAgBlueDark);
			selectedView.img_check_ok.setVisibility(View.VISIBLE);
			selectedView.tv_check_invisible.setVisibility(View.VISIBLE);
			selectedView.tv_suggestion_name.setTextColor(Color.WHITE);
		}
	}

	public static class ViewHolder {
		public TextView tv_suggestion_name;
		public TextView tv_check_invisible;
		public ImageView img_check_ok;
		public LinearLayout lyt_detection_type_name;

		public ViewHolder() {
		}
	}
}
