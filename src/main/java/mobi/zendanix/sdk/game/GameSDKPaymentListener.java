/*
 * Callback a game implements to learn whether the payment flow finished or was cancelled.
 */
package mobi.zendanix.sdk.game;

/**
 * 游戏接收支付结果的监听器
 */
public interface GameSDKPaymentListener {
	void onPayFinished();

	void onPayCancelled();
}
