/*
 * Lists the reports for one user within a date range, loaded from SQLite and shown through
 * SignalementListAdapter. onCreate reads the filters from intent extras, getJournal fills in a
 * default range and runs the query, and loadRapportAdapter binds the result. Tapping a row calls
 * showDetailSignalement. If the report's responses are already stored locally, the detail screen
 * opens directly. Otherwise a progress dialog is shown while a background thread tests
 * connectivity, then fetches the responses through ToolkitManager before opening the detail, or
 * opens the connection error screen. Back always goes to MenuEnServiceActivity.
 */
package fr.seltetix.supervisionagent.signalements;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.ConnectionDetector;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.Utils;

import java.util.ArrayList;

public class SignalementListActivity extends MyActivity {


    private ListView lvSignalements;
    private ArrayList<_Event> eventsSignalements;
    private int selectedTechId;
    private int selectedUserId;
    /**
     * Stays 0 when the extra is missing, and getJournal replaces it with a default only when
     * dateEnd is also 0 or less.
     */
    private long dateStart;
    private long dateEnd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signalement_list);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        findViewsById();

        lytRetour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Extras are read in order inside one try, so the first failure leaves every later field
        // at 0.
        try {
            Intent intent = getIntent();
            FragmentFooterChronoPTI.getChronoService(intent);
            selectedTechId = intent.getExtras().getInt("technician");
            selectedUserId = intent.getExtras().getInt("user");
            dateStart = intent.getExtras().getLong("DATE_START");
            dateEnd = intent.getExtras().getLong("DATE_END");

        } catch(Exception e){

        }

        // Must run before loadRapportAdapter, because the adapter is built from the
        // eventsSignalements list this call assigns.
        getJournal();
        loadRapportAdapter();

    }

    public void loadRapportAdapter() {
        // permet à chaque élément de la liste de remplir son / ses propres contrôles.
        SignalementListAdapter signalementListAdapter = new SignalementListAdapter(this, eventsSignalements);
        lvSignalements.setAdapter(signalementListAdapter);
    }

    public void findViewsById () {
        lvSignalements  = (ListView) this.findViewById(R.id.lvSignalements);
    }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        Navigation.navigate(item, this);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen. It opens the service menu and finishes this
        // activity.
        goToMenuEnService();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }


    /*####################################################################################
     ###############################  MANAGE SIGNALEMENT DETAIL      #####################
     ####################################################################################*/

    public void showDetailSignalement(final int eventSignalementExternRef) {

        int nbResponses = 0;
        // References of 0 or less are ignored and the tap does nothing.
        if (eventSignalementExternRef > 0) {
            nbResponses = SQLiteDatabaseHandler.getInstance(this).getNbResponsesByEventParent(eventSignalementExternRef);
            // When responses are already stored locally, the detail opens with no network access
            // at all.
            if (nbResponses > 0) {
                goToSignalementDetailActivity(eventSignalementExternRef);
            } else {

                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Connexion...");
                progressDialog.show();

                Thread t = new Thread() {
                    public void run() {
                        super.run();

                        final ConnectionDetector cd = new ConnectionDetector(SignalementListActivity.this);
                        // The reachability test runs on the worker thread because it may block.
                        // The result is posted back with runOnUiThread because views and dialogs
                        // must be touched on the main thread.
                        final boolean connexionTest = cd.isConnectingInternetAndToolkit(SignalementListActivity.this);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The dialog is dismissed before either branch, so the second
                                // dialog in getSignalementDetail never overlaps it.
                                progressDialog.dismiss();
                                if (connexionTest) {
                                    getSignalementDetail(eventSignalementExternRef);
                                } else {
                                    cd.goToErrorConnexionActivity(SignalementListActivity.this, "Chargement du détail de signalement");
                                }
                            }
                        });
                    }
                };
                t.start();
            }
        }
    }

    private void goToSignalementDetailActivity(int eventSignalementExternRef) {
        Log.i("SignalementListActivity", "goToSignalementDetailActivity : eventSignalementExternRef " + eventSignalementExternRef);
        Intent i = new Intent(this, SignalementDetailActivity.class);
        // The key "event" matches the extra that SignalementDetailActivity reads in onCreate.
        i.putExtra("event", eventSignalementExternRef);
        FragmentFooterChronoPTI.setChronoService(i);
        startActivity(i);
    }

    public void goToMenuEnService(){
        Intent intent = new Intent(this, MenuEnServiceActivity.class);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivity(intent);
        // Finishing keeps this list out of the back stack behind the menu.
        finish();
    }


    public void getJournal(){
        // The default applies only when both bounds are 0 or less, giving a window that ends now
        // and starts durationJournalSignalement earlier. For example, a current time of 1000000
        // and a duration of 200000 give the range 800000 to 1000000. If only one bound was
        // supplied, both are used as they are.
        if(dateStart <= 0 && dateEnd <= 0){
            long today = Utils.getCurrentTimeOfDevice();
            long daysAgo = today - SettingsAll.durationJournalSignalement;
            dateStart = daysAgo;
            dateEnd = today;
        }
        eventsSignalements = SQLiteDatabaseHandler.getInstance(this).getEventsForJournalSignalements(selectedUserId, dateStart, dateEnd);

    }




    private void getSignalementDetail(final int eventSignalementExternRef) {
        final ProgressDialog progressDialog = ProgressDialog.show(SignalementListActivity.this,
                "Chargement en cours", "Chargement du détail du signalement");

        Thread t = new Thread() {
            public void run() {
                super.run();
                // The fetch runs synchronously on this worker, and the detail screen opens only
                // after it returns, whatever the outcome.
                ToolkitManager.getInstance().getResponsesByEvent(SignalementListActivity.this, eventSignalementExternRef);
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Navigation is started before the dialog is dismissed, so the dialog
                        // stays up until the new activity is launched.
                        goToSignalementDetailActivity(eventSignalementExternRef);
                        progressDialog.dismiss();
                    }
                });
            }
        };
        t.start();
    }

}
