package com.ralsadex.hyt.unionpay.plugin.crypto;

import android.util.Base64;

import com.ralsadex.hyt.unionpay.plugin.exchange.error.ExchangeFailureException;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 报文加密。发往网关的报文体为
 * 会话号|Base64(AES(网关密钥, 会话密钥))|Base64(AES(会话密钥, 报文))，
 * 网关的应答为 Base64(AES(会话密钥, 标志|内容|说明))：
 * 标志1时内容为响应报文，说明为其SHA-1摘要；标志0时内容为错误码，说明为错误信息。
 */
public final class CardEncryptor {

	/** 插件与网关约定的密钥 */
	private static final byte[] GATEWAY_KEY = "UPomp2013GateKey".getBytes();
	/** 本地保存密码用的密钥 */
	private static final byte[] LOCAL_KEY = "UPomp2013LocalKy".getBytes();

	private CardEncryptor() {
	}

	public static String encrypt(String sessionId, String text, SecretKey key) throws ExchangeFailureException {
		try {
			String wrappedKey = Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, GATEWAY_KEY, key.getEncoded()),
					Base64.NO_WRAP);
			String body = Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, key.getEncoded(), text.getBytes("UTF-8")),
					Base64.NO_WRAP);
			return (sessionId == null ? "" : sessionId) + "|" + wrappedKey + "|" + body;
		} catch (Exception e) {
			throw new ExchangeFailureException("报文加密失败");
		}
	}

	/**
	 * 解开网关应答
	 * 
	 * @return {标志, 内容, 说明}，无法解开时为null
	 */
	public static String[] decrypt(String response, SecretKey key) {
		try {
			String text = new String(aes(Cipher.DECRYPT_MODE, key.getEncoded(),
					Base64.decode(response.trim(), Base64.DEFAULT)), "UTF-8");
			int first = text.indexOf('|');
			int last = text.lastIndexOf('|');
			if (first < 0 || last == first) {
				return null;
			}
			String[] parts = new String[] { text.substring(0, first), text.substring(first + 1, last),
					text.substring(last + 1) };
			if ("1".equals(parts[0]) && !HashUtils.computeDigest(parts[1]).equals(parts[2])) {
				return null;
			}
			return parts;
		} catch (Exception e) {
			return null;
		}
	}

	/** 加密要保存在本地的密码 */
	public static String encrypt(String password) {
		try {
			return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, LOCAL_KEY, password.getBytes("UTF-8")),
					Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	private static byte[] aes(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}
}
