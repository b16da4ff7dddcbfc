/*
 * Stand-in of the UC game SDK (cn.uc.gamesdk): the SDK's answer to a call.
 */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
