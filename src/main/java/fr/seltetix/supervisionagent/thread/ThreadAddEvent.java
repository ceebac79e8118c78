/*
 * Sends one event to a mission on a background thread and shows a blocking progress dialog from
 * construction until the send returns. The calling screen then reacts: a check-point screen
 * refreshes, and a round-report home screen moves on to the round. The constructor shows the
 * dialog, so the object must be built on the UI thread.
 */
package fr.seltetix.supervisionagent.thread;

import android.app.Activity;
import android.app.ProgressDialog;

import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.ronde.FreeRoundCheckPointActivity;
import fr.seltetix.supervisionagent.ronde.FreeRoundRapportAccueilActivity;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;

public class ThreadAddEvent extends Thread {

	private ToolkitManager tk;
	private Activity activity;
	private _Event event;
	private int missionId;
	private ProgressDialog progressDialog;

	public ThreadAddEvent(Activity activity, _Event event, int missionId) {
		this.tk = ToolkitManager.getInstance();
		this.activity = activity;
		this.missionId = missionId;
		this.event = event;
		this.progressDialog = ProgressDialog.show(activity, "Validation de checkpoint", "Envoie des données en cours", true);
	}

	@Override
	public void run() {
		super.run();
		tk.syncEventToMission(event, missionId, activity);

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// This guard keeps dismiss from running on a dialog that is already closed.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Any other activity type gets no follow-up beyond the dismissed dialog.
				if (activity instanceof FreeRoundCheckPointActivity) {
					((FreeRoundCheckPointActivity) activity).refreshActivity();
				}
				if(activity instanceof FreeRoundRapportAccueilActivity){
					((FreeRoundRapportAccueilActivity) activity).goToFreeRoundActivity();
				}
				
			}
		});
	}

}
