/*
 * Encrypts request bodies for the gateway and decrypts its replies with an AES session key
 * supplied by the caller. That key is RSA-wrapped with the embedded gateway key on every request.
 * encrypt builds the three-part sessionId|key|body string, and decrypt removes the AES layer, then
 * splits and checks the reply. The one-argument encrypt RSA-encrypts a password on its own. The
 * same SecretKey must be used for a request and its reply, because decrypt has only that key.
 */
package com.ralsadex.hyt.unionpay.plugin.crypto;

import android.util.Base64;

import com.ralsadex.hyt.unionpay.plugin.exchange.error.ExchangeFailureException;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 报文加密。发往网关的报文体为
 * 会话号|Base64(RSA(网关公钥, 会话密钥))|Base64(AES(会话密钥, 报文))，
 * 网关的应答为 Base64(AES(会话密钥, 标志|内容|说明))：
 * 标志1时内容为响应报文，说明为其SHA-1摘要；标志0时内容为错误码，说明为错误信息。
 * AES为GCM模式，密文前是每次随机生成的12字节IV；RSA为OAEP填充，只有网关能解开。
 */
public final class CardEncryptor {

	/** 网关的RSA公钥（X.509，Base64），私钥只在网关 */
	private static final String GATEWAY_PUBLIC_KEY =
			"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAs/tGvh3WAd3JzBALVxSvy9p3xWzns19H1W0kesALVFkVq4nUW2e3SB"
			+ "9mrkZ1zIVVjmiOKHb6TGN2SIRar4jmB5rjrMjfpnDq1RNJuVcJhsJ5lchVcjZCBfk5k4R81Z1aAr54/dPmCWxajUV84C4PjoZU"
			+ "XPpQy2g/xgYabo/8SYwkTz7siIGNCHYAItAX3lb6MAtbaojoaX1Y09MOjNbgvnbWXd4sxQOxwqWN7sy2Qz/zidRRIHJ45kIpQV"
			+ "mI2EuCmOpyckOafk86uZnNi+U+gkig0wwu7rwOMqW8eT/U6Vuug+i1voedpATVqpJPjV/xdQKW4pcjUE7KIT0sPUi8HwIDAQAB";

	private CardEncryptor() {
	}

	public static String encrypt(String sessionId, String text, SecretKey key) throws ExchangeFailureException {
		try {
			String wrappedKey = Base64.encodeToString(rsa(key.getEncoded()), Base64.NO_WRAP);
			String body = Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, key.getEncoded(), text.getBytes("UTF-8")),
					Base64.NO_WRAP);
			// A null session id becomes an empty prefix, so the string still has three parts and
			// starts with '|'.
			return (sessionId == null ? "" : sessionId) + "|" + wrappedKey + "|" + body;
		} catch (Exception e) {
			// Any failure here (text encoding, key or cipher) becomes this one exception, and the
			// cause is not attached.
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
			// Splitting on the first and last '|' lets the content itself contain '|'. For
			// example, "1|a|b|D" gives flag 1, content "a|b" and digest D. A text with one '|' or
			// none gives null.
			int first = text.indexOf('|');
			int last = text.lastIndexOf('|');
			if (first < 0 || last == first) {
				return null;
			}
			String[] parts = new String[] { text.substring(0, first), text.substring(first + 1, last),
					text.substring(last + 1) };
			// Only flag 1 is checked, against HashUtils.computeDigest of the content, and a
			// mismatch gives null. An error reply (flag 0) is returned without this check.
			if ("1".equals(parts[0]) && !HashUtils.computeDigest(parts[1]).equals(parts[2])) {
				return null;
			}
			return parts;
		} catch (Exception e) {
			return null;
		}
	}

	/** 以网关公钥加密登录密码：发往网关、保存在本地的都是它，本地无法还原 */
	public static String encrypt(String password) {
		try {
			// On any failure, such as input too long for one RSA block, the result is an empty
			// string rather than an exception.
			return Base64.encodeToString(rsa(password.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	/** 加密时结果为随机IV加密文，解密时从开头取IV */
	private static byte[] aes(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		if (mode == Cipher.ENCRYPT_MODE) {
			byte[] iv = new byte[12];
			new SecureRandom().nextBytes(iv);
			cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
			// GCM output includes the 16-byte tag, so a 100-byte text becomes 12 + 116 = 128
			// bytes.
			byte[] sealed = new byte[12 + cipher.getOutputSize(data.length)];
			System.arraycopy(iv, 0, sealed, 0, 12);
			cipher.doFinal(data, 0, data.length, sealed, 12);
			return sealed;
		}
		cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
		return cipher.doFinal(data, 12, data.length - 12);
	}

	private static byte[] rsa(byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.decode(GATEWAY_PUBLIC_KEY, Base64.DEFAULT))));
		return cipher.doFinal(data);
	}
}
