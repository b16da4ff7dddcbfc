/*
 * Runs a Huawei payment. setSignData stores the text to sign, and startPay then signs it on a new
 * thread and puts the signature into the caller's map under "sign". It then calls HwPay on the
 * handler's thread, and the result string comes back to that handler as a message with the code
 * what.
 */
package fly.fish.othertool;

import android.content.Context;
import android.os.Handler;

import com.huawei.android.hwpay.HwPay;

import fly.fish.aidl.MyRemoteService;

import java.util.Map;

/**
 * 华为支付：把支付参数交给华为支付应用，支付结果(JSON)以 what 消息发给调用者的 Handler
 */
public class MobileSecurePayHelper {

	private Context context;
	private String signData;

	public MobileSecurePayHelper(Context context) {
		this.context = context;
	}

	/** 待签名串：发起支付时交飞鱼服务器用合作方私钥签名(私钥不在客户端) */
	public void setSignData(String signData) {
		this.signData = signData;
	}

	/** 发起支付：在工作线程向飞鱼服务器取得签名，再交给华为支付应用，结果到达时发给 handler */
	public boolean startPay(final Map<String, String> params, final Handler handler, final int what) {
		new Thread() {
			public void run() {
				params.put("sign", MyRemoteService.sign(signData));
				// HwPay.pay is posted to the handler so it runs on that handler's looper rather
				// than on the signing thread.
				handler.post(new Runnable() {
					public void run() {
						HwPay.pay(context, params, new HwPay.Callback() {
							public void onResult(String result) {
								handler.sendMessage(handler.obtainMessage(what, result));
							}
						});
					}
				});
			}
		}.start();
		// The return value only means the thread was started; the payment outcome arrives later
		// through the handler.
		return true;
	}
}
