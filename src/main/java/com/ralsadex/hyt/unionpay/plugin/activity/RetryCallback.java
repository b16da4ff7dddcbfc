/*
 * Order preparation callback for requests resent after a network error; it adds no behaviour to
 * OrderPayCallback and only gives the retry its own type.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.content.Context;
import android.view.View;

/**
 * 网络异常后重发的订单准备（LoadingActivity.retryRequest，最多5次）
 */
final class RetryCallback extends OrderPayCallback {

	RetryCallback(final LoadingActivity loadingActivity, final Context context, final View view) {
		super(loadingActivity, context, view);
	}
}
