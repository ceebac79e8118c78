/*
 * Lists the rounds stored for the current inspector. onCreate reads the inspector, loads the
 * missions that carry its phone id, copies them into an array for RoundsListAdapter and puts their
 * count in the title. The options menu finishes on home and hands other items to Navigation.
 */
package fr.seltetix.supervisionagent;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Inspector;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;

import java.util.List;

public class RoundsListActivity extends MyActivity {

    /**
     * Filled once in onCreate and handed to the adapter in loadListView.
     */
    private _Mission[] values;

    public RoundsListActivity(){
        values = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rounds_list);

        // Initialize the Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        _Inspector currentInspector = SQLiteDatabaseHandler.getInstance(this).getInspector();
        currentInspector.getPhoneId();
        // Only missions whose phone id matches the inspector's phone id are listed.
        List<_Mission> lstMissions = SQLiteDatabaseHandler.getInstance(RoundsListActivity.this).getMissionsByPhoneId(currentInspector.getPhoneId());
        // The adapter takes an array, so the list is copied into one of the same size.
        values = new _Mission[lstMissions.size()];
        for (int index = 0; index < lstMissions.size(); index++){
            values[index] = lstMissions.get(index);
        }
        // The count goes into the title, so three missions read "3 rondes".
        setTitle(values.length + " rondes");

        loadListView();
    }

    public void loadListView() {

        // Must run after values is filled, since the adapter is built from that array.
        ListView listView = (ListView) findViewById(R.id.lvRounds);
        RoundsListAdapter adapter = new RoundsListAdapter(this, values);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // An item click only prints "check" to standard output.
                System.out.println("check");
            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Simulating up button press
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        // Navigation
        Navigation.navigate(item, this);

        return super.onOptionsItemSelected(item);
    }
}
