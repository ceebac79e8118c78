/*
 * Runs the service start-up off the UI thread. It registers the mission through the shared
 * ToolkitManager, then syncs the start event against the mission number that call returns. A
 * progress dialog is shown as soon as the object is built and is closed on the UI thread whichever
 * way run ends. On success, and only from PriseServiceActivity, goToMenuEnService saves the
 * mission id and opens MenuEnServiceActivity. If either step fails, showMessageError shows a
 * dialog whose OK button finishes the activity.
 */
package fr.seltetix.supervisionagent.thread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.MenuEnServiceActivity;
import fr.seltetix.supervisionagent.PriseServiceActivity;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.AlertFragmentDialog;

public class ThreadPriseDeService extends Thread
{
	
	private Activity activity;
	private _Mission missionService;
	private _Event eventService;
	private ToolkitManager tk = ToolkitManager.getInstance();
	private AlertFragmentDialog mAlertDialog;

	public ThreadPriseDeService(Activity activity, _Mission missionService, _Event eventService)
	{
		this.activity = activity;
		this.missionService = missionService;
		this.eventService = eventService;
		// Shown at construction, so the dialog is already up before start() is called; every path
		// through run closes it again.
		this.mAlertDialog = new AlertFragmentDialog(activity, "Prise de service");
		mAlertDialog.show();
	}
	
	@Override
	public void run()
	{
		super.run();
		// A result above zero counts as success and becomes the mission number for the event sync;
		// zero or less goes straight to the error dialog.
		int mission = tk.tkAddOrUpdateMission(missionService);
		if(mission > 0)
		{
			int e  = tk.syncEventToMission(eventService, mission, activity);
			if(e > 0)
			{
				// UI work is posted back to the activity because run executes on this worker
				// thread.
				this.activity.runOnUiThread(new Runnable()
				{
					
					@Override
					public void run()
					{
						mAlertDialog.close();
						// From any other activity the dialog only closes and the current screen
						// stays open.
						if(activity instanceof PriseServiceActivity)
						{
							goToMenuEnService(missionService);
						}
					}
				});
			}
			else
			{
				showMessageError();
			}
		}
		else
		{
			showMessageError();
		}
	}
	
	/**
	 * Runs on the UI thread, called from the posted Runnable. It stores missionService.getId(),
	 * not the number returned by tkAddOrUpdateMission, both in the default preferences under
	 * missionServiceId and in the intent extra missionService. commit writes synchronously before
	 * the next screen starts, the chrono is started and tied to the intent before launch, and
	 * finish closes the start-up screen.
	 */
	public void goToMenuEnService(_Mission missionService)
	{
		//Le service est bien démarré, on peut avancer.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.activity);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("missionServiceId", missionService.getId());
		editor.commit();
		
		Intent intent = new Intent(this.activity, MenuEnServiceActivity.class);
		intent.putExtra("missionService", missionService.getId());
		FragmentFooterChronoPTI.startChrono();
		FragmentFooterChronoPTI.setChronoService(intent);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
	
	public void showMessageError()
	{
		this.activity.runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				mAlertDialog.close();
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Prise de service impossible");
				builder.setMessage("Les informations de la prise de service n'ont pas été envoyées au serveur. Réessayez ultérieurement");
				builder.setNeutralButton("OK", new DialogInterface.OnClickListener()
				{
					
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						activity.finish();
					}
				});

				builder.create().show();
			}
		});
	}
}
