/*
 * Stand-in of the Cyou wanwan SDK (com.cyouwanwan.sdk.callback): the answer to a sign-in.
 */
package com.cyouwanwan.sdk.callback;

public interface LoginCallback {
	void onLoginSuccess(String token);

	void onError();

	void onCancel();
}
