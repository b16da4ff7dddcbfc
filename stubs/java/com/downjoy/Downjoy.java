/*
 * Stand-in of the Downjoy SDK (com.downjoy.Downjoy), which no registry serves. Downjoy's services
 * are not rebuilt: the login dialog signs in at once (user name and token made from the app id it
 * was given) unless a test cancels it; a payment ends in onPaymentError unless a test sets it paid;
 * pause (the game quits) lets the session go. Answers arrive on the main looper; no screens.
 */
package com.downjoy;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Downjoy {

	private static Downjoy downjoy;
	private static boolean cancelLogin;
	private static boolean paid;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String appId;
	private String token;
	private int orders;

	public static Downjoy getInstance(Context context, String merchantId, String appId, String serverSeqNum, String appKey) {
		if (downjoy == null) {
			downjoy = new Downjoy();
		}
		downjoy.appId = appId;
		return downjoy;
	}

	/** A test's switch: the player closes the login dialog. */
	public static void cancelLogin(boolean cancel) {
		cancelLogin = cancel;
	}

	/** A test's switch: payments are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Whether a player is signed in (com.downjoy.util.Util asks). */
	public static boolean isLogined() {
		return downjoy != null && downjoy.token != null;
	}

	public void openLoginDialog(Context context, final CallbackListener listener) {
		token = null;
		if (cancelLogin || appId.length() == 0) {
			handler.post(new Runnable() {
				public void run() {
					listener.onLoginError(new DownjoyError(100, "用户取消登录"));
				}
			});
			return;
		}
		token = Long.toHexString(System.nanoTime());
		final Bundle bundle = new Bundle();
		bundle.putString("dj_username", "dj" + appId + "-" + token.substring(token.length() - 4));
		bundle.putString("dj_token", token);
		handler.post(new Runnable() {
			public void run() {
				listener.onLoginSuccess(bundle);
			}
		});
	}

	public void openPaymentDialog(Context context, float price, String description, String extra, final CallbackListener listener) {
		final String orderNo = "downjoy-" + (++orders);
		final boolean ok = token != null && paid && price > 0;
		handler.post(new Runnable() {
			public void run() {
				if (ok) {
					listener.onPaymentSuccess(orderNo);
				} else {
					listener.onPaymentError(new DownjoyError(200, "支付失败"), orderNo);
				}
			}
		});
	}

	public void pause() {
		token = null;
	}
}
