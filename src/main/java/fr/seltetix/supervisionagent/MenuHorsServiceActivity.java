/*
 * Shows the home screen used outside a service and starts location tracking. onCreate first
 * deletes all stored missions, events and responses from the local SQLite database. It then reads
 * phone identifiers from the default shared preferences, checks for GPS hardware and builds the
 * toolbar. It shows how many consignes are waiting to be accepted and binds ServicePositionGps on
 * a worker thread so that position reporting starts at SettingsAll.frequencyGeoloc. The static
 * instance and isActivityRunning flag let other code reach the live screen, and refreshConsignes
 * moves the badge update onto the UI thread for callers on other threads.
 */
package fr.seltetix.supervisionagent;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.consignes.ConsigneListActivity;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.geolocalisation.GpsAutoConnect;
import fr.seltetix.supervisionagent.geolocalisation.PhoneStateForFrameGps;
import fr.seltetix.supervisionagent.geolocalisation.services.ServiceCheckGpsIsEnable;
import fr.seltetix.supervisionagent.geolocalisation.services.ServicePositionGps;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.Utils;

public class MenuHorsServiceActivity extends MyActivity {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this activity, so
	 * getInstance returns null once the screen is gone.
	 */
	private static MenuHorsServiceActivity instance;
	public TextView tv_notif_consignes;
	private TextView tvAppVersion;
	/**
	 * Passed to startActivityForResult when opening the consigne list.
	 */
	public static int requestCode = 1;
	private static final int PERMISSIONS_REQUEST = 0x0000;
	/**
	 * Set true in onCreate and set false when this screen hands over to the consigne list or to
	 * taking service, or when it is destroyed.
	 */
	public static boolean isActivityRunning = false;
	private String phoneDevice;
	private String phoneTech;
	private ProgressDialog progressDialog;

	public static boolean isIsActivityRunning() {
		return isActivityRunning;
	}

	public static void setIsActivityRunning(boolean isActivityRunning) {
		MenuHorsServiceActivity.isActivityRunning = isActivityRunning;
	}

	public static MenuHorsServiceActivity getInstance() {
		return instance;
	}
	/**
	 * The first onResume comes right after onCreate, which has already run checkGPS, so that call
	 * only clears this flag.
	 */
	boolean firstTime = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Suppression des anciennes missions avec events et timeline

		SQLiteDatabaseHandler.getInstance(this).deleteAllMissionsEventsAndReponses();


		SharedPreferences _sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		PhoneStateForFrameGps.getStatus();
		phoneDevice = _sharedPref.getString("phoneDevice", null);
		phoneTech = _sharedPref.getString("phoneTech", null);
		isActivityRunning = true;
		// Runs before setContentView; when there is no GPS hardware it starts MainActivity with
		// the extra "nogps" set to "1" in a new task.
		checkGPS();
		instance = this;
		setContentView(R.layout.activity_menu_hors_service);

		//appel menu bar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
		tvToolbarTitle.setText(getTitle());
		LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
		lytRetour.setVisibility(View.GONE);
		setSupportActionBar(toolbar);
		//fin appel menu bar

		loadNotifToolbar(toolbar);
		// Must come before getNbConsignesToAccept and the version text, which use the view fields
		// it assigns.
		findViewsById();
		getNbConsignesToAccept();
		tvAppVersion.setText(Utils.getAppVersion());

		startPositionServicePositionGps();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		if(item.getItemId() == android.R.id.home) {
			// The home item stops the position service through its static instance before opening
			// MainActivity.
			ServicePositionGps.getInstance().onDestroy();
			goToMain();
			return true;
		}
		Navigation.navigate(item, this);
		return super.onOptionsItemSelected(item);
	}

	public void goToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_hors_service, menu);
		return true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(firstTime) {
			firstTime = false;
		}
		else {
			// Later resumes, for example after returning from another screen, rebuild
			// GpsAutoConnect and call activGps.
			GpsAutoConnect gps=new GpsAutoConnect();		 
			gps.activGps(this);
		}
	}

	public void findViewsById(){

		tvAppVersion = (TextView) findViewById(R.id.tvAppVersion);
		tv_notif_consignes = (TextView) findViewById(R.id.tv_notif_consignes);
	}

	@Override
	protected void onPause() {

		super.onPause();
	}
	@RequiresApi(api = Build.VERSION_CODES.ECLAIR)
	public boolean checkIfDeviceHasGps() {
		PackageManager packageManager = this.getPackageManager();
		// cette ligne de code retourne vrai si le device contient un gps
		if(packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)){
			return true;
		}
		return false;
	}

	public void startServiceCheckGpsIsEnable() {
		startService(new Intent(getApplicationContext(), ServiceCheckGpsIsEnable.class));
	}

	/**
	 * Hardware GPS starts ServiceCheckGpsIsEnable; without it control passes to MainActivity
	 * flagged with nogps.
	 */
	public void checkGPS() {
		if(checkIfDeviceHasGps()) {
			startServiceCheckGpsIsEnable();
		}
		else {
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("nogps","1");
			startActivity(intent);
		}
	}

	public void goToConsigneList(View view) {
		Intent intent = new Intent(this, ConsigneListActivity.class);
		intent.putExtra("REQUEST_CODE", 1);
		startActivityForResult(intent, requestCode);
		// Cleared after the launch, so code that checks the flag sees this screen as inactive
		// while the list is shown.
		isActivityRunning = false;
	}

	public void goToPriseService(View view){
		Intent intent = new Intent(this, PriseServiceActivity.class);
		isActivityRunning = false;
		startActivity(intent);
	}

	/**
	 * Touches views, so it must run on the UI thread. A count of 3 shows the badge with "3"; zero
	 * or a negative count hides it.
	 */
	public void getNbConsignesToAccept() {
		int nbConsignesToAccept = SQLiteDatabaseHandler.getInstance(this).getNbConsignesToAccept();
		if(nbConsignesToAccept>0){
			tv_notif_consignes.setVisibility(View.VISIBLE);
			tv_notif_consignes.setText(""+nbConsignesToAccept);
		} else {
			tv_notif_consignes.setVisibility(View.GONE);
		}
	}

	public void refreshConsignes() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getNbConsignesToAccept();
			}
		});
	}



	public void fonctionIndisponible(View view) {
		// The static error code is set before navigation so that ErrorConnectionActivity can read
		// it.
		ErrorConnectionActivity.codeErreur = -7;
		ErrorConnectionActivity.goToErrorConnexionActivity(this);
	}

	public void goToPushToTalk(View view) {
		Utils.goToMakeCallActivity(this);
	}

	private ServiceConnection serviceConnection;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// serviceConnection is only assigned inside the worker thread, so it can still be null if
		// the activity is destroyed before that thread runs.
		if (serviceConnection != null) {
			unbindService(serviceConnection);
		}
		// A newer instance may already have replaced the static reference, and it keeps its own
		// state.
		if (instance == this) {
			instance = null;
			isActivityRunning = false;
		}
	}

	private void startPositionServicePositionGps(){
		// The connection is built and bound off the UI thread. The frequency is read once here, so
		// later changes to SettingsAll.frequencyGeoloc do not affect this binding.
		Thread th = new Thread() {
			@Override
			public void run() {
				super.run();
				final int frequency = SettingsAll.frequencyGeoloc;
				serviceConnection = new ServiceConnection() {
					@Override
					public void onServiceConnected(ComponentName className, IBinder service) {
						// We've bound to LocalService, cast the IBinder and get LocalService instance
						ServicePositionGps.LocalBinder binder = (ServicePositionGps.LocalBinder) service;
						ServicePositionGps servicePositionGps = binder.getService();
						// start position
						servicePositionGps.startPosition(frequency);
					}
					@Override
					public void onServiceDisconnected(ComponentName className) {

					}
				};
				Intent intent = new Intent(getApplicationContext(), ServicePositionGps.class);
				// BIND_AUTO_CREATE creates the service if it is not already running, and
				// onServiceConnected then calls startPosition with the captured frequency.
				bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
			}
		};
		th.start();


	}
}
