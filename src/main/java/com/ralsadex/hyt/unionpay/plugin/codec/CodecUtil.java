/*
 * Base64 helpers over Base64Util: encode returns raw bytes, and decode returns the decoded bytes
 * as UTF-8 text.
 */
package com.ralsadex.hyt.unionpay.plugin.codec;

import com.ralsadex.hyt.unionpay.plugin.util.Base64Util;

import java.io.UnsupportedEncodingException;

/**
 * 插件保存的参数与流水号的编码（Base64）
 */
public final class CodecUtil {

	private CodecUtil() {
	}

	public static byte[] encode(byte[] data, int flags) {
		return Base64Util.encode(data, flags);
	}

	public static String decode(String text, int flags) {
		// Any IllegalArgumentException from decoding gives an empty string instead of an
		// exception, so bad input and empty input look the same to callers.
		try {
			return new String(Base64Util.decode(text.getBytes("UTF-8"), flags), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}
