/*
 * Writes info-level logs under one tag, logging the text "null" for a null message.
 */
package fly.fish.tools;

import android.util.Log;

/** 日志 */
public class MLog {

	public static final String TAG = "flyfish";

	public static void i(String msg) {
		Log.i(TAG, msg == null ? "null" : msg);
	}
}
