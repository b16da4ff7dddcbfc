/*
 * Click handler for the no-SIM prompt: confirming calls startPayment unless the current Beijing
 * time is outside the configured service window, in which case the click does nothing.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.data.core.PayEnvironment;

/**
 * 终端提示（无SIM卡）确认后继续加载
 */
final class PromptDialogListener implements View.OnClickListener {

	private LoadingActivity loadingActivity;

	PromptDialogListener(final LoadingActivity loadingActivity) {
		this.loadingActivity = loadingActivity;
	}

	@Override
	public void onClick(final View view) {
		if (!PayEnvironment.isOutOfServiceTime()) {
			loadingActivity.startPayment();
		}
	}
}
