/*
 * Stand-in of the GFan pay SDK (com.mappn.sdk.pay): the end of a payment.
 */
package com.mappn.sdk.pay;

import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.User;

public interface GfanPayCallback {
	void onSuccess(User user, Order order);

	void onError(User user);
}
