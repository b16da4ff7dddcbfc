/*
 * Stand-in of the Cyou wanwan SDK (com.cyouwanwan.sdk.GameLib), which no registry serves. Its
 * screens and services are not rebuilt: sign-in succeeds at once with a token made from the app
 * id it was initialised with, unless the SDK is not initialised (error) or a test cancels it; a
 * payment needs the sign-in (error), else its page closes (cancel) and the FlyFish server knows
 * whether it was paid; logout and exit end the session, exit also releases the SDK. Answers arrive
 * on the main looper.
 */
package com.cyouwanwan.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyouwanwan.sdk.callback.LoginCallback;
import com.cyouwanwan.sdk.callback.LogoutCallback;
import com.cyouwanwan.sdk.callback.PayCallback;

public class GameLib {

	private static GameLib lib = new GameLib();
	private static boolean cancelLogin;
	private static String appId;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String token;

	/** A test's switch: the sign-in is cancelled. */
	public static void cancelLogin(boolean cancel) {
		cancelLogin = cancel;
	}

	/** The test's view: a session is open. */
	public static boolean isLogin() {
		return lib.token != null;
	}

	public static void initialize(String id, String key, String secret, String extra) {
		appId = id;
	}

	public static GameLib getInstance(Context context) {
		return lib;
	}

	public static void exit() {
		lib.token = null;
		appId = null;
	}

	public void login(final LoginCallback callback) {
		token = appId == null || cancelLogin ? null : "cy" + appId + "-" + Long.toHexString(System.nanoTime());
		handler.post(new Runnable() {
			public void run() {
				if (token != null) {
					callback.onLoginSuccess(token);
				} else if (appId == null) {
					callback.onError();
				} else {
					callback.onCancel();
				}
			}
		});
	}

	public void pay(String serverId, String productName, int rate, int amount, String orderId, final PayCallback callback) {
		final boolean signedIn = token != null;
		handler.post(new Runnable() {
			public void run() {
				if (signedIn) {
					callback.onPayCancel();
				} else {
					callback.onPayError();
				}
			}
		});
	}

	public void logout(final LogoutCallback callback) {
		token = null;
		handler.post(new Runnable() {
			public void run() {
				callback.onLogoutSuccess();
			}
		});
	}
}
