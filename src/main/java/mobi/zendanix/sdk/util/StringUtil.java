/*
 * Treats null and strings that trim to nothing as empty.
 */
package mobi.zendanix.sdk.util;

/**
 * 字符串工具
 */
public class StringUtil {

	/** 为null或只有空白时为空 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
