/*
 * Connects the shell activity to the Wandoujia pay SDK. initSDK configures PayConfig from the
 * "user_info" preferences and sets SkipActivity.isInit. loginSDK runs the shared AccountHelper
 * login, and paySDK builds and submits an order. Each login and payment outcome reaches
 * MyRemoteService through an intent whose "flag" extra names the step (gamelogin, login,
 * sec_confirmation or pay), and the activity is then finished. Neither loginSDK nor paySDK calls
 * initSDK.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.wandoujia.login.AccountHelper;
import com.wandoujia.paydef.LoginCallBack;
import com.wandoujia.paydef.PayCallBack;
import com.wandoujia.paydef.User;
import com.wandoujia.paydef.WandouOrder;
import com.wandoujia.paydef.WandouPay;
import com.wandoujia.paysdk.PayConfig;
import com.wandoujia.paysdkimpl.WandouPayImpl;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;

import java.math.BigDecimal;

/**
 * 豌豆荚sdk初始化，登录，充值类
 */
public class WdjSDK {
	
	//声明全局变量,取得游戏配置文件 
	static SharedPreferences sharedPreferences = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	
	/**
	 * A single helper instance serves every login call.
	 */
	static AccountHelper accountHelper= new AccountHelper();
	/*
	 * sdk初始化
	 */
	public static void initSDK(Activity activity){
		
		// othersdkextdata1 must hold a number for Long.parseLong; an empty or missing value throws
		// NumberFormatException out of this method. othersdkextdata2 is passed through as text.
		PayConfig.init(activity, Long.parseLong(sharedPreferences.getString("othersdkextdata1", "")), sharedPreferences.getString("othersdkextdata2", ""));

		// The flag is set as soon as PayConfig.init returns, with no callback to confirm success.
		SkipActivity.isInit = true;

	}
	/*
	 * 登录
	 * 
	 */
	public static void loginSDK(final Activity activity,final Intent intent){
			
		accountHelper.doLogin(activity, true, new LoginCallBack(){
			
			@Override
			public void onSuccess(User user, int type) {
				
				Intent serviceIntent = new Intent();

				Bundle serviceBundle = new Bundle();
				// The uid becomes the username and the token the session id. The server value is
				// accountserver with "gameparam=othersdkloginvalid" appended directly, with no
				// separator added.
				serviceBundle.putString("flag", "gamelogin");
				serviceBundle.putString("callBackData", intent.getExtras().getString("callBackData"));
				serviceBundle.putString("username", "" + user.getUid());
				serviceBundle.putString("sessionid", user.getToken());
				serviceBundle.putString("server", sharedPreferences.getString("accountserver", "") + "gameparam=" + "othersdkloginvalid");
				serviceIntent.putExtras(serviceBundle);

				serviceIntent.setClass(activity, MyRemoteService.class);
				activity.startService(serviceIntent);
				activity.finish();
			}

			@Override
			public void onError(int code, String msg) {

				// A failed login is reported with status "1" and session and account ids "0",
				// carrying the caller's callBackData as custominfo.
				Intent serviceIntent = new Intent();
				serviceIntent.setClass(activity, MyRemoteService.class);
				Bundle serviceBundle = new Bundle();
				serviceBundle.putString("flag", "login");
				serviceBundle.putString("sessionid", "0");
				serviceBundle.putString("accountid", "0");
				serviceBundle.putString("status", "1");
				serviceBundle.putString("custominfo", intent.getExtras().getString("callBackData"));
				serviceIntent.putExtras(serviceBundle);
				activity.startService(serviceIntent);
				activity.finish();
			}	
		});
				
	}
	/*
	 * sdk充值
	 */
	public static void paySDK(final Activity activity,final Intent intent,String orderNo){
		
		final Bundle bundle = intent.getExtras();
		// The account string is scaled by 100, e.g. "6" becomes 600, which the order uses as its
		// amount through longValue.
		BigDecimal bigDecimal = new BigDecimal(bundle.getString("account")).multiply(new BigDecimal("100"));

		// The order name is the scaled value divided by 10 followed by desc, e.g. 600 gives "60"
		// and desc "gold" gives "60gold".
		WandouOrder wandouOrder = new WandouOrder(bundle.getString("callBackData"), bigDecimal.divide(new BigDecimal("10")) + bundle.getString("desc"), bigDecimal.longValue());
		// cpid and gameid are appended with no separator between them, as in the UC payment path.
		wandouOrder.setOut_trade_no(orderNo + "@" + bundle.getString("cpid") + bundle.getString("gameid"));
		
		WandouPay pay = new WandouPayImpl();
		
		pay.pay(activity, wandouOrder, new PayCallBack() {
			
			@Override
			public void onSuccess(User user, WandouOrder order) {
				
				// Success reuses the caller's intent and extras, retargeted to MyRemoteService
				// with flag "sec_confirmation" added.
				intent.setClass(activity, MyRemoteService.class);
				
				bundle.putString("flag", "sec_confirmation");
				intent.putExtras(bundle);
				activity.startService(intent);
				activity.finish();

			}
			
			@Override
			public void onError(User user, WandouOrder order) {
				// A failure is reported with status "1", echoing desc, account, callBackData and
				// merchantsOrder from the caller's extras.
				Intent serviceIntent = new Intent();
				serviceIntent.setClass(activity, MyRemoteService.class);
				Bundle serviceBundle = new Bundle();
				serviceBundle.putString("flag", "pay");
				serviceBundle.putString("msg", bundle.getString("desc"));
				serviceBundle.putString("sum", bundle.getString("account"));
				serviceBundle.putString("chargetype", "pay");
				serviceBundle.putString("custominfo", bundle.getString("callBackData"));
				serviceBundle.putString("customorderid", bundle.getString("merchantsOrder"));
				serviceBundle.putString("status", "1");
				serviceIntent.putExtras(serviceBundle);
				activity.startService(serviceIntent);
				activity.finish();
			}
		});
	}
}
