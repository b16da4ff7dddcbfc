/*
 * Stand-in of the Sohu game SDK (com.sohu.vgo.VgoPlatform), which no registry serves. Sohu's
 * screens and services are not rebuilt: sign-in succeeds at once with a session made from the app
 * id it was initialised with, unless a test cancels it (-12); the quick entry ("game experience")
 * is never chosen, as no screen offers it; binding a phone needs the sign-in (-12); logout ends
 * the session; a payment needs the sign-in and the app id (-210) and ends unfinished (-202) unless
 * a test sets it paid. Answers arrive on the main looper.
 */
package com.sohu.vgo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sohu.vgo.item.VgoAccount;
import com.sohu.vgo.item.VgoAppInfo;
import com.sohu.vgo.pay.order.VgoPayOrderInfo;

public class VgoPlatform {

	private static VgoPlatform platform = new VgoPlatform();
	private static boolean cancelLogin;
	private static boolean paid;

	private String appId;
	private VgoAccount account;

	/** A test's switch: the sign-in is cancelled. */
	public static void cancelLogin(boolean cancel) {
		cancelLogin = cancel;
	}

	/** A test's switch: payments are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static VgoPlatform getInstance() {
		return platform;
	}

	public void vgoInit(VgoAppInfo appInfo) {
		appId = appInfo.getAppId();
	}

	public void vgoSetGameExperienceListener(VgoCallbackListener<VgoAccount> listener) {
	}

	public void vgoLogin(Context context, VgoCallbackListener<VgoAccount> listener) {
		account = cancelLogin ? null : new VgoAccount("sohu" + appId + "-" + Long.toHexString(System.nanoTime()));
		answer(listener, account == null ? -12 : 0, account);
	}

	public void vgoLogout(Context context, VgoCallbackListener<VgoAccount> listener) {
		account = null;
		answer(listener, 0, null);
	}

	public void vgoBindPhoneNumber(Activity activity, VgoCallbackListener<VgoAccount> listener) {
		answer(listener, account == null ? -12 : 0, account);
	}

	public void vgoUniPay(Context context, VgoPayOrderInfo order, VgoCallbackListener<VgoPayOrderInfo> listener) {
		int code = account == null || appId == null || !appId.equals(order.getAppId()) ? -210 : paid ? 0 : -202;
		answer(listener, code, order);
	}

	private static <T> void answer(final VgoCallbackListener<T> listener, final int code, final T data) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.callback(code, data);
			}
		});
	}
}
