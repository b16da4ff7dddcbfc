/*
 * Stand-in of the Downjoy SDK (com.downjoy): the answers of its login and payment dialogs; the
 * game overrides those it waits for.
 */
package com.downjoy;

import android.os.Bundle;

public abstract class CallbackListener {

	public abstract void onError(Error error);

	/** dj_username, dj_token. */
	public void onLoginSuccess(Bundle bundle) {
	}

	public void onLoginError(DownjoyError error) {
	}

	public void onPaymentSuccess(String orderNo) {
	}

	public void onPaymentError(DownjoyError error, String orderNo) {
	}
}
