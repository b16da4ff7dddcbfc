/*
 * Stand-in of the AnZhi pay SDK (com.anzhi.pay.utils.AnzhiPayments), which no registry serves.
 * Like the SDK, it hears the result of a payment as a broadcast (from AnZhi's pay client there):
 * registerPaymentsCallBack registers the receiver, unregisterPaymentsCallBack removes it. A payment
 * ends unpaid (onPaymentsFail) unless a test sets it paid. No screens.
 */
package com.anzhi.pay.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class AnzhiPayments {

	public static final String ACTION = "com.anzhi.pay.PAYMENTS_RESULT";

	private static AnzhiPayments payments;
	private static boolean paid;
	private static int orders;

	private final Context context;
	private String appKey;
	private PaymentsInterface callback;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			int code = intent.getIntExtra("code", 0);
			float price = intent.getFloatExtra("price", 0);
			if (code == 200) {
				callback.onPaymentsSuccess(code, intent.getStringExtra("msg"), price);
			} else {
				callback.onPaymentsFail(code, intent.getStringExtra("msg"), price, intent.getStringExtra("orderId"));
			}
		}
	};

	private AnzhiPayments(Context context) {
		this.context = context;
	}

	/** One instance for the application. */
	public static AnzhiPayments getInstance(Context context, String appKey, String appSecret) {
		if (payments == null || payments.context != context.getApplicationContext()) {
			payments = new AnzhiPayments(context.getApplicationContext());
		}
		payments.appKey = appKey;
		return payments;
	}

	/** A test's switch: payments are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void registerPaymentsCallBack(PaymentsInterface callback) {
		if (this.callback == null) {
			context.registerReceiver(receiver, new IntentFilter(ACTION));
		}
		this.callback = callback;
	}

	public void unregisterPaymentsCallBack() {
		if (callback != null) {
			context.unregisterReceiver(receiver);
			callback = null;
		}
	}

	public void pay(int payType, float price, String desc, String extra) {
		if (callback != null) {
			callback.onPaymentsBegin();
		}
		boolean ok = paid && price > 0 && appKey.length() > 0;
		context.sendBroadcast(new Intent(ACTION).putExtra("code", ok ? 200 : 1).putExtra("msg", ok ? "支付成功" : "支付失败")
				.putExtra("price", price).putExtra("orderId", "anzhi-" + (++orders)));
	}
}
