package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.view.View;

/**
 * “不保存用户名”按钮的监听（所在流程中完成）
 */
final class SkipSaveUserNameListener implements View.OnClickListener {

	private LoginResultCallback owner;

	SkipSaveUserNameListener(LoginResultCallback owner, ConfirmDialog dialog) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
	}
}
