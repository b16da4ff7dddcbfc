/*
 * Static helpers that check login and payment inputs against fixed patterns and build masked
 * display forms of card and mobile numbers.
 */
package com.ralsadex.hyt.unionpay.plugin.data.service;

/**
 * 输入校验与卡号、手机号的显示格式
 */
public final class CardUtils {

	private CardUtils() {
	}

	/** 用户名：4到20位字母、数字、下划线或邮箱 */
	public static boolean isValidUserName(String name) {
		return name != null && name.matches("[A-Za-z0-9_@.\\-]{4,20}");
	}

	/** 登录密码：6到20位 */
	public static boolean isValidPassword(String password) {
		return password != null && password.length() >= 6 && password.length() <= 20;
	}

	/** 图形验证码：4位数字 */
	public static boolean isValidPicCode(String code) {
		return code != null && code.matches("\\d{4}");
	}

	/** 短信验证码：6位数字 */
	public static boolean isValidSmsCode(String code) {
		return code != null && code.matches("\\d{6}");
	}

	/** 去掉手机号中的空格、横线与+86 */
	public static String normalizeMobile(String mobile) {
		// "+86 138-1234-5678" becomes "13812345678", and null becomes an empty string.
		String number = mobile == null ? "" : mobile.replaceAll("[\\s\\-]", "");
		if (number.startsWith("+86")) {
			number = number.substring(3);
		}
		return number;
	}

	public static boolean isValidMobile(String mobile) {
		// Expects a normalized number: "+8613812345678" fails, so call normalizeMobile first.
		return mobile != null && mobile.matches("1\\d{10}");
	}

	/** 卡号只显示前6位与后4位 */
	public static String maskPan(String pan) {
		// Ten characters or fewer are returned unchanged, because nothing lies between the six
		// kept at the start and the four kept at the end.
		if (pan == null || pan.length() <= 10) {
			return pan;
		}
		StringBuilder masked = new StringBuilder(pan.substring(0, 6));
		// Adds length minus 10 stars, so a 16-digit number keeps 6 digits, then 6 stars, then 4
		// digits.
		for (int i = 10; i < pan.length(); i++) {
			masked.append('*');
		}
		return masked.append(pan.substring(pan.length() - 4)).toString();
	}

	/** 手机号中间4位隐去 */
	public static String formatMobile(String mobile) {
		if (mobile == null || mobile.length() != 11) {
			return "无";
		}
		// "13812345678" is shown as "138****5678".
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}

	/** 摘要比较前去掉空白并转大写 */
	public static String formatDigest(String digest) {
		return digest == null ? null : digest.trim().toUpperCase();
	}
}
