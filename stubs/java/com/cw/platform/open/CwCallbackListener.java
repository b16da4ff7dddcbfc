/*
 * Stand-in of the ChangWan platform SDK (com.cw.platform.open): an answer by status code.
 */
package com.cw.platform.open;

public interface CwCallbackListener {
	void callback(int statusCode);
}
