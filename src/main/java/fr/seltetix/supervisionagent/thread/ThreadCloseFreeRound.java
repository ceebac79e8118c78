/*
 * Sends the final state of a free round's mission to the server off the UI thread while a blocking
 * progress dialog is shown, then dismisses the dialog on the UI thread. The constructor shows the
 * dialog, so the object must be built on the UI thread. The result of the update is not checked.
 */
package fr.seltetix.supervisionagent.thread;

import android.app.Activity;
import android.app.ProgressDialog;

import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;

public class ThreadCloseFreeRound extends Thread {

	private ToolkitManager tk;
	private final ProgressDialog progressDialog;
	private Activity activity;
	private _Mission mission;

	public ThreadCloseFreeRound(Activity activity, _Mission mission) {
		this.tk = ToolkitManager.getInstance();
		this.activity = activity;
		this.mission = mission;
		progressDialog = ProgressDialog.show(activity, "Validation de ronde", "Validation de la ronde en cours", true);
	}

	@Override
	public void run() {
		super.run();
		tk.tkAddOrUpdateMission(mission);

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
			}
		});
	}

}
