/*
 * Stand-in of the ChangWan platform SDK (com.cw.platform.open.CwPlatform), which no registry
 * serves. ChangWan's services are not rebuilt: init answers 200 (or 102 without app id and key, or
 * the failure a test sets); the login view signs in at once (the open id made from the app id, the
 * signature from the key) unless a test cancels it (103); logging out in the platform view, which a
 * test sets, answers the logout listener (104). The pay centre answers the game nothing: ChangWan
 * tells the game server. Answers arrive on the main looper; no screens.
 */
package com.cw.platform.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CwPlatform {

	private static final CwPlatform platform = new CwPlatform();
	private static int initFailure;
	private static boolean cancelLogin;
	private static boolean logoutInView;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String appId;
	private String signKey;
	private boolean initSuc;
	private CwLoginListener loginListener;
	private CwCallbackListener cancelListener;
	private CwCallbackListener logoutListener;
	private CwLogin login;

	public static CwPlatform getInstance() {
		return platform;
	}

	/** A test's switch: init answers this code (100 网络异常, 101 服务器繁忙, 102 授权失败; 0: none). */
	public static void failInit(int code) {
		initFailure = code;
	}

	/** A test's switch: the player closes the login view. */
	public static void cancelLogin(boolean cancel) {
		cancelLogin = cancel;
	}

	/** A test's switch: the player logs out in the platform view. */
	public static void logoutInPlatformView(boolean logout) {
		logoutInView = logout;
	}

	public void initSDK(Context context, String appId, String signKey, int debugModel, String packetId, CwCallbackListener listener) {
		this.appId = appId;
		this.signKey = signKey;
		int code = initFailure != 0 ? initFailure : appId.length() == 0 || signKey.length() == 0 ? 102 : 200;
		initSuc = code == 200;
		answer(listener, code);
	}

	public boolean isInitSuc() {
		return initSuc;
	}

	public void setLoginListener(CwLoginListener listener) {
		loginListener = listener;
	}

	public void setCancelLogListener(CwCallbackListener listener) {
		cancelListener = listener;
	}

	public void setLogoutListener(CwCallbackListener listener) {
		logoutListener = listener;
	}

	public void cwLoginView(Context context) {
		if (cancelLogin) {
			answer(cancelListener, 103);
			return;
		}
		long time = System.currentTimeMillis() / 1000;
		String openId = "cw" + appId + "-" + Long.toHexString(System.nanoTime());
		login = new CwLogin(openId, "127.0.0.1", 80, time, Integer.toHexString((openId + time + signKey).hashCode()));
		handler.post(new Runnable() {
			public void run() {
				loginListener.callback(login);
			}
		});
	}

	public void enterPayCenterView(Context context, String serverId, String orderNo, int price) {
	}

	public void cwLogout(Context context) {
		login = null;
	}

	public void enterCwPlatformView(Context context) {
		if (logoutInView && login != null) {
			login = null;
			answer(logoutListener, 104);
		}
	}

	private void answer(final CwCallbackListener listener, final int code) {
		handler.post(new Runnable() {
			public void run() {
				listener.callback(code);
			}
		});
	}
}
