/*
 * Stand-in of the iFeng (凤凰) game SDK (com.ifeng.game.info): what a payment asks for.
 */
package com.ifeng.game.info;

public class PaymentParam {

	public void setBillNo(String billNo) {
	}

	public void setExtra(String extra) {
	}

	public void setPartnerBillMoney(int partnerBillMoney) {
	}
}
