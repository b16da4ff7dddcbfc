/*
 * Stand-in of the Pipaw (琵琶网) pay SDK (com.pipaw.pipawpay.PipawSDK), which no registry serves.
 * Its login and pay pages are not rebuilt: each answers the calling activity's onActivityResult,
 * as the pages' results do (REQUEST_LOGIN, REQUEST_PAY; RESULT_OK or RESULT_CANCELED), on the main
 * looper. Login succeeds (extras uid, username and token, made from the app id) unless a test
 * cancels it. A payment is checked as Pipaw's server checks it: a Pipaw payer must be the signed-in
 * Pipaw user and merchantSign the MD5 of merchantId, merchantAppId, appId, payerId, exOrderNo,
 * subject, price, extraParam and the merchant's key (the one the FlyFish stand-in keeps and signs
 * orders with: the hex hash of appId + merchantId); it ends unpaid (RESULT_CANCELED) unless a test
 * sets it paid.
 */
package com.pipaw.pipawpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.security.MessageDigest;

public class PipawSDK {

	public static final int REQUEST_LOGIN = 0x7001;
	public static final int REQUEST_PAY = 0x7002;

	private static PipawSDK sdk = new PipawSDK();
	private static boolean cancelLogin;
	private static boolean paid;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String uid;

	public static PipawSDK getInstance() {
		return sdk;
	}

	/** A test's switch: the user leaves the login page. */
	public static void cancelLogin(boolean cancel) {
		cancelLogin = cancel;
	}

	/** A test's switch: payments are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void login(Activity activity, String merchantId, String merchantAppId, String appId) {
		if (cancelLogin || appId.length() == 0) {
			answer(activity, REQUEST_LOGIN, Activity.RESULT_CANCELED, null);
			return;
		}
		uid = String.valueOf(Math.abs((appId + merchantAppId).hashCode() % 1000000));
		Intent data = new Intent();
		data.putExtra("uid", uid);
		data.putExtra("username", "pipaw" + appId + "_" + uid);
		data.putExtra("token", md5(uid + System.nanoTime()));
		answer(activity, REQUEST_LOGIN, Activity.RESULT_OK, data);
	}

	public void pay(Activity activity, PayRequest request) {
		String key = Integer.toHexString((request.appId + request.merchantId).hashCode());
		String sign = md5(request.merchantId + request.merchantAppId + request.appId + request.payerId + request.exOrderNo
				+ request.subject + request.price + request.extraParam + key);
		boolean payer = !"true".equals(request.isPipawId) || request.payerId.equals(uid);
		answer(activity, REQUEST_PAY, paid && payer && sign.equals(request.merchantSign) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
	}

	/** The page's result, delivered to the activity that opened it. */
	private void answer(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
		handler.post(new Runnable() {
			public void run() {
				try {
					Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					result.setAccessible(true);
					result.invoke(activity, requestCode, resultCode, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
