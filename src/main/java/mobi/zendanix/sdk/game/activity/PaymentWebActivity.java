/*
 * Shows the payment web page and reports cancellation back to the SDK. onCreate installs a
 * PaymentWebView and copies the order fields from the launching Intent into a JSON object under
 * the same keys. It then POSTs that JSON, encoded as UTF-8 bytes, to the payment URL in the view's
 * WebView. Pressing the view's back button closes the activity and tells GameSDK the payment was
 * cancelled.
 */
package mobi.zendanix.sdk.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.view.PaymentView;
import mobi.zendanix.sdk.game.activity.view.PaymentWebView;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

/**
 * 支付的网络视图
 * 
 */
public class PaymentWebActivity extends Activity implements
		PaymentView.BackButtonClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PaymentWebView view = new PaymentWebView(this);
		// The activity is its own back-button listener, so onBackButtonClick below runs when the
		// view's back button is pressed.
		view.setOnBackButtonClickListener(this);
		setContentView(view);

		// 调用支付宝支付页面
		Intent intent = getIntent();
		// With no Intent nothing is posted, and the web view stays blank.
		if (intent != null) {
			try {
				// 设备ID
				String deviceId = intent.getStringExtra("device_id");
				// 支付方式
				String payway = intent.getStringExtra("payway");
				// 计费ID
				int packetId = intent.getIntExtra("packet_id", 0);
				// 游戏ID
				int gameId = intent.getIntExtra("game_id", 0);
				// 服务器ID
				int serverId = intent.getIntExtra("game_server_id", 0);
				// CP订单ID
				String cpOrderId = intent.getStringExtra("cp_order_id");
				// 用户账号ID
				String userId = intent.getStringExtra("user_id");
				// 总价
				int amount = intent.getIntExtra("total_fee", 0);
				// 兑换比例
				int ratio = intent.getIntExtra("ratio", 0);
				// 货币名称
				String coinName = intent.getStringExtra("coin_name");

				// Missing int extras arrive as 0 and missing string extras as null. Under
				// org.json, putting a null value leaves that key out of the posted JSON.
				JSONObject payRequest = new JSONObject();
				payRequest.put("device_id", deviceId);
				payRequest.put("packet_id", packetId);
				payRequest.put("payway", payway);
				payRequest.put("game_id", gameId);
				payRequest.put("game_server_id", serverId);
				payRequest.put("cp_order_id", cpOrderId);
				payRequest.put("user_id", userId);
				payRequest.put("total_fee", amount);
				payRequest.put("ratio", ratio);
				payRequest.put("coin_name", coinName);

				// 加载支付页面
				view.getWebView().postUrl("https://www.sdk-host.example/payment/alipay_wap",
						EncodingUtils.getBytes(payRequest.toString(), "UTF-8"));
			} catch (Exception e) {
				// Any failure while building the JSON or starting the POST only shows a short
				// toast, and the activity stays open on an empty page.
				Toast.makeText(this, "提交支付信息错误！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Closes the page first, then tells GameSDK the payment was cancelled. This is the only
	 * outcome this activity itself reports.
	 */
	@Override
	public void onBackButtonClick() {
		finish();
		// 返回取消支付信息
		GameSDK.getInstance().notifyPaymentCancelled();
	}
}
