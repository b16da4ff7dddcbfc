/*
 * Immutable pair of the user name and welcome line shown on pages; both are fixed at construction
 * and may be null.
 */
package com.ralsadex.hyt.unionpay.plugin.data;

/**
 * 页面上显示的用户名与欢迎词
 */
public class UserInfo {

	private String userName;
	private String welcomeText;

	public UserInfo(String userName, String welcomeText) {
		this.userName = userName;
		this.welcomeText = welcomeText;
	}

	public String getUserName() {
		return userName;
	}

	public String getWelcomeText() {
		return welcomeText;
	}
}
