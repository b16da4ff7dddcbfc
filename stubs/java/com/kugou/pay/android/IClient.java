/*
 * Stand-in of the KuGou (酷狗) pay SDK (com.kugou.pay.android): what the game tells the SDK.
 */
package com.kugou.pay.android;

import java.util.HashMap;

public interface IClient {
	int getGameId();

	int getServerId();

	boolean getIsRebootGameAfterAccountChange();

	String getRole();

	String createNewOutOrderId();

	void getGameCloseMethod();

	HashMap<String, Object> getExtendParams();
}
