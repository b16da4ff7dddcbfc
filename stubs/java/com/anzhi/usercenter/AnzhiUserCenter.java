/*
 * Stand-in of the AnZhi user-centre SDK (com.anzhi.usercenter.AnzhiUserCenter), which no registry
 * serves. AnZhi's services are not rebuilt: login succeeds at once (the uid made from the app key
 * it was given) unless a test cancels it; logout ends the session; a payment ends unpaid unless a
 * test sets it paid. Every answer reaches the AnzhiCallback on the main looper. It shows no
 * screens: there is no official-account login to hand to an OfficialLoginCallback.
 */
package com.anzhi.usercenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnzhiUserCenter {

	private static final AnzhiUserCenter center = new AnzhiUserCenter();
	private static boolean cancelLogin;
	private static boolean paid;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private CPInfo info;
	private AnzhiCallback callback;
	private String sid;

	public static AnzhiUserCenter getInstance() {
		return center;
	}

	/** A test's switch: the player closes the login. */
	public static void cancelLogin(boolean cancel) {
		cancelLogin = cancel;
	}

	/** A test's switch: payments are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void setCPInfo(CPInfo info) {
		this.info = info;
	}

	public void setCallback(AnzhiCallback callback) {
		this.callback = callback;
	}

	public void setOfficialLoginCallback(OfficialLoginCallback callback) {
	}

	public void login(Context context) {
		Map<String, Object> result = result("key_login", 0);
		if (!cancelLogin && info.getAppKey().length() > 0) {
			sid = Long.toHexString(System.nanoTime());
			result = result("key_login", 200);
			result.put("uid", "anzhi" + info.getAppKey() + "-" + sid.substring(sid.length() - 4));
			result.put("sid", sid);
		}
		answer(result);
	}

	public void logout(Context context) {
		sid = null;
		answer(result("key_logout", 200));
	}

	/** The player's own page; he leaves it as he found it. */
	public void viewUserInfo(Context context) {
	}

	public void pay(Context context, int payType, float price, String desc, String extra) {
		answer(result("key_pay", sid != null && paid && price > 0 ? 200 : 0));
	}

	private static Map<String, Object> result(String key, int code) {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("callback_key", key);
		result.put("code", code);
		return result;
	}

	private void answer(Map<String, Object> result) {
		final String text = new JSONObject(result).toString();
		final CPInfo cpInfo = info;
		handler.post(new Runnable() {
			public void run() {
				callback.onCallback(cpInfo, text);
			}
		});
	}
}
