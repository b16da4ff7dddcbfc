/*
 * Handles the order-preparation reply during loading. On success it stores the reply in the
 * session, sets loadFlag on the activity and opens the FastPayStep1View page. Network errors retry
 * while retryCount is under 5, and after that they show the error.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.content.Context;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.data.PayInfo;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.PaySession;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback;
import com.ralsadex.hyt.unionpay.plugin.ui.util.PageNavigator;

/**
 * 订单准备的回调：订单就绪后打开第一个支付页面（快捷支付登录），网络异常时重试
 */
class OrderPayCallback extends PayCallback {

	final LoadingActivity loadingActivity;

	OrderPayCallback(final LoadingActivity loadingActivity, final Context context, final View view) {
		super(context, view);
		this.loadingActivity = loadingActivity;
	}

	@Override
	public void onSuccess(final PayResult resp) {
		if (loadingActivity.isFinishing()) {
			return;
		}
		PaySession.getInstance().setPayInfo((PayInfo) resp);
		loadingActivity.loadFlag = true;
		PageNavigator.open(loadingActivity, "FastPayStep1View");
	}

	@Override
	public void onNetworkError(final String error) {
		// This uses retryCount, a counter separate from the altRetryCount checked by the merchant
		// query, so each loading step is compared with 5 on its own.
		if (loadingActivity.retryCount < 5) {
			LoadingActivity.retryRequest(loadingActivity);
		} else {
			loadingActivity.showError(error);
		}
	}

	@Override
	public void onError(final String msg) {
		loadingActivity.showError(msg);
	}
}
