/*
 * Stand-in of the Wandoujia pay SDK (com.wandoujia.paydef): the payment interface.
 */
package com.wandoujia.paydef;

import android.app.Activity;

public interface WandouPay {
	void pay(Activity activity, WandouOrder order, PayCallBack callback);
}
