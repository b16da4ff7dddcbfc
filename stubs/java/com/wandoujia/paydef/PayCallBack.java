/*
 * Stand-in of the Wandoujia pay SDK (com.wandoujia.paydef): the answer to a payment.
 */
package com.wandoujia.paydef;

public interface PayCallBack {
	void onSuccess(User user, WandouOrder order);

	void onError(User user, WandouOrder order);
}
