/*
 * Dialog button that deletes the "USER_NAME" preference entry, removing the name that
 * SaveUserNameListener stores.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.view.View;

/**
 * “不保存”：不再记住登录名
 */
final class SkipSaveUserNameListener implements View.OnClickListener {

	private LoginResultCallback owner;

	SkipSaveUserNameListener(LoginResultCallback owner, ConfirmDialog dialog) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.owner.preferences.edit().remove("USER_NAME").commit();
	}
}
