// Stand-in for Linphone's logger: joins its arguments into one android.util.Log line.
package org.linphone.mediastream;

public final class Log {
	private static final String TAG = "Linphone";

	public static void d(Object... objects) {
		println(android.util.Log.DEBUG, objects);
	}

	public static void i(Object... objects) {
		println(android.util.Log.INFO, objects);
	}

	public static void w(Object... objects) {
		println(android.util.Log.WARN, objects);
	}

	public static void e(Object... objects) {
		println(android.util.Log.ERROR, objects);
	}

	private static void println(int priority, Object[] objects) {
		StringBuilder sb = new StringBuilder();
		for (Object o : objects) {
			sb.append(o);
		}
		android.util.Log.println(priority, TAG, sb.toString());
	}
}
