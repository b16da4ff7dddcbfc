/*
 * Builds strings of the given length from 36 lowercase letters and digits, each picked
 * independently with SecureRandom. A length of zero or less gives an empty string.
 */
package mobi.zendanix.sdk.util;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 随机字符串（小写字母和数字）
 */
public class RandomStringUtil {
	private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
	private static final Random random = new SecureRandom();

	public static String randomString(int length) {
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < length; i++) {
			str.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return str.toString();
	}
}
