/*
 * Handles the merchant-query reply during loading. On success it stores the reply as the session's
 * PayInfo and chains a plugin-info query, whose reply goes to ConfigLoadCallback. Network errors
 * retry through LoadingActivity while its alternate retry count is under 5, and other errors show
 * a message.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.content.Context;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.data.PayInfo;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.PayRequest;
import com.ralsadex.hyt.unionpay.plugin.data.service.PaySession;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback;

/**
 * 商户查询的回调：商户存在则查询插件信息（配置版本），网络异常时重试
 */
class MerchantQueryCallback extends PayCallback {

	final LoadingActivity loadingActivity;

	MerchantQueryCallback(final LoadingActivity loadingActivity, final Context context, final View view) {
		super(context, view);
		this.loadingActivity = loadingActivity;
	}

	@Override
	public void onSuccess(final PayResult resp) {
		// A reply that arrives after the activity began finishing is dropped, so no further
		// request is chained.
		if (loadingActivity.isFinishing()) {
			return;
		}
		PaySession session = PaySession.getInstance();
		session.setPayInfo((PayInfo) resp);
		new PayRequest(loadingActivity, new ConfigLoadCallback(loadingActivity, loadingActivity, view))
				.queryPluginInfo(session.getPayDataRequest().getMerchantId());
	}

	@Override
	public void onNetworkError(final String error) {
		if (loadingActivity.altRetryCount < 5) {
			LoadingActivity.retryAltRequest(loadingActivity);
		} else {
			loadingActivity.showError(error);
		}
	}

	@Override
	public void onError(final String msg) {
		loadingActivity.showError(msg);
	}
}
