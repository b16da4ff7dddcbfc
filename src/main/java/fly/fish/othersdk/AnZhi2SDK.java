/*
 * Wraps the Anzhi user center for login, payment, logout and the user-center view. Its JSON
 * callbacks become either a Message for SkipActivity.handle or an Intent started on
 * MyRemoteService. loginSDK must run first, because it creates center and installs the one
 * callback that every later operation reports through. The static myContext and myIntent hold the
 * most recent caller, and that callback reads them, so each entry point overwrites them before
 * calling the SDK. isfinish limits closing SkipActivity to once per operation.
 */
package fly.fish.othersdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.anzhi.usercenter.AnzhiCallback;
import com.anzhi.usercenter.AnzhiUserCenter;
import com.anzhi.usercenter.CPInfo;
import com.anzhi.usercenter.OfficialLoginCallback;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.tools.MLog;

public class AnZhi2SDK{
	/**
	 * Set only in loginSDK. paySDK, loginOut and userCenter dereference it, so they depend on a
	 * prior login.
	 */
	static AnzhiUserCenter center;
	public static boolean isfinish;
	static Intent myIntent;
	static Context myContext;

	/**
	 * 安智登录：设置游戏信息和回调后打开登录
	 */
	public static void loginSDK(final Context context, final Intent intent) {
		myContext = context;
		myIntent = intent;
		isfinish = false;
		// App key and secret come from the othersdkextdata1 and othersdkextdata2 preferences, and
		// a missing entry yields an empty string.
		SharedPreferences sharedPreferences = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		CPInfo info = new CPInfo();
		info.setAppKey(sharedPreferences.getString("othersdkextdata1", ""));
		info.setSecret(sharedPreferences.getString("othersdkextdata2", ""));
		center = AnzhiUserCenter.getInstance();
		center.setCPInfo(info);
		center.setCallback(new AnzhiCallback() {
			@Override
			public void onCallback(CPInfo cpInfo, String result) {
				MLog.i("anzhi callback " + result);
				try {
					JSONObject json = new JSONObject(result);
					String key = json.getString("callback_key");
					// Success means code is exactly 200. For example
					// {"callback_key":"key_login","code":200,"uid":"u1","sid":"s1"} takes the
					// login branch with username u1 and sessionid s1.
					boolean ok = json.getInt("code") == 200;
					if ("key_pay".equals(key)) {
						payBack(ok);
					} else if ("key_login".equals(key) && ok) {
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putInt("sdkkey", 1);
						bundle.putString("username", json.getString("uid"));
						bundle.putString("sessionid", json.getString("sid"));
						bundle.putString("callBackData", myIntent.getExtras().getString("callBackData"));
						message.setData(bundle);
						SkipActivity.handle.sendMessage(message);
					} else {
						// 登录失败、取消或注销
						Intent serviceIntent = new Intent(myContext, MyRemoteService.class);
						// Every remaining case reaches here, including a non-200 login and any key
						// other than key_pay or key_login. It reports a login with status 1 and
						// zero ids, echoing the caller's callBackData.
						Bundle bundle = new Bundle();
						bundle.putString("flag", "login");
						bundle.putString("sessionid", "0");
						bundle.putString("accountid", "0");
						bundle.putString("status", "1");
						bundle.putString("custominfo", myIntent.getExtras().getString("callBackData"));
						serviceIntent.putExtras(bundle);
						myContext.startService(serviceIntent);
						finish();
					}
				} catch (JSONException e) {
					// A malformed result is only logged, so nothing is sent to the service and
					// SkipActivity stays open.
					e.printStackTrace();
				}
			}
		});
		// 飞鱼没有官方账号：官方账号登录只记日志
		center.setOfficialLoginCallback(new OfficialLoginCallback() {
			@Override
			public void onOfficialLoginResult(String result) {
				MLog.i("anzhi official login " + result);
			}

			@Override
			public void login(String username, String password) {
				MLog.i("anzhi official login " + username);
			}
		});
		center.login(context);
	}
	
	public static void paySDK(Context context,Intent intent, String merchantsOrder) {
		myContext = context;
		myIntent = intent;
		isfinish = false;
		Bundle bundle = intent.getExtras();
		// The amount is the account extra parsed as a float. The last argument joins the order id,
		// an at sign, and cpid directly followed by gameid, so order A1 with cpid 10 and gameid 20
		// becomes A1@1020.
		center.pay(context, 0, Float.parseFloat(bundle.getString("account")), bundle.getString("desc"),
				merchantsOrder + "@" + bundle.getString("cpid") + bundle.getString("gameid"));
	}	

	//充值结果：成功则到服务器确认订单，否则回调失败
	private static void payBack(boolean ok) {
		// On success the caller's extras go to the service with only flag set. On failure the same
		// extras gain the fields the service reads for a failed payment, with status 1.
		Bundle bundle = myIntent.getExtras();
		Intent serviceIntent = new Intent(myContext, MyRemoteService.class);
		if (ok) {
			bundle.putString("flag", "sec_confirmation");
		} else {
			bundle.putString("flag", "pay");
			bundle.putString("msg", bundle.getString("desc"));
			bundle.putString("sum", bundle.getString("account"));
			bundle.putString("chargetype", "pay");
			bundle.putString("custominfo", bundle.getString("callBackData"));
			bundle.putString("customorderid", bundle.getString("merchantsOrder"));
			bundle.putString("status", "1");
		}
		serviceIntent.putExtras(bundle);
		myContext.startService(serviceIntent);
		finish();
	}

	//关闭等待安智回调的界面
	private static void finish() {
		// Several callbacks can arrive for one operation, but the flag closes SkipActivity only on
		// the first, and each entry point clears it again. myContext must be a SkipActivity for
		// the cast to hold.
		if (!isfinish) {
			isfinish = true;
			((SkipActivity) myContext).finish();
		}
	}

	static public void  loginOut(Context activity){
		myContext = activity;
		// Cleared so that the callback following logout can close SkipActivity once more. myIntent
		// still refers to the last login or payment request.
		isfinish = false;
		center.logout(activity);
	}
	static public void  userCenter(Context activity){
		// SkipActivity is closed straight after opening the view, without waiting for any
		// callback.
		center.viewUserInfo(activity);
		((SkipActivity) activity).finish();
	}
	
}
