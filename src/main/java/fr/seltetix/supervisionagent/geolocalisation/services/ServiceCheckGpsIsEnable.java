package fr.seltetix.supervisionagent.geolocalisation.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import fr.seltetix.supervisionagent.geolocalisation.GpsAutoConnect;

/**
 * <p>
 * Service ne cessant vérifier si le GPS est actif afin de l'activer dans le cas contraire
 * </p>
 * <p>
 * ServiceCheckGpsIsEnable
 * </p>
 *
 */

public class ServiceCheckGpsIsEnable extends Service {

    public static boolean IS_RUNNING_SERVICE = true;
    public static boolean IS_RUNNING_GPS = true;

    private static ServiceCheckGpsIsEnable instance;

    public ServiceCheckGpsIsEnable()
    {

    }


    /**
     * <p>
     * Thread vérifiant si le GPS est actif.
     * Dans le cas ou il ne l'est pas,  on active automatiquement le GPS sans aucune intervention de l'utilisateur.
     * </p>
     */
    private Thread threadCheckIfGpsIsEnable = new Thread()
    {
        @Override
        public void run()
        {
            super.run();
            while(IS_RUNNING_SERVICE == true)
            {
                try
                {
                    if(IS_RUNNING_GPS == true)
                    {
                        if(instance == null)
                        {
                            instance = ServiceCheckGpsIsEnable.this;
                        }
                        GpsAutoConnect gp = new GpsAutoConnect();
                        gp.activGps(ServiceCheckGpsIsEnable.this);
                        IS_RUNNING_GPS = false;

                    }
                    Thread.sleep(5000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }

            }
        }
    };



    @Override
    public IBinder onBind(Intent arg0) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /** The service is starting, due to a call to startService() */
    public int onStartCommand(Intent intent, int flags,
                              int startId) {

        if(threadCheckIfGpsIsEnable.getState() == Thread.State.NEW)
        {
            threadCheckIfGpsIsEnable.start();
        }

        return Service.START_NOT_STICKY;
    }

    /**
     *  The service is no longer used and is being destroyed
     */
    public void onDestroy() {
        super.onDestroy();
        IS_RUNNING_SERVICE = false;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        stopSelf();
    }

}
