/*
 * Writes SDK debug and error logs under one tag.
 */
package mobi.zendanix.sdk.util;

import android.util.Log;

/**
 * SDK日志
 */
public class LogUtil {
	private static final String TAG = "GameSDK";

	public static void log(String message) {
		Log.d(TAG, message);
	}

	public static void logException(Exception e) {
		// Passing the exception also logs its stack trace.
		Log.e(TAG, e.toString(), e);
	}
}
