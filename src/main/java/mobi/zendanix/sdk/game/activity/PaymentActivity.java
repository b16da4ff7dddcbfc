/*
 * Lets the player pick a payway and amount, then sends each choice down its own path. The alipay,
 * unionpay and creditcard payways first ask the payment server for a signed order through
 * ApiRequestTask. alipay_wap and qrpay hand the same order fields to another activity. Card
 * payments post the card number and password to the server directly. The order fields come from
 * the PaymentInfo in the starting intent and are kept in fields shared by every path. Replies come
 * back through the nested callbacks, and the alipay result also passes through paymentHandler; a
 * confirmed payment reports finish to the SDK and closes.
 */
package mobi.zendanix.sdk.game.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.net.URLEncoder;

import mobi.zendanix.sdk.http.ApiRequestTask;
import mobi.zendanix.sdk.http.ApiResponseCallback;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.view.PaymentProgressView;
import mobi.zendanix.sdk.game.activity.view.PaymentView;
import mobi.zendanix.sdk.game.activity.view.payment.PaymentCallback;
import mobi.zendanix.sdk.game.activity.view.payment.PaywayAmountChooseListener;
import mobi.zendanix.sdk.game.object.AlipayOrderInfo;
import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.game.object.UnionPayResult;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.game.object.YeepayCardResult;
import mobi.zendanix.sdk.game.object.parser.AlipayOrderInfoParser;
import mobi.zendanix.sdk.game.object.parser.UnionPayResultParser;
import mobi.zendanix.sdk.game.object.parser.YeepayCardResultParser;
import mobi.zendanix.sdk.thirdparty.alipay.DialogHelper;
import mobi.zendanix.sdk.thirdparty.alipay.MspHelper;
import mobi.zendanix.sdk.thirdparty.alipay.MspPayer;
import mobi.zendanix.sdk.thirdparty.alipay.PayResultChecker;

import org.json.JSONObject;

/**
 * 游戏内购界面，该界面提供多种支付方式。 <br>
 * 
 * 
 * 
 */
public class PaymentActivity extends Activity implements
		PaymentView.BackButtonClickListener, PaymentCallback, PaywayAmountChooseListener {
	private GameSDK gameSdk;

	/** 设备标识 */
	private String deviceId;
	/** 包编号 */
	private int packageId;
	/** 游戏编号 */
	private int gameId;
	/** 游戏区服编号 */
	private int serverId;
	/** 商户订单号 */
	private String cpOrderId;
	/** 虚拟币比例 */
	private int ratio;
	/** 虚拟币名称 */
	private String coinName;
	/** 用户信息类 */
	private UserInfo userInfo;
	/** 支付方式 **/
	private String payway;

	/** 银联插件（用于判定手机是否安装了银联应用） **/
	private Class unionPayActivityClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameSdk = GameSDK.getInstance();

		Intent intent = getIntent();
		if (intent != null) {
			// The order data is read once here, and every request built later uses these fields.
			// When there is no intent, no view is set and the fields keep their defaults.
			PaymentInfo paymentInfo = (PaymentInfo) intent
					.getSerializableExtra("payment_info");
			this.deviceId = paymentInfo.getDeviceId();
			this.packageId = paymentInfo.getPackageId();
			this.gameId = paymentInfo.getGameId();
			this.serverId = paymentInfo.getServerId();
			this.cpOrderId = paymentInfo.getCpOrderId();
			this.ratio = paymentInfo.getRatio();
			this.coinName = paymentInfo.getCoinName();
			this.userInfo = paymentInfo.getUserInfo();

			PaymentView view = new PaymentView(this, paymentInfo);
			view.setOnPaywayAmountChooseListener(this);
			view.setOnCardInfoInputCompleteListener(this);
			view.setOnBackButtonClickListener(this);

			setContentView(view);
		}

		// The plugin is detected by loading its activity class by name. If that fails,
		// unionPayActivityClass stays null and the screen still opens for the other payways;
		// onAmountChoose checks this field before any unionpay or creditcard request.
		try {
			// detect whether UnionPay plugin is installed or not
			unionPayActivityClass = Class
					.forName("com.ralsadex.hyt.unionpay.plugin.activity.LoadingActivity");
		} catch (ClassNotFoundException e) {
			gameSdk.makeToast("未检测到银联插件，银联支付不可用！");
		}
	}

	@Override
	public void onBackButtonClick() {
		// The on-screen back button goes through the same path as the hardware key, so both report
		// a cancel.
		this.onBackPressed();
	}

	/** 返回按钮点击事件 **/
	@Override
	public void onBackPressed() {
		// super is not called: finish plus the cancel notice take its place.
		finish();
		gameSdk.notifyPaymentCancelled();
	}

	/** 用户选择支付方式和金额事件 */
	@Override
	public void onAmountChoose(String payway, int amount) {
		// Kept in a field because UnionPayCallback reads it later to set isCreditCard.
		this.payway = payway;
		if ("alipay".equals(payway)) {
			MspHelper mspHelper = new MspHelper(this);
			// If the secure payment service is not available, the alipay path stops here before
			// any server request is made.
			if (!mspHelper.detectMobileSp()) // 安全支付服务不可用时不继续支付
			{
				return;
			}
		}
		if ("alipay".equals(payway)) {
			String api = "https://pay.gamesdk.example/payment/alipay_sign";

			// ApiRequestTask gets a progress view, a parser for the reply and the callback that
			// receives the parsed AlipayOrderInfo or a failure.
			ApiRequestTask<AlipayOrderInfo> request = new ApiRequestTask<AlipayOrderInfo>(
					this, new PaymentProgressView(this),
					new AlipayOrderInfoParser(), new AlipayCallback());
			try {
				// The same JSON keys are used by every server path, and user_id carries the login
				// account. JSONObject.put can throw, and the catch turns that into a toast.
				JSONObject payRequest = new JSONObject();
				payRequest.put("device_id", deviceId);
				payRequest.put("packet_id", packageId);
				payRequest.put("payway", payway);
				payRequest.put("game_id", gameId);
				payRequest.put("game_server_id", serverId);
				payRequest.put("cp_order_id", cpOrderId);
				payRequest.put("user_id", userInfo.getLoginAccount());
				payRequest.put("total_fee", amount);
				payRequest.put("ratio", ratio);
				payRequest.put("coin_name", coinName);

				// request a http server to get alipay order info
				request.execute(api, payRequest.toString());
			} catch (Exception e) {
				gameSdk.makeToast("支付信息提交错误！");
			}
		} else if ("alipay_wap".equals(payway)) {
			// alipay_wap and qrpay send the order as intent extras instead of a request. The
			// receiving activity reads them back by these keys, with ids, amount and ratio as
			// ints, so names and types must stay in step. This activity then finishes, leaving the
			// outcome to the next activity.
			Intent intent = new Intent(this, PaymentWebActivity.class);
			intent.putExtra("device_id", deviceId);
			intent.putExtra("packet_id", packageId);
			intent.putExtra("payway", payway);
			intent.putExtra("game_id", gameId);
			intent.putExtra("game_server_id", serverId);
			intent.putExtra("cp_order_id", cpOrderId);
			intent.putExtra("user_id", userInfo.getLoginAccount());
			intent.putExtra("total_fee", amount);
			intent.putExtra("ratio", ratio);
			intent.putExtra("coin_name", coinName);
			startActivity(intent);
			finish();
		} else if ("qrpay".equals(payway)) {
			Intent intent = new Intent(this, PaymentQRPayActivity.class);
			intent.putExtra("device_id", deviceId);
			intent.putExtra("packet_id", packageId);
			intent.putExtra("payway", payway);
			intent.putExtra("game_id", gameId);
			intent.putExtra("game_server_id", serverId);
			intent.putExtra("cp_order_id", cpOrderId);
			intent.putExtra("user_id", userInfo.getLoginAccount());
			intent.putExtra("total_fee", amount);
			intent.putExtra("ratio", ratio);
			intent.putExtra("coin_name", coinName);
			startActivity(intent);
			finish();
		} else if ("creditcard".equals(payway) || "unionpay".equals(payway)) {
			// Both creditcard and unionpay need the plugin found in onCreate. Without it, the user
			// gets a toast and no request is sent.
			if (unionPayActivityClass == null) {
				gameSdk.makeToast("银联支付不可用！");
				return;
			}

			String api = "https://pay.gamesdk.example/payment/union_pay/sign";
			ApiRequestTask<UnionPayResult> request = new ApiRequestTask<UnionPayResult>(
					this, new PaymentProgressView(this),
					new UnionPayResultParser(), new UnionPayCallback());
			try {
				JSONObject payRequest = new JSONObject();
				payRequest.put("device_id", deviceId);
				payRequest.put("packet_id", packageId);
				payRequest.put("payway", payway);
				payRequest.put("game_id", gameId);
				payRequest.put("game_server_id", serverId);
				payRequest.put("cp_order_id", cpOrderId);
				payRequest.put("user_id", userInfo.getLoginAccount());
				payRequest.put("total_fee", amount);
				payRequest.put("ratio", ratio);
				payRequest.put("coin_name", coinName);

				request.execute(api, payRequest.toString());
			} catch (Exception e) {
				gameSdk.makeToast("支付信息提交错误！");
			}
		}

	}

	/** 用户易宝卡信息录入完成事件 */
	@Override
	public void onPay(String payway, int amount, String cardNumber,
			String cardPassword) {
		// The card number and password go into the same order body under card_no and card_pass,
		// and YeepayCallback handles the reply.
		String api = "https://pay.gamesdk.example/payment/yeepay/card";
		ApiRequestTask<YeepayCardResult> request = new ApiRequestTask<YeepayCardResult>(
				this, new PaymentProgressView(this),
				new YeepayCardResultParser(), new YeepayCallback());
		try {
			JSONObject payRequest = new JSONObject();
			payRequest.put("device_id", deviceId);
			payRequest.put("packet_id", packageId);
			payRequest.put("payway", payway);
			payRequest.put("game_id", gameId);
			payRequest.put("game_server_id", serverId);
			payRequest.put("cp_order_id", cpOrderId);
			payRequest.put("user_id", userInfo.getLoginAccount());
			payRequest.put("total_fee", amount);
			payRequest.put("card_no", cardNumber);
			payRequest.put("card_pass", cardPassword);
			payRequest.put("ratio", ratio);
			payRequest.put("coin_name", coinName);

			request.execute(api, payRequest.toString());
		} catch (Exception e) {
			gameSdk.makeToast("支付信息提交错误！");
		}
	}

	/** 处理支付宝支付结果的Handler **/
	private Handler paymentHandler = new Handler() {
		// Takes the alipay result that MspPayer posts with what set to 1, the value passed in
		// AlipayCallback. A null result or any other what value is ignored.
		@Override
		public void handleMessage(Message msg) {
			try {
				String result = (String) msg.obj;
				if (result == null) {
					return;
				}
				switch (msg.what) {
				case 1: {

					try {
						// The status is the text between the start marker and "};memo=". For a
						// result beginning resultStatus={9000};memo=, the start index is 0 + 14 =
						// 14 and the substring is 9000. If the end marker is missing, indexOf
						// gives -1, substring throws, and the inner catch shows a failed payment.
						String tradeStatus = "resultStatus={";
						int imemoStart = result.indexOf("resultStatus=");
						imemoStart += tradeStatus.length();
						int imemoEnd = result.indexOf("};memo=");
						tradeStatus = result.substring(imemoStart, imemoEnd);

						// 对返回的数据进行校验
						PayResultChecker resultChecker = new PayResultChecker(
								result);
						// The checker runs before the trade status is read: a check status of 1
						// shows a verification failure dialog whatever the status is.
						int retVal = resultChecker.getCheckStatus();
						if (retVal == 1) {
							DialogHelper.show(PaymentActivity.this, "提示", "校验失败",
									android.R.drawable.ic_dialog_alert, null);
						} else {
							// Only 9000 leads to the success dialog. The SDK hears of the finish,
							// and the activity closes only when the user taps that dialog. Any
							// other status leaves the user on this screen to try again.
							if (tradeStatus.equals("9000")) {
								DialogHelper
										.show(PaymentActivity.this,
												"提示",
												"支付成功",
												android.R.drawable.ic_dialog_info,
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														gameSdk.notifyPaymentFinish();
														finish();
													}
												});
							} else {
								DialogHelper.show(PaymentActivity.this, "提示",
										"支付失败",
										android.R.drawable.ic_dialog_info, null);
							}
						}

					} catch (Exception e) {
						Log.e("GameSDK", e.getMessage());
						DialogHelper.show(PaymentActivity.this, "提示", "支付失败！",
								android.R.drawable.ic_dialog_info, null);
					}

					break;
				}
				default:
					break;
				}
			} catch (Exception e) {
				Log.e("GameSDK", e.getMessage());
			}

		}
	};

	/** 通过http请求从服务器端处理支付宝订单信息处理结果 **/
	private class AlipayCallback implements ApiResponseCallback<AlipayOrderInfo> {

		@Override
		public void onSuccess(AlipayOrderInfo object) {
			// Builds the string for the payer by appending sign and sign_type, as quoted values,
			// to the server's order info, with the signature URL-encoded. For example, order info
			// a=1, sign x+y and type RSA give a=1&sign="x%2By"&sign_type="RSA".
			String info = object.getOrderInfo() + "&sign=\""
					+ URLEncoder.encode(object.getSign()) + "\"&sign_type="
					+ "\"" + object.getSignType() + "\"";

			try {
				MspPayer msp = new MspPayer();
				// Passing paymentHandler and what 1 is what sends the payer's result back into the
				// handler above.
				msp.pay(info, paymentHandler, 1, PaymentActivity.this);
			} catch (Exception e1) {
				Toast.makeText(PaymentActivity.this, "支付失败！", Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			Toast.makeText(PaymentActivity.this, errorMessage,
					Toast.LENGTH_SHORT).show();
		}

	}

	/** 通过http请求从服务器端处理易宝支付结果 **/
	private class YeepayCallback implements
			ApiResponseCallback<YeepayCardResult> {

		@Override
		public void onSuccess(YeepayCardResult object) {
			// Code 1 only means the card data reached the server. The toast says the money arrives
			// later, yet the SDK is told at once that the payment finished.
			if (object.getCode() == 1) {
				Toast.makeText(getApplicationContext(),
						"支付卡信息已提交到服务器！如果卡信息有效充值金额稍后到账。", Toast.LENGTH_LONG)
						.show();
				gameSdk.notifyPaymentFinish();
				finish();

			} else {
				Toast.makeText(getApplicationContext(),
						"支付失败！" + object.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			Toast.makeText(PaymentActivity.this, errorMessage,
					Toast.LENGTH_SHORT).show();
		}

	}

	/** 通过http请求从服务器端处理银联支付结果 **/
	private class UnionPayCallback implements
			ApiResponseCallback<UnionPayResult> {

		@Override
		public void onSuccess(UnionPayResult object) {
			// On code 1 the plugin activity starts with the server's xml, isCreditCard ("0" for
			// unionpay, "1" for creditcard, taken from the payway field) and ActivityName naming
			// PaymentUnionPayActivity. That activity reads the xml extra back.
			if (object.getCode() == 1) {
				try {
					Intent intent = new Intent(PaymentActivity.this,
							unionPayActivityClass);
					Bundle xmlData = new Bundle();
					xmlData.putString("xml", object.getXml());
					xmlData.putString("isCreditCard",
							"unionpay".equals(payway) ? "0" : "1");

					xmlData.putString("ActivityName",
							PaymentUnionPayActivity.class.getName());

					intent.putExtras(xmlData);
					startActivity(intent);
					finish();
				} catch (Exception e) {
					gameSdk.makeToast("银联支付失败！");
				}
			} else {
				gameSdk.makeToast("银联支付失败！");
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			Toast.makeText(PaymentActivity.this, errorMessage,
					Toast.LENGTH_SHORT).show();
		}

	}

}
