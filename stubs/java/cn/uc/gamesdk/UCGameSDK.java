/*
 * Stand-in of the UC game SDK (cn.uc.gamesdk.UCGameSDK), which no registry serves. UC's sign-in
 * and billing services are not rebuilt: init and login succeed at once (the session id is made
 * from the game id it was initialised with) unless a test sets them to fail or cancel; a payment
 * ends as UC's unpaid answer (-500) unless a test sets it paid (0, then -500 as its screen
 * closes). It shows no screens; answers arrive on the main looper, as the SDK's do.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

public class UCGameSDK {

	private static UCGameSDK sdk = new UCGameSDK();
	private static int failingInits;
	private static boolean cancelLogin;
	private static boolean paid;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private GameParamInfo params;
	private String sid;
	private int orders;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	/** A test's switch: the next inits answer -100. */
	public static void failInits(int count) {
		failingInits = count;
	}

	/** A test's switch: the login is cancelled (-600). */
	public static void cancelLogin(boolean cancel) {
		cancelLogin = cancel;
	}

	/** A test's switch: payments are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void setOrientation(UCOrientation orientation) {
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		if (failingInits > 0) {
			failingInits--;
			answer(listener, -100, "初始化失败");
			return;
		}
		params = info;
		answer(listener, 0, "初始化成功");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		if (params == null || cancelLogin) {
			answer(listener, -600, "退出登录界面");
			return;
		}
		sid = "uc" + params.getGameId() + "-" + Long.toHexString(System.nanoTime());
		answer(listener, 0, "登录成功");
	}

	public String getSid() {
		return sid;
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		check(listener);
		OrderInfo order = new OrderInfo("uc-order-" + (++orders));
		if (sid != null && paid) {
			answer(listener, 0, order);
		}
		// the pay screen closes: UC answers -500, also after a paid order
		answer(listener, -500, order);
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
		if (sid == null) {
			throw new UCFloatButtonCreateException("未登录");
		}
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCCallbackListenerNullException {
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		answer(listener, sid == null ? -11 : -10, sid == null ? "未登录" : "退出个人中心");
	}

	public void exitSDK() {
		sid = null;
	}

	private static void check(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException("listener is null");
		}
	}

	private <T> void answer(final UCCallbackListener<T> listener, final int code, final T data) {
		handler.post(new Runnable() {
			public void run() {
				listener.callback(code, data);
			}
		});
	}
}
