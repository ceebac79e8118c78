package fr.seltetix.supervisionagent.rapports.rp_maintenance;

import android.app.Activity;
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

/**
 * Adapter used to show suggestions of names.
 */
public class RpMaintenanceObjectAdapter extends BaseAdapter implements Filterable {
		
	private RpMaintenanceObjectActivity _activity;
	
	/**
	 * Lists of suggestions.
	 */
	private ArrayList<_Suggestion> suggestionsList;
	private ArrayList<_Suggestion> mStringFilterList;
	
	private ValueFilter valueFilter;
	// instead of text.setBackgroundResource(xx) use textholder.text.setBackgroundResource(); you save time this way:
	public static class ViewHolder {

	    public LinearLayout lyt_post_name;
	    public ImageView img_check_ok;
	    public TextView tv_check_invisible;
	    public TextView tv_suggestion_name;
	}
	private ViewHolder selectedView; // Hold only one view.
    
	/**
	 * Adapter used to show suggestions of names.
	 * @param extraPostNames lists of suggestions
	 * @param activity to have instance in a listener.
	 */
	public RpMaintenanceObjectAdapter(RpMaintenanceObjectActivity activity, ArrayList<_Suggestion> extraPostNames) {
		
		_activity = activity;
		this.suggestionsList = extraPostNames;
		this.mStringFilterList = extraPostNames;
	}
	/**
	 * 
	 * @return number of suggestions in lists
	 */
	public int getCount() {
		return suggestionsList.size(); 
	}

	public Object getItem(int position) {
		return suggestionsList.get(position);
	}

	public long getItemId(int position) {
		return suggestionsList.indexOf(getItem(position)); 
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = (LayoutInflater) _activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);    
        final ViewHolder holder = new ViewHolder();
        
	    View rowView = inflater.inflate(R.layout.adapter_rp_maintenance_object, parent, false);
	    
	    holder.tv_suggestion_name = (TextView) rowView.findViewById(R.id.tv_suggestion_name);
	    holder.tv_check_invisible = (TextView) rowView.findViewById(R.id.tv_check_invisible);
	    holder.img_check_ok  = (ImageView) rowView.findViewById(R.id.img_check_ok);
	    holder.lyt_post_name = (LinearLayout) rowView.findViewById(R.id.lyt_post_name);

		
	    final _Suggestion suggestion = suggestionsList.get(position);
	    //Keep the last line selected.
	    if(suggestion.getId() ==  _activity.selectedSuggestionId) {
	    	selectionneView(holder);
	    	// show next element synch selection.
	    	_activity.lv.clearFocus();
	    	_activity.lv.post(new Runnable() {
		        @Override
		        public void run() {
		        	_activity.lv.smoothScrollToPosition(position);
		        }
		    });
	    }
	    holder.tv_suggestion_name.setText(suggestion.getName()) ;

	    holder.tv_suggestion_name.setOnClickListener(new View.OnClickListener() {	 
	      
	        public void onClick(View v) {
	        	boolean wasSelected;
	        	
	        	// We know which view (holder) has been selected.
	        	if (holder == selectedView) {
	        		wasSelected = true;
	        	} else {
	        		wasSelected = false;
	        	}
	        	
        		// anyway: no view is selected in this method.
	        	deselectionneView();
	        	
	        	// If it has not been selected (just became selected)
	        	// or another view had been selected (just became selected)
	        	// then we want to select the current one.
        		// Because this method stopped deselecting.
	        	if (!wasSelected) {
	        		selectionneView(holder);
	        		_activity.selectSuggestion(suggestion, suggestion.getName());
	        		_activity.goToRapportAccueil();
	        	} 
	        	// If it has been selected (just became deselected) 
	        	// then we don't further select it (already deselected).
	        	else if (wasSelected) {
	        		_activity.selectSuggestion(null, "");
	        		_activity.deleteValueOfResponseObject();
				}

	        }
	        
	    });    
	    
	    return rowView;
	}
	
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
	        FilterResults results=new FilterResults();
	        if(constraint!=null && constraint.length()>0) {
	            ArrayList<_Suggestion> filterList = new ArrayList<_Suggestion>();
	            for(int i=0; i<mStringFilterList.size(); i++) {
	               
	                if((mStringFilterList.get(i).getName().toUpperCase())
	                        .contains(constraint.toString().toUpperCase())) {
	                    filterList.add(mStringFilterList.get(i));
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
	    //Invoked in the UI thread to publish the filtering results in the user interface.
	    @SuppressWarnings("unchecked")
	    @Override
	    protected void publishResults(CharSequence constraint, FilterResults results) { 
	        	suggestionsList=(ArrayList<_Suggestion>) results.values; 
	        notifyDataSetChanged();
	    }
	}
	
	private void deselectionneView() {
		
		if (selectedView != null) {
			selectedView.lyt_post_name.setBackgroundResource(R.color.superAgWhite);
			selectedView.img_check_ok.setVisibility(View.INVISIBLE);
			selectedView.tv_check_invisible.setVisibility(View.INVISIBLE);
			selectedView.tv_suggestion_name.setTextColor(ActivityCompat.getColor(_activity, R.color.superAgBlueDark));
		}
		selectedView = null;
		
	}
	private void selectionneView(ViewHolder holder) {
		this.selectedView = holder;
		
		if (selectedView != null) {
			selectedView.lyt_post_name.setBackgroundResource(R.color.superAgBlueDark);
			selectedView.img_check_ok.setVisibility(View.VISIBLE);
			selectedView.tv_check_invisible.setVisibility(View.VISIBLE);
			selectedView.tv_suggestion_name.setTextColor(Color.WHITE);
		}
	}
	
	

}
