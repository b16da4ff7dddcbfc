/*
 * Text watcher that empties the owner's password field after each edit to the login name, so a
 * password typed for one name is not kept for another.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 登录名改变时清空已输入的密码
 */
final class LoginNameWatcher implements TextWatcher {

	private FastPayLoginView owner;

	LoginNameWatcher(FastPayLoginView owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.passwordInput.setText("");
	}
}
