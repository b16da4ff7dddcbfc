/*
 * Merchant query callback for requests resent after a network error; it adds nothing to
 * MerchantQueryCallback and only gives the retry its own type.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.content.Context;
import android.view.View;

/**
 * 网络异常后重发的商户查询（LoadingActivity.retryAltRequest，最多5次）
 */
final class AltRetryCallback extends MerchantQueryCallback {

	AltRetryCallback(final LoadingActivity loadingActivity, final Context context, final View view) {
		super(loadingActivity, context, view);
	}
}
