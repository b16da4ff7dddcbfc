/*
 * Stand-in of the AnZhi user-centre SDK (com.anzhi.usercenter): sign-in with the game's own
 * (official) accounts, which the SDK hands to the game.
 */
package com.anzhi.usercenter;

public interface OfficialLoginCallback {
	void onOfficialLoginResult(String result);

	void login(String username, String password);
}
