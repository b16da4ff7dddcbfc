/*
 * Stand-in of the Huawei pay app (华为支付), to which fly.fish.othertool.MobileSecurePayHelper
 * hands a payment. The app and Huawei's pay service are not rebuilt: the request's signature is
 * checked with the partner's public key (PartnerConfig's, as registered with Huawei), and the
 * result JSON arrives at once on the main looper: a wrong signature is refused (30001), a payment
 * ends cancelled unpaid (30000) unless a test sets it paid ("success", signed with the private key
 * of the same pair, FlyFishServer.HUAWEI_PARTNER_KEY, which plays Huawei's key here) or sets the
 * result query to time out (30002) or the result's signature forged.
 */
package com.huawei.android.hwpay;

import android.content.Context;
import android.os.Handler;

import fly.fish.othertool.HuaweiPayUtil;
import fly.fish.othertool.PartnerConfig;
import fly.fish.othertool.Rsa;
import standin.FlyFishServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HwPay {

	/** The result of a payment, as JSON. */
	public interface Callback {
		void onResult(String result);
	}

	private static boolean paid;
	private static boolean timeOut;
	private static boolean forged;
	private static int orders;

	/** A test's switch: payments are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** A test's switch: the query of the result times out. */
	public static void timeOut(boolean isTimeOut) {
		timeOut = isTimeOut;
	}

	/** A test's switch: the paid result carries a forged signature. */
	public static void forgeSign(boolean forge) {
		forged = forge;
	}

	public static void pay(Context context, Map<String, String> params, final Callback callback) {
		Map<String, String> request = new HashMap<String, String>();
		for (String key : new String[] { "userID", "applicationID", "amount", "productName", "productDesc", "requestId" }) {
			request.put(key, params.get(key));
		}
		Map<String, String> result = new HashMap<String, String>();
		if (!Rsa.doCheck(HuaweiPayUtil.getSignData(request), params.get("sign"), PartnerConfig.getRSA_PUBLIC())) {
			result.put("returnCode", "30001");
			result.put("errMsg", "签名错误");
		} else if (timeOut || !paid) {
			result.put("returnCode", timeOut ? "30002" : "30000");
			result.put("errMsg", timeOut ? "支付结果查询超时" : "用户取消支付");
		} else {
			result.put("userName", params.get("userName"));
			result.put("orderID", "hw" + (++orders));
			result.put("amount", params.get("amount"));
			result.put("errMsg", "success");
			result.put("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			result.put("requestId", params.get("requestId"));
			String data = HuaweiPayUtil.getSignData(result);
			result.put("sign", Rsa.sign(forged ? data + "&amount=0.01" : data, FlyFishServer.HUAWEI_PARTNER_KEY));
			result.put("returnCode", "0");
		}
		final String answer = new JSONObject(result).toString();
		new Handler(context.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(answer);
			}
		});
	}
}
