/*
 * Wraps GameLib for init, login, payment, account change and exit. initSDK passes four stored
 * "othersdkextdata" values to GameLib.initialize and marks SkipActivity.isInit. A successful login
 * stores the token and passes it to SkipActivity's handler; an error or a cancel reports a failed
 * login to MyRemoteService instead. changeUser logs out and then runs the same login flow again.
 * The login and pay callbacks cast the context to SkipActivity to finish it.
 */
package fly.fish.othersdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.cyouwanwan.sdk.GameLib;
import com.cyouwanwan.sdk.callback.LoginCallback;
import com.cyouwanwan.sdk.callback.LogoutCallback;
import com.cyouwanwan.sdk.callback.PayCallback;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;

public class SQWWSDK {
	/**
	 * Set only on a successful login and never cleared here.
	 */
	private static String mytoken;
	
	public static void initSDK() {
		SharedPreferences sharedPreferences = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		GameLib.initialize(sharedPreferences.getString("othersdkextdata1", ""), sharedPreferences.getString("othersdkextdata2", ""), sharedPreferences.getString("othersdkextdata3", ""),
				sharedPreferences.getString("othersdkextdata4", ""));
		// Set right after initialize returns.
		SkipActivity.isInit = true;
	}
	
	public static void loginSDK(final Context context, final Intent intent) {
		GameLib.getInstance(context).login(new LoginCallback() {
			@Override
			public void onLoginSuccess(String token) {
				SQWWSDK.mytoken = token;
				
				// The token goes through SkipActivity.handle as a Message, with sdkkey 10 in its
				// data, rather than being sent to MyRemoteService directly.
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("sdkkey", 10);
				bundle.putString("sessionid", SQWWSDK.mytoken);
				bundle.putString("callBackData", intent.getExtras().getString("callBackData"));
				msg.setData(bundle);
				SkipActivity.handle.sendMessage(msg);
			}

			@Override
			public void onError() {
				// Error and cancel build the same failure report: flag "login", zero ids, status
				// "1" and the original callBackData.
				Intent intent1 = new Intent();
				intent1.setClass(context, MyRemoteService.class);
				Bundle bundle = new Bundle();
				bundle.putString("flag", "login");
				bundle.putString("sessionid", "0");
				bundle.putString("accountid", "0");
				bundle.putString("status", "1");
				bundle.putString("custominfo", intent.getExtras().getString("callBackData"));
				intent1.putExtras(bundle);
				context.startService(intent1);
				((SkipActivity) context).finish();
			}

			@Override
			public void onCancel() {
				Intent intent1 = new Intent();
				intent1.setClass(context, MyRemoteService.class);
				Bundle bundle = new Bundle();
				bundle.putString("flag", "login");
				bundle.putString("sessionid", "0");
				bundle.putString("accountid", "0");
				bundle.putString("status", "1");
				bundle.putString("custominfo", intent.getExtras().getString("callBackData"));
				intent1.putExtras(bundle);
				context.startService(intent1);
				((SkipActivity) context).finish();
			}
		});
	}
	
	public static void paySDK(final Context context, final Intent intent, String merchantsOrder) {
		final Bundle bundle = intent.getExtras();
		String desc = bundle.getString("desc");
    	// The amount must be a whole-number string; "6" becomes 60. A value such as "6.00", or a
    	// missing one, throws NumberFormatException before pay is called.
    	int account = Integer.parseInt(bundle.getString("account")) * 10;
		GameLib.getInstance(context).pay("1", desc, 10, account, merchantsOrder, new PayCallback() {
			
			@Override
			public void onPayError() {
				// Same failure report as the other SDK bridges: status "1" with the order's
				// description, amount, callBackData and order id.
				context.startService(new Intent(context, MyRemoteService.class).putExtra("flag", "pay").putExtra("msg", bundle.getString("desc"))
						.putExtra("sum", bundle.getString("account")).putExtra("chargetype", "pay").putExtra("custominfo", bundle.getString("callBackData"))
						.putExtra("customorderid", bundle.getString("merchantsOrder")).putExtra("status", "1"));
				((SkipActivity) context).finish();
			}
			
			@Override
			public void onPayCancel() {
				// The original Intent is re-sent to MyRemoteService with its extras and the flag
				// set to "sec_confirmation".
				intent.setClass(context, MyRemoteService.class);
				bundle.putString("flag", "sec_confirmation");
				intent.putExtras(bundle);
				context.startService(intent);
				((SkipActivity) context).finish();
			}
			
		});
	}
	
	public static void changeUser(final Context context, final Intent intent) {
		// Login runs again only from onLogoutSuccess, with the same context and Intent.
		GameLib.getInstance(context).logout(new LogoutCallback() {

			@Override
			public void onLogoutSuccess() {
				loginSDK(context, intent);
			}
			
		});
	}
	
	public static void exit() {
		GameLib.exit();
	}
}
