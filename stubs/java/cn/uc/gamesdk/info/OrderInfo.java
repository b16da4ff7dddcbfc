/*
 * Stand-in of the UC game SDK (cn.uc.gamesdk.info): the order a payment made.
 */
package cn.uc.gamesdk.info;

public class OrderInfo {
	private final String orderId;

	public OrderInfo(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}
}
