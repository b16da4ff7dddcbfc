/*
 * Holds the order id the server created for a QR-code payment, parsed from "order_id" by
 * QRPayResultParser.
 */
package mobi.zendanix.sdk.game.object;

/**
 * 扫码支付的提交结果：服务器为之建立的订单
 */
public class QRPayResult {
	private String orderId;

	public QRPayResult(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}
}
