/*
 * Stand-in of the ChangWan platform SDK (com.cw.platform.open): the answer to a login.
 */
package com.cw.platform.open;

public interface CwLoginListener {
	void callback(CwLogin login);
}
