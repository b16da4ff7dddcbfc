/*
 * Stand-in of the Dianjin pay SDK (com.bodong.dpaysdk.DPayManager), which no registry serves.
 * Dianjin's services are not rebuilt: login succeeds at once (user id and session made from the
 * application's package, where the SDK reads its app id) unless a test cancels it; a recharge ends
 * failed unless a test sets it paid; switching the account in the user centre happens when a test
 * sets it. Answers arrive on the main looper; no screens.
 */
package com.bodong.dpaysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bodong.dpaysdk.entity.DPayRechargeOrder;
import com.bodong.dpaysdk.listener.DPayLoginListener;
import com.bodong.dpaysdk.listener.DPayRechargeListener;
import com.bodong.dpaysdk.listener.DPaySDKExitListener;
import com.bodong.dpaysdk.listener.DPaySwitchAccountListener;

public class DPayManager {

	/** Game coins for one yuan, as set for the game on the platform. */
	private static final int RATE = 10;

	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static boolean cancelLogin;
	private static boolean paid;
	private static boolean switchAccount;
	private static String appId;
	private static long userId;
	private static String sessionId;
	private static int orders;
	private static DPayLoginListener loginListener;
	private static DPayRechargeListener rechargeListener;
	private static DPaySwitchAccountListener switchAccountListener;

	/** A test's switch: the player closes the login. */
	public static void cancelLogin(boolean cancel) {
		cancelLogin = cancel;
	}

	/** A test's switch: recharges are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** A test's switch: the player switches the account in the user centre. */
	public static void switchAccountInUserCenter(boolean doSwitch) {
		switchAccount = doSwitch;
	}

	public static void init(Context context) {
		appId = context.getPackageName();
	}

	public static void setSDKExitListener(DPaySDKExitListener listener) {
	}

	public static void setRequestedOrientation(int orientation) {
	}

	public static void setLoginListener(DPayLoginListener listener) {
		loginListener = listener;
	}

	public static void setRechargeListener(DPayRechargeListener listener) {
		rechargeListener = listener;
	}

	public static void setSwitchAccountListener(DPaySwitchAccountListener listener) {
		switchAccountListener = listener;
	}

	public static boolean isUserLoggedIn() {
		return sessionId != null;
	}

	public static long getUserId() {
		return userId;
	}

	public static String getSessionId() {
		return sessionId;
	}

	public static void login(Context context) {
		sessionId = null;
		if (!cancelLogin && appId != null) {
			signIn();
		}
		handler.post(new Runnable() {
			public void run() {
				loginListener.onLogin();
			}
		});
	}

	public static void startRechargeActivity(Context context, String uRechargeId, String extra, int amount) {
		final DPayRechargeOrder order = new DPayRechargeOrder();
		order.rechargeId = "dj-" + (++orders);
		order.uRechargeId = uRechargeId;
		order.extra = extra;
		order.amount = amount;
		order.money = amount / RATE;
		order.status = sessionId != null && paid ? 1 : -1;
		handler.post(new Runnable() {
			public void run() {
				rechargeListener.onRechargeSubmitted(order);
				rechargeListener.onRechargeFinished(order);
			}
		});
	}

	public static void startUserCenterActivity(Context context) {
		if (switchAccount && sessionId != null) {
			signIn();
			handler.post(new Runnable() {
				public void run() {
					switchAccountListener.onSwitchAccount();
				}
			});
		}
	}

	private static void signIn() {
		sessionId = Long.toHexString(System.nanoTime());
		userId = (appId + sessionId).hashCode() & 0x7fffffffL;
	}
}
