/*
 * Backs the user list with a filterable adapter. usersList is what the list shows and
 * mStringFilterList keeps the full list that each filter pass searches. ValueFilter matches logins
 * case-insensitively by substring on a worker thread, then swaps the shown list and redraws on the
 * UI thread. A tap on a row's name calls the activity's selectUser with that user.
 */
package fr.seltetix.supervisionagent.enrolment.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.obj.toolkit._User;

import java.util.ArrayList;

public class ConnexionUsersListAdapter extends BaseAdapter implements Filterable {
    /**
     * Currently shown rows; replaced by each filter result.
     */
    private ArrayList<_User> usersList;
    /**
     * Full list; starts as the same object as usersList and is never reassigned, so every filter
     * pass starts from all users.
     */
    private ArrayList<_User> mStringFilterList;
    private ValueFilter valueFilter;
    private ConnexionUsersListActivity _activity;

    ConnexionUsersListAdapter(ConnexionUsersListActivity activity, ArrayList<_User> list) {
        _activity = activity;
        usersList = list;
        mStringFilterList = usersList;
    }

    @Override
    public int getCount() {
        return usersList.size();
    }

    @Override
    public Object getItem(int position) {
        return usersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal element's index, which is position unless an earlier
        // element is equal to this one.
        return usersList.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View arg1, ViewGroup arg2) {
        LayoutInflater vi = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.enrolment_adapter_connexion_users_list, arg2, false);
        TextView name = (TextView) v.findViewById(R.id.tv_user_name);

        final _User user = usersList.get(position);

        name.setText(user.getLogin());
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToActivity(user);
            }
        });
        return v;
    }

    @Override
    public Filter getFilter() {
        // Created on first use and reused for later queries.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    public void returnToActivity(_User user) {
        _activity.selectUser(user);
    }


    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Both sides are upper-cased, so the query "ab" matches logins "Abel" and "CRAB" but
            // not "Bob"; a null or empty query takes the else branch.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<_User> filterList = new ArrayList<>();
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    // Every login must be non-null here, or toUpperCase throws on the worker
                    // thread.
                    if ((mStringFilterList.get(i).getLogin().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {
                        filterList.add(mStringFilterList.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mStringFilterList.size();
                // An empty query returns the full list object itself, so usersList becomes the
                // same list as mStringFilterList again.
                results.values = mStringFilterList;
            }
            return results;

        }


        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // performFiltering always stores an ArrayList of users in values, so this cast holds.
            usersList = (ArrayList<_User>) results.values;
            notifyDataSetChanged();
        }
    }
}
