/*
 * On a worker thread, loads projects from the toolkit, then the captcha picture for the activity,
 * and finally raises the shared SupervisionData.projectAreLoad flag.
 */
package fr.seltetix.supervisionagent.thread;

import android.app.Activity;

import fr.seltetix.supervisionagent.obj.toolkit._InputPhone;
import fr.seltetix.supervisionagent.pti.PtiUtils;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.AlertFragmentDialog;
import fr.seltetix.supervisionagent.util.SupervisionData;

public class ThreadProjects extends Thread
{

	private Activity activity;
	private ToolkitManager tk = ToolkitManager.getInstance();
	private AlertFragmentDialog alertFragmentDialog;

	// constructor
	public ThreadProjects(Activity act, _InputPhone phone)
	{
		this.activity = act;
	}

	/**
	 * Returns the toolkit's result unchanged; run does not use it.
	 */
	public int synchronizeProjects()
	{
		return tk.tkProjects();

	}

	@Override
	public void run()
	{
		super.run();
		synchronizeProjects();
		PtiUtils.loadPictureCaptcha(this.activity);
		// Set after both steps whatever tkProjects returned, so it marks the end of the attempt
		// rather than its success.
		SupervisionData.projectAreLoad = true;
	}
}
