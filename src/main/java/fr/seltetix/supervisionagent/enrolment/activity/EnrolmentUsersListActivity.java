/*
 * Shows the user accounts of an alias received from the previous screen and lets the agent pick
 * one to enrol with. The alias arrives as a Parcelable extra; its accounts list is handed to
 * EnrolmentUsersListAdapter, and each change of the search box text is passed to the adapter's
 * filter. A tap on a row reaches selectUser through the adapter and opens
 * EnrolmentConfirmUserActivity with both the alias and the chosen user. Touching the background
 * layout hides the soft keyboard.
 */
package fr.seltetix.supervisionagent.enrolment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.enrolment.obj_admin._Alias;
import fr.seltetix.supervisionagent.enrolment.obj_admin._User;
import fr.seltetix.supervisionagent.util.ConnectionDetector;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;

import java.util.ArrayList;

/**
 * Implements SearchView.OnQueryTextListener so the search box reports every text change straight
 * to this activity.
 */
public class EnrolmentUsersListActivity extends MyActivity implements SearchView.OnQueryTextListener {
    private ConnectionDetector cd = ConnectionDetector.getInstance();
    ListView lv;
    SearchView search_view;
    ArrayList<_User> usersList;
    EnrolmentUsersListAdapter adapter;
    /**
     * Read from the launching intent and reused when the confirmation screen is started, so the
     * next screen gets the same alias.
     */
    private _Alias alias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.enrolment_activity_enrolment_users_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitre = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitre.setText(EnrolmentUsersListActivity.this.getTitle());
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        LinearLayout lyt = (LinearLayout) findViewById(R.id.lytEnrolmentConnexionUserList);
        // Returning true consumes the touch, so the background only closes the keyboard and does
        // nothing else.
        lyt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                return true;
            }
        });
        PreferenceManager.getDefaultSharedPreferences(this);


        Intent intent = getIntent();

        try {

            // The caller must put the alias under the extra key "alias"; the accounts shown below
            // come only from it.
            alias = intent.getExtras().getParcelable("alias");


        } catch (Exception e) {

        }

        lv = (ListView) findViewById(R.id.list_view);
        search_view = (SearchView) findViewById(R.id.search_view);

        // The adapter is given this same list object, and it keeps it as the unfiltered source for
        // every search.
        usersList = alias.getAccounts();
        adapter = new EnrolmentUsersListAdapter(EnrolmentUsersListActivity.this, usersList);

        lv.setAdapter(adapter);
        search_view.setOnQueryTextListener(EnrolmentUsersListActivity.this);


    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on each keystroke in onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // The filter works asynchronously, so the list redraws only once the adapter publishes the
        // matching users.
        adapter.getFilter().filter(newText);
        return false;
    }


    /**
     * Entry point the adapter calls when a row is tapped.
     */
    public void selectUser(_User user) {
        goToEnrolmentConfirmUser(user);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else {
            Navigation.navigate(item, EnrolmentUsersListActivity.this);
        }
        return super.onOptionsItemSelected(item);
    }


    // Gerer l'onCreateOption COMMUN A TOUTES LES ACTIVITES
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Puts the alias and the selected user under the extra keys "alias" and "user" before starting
     * the confirmation screen.
     */
    public void goToEnrolmentConfirmUser(_User user) {
        Intent intent = new Intent(EnrolmentUsersListActivity.this, EnrolmentConfirmUserActivity.class);
        intent.putExtra("alias", alias);
        intent.putExtra("user", user);

        startActivity(intent);
    }


}
