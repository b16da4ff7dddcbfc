/*
 * Computes the MD5 of a string's UTF-8 bytes as lowercase hex.
 */
package mobi.zendanix.sdk.util;

import java.security.MessageDigest;

/**
 * 摘要工具
 */
public class Hash {

	/** 字符串(UTF-8)的MD5，小写十六进制 */
	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// The mask drops sign extension and %02x pads to two digits, so byte 0x0a gives
				// 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			LogUtil.logException(e);
			return "";
		}
	}
}
