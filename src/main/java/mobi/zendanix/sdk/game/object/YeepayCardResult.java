/*
 * Prepaid-card submission result, filled by YeepayCardResultParser; a missing message becomes an
 * empty string.
 */
package mobi.zendanix.sdk.game.object;

/**
 * 易宝充值卡的提交结果：code为1时已提交，否则message为原因
 */
public class YeepayCardResult {
	private int code;
	private String message;

	public YeepayCardResult(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
