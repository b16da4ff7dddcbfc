/*
 * Stand-in of the AnZhi pay SDK (com.anzhi.pay.utils): the game's listener of a payment.
 */
package com.anzhi.pay.utils;

public interface PaymentsInterface {
	void onPaymentsSuccess(int code, String msg, float price);

	void onPaymentsWaiting(int code, String msg, float price, String orderId);

	void onPaymentsFail(int code, String msg, float price, String orderId);

	void onPaymentsBegin();

	void onPaymentsEnd();
}
