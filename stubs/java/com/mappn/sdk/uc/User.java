/*
 * Stand-in of the GFan user-centre SDK (com.mappn.sdk.uc): a signed-in player.
 */
package com.mappn.sdk.uc;

public class User {
	private final long uid;
	private final String token;

	User(long uid, String token) {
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
