/*
 * Stand-in of the KuGou (酷狗) pay SDK (com.kugou.pay.android): the user leaving one of its pages.
 */
package com.kugou.pay.android;

public interface IKugouBackListener {
	void onUserCenterBack();

	void onRegisterBack();

	void onLoginBack();

	void onRechargeBack();
}
