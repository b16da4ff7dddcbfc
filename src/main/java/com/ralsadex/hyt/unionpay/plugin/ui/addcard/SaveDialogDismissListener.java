/*
 * Continues a login once the save-username dialog closes, whatever closed it. It builds a
 * FastPayStep2View through PageNavigator, labels its back button, refreshes it and pushes it, then
 * hides the login page's verification-code input and picture.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.DialogInterface;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.ui.util.PageNavigator;

/**
 * 是否保存用户名的对话框关闭后，进入快捷支付第二步
 */
final class SaveDialogDismissListener implements DialogInterface.OnDismissListener {

	private LoginResultCallback owner;

	SaveDialogDismissListener(LoginResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		FastPayLoginView login = owner.owner;
		// Uses createPage rather than getPage, so every dismissal builds a new instance and
		// replaces any cached FastPayStep2View.
		FastPayStep2View page = (FastPayStep2View) PageNavigator.createPage(login.context, login.viewFlipper, "FastPayStep2View");
		FastPayStep2View.setBackButtonText(page, "用户管理", true);
		page.onRefresh(null);
		login.pushPage(page.getPageView());
		login.validCodeInput.setVisibility(View.GONE);
		login.validCodePic.setVisibility(View.GONE);
	}
}
