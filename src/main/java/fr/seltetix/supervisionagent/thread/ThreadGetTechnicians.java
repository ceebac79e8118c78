/*
 * Downloads the technicians through the toolkit manager on a background thread, after printing a
 * marker to standard output. getTechnicians may also be called directly, in which case it runs on
 * the calling thread.
 */
package fr.seltetix.supervisionagent.thread;

import android.app.Activity;

import fr.seltetix.supervisionagent.toolkit.ToolkitManager;

public class ThreadGetTechnicians extends Thread {

	private ToolkitManager tk;
	private Activity activity;

	public ThreadGetTechnicians(Activity activity) {
		super();
		this.tk = ToolkitManager.getInstance();
		this.activity = activity;
	}

	public void getTechnicians() {
		tk.synchonizeTechnicians();
	}

	@Override
	public void run() {
		super.run();
		System.out.println("DOWNLOAD DES TECHNICIANS");
		getTechnicians();
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});

	}
}
