/*
 * InputFilter that rejects text inserted at position 0 unless its first character is the given
 * digit.
 */
package com.ralsadex.hyt.unionpay.plugin.data.core;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入的第一位只能是指定数字（手机号以1开头）
 */
public class LeadingDigitFilter implements InputFilter {

	private final char digit;

	public LeadingDigitFilter(int digit) {
		this.digit = (char) ('0' + digit);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// With digit 1, typing 8 at the start returns empty and is dropped; null keeps the edit.
		// Deletions (end == start) always pass.
		if (dstart == 0 && end > start && source.charAt(start) != digit) {
			return "";
		}
		return null;
	}
}
