/*
 * Stand-in of the 360 game SDK (com.qihoo.gamecenter.sdk.common): the answer (JSON) to a call.
 */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
