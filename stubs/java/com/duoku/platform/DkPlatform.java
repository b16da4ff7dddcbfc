/*
 * Stand-in of the Duoku platform SDK (com.duoku.platform.DkPlatform), which no registry serves.
 * Duoku's services are not rebuilt: login succeeds at once (1021; uid and session made from the
 * app id it was initialised with) unless a test cancels it (1106); a payment ends unpaid unless a
 * test sets it paid; logging out in the account manager happens when a test sets it. Answers
 * arrive on the main looper; no screens.
 */
package com.duoku.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DkPlatform {

	private static final DkPlatform platform = new DkPlatform();
	private static boolean cancelLogin;
	private static boolean paid;
	private static boolean logout;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private DkPlatformSettings settings;
	private String uid;
	private String sessionId;
	private int orders;
	private DkProCallbackListener.OnUserLogoutLister logoutListener;

	public static DkPlatform getInstance() {
		return platform;
	}

	/** A test's switch: the player closes the login. */
	public static void cancelLogin(boolean cancel) {
		cancelLogin = cancel;
	}

	/** A test's switch: payments are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** A test's switch: the player logs out in the account manager. */
	public static void logoutInAccountManager(boolean doLogout) {
		logout = doLogout;
	}

	public void init(Context context, DkPlatformSettings settings) {
		this.settings = settings;
	}

	public void dkSetScreenOrientation(int orientation) {
	}

	public void dkLogin(Activity activity, final DkProCallbackListener.OnLoginProcessListener listener) {
		uid = null;
		sessionId = null;
		if (!cancelLogin && settings != null) {
			sessionId = Long.toHexString(System.nanoTime());
			uid = "dk" + settings.getmAppid() + "-" + sessionId.substring(sessionId.length() - 4);
		}
		handler.post(new Runnable() {
			public void run() {
				listener.onLoginProcess(uid != null ? 1021 : 1106);
			}
		});
	}

	public String dkGetLoginUid() {
		return uid;
	}

	public String dkGetSessionId() {
		return sessionId;
	}

	public void dkUniPayForCoin(Activity activity, int rate, String coinName, String cpOrderId, int amount, String extra,
			final DkProCallbackListener.OnExitChargeCenterListener listener) {
		final boolean ok = uid != null && paid && amount > 0;
		final String orderId = "dk-" + (++orders);
		handler.post(new Runnable() {
			public void run() {
				listener.doOrderCheck(ok, orderId);
			}
		});
	}

	public void dkAccountManager(Activity activity) {
		if (logout && uid != null) {
			uid = null;
			sessionId = null;
			handler.post(new Runnable() {
				public void run() {
					logoutListener.onUserLogout();
				}
			});
		}
	}

	public void dkSetOnUserLogoutListener(DkProCallbackListener.OnUserLogoutLister listener) {
		logoutListener = listener;
	}
}
