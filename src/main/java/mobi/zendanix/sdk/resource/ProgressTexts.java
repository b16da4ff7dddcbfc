/*
 * Fixed table of progress texts per MessageKey, filled once in a static block; getText returns
 * null for any key without an entry.
 */
package mobi.zendanix.sdk.resource;

import java.util.EnumMap;
import java.util.Map;

/**
 * 进度提示文字
 */
public class ProgressTexts {
	private static final Map<MessageKey, String> texts = new EnumMap<MessageKey, String>(MessageKey.class);

	static {
		texts.put(MessageKey.initialize, "正在初始化，请稍候...");
		texts.put(MessageKey.login, "正在登录，请稍候...");
		texts.put(MessageKey.payment, "正在提交支付信息，请稍候...");
	}

	public static String getText(MessageKey key) {
		return texts.get(key);
	}
}
