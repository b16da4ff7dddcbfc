package fly.fish.othertool;

import android.content.Context;
import android.os.Handler;

import com.huawei.android.hwpay.HwPay;

import java.util.Map;

/**
 * 华为支付：把支付参数交给华为支付应用，支付结果(JSON)以 what 消息发给调用者的 Handler
 */
public class MobileSecurePayHelper {

	private Context context;

	public MobileSecurePayHelper(Context context) {
		this.context = context;
	}

	/** 发起支付：交给华为支付应用，结果到达时发给 handler */
	public boolean startPay(Map<String, String> params, final Handler handler, final int what) {
		HwPay.pay(context, params, new HwPay.Callback() {
			public void onResult(String result) {
				handler.sendMessage(handler.obtainMessage(what, result));
			}
		});
		return true;
	}
}
