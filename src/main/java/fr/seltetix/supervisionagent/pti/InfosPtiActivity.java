/*
 * Lists the PTI settings read from SettingsAll in a read-only list: trigger delays, pre-alarm
 * delays, challenge delays for cancelling and challenge counts, then SMS and call recipients.
 * onCreate sets up the toolbar title and back button, looks up the list view, then builds one
 * InfosPtiAdapter and attaches it. Sections are separator rows placed between entries, so the
 * order of the add calls is the display order.
 */
package fr.seltetix.supervisionagent.pti;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.SettingsAll;

public class InfosPtiActivity extends MyActivity {
    //Les vues
    private ListView lvInfosPti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infos_pti);

        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toolbar text is the activity's own title.
        TextView textView = (TextView)toolbar.findViewById( R.id.tvToolbarTitle );
        textView.setText(this.getTitle());

        loadNotifToolbar(toolbar);

        //Retour
        LinearLayout lytRetour = (LinearLayout)toolbar.findViewById(R.id.lytRetour);
        // The back area in the toolbar does the same as the system back key.
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = InfosPtiActivity.this;
                activity.onBackPressed();

            }
        });

        //findviewsbyid
        findViewsById();
        // Must run after findViewsById, since it sets the adapter on lvInfosPti.
        loadDatas();

    }

    /**
     * The last constructor argument tells the adapter how to show the value: 0 for a duration in
     * milliseconds shown as minutes and seconds, 1 for a plain number, 2 for the title alone. The
     * trigger section has no voluntary entry, while the other sections have three entries each.
     */
    private void loadDatas() {
        InfosPtiEntry immo = new InfosPtiEntry(R.drawable.ic_pti_homme_mort, "Homme mort", SettingsAll.ptiDelaiImmo, 0);
        InfosPtiEntry project = new InfosPtiEntry(R.drawable.ic_pti_perte_verticalite, "Perte de verticalité", SettingsAll.ptiDelaiVerticalite, 0);

        InfosPtiEntry preimmo = new InfosPtiEntry(R.drawable.ic_pti_homme_mort, "Homme mort", SettingsAll.ptiPreAlarmeImmo, 0);
        InfosPtiEntry preproject = new InfosPtiEntry(R.drawable.ic_pti_perte_verticalite, "Perte de verticalité", SettingsAll.ptiPrealarmeVerticalite, 0);
        InfosPtiEntry predati = new InfosPtiEntry(R.drawable.ic_pti_alerte_volontaire, "Déclenchement volontaire", SettingsAll.ptiPreAlarmeDati, 0);

        InfosPtiEntry defisImmo = new InfosPtiEntry(R.drawable.ic_pti_homme_mort, "Homme mort", SettingsAll.ptiCaptchaImmo, 0);
        InfosPtiEntry defisProject = new InfosPtiEntry(R.drawable.ic_pti_perte_verticalite, "Perte de verticalité", SettingsAll.ptiCaptchaVerticalite, 0);
        InfosPtiEntry defisDati = new InfosPtiEntry(R.drawable.ic_pti_alerte_volontaire, "Déclenchement volontaire", SettingsAll.ptiCaptchaDati, 0);

        // Challenge counts use 1, so the adapter prints the number as is; for example, 3 shows as
        // "3".
        InfosPtiEntry nbImmo = new InfosPtiEntry(R.drawable.ic_pti_homme_mort, "Homme mort", SettingsAll.ptiNbDefisImmo, 1);
        InfosPtiEntry nbProject = new InfosPtiEntry(R.drawable.ic_pti_perte_verticalite, "Perte de verticalité", SettingsAll.ptiNbDefisVerticalite, 1);
        InfosPtiEntry nbDati = new InfosPtiEntry(R.drawable.ic_pti_alerte_volontaire, "Déclenchement volontaire", SettingsAll.ptiNbDefisDati, 1);

        // The adapter takes this activity to get its layout inflater.
        InfosPtiAdapter infosPtiAdapter = new InfosPtiAdapter(this);

        //Delais du pti
        infosPtiAdapter.addSeparatorItem("Délais de déclenchement");
        infosPtiAdapter.addItem(immo);
        infosPtiAdapter.addItem(project);

        //Pre alarmes
        infosPtiAdapter.addSeparatorItem("Délais de pré-alarme");
        infosPtiAdapter.addItem(preimmo);
        infosPtiAdapter.addItem(preproject);
        infosPtiAdapter.addItem(predati);

        //Delais pour les defis
        infosPtiAdapter.addSeparatorItem("Délais du défi pour annulation");
        infosPtiAdapter.addItem(defisImmo);
        infosPtiAdapter.addItem(defisProject);
        infosPtiAdapter.addItem(defisDati);

        //Nb defis
        infosPtiAdapter.addSeparatorItem("Nombre de défis");
        infosPtiAdapter.addItem(nbImmo);
        infosPtiAdapter.addItem(nbProject);
        infosPtiAdapter.addItem(nbDati);

        //Sms
        if(SettingsAll.ptiSmsMobilesPhones != null){
            if(SettingsAll.ptiSmsMobilesPhones.length > 1)
                infosPtiAdapter.addSeparatorItem("Destinataires des sms");
            else
                infosPtiAdapter.addSeparatorItem("Destinataire des sms");
            for (String phone : SettingsAll.ptiSmsMobilesPhones){
                // With value 0 and type 2, only the phone number shows, with no time text.
                InfosPtiEntry sms = new InfosPtiEntry(R.drawable.ic_mini_flotte_blue_36, phone, 0, 2);
                infosPtiAdapter.addItem(sms);
            }
        }
        //Appel sip
        if(SettingsAll.ptiCallMobilesPhones != null){
            // Same rules as the SMS section, applied to the call recipients.
            if(SettingsAll.ptiCallMobilesPhones.length > 1)
                infosPtiAdapter.addSeparatorItem("Destinataires de l'appel");
            else
                infosPtiAdapter.addSeparatorItem("Destinataire de l'appel");
            for (String phone : SettingsAll.ptiCallMobilesPhones){
                InfosPtiEntry sms = new InfosPtiEntry(R.drawable.ic_mini_flotte_blue_36, phone, 0, 2);
                infosPtiAdapter.addItem(sms);
            }
        }


        //load adapter to listview
        lvInfosPti.setAdapter(infosPtiAdapter);
    }

    private void findViewsById(){
        lvInfosPti = findViewById(R.id.lvInfosPti);
    }

}
