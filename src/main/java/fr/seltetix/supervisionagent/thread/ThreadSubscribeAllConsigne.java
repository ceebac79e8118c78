/*
 * On a worker thread, prints a trace line and calls ToolkitManager.subscribeAllConsigne with the
 * stored phone id, then posts a Runnable that does nothing to the activity's UI thread.
 */
package fr.seltetix.supervisionagent.thread;

import android.app.Activity;

import fr.seltetix.supervisionagent.toolkit.ToolkitManager;

public class ThreadSubscribeAllConsigne extends Thread {

    private String phoneId;
    private Activity activity;

    private ToolkitManager tk = ToolkitManager.getInstance();

    public ThreadSubscribeAllConsigne(Activity activity, String phoneId) {
        this.activity = activity;
        this.phoneId = phoneId;
    }

    public void subscribeAllConsigne() {
        tk.subscribeAllConsigne(phoneId);
    }

    @Override
    public void run() {
        super.run();
        System.out.println("ThreadSubscribeAllConsigne");
        subscribeAllConsigne();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });

    }
}
