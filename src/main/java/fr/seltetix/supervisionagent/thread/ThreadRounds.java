/*
 * Fetches the phone list from the toolkit and, when the stored phone id matches an entry, loads
 * its missions. Back on the UI thread, the activity is finished when that count is zero or less.
 */
package fr.seltetix.supervisionagent.thread;

import android.app.Activity;

import fr.seltetix.supervisionagent.obj.toolkit._Phone;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;

public class ThreadRounds extends Thread
{
	private Activity act;
	private ToolkitManager tk = ToolkitManager.getInstance();
	private String phoneId;
	private int missions;
	
	public ThreadRounds(Activity act, String user, String password, String phoneId)
	{
		this.phoneId = phoneId;
		this.act = act;
	}
	
	@Override
	public void run()
	{
		super.run();
		_Phone[] phonesName = tk.getPhones();

		for (int i = 0; i < phonesName.length; i++)
		{
			if (phonesName[i].getPhoneId().equals(this.phoneId))
			{
				// The loop does not stop at the first match. If no phone matches, missions keeps
				// its default 0 and the activity is finished.
				missions = tk.getMissionFromTk(this.phoneId);
			}
		}
		
		this.act.runOnUiThread(new Runnable()
		{

			@Override
			public void run() {
			if (missions <= 0) {
				act.finish();
			}
			}
		});
	}

}
