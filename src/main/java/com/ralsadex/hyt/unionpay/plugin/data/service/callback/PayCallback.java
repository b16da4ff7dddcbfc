/*
 * An Android Handler that receives the exchange thread's messages on its looper and turns them
 * into callbacks. On each end message (1002, 1004, 1005) it closes the waiting dialog. onResponse
 * then sorts a reply map into a payment outcome, an ordinary success or an error, and by default
 * every error path ends in onError(String), which shows a dialog. Subclasses override the hooks
 * they need, and the payment defaults notify the session's listener and end the payment through
 * SessionContext.
 */
package com.ralsadex.hyt.unionpay.plugin.data.service.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.data.PaymentListener;
import com.ralsadex.hyt.unionpay.plugin.data.SessionContext;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.PaySession;
import com.ralsadex.hyt.unionpay.plugin.ui.util.DialogFactory;

import java.util.Map;

/**
 * 网关交换的回调。DataExchangeThread发来：1001 开始，1002 响应表，1004 错误文字，1005 已取消。
 * 失败依次落到 onError(PayResult) / onNetworkError(String) → onError(String)，默认弹出提示框；
 * 支付类响应落到 onPaySuccess / onPayFailure，默认把结果交回商户。
 */
public class PayCallback extends Handler {

	protected Context context;
	protected View view;
	private ProgressDialog dialog;
	private String errorHint;

	public PayCallback(Context context, View view) {
		this.context = context;
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			onStart();
			break;
		case 1002:
			onFinish();
			// Dismissing the dialog first means the hooks run with the waiting dialog already
			// closed.
			onResponse((Map) msg.obj);
			break;
		case 1004:
			onFinish();
			onNetworkError((String) msg.obj);
			break;
		case 1005:
			onFinish();
			break;
		default:
			break;
		}
	}

	private void onResponse(Map response) {
		// A null reply map is reported as a network error with a fixed message.
		if (response == null) {
			onNetworkError("网络异常，请稍后再试！");
		} else if (response.containsKey("1")) {
			PayResult result = (PayResult) response.get("1");
			// Payment replies skip onSuccess and onResponseError, so a failed payment goes to
			// onPayFailure rather than to an error dialog.
			if (result.isPayment()) {
				if (result.isSuccess()) {
					onPaySuccess(result);
				} else {
					onPayFailure(result);
				}
			} else if (result.isSuccess()) {
				onSuccess(result);
			} else {
				onResponseError(result);
			}
		} else {
			// 网关拒绝了请求
			PayResult error = new PayResult();
			// Without key "1", the map carries the rejection code under ERROR_RSP_CODE and its
			// text under "0".
			error.setRespCode((String) response.get("ERROR_RSP_CODE"));
			error.setRespDesc((String) response.get("0"));
			onError(error);
		}
	}

	/** 在交换线程中调用，交换开始 */
	public void onExchangeStart() {
	}

	public void onStart() {
		// The dialog is shown only when the context is an Activity that is not finishing.
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			getDialog().show();
		}
	}

	public void onFinish() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void onSuccess(PayResult result) {
	}

	/** 响应码不是0000 */
	public void onResponseError(PayResult result) {
		onError(result);
	}

	public void onError(PayResult result) {
		onError(result.getRespDesc());
	}

	public void onNetworkError(String error) {
		onError(error);
	}

	public void onError(String msg) {
		// With a hint set, the dialog shows the message, a line break, then the hint.
		String message = errorHint == null ? msg : msg + "\n" + errorHint;
		DialogFactory.createDialog(context, 1, "确定", null, message, null).show();
	}

	public void onPaySuccess(PayResult result) {
		finishPay(result);
	}

	public void onPayFailure(PayResult result) {
		finishPay(result);
	}

	private void finishPay(PayResult result) {
		PaySession session = PaySession.getInstance();
		PaymentListener listener = session.getPaymentListener();
		// The listener is told first, and then SessionContext.finishPay clears the session and
		// finishes the activity.
		if (listener != null) {
			listener.onPayResult(result);
		}
		SessionContext sessionContext = session.getSessionContext();
		if (sessionContext != null) {
			sessionContext.finishPay(result.getRespCode(), result.getRespDesc());
		}
	}

	/** 等待框 */
	public ProgressDialog getDialog() {
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setMessage("正在处理，请稍候...");
			// Not cancelable, so the user cannot dismiss it while a request is running.
			dialog.setCancelable(false);
		}
		return dialog;
	}

	/** 出错时附加在提示后的文字 */
	public void setErrorHint(String errorHint) {
		this.errorHint = errorHint;
	}
}
