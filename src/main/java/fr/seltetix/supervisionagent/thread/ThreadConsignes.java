/*
 * Synchronises the instructions from the server on a background thread through the toolkit
 * manager, passing the activity and a first-time flag. The flag is set to true at construction and
 * never changed in this class, so every run passes true.
 */
package fr.seltetix.supervisionagent.thread;

import android.app.Activity;

import fr.seltetix.supervisionagent.toolkit.ToolkitManager;

public class ThreadConsignes extends Thread {

	private ToolkitManager tk;
	private Activity activity;
	private boolean isFirstTime = true;

	public ThreadConsignes(Activity activity) {
		super();
		this.tk = ToolkitManager.getInstance();
		this.activity = activity;
		isFirstTime = true;
	}

	public void synchronizeConsigne() {
		tk.synchronizeConsignesFromTk(activity, isFirstTime);
	}

	@Override
	public void run() {
		super.run();
		System.out.println("SYNCHRONISATION DES CONSIGNES");
		synchronizeConsigne();
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});

	}
}
