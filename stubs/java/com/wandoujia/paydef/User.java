/*
 * Stand-in of the Wandoujia pay SDK (com.wandoujia.paydef): a signed-in Wandoujia user.
 */
package com.wandoujia.paydef;

public class User {
	private final long uid;
	private final String token;

	public User(long uid, String token) {
		this.uid = uid;
		this.token = token;
	}

	public long getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}
}
