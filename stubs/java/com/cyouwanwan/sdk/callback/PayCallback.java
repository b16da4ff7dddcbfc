/*
 * Stand-in of the Cyou wanwan SDK (com.cyouwanwan.sdk.callback): how the pay page ended. The SDK
 * has no paid answer: the game's server learns whether an order was paid.
 */
package com.cyouwanwan.sdk.callback;

public interface PayCallback {
	void onPayError();

	void onPayCancel();
}
