/*
 * Stand-in of the Sohu game SDK (com.sohu.vgo.item): a signed-in account.
 */
package com.sohu.vgo.item;

public class VgoAccount {
	private final String sessionId;

	public VgoAccount(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}
}
