/*
 * Stand-in of the Wandoujia pay SDK (com.wandoujia.paysdkimpl.WandouPayImpl), which no registry
 * serves. Wandoujia's cashier is not rebuilt: a payment of the signed-in user (AccountHelper)
 * ends as failed unless a test sets it paid. Answers arrive on the main looper.
 */
package com.wandoujia.paysdkimpl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.wandoujia.login.AccountHelper;
import com.wandoujia.paydef.PayCallBack;
import com.wandoujia.paydef.User;
import com.wandoujia.paydef.WandouOrder;
import com.wandoujia.paydef.WandouPay;

public class WandouPayImpl implements WandouPay {

	private static boolean paid;

	/** A test's switch: payments are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void pay(Activity activity, final WandouOrder order, final PayCallBack callback) {
		final User user = AccountHelper.getUser();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (user != null && paid) {
					callback.onSuccess(user, order);
				} else {
					callback.onError(user, order);
				}
			}
		});
	}
}
