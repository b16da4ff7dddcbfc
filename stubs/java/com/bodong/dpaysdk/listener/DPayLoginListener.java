/*
 * Stand-in of the Dianjin pay SDK (com.bodong.dpaysdk.listener): the end of a login (DPayManager.isUserLoggedIn tells how).
 */
package com.bodong.dpaysdk.listener;

public interface DPayLoginListener {
	void onLogin();
}
