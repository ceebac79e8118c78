/*
 * List adapter that shows user logins and filters them by a case-insensitive substring match. It
 * keeps two references: the full list it was built with and the list currently shown. The private
 * ValueFilter builds a new matching list from the full one and swaps it in as the shown list.
 * Tapping a login calls back into EnrolmentUsersListActivity.selectUser, which ties this adapter
 * to that activity.
 */
package fr.seltetix.supervisionagent.enrolment.activity;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.enrolment.obj_admin._User;

import java.util.ArrayList;

public class EnrolmentUsersListAdapter extends BaseAdapter implements Filterable {

    private EnrolmentUsersListActivity _activity;
    /**
     * usersList is what the ListView shows and may be replaced by filter results;
     * mStringFilterList always stays the full list the adapter was built with.
     */
    private ArrayList<_User> usersList, mStringFilterList;
    private ValueFilter valueFilter;


    EnrolmentUsersListAdapter(EnrolmentUsersListActivity a, ArrayList<_User> usersList) {
        _activity = a;
        this.usersList = usersList;
        mStringFilterList = usersList;

    }


    @Override
    public int getCount() {
        // Counts only the users that pass the current filter, not the full list.
        return usersList.size();
    }

    @Override
    public Object getItem(int position) {
        return usersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the index of the first element equal to the item, so this equals position unless
        // an earlier element compares equal to it.
        return usersList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)
                _activity.getSystemService(_activity.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.enrolment_adapter_enrolment_users_list, parent, false);
        final TextView tvUserName = (TextView) rowView.findViewById(R.id.tv_user_name);

        final _User user;

        user = usersList.get(position);

        tvUserName.setText(user.getLogin());
        tvUserName.setTextColor(ContextCompat.getColor(_activity, R.color.superAgWhite));
        tvUserName.setBackgroundColor(ContextCompat.getColor(_activity, R.color.superAgGray));

        // Only the login text is clickable, and the user captured here is the one at this position
        // in the filtered list.
        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToActivity(user);
            }
        });

        return rowView;
    }

    @Override
    public Filter getFilter() {
        // Created on first use, then the same filter instance is returned on every call.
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
            // Example: constraint "du" against logins "Dupont", "Martin" and "adurand" keeps
            // "Dupont" and "adurand", since both sides are upper-cased before the contains test.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<_User> filterList = new ArrayList<>();

                for (int i = 0; i < mStringFilterList.size(); i++) {
                    if ((mStringFilterList.get(i).getLogin()).toUpperCase().contains(constraint.toString().toUpperCase())) {

                        filterList.add(mStringFilterList.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                // A null or empty constraint restores the whole source list, which is how clearing
                // the search box shows every user again.
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;

        }


        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Only the shown list is replaced; mStringFilterList stays the same, so the next
            // search still starts from every user.
            usersList = (ArrayList<_User>) results.values;
            notifyDataSetChanged();

        }

    }
}
