/*
 * Runs the address-list synchronisation of the shared toolkit manager on a background thread,
 * after logging a marker to standard output. synchronizeAddresses can also be called directly, in
 * which case it runs on the caller's thread.
 */
package fr.seltetix.supervisionagent.thread;

import android.app.Activity;

import fr.seltetix.supervisionagent.toolkit.ToolkitManager;

public class ThreadAddresses extends Thread {
	private ToolkitManager tk;
	private Activity activity;

	public ThreadAddresses(Activity activity) {
		super();
		this.tk = ToolkitManager.getInstance();
		this.activity = activity;
	}

	public void synchronizeAddresses() {
		tk.tkAddressList();
	}

	@Override
	public void run() {
		super.run();
		System.out.println("SYNCHRONISATION DES ADDRESSES");
		synchronizeAddresses();
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});

	}
}
