/*
 * Stand-in of the Huawei account open SDK (com.huawei.hwid.openapi.OpenHwID), which no registry
 * serves. Huawei's sign-in screen and account server are not rebuilt: authorization gives at
 * once an access token made from the app id (unless a test cancels it), and the user info is
 * given only for a token that was issued (without the user name if a test says the account has
 * none). Answers arrive on the main looper.
 */
package com.huawei.hwid.openapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hwid.openapi.out.ResReqHandler;

import java.util.HashMap;
import java.util.Map;

public class OpenHwID {

	private static boolean cancelLogin;
	private static boolean noUserName;
	private static final Map<String, String> tokens = new HashMap<String, String>();

	/** A test's switch: the authorization is cancelled. */
	public static void cancelLogin(boolean cancel) {
		cancelLogin = cancel;
	}

	/** A test's switch: the account's user info has no user name. */
	public static void noUserName(boolean none) {
		noUserName = none;
	}

	public static void authorize(Activity activity, String scope, ResReqHandler handler, String appId, Bundle options) {
		Bundle answer = new Bundle();
		if (cancelLogin) {
			answer.putInt("retCode", 1);
			answer.putString("errInfo", "用户取消授权");
		} else {
			String token = "hw" + appId + "-" + Long.toHexString(System.nanoTime());
			tokens.put(token, appId);
			answer.putInt("retCode", 0);
			answer.putString("access_token", token);
		}
		answer(handler, answer);
	}

	public static void userInfoRequest(Context context, ResReqHandler handler, String accessToken) {
		Bundle answer = new Bundle();
		String appId = tokens.get(accessToken);
		if (appId == null) {
			answer.putInt("retCode", 1);
			answer.putString("errInfo", "access_token无效");
		} else {
			String userId = Integer.toHexString(accessToken.hashCode());
			answer.putInt("retCode", 0);
			answer.putString("retContent", "{\"userID\":\"" + userId + (noUserName ? "\"}" : "\",\"userName\":\"hw" + userId + "\"}"));
		}
		answer(handler, answer);
	}

	private static void answer(final ResReqHandler handler, final Bundle bundle) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				handler.onComplete(bundle);
			}
		});
	}
}
