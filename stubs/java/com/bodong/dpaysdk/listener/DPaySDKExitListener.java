/*
 * Stand-in of the Dianjin pay SDK (com.bodong.dpaysdk.listener): the player leaving the Dianjin client.
 */
package com.bodong.dpaysdk.listener;

public interface DPaySDKExitListener {
	void onExit();
}
