/*
 * Fetches the branch users through the toolkit manager on a background thread, printing a marker
 * to standard output first. Calling getBranchUsers directly runs the same fetch on the caller's
 * thread instead.
 */
package fr.seltetix.supervisionagent.thread;

import android.app.Activity;

import fr.seltetix.supervisionagent.toolkit.ToolkitManager;

public class ThreadGetUsers extends Thread {

	private ToolkitManager tk;
	private Activity activity;

	public ThreadGetUsers(Activity activity) {
		super();
		this.tk = ToolkitManager.getInstance();
		this.activity = activity;
	}

	public void getBranchUsers() {
		tk.getBranchUsersFromTk();
	}

	@Override
	public void run() {
		super.run();
		System.out.println("SYNCHRONISATION DES USERS");
		getBranchUsers();
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});

	}
}
