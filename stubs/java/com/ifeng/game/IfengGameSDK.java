/*
 * Stand-in of the iFeng (凤凰) game SDK (com.ifeng.game.IfengGameSDK), which no registry serves.
 * iFeng's sign-in and billing services are not rebuilt: init answers at once and succeeds (code 1)
 * unless a test makes the next inits fail; login succeeds (the ticket and user id are made from the
 * game id it was initialised with) unless a test cancels it; a payment ends unpaid (the adapter
 * does nothing the game sees with a paid answer); the user centre answers 1 (back to the game) for
 * a signed-in user. It shows no screens; login, payment and centre answers arrive on the main
 * looper, as the SDK's do.
 */
package com.ifeng.game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ifeng.game.info.GameParam;
import com.ifeng.game.info.PaymentParam;
import com.ifeng.game.info.User;

public class IfengGameSDK {

	private static IfengGameSDK sdk = new IfengGameSDK();
	private static int failingInits;
	private static boolean cancelLogin;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private GameParam param;
	private String ticket;
	private User user;

	public static IfengGameSDK init() {
		return sdk;
	}

	/** A test's switch: the next inits fail. */
	public static void failInits(int count) {
		failingInits = count;
	}

	/** A test's switch: the user leaves the login page. */
	public static void cancelLogin(boolean cancel) {
		cancelLogin = cancel;
	}

	public void initSDK(Context context, GameParam param, IfengGameCallbackListener<String> listener)
			throws IfengGameCallbackListenerNullException {
		check(listener);
		if (failingInits > 0) {
			failingInits--;
			listener.callback(-1, "初始化失败");
			return;
		}
		this.param = param;
		listener.callback(1, "初始化成功");
	}

	public void login(Context context, IfengGameCallbackListener<String> listener, boolean toGameAccount, boolean isTickBnvalid)
			throws IfengGameCallbackListenerNullException {
		check(listener);
		if (param == null || cancelLogin) {
			answer(listener, 2, "取消登录");
			return;
		}
		long id = param.getGameID() * 100000L + (System.nanoTime() & 0xffff);
		user = new User(id);
		ticket = "ifeng" + param.getGameID() + "-" + Long.toHexString(id ^ System.nanoTime());
		answer(listener, 1, "登录成功");
	}

	public String getTicket() {
		return ticket;
	}

	public User getUser() {
		return user;
	}

	public void pay(Context context, IfengGameCallbackListener<String> listener, PaymentParam payment)
			throws IfengGameCallbackListenerNullException {
		check(listener);
		answer(listener, 0, user == null ? "未登录" : "支付未完成");
	}

	public void center(Context context, IfengGameCallbackListener<String> listener) throws IfengGameCallbackListenerNullException {
		check(listener);
		answer(listener, user != null ? 1 : 0, user != null ? "返回游戏" : "未登录");
	}

	private static void check(Object listener) throws IfengGameCallbackListenerNullException {
		if (listener == null) {
			throw new IfengGameCallbackListenerNullException("listener is null");
		}
	}

	private void answer(final IfengGameCallbackListener<String> listener, final int code, final String msg) {
		handler.post(new Runnable() {
			public void run() {
				listener.callback(code, msg);
			}
		});
	}
}
