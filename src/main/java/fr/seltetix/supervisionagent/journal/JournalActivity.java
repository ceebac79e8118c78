/*
 * Screen that lists journal events read from the local SQLite database. onCreate inflates the
 * layout, sets up the toolbar title and notification area, binds the ListView, loads the journal
 * list and hands it to a JournalAdapter, in that order, because the adapter needs both the view
 * and the list. Every way back (the toolbar back area, the home item and the back key) goes
 * through goToMenuEnServiceActivity, which opens MenuEnServiceActivity. Other menu items are
 * handed to Navigation.
 */
package fr.seltetix.supervisionagent.journal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.MenuEnServiceActivity;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;

import java.util.ArrayList;

public class JournalActivity extends MyActivity {


    private ArrayList<_JournalItem> journal;

    private ListView lvJournal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call below, or those calls return null.
        setContentView(R.layout.activity_journal);

        // TOOLBAR
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvTitle.setText(getTitle());
        loadNotifToolbar(toolbar);
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);


        // Binds lvJournal; loadRapportAdapter would throw on a null ListView if this ran after it.
        findViewsById();

        FragmentFooterChronoPTI footer;

        try {
            FragmentFooterChronoPTI.getChronoService(getIntent());
            footer = (FragmentFooterChronoPTI) getSupportFragmentManager().findFragmentById(R.id.footerFragment);
        } catch (Exception e) {
        }


        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMenuEnServiceActivity();
            }
        });

        // Loaded before loadRapportAdapter, which reads this field to build the adapter.
        journal = SQLiteDatabaseHandler.getInstance(this).getJournal();

        for (int idx=0;idx<journal.size();idx++) {
            _JournalItem ji = journal.get(idx);
        }

        loadRapportAdapter();


    }


    /**
     * Each call wraps the current journal field in a new adapter, which replaces the one already
     * set on the list.
     */
    public void loadRapportAdapter() {


        JournalAdapter adapter = new JournalAdapter(this,journal);
        lvJournal.setAdapter(adapter);


    }

    public void findViewsById() {
        lvJournal = (ListView) findViewById(R.id.lvJournal);
    }

    /**
     * The intent goes through FragmentFooterChronoPTI.setChronoService before launch, so the next
     * screen receives whatever that call attaches to it.
     */
    public void goToMenuEnServiceActivity() {
        Intent myIntent = new Intent(JournalActivity.this,
                MenuEnServiceActivity.class);
        FragmentFooterChronoPTI.setChronoService(myIntent);
        JournalActivity.this.startActivity(myIntent);

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Home is consumed here and returns true, so Navigation never sees it.
        if (id == android.R.id.home) {
            goToMenuEnServiceActivity();
            return true;
        }


        // Other items go to Navigation first; the superclass result is still what gets returned.
        Navigation.navigate(item,this);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goToMenuEnServiceActivity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }
}
