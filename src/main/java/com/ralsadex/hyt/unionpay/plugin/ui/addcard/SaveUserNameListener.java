/*
 * Confirm-dialog button that stores the current login-name text under "USER_NAME" in the login
 * view's preferences.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.view.View;

/**
 * “保存”：记住登录名，下次打开登录页时填好
 */
final class SaveUserNameListener implements View.OnClickListener {

	private LoginResultCallback owner;

	SaveUserNameListener(LoginResultCallback owner, ConfirmDialog dialog) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// commit() writes synchronously, so the name is saved before the click handler returns.
		owner.owner.preferences.edit().putString("USER_NAME", owner.owner.loginNameInput.getText().toString()).commit();
	}
}
