package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.DialogInterface;

/**
 * 登录等待框关闭的监听（登录流程中完成）
 */
final class LoadingDismissListener implements DialogInterface.OnDismissListener {

	private FastPayLoginView owner;

	LoadingDismissListener(FastPayLoginView owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
