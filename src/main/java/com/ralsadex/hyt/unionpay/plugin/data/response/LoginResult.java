/*
 * Login reply built with application Login.Req; getters read the user's name, email, mobile number
 * and welcome text, each null when absent.
 */
package com.ralsadex.hyt.unionpay.plugin.data.response;

/**
 * Login：用户登录结果
 */
public class LoginResult extends PayResult {

	private static final long serialVersionUID = 1L;

	public LoginResult() {
		super("Login.Req");
	}

	public String getLoginName() {
		return getField("loginName");
	}

	public String getEmail() {
		return getField("email");
	}

	public String getMobileNumber() {
		return getField("mobileNumber");
	}

	public String getWelcome() {
		return getField("welcome");
	}
}
