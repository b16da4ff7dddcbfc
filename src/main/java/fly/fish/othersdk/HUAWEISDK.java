/*
 * Bridges the game's login and payment requests to the Huawei account and pay SDK and reports each
 * outcome to MyRemoteService by starting it with an Intent whose "flag" extra names the event.
 * initSDK should run first, because it loads applicationID and userID from the "user_info"
 * preferences. loginSDK passes applicationID to OpenHwID.authorize, and paySDK puts both values
 * into the signed parameters. Login is a two-step chain: authorize yields an access token, then
 * userInfoRequest turns it into userID and userName. userName is kept in a static field for a
 * later paySDK call. Both login outcomes and every branch of a what 2 payment message finish the
 * calling SkipActivity, so context has to be one.
 */
package fly.fish.othersdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.hwid.openapi.OpenHwID;
import com.huawei.hwid.openapi.out.OutReturn;
import com.huawei.hwid.openapi.out.ResReqHandler;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.othertool.HuaweiPayUtil;
import fly.fish.othertool.MobileSecurePayHelper;
import fly.fish.othertool.PartnerConfig;
import fly.fish.othertool.Rsa;
import fly.fish.tools.MLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//华为
public class HUAWEISDK {
	/**
	 * Resolved once when the class loads, so MyApplication.context must already be set by then;
	 * initSDK and the callbacks read the extdata keys and "accountserver" from it.
	 */
	static SharedPreferences sharedPreferences = MyApplication.context
			.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	/**
	 * Filled from "othersdkextdata1" by initSDK and empty before that; it is sent as the app id to
	 * authorize and as "applicationID" in both pay maps.
	 */
	private static String applicationID;// 应用ID
	/**
	 * Filled from "othersdkextdata2" by initSDK; only paySDK uses it, as "userID" in the signed
	 * and the sent parameters.
	 */
	private static String userID;
	/**
	 * Set to true only when startPay returns false; nothing in this class sets it back to false.
	 */
	public static boolean isPayCallBack;// 支付回调判断
	/**
	 * Written by the user-info callback after a successful login and read by paySDK; it stays null
	 * if paySDK runs before any login has succeeded.
	 */
	static String userName;// 华为获取的用户名

	// 初始化
	public static void initSDK() {
		applicationID = sharedPreferences.getString("othersdkextdata1", "");
		userID = sharedPreferences.getString("othersdkextdata2", "");
		// Marks the bridge as initialised even when the stored values are missing and the fields
		// hold empty strings.
		SkipActivity.isInit = true;
	}

	// 登录
	public static void loginSDK(final Context context, final Intent intent) {

		// Handles the authorize result: a success starts the user-info request, and a failure
		// reports a failed login and finishes the activity.
		ResReqHandler result = new ResReqHandler() {
			@Override
			public void onComplete(Bundle bundle) {
				if (OutReturn.isRequestSuccess(bundle)) {

					// Declared final so the nested user-info callback can forward it as the
					// "sessionid".
					final String access_token = OutReturn.getAccessToken(bundle);
					MLog.i("onComplete: token received");
					OpenHwID.userInfoRequest(MyApplication.context,
							new ResReqHandler() {
								@Override
								public void onComplete(Bundle bundle) {
									if (OutReturn.isRequestSuccess(bundle)) {
										String userId;
										try {
											// Both values are parsed from getRetContent; a missing
											// key throws JSONException and goes to the failure
											// report below before any service is started.
											userId = new JSONObject(
													OutReturn.getRetContent(bundle))
													.getString("userID");
											userName = new JSONObject(
													OutReturn.getRetContent(bundle))
													.getString("userName");
											Intent loginIntent=new Intent();
											Bundle loginBundle=new Bundle();
											loginBundle.putString("flag", "gamelogin");
											loginBundle.putString("callBackData", intent.getExtras().getString("callBackData"));
											loginBundle.putString("username", userId);
											loginBundle.putString("sessionid", access_token);
						
											// The parameter text is appended directly to the
											// stored "accountserver" value with nothing in
											// between; with no stored value the server is just the
											// parameter text.
											loginBundle.putString("server", sharedPreferences.getString("accountserver", "")+ "gameparam=othersdkloginvalid");
											loginIntent.putExtras(loginBundle);
											loginIntent.setClass(context, MyRemoteService.class);
											context.startService(loginIntent);
										} catch (JSONException e) {
											e.printStackTrace();
											// 用户信息缺字段：通知游戏登录失败
											context.startService(new Intent(context, MyRemoteService.class).putExtra("flag", "login").putExtra("sessionid", "0")
													.putExtra("accountid", "0").putExtra("status", "1").putExtra("custominfo", intent.getExtras().getString("callBackData")));
										}
									} else {
										// The failure report uses flag "login", zero session and
										// account ids and status "1", the same shape as the
										// JSON-failure and token-failure reports.
										MLog.i("getUserInfo falied: ");
										Intent loginErrorIntent=new Intent();
										loginErrorIntent.setClass(context, MyRemoteService.class);
										Bundle loginErrorbundle=new Bundle();
										loginErrorbundle.putString("flag", "login");
										loginErrorbundle.putString("sessionid", "0");
										loginErrorbundle.putString("accountid", "0");
										loginErrorbundle.putString("status", "1");
										loginErrorbundle.putString("custominfo", intent.getExtras().getString("callBackData"));
										loginErrorIntent.putExtras(loginErrorbundle);
										context.startService(loginErrorIntent);
									}
									((SkipActivity) context).finish();

								}
							}, access_token);
				} else {
					MLog.i("onComplete get Token failed!! err:"
							+ OutReturn.getErrInfo(bundle));
					Intent loginErrorIntent=new Intent();
					loginErrorIntent.setClass(context, MyRemoteService.class);
					Bundle loginErrorbundle=new Bundle();
					loginErrorbundle.putString("flag", "login");
					loginErrorbundle.putString("sessionid", "0");
					loginErrorbundle.putString("accountid", "0");
					loginErrorbundle.putString("status", "1");
					loginErrorbundle.putString("custominfo", intent.getExtras().getString("callBackData"));
					loginErrorIntent.putExtras(loginErrorbundle);
					context.startService(loginErrorIntent);
					((SkipActivity) context).finish();
				}
			}

		};
		// Starts the flow; the cast means loginSDK works only from a SkipActivity, and result
		// receives the outcome later.
		OpenHwID.authorize((SkipActivity)context,
				"https://www.huawei.com/auth/account", result, applicationID,
				null);
	}

	

	// 支付
	public static void paySDK(final Context context, final Intent intent,
			String merchantsOrder, String notifyUrl) {
		// The result handler reuses this same bundle, adding a "flag" entry before it re-sends the
		// original intent.
		final Bundle bundle = intent.getExtras();
		String productName = bundle.getString("desc");
		String productDesc = bundle.getString("desc");
		// The "account" extra is treated as a whole amount, so "6" becomes "6.00".
		String amount = bundle.getString("account") + ".00";
		// Tags the order with cpid and gameid; for example, order "A1", cpid "c" and gameid "g"
		// give "A1@cg".
		String requestId = merchantsOrder + "@" + bundle.getString("cpid")
				+ bundle.getString("gameid");
		// 参与签名的字段key值
		Map<String, String> paramsMap = new HashMap<String, String>();
		// Only the six entries of paramsMap are signed.
		paramsMap.put("userID", userID);
		paramsMap.put("applicationID", applicationID);
		paramsMap.put("amount", amount);
		paramsMap.put("productName", productName);
		paramsMap.put("productDesc", productDesc);
		paramsMap.put("requestId", requestId);
		MobileSecurePayHelper payHelper = new MobileSecurePayHelper(context);
		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("amount", amount);
		mapParams.put("productName", productName);
		mapParams.put("requestId", requestId);
		mapParams.put("productDesc", productDesc);
		mapParams.put("userName", userName);
		mapParams.put("applicationID", applicationID);
		mapParams.put("userID", userID);
		// 签名字段由飞鱼服务器用合作方私钥签名(私钥不在客户端)
		payHelper.setSignData(HuaweiPayUtil.getSignData(paramsMap));
		mapParams.put("notifyUrl", notifyUrl);
		mapParams.put("environment", "ENV_LIVE");
		MLog.i("all parameters : " + mapParams.toString());
		// The last argument, 2, matches the message case handled below; the boolean return only
		// decides whether isPayCallBack is set.
		boolean paySuccess = payHelper.startPay(mapParams, new Handler() {

			@Override
			public void handleMessage(Message msg) {

				try {
					switch (msg.what) {
					case 2:
						// 处理支付结果，验证签名，展示支付结果给用户
						String toastMsg = "支付失败！";
						String payResult = (String) msg.obj;
						MLog.i("GET PAY RESULT " + payResult);
						// 需要解析支付结果的returnCode字段
						JSONObject jsonData = new JSONObject(payResult);
						String returnCode = jsonData.getString("returnCode");
						// returnCode "0" with errMsg "success" takes the verification path; "0"
						// with any other errMsg reports a failure through payFailed.
						if (returnCode.equals("0")) {
							// 支付请求已经成功，需要从返回的成功信息中解析errMsg字段，判断是否支付成功
							String errMsg = jsonData.getString("errMsg");
							if (errMsg.equals("success")) {
								// 支付成功后，我们需要解析出参与签名的各个字段，和返回的签名字段值，来验证签名
								String amount = jsonData.getString("amount");
								String sign = jsonData.getString("sign");
								String orderId = jsonData.getString("orderID");
								String reqId = jsonData.getString("requestId");
								String userName = jsonData
										.getString("userName");
								String time = jsonData.getString("time");
								// 参与签名的字段
								Map<String, String> payResultMap = new HashMap<String, String>();
								payResultMap.put("userName", userName);
								payResultMap.put("orderID", orderId);
								payResultMap.put("amount", amount);
								payResultMap.put("errMsg", errMsg);
								payResultMap.put("time", time);
								payResultMap.put("requestId", reqId);
								// Verifies the six returned fields with the partner public key;
								// the result only chooses the logged text, and the
								// sec_confirmation request below is sent in both cases.
								boolean flag = Rsa.doCheck(HuaweiPayUtil
										.getSignData(payResultMap), sign,
										PartnerConfig.getRSA_PUBLIC());
								toastMsg = flag ? "支付成功！"
										: "支付成功，但验签失败！";
								// Re-sends the game's original intent, with its extras plus flag
								// "sec_confirmation", to MyRemoteService.
								intent.setClass(context, MyRemoteService.class);
								bundle.putString("flag", "sec_confirmation");
								intent.putExtras(bundle);
								context.startService(intent);
								MLog.i("Rsa.doChec = " + flag);
							} else {
								context.startService(payFailed(context, bundle));
							}
							((SkipActivity) context).finish();
						} else if (returnCode.equals("30002")) {
							intent.setClass(context, MyRemoteService.class);
							bundle.putString("flag", "sec_confirmation");
							intent.putExtras(bundle);
							context.startService(intent);
							((SkipActivity) context).finish();
							toastMsg = "支付结果查询超时！";
						} else {
							// Any other returnCode builds the same failure extras that payFailed
							// produces.
							Intent errorPayIntent=new Intent();
							errorPayIntent.setClass(context, MyRemoteService.class);
							Bundle errorPaybundle=new Bundle();
							errorPaybundle.putString("flag", "pay");
							errorPaybundle.putString("msg", bundle.getString("desc"));
							errorPaybundle.putString("sum", bundle.getString("account"));
							errorPaybundle.putString("chargetype", "pay");
							errorPaybundle.putString("custominfo", bundle.getString("callBackData"));
							errorPaybundle.putString("customorderid", bundle.getString("merchantsOrder"));
							errorPaybundle.putString("status", "1");
							errorPayIntent.putExtras(errorPaybundle);
							context.startService(errorPayIntent);
							((SkipActivity) context).finish();
						}

						// toastMsg is only written to the log and is never shown.
						MLog.i(toastMsg);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// 支付结果无法解析：回调充值失败
					context.startService(payFailed(context, bundle));
					((SkipActivity) context).finish();
				}
			}
		}, 2);
		if (!paySuccess) {
			isPayCallBack = true;
		}
	}

	/** 充值失败的回调意图 */
	private static Intent payFailed(Context context, Bundle bundle) {
		// "customorderid" is read from a "merchantsOrder" extra in the bundle, not from paySDK's
		// merchantsOrder argument.
		return new Intent(context, MyRemoteService.class).putExtra("flag", "pay").putExtra("msg", bundle.getString("desc"))
				.putExtra("sum", bundle.getString("account")).putExtra("chargetype", "pay").putExtra("custominfo", bundle.getString("callBackData"))
				.putExtra("customorderid", bundle.getString("merchantsOrder")).putExtra("status", "1");
	}

}
