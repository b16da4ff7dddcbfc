/*
 * Starts the secure payment service by explicit package and class name, passing the order and a
 * Messenger. The service replies to that Messenger, whose handler forwards the reply's "result"
 * string to the caller's handler as obj under the caller's what.
 */
package mobi.zendanix.sdk.thirdparty.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

/**
 * 支付宝安全支付：把签名的订单交给安全支付应用的支付服务，支付结束时把结果
 * （resultStatus={状态};memo={说明};result={支付宝签名的结果}）以指定的what发给调用者的Handler
 */
public class MspPayer {
	/** 支付宝安全支付应用 */
	static final String MSP_PACKAGE = "com.alipay.android.app";
	private static final String MSP_SERVICE = "com.alipay.android.app.MspService";

	public void pay(String orderInfo, final Handler callback, final int what, Activity activity) {
		Intent intent = new Intent().setClassName(MSP_PACKAGE, MSP_SERVICE);
		intent.putExtra("order_info", orderInfo);
		// The no-argument Handler binds to the calling thread's looper, so pay must be called on a
		// thread that has one, such as the main thread.
		intent.putExtra("messenger", new Messenger(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				callback.obtainMessage(what, msg.getData().getString("result")).sendToTarget();
			}
		}));
		activity.startService(intent);
	}
}
