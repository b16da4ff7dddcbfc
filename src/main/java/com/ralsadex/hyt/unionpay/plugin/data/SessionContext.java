/*
 * Holds the activity that hosts the payment pages and ends a payment. When a result activity is
 * named, finishPay launches it with an XML LanchPay.Rsp reply. It then clears the shared
 * PaySession and the page history and finishes the activity.
 */
package com.ralsadex.hyt.unionpay.plugin.data;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ralsadex.hyt.unionpay.plugin.data.response.LaunchPayResponse;
import com.ralsadex.hyt.unionpay.plugin.data.service.PaySession;
import com.ralsadex.hyt.unionpay.plugin.ui.util.PageNavigator;

/**
 * 一次支付的上下文：承载支付页面的Activity，支付结束时把结果交回商户
 */
public class SessionContext {

	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** 网关为本次插件会话分配的流水号 */
	public String getSessionID() {
		return PaySession.getInstance().getSessionId();
	}

	/**
	 * 结束支付：以LanchPay.Rsp启动商户的ActivityName，关闭插件
	 */
	public void finishPay(String respCode, String respDesc) {
		PaySession session = PaySession.getInstance();
		PayDataRequest request = session.getPayDataRequest();
		// Without an activity nothing happens, not even the session clearing below.
		if (activity == null) {
			return;
		}
		// When no activity name is set, the result is not sent to the merchant, but the session is
		// still cleared.
		if (request != null && !TextUtils.isEmpty(request.getActivityName())) {
			LaunchPayResponse response = new LaunchPayResponse();
			response.setApplication("LanchPay.Rsp");
			response.setMerchantId(request.getMerchantId());
			response.setMerchantOrderId(request.getMerchantOrderId());
			response.setMerchantOrderTime(request.getMerchantOrderTime());
			response.setRespCode(respCode);
			response.setRespDesc(respDesc);
			Intent intent = new Intent();
			intent.setClassName(activity, request.getActivityName());
			intent.putExtra("xml", response.convertObjectToXmlString(response));
			activity.startActivity(intent);
		}
		// payInfo and payDataRequest are cleared here because PaySession.reset leaves them in
		// place.
		session.setPayInfo(null);
		session.setPayDataRequest(null);
		session.reset();
		PageNavigator.clearHistory();
		activity.finish();
	}
}
