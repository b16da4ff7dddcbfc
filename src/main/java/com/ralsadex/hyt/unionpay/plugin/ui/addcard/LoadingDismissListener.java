/*
 * Turns a user cancel of the login loading dialog into a flag on the owner, so that the login
 * result arriving later is skipped.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.DialogInterface;

/**
 * 登录等待框关闭的监听：用户取消了等待框（返回键）时，迟到的登录结果不再处理
 */
final class LoadingDismissListener implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {

	private FastPayLoginView owner;
	private boolean cancelled;

	LoadingDismissListener(FastPayLoginView owner) {
		this.owner = owner;
		owner.loadingDialog.setOnCancelListener(this);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		cancelled = true;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// A dismiss with no earlier cancel leaves skipNextResult as it was.
		if (cancelled) {
			owner.skipNextResult = true;
		}
	}
}
