/*
 * Static, non-instantiable factory that builds a ConfirmDialog from a button count, button labels,
 * a message and a title.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.util;

import android.content.Context;

import com.ralsadex.hyt.unionpay.plugin.ui.addcard.ConfirmDialog;

/**
 * 插件的提示框
 */
public final class DialogFactory {

	private DialogFactory() {
	}

	/**
	 * @param buttons
	 *            1 只有确定按钮，2 确定与取消
	 */
	public static ConfirmDialog createDialog(Context context, int buttons, String confirmText, String cancelText,
			String message, String title) {
		// Arguments are passed in the order ConfirmDialog's constructor takes them, with message
		// before title.
		return new ConfirmDialog(context, buttons, confirmText, cancelText, message, title);
	}
}
