/*
 * Stand-in of the KuGou (酷狗) pay SDK (com.kugou.pay.android): a signed-in account.
 */
package com.kugou.pay.android;

public class UserAccount {
	private final String userName;
	private final String unixTime;

	public UserAccount(String userName) {
		this.userName = userName;
		this.unixTime = String.valueOf(System.currentTimeMillis() / 1000);
	}

	public String getUserName() {
		return userName;
	}

	public String getUnixTime() {
		return unixTime;
	}
}
