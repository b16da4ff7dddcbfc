/*
 * Input filter for the user-name field on the password-reset page; it applies the login-name
 * character rule by delegating to LoginNameFilter.keepNameChars.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 找回密码页的用户名输入，规则同登录名
 */
final class UsrNameFilter implements InputFilter {

	private UsrMngResetStep1View owner;

	UsrNameFilter(UsrMngResetStep1View owner) {
		this.owner = owner;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		return LoginNameFilter.keepNameChars(source, start, end);
	}
}
