/*
 * Registers the service mission through ToolkitManager on a worker thread. When that returns a
 * positive mission number and a start event was given, it links the event to that number, saves it
 * locally through SQLiteDatabaseHandler and then syncs it with the toolkit.
 */
package fr.seltetix.supervisionagent.thread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;

public class ThreadPriseService extends Thread
{
	private Activity activity;
	private _Mission missionService;
	private _Event eventPriseService;
	private _Event eventPostStart;
	private ToolkitManager tk = ToolkitManager.getInstance();
	
	public ThreadPriseService(Activity act, _Mission missionService, _Event eventPriseService)
	{
		this.activity = act;
		this.missionService = missionService;
		this.eventPriseService = eventPriseService;
	}
	
	@Override
	public void run()
	{
		super.run();
		int m = tk.tkAddOrUpdateMission(missionService);
		if(m > 0)
		{
			if(eventPriseService != null)
			{
				// The event takes the mission number and is saved locally before the sync call, so
				// the stored row carries the reference whatever the sync returns.
				eventPriseService.setMissionExternRef(m);
				SQLiteDatabaseHandler sql = SQLiteDatabaseHandler.getInstance(this.activity);
				sql.updateEvent(eventPriseService);
				tk.syncEventToMission(eventPriseService, m, this.activity);
			}
		}
	}
	
	/**
	 * Builds and shows the dialog directly rather than posting it, so it has to be called on the
	 * UI thread; OK finishes the activity.
	 */
	public void showMessageError()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setTitle("Prise de poste impossible");
		builder.setMessage("Les informations de la prise de poste n'ont pas été envoyées au serveur. Réessayez ultérieurement");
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


}
