package fr.seltetix.supervisionagent.infos;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.datas.SendDatasToolkit;
import fr.seltetix.supervisionagent.datas.SendFramesGps;
import fr.seltetix.supervisionagent.geolocalisation.FrameGpsHandler;
import fr.seltetix.supervisionagent.obj.toolkit._FrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.SupervisionData;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * <p>
 * Activité des informations de l'outil (Onglet Informations)
 * </p>
 * <p>
 * InfosActivity
 * </p>
 *
 */

public class InfosActivity extends MyActivity{

    private ToolkitManager tk = ToolkitManager.getInstance();

    private ListView lvInfos;

    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy '-' HH:mm");

    // Preferences objects
    private String phoneDevice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infos);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        phoneDevice = preferences.getString("phoneDevice", null);

        //Creating the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.tvToolbarTitle)).setText(this.getTitle());
        loadNotifToolbar(toolbar);

        //Toolbar listener section
        LinearLayout lytRetour = toolbar.findViewById(R.id.lytRetour);

        lytRetour.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            };
        });

        findViewsById();

        loadDatas();

    }


    private void findViewsById()
    {

        lvInfos = findViewById(R.id.lvInfos);

    }


    /**
     * <p>
     * Fonction de chargement des données dans l'activité des informations
     * </p>
     */
    private void loadDatas()
    {

        String loginAlias = tk.getLoginAlias();

        _User user = tk.getUser();

        _FrameGps lastFrame = FrameGpsHandler.getLastFrameGps();

        SendFramesGps sendFrames = SendFramesGps.getInstance(this);

        SendDatasToolkit sendDatas = SendDatasToolkit.getInstance(this);

        long deviceStartTime = Utils.getCurrentTimeOfDevice() - SystemClock.elapsedRealtime();

        String supervisionDatasFrequency = String.valueOf(SettingsAll.frequencySendDatas/1000) + "s";

        String geolocFrequency = String.valueOf(SettingsAll.frequencyGeoloc/1000) + "s";

        String consignesFrequency = String.valueOf(SettingsAll.frequencyConsignesAndSignalements/1000) + "s";

        String durationJournal = String.valueOf(SettingsAll.durationJournalSignalement/(60000*60)) + "h";

        String nbFramesSend = String.valueOf(SupervisionData.nbFramesSend);

        String connectionDate = String.valueOf(SupervisionData.dtDateAndHour.format(SupervisionData.connectionDate));

        //Modules
        String sVersion = Utils.getAppVersion();

        InfosEntry version = new InfosEntry("Version", sVersion);
        //Toolkit
        InfosEntry infosLoginAlias = new InfosEntry("Login", loginAlias);

        //Compte
        String sCompte;

        if(user != null)
        {
            sCompte = user.getLogin();
        }
        else
        {
            sCompte = "Aucun compte";
        }

        InfosEntry infosCompte = new InfosEntry("Compte de flotte", sCompte);

        //Date de connexion
        InfosEntry infosConnectionDate = new InfosEntry("Date de connexion", connectionDate);

        //Positions envoyés
        InfosEntry infosNbFramesSend = new InfosEntry("Positions envoyées", nbFramesSend);

        //Dernière position collectée
        String sLastFrameCollect;

        if(lastFrame != null && (lastFrame.getDate() != 0))
        {
            sLastFrameCollect = sdf.format(lastFrame.getDate());
        }
        else
        {
            sLastFrameCollect = "Aucune position disponible";
        }

        InfosEntry infosLastFrameCollect = new InfosEntry("Dernière position collectée", sLastFrameCollect);


        //Dernière position envoyée
        String sLastFrameSend;

        if(sendFrames != null && (sendFrames.getDateSend() != 0))
        {
            sLastFrameSend = sdf.format(new Date(sendFrames.getDateSend()));
        }
        else
        {
            sLastFrameSend = "Aucune données envoyées";
        }
        InfosEntry infosLastFrameSend = new InfosEntry("Dernière position envoyée", sLastFrameSend);

        //Dernière données envoyées
        String sSupervisionDatasSend;

        if(sendDatas != null && (sendDatas.getSendDatas() != 0))
        {
            sSupervisionDatasSend = sdf.format(new Date(sendDatas.getSendDatas()));
        }
        else
        {
            sSupervisionDatasSend = "Aucune données envoyées";
        }

        InfosEntry infosSupervisionDatasSend = new InfosEntry("Dernière données envoyées", sSupervisionDatasSend);

        //Date de démarrage de l'appareil
        InfosEntry infosDeviceStart = new InfosEntry("Date de démarrage de l'appareil", sdf.format(deviceStartTime));

        //GPS Phone
        InfosEntry infosPhoneDevice = new InfosEntry("Identifiant GPS", phoneDevice);

        //Rafraichissement des données
        InfosEntry infosBackgroundRefreshDatas = new InfosEntry("Rafraîchissement des données", supervisionDatasFrequency);

        //Rafraichissement des positions
        InfosEntry infosBackgroundRefreshFrames = new InfosEntry("Rafraîchissement des positions", geolocFrequency);

        //Rafraichissement des consignes
        InfosEntry infosBackgroundRefreshConditions = new InfosEntry("Rafraîchissement des consignes et signalements", consignesFrequency);

        //Durée du journal
        InfosEntry infosDurationJournalSignalement = new InfosEntry("Période du journal de signalement", durationJournal);

        Vector<InfosEntry> infos = new Vector<InfosEntry>();

        //Infos Modules
        infos.add(version);

        //Infos Toolkit
        infos.add(infosLoginAlias);
        infos.add(infosCompte);
        infos.add(infosConnectionDate);
        infos.add(infosNbFramesSend);
        infos.add(infosLastFrameCollect);
        infos.add(infosLastFrameSend);
        infos.add(infosSupervisionDatasSend);
        infos.add(infosDeviceStart);
        infos.add(infosPhoneDevice);

        //Infos Background
        infos.add(infosBackgroundRefreshDatas);
        infos.add(infosBackgroundRefreshFrames);
        infos.add(infosBackgroundRefreshConditions);
        infos.add(infosDurationJournalSignalement);

        InfosAdapter infosAdapter = new InfosAdapter(this, infos);

        lvInfos.setAdapter(infosAdapter);

    }

}
