/*
 * Builds the string to be signed from a map of request parameters.
 */
package fly.fish.othertool;

import java.util.Map;
import java.util.TreeMap;

/**
 * 华为支付工具
 */
public class HuaweiPayUtil {

	/** 待签名串：参数按 key 排序，key=value 以 & 连接 */
	public static String getSignData(Map<String, String> params) {
		StringBuilder content = new StringBuilder();
		// TreeMap orders keys in natural String order, and null values become empty; for example,
		// {b=2, a=1, c=null} gives "a=1&b=2&c=".
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			content.append(content.length() == 0 ? "" : "&").append(entry.getKey()).append("=")
					.append(entry.getValue() == null ? "" : entry.getValue());
		}
		return content.toString();
	}
}
