/*
 * Stand-in of the Sohu game SDK (com.sohu.vgo): the answer to a call.
 */
package com.sohu.vgo;

public interface VgoCallbackListener<T> {
	void callback(int code, T data);
}
