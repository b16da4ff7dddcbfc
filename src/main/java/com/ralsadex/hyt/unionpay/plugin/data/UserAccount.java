/*
 * Mutable bean for the account returned after login. Fields are stored exactly as set, and the
 * class does no encryption itself, so whatever fills password decides its form.
 */
package com.ralsadex.hyt.unionpay.plugin.data;

/**
 * 登录成功的用户帐号（密码已加密）
 */
public class UserAccount {

	private String loginName;
	private String email;
	private String password;
	private String mobileNumber;
	private String welcome;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getWelcome() {
		return welcome;
	}

	public void setWelcome(String welcome) {
		this.welcome = welcome;
	}
}
