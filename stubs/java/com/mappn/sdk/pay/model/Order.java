/*
 * Stand-in of the GFan pay SDK (com.mappn.sdk.pay.model): an order.
 */
package com.mappn.sdk.pay.model;

public class Order {
	private final String payName;
	private final String payDesc;
	private final int money;
	private final String orderId;

	public Order(String payName, String payDesc, int money, String orderId) {
		this.payName = payName;
		this.payDesc = payDesc;
		this.money = money;
		this.orderId = orderId;
	}

	public int getMoney() {
		return money;
	}
}
