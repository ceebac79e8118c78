/*
 * Downloads event types through the shared toolkit manager on a background thread. run discards
 * the int result, which downloadItpTypes returns only to direct callers.
 */
package fr.seltetix.supervisionagent.thread;

import fr.seltetix.supervisionagent.toolkit.ToolkitManager;

public class ThreadGetEventTypes extends Thread {

	private ToolkitManager tk;

	public ThreadGetEventTypes() {
		super();
		this.tk = ToolkitManager.getInstance();
	}

	public int downloadItpTypes() {
		return tk.getTypeEventFromTk();
	}

	@Override
	public void run() {
		super.run();
		downloadItpTypes();
	}
}
