/*
 * Stand-in of the Xiaomi game SDK (com.xiaomi.gamecenter.sdk.MiCommplatform), which no registry
 * serves. Xiaomi's screens and services are not rebuilt: sign-in succeeds at once (the account
 * is made from the app id it was initialised with) unless a test cancels it (-12); a payment
 * needs the sign-in (-102) and ends as failed (-18003) unless a test sets it paid. The user
 * centre's entrance page belongs to Xiaomi's security plug-in: it can open only when an app
 * answers its intent. Answers arrive on the main looper, as the SDK's do.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

public class MiCommplatform {

	private static MiCommplatform platform;
	private static boolean cancelLogin;
	private static boolean paid;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Context context;
	private MiAppInfo appInfo;
	private MiAccountInfo account;

	/** A test's switch: the sign-in is cancelled. */
	public static void cancelLogin(boolean cancel) {
		cancelLogin = cancel;
	}

	/** A test's switch: payments are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void Init(Context context, MiAppInfo appInfo) {
		platform = new MiCommplatform();
		platform.context = context;
		platform.appInfo = appInfo;
	}

	public static MiCommplatform getInstance() {
		return platform;
	}

	public void miLogin(Activity activity, final OnLoginProcessListener listener) {
		account = cancelLogin ? null : new MiAccountInfo(appInfo.getAppId(), "mi" + appInfo.getAppId() + "-" + Long.toHexString(System.nanoTime()));
		handler.post(new Runnable() {
			public void run() {
				listener.finishLoginProcess(account == null ? -12 : 0, account);
			}
		});
	}

	public void miUniPayOnline(Activity activity, MiBuyInfoOnline info, Bundle bundle, final OnPayProcessListener listener) {
		final int code = account == null ? -102 : paid ? 0 : -18003;
		handler.post(new Runnable() {
			public void run() {
				listener.finishPayProcess(code);
			}
		});
	}

	public boolean canOpenEntrancePage() {
		return !context.getPackageManager().queryIntentActivities(new Intent("com.xiaomi.sdk.window.SHOW_ACTIVITY"), 0).isEmpty();
	}
}
