/*
 * Key and digest helpers built on the JCA: a fresh 128-bit AES key on each call, the SHA-1 of
 * UTF-8 text as lowercase hex, and the Base64 form of a string.
 */
package com.ralsadex.hyt.unionpay.plugin.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 摘要与会话密钥
 */
public final class HashUtils {

	private HashUtils() {
	}

	/** 每次交换新生成的AES会话密钥（128位） */
	public static SecretKey generateKey() {
		try {
			KeyGenerator generator = KeyGenerator.getInstance("AES");
			generator.init(128);
			return generator.generateKey();
		} catch (GeneralSecurityException e) {
			// Lookup failures become unchecked exceptions, since AES and SHA-1 are standard JCA
			// algorithms and callers get no checked error to handle.
			throw new IllegalStateException(e);
		}
	}

	/** SHA-1摘要，十六进制 */
	public static String computeDigest(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps a negative byte as two hex digits, e.g. -1 becomes ff;
				// the 20-byte SHA-1 gives 40 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 摘要的Base64形式 */
	public static String encodeDigest(String digest) {
		// getBytes with no charset uses the platform default, and NO_WRAP keeps the result on one
		// line.
		return Base64.encodeToString(digest.getBytes(), Base64.NO_WRAP);
	}
}
