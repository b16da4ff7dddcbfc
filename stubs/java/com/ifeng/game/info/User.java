/*
 * Stand-in of the iFeng (凤凰) game SDK (com.ifeng.game.info): the signed-in user.
 */
package com.ifeng.game.info;

public class User {
	private final long userID;

	public User(long userID) {
		this.userID = userID;
	}

	public long getUserID() {
		return userID;
	}
}
