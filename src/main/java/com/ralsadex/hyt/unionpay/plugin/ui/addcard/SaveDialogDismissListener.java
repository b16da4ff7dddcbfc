package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.DialogInterface;

/**
 * 保存用户名对话框关闭的监听（登录流程中完成）
 */
final class SaveDialogDismissListener implements DialogInterface.OnDismissListener {

	private LoginResultCallback owner;

	SaveDialogDismissListener(LoginResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
