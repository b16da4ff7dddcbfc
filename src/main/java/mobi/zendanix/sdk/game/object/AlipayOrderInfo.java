/*
 * Immutable holder for a server-signed order: the order text, its signature and the signature
 * type, filled by AlipayOrderInfoParser from order_info, sign and sign_type.
 */
package mobi.zendanix.sdk.game.object;

/**
 * 服务器签名的支付宝订单：订单信息、签名和签名方式
 */
public class AlipayOrderInfo {
	private String orderInfo;
	private String sign;
	private String signType;

	public AlipayOrderInfo(String orderInfo, String sign, String signType) {
		this.orderInfo = orderInfo;
		this.sign = sign;
		this.signType = signType;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public String getSign() {
		return sign;
	}

	public String getSignType() {
		return signType;
	}
}
