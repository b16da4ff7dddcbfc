/*
 * Static wrappers that forward to android.util.Base64 encode and decode using the caller's flags,
 * for example Base64.NO_WRAP.
 */
package com.ralsadex.hyt.unionpay.plugin.util;

import android.util.Base64;

/**
 * Base64编解码，flags同android.util.Base64
 */
public final class Base64Util {

	private Base64Util() {
	}

	public static byte[] decode(byte[] data, int flags) {
		return Base64.decode(data, flags);
	}

	public static byte[] encode(byte[] data, int flags) {
		return Base64.encode(data, flags);
	}
}
