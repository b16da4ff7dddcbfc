/*
 * Shows an information dialog with a single "确定" button; with a null listener, the button only
 * closes the dialog.
 */
package mobi.zendanix.sdk.thirdparty.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 支付宝支付的提示对话框
 */
public class DialogHelper {

	/** 显示带“确定”按钮的提示，listener为确定时的回调，可为null */
	public static void show(Activity activity, String title, String message, int icon,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(activity).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton("确定", listener).show();
	}
}
