/*
 * Application subclass that keeps the running instance in a static field, installs a crash handler
 * at startup, and starts or stops the background services (GPS position, PTI, pause, data sending,
 * reporting). destroy() marks the app as destroyed, stops those services, then closes the toolkit
 * connection on a separate thread. addEventKeepService() builds a voluntary-shutdown event from
 * the stored agent, current mission and last GPS fix, and saves it in the local database.
 * getInstance() returns null until onCreate has run.
 */
package fr.seltetix.supervisionagent.util;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.geolocalisation.FrameGpsHandler;
import fr.seltetix.supervisionagent.geolocalisation.services.ServiceCheckGpsIsEnable;
import fr.seltetix.supervisionagent.geolocalisation.services.ServicePositionGps;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._FrameGps;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.pause.PauseService;
import fr.seltetix.supervisionagent.pti.PtiService;
import fr.seltetix.supervisionagent.services.GetSignalementsAndConsignesService;
import fr.seltetix.supervisionagent.services.SendDatasService;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;

/**
 * Application
 */
public class SupervisionAgentApp extends Application {
	private final String tagMonitor = "SupervisionAgentApp";
	/**
	 * Set by destroy() and cleared again by onCreate(); exposed through isDestroyed().
	 */
	private boolean destroyed = false;

	private int frequencyGeoloc = 60000; //1 min
	private int frequencyDatas = 60000; //1 min
	
	public static SupervisionAgentApp getInstance () {
		return instance;
	}

	/**
	 * Assigned only in onCreate, so callers that run before the Application is created get null.
	 */
	private static SupervisionAgentApp instance;
	
	@Override
	public void onTerminate () { 
		super.onTerminate();
	}
	
	@Override public void onCreate () {
		super.onCreate();

		instance = this;
		destroyed = false;
		
		// The previous default handler is read before it is replaced, so it is passed to
		// ExceptionHandler rather than lost.
		Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(
            new ExceptionHandler(this, defaultHandler));
	}
	
	public void setUpBeforeClosingApp () {
		getApplicationContext();
	}
	
	public void destroy () {
		destroyed = true;
		
		// Services are stopped before the connection is closed below, so none of them keeps using
		// it.
		SendDatasService.stop(getApplicationContext());
		GetSignalementsAndConsignesService.stop(getApplicationContext());
		stopService(new Intent(this, ServicePositionGps.class));
		stopService(new Intent(getBaseContext(), ServiceCheckGpsIsEnable.class));
		
		stopServicePti();
		stopServicePause();
		
		// The connection close runs off the calling thread, so destroy() returns without waiting
		// for it.
		new Thread () {
			public void run () {
				super.run();
				try {
				if (ToolkitManager.getInstance().closeConnexion())
					Log.i(tagMonitor, "CONNEXION TOOLKIT FERMEE" );
				else
					Log.i(tagMonitor, "ERREUR FERMETURE DE CONNEXION");
				}catch(Exception e){
					// This catch covers the case where there is no toolkit connection to close, as
					// well as any other failure of the close.
					Log.i(tagMonitor, "IMPOSSIBLE DE FERMER LA CONNEXION : PAS DE CONNEXION TK");

				}
			}
		}.start();
		
	}

	public boolean isDestroyed () {
		return destroyed;
	}
	
	public void stopPttAndVpn() {
	}
	
	/**
	 * Start the GPS position service
	 */
	public void startServicePositionGps(){
		// The static flag is set before startService, so code that reads it sees the service as
		// started even before the service itself runs.
		ServicePositionGps.servicePositionGpsIsStarted = true;
		Intent intent = new Intent(getApplicationContext(), ServicePositionGps.class);
		// The service receives a fixed 15000 ms (15 s) interval here; the frequencyGeoloc field is
		// not used.
		intent.putExtra("frequency", 15000);
		startService(intent);
	}
	public void stopServicePositionGps(){
		ServicePositionGps.servicePositionGpsIsStarted = false;
		Intent intent = new Intent(getApplicationContext(), ServicePositionGps.class);
		stopService(intent);
	}

	public void stopServicePti(){
		Intent intent = new Intent(getApplicationContext(), PtiService.class);
		stopService(intent);
	}
	
	public void stopServicePause(){
		Intent intent = new Intent(getApplicationContext(), PauseService.class);
		stopService(intent);
	}
	
	public void startServicePti() {
		Intent intent = new Intent(getApplicationContext(), PtiService.class);
		startService(intent);
	}
	
	public void startServicePause() {
		Intent intent = new Intent(getApplicationContext(), PauseService.class);
		startService(intent);
	}
	
	/**
	 * Fermeture de l'application sans toucher à la contention ni à la mission
	 */
	public void addEventKeepService() {
		_Technician agent = SQLiteDatabaseHandler.getInstance(this).getAgent();

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to 0 when no mission id was stored; a null mission from the lookup is handled
		// in the description below.
		int missionServiceId = settings.getInt("missionServiceId", 0);
		String phoneId = settings.getString("phoneDevice", null);
		
		_Mission mission = SQLiteDatabaseHandler.getInstance(this).getMissionById(missionServiceId);
	    //Creation de l'évènement
	    _Event event = new _Event();
	    
	    _User user = ToolkitManager.getInstance().getUser();
	    // The user reference is copied only when it is positive.
	    if (user != null && user.getExternRef() > 0) event.setUser(user.getExternRef());

		// When no agent is stored, the description is left unset; the mission part is empty when
		// the mission lookup returned null.
		if (agent != null)
		event.setDescription("ARRÊT VOLONTAIRE de " + agent.getFirstname() + " " + agent.getName() +
				" (" + (mission != null ? SupervisionData.dtDate.format(mission.getStart()) : "")
				);	

	    event.setTitle("ARRÊT VOLONTAIRE DE L'APPLICATION");
	    event.setMissionId(missionServiceId);
	    
	    if (agent != null)
	    	event.setPerson(agent);
	    
	    // Device time plus SupervisionData.deltaTime, so the start is expressed in the toolkit's
	    // clock rather than the phone's.
	    event.setStart(Utils.getCurrentTimeOfDevice());
	    // Long.MAX_VALUE leaves the event with no end.
	    event.setEnd(Long.MAX_VALUE);
	    event.setType(51);
	    event.setEtat(10);
	    event.setState(10);
	    event.setPhoneId(phoneId);
	    event.setIsToSend(1);
	      
	    //Ajout de la position
	    _FrameGps frameGps = FrameGpsHandler.getLastFrameGps();
	    if (frameGps != null){
	    	event.setLatitude(frameGps.getLatitude());
	    	event.setLongitude(frameGps.getLongitude());
	    }else{
	    	event.setLatitude(91);
	    	event.setLongitude(181); //On met 91° et 181° si la position n'a jamais été fixée (c'est impossible)
	    }
	    
	    // The event is only written to the local database here; nothing is sent from this method.
	    SQLiteDatabaseHandler.getInstance(this).addEvent(event);
	}
	
}
