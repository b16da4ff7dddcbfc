/*
 * Handles the submit-order reply. The base class hands a payment result back to the merchant, and
 * then this callback finishes UnionPayActivity whether the payment succeeded or failed.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.content.Context;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback;

/**
 * 提交订单的回调：支付结果交回商户后关闭引导页
 */
final class PaySubmitCallback extends PayCallback {

	private UnionPayActivity unionPayActivity;

	PaySubmitCallback(final UnionPayActivity unionPayActivity, final Context context, final View view) {
		super(context, view);
		this.unionPayActivity = unionPayActivity;
	}

	@Override
	public void onPaySuccess(final PayResult result) {
		// super runs first so the result is delivered before the activity closes.
		super.onPaySuccess(result);
		unionPayActivity.finish();
	}

	@Override
	public void onPayFailure(final PayResult result) {
		super.onPayFailure(result);
		unionPayActivity.finish();
	}
}
