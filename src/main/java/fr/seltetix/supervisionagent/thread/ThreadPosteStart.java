/*
 * Sends the single post-start event to the service mission on a background thread, with no wait
 * dialog shown. A result of zero or less shows an error dialog on the UI thread whose OK button
 * finishes the activity. A positive result, when the screen is a PostActivity, finishes that
 * screen and opens the on-duty menu.
 */
package fr.seltetix.supervisionagent.thread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import fr.seltetix.supervisionagent.PostActivity;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;

public class ThreadPosteStart extends Thread {

	private ToolkitManager tk;
	private Activity activity;
	private int missionServiceId;
	private _Event eventPostStart;

	public ThreadPosteStart(Activity activity, int missionServiceId, _Event eventPostStart) {
		this.tk = ToolkitManager.getInstance();
		this.activity = activity;
		this.missionServiceId = missionServiceId;
		this.eventPostStart = eventPostStart;
	}

	@Override
	public void run() {
		super.run();

		if (tk.syncEventToMission(eventPostStart, missionServiceId, activity) <= 0) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					showMessageError();
				}
			});
			// Returning here keeps the success path below from also running.
			return;
		}

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (activity instanceof PostActivity) {
					((PostActivity) activity).finish();
					((PostActivity) activity).goToMenuEnServiceActivity();
				}

			}
		});
	}

	/**
	 * Builds the dialog with the activity as its context, so it must be called on the UI thread,
	 * as run does through runOnUiThread.
	 */
	public void showMessageError() {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Prise de poste impossible");
		builder.setMessage("Les informations de la prise de poste n'ont pas été envoyées au serveur. Réessayez ultérieurement");

		builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

}
