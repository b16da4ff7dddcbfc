/*
 * Gives pages three static helpers. It creates a confirm dialog by passing the same arguments to
 * DialogFactory, creates a ProgressDialog with a fixed wait message, and asks the input method to
 * show the keyboard for an input.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralsadex.hyt.unionpay.plugin.ui.addcard.ConfirmDialog;

/**
 * 页面用到的对话框与输入法
 */
public final class UiUtils {

	private UiUtils() {
	}

	public static ConfirmDialog createDialog(Context context, int buttons, String confirmText, String cancelText,
			String message, String title) {
		return DialogFactory.createDialog(context, buttons, confirmText, cancelText, message, title);
	}

	public static Dialog createLoadingDialog(Context context) {
		// Returned without being shown; the caller calls show, as PayPageView does.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("正在处理，请稍候...");
		return dialog;
	}

	public static void showSoftInput(Context context, EditText input, int flags) {
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// flags goes straight to InputMethodManager.showSoftInput, for example 0 or
		// InputMethodManager.SHOW_IMPLICIT.
		manager.showSoftInput(input, flags);
	}
}
