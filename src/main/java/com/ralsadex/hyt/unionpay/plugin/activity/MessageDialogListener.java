/*
 * Click handler that ends payment when the loading prompt closes, by calling the activity's
 * onBackPressed so the same exit path runs as for the back key.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.view.View;

/**
 * 加载时的提示框关闭后结束支付，如同按返回键（商户收到-9999）
 */
final class MessageDialogListener implements View.OnClickListener {

	private LoadingActivity loadingActivity;

	MessageDialogListener(final LoadingActivity loadingActivity) {
		this.loadingActivity = loadingActivity;
	}

	@Override
	public void onClick(final View view) {
		loadingActivity.onBackPressed();
	}
}
