/*
 * Dispatches the top-right menu selection for any activity: navigate takes the tapped item and the
 * host activity and either opens the matching screen or starts a logout or an account switch.
 * Logout and account switch both run a connectivity check on a background thread behind a progress
 * dialog, then come back through runOnUiThread to continue or to open the connection error screen.
 * deconnect closes the mission in service and its open events in the local SQLite database, resets
 * counters, stops GPS reporting, and hands the rest to ThreadDeconnexion. The activity from the
 * latest navigate call is stored in the static context field, which the background threads read.
 */
package fr.seltetix.supervisionagent.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import fr.seltetix.supervisionagent.DeconnexionActivity;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.enrolment.activity.ConnexionUsersListActivity;
import fr.seltetix.supervisionagent.geolocalisation.PhoneStateForFrameGps;
import fr.seltetix.supervisionagent.infos.InfosActivity;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.pti.InfosPtiActivity;
import fr.seltetix.supervisionagent.thread.ThreadDeconnexion;

import java.util.ArrayList;

/**
 * Navigation dans le menu en haut à droite
 */
public class Navigation
{
    private static boolean isForDeconnection, isForSwitchUser;
    private static MenuItem itemSipIcon;
    /**
     * Holds the calling activity itself, not the application context, and is replaced on every
     * navigate call.
     */
    public static Context context;


    public static void navigate(MenuItem item , final Activity activity)
    {
        context = activity ;

        switch (item.getItemId())
        {
            case R.id.itemDeconnexionUtilisateur:
            {
                // Bit 0 of the GPS phone status selects the path: when it is set, the dedicated
                // logout screen handles everything; when it is clear, connectivity is checked
                // first. For example a status of 3 goes to DeconnexionActivity, while 2 takes the
                // checked path.
                if ((PhoneStateForFrameGps.getStatus() & PhoneStateForFrameGps.PHONE_STATUS_SERVICE) > 0)
                    activity.startActivity(new Intent(activity, DeconnexionActivity.class));
                else
                {
                    final ProgressDialog progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("Connexion...");
                    progressDialog.show();

                    // The check runs off the UI thread, and its result is posted back with
                    // runOnUiThread because dismissing the dialog and starting activities must
                    // happen on the UI thread.
                    Thread th = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            final ConnectionDetector cd = new ConnectionDetector(context);
                            final boolean connexionTest = cd.isConnectingInternetAndToolkit(context);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Dismissed before branching, so the dialog closes whatever
                                    // the check returns.
                                    progressDialog.dismiss();
                                    // On success the logout proceeds on the UI thread; on failure
                                    // the error screen opens with the application context and a
                                    // label naming where the failure came from.
                                    if (connexionTest)
                                        deconnect(activity);
                                    else
                                        cd.goToErrorConnexionActivity(context.getApplicationContext(), "Déconnexion navigation");
                                }
                            });
                        }
                    };
                    th.start();
                }
                break;
            }
            case R.id.itemInfosUtilisateur:
            {
                activity.startActivity(new Intent(activity, InfosActivity.class));
                break;
            }
            case R.id.itemParametresPti:
            {
                activity.startActivity(new Intent(activity, InfosPtiActivity.class));
                break;
            }
            // Same pattern as logout, except the check uses the application context and success
            // opens the user list for choosing another fleet account.
            case R.id.itemSwitchUser :
            {
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Connexion...");
                progressDialog.show();

                Thread th = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        final ConnectionDetector cd = new ConnectionDetector(context.getApplicationContext());
                        final boolean connexionTest = cd.isConnectingInternetAndToolkit(context.getApplicationContext());

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                if (connexionTest)
                                    goToSwitchUser(activity);
                                else
                                    cd.goToErrorConnexionActivity(activity, "Déconnexion changement de compte de flotte");
                            }
                        });
                    }
                };
                th.start();
                break;
            }
        }
    }

    /**
     * Déconnecte l'utilisateur.
     * Ferme la mission et les événements locaux en cours avant de déconnecter.
     */
    public static void deconnect(Activity activity)
    {
        // The memorize setting, false when absent, is passed unchanged to ThreadDeconnexion.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean memorizeAuto = settings.getBoolean("memorize", false);

        // A stored id of 0, which is also the default when the key is missing, or anything below
        // means no mission in service, so the closing step is skipped.
        int missionId = settings.getInt("missionServiceId", 0);
        //Si on est en service, la mission et les événements en cours doivent se fermer
        if (missionId > 0)
        {

            // Precondition: the stored id must match a local mission, since the result is used
            // below without a null check.
            _Mission missionCourante = SQLiteDatabaseHandler.getInstance(activity).getMissionById(missionId);
            // One timestamp is taken so the mission and all of its open events get the same end
            // time.
            long endVariation = Utils.getCurrentTimeOfDevice();

            ArrayList<_Event> evenementsEnCours =
                    SQLiteDatabaseHandler.getInstance(activity).getEventsInProgressByMission(missionId);

            //region FERMETURE DE LA MISSION LOCALE EN COURS
            missionCourante.setEnd(endVariation);
            missionCourante.setState(20);
            SQLiteDatabaseHandler.getInstance(activity).updateMission(missionCourante);
            //endregion FERMETURE MISSION

            //region FERMETURE DES EVENTS LOCAUX EN COURS
            for (_Event _ev : evenementsEnCours)
            {
                // Every event still in progress for this mission gets the shared end time and is
                // saved one at a time.
                _ev.setEnd(endVariation);
                SQLiteDatabaseHandler.getInstance(activity).updateEvent(_ev);
            }
            //endregion FERMETURE EVENTS LOCAUX

        }
        // Counters are reset and GPS service and post reporting are ended before the thread
        // starts, whether or not a mission was closed.
        SupervisionData.nbFramesSend = 0;
        SupervisionData.connectionDate = 0;
        PhoneStateForFrameGps.serviceEnd();
        PhoneStateForFrameGps.postEnd();
        ThreadDeconnexion thdeco = new ThreadDeconnexion(activity,memorizeAuto,11);
        final AlertFragmentDialog attenteDialog = new AlertFragmentDialog(activity, "Déconnexionn en cours");
        // The waiting dialog is shown before the logout thread starts, and nothing in this method
        // closes it.
        attenteDialog.show();
        thdeco.start();

    }
    /**
     * Lance l'activité des utilisateurs afin de proposer le changement de compte de flotte
     */
    public static void goToSwitchUser(Context context)
    {
        // Starts the user list from whatever context is given; both callers in navigate pass the
        // activity.
        context.startActivity(new Intent(context, ConnexionUsersListActivity.class));

    }
}
