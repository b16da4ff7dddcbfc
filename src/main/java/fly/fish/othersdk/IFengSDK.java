/*
 * Connects the game to IfengGameSDK for initialisation, login, payment and the platform center,
 * and reports outcomes through SkipActivity.handle or MyRemoteService. initSDK builds a GameParam
 * from five "user_info" preference keys. It marks SkipActivity as initialised when the callback
 * returns code 1. A successful login sends the user id and ticket to SkipActivity.handle as a
 * Message. A failed login or payment instead starts MyRemoteService with status "1" and finishes
 * the SkipActivity. Two static flags record whether the latest login or payment callback returned
 * code 1.
 */
package fly.fish.othersdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.ifeng.game.IfengGameCallbackListener;
import com.ifeng.game.IfengGameCallbackListenerNullException;
import com.ifeng.game.IfengGameSDK;
import com.ifeng.game.info.GameParam;
import com.ifeng.game.info.PaymentParam;
import com.ifeng.game.info.User;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.tools.MLog;

public class IFengSDK {
	/**
	 * True after a pay callback with code 1 and false after any other code; paySDK itself does not
	 * reset it.
	 */
	public static boolean isPayCallBack;// 凤凰支付回调
	/**
	 * Cleared at the start of each loginSDK call and set only by a code 1 login callback.
	 */
	public static boolean isLoginCallBack;// 凤凰登录回调
	
	//初始化SDK
	public static void initSDK(final Context context) {
		MLog.i(SkipActivity.isInit + "初始化？");
		SharedPreferences sharedPreferences = MyApplication.context
				.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		GameParam param = new GameParam();
		// Four of the five keys are parsed as ints; an absent key yields "", so Integer.parseInt
		// throws NumberFormatException before the SDK is called.
		param.setGameID(Integer.parseInt(sharedPreferences.getString(
				"othersdkextdata1", "")));
		param.setPartnerKey(sharedPreferences.getString("othersdkextdata2", ""));
		param.setServerID(Integer.parseInt(sharedPreferences.getString(
				"othersdkextdata3", "")));
		param.setPartnerID(Integer.parseInt(sharedPreferences.getString(
				"othersdkextdata4", "")));
		param.setChannelID(Integer.parseInt(sharedPreferences.getString(
				"othersdkextdata5", "")));
		try {
			IfengGameSDK.init().initSDK(context, param,
					new IfengGameCallbackListener<String>() {
						public void callback(int code, String msg) {
							// SDK初始化的回调代码方法
							if (code == 1) {
								SkipActivity.isInit = true;
							} else {
								// On any code other than 1, it shows a toast and calls initSDK
								// again, which re-reads the preferences and registers a new
								// listener; this repeats for as long as init keeps failing.
								Toast.makeText(context,
										"初始化失败\n正在重新初始化", Toast.LENGTH_LONG)
										.show();
								initSDK(context);
								// 初始化失败，需要重新进行SDK初始化
							}
						}
					});
		} catch (IfengGameCallbackListenerNullException e) {
			e.printStackTrace();
		}
		// Reads true here only if the init callback has already run before initSDK returns.
		MLog.i(SkipActivity.isInit + "初始化有走完么？");
	}

	// 登录
	public static void loginSDK(final Context context, final Intent intent,
			boolean toGameAccount, boolean isTickBnvalid) {
		MLog.i("java登陆走起" + isLoginCallBack);
		isLoginCallBack = false;
		try {
			IfengGameSDK.init().login(context,
					new IfengGameCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							System.out.println("code-------------->" + code);
							if (code == 1) {
								isLoginCallBack = true;
								// The ticket and user come from the SDK singleton, not from msg;
								// the ticket becomes the "sessionid".
								String ticket = IfengGameSDK.init().getTicket();
								String callBackData = intent.getExtras()
										.getString("callBackData");
								User user = IfengGameSDK.init().getUser();
								// Turns the user id into text; for example, 12345 becomes "12345".
								String userId = new StringBuilder(String
										.valueOf(user.getUserID()))
										.toString();
								
								Message loginMessage = new Message();
								Bundle loginBundle = new Bundle();
								// A successful login goes to SkipActivity.handle rather than to
								// the service, carrying "sdkkey" 8 for that handler.
								loginBundle.putInt("sdkkey", 8);
								loginBundle.putString("username", userId);
								loginBundle.putString("sessionid", ticket);
								loginBundle
										.putString("callBackData", callBackData);
								loginMessage.setData(loginBundle);
								SkipActivity.handle.sendMessage(loginMessage);
								
							} else {
								Intent loginErrorIntent = new Intent();
								loginErrorIntent.setClass(context,
										MyRemoteService.class);
								Bundle loginErrorbundle = new Bundle();
								loginErrorbundle.putString("flag", "login");
								loginErrorbundle.putString("sessionid", "0");
								loginErrorbundle.putString("accountid", "0");
								loginErrorbundle.putString("status", "1");
								loginErrorbundle.putString("custominfo", intent
										.getExtras().getString("callBackData"));
								loginErrorIntent.putExtras(loginErrorbundle);
								context.startService(loginErrorIntent);
								((SkipActivity) context).finish();
							}
						}
					}, toGameAccount, isTickBnvalid);
		} catch (IfengGameCallbackListenerNullException e) {
			e.printStackTrace();
		}
		MLog.i("java走完" + isLoginCallBack);

	}

	// 支付
	public static void paySDK(final Context context, final Intent intent ,String merchantsOrder) {
		final Bundle bundle = intent.getExtras();
		// Joins order, cpid and gameid; for example, "A1", "c" and "g" give "A1@cg", and
		// String.valueOf turns a null order into "null".
		String extra = new StringBuilder(String.valueOf(merchantsOrder)).append(
				"@").append(bundle.getString("cpid")).append(
				bundle.getString("gameid")).toString();
		PaymentParam paramPayment = new PaymentParam();
		paramPayment.setBillNo(merchantsOrder);
		paramPayment.setExtra(extra);
		// The "account" extra must be a whole number; "6.5" or a missing value makes
		// Integer.valueOf throw before pay() is reached.
		int partnerBillMoney = Integer.valueOf(bundle.getString("account"));
		paramPayment.setPartnerBillMoney(partnerBillMoney);
		try {
			IfengGameSDK.init().pay(context,
					new IfengGameCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							System.out.println("pay_code-------------------->"
									+ code);
							if (code == 1) {
								// A successful payment only sets the flag; unlike the failure
								// branch, nothing is sent and the activity stays open.
								isPayCallBack = true;
							} else {
								// 支付失败
								isPayCallBack = false;
								Intent payErrorIntent = new Intent();
								payErrorIntent.setClass(context,
										MyRemoteService.class);
								Bundle payErrorBundle = new Bundle();
								payErrorBundle.putString("flag", "pay");
								payErrorBundle.putString("msg",
										bundle.getString("desc"));
								payErrorBundle.putString("sum",
										bundle.getString("account"));
								payErrorBundle.putString("chargetype", "pay");
								payErrorBundle.putString("custominfo",
										bundle.getString("callBackData"));
								// "customorderid" is read from the "merchantsOrder" extra, not
								// from the method's merchantsOrder argument.
								payErrorBundle.putString("customorderid",
										bundle.getString("merchantsOrder"));
								payErrorBundle.putString("status", "1");
								payErrorIntent.putExtras(payErrorBundle);
								context.startService(payErrorIntent);
								((SkipActivity) context).finish();
							}

						}
					}, paramPayment);
		} catch (IfengGameCallbackListenerNullException e) {
			e.printStackTrace();
		}

	}

	// 跳转至平台中心
	public static void sdkCenter(final Context context) {
		try {
			IfengGameSDK.init().center(context,
					new IfengGameCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							System.out.println("center_code-------------->"
									+ code);
							// The activity is finished only on code 1; any other code leaves it
							// open.
							if (code == 1) {
								((SkipActivity) context).finish();
							}
						}
					});
		} catch (IfengGameCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}
}
