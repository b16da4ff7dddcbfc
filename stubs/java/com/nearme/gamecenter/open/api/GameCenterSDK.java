/*
 * Stand-in of the OPPO (NearMe) game centre SDK (com.nearme.gamecenter.open.api.GameCenterSDK),
 * which no registry serves. NearMe's screens and services are not rebuilt: sign-in gives at once
 * an access token ("oauth_token=..&oauth_token_secret=..") made from the app key it was
 * initialised with, unless a test cancels it; the user info is given for it unless a test makes
 * that request fail; re-login ends the session; a payment needs the sign-in and ends as failed
 * unless a test sets it paid. Answers arrive on the main looper.
 */
package com.nearme.gamecenter.open.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GameCenterSDK {

	private static GameCenterSDK sdk;
	private static boolean cancelLogin;
	private static boolean paid;
	private static boolean failUserInfo;

	private GameCenterSettings settings;
	private String token;

	/** A test's switch: sign-in and re-login are cancelled. */
	public static void cancelLogin(boolean cancel) {
		cancelLogin = cancel;
	}

	/** A test's switch: payments are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** A test's switch: the user info request fails (network). */
	public static void failUserInfo(boolean fail) {
		failUserInfo = fail;
	}

	public static void init(GameCenterSettings settings, Context context) {
		sdk = new GameCenterSDK();
		sdk.settings = settings;
	}

	public static GameCenterSDK getInstance() {
		return sdk;
	}

	/** The context the SDK's screens would open on; the stand-in has none. */
	public static void setmCurrentContext(Context context) {
	}

	public void doLogin(ApiCallback callback) {
		token = cancelLogin ? null : "oauth_token=" + settings.appKey + Long.toHexString(System.nanoTime()) + "&oauth_token_secret="
				+ Integer.toHexString((settings.appSecret + System.nanoTime()).hashCode());
		answer(callback, token != null, token != null ? "登录成功" : "用户取消登录");
	}

	public void doGetUserInfo(ApiCallback callback) {
		answer(callback, token != null && !failUserInfo, token == null ? "未登录" : failUserInfo ? "网络异常"
				: "{\"BriefUser\":{\"id\":\"" + Integer.toHexString(token.hashCode()) + "\"}}");
	}

	public String doGetAccessToken() {
		return token;
	}

	public void doReLogin(ApiCallback callback) {
		token = null;
		answer(callback, !cancelLogin, cancelLogin ? "用户取消登录" : "注销成功");
	}

	public void doPaymentForNBAO(ApiCallback callback, ProductInfo product) {
		answer(callback, token != null && paid, token == null ? "未登录" : paid ? "支付成功" : "支付失败");
	}

	private static void answer(final ApiCallback callback, final boolean success, final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (success) {
					callback.onSuccess(msg, 1001);
				} else {
					callback.onFailure(msg, 1004);
				}
			}
		});
	}
}
