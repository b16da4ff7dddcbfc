/*
 * Bridges a game SDK's login, payment, account switch, quit, phone binding, anti-addiction check
 * and real-name registration. Each entry point builds an Intent for ContainerActivity whose
 * "function_code" picks the feature, then hands it to Matrix with a callback. The login, switch,
 * pay and anti-addiction callbacks report to MyRemoteService through an Intent tagged with a
 * "flag" extra, then finish the calling context as a SkipActivity. loginSDK and paySDK keep their
 * context and Intent in static fields, which those callbacks read later. The access token, user id
 * and user name are set from outside through setters and are only read when the pay Intent is
 * built.
 */
package fly.fish.othersdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.tools.MLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiHooSDK {
	/**
	 * Read when the class loads; used by the login and switch callbacks to get the stored
	 * "accountserver" value.
	 */
	static SharedPreferences sharedPreferences = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	/**
	 * Set by loginSDK. It is also used by the account-switch callback, so loginSDK must have run
	 * before a switch result arrives.
	 */
	private static Context loginContext;
	/**
	 * Set by paySDK and read only by mPayCallback.
	 */
	private static Context payContext;
	private static Intent skipLoginIntent;
	private static Intent skipPayIntent;
	/**
	 * These three are filled only through the setters below and can still be null when a payment
	 * starts.
	 */
	private static String accessToken;
	private static String qihooUserId;
	private static String qihooUserName;
	private static final String RESPONSE_TYPE_CODE = "code";
	
	//登录回调接口
	private static IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
		//arg0返回结果为json
		@Override
		public void onFinished(String arg0) {
			MLog.i("mLoginCallback, data is " + arg0);
			// A non-null code means success. It is sent as the session id with flag "gamelogin",
			// and isLogin is set. Any other result reports a failed login: flag "login", zero ids
			// and status "1".
			String authorizationCode = parseAuthorizationCode(arg0);
			if(authorizationCode != null) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("flag", "gamelogin");
				bundle.putString("callBackData", skipLoginIntent.getExtras().getString("callBackData"));
				bundle.putString("sessionid", authorizationCode);
				// The stored server value is used as a prefix with no separator added, so it must
				// already supply any "?" or "&" it needs.
				bundle.putString("server", sharedPreferences.getString("accountserver", "") + "gameparam=" + "othersdkloginvalid");
				intent.putExtras(bundle);
				intent.setClass(loginContext, MyRemoteService.class);
				loginContext.startService(intent);
				// paySDK refuses to start a payment until this flag is true.
				SkipActivity.isLogin = true;
				((SkipActivity) loginContext).finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(loginContext, MyRemoteService.class);
				Bundle bundle = new Bundle();
				bundle.putString("flag", "login");
				bundle.putString("sessionid", "0");
				bundle.putString("accountid", "0");
				bundle.putString("status", "1");
				bundle.putString("custominfo", skipLoginIntent.getExtras().getString("callBackData"));
				intent.putExtras(bundle);
				loginContext.startService(intent);
				((SkipActivity) loginContext).finish();
			}
		}
	};
	
	/*
	收银台根据不同支付结果调取支付回调方法：
		支付成功，errno=0
		支付进行中或者支付状态未知，errno=-2
		支付失败（网络链接错误、使用账户余额支付，余额不足等），errno=1
		用户关闭收银台，errno=-1
	 */
	//支付接口
	private static IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String arg0) {
			MLog.i("mPayCallback, data is " + arg0);
			JSONObject object;
			try {
				object = new JSONObject(arg0);
				// A missing "error_code" throws a JSONException. It is caught below, so nothing is
				// sent and the activity stays open.
				int errNo = object.getInt("error_code");
				switch (errNo) {
					// A closed cashier and a failed payment are reported the same way, as a pay
					// result with status "1".
					case -1: // 用户关闭收银台
					case 1: // 支付失败
						//支付失败
						Intent intent = new Intent();
						intent.setClass(payContext, MyRemoteService.class);
						Bundle bundle = new Bundle();
						bundle.putString("flag", "pay");
						bundle.putString("msg", skipPayIntent.getExtras().getString("desc"));
						bundle.putString("sum", skipPayIntent.getExtras().getString("account"));
						bundle.putString("chargetype", "pay");
						bundle.putString("custominfo", skipPayIntent.getExtras().getString("callBackData"));
						bundle.putString("customorderid", skipPayIntent.getExtras().getString("merchantsOrder"));
						bundle.putString("status", "1");
						intent.putExtras(bundle);
						payContext.startService(intent);
						((SkipActivity) payContext).finish();
						break;
					// Success and an unknown state both take this path. The original pay Intent
					// and all its extras are re-sent to MyRemoteService with the flag changed to
					// "sec_confirmation".
					case 0: // 支付成功
					case -2: // 支付进行中或状态未知
						MLog.i("状态码:" + errNo + ",状态描述:" + object.getString("error_msg"));
						skipPayIntent.setClass(payContext, MyRemoteService.class);
						Bundle msgBundle = skipPayIntent.getExtras();
						msgBundle.putString("flag", "sec_confirmation");
						skipPayIntent.putExtras(msgBundle);
						payContext.startService(skipPayIntent);
						((SkipActivity) payContext).finish();
						break;
					// Any other code sends nothing and leaves the SkipActivity open.
					default:
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	//切换账号接口
	private static IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			// On success this does the same as the login callback. On failure it only finishes the
			// activity and, unlike login, sends no failure report.
			String authorizationCode = parseAuthorizationCode(data);
			if (authorizationCode != null) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("flag", "gamelogin");
				bundle.putString("callBackData", skipLoginIntent.getExtras().getString("callBackData"));
				bundle.putString("sessionid", authorizationCode);
				bundle.putString("server", sharedPreferences.getString("accountserver", "") + "gameparam=" + "othersdkloginvalid");
				intent.putExtras(bundle);
				intent.setClass(loginContext, MyRemoteService.class);
				loginContext.startService(intent);
				SkipActivity.isLogin = true;
			}
			((SkipActivity) loginContext).finish();
		}
	};
	
	//绑定手机回调接口
	private static IDispatcherCallback mBindPhoneNumCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			MLog.i("mBindPhoneNumCallback, data is " + data);
		}
	};
	
	//退出接口
	private static IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			MLog.i("mQuitCallback, data is " + data);
			try {
				JSONObject json = new JSONObject(data);
				if (json != null) {
					MLog.i("按钮标识：" + json.optInt("which", -1) + "，按钮描述:" + json.optString("label"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * 使用360SDK登陆函数
	 * @param context：调起360SDK的Context
	 * @param intent：登陆请求传递的Intent
	 */
	public static void loginSDK(Context context, Intent intent, boolean bScreenOrientation, boolean transparent) {
		// Saved before invoking, because the callback reads both fields when the result arrives.
		loginContext = context;
		skipLoginIntent = intent;
		Matrix.invokeActivity(context, getLoginIntent(context, bScreenOrientation, transparent), mLoginCallback);
	}
	
	/**
	 * 使用360SDK支付函数
	 * @param context：调起360SDK的Context
	 * @param intent：付款请求传递的Intent，传递了支付需要的参数
	 * @param cpOrderId：游戏发给SDK订单号
	 * @param callbackUrl：回调地址，表示支付结果通知游戏服务器的地址
	 * @param bScreenOrientation：游戏屏幕的方向
	 */
	public static void paySDK(Context context, Intent intent, String cpOrderId, String callbackUrl, boolean bScreenOrientation) {
		// isLogin is set to true only in the login and switch callbacks above. Until then the user
		// just sees a toast.
		if (SkipActivity.isLogin) {
			skipPayIntent = intent;
			payContext = context;
			Matrix.invokeActivity(context, getPayIntent(context, intent.getExtras(), cpOrderId, bScreenOrientation, callbackUrl), mPayCallback);
		} else {
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void doSdkQuit(Context context, boolean transparent) {
		Matrix.invokeActivity(context, getQuitIntent(context, transparent), mQuitCallback);
	}
	
	public static void doSdkBindPhoneNum(Context context, boolean transparent) {
		Matrix.invokeActivity(context, getBindPhoneNumIntent(context, transparent), mBindPhoneNumCallback);
	}
	
	public static void doSdkSwitchAccount(Context context, boolean bScreenOrientation, boolean transparent) {
		Matrix.invokeActivity(context, getSwitchAccountIntent(context, bScreenOrientation, transparent), mAccountSwitchCallback);
	}
	
	/**
	 * Uses Matrix.execute instead of invokeActivity. Whatever the result, the callback finishes
	 * the context at the end, so the context must be a SkipActivity.
	 */
	public static void doAntiAddictionQuery(final Context context, final String userId, final String accessToken) {
		Matrix.execute(context, getAntiAddictionIntent(context, userId, accessToken),
			new IDispatcherCallback() {
				@Override
				public void onFinished(String data) {
					System.out.println("data---------------->"+data);
					if(!TextUtils.isEmpty(data)){
						JSONObject json;
						try {
							json = new JSONObject(data);
							// Compared as a string, so an "error_code" of 0 matches "0" whether it
							// is sent as a number or as text.
							String errorCode = json.getString("error_code");
							if("0".equals(errorCode)) {
								JSONObject contentJson = json.getJSONObject("content");
								JSONArray dataArray = contentJson.getJSONArray("ret");
								System.out.println("ret data = " + dataArray);
								// Only the first entry of "ret" is read. An empty array throws, is
								// caught, and the activity is still finished.
								JSONObject responseObject = dataArray.getJSONObject(0);
								String status = responseObject.getString("status");
								System.out.println("status = " + status);
								// 状态.0:未实名注册;1:已实名注册但未成年;2:已实名注册已成年
								if("0".equals(status)) {
									System.out.println("您未实名注册");
									// Real-name registration is launched with orientation false
									// and transparency true, whatever the caller used.
									doSdkRealNameRegister(context,false,true,userId);
								} else if("1".equals(status)) {
									System.out.println("您未成年");
								} else if("2".equals(status)) {
									System.out.println("您已成年");
								}
							} else {
								// Any non-zero code shows the server's "error_msg" instead of
								// checking the status.
								Toast.makeText(context, json.getString("error_msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					((SkipActivity) context).finish();
				}
			});
	}
	
	/**
	 * Function code 1 with response type "code" makes the result carry an authorization code,
	 * which parseAuthorizationCode pulls out.
	 */
	private static Intent getLoginIntent(Context context, boolean bScreenOrientation, boolean transparent) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", bScreenOrientation); // 显示横竖屏的标志
		bundle.putBoolean("login_bg_transparent", transparent);
		bundle.putString("response_type", RESPONSE_TYPE_CODE); // 返回授权码的响应类型
		bundle.putInt("function_code", 1);
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	//实名注册intent
	private static Intent getRealNameRegisterIntent(Context context, boolean bScreenOrientation, boolean transparent, String userId) {  
        // Function code 10 opens real-name registration for the given user id.
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", bScreenOrientation);
        bundle.putBoolean("login_bg_transparent", transparent);
        bundle.putString("qihoo_user_id", userId);
        bundle.putInt("function_code", 10);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
	
	/**
	 * Same options as login but function code 14. It asks for the same response type, so
	 * mAccountSwitchCallback can use the same parser.
	 */
	private static Intent getSwitchAccountIntent(Context context, boolean bScreenOrientation, boolean transparent) {
		Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", bScreenOrientation);
        bundle.putBoolean("login_bg_transparent", transparent);
        bundle.putString("response_type", RESPONSE_TYPE_CODE);
        bundle.putInt("function_code", 14);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
	}
	
	/**
	 * Function code 11 carries only the token and user id, with no display options.
	 */
	private static Intent getAntiAddictionIntent(Context context, String userId, String accessToken) {
		Bundle bundle = new Bundle();
        bundle.putString("access_token", accessToken);
        bundle.putString("qihoo_user_id", userId);
        bundle.putInt("function_code", 11);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
	}
	
	/**
	 * Function code 9 shows the quit dialog.
	 */
	private static Intent getQuitIntent(Context context, boolean bScreenOrientation) {
		Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", bScreenOrientation);
        bundle.putInt("function_code", 9);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
	}
	
	/**
	 * Function code 21 opens phone binding.
	 */
	private static Intent getBindPhoneNumIntent(Context context, boolean bScreenOrientation) {
		Bundle bundle = new Bundle();
        bundle.putInt("function_code", 21);
        bundle.putBoolean("screen_orientation", bScreenOrientation);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
	}
	
	/**
	 * "app_ext_1" is built like PipaSDK's extra parameter: order "A1", cpid "7" and gameid "42"
	 * give "A1@742". The token, user id and user name come from the static setters and are stored
	 * even when null.
	 */
	private static Intent getPayIntent(Context context, Bundle intentBundle, String cpOrderId, boolean bScreenOrientation, String notifyUri) {
		String ext1 = cpOrderId + "@" + intentBundle.getString("cpid") + intentBundle.getString("gameid");
		MLog.i("qihooUserId-------->" + QiHooSDK.getQihooUserId() + "\nqihooUserName" + QiHooSDK.getQihooUserName());
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", bScreenOrientation);
		bundle.putString("access_token", QiHooSDK.getAccessToken());
        bundle.putString("qihoo_user_id", QiHooSDK.getQihooUserId());
        
        bundle.putString("amount", "0"); // 单位:分
        bundle.putString("rate", "10");
        bundle.putString("product_name", intentBundle.getString("desc")); // 游戏虚拟币的名称
        bundle.putString("product_id", "8888"); // 游戏虚拟币的id
        bundle.putString("notify_uri", notifyUri);// 支付成功后的结果通知地址
        // The "callBackData" extra is sent in the app name field.
        bundle.putString("app_name", intentBundle.getString("callBackData")); // 应用名称
        bundle.putString("app_user_name", QiHooSDK.getQihooUserName()); // 游戏用户名称
        bundle.putString("app_user_id", QiHooSDK.getQihooUserId()); // 游戏用户id
        bundle.putString("app_ext_1", ext1); // 可选字段, 游戏币充值透传参数, 此字段将在支付成功后的回调中原样返回
        bundle.putString("app_order_id", cpOrderId); // 商户的订单号
		bundle.putInt("function_code", 2); // 标识符，标识功能号
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	public static void setQihooUserId(String qihooUserId) {
		QiHooSDK.qihooUserId = qihooUserId;
	}
	
	public static String getQihooUserId() {
		return qihooUserId;
	}
	
	public static void setQihooUserName(String qihooUserName) {
		QiHooSDK.qihooUserName = qihooUserName;
	}
	
	public static String getQihooUserName() {
		return qihooUserName;
	}
	
	public static void setAccessToken(String accessToken) {
		QiHooSDK.accessToken = accessToken;
	}
	
	public static String getAccessToken() {
		return accessToken;
	}
	
	/**
	 * Returns data.code only when "errno" is 0; for example {"errno":0,"data":{"code":"X"}} gives
	 * "X". A null or empty response returns null without the error log. A non-zero errno or bad
	 * JSON also returns null, but logs the error.
	 */
	private static String parseAuthorizationCode(String response) {
		String result = null;
		boolean isSuccess = true;
		if(!TextUtils.isEmpty(response)) {
			try {
				// 由response转化成json对象
				JSONObject responseObject = new JSONObject(response);
				int errno = responseObject.getInt("errno");
				if(errno == 0) {
					JSONObject dataJson = responseObject.getJSONObject("data");
					if(null != dataJson ) {
						result = dataJson.getString("code");
						isSuccess = true;
					} else {
						isSuccess = false;
					}
				} else {
					isSuccess = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				isSuccess = false;
			}
			if(!isSuccess) {
				MLog.i("严重错误！！接口返回数据格式错误！！");
			}
		}
		MLog.i("authorizationCode=" + result);
		return result;
	}
	
	/**
	 * The result is only printed, and nothing is sent to MyRemoteService.
	 */
	private static void doSdkRealNameRegister(final Context context, boolean bScreenOrientation, boolean transparent, String userId) {
		Matrix.invokeActivity(context, getRealNameRegisterIntent(context, bScreenOrientation, transparent, userId),
				new IDispatcherCallback() {
					@Override
					public void onFinished(String arg0) {
						System.out.println("arg0---------->"+arg0);
					}
					
				});
	}
}
