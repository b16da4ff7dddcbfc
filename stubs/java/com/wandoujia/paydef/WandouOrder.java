/*
 * Stand-in of the Wandoujia pay SDK (com.wandoujia.paydef): an order (money in fen).
 */
package com.wandoujia.paydef;

public class WandouOrder {

	public WandouOrder(String subject, String desc, long money) {
	}

	public void setOut_trade_no(String outTradeNo) {
	}
}
