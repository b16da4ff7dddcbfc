/*
 * Stand-in of the GFan user-centre SDK (com.mappn.sdk.uc.GfanUCenter), which no registry serves.
 * GFan's services are not rebuilt: login succeeds at once (uid and token made from the
 * application's package, where the SDK reads its app key) unless a test cancels it (onError(0));
 * the account centre answers with the signed-in player; logout ends the session. Answers arrive on
 * the main looper; no screens.
 */
package com.mappn.sdk.uc;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class GfanUCenter {

	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static boolean cancelLogin;
	private static User user;

	/** A test's switch: the player closes the login. */
	public static void cancelLogin(boolean cancel) {
		cancelLogin = cancel;
	}

	/** The signed-in player, or null (GfanPay asks). */
	public static User getUser() {
		return user;
	}

	public static void login(Activity activity, GfanUCCallback callback) {
		user = null;
		if (!cancelLogin) {
			String token = Long.toHexString(System.nanoTime());
			user = new User((activity.getPackageName() + token).hashCode() & 0x7fffffffL, token);
		}
		answer(callback);
	}

	/** Quick-registered (one-key) players have no name of their own; those signed in here have. */
	public static boolean isOneKey(Activity activity) {
		return false;
	}

	public static void modfiy(Activity activity, GfanUCCallback callback) {
		answer(callback);
	}

	public static void logout(Activity activity) {
		user = null;
	}

	private static void answer(final GfanUCCallback callback) {
		final User answer = user;
		handler.post(new Runnable() {
			public void run() {
				if (answer != null) {
					callback.onSuccess(answer, 0);
				} else {
					callback.onError(0);
				}
			}
		});
	}
}
