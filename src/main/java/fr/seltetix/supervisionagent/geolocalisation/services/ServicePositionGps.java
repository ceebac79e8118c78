package fr.seltetix.supervisionagent.geolocalisation.services;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;

import fr.seltetix.supervisionagent.database.SqliteDatabaseFrameGpsHandler;
import fr.seltetix.supervisionagent.geolocalisation.FrameGpsHandler;
import fr.seltetix.supervisionagent.obj.toolkit._FrameGps;
import fr.seltetix.supervisionagent.util.SettingsAll;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Service gérant la récupération des positions GPS. Lorsque ce service n'est pas actif, aucune position n'est prise par l'application.
 * </p>
 * <p>
 * ServicePositionGps
 * </p>
 *
 */

public class ServicePositionGps extends Service implements LocationListener, GpsStatus.Listener {

    public static boolean runThreadPosition = true;

    private static ServicePositionGps instance;
    public static boolean servicePositionGpsIsStarted;

    //Fréquence de prise de position
    private int frequency;

    private LocationManager locationManager;

    //Nombre de satellites disponible
    private int nbSatellites;

    public class GPSUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Position transmise dans l'intent
            Location location = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
        }
    }

    /**
     * <p>
     * Initialisation du service
     * </p>
     * @return
     */
    public static ServicePositionGps getInstance()
    {
        if(instance == null)
        {
            instance = new ServicePositionGps();
        }
        return instance;
    }

    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public ServicePositionGps getService() {
            return ServicePositionGps.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }

    /** The service is starting, due to a call to startService() */
    /**
     * <p>
     * Démarrage du service
     * </p>
     * @return
     */
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            frequency = intent.getIntExtra("frequency", SettingsAll.frequencyGeoloc);
        }catch(Exception ex){}

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.addGpsStatusListener(this);
        }

        List<LocationProvider> providers = new ArrayList<LocationProvider>();
        boolean gps_enabled = false;
        for (String providerName : locationManager.getProviders(true)) {
            providers.add(locationManager.getProvider(providerName));
            if(providerName.equals("gps")) {
                gps_enabled =true;
            }
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return Service.START_NOT_STICKY;
        }

        if(gps_enabled){
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, (float) 0.0, this);
            return super.onStartCommand(intent, flags, startId);
        }
        else{
            return Service.START_NOT_STICKY;
        }
    }

    /**
     * <p>
     * Lorsque la position change, on insère cette position dans la base de données puis,
     * on fait appel à une méthode de la classe {@link FrameGpsHandler} afin d'envoyer cette position au serveur de supervision
     * </p>
     * @param location
     */
    public void onLocationChanged(Location location) {

        addLastFrameGps(location);
        FrameGpsHandler.addNewFrameGps(this, 0);

    }

    /**
     * Appelé lors de la disponibilité du GPS
     * @param event
     */
    @SuppressLint("MissingPermission")
    public void onGpsStatusChanged(int event){
        nbSatellites = getSatellitesCount(locationManager);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        stopSelf();

    }

    /**
     * <p>
     * Récupération du niveau de batterie
     * </p>
     * @return
     */
    public float getBatteryLevel() {
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        if(level == -1 || scale == -1) {
            return 50.0f;
        }

        return ((float)level / (float)scale) * 100.0f;
    }

    /**
     * <p>
     * Destruction du service
     * </p>
     */
    public void onDestroy() {
        super.onDestroy();

        stopTimerPosition();

    }

    /**
     * <p>
     * Fonction qui ajoute une nouvelle {@link _FrameGps}
     * </p>
     * @param location
     * @return
     */
    public _FrameGps addLastFrameGps(Location location)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        String PhoneDeviceId=preferences.getString("phoneDevice", "");
        String PhoneTechId=preferences.getString("phoneTech","");


        _FrameGps frame = new _FrameGps(location);
        frame.setBatteryLevel(Math.round(getBatteryLevel()));
        frame.setNbSatellites(nbSatellites);

        frame.setPhidTechnician(PhoneTechId);
        frame.setPhidDevice(PhoneDeviceId);

        //Suppression des anciennes positions et ajout de cette nouvelle position dans la base de données
        SqliteDatabaseFrameGpsHandler.getInstance(this).deleteOldFramesAndAddNewFrameGps(frame);

        return frame;
    }

    /**
     * <p>
     * Retourne le nombre de satellites GPS disponibles
     *
     * </p>
     * @param locationManager
     * @return
     */
    @SuppressLint("MissingPermission")
    private int getSatellitesCount(LocationManager locationManager) {
        int iSatellites=-1;

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //to do nothing
        }
        else {
            GpsStatus status = locationManager.getGpsStatus(null);
            if(status!=null){

                Iterable<GpsSatellite> satellites = status.getSatellites();

                iSatellites = 0;
                for (GpsSatellite satellite : satellites) {
                    if (satellite.usedInFix()) {
                        iSatellites++;
                    }
                }
            }
        }

        return iSatellites;
    }

    private Thread startTimerPosition;
    /**
     * <p>
     * Timer de prise de position
     * </p>
     */
    private void startTimerPosition()
    {
        runThreadPosition = true;

        Handler handler = new Handler();
        Runnable timerRunnable = new Runnable() {
            @Override
            public void run() {

                while(runThreadPosition) {
                    //Traitement de la position sur le thread du handler
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            //Permissions de localisation accordées
                            if (ActivityCompat.checkSelfPermission(ServicePositionGps.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ServicePositionGps.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                if (locationManager != null) {
                                    Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                    if(location != null)
                                    {
                                        addLastFrameGps(location);
                                    }
                                    FrameGpsHandler.addNewFrameGps(ServicePositionGps.this, 0);
                                }
                            }
                        }
                    });

                    try {
                        Thread.sleep(frequency);
                    } catch (InterruptedException e) {
                        // stopTimerPosition: this loop ends, even if a new start has set runThreadPosition again
                        return;
                    }
                }
            }
        };
        startTimerPosition = new Thread(timerRunnable);
        startTimerPosition.start();
    }


    /**
     * <p>
     * Stop le thread timer de récupération de la position GPS
     * </p>
     */
    private void stopTimerPosition()
    {
        runThreadPosition = false;

        //Arret du Timer position si actif
        if(startTimerPosition != null && startTimerPosition.isAlive()) {
            startTimerPosition.interrupt();
        }

    }

    /**
     * <p>
     * Permet de selectionner la fréquence de récupération de la position en fonction des valeurs dans {@link SettingsAll}
     * </p>
     * @param frequency
     */
    public void startPosition(int frequency)
    {
        this.frequency = frequency;
        startTimerPosition();
    }


    /**
     * <p>
     * Retourne la dernière position GPS connue
     * </p>
     * @return
     */
    public android.location.Location getRealPosition()
    {
        //Permissions de localisation accordées
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            if (locationManager != null) {
                return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        }
        return null;
    }


}
