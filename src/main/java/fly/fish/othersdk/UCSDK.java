/*
 * Connects a game's shell activity to the UC game SDK. initSDK reads the CP, game and server ids
 * from the "user_info" preferences and starts the SDK; on success it goes straight on to loginSDK,
 * which shows the float button and posts the session id to SkipActivity.handle. Failed logins and
 * payment results are reported by starting MyRemoteService with a bundle whose "flag" extra names
 * the step. Static flags on SkipActivity (isInit, isLogin, isPay) carry state between callbacks.
 * Most callbacks cast the context to SkipActivity and finish it.
 */
package fly.fish.othersdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;

/**
 * ucsdk初始化，登录，充值
 */
public class UCSDK {
	
	//声明全局变量,取得游戏配置文件 
	static SharedPreferences sharedPreferences = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	/**
	 * Set by initSDK and ucSdkFloatButton; the init retry and the float button code read this
	 * field rather than their own parameters.
	 */
	static Context initContext;
	
	/*
	 * 初始化sdk，获取初始化参数，若初始化不成功，则重新初始化，成功则登录
	 */
	public static void initSDK(final Context context,final Intent intent){

		initContext = context;
		// 获取初始化参数
		try {
			GameParamInfo gameParamInfo = new GameParamInfo();
			// A missing key yields "", which Integer.parseInt rejects with NumberFormatException;
			// only UCCallbackListenerNullException is caught here, so all three ids must be stored
			// as numbers before this runs.
			gameParamInfo.setCpId(Integer.parseInt(sharedPreferences.getString("othersdkextdata3", "")));
			gameParamInfo.setGameId(Integer.parseInt(sharedPreferences.getString("othersdkextdata1", "")));
			gameParamInfo.setServerId(Integer.parseInt(sharedPreferences.getString("othersdkextdata2", "")));
			//设置SDK显示UI的方向
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			//设置SDK登录Activity样式
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			//初始化SDK
			UCGameSDK.defaultSDK().initSDK(context, UCLogLevel.ERROR, false, gameParamInfo, new UCCallbackListener<String>(){
				public void callback(int code, String msg) {
					Log.e("UCGameSDK",
							"UCGameSDK初始化接口返回数据 "+ "msg:"+msg+","+ "code:"+code+","+"debug:"+"false"+ "\n");
					
					// Code 0 marks init done and chains to login with the same intent; -100 calls
					// initSDK again; any other code is only logged, so neither login nor a retry
					// follows.
					switch (code) {
					//初始化SDK成功
					case 0:
						SkipActivity.isInit = true;
						loginSDK(context, intent);
						break;
						//初始化失败，重新初始化
					case -100:
						// The retry passes initContext, which equals context unless
						// ucSdkFloatButton has replaced it in the meantime.
						initSDK(initContext, intent);
						break;
					}
				}
				
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}
	/*
	 * sdk退出
	 */
	public static void loginOut() {
		UCGameSDK.defaultSDK().exitSDK();
	}
	/*
	 * sdk登录
	 */
	public static void loginSDK(final Context context,final Intent intent){
		
		UCCallbackListener<String> ucCallbackListener = new UCCallbackListener<String>() {
			public void callback(int code, String msg) {
				Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);
				switch (code) {
				// On success the SDK session id and the caller's callBackData are posted to
				// SkipActivity.handle with sdkkey 4 and an empty username; this branch does not
				// finish the activity.
				case 0:
					SkipActivity.isLogin = true;
					String sessionid = UCGameSDK.defaultSDK().getSid();
					String callBackData = intent.getExtras().getString("callBackData");
					ucSdkFloatButton(context);
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("sdkkey", 4);
					bundle.putString("username", "");
					bundle.putString("sessionid", sessionid);
					bundle.putString("callBackData", callBackData);
					message.setData(bundle);
					SkipActivity.handle.sendMessage(message);
					break;
				case -600:
					// The failure report (status "1", session and account ids "0") goes out only
					// when no login has succeeded. isLogin is then cleared either way, so a second
					// -600 right after a success is reported.
					if (!SkipActivity.isLogin) {
						Intent serviceIntent = new Intent();
						serviceIntent.setClass(context, MyRemoteService.class);
						Bundle loginbundle = new Bundle();
						loginbundle.putString("flag", "login");
						loginbundle.putString("sessionid", "0");
						loginbundle.putString("accountid", "0");
						loginbundle.putString("status", "1");
						loginbundle.putString("custominfo", intent.getExtras().getString("callBackData"));
						serviceIntent.putExtras(loginbundle);
						context.startService(serviceIntent);		
						((SkipActivity) context).finish();
					}
					SkipActivity.isLogin = false;
					break;
				}

			}
		};

		// 请在确保初始化成功后，再进行登录操作
		try {
			// context must be a SkipActivity; any other Context throws ClassCastException before
			// login starts.
			UCGameSDK.defaultSDK().login((SkipActivity) context, ucCallbackListener);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}
	/*
	 * sdk充值
	 */
	public static void paySDK(final Context context,final Intent intent,final String orderNo){
		
		final Bundle bundle = intent.getExtras();
				
		final PaymentInfo paymentInfo = new PaymentInfo();
		// cpid and gameid are joined with no separator, e.g. orderNo "A1", cpid "7", gameid "9"
		// give "A1@79".
		paymentInfo.setCustomInfo(orderNo + "@" + bundle.getString("cpid") + bundle.getString("gameid"));
		
		try {
			
			UCGameSDK.defaultSDK().pay(context, paymentInfo,  
					
			new UCCallbackListener<OrderInfo>(){

				@Override
				public void callback(int code, OrderInfo data) {
					// After the switch, the activity is finished whatever the code, including
					// codes not listed here.
					switch(code){

					case 0:
						// Success reuses the caller's own intent, retargeted to MyRemoteService,
						// with flag "sec_confirmation" added to its extras and written back before
						// starting the service.
						Bundle securityBundle = intent.getExtras();
						intent.setClass(context, MyRemoteService.class);
						securityBundle.putString("flag", "sec_confirmation");
						intent.putExtras(securityBundle);
						context.startService(intent);
						SkipActivity.isPay = true;
						break;
					case -500:
						// The pay failure is reported only if no payment has succeeded yet. isPay
						// is cleared afterwards in both cases.
						if (!SkipActivity.isPay) {
							Intent serviceIntent = new Intent();
							serviceIntent.setClass(context, MyRemoteService.class);
							Bundle serviceBundle = new Bundle();
							serviceBundle.putString("flag", "pay");
							serviceBundle.putString("msg", bundle.getString("desc"));
							serviceBundle.putString("sum", bundle.getString("account"));
							serviceBundle.putString("chargetype", "pay");
							serviceBundle.putString("custominfo", bundle.getString("callBackData"));
							serviceBundle.putString("customorderid", bundle.getString("merchantsOrder"));
							serviceBundle.putString("status", "1");
							serviceIntent.putExtras(serviceBundle);
							context.startService(serviceIntent);
						}
						SkipActivity.isPay = false;
						break;
					}
					((SkipActivity) context).finish();
				}
			});

		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}
	//创建悬浮按钮
	private static void ucSdkFloatButton(final Context context) {
		// Overwrites initContext, then creates and shows the float button on the UI thread; its
		// listener only logs the status.
		initContext = context;
		((SkipActivity) initContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        try {
					//第一步：创建悬浮按钮
					UCGameSDK.defaultSDK().createFloatButton((SkipActivity) initContext, new UCCallbackListener<String>(){
						//第二步：为悬浮按钮设置回调监听 
						public void callback(int statusCode, String data) {
							Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statusCode + "  data == " + data);
						}
					});
					//第三步：显示悬浮按钮
					UCGameSDK.defaultSDK().showFloatButton((SkipActivity) initContext,
							100, 50, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
	}
	public static void userCenter(final Context context) {
		try {
			UCGameSDK.defaultSDK().enterUserCenter(context, new UCCallbackListener<String>() {

				@Override
				public void callback(int code, String msg) {
					// Codes 0, -10 and -11 all finish the activity; any other code leaves it open.
					switch (code) {
						case 0:
						case -10:
							((SkipActivity) context).finish();
							break;
						case -11:
							((SkipActivity) context).finish();
							break;
					}
				}
			}); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
