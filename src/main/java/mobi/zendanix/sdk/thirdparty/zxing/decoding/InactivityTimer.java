/*
 * Calls activity.onBackPressed after five minutes (300000 ms) without a call to onActivity. Each
 * call restarts the countdown, and shutdown cancels it.
 */
package mobi.zendanix.sdk.thirdparty.zxing.decoding;

import android.app.Activity;
import android.os.Handler;

/**
 * 扫描界面五分钟无操作时按返回键关闭
 */
public final class InactivityTimer {
	private static final long INACTIVITY_DELAY = 5 * 60 * 1000L;

	private final Handler handler = new Handler();
	private final Runnable timeout;

	public InactivityTimer(final Activity activity) {
		timeout = new Runnable() {
			public void run() {
				activity.onBackPressed();
			}
		};
		onActivity();
	}

	/** 有操作：重新计时 */
	public void onActivity() {
		// Removing the old callback first keeps only one timeout pending.
		handler.removeCallbacks(timeout);
		handler.postDelayed(timeout, INACTIVITY_DELAY);
	}

	public void shutdown() {
		handler.removeCallbacks(timeout);
	}
}
