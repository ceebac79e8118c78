/*
 * Logs the agent out on a background thread. It first flushes pending data when a report id is
 * given, then deletes the app's pictures, closes the server connection, clears session keys from
 * the default shared preferences and resets the GPS frame state. When the context is an Activity,
 * it then returns on the UI thread to the main screen with a noreconnection extra and finishes the
 * current screen. The pictures are matched against the local Pictures table, so that table must
 * still hold its rows when deletePictures runs.
 */
package fr.seltetix.supervisionagent.thread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.preference.PreferenceManager;

import fr.seltetix.supervisionagent.MainActivity;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.datas.SendDatasToolkit;
import fr.seltetix.supervisionagent.datas.SendFramesGps;
import fr.seltetix.supervisionagent.geolocalisation.PhoneStateForFrameGps;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;

import java.io.File;

public class ThreadDeconnexion extends Thread {

	private ToolkitManager tk;
	private Context activity;
	private boolean memorize;
	private int reportId;
	private long lastConnexionDate;

	public ThreadDeconnexion(Context activity, boolean memorize, int reportId) {
		super();
		this.tk = ToolkitManager.getInstance();
		this.activity = activity;
		this.memorize = memorize;
		this.reportId = reportId;
	}

	public void goToMain() {

		Intent intent = new Intent(activity, MainActivity.class);
		// With CLEAR_TOP, if the main screen is already in the stack, the screens above it are
		// removed.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("noreconnection", 1);
		activity.startActivity(intent);
	}
	
	/**
	 * Drops all data tables through the database handler. run does not call this, so a logout
	 * keeps the local database.
	 */
	public void deleteDatabase(){
		SQLiteDatabaseHandler.getInstance(this.activity).dropAllDatasDatabase();
	}
	
	public void deletePictures(){
		File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		// listFiles returns null when the directory is missing or cannot be read, so there is
		// nothing to delete.
		if (files == null) {
			return;
		}
		// only the app's own pictures, those that its Pictures table names: the folder is shared with other apps
		SQLiteDatabase db = SQLiteDatabaseHandler.getInstance(this.activity).getReadableDatabase();
		for(File file : files){
			// The full file path must match pic_path exactly. A file with no matching row is left
			// in place.
			Cursor cursor = db.rawQuery("SELECT pic_id FROM Pictures WHERE pic_path = ?", new String[] { file.getPath() });
			if (cursor.moveToFirst()) {
				file.delete();
			}
			// Each cursor is closed before the next query, so only one is open at a time.
			cursor.close();
		}
	}

	@Override
	public void run() {
		super.run();
		// A report id of 0 or below means there is nothing to flush.
		if(this.reportId > 0){
			this.sendDataBeforeDeconnect(this.reportId);
		}
		this.deletePictures();
		tk.closeConnexion();
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
		// When credentials were not memorised, they are removed along with the memorize flag
		// itself. The session keys below are always cleared.
		if (memorize == false) {
			editor.remove("login");
			editor.remove("password");
			editor.remove("memorize");
		}
		editor.remove("hasPhoneTech");
		editor.remove("missionServiceId");
		editor.remove("missionReportsId");
		editor.remove("missionFreeRoundsId");
		editor.remove("canAddPhoneDevice");
		editor.remove("canAddPhoneTech");
		// commit writes synchronously, so the keys are gone before the main screen is started.
		editor.commit();
		PhoneStateForFrameGps.initialize(0);

		// With a context that is not an Activity, nothing is navigated and no screen is finished.
		if (activity instanceof Activity) {
			final Activity act = (Activity) activity;
			act.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					goToMain();
					act.finish();
				}
			});
		}
	}
	
	/**
	 * Both senders run on a separate thread, but join makes this thread wait. The logout therefore
	 * continues only once both have finished or the wait was interrupted. GPS frames are sent
	 * before the toolkit data.
	 */
	private void sendDataBeforeDeconnect(int reportId) {
		final SendDatasToolkit sendDatasToolkit = SendDatasToolkit.getInstance(activity);
		final SendFramesGps sendFramesGps = SendFramesGps.getInstance(activity);
		Thread thread = new Thread() {
			@Override
			public void run() {
				sendFramesGps.execute();
				sendDatasToolkit.execute();
			}
		};
		thread.start();

		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
