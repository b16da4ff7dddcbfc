package mobi.zendanix.sdk.resource;

/**
 * 进度提示文字的键
 */
public enum MessageKey {
	/** 初始化 */
	initialize,
	/** 登录 */
	login,
	/** 提交支付信息 */
	payment
}
