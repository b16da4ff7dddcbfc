/*
 * Stand-in of the Xiaomi game SDK (com.xiaomi.gamecenter.sdk.entry): an online game's order.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfoOnline {

	/**
	 * The stub drops every order field; the SDK's order keeps them for the payment.
	 */
	public void setCpOrderId(String cpOrderId) {
	}

	public void setCpUserInfo(String cpUserInfo) {
	}

	public void setMiBi(int miBi) {
	}
}
