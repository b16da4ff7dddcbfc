/*
 * Stand-in of the 360 game SDK's dispatcher (com.qihoopay.insdk.matrix.Matrix), which no
 * registry serves. 360's screens and services are not rebuilt: each call answers at once on the
 * main looper, from the "function_code" of the intent and what it carries. Sign-in and account
 * switch give a new authorization code unless a test cancels them; a payment needs the 360 user
 * id and access token and ends as closed unpaid (-1) unless a test sets it paid; the
 * anti-addiction query needs them too and answers "not registered" (0) until the user's real-name
 * registration was made; quit answers the quit button, binding the phone succeeds.
 */
package com.qihoopay.insdk.matrix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Matrix {

	private static boolean cancelLogin;
	private static boolean paid;
	private static final Set<String> realNames = new HashSet<String>();

	/** A test's switch: sign-in and account switch are cancelled. */
	public static void cancelLogin(boolean cancel) {
		cancelLogin = cancel;
	}

	/** A test's switch: payments are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** The test's view of 360's records: the user made the real-name registration. */
	public static boolean isRealName(String qihooUserId) {
		return realNames.contains(qihooUserId);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		Bundle in = intent.getExtras();
		JSONObject out = new JSONObject();
		try {
			switch (in.getInt("function_code")) {
			case 1: // 登录
			case 14: // 切换账号
				out.put("errno", cancelLogin ? -1 : 0);
				if (cancelLogin) {
					out.put("errmsg", "用户取消登录");
				} else {
					out.put("data", new JSONObject().put("code", "qh" + Long.toHexString(System.nanoTime())));
				}
				break;
			case 2: // 支付
				int code = !signedIn(in) ? 1 : paid ? 0 : -1;
				out.put("error_code", code);
				out.put("error_msg", code == 1 ? "access_token无效" : code == 0 ? "支付成功" : "用户关闭收银台");
				break;
			case 9: // 退出
				out.put("which", 2).put("label", "退出游戏");
				break;
			case 10: // 实名注册
				realNames.add(in.getString("qihoo_user_id"));
				out.put("errno", 0);
				break;
			case 21: // 绑定手机
				out.put("errno", 0);
				break;
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		answer(callback, out.toString());
	}

	/** 防沉迷查询(function_code 11) */
	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		Bundle in = intent.getExtras();
		JSONObject out = new JSONObject();
		try {
			if (!signedIn(in)) {
				out.put("error_code", "4010201").put("error_msg", "access_token无效");
			} else {
				String user = in.getString("qihoo_user_id");
				JSONObject ret = new JSONObject().put("qid", user).put("status", realNames.contains(user) ? "2" : "0");
				out.put("error_code", "0").put("content", new JSONObject().put("ret", new JSONArray().put(ret)));
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		answer(callback, out.toString());
	}

	private static boolean signedIn(Bundle in) {
		return !TextUtils.isEmpty(in.getString("access_token")) && !TextUtils.isEmpty(in.getString("qihoo_user_id"));
	}

	private static void answer(final IDispatcherCallback callback, final String data) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onFinished(data);
			}
		});
	}
}
