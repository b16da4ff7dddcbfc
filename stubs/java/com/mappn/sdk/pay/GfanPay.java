/*
 * Stand-in of the GFan pay SDK (com.mappn.sdk.pay.GfanPay), which no registry serves. GFan's
 * billing is not rebuilt: a payment by the signed-in player ends in onError unless a test sets it
 * paid. The answer arrives on the main looper; no screens.
 */
package com.mappn.sdk.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.GfanUCenter;
import com.mappn.sdk.uc.User;

public class GfanPay {

	private static final GfanPay pay = new GfanPay();
	private static boolean paid;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean inited;

	public static GfanPay getInstance(Context context) {
		return pay;
	}

	/** A test's switch: payments are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void init() {
		inited = true;
	}

	public void pay(final Order order, final GfanPayCallback callback) {
		final User user = GfanUCenter.getUser();
		final boolean ok = inited && user != null && paid && order.getMoney() > 0;
		handler.post(new Runnable() {
			public void run() {
				if (ok) {
					callback.onSuccess(user, order);
				} else {
					callback.onError(user);
				}
			}
		});
	}
}
