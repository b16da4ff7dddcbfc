/*
 * Named wrapper around Android's LengthFilter that caps input at max characters.
 */
package com.ralsadex.hyt.unionpay.plugin.data.core;

import android.text.InputFilter;

/**
 * 输入最多max个字符
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {

	public MaxLengthFilter(int max) {
		super(max);
	}
}
