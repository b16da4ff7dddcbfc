/*
 * Stand-in of the UnionPay mobile payment gateway (mobilepay.unionpaysecure.com, the
 * /qzjy/GateWay/deal.action that the plug-in's DataExchangeThread posts to). It unwraps each
 * body as CardEncryptor wraps it ("sessionId|RSA(gateway public key, session key)|AES(session key, xml)",
 * Base64 parts; RSA with OAEP padding, unwrapped with the gateway's private key; AES in GCM mode, a random
 * 12-byte IV before the ciphertext) and answers, wrapped with the same session key, "1|response xml|SHA-1
 * of it" or "0|error code|error text", from what the request carries:
 * - MerchantQuery: the merchant's name is made from its id; an empty merchantId is refused.
 * - PluginInit: the gateway's configuration version, with the configuration file when the
 *   plug-in's version differs; a transaction number and the plug-in serial number.
 * - PreparePay: the order echoed with the merchant's name; an order lacking its id, time or sign
 *   is refused.
 * - BankCards: the banks for cardType 1 (debit) or 2 (credit).
 * - SubmitOrder, Pay: unpaid (respCode 0001) unless a test called setPaid(true). A fast pay (Pay of payType
 *   2) needs the SMS code last sent to its mobile number.
 * - Login, BankInfo: the password comes RSA-encrypted as the session key does. A user name of 4 to 20
 *   letters, digits or _@.- signs in with any password until a reset gave its account a new one; the
 *   account is made at its first sign-in, its mobile number and two bound cards (a debit card, the
 *   default, and a credit card) derived from the name. The session remembers the account; BankInfo
 *   lists its cards, the default first.
 * - SmsCode: sends a new 6-digit code to a valid mobile number (what the phone received is read with
 *   sms(mobile)); the answer carries no digest of it, the gateway checks the code itself.
 * - ResetPassword: with the code last sent to that mobile number, sends the account a new password.
 * - SetDefaultCard, UnbindCard: the session's account's card of that bindId becomes the default,
 *   or is unbound.
 * - ValidCode: a new 4-digit picture code of the session, drawn as a PNG (Base64 "picture"); the
 *   code last issued is read with validCode(). Once the session has one, a request carrying another
 *   validCode is refused.
 * Anything else is refused as a transaction it does not know.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.graphics.Bitmap;
import android.graphics.Color;

public class UnionPayGateway implements ServerStandIn.Site {

	/** The configuration the gateway hands out. */
	public static final String CONFIG_VERSION = "20130601";
	public static final String CONFIG = "configVersion=" + CONFIG_VERSION + "\nserviceTime=00:00-24:00\n";

	/** The gateway's RSA private key (PKCS#8, Base64); CardEncryptor holds its public key. */
	private static final String PRIVATE_KEY =
			"MIIEuwIBADANBgkqhkiG9w0BAQEFAASCBKUwggShAgEAAoIBAQCz+0a+HdYB3cnMEAtXFK/L2nfFbOezX0fVbSR6wAtUWRWrid"
			+ "RbZ7dIH2auRnXMhVWOaI4odvpMY3ZIhFqviOYHmuOsyN+mcOrVE0m5VwmGwnmVyFVyNkIF+TmThHzVnVoCvnj90+YJbFqNRXzg"
			+ "Lg+OhlRc+lDLaD/GBhpuj/xJjCRPPuyIgY0IdgAi0BfeVvowC1tqiOhpfVjT0w6M1uC+dtZd3izFA7HCpY3uzLZDP/OJ1FEgcn"
			+ "jmQilBWYjYS4KY6nJyQ5p+Tzq5mc2L5T6CSKDTDC7uvA4ypbx5P9TpW66D6LW+h52kBNWqkk+NX/F1ApbilyNQTsohPSw9SLwf"
			+ "AgMBAAECgf9psNAvf1XXwru+Ga3kdUFxdIQ2a2hPl/mXBitl6gtn0j3nfgjg+bGnqMj447z0CAM18trdkwC+hanwQR5VS7nJaC"
			+ "ugS6sKZ+9/MNRvrQJAdfObAbSBCAZoJkf+riP1+BvjgKGMbThTpaLcqEcCCV/D/R44Jhv2rEFxss59dBBdyfH6hxlSNC6t9scp"
			+ "zdmN1+ku1pxcaqFIuDpLlVt/XoUQxZ/pg+cc7kYF0rRYt+5QTi4vBJW1Lg4cMltSs96WuBxfgRdFRFuju2iI/gmZnEpHdkcx2w"
			+ "pusWA0pJV8a7nNS+QswSo7bsBAJZwGe5zIxzPJHKNCLol/f6dO9OZNOgkCgYEA3VD0z7fiQiv/xPimPCrxY4aWH7jqb0/oIbiq"
			+ "PL17f2PYmvt4eEoBuqKXQK6PBG/GU0NIi0Tym4zBNJPqe+SIpzyMTTDx1osHICt0lq2cSf1CZ0ugYbpOEqsMTmLcQVXJzg2dN3"
			+ "+P5WH9A6xoxCaWJGmWYyBV6gKLYyX/bK9cPPMCgYEA0DAAwa8vLhxaxgRGyO0/5qcMAXTWHad2Qm7sG3a0d+LrY6f6K79oDDTk"
			+ "wwdTXA89wF17I2pf6elAliJDlUEXYJifxJMEEL00J7krnk2SXbf3FckJxMR+M+XLLAXrckZVqbwmBMvbXfodoOIw+RD6o8h5rA"
			+ "hhW+gY2xsf4JrDnyUCgYEAy8Csok/4zlMTtpP094/RjH9r1ui3bKN0YxdQI3uPJ0kVMhoyXwxDa0AlYDdVFBCT1jQrpYxkjzCW"
			+ "74D+b/GGnfDwemCFRa/Zb5SSUeaj7LptWAwYK+EJ38X6HnCFtuD0We/OvjmCkPwVpDwmd+/OateKzNgIQNj22uEwty77DGECgY"
			+ "BmuekFqT2skQ0xfFa5Omg3leHUriQhCcrOyRD0FETEi1H/IJnPEGl07Hycx3aYjGS6EOZ7+TdOomveKRYUBcRVQ7pCMxDkeZfM"
			+ "qhAd0sUQPYBMXaDWWOa1EQSJunoNLyuBz3crErQx0QLhqfrkSz6BpqBzBMeVpBbvtpiqKXOxiQKBgAOjAM3jcUulu/UjzLBMBS"
			+ "lyevp+RhcLuX5Sug9vncp8oKZFEPkoFp5yj8KUuKKWCSrsd6xwuneIOjxM5c1HxFsoPk8he6HxgIbA4Ysfw2QmqBCCVvra+J7Q"
			+ "8Cx/Sv4NDJNII7ZoxAgHxSch3YmdFaeWTqsb4LCqasafQ5QLbhRB";
	private static final Pattern FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");
	private static final Pattern APPLICATION = Pattern.compile("application=\"([^\"]+)\"");
	private static final AtomicInteger transactions = new AtomicInteger();

	private static volatile boolean paid;
	private static final List<String> requests = new ArrayList<String>();
	/** Accounts by login name: {mobile number, password given by a reset or null}; their cards. */
	private static final Map<String, String[]> accounts = new HashMap<String, String[]>();
	private static final Map<String, List<String[]>> cards = new HashMap<String, List<String[]>>();
	/** The account signed in on each plug-in session; the last SMS to each mobile number. */
	private static final Map<String, String> sessions = new HashMap<String, String>();
	private static final Map<String, String> sms = new HashMap<String, String>();
	/** The picture code issued to each session, and the last one issued. */
	private static final Map<String, String> validCodes = new HashMap<String, String>();
	private static String validCode;
	private static final Random random = new Random();
	/** The dots of each digit on the picture code, 3 a row, 5 rows. */
	private static final int[] DIGITS = { 0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF };

	/** A test's switch: payments answer paid (respCode 0000). */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** What was asked so far, one "application merchantId" a request. */
	public static synchronized List<String> requests() {
		return new ArrayList<String>(requests);
	}

	/** What the phone of that number received last by SMS. */
	public static synchronized String sms(String mobile) {
		return sms.get(mobile);
	}

	/** The picture code the gateway issued last. */
	public static synchronized String validCode() {
		return validCode;
	}

	public byte[] answer(String path, Map<String, String> params, byte[] body) throws IOException {
		String[] parts = new String(body, "UTF-8").split("\\|", 3);
		if (!path.endsWith("/deal.action") || parts.length != 3) {
			return null;
		}
		try {
			byte[] key = rsa(Base64.getDecoder().decode(parts[1]));
			String xml = new String(aes(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(parts[2])), "UTF-8");
			Map<String, String> request = new HashMap<String, String>();
			Matcher field = FIELD.matcher(xml);
			while (field.find()) {
				request.put(field.group(1), field.group(2));
			}
			Matcher app = APPLICATION.matcher(xml);
			String application = app.find() ? app.group(1) : "";
			synchronized (UnionPayGateway.class) {
				requests.add(application + " " + value(request, "merchantId"));
			}
			String answer = user(application.replace(".Req", ""), parts[0], request);
			if (answer == null) {
				answer = deal(application.replace(".Req", ""), request);
			}
			return Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE, key, answer.getBytes("UTF-8")));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	private String deal(String name, Map<String, String> request) throws GeneralSecurityException, IOException {
		String merchantId = value(request, "merchantId");
		if (name.equals("BankCards")) {
			String banks = "2".equals(request.get("cardType")) ? "招商银行,中信银行,广发银行" : "工商银行,建设银行,农业银行";
			return ok(name, "", "bankCardsSupport", banks);
		}
		if (!name.equals("MerchantQuery") && !name.equals("PluginInit") && !name.equals("PreparePay")
				&& !name.equals("SubmitOrder") && !name.equals("Pay")) {
			return "0|9999|不支持的交易";
		}
		if (merchantId.length() == 0) {
			return "0|0101|商户不存在";
		}
		if (name.equals("MerchantQuery")) {
			return ok(name, "", "merchantId", merchantId, "merchantName", "商户" + merchantId);
		}
		if (name.equals("PluginInit")) {
			String serial = "UP" + Integer.toHexString((merchantId + value(request, "terminalModel")).hashCode());
			String config = CONFIG_VERSION.equals(request.get("configVersion")) ? null
					: Base64.getEncoder().encodeToString(CONFIG.getBytes("UTF-8"));
			return ok(name, " pluginSerialNo=\"" + serial + "\"", "configVersion", CONFIG_VERSION, "configFile", config,
					"transactionId", "T" + transactions.incrementAndGet(), "payType", "01");
		}
		String orderId = value(request, "merchantOrderId");
		String orderTime = value(request, "merchantOrderTime");
		if (orderId.length() == 0 || orderTime.length() == 0
				|| (name.equals("PreparePay") && value(request, "sign").length() == 0)) {
			return "0|0102|订单信息不完整";
		}
		if (name.equals("PreparePay")) {
			return ok(name, "", "merchantId", merchantId, "merchantName", "商户" + merchantId, "merchantOrderId",
					orderId, "merchantOrderTime", orderTime, "transactionId", value(request, "transactionId"));
		}
		if (name.equals("Pay") && "2".equals(request.get("payType"))
				&& !("您的验证码为" + value(request, "mobileMac")).equals(sms(value(request, "mobileNumber")))) {
			return "0|0302|短信验证码错误";
		}
		return ok(name, "", "merchantId", merchantId, "merchantOrderId", orderId, "merchantOrderTime", orderTime,
				"respCode", paid ? "0000" : "0001", "respDesc", paid ? "支付成功" : "订单未支付");
	}

	/** The transactions of a user's account, or null for the others. */
	private static synchronized String user(String name, String session, Map<String, String> request)
			throws GeneralSecurityException, IOException {
		String login = value(request, "loginName");
		String mobile = value(request, "mobileNumber");
		String typed = value(request, "validCode");
		if (typed.length() > 0 && validCodes.containsKey(session) && !typed.equals(validCodes.get(session))) {
			return "0|0202|图形验证码错误";
		}
		if (name.equals("ValidCode")) {
			validCode = String.format("%04d", random.nextInt(10000));
			validCodes.put(session, validCode);
			return ok(name, "", "picture", picture(validCode));
		}
		if (name.equals("Login") || name.equals("BankInfo")) {
			String[] account = account(login);
			String password = new String(rsa(Base64.getDecoder().decode(value(request, "password"))), "UTF-8");
			if (account == null || (account[1] != null && !account[1].equals(password))) {
				return "0|0201|用户名或密码错误";
			}
			sessions.put(session, login);
			if (name.equals("Login")) {
				return ok(name, "", "loginName", login, "mobileNumber", account[0], "welcome", login + "，欢迎您");
			}
			StringBuilder list = new StringBuilder();
			for (String[] card : cards.get(login)) {
				list.append(list.length() == 0 ? "" : ";").append(String.join(",", card[0], card[1], card[2], card[3],
						list.length() == 0 ? "1" : "0", card[4]));
			}
			return ok(name, "", "bankInfos", list.toString());
		}
		if (name.equals("SmsCode")) {
			if (!mobile.matches("1\\d{10}")) {
				return "0|0301|手机号码错误";
			}
			String code = String.format("%06d", random.nextInt(1000000));
			sms.put(mobile, "您的验证码为" + code);
			return ok(name, "");
		}
		if (name.equals("ResetPassword")) {
			if (!("您的验证码为" + value(request, "mobileMac")).equals(sms.get(mobile))) {
				return "0|0302|短信验证码错误";
			}
			String[] account = account(login);
			if (account == null) {
				return "0|0201|用户不存在";
			}
			account[1] = String.format("%08d", random.nextInt(100000000));
			sms.put(mobile, "您的新密码为" + account[1]);
			return ok(name, "");
		}
		if (name.equals("SetDefaultCard") || name.equals("UnbindCard")) {
			List<String[]> list = cards.get(sessions.get(session));
			for (int i = 0; list != null && i < list.size(); i++) {
				if (list.get(i)[4].equals(value(request, "bindId"))) {
					String[] card = list.remove(i);
					if (name.equals("SetDefaultCard")) {
						list.add(0, card);
					}
					return ok(name, "");
				}
			}
			return "0|0401|银行卡未绑定";
		}
		return null;
	}

	/** The account of that name, made at its first use; null for a name that cannot be one. */
	private static String[] account(String login) {
		if (!login.matches("[A-Za-z0-9_@.\\-]{4,20}")) {
			return null;
		}
		if (!accounts.containsKey(login)) {
			String digits = String.format("%010d", Math.abs((long) login.hashCode()));
			String mobile = "138" + digits.substring(2);
			accounts.put(login, new String[] { mobile, null });
			List<String[]> list = new ArrayList<String[]>();
			list.add(new String[] { "622202" + digits, "工商银行", "00", mobile, "D" + digits });
			list.add(new String[] { "622588" + digits, "招商银行", "01", mobile, "C" + digits });
			cards.put(login, list);
		}
		return accounts.get(login);
	}

	/** The code drawn on a small white PNG, each digit 3 by 5 dots of 3 pixels. */
	private static String picture(String code) {
		Bitmap bitmap = Bitmap.createBitmap(64, 24, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		int[] dot = new int[9];
		Arrays.fill(dot, Color.BLACK);
		for (int i = 0; i < code.length(); i++) {
			for (int j = 0; j < 15; j++) {
				if ((DIGITS[code.charAt(i) - '0'] >> (14 - j) & 1) != 0) {
					bitmap.setPixels(dot, 0, 3, 4 + i * 15 + j % 3 * 3, 4 + j / 3 * 3, 3, 3);
				}
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		return Base64.getEncoder().encodeToString(png.toByteArray());
	}

	private static String sha1(String text) throws GeneralSecurityException, IOException {
		StringBuilder digest = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
			digest.append(String.format("%02x", b & 0xff));
		}
		return digest.toString();
	}

	/** "1|xml|digest"; respCode 0000 unless the fields give their own. */
	private static String ok(String name, String attributes, String... fields) throws GeneralSecurityException,
			IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"")
				.append(name).append(".Rsp\" version=\"1.0.0\"").append(attributes).append('>');
		boolean ownCode = false;
		for (int i = 0; i < fields.length; i += 2) {
			if (fields[i + 1] != null) {
				xml.append('<').append(fields[i]).append('>').append(fields[i + 1]).append("</").append(fields[i])
						.append('>');
				ownCode |= fields[i].equals("respCode");
			}
		}
		if (!ownCode) {
			xml.append("<respCode>0000</respCode><respDesc>成功</respDesc>");
		}
		xml.append("</upomp>");
		return "1|" + xml + "|" + sha1(xml.toString());
	}

	private static String value(Map<String, String> request, String name) {
		String value = request.get(name);
		return value == null ? "" : value.trim();
	}

	/** Encrypting gives a random IV followed by the ciphertext; decrypting takes the IV from the start. */
	private static byte[] aes(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		if (mode == Cipher.ENCRYPT_MODE) {
			byte[] iv = new byte[12];
			new SecureRandom().nextBytes(iv);
			cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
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
		cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
		return cipher.doFinal(data);
	}
}
