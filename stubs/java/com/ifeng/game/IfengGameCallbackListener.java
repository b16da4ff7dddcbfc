/*
 * Stand-in of the iFeng (凤凰) game SDK (com.ifeng.game): the SDK's answer to a call, code 1 on success.
 */
package com.ifeng.game;

public interface IfengGameCallbackListener<T> {
	void callback(int code, T msg);
}
