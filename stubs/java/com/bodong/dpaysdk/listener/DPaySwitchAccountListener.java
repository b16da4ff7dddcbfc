/*
 * Stand-in of the Dianjin pay SDK (com.bodong.dpaysdk.listener): the player switching the account in the user centre.
 */
package com.bodong.dpaysdk.listener;

public interface DPaySwitchAccountListener {
	void onSwitchAccount();
}
