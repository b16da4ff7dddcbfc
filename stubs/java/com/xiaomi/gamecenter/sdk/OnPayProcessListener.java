/*
 * Stand-in of the Xiaomi game SDK (com.xiaomi.gamecenter.sdk): the answer to a payment.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
