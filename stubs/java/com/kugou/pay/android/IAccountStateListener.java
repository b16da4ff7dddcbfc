/*
 * Stand-in of the KuGou (酷狗) pay SDK (com.kugou.pay.android): sign-in and account changes.
 */
package com.kugou.pay.android;

public interface IAccountStateListener {
	void onAccountChanged(UserAccount account);

	void onLoginSuccess(UserAccount account);

	void onLoginFaile(UserAccount account, String reason);
}
