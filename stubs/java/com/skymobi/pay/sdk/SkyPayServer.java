/*
 * Stand-in of the Skymobi (斯凯) pay SDK (com.skymobi.pay.sdk.SkyPayServer), which no registry
 * serves. Its pay page and billing service are not rebuilt: init succeeds (0) after startUp; the
 * signed order string is the signer's fields as key=value pairs joined by & with merchantSign, the
 * MD5 of those pairs and the merchant password; a pay takes an order that carries payMethod,
 * systemId, its signed fields, a price in fen and a channelId (else -1), and answers the init's
 * handler with message 1000, "msg_code=100&3rdpay_status=202" (not paid) unless a test sets it
 * paid (201) or makes it fail with an error code ("msg_code=101&error_code=..."), on the main
 * looper. lastOrder() tells tests the order string.
 */
package com.skymobi.pay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.security.MessageDigest;
import java.util.Map;

public class SkyPayServer {

	private static SkyPayServer server = new SkyPayServer();
	private static boolean paid;
	private static int errorCode;
	private static String lastOrder;

	private String startUp;
	private Handler handler;

	public static SkyPayServer getInstance() {
		return server;
	}

	/** A test's switch: payments are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** A test's switch: payments fail with that error code (0: they do not). */
	public static void failWith(int code) {
		errorCode = code;
	}

	/** The last order string a pay took. */
	public static String lastOrder() {
		return lastOrder;
	}

	public void startUp(Activity activity, String attributes) {
		startUp = attributes;
	}

	public int init(Handler handler) {
		if (startUp == null || !startUp.contains("appId=")) {
			return -1;
		}
		this.handler = handler;
		return 0;
	}

	public String getSignOrderString(SkyPaySignerInfo info) {
		StringBuilder order = new StringBuilder();
		for (Map.Entry<String, String> field : info.fields.entrySet()) {
			order.append(field.getKey()).append('=').append(field.getValue()).append('&');
		}
		return order.append("merchantSign=").append(md5(order + info.merchantPasswd)).toString();
	}

	public int startActivityAndPay(Activity activity, String orderInfo) {
		if (handler == null || !orderInfo.matches("payMethod=3rd&systemId=.*&merchantSign=[0-9a-f]{32}&.*")
				|| !orderInfo.matches(".*&price=[1-9][0-9]*&.*") || !orderInfo.contains("&channelId=")) {
			return -1;
		}
		lastOrder = orderInfo;
		Message message = handler.obtainMessage(1000);
		message.obj = errorCode != 0 ? "msg_code=101&error_code=" + errorCode : "msg_code=100&3rdpay_status=" + (paid ? 201 : 202);
		handler.sendMessage(message);
		return 0;
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
