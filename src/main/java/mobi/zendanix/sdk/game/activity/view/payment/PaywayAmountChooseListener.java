/*
 * Receives the payway and recorded amount when the QR or UnionPay page's pay button is pressed.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

public interface PaywayAmountChooseListener {

	public void onAmountChoose(String payway, int amount);

}
