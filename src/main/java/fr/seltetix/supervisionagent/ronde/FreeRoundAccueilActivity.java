package fr.seltetix.supervisionagent.ronde;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.MenuEnServiceActivity;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.geolocalisation.FrameGpsHandler;
import fr.seltetix.supervisionagent.geolocalisation.PhoneStateForFrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.obj.toolkit._ValidationEvent;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class FreeRoundAccueilActivity extends MyActivity {

    //	Vue
    private TextView tv_agent_infos;

    //	Utilitaires
    private int missionServiceId;
    private _Technician agent;
    private _Mission missionFreeRound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_round_accueil);
        findViewsById();

        //		Instanciation de la toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //		Affectation du titre de l'activité
        TextView tv = toolbar.findViewById(R.id.tvToolbarTitle);
        tv.setText(getTitle());

        // notifications
        loadNotifToolbar(toolbar);

        //		Déclenche la voute "RETOUR" en appuyant sur l'élément graphique
        LinearLayout layoutComing = toolbar.findViewById(R.id.lytRetour);
        layoutComing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                goToMenuEnService();
            }
        });

        //    Récupère les données de l'intent passé en paramètre.
        Intent i = getIntent();
        try {
            //    Récupère les éléments du chronomètre de poste pour pouvoir le réafficher
            FragmentFooterChronoPTI.getChronoService(i);
            FragmentFooterChronoPTI frag = (FragmentFooterChronoPTI)
                    getSupportFragmentManager().findFragmentById(R.id.footerFragment);

        } catch (Exception e) {
        }

        getInfosAgentServiceAndPost(); // Affiche les informations générales

    }

    @SuppressWarnings("unused")
    public void goToFreeRound(View view){
        // 		On change l'état du type d'accueil
        PhoneStateForFrameGps.freeRoundStart();

        //    Déclenche la détection des positions GPS
        FrameGpsHandler.addNewFrameGps(this, 30);

        //		On ajoute une nouvelle mission(RONDE LIBRE) en base de données
        missionFreeRound = addMissionFreeRound();

        //		On ajoute un évènement Départ de ronde
        addEventFreeRoundStart();

        //		On envoie l'utilisateur à la phase de ronde libre
        goToFreeRoundActivity();
        this.finish();

    }

    //    Ajout d'une mission "Ronde libre" en base
    public _Mission addMissionFreeRound(){

        DateFormat df = new SimpleDateFormat("EEE dd MMM yyyy  (HH'h'mm)");
        long currentTimeOfDevice = Utils.getCurrentTimeOfDevice();
        String date = df.format(currentTimeOfDevice);

        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
        String phoneId = sPref.getString("phoneDevice", null);

        missionFreeRound = new _Mission();
        missionFreeRound.setType(8);
        missionFreeRound.setState(10);
        missionFreeRound.setStart(currentTimeOfDevice);

        //        /!\ Initialisée à la valeur maximum
        missionFreeRound.setEnd(Long.MAX_VALUE);

        missionFreeRound.setName(agent.getName() + " " + agent.getFirstname() + " " + date);
        missionFreeRound.setDescription("Ronde libre de l'agent " + agent.getFirstname() + " " + agent.getName() + " à " + date);
        missionFreeRound.setResponsable(agent);
        missionFreeRound.setPhoneId(phoneId);
        missionFreeRound.setCateg(30);
        missionFreeRound.setIsToSend(1);

        //		Ajout d'une mission dans la base
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
        db.addMission(missionFreeRound);

        SharedPreferences.Editor editor = sPref.edit();
        editor.putInt("missionFreeRoundsId", missionFreeRound.getId());
        editor.commit();
        return missionFreeRound;
    }

    //    Ajout d'un évènement "Départ de ronde" en base
    public void addEventFreeRoundStart(){

        _Event eventFreeRound = new _Event();

        _User user = ToolkitManager.getInstance().getUser();
        if ( user != null && user.getExternRef() > 0 ) {
            eventFreeRound.setUser(user.getExternRef());
        }
        eventFreeRound.setMissionId(missionFreeRound.getId());
        eventFreeRound.setStart(missionFreeRound.getStart());
//        /!\ Initialisée à la valeur maximum
        eventFreeRound.setEnd(Long.MAX_VALUE);
        eventFreeRound.setIsToSend(1);
        eventFreeRound.setPerson(agent);
        eventFreeRound.setEtat(10);
        eventFreeRound.setState(10);
        eventFreeRound.setTitle("DÉPART DE RONDE");
        eventFreeRound.setDescription("DÉPART DE RONDE");
        eventFreeRound.setType(330);

        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
        String phoneId = sPref.getString("phoneDevice", null);

        eventFreeRound.setPhoneId(phoneId);
        _ValidationEvent oValidationFreeRoundStart = new _ValidationEvent();
        eventFreeRound.setValidation(oValidationFreeRoundStart);

        //		Ajout d'un évènement dans la base
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(this);
        db.addEvent(eventFreeRound);
    }

    public void goToFreeRoundActivity(){
        Intent intentFreeRoundActivity = new Intent(this, FreeRoundCheckPointActivity.class);
        intentFreeRoundActivity.putExtra("missionFreeRound", missionFreeRound.getId());
        intentFreeRoundActivity.putExtra("missionService", missionServiceId);

        //Récupère les éléments du chronomètre de poste pour pouvoir le réafficher à l'identique sur l'activity suivante
        FragmentFooterChronoPTI.setChronoService(intentFreeRoundActivity);

        startActivity(intentFreeRoundActivity);
        this.finish(); // On détruit l'activity
    }

    //		Envoi l'utilisateur au menu applicatif (Accueil)
    public void goToMenuEnService(){
        Intent intentHomePageActivity = new Intent(this, MenuEnServiceActivity.class);
        //		Récupère les éléments du chronomètre de poste pour pouvoir le réafficher à l'identique sur l'activity suivante
        FragmentFooterChronoPTI.setChronoService(intentHomePageActivity);

        startActivity(intentHomePageActivity);
        this.finish(); // On détruit l'activity
    }

    //		Instanciation des éléments graphique via leurs identifcateurs
    public void findViewsById(){
        tv_agent_infos = findViewById(R.id.tv_agent_infos);
    }

    //		Remplissage des champs d'informations générales
    public void getInfosAgentServiceAndPost() {
        // On récupère l'id de la mission service
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
        missionServiceId = sPref.getInt("missionServiceId", 0);

        // On récupère l'agent et la mission service
        agent = 	SQLiteDatabaseHandler.getInstance(this).getAgent();
        _Mission missionService = SQLiteDatabaseHandler.getInstance(this).getMissionById(missionServiceId);

        // On récupère le poste d'affectation (évènement de post-prise)
        _Event eventPostInProgress = SQLiteDatabaseHandler.getInstance(this).getEventPostInProgressByMission(missionServiceId);
        long dateService = missionService.getStart();
        DateFormat df = new SimpleDateFormat("HH':'mm");

        //		Heure + Minute
        String dateFormated = df.format(dateService);

        //  On affiche les informations de l'agent et du service
        String detailsAgent = agent.getFirstname() + " " + agent.getName();
        String detailsService = getResources().getString(R.string.header_tv_service_info) + " " + dateFormated;

        //		Variable initialisée si le post n'a pas été choisie
        String detailsPost = "PAS DE POSTE";

        if(eventPostInProgress != null && eventPostInProgress.getId()>0) {

            //Si le post est choisie (c'est-à-dire si il y a bien un eventPostIneProgress en BD), on récupère l'objet typeEvent associé au event correspondant au poste choisit
            _TypeEvent typeEventPost= SQLiteDatabaseHandler.getInstance(this).getTypeEventByExternRef(eventPostInProgress.getType());

            //On récupère le nom du type
            if(typeEventPost!=null)
                detailsPost = typeEventPost.getName();
        }       //On met tout en majuscule
        detailsAgent = detailsAgent.toUpperCase();
        detailsPost = detailsPost.toUpperCase();

        // On affiche les textes associés
        String text =
                "<b>" + detailsAgent + " | </b>" +
                        detailsService+ "<b> | </b>" +
                        detailsPost;

        //		Affichage du texte dans la vue
        tv_agent_infos.setText(Utils.fromHtml(text));


    }

    //		Instanciation du menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //	 Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }
}
