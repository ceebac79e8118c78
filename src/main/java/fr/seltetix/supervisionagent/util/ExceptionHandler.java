package fr.seltetix.supervisionagent.util;

import android.content.Context;
import android.util.Log;

/**
 * Trace les exceptions non interceptées puis les confie au gestionnaire par défaut
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final String tagMonitor;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public ExceptionHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        this.tagMonitor = context.getPackageName();
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(tagMonitor, "Exception non interceptée dans " + thread.getName(), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
