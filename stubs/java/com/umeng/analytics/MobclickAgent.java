/*
 * Stand-in of umeng's analytics SDK (com.umeng.analytics.MobclickAgent), which no registry serves.
 * Umeng's statistics service is not rebuilt: the start and end of a page's session are written to
 * the log only.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	public static void onResume(Context context) {
		Log.i("MobclickAgent", "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i("MobclickAgent", "onPause " + context.getClass().getName());
	}
}
