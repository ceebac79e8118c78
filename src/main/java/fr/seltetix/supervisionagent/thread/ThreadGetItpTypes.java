/*
 * Synchronises ITP types through the shared toolkit manager on a background thread. run ignores
 * the int result that synchronizeItpTypes returns to direct callers.
 */
package fr.seltetix.supervisionagent.thread;

import fr.seltetix.supervisionagent.toolkit.ToolkitManager;

public class ThreadGetItpTypes extends Thread {

	private ToolkitManager tk;

	public ThreadGetItpTypes() {
		super();
		this.tk = ToolkitManager.getInstance();
	}

	public int synchronizeItpTypes() {
		return tk.synchronizeItpTypes();
	}

	@Override
	public void run() {
		super.run();
		synchronizeItpTypes();
	}
}
