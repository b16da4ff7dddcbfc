/*
 * Stand-in of the AnZhi user-centre SDK (com.anzhi.usercenter): the game's settings.
 */
package com.anzhi.usercenter;

public class CPInfo {
	private String appKey;
	private String secret;

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}
}
