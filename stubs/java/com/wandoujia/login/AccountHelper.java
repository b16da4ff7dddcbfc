/*
 * Stand-in of the Wandoujia account SDK (com.wandoujia.login.AccountHelper), which no registry
 * serves. Wandoujia's sign-in screen and server are not rebuilt: sign-in succeeds at once with a
 * user made from the app key id of PayConfig (unless a test cancels it, -1); the signed-in user
 * is what the payment stand-in bills. Answers arrive on the main looper.
 */
package com.wandoujia.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.wandoujia.paydef.LoginCallBack;
import com.wandoujia.paydef.User;
import com.wandoujia.paysdk.PayConfig;

public class AccountHelper {

	private static boolean cancelLogin;
	private static User user;

	/** A test's switch: the sign-in is cancelled. */
	public static void cancelLogin(boolean cancel) {
		cancelLogin = cancel;
	}

	/** The signed-in user, or null. */
	public static User getUser() {
		return user;
	}

	public void doLogin(Activity activity, boolean showUi, final LoginCallBack callback) {
		user = cancelLogin ? null : new User(PayConfig.getAppKeyId(), "wdj" + PayConfig.getAppKeyId() + "-" + Long.toHexString(System.nanoTime()));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (user != null) {
					callback.onSuccess(user, 1);
				} else {
					callback.onError(-1, "用户取消登录");
				}
			}
		});
	}
}
