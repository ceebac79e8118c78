/*
 * Lists consignes from the local SQLite database, with a toggle between two filters and a button
 * that syncs from the server. State travels only through the REQUEST_CODE and FILTER_CODE intent
 * extras. Every change, filter or refresh starts a new instance of this activity and finishes the
 * current one, and that is how the list is reloaded. requestCode 1 leads back to the hors-service
 * menu and hides the footer. Any other value leads to the en-service menu and attaches the chrono
 * service.
 */
package fr.seltetix.supervisionagent.consignes;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.MenuEnServiceActivity;
import fr.seltetix.supervisionagent.MenuHorsServiceActivity;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.datas.GetConsignesFromTk;
import fr.seltetix.supervisionagent.obj.toolkit._Consigne;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ConsigneListActivity extends MyActivity {

    private ArrayList<_Consigne> consignes;
    private ListView lvConsignes;
    private int requestCode;
    /**
     * Either 0 or 1. It is passed straight to getConsignes and flipped by filteredList.
     */
    private int filterCode = 0;
    private LinearLayout lyt_fragment_chrono_pti;
    private _Consigne consigne;
    private TextView tv_filter;
    private ImageView img_filter;
    private LinearLayout lyt_filter;

    public DateFormat dtDate = new SimpleDateFormat("dd/MM/yy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consigne_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = ((TextView) toolbar.findViewById(R.id.tvToolbarTitle));
        tvToolbarTitle.setText(getTitle());
        loadNotifToolbar(toolbar);
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tvToolbarLabelRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);

        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goToMenu();

            }
        });


        // Must run before the filter block, which writes into tv_filter, lyt_filter and
        // img_filter.
        findViewsById();

        try{
            Intent intent = getIntent();
            requestCode = intent.getExtras().getInt("REQUEST_CODE");
            // Bundle.getInt gives 0 when the key is absent, as on return from the form, so the
            // default filter applies.
            filterCode = intent.getExtras().getInt("FILTER_CODE");

            FragmentFooterChronoPTI.getChronoService(intent);
            FragmentFooterChronoPTI footerChrono = (FragmentFooterChronoPTI) getSupportFragmentManager()
                    .findFragmentById(R.id.footerFragment);

        }catch(Exception e){

        }

        // The button label names the action the next tap will take. With filter 1 it offers going
        // back to new-only; with filter 0 it offers showing all.
        if(filterCode == 1) {
            consignes = SQLiteDatabaseHandler.getInstance(this).getConsignes(1);
            tv_filter.setText("N'afficher que les nouvelles");
            lyt_filter.setBackgroundResource(R.drawable.style_btn_graydark);
            img_filter.setImageResource(R.drawable.ic_eye_close_white_48);
        }else {
            consignes = SQLiteDatabaseHandler.getInstance(this).getConsignes(0);
            tv_filter.setText("Afficher toutes les consignes");
            lyt_filter.setBackgroundResource(R.drawable.style_btn_greendark);
            img_filter.setImageResource(R.drawable.ic_eye_open_white_48);
        }

        loadRapportAdapter();
        hideFooterFragmentIfHorsService();

    }



    /**
     * Builds a fresh adapter over the list loaded in onCreate. The list only changes through a
     * relaunch.
     */
    public void loadRapportAdapter(){
        ConsigneListAdapter adapter = new ConsigneListAdapter(this,consignes);
        lvConsignes.setAdapter(adapter);
    }

    public void findViewsById(){

        lvConsignes = (ListView) findViewById(R.id.lvConsignes);
        lyt_fragment_chrono_pti =  (LinearLayout) findViewById(R.id.lyt_fragment_chrono_pti);
        lyt_filter = (LinearLayout) findViewById(R.id.lyt_filter);
        tv_filter = (TextView) findViewById(R.id.tv_filter);
        img_filter = (ImageView) findViewById(R.id.img_filter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            goToMenu();
            return true;
        }

        Navigation.navigate(item, this);

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        goToMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    /**
     * Forwards requestCode so the form and its way back keep the same footer mode. The chrono
     * service is attached only outside mode 1.
     */
    public void goToConsigneForm(int consigneId){
        Intent intent = new Intent(this,ConsigneFormActivity.class);
        intent.putExtra("CONSIGNE", consigneId);
        intent.putExtra("REQUEST_CODE",requestCode);
        if(requestCode != 1)
            FragmentFooterChronoPTI.setChronoService(intent);
        startActivity(intent);
        finish();
    }

    /**
     * Both branches finish this activity. Only the en-service menu receives the chrono service.
     */
    public void goToMenu(){

        if(requestCode == 1) {
            Intent intent = new Intent(this, MenuHorsServiceActivity.class);
            startActivity(intent);
            finish();
        }else{
            Intent intent = new Intent(this, MenuEnServiceActivity.class);
            FragmentFooterChronoPTI.setChronoService(intent);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Carries both extras into the new instance. It attaches the chrono service whatever the
     * requestCode, unlike goToConsigneForm.
     */
    public void refreshActivity() {
        Intent intent = new Intent(this, ConsigneListActivity.class);
        intent.putExtra("REQUEST_CODE", requestCode);
        intent.putExtra("FILTER_CODE", filterCode);
        FragmentFooterChronoPTI.setChronoService(intent);
        startActivity(intent);
        finish();
    }

    /**
     * The sync runs on a worker thread. The relaunch and the dialog dismissal are posted back to
     * the UI thread once execute returns, relaunch first.
     */
    public void refreshConsignesList(View v){

        final ProgressDialog progressDialog = ProgressDialog.show(ConsigneListActivity.this, "Chargement en cours", "Mise à jour des consignes");
        final GetConsignesFromTk getConsigneFromTk = GetConsignesFromTk.getInstance(this);
        Thread refreshList = new Thread() {
            public void run() {
                super.run();
                getConsigneFromTk.execute();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshActivity();
                        progressDialog.dismiss();
                    }
                });
            }
        };
        refreshList.start();

    }

    public void hideFooterFragmentIfHorsService(){

        if(requestCode == 1){
            lyt_fragment_chrono_pti.setVisibility(View.GONE);
        }

    }

    /**
     * Any positive code becomes 0 and anything else becomes 1, then the activity relaunches to
     * reload with the new filter.
     */
    public void filteredList(View v){

        if(filterCode > 0){
            filterCode = 0;
        }else
            filterCode = 1;

        refreshActivity();

    }

}
