/*
 * Signs the user in on a background thread with the e-mail from the enrolment data, then, on the
 * UI thread, opens the off-duty menu if the session opened or the registration screen if it did
 * not. Call startProgressDialog before start, because the final UI-thread step dismisses the
 * dialog that method creates. Call setMemorize before start if the login should be saved. The
 * login and a derived password are then written to the default shared preferences, and only after
 * a successful session.
 */
package fr.seltetix.supervisionagent.thread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.seltetix.supervisionagent.MenuHorsServiceActivity;
import fr.seltetix.supervisionagent.enrolment.activity.RegistrationActivity;
import fr.seltetix.supervisionagent.obj.dataView.FbGoogleEnrolmentDataView;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.Utils;

public class FbGoogleThread extends Thread {

	private ToolkitManager tk;
	private FbGoogleEnrolmentDataView fbGoogleEnrolmentDataView;
	private SharedPreferences preferences;
	private Activity activity;
	private boolean memorize;
	private ProgressDialog progressDialog;

	public FbGoogleThread(Activity activity, FbGoogleEnrolmentDataView fbGoogleEnrolmentDataView) {
		this.tk = ToolkitManager.getInstance();
		this.activity = activity;
		this.fbGoogleEnrolmentDataView = fbGoogleEnrolmentDataView;
		this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
	}

	public void startProgressDialog() {

		// The last argument makes the dialog indeterminate. Making it cancelable lets the user
		// back out, and the cancel is forwarded to the activity's own back handling.
		progressDialog = ProgressDialog.show(this.activity, "Veuillez patienter", "Chargement en cours", true);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				activity.onBackPressed();
			}
		});
	}

	public void setMemorize(boolean memorize) {
		this.memorize = memorize;
	}

	@Override
	public void run() {
		super.run();
		final String login = fbGoogleEnrolmentDataView.getEmail();
		// The password is derived, not typed: it is the first 20 characters of the hash of the
		// e-mail. substring(0, 20) needs the hash string to be at least 20 characters long.
		final String password = Utils.MD5Hashing(fbGoogleEnrolmentDataView.getEmail()).substring(0, 20);
		// The network call runs here, off the UI thread. Its result is final so the Runnable below
		// can read it.
		final boolean connectionResult = tk.openSession(login);

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (connectionResult == true) {
					Intent intent = new Intent(activity, MenuHorsServiceActivity.class);
					activity.startActivity(intent);
					// Credentials are saved only on success and only when memorize was set to true
					// before the thread ran.
					if (memorize == true) {
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("login", login);
						editor.putString("password", password);
						editor.commit();
					}
				} else {
					Intent intent = new Intent(activity, RegistrationActivity.class);
					activity.startActivity(intent);
				}
				progressDialog.dismiss();
			}
		});

	}
}
