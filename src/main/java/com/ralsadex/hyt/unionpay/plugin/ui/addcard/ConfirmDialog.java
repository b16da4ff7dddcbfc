/*
 * Builds a dialog that cannot be cancelled, entirely in code. It holds a vertical layout with the
 * message text and a button bar: a confirm button, plus a cancel button that is shown only when
 * buttons is 2. Both buttons route to onClick, which closes the dialog and then forwards the click
 * to the listener set for that button. Listeners can be set at any time after construction.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框：一段文字，一个确定按钮（buttons为2时另有取消按钮）。点按钮先关闭对话框再通知监听。
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	private final String message;
	private final Button confirmButton;
	private final Button cancelButton;
	private View.OnClickListener confirmListener;
	private View.OnClickListener cancelListener;

	public ConfirmDialog(Context context, int buttons, String confirmText, String cancelText, String message,
			String title) {
		super(context);
		this.message = message;
		// requestWindowFeature only works before setContentView, which is why the title choice
		// comes before the layout is built and attached.
		if (TextUtils.isEmpty(title)) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			setTitle(title);
		}
		// The back key cannot close the dialog, so one of the buttons is the way out.
		setCancelable(false);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(20, 20, 20, 20);
		TextView text = new TextView(context);
		text.setText(message);
		layout.addView(text);
		LinearLayout bar = new LinearLayout(context);
		confirmButton = new Button(context);
		confirmButton.setText(TextUtils.isEmpty(confirmText) ? "确定" : confirmText);
		confirmButton.setOnClickListener(this);
		bar.addView(confirmButton);
		cancelButton = new Button(context);
		cancelButton.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
		cancelButton.setOnClickListener(this);
		// For any buttons value other than 2 the cancel button is GONE. For example, buttons 1
		// leaves only the confirm button.
		cancelButton.setVisibility(buttons == 2 ? View.VISIBLE : View.GONE);
		bar.addView(cancelButton);
		layout.addView(bar);
		setContentView(layout);
	}

	public String getMessage() {
		return message;
	}

	public void setConfirmListener(View.OnClickListener listener) {
		confirmListener = listener;
	}

	public void setCancelListener(View.OnClickListener listener) {
		cancelListener = listener;
	}

	@Override
	public void onClick(View view) {
		// Dismissing comes first, so the dialog is already closed when the listener runs.
		dismiss();
		// Any view other than confirmButton counts as cancel. A listener that was never set means
		// the click only closes the dialog.
		View.OnClickListener listener = view == confirmButton ? confirmListener : cancelListener;
		if (listener != null) {
			listener.onClick(view);
		}
	}
}
