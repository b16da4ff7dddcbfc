/*
 * Stand-in of the Duoku platform SDK (com.duoku.platform): the SDK's listeners.
 */
package com.duoku.platform;

public class DkProCallbackListener {

	/** The end of a login: 1021 signed in, any other code not. */
	public interface OnLoginProcessListener {
		void onLoginProcess(int code);
	}

	/** The player left the charge centre: whether the order was paid. */
	public interface OnExitChargeCenterListener {
		void doOrderCheck(boolean issuccess, String orderid);
	}

	public interface OnUserLogoutLister {
		void onUserLogout();
	}
}
