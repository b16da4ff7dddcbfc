/*
 * Stand-in of the Cyou wanwan SDK (com.cyouwanwan.sdk.callback): the answer to a logout.
 */
package com.cyouwanwan.sdk.callback;

public interface LogoutCallback {
	void onLogoutSuccess();
}
