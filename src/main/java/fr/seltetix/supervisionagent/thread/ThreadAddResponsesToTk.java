/*
 * Uploads the responses of each test in an ITP report on a background thread. A test's responses
 * are deleted from the local SQLite store only after the server accepts them. If a test's upload
 * returns zero or less, its responses stay local and an error dialog appears whose OK button
 * finishes the activity. The loop still moves on to the next test, so several failures can show
 * several dialogs. The constructor shows a wait dialog, so the object must be built on the UI
 * thread.
 */
package fr.seltetix.supervisionagent.thread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.AlertFragmentDialog;

public class ThreadAddResponsesToTk extends Thread {

	private ToolkitManager tk;
	private Activity activity;
	private _ITP itp;
	private _Test test;
	private AlertFragmentDialog alertDialog;

	public ThreadAddResponsesToTk(Activity activity, _ITP itp) {
		this.tk = ToolkitManager.getInstance();
		this.activity = activity;
		this.itp = itp;
		alertDialog = new AlertFragmentDialog(activity, "Envoie des données du rapport en cours");
		alertDialog.show();
	}

	@Override
	public void run() {
		super.run();

		for (_Test test : itp.getTests()) {
			// A positive return counts as success. The responses are then removed one by one so
			// they are not sent again later.
			if (tk.sendResponsesToTk(test.getResponses(), activity) > 0) {
					for (_Response response : test.getResponses()) {
						SQLiteDatabaseHandler.getInstance(activity).deleteResponse(response);
					}
			} else {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Posted to the UI thread because the dialog is built with the activity as
						// its context.
						showMessageError();
					}
				});
			}
		}

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});

		// Closed after every test has been tried, whatever the outcomes.
		alertDialog.close();
	}

	/**
	 * Must run on the UI thread. Pressing OK finishes the calling activity.
	 */
	public void showMessageError() {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Envoi impossible");
		builder.setMessage("Les données du rapport n'ont pas été envoyées au serveur. Réessayez ultérieurement");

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
