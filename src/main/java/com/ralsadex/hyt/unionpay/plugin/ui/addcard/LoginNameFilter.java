/*
 * Input filter that strips every character other than A–Z, a–z, 0–9, underscore, at sign, dot and
 * hyphen from typed or pasted login-name text.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 登录名只收字母、数字和 _ @ . -
 */
final class LoginNameFilter implements InputFilter {

	private FastPayLoginView owner;

	LoginNameFilter(FastPayLoginView owner) {
		this.owner = owner;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		return keepNameChars(source, start, end);
	}

	static CharSequence keepNameChars(CharSequence source, int start, int end) {
		String text = source.subSequence(start, end).toString();
		String kept = text.replaceAll("[^A-Za-z0-9_@.\\-]", "");
		// Returning null tells the framework to keep the source as is; for example, typing "ab#c"
		// returns "abc", which replaces the inserted text.
		return kept.equals(text) ? null : kept;
	}
}
