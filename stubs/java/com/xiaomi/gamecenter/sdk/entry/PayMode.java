/*
 * Stand-in of the Xiaomi game SDK (com.xiaomi.gamecenter.sdk.entry).
 */
package com.xiaomi.gamecenter.sdk.entry;

public enum PayMode {
	custom
}
