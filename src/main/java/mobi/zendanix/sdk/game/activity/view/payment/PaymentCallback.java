/*
 * Receives a payway, an amount, and a card number and password for starting a payment.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

public interface PaymentCallback {

	void onPay(String payway, int amount, String cardNumber, String cardPassword);

}
