/*
 * Lists the user accounts of an alias, with a search box that narrows them by login. The alias
 * comes from the "alias" extra or, when that is missing, from the ToolkitManager singleton with
 * the stored password attached. Its user list feeds ConnexionUsersListAdapter; every change of the
 * query text is handed to the adapter's filter, and a tap on a row returns through selectUser to
 * open ConnexionUserConfirmActivity with the alias and the chosen user.
 */
package fr.seltetix.supervisionagent.enrolment.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.obj.toolkit._Alias;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;

import java.util.ArrayList;

public class ConnexionUsersListActivity extends MyActivity implements SearchView.OnQueryTextListener {

    private ToolkitManager tk = ToolkitManager.getInstance();

    ArrayList<_User> usersList;

    ListView lv;

    ConnexionUsersListAdapter adapter;

    SearchView search_view;

    private _Alias alias;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enrolment_activity_connection_users_list);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        ((LinearLayout) findViewById(R.id.lytEnrolmentConnexionUserList)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Désactivation du clavier
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus() can be null, so the window token is read only when a view has
                // focus.
                inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : getCurrentFocus().getWindowToken(), 0);
                // Returning true consumes the touch on the background layout after hiding the
                // keyboard.
                return true;
            }
        });

        Intent intent = getIntent();
        // getExtras() is null when no extras were sent; the catch leaves alias null so the
        // fallback below runs.
        try {
            alias = intent.getExtras().getParcelable("alias");
        } catch (Exception e) {
        }

        // tk.getAlias() must return an alias here or setPassword throws; the password is null when
        // none was stored under "password".
        if (alias == null) {
            alias = tk.getAlias();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            String password = prefs.getString("password", null);
            alias.setPassword(password);
        }

        lv = (ListView) findViewById(R.id.list_view);
        search_view = (SearchView) findViewById(R.id.search_view);

        // The adapter gets the list returned by getUsers() and keeps it as its full, unfiltered
        // list.
        usersList = alias.getUsers();
        adapter = new ConnexionUsersListAdapter(this, usersList);
        lv.setAdapter(adapter);
        search_view.setOnQueryTextListener(this);

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering is asynchronous; the list is updated later when the filter publishes its
        // results.
        adapter.getFilter().filter(newText);
        // Returning false leaves the SearchView's own handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    public void selectUser(_User user) {
        goToConnexionUserConfirmActivity(user);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            // Items other than home are handed to Navigation.navigate and then still passed to the
            // superclass.
            Navigation.navigate(item, ConnexionUsersListActivity.this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        // Returning true makes the inflated disconnection menu visible.
        return true;
    }

    public void goToConnexionUserConfirmActivity(_User user) {
        Intent intent = new Intent(this, ConnexionUserConfirmActivity.class);
        intent.putExtra("alias", alias);
        intent.putExtra("user", user);
        startActivity(intent);
    }


}
