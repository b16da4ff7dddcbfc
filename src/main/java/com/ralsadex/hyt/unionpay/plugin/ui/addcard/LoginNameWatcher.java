package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 登录名输入的监听（登录流程中完成）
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
	}
}
