/*
 * Stand-in of the Xiaomi game SDK (com.xiaomi.gamecenter.sdk): the answer to a sign-in.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
	void finishLoginProcess(int code, MiAccountInfo info);
}
