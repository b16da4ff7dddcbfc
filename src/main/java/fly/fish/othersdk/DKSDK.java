/*
 * Connects the game to the Duoku platform. initSDK configures the platform from the stored
 * user_info preferences. loginSDK and paySDK drive its login and coin-payment screens from a
 * SkipActivity, and userManage opens account management with a logout hook. Results go back either
 * as a Message on SkipActivity.handle or as an Intent to MyRemoteService keyed by a flag, usually
 * followed by finishing the SkipActivity. paySDK only proceeds once SkipActivity.isLogin has been
 * set outside this class.
 */
package fly.fish.othersdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.DkProCallbackListener;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;

public class DKSDK {
	
	/**
	 * SDK初始化
	 */
	public static void initSDK(){
		// The three platform credentials come from the othersdkextdata1 to othersdkextdata3 keys
		// of user_info, and a missing key yields an empty string that is passed on unchanged.
		DkPlatformSettings mDkplatSettings = new DkPlatformSettings();
		mDkplatSettings.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
		SharedPreferences pref = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		String platId = pref.getString("othersdkextdata1", "");
		String platKey = pref.getString("othersdkextdata2", "");
		String app_secret = pref.getString("othersdkextdata3", "");
		mDkplatSettings.setmAppid(platId);
		mDkplatSettings.setmAppkey(platKey);
		mDkplatSettings.setmApp_secret(app_secret);
		DkPlatform.getInstance().init(MyApplication.context, mDkplatSettings);
		int orientation = DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT;
		DkPlatform.getInstance().dkSetScreenOrientation(orientation);//to tell in which orientation is your game working
		// Marks the SDK as initialised in the shared static state on SkipActivity.
		SkipActivity.isInit = true;
	}
	
	/**
	 * 多酷登陆
	 * @param context
	 * @param intent
	 */
	public static void loginSDK(final Context context,final Intent intent){
		// The context is cast to SkipActivity, so any other Context type throws ClassCastException
		// here.
		DkPlatform.getInstance().dkLogin((SkipActivity)context, new DkProCallbackListener.OnLoginProcessListener() {
			@Override
			public void onLoginProcess(int code) {
				// Only code 1021 counts as success, and every other code takes the failure branch.
				if (1021 == code) {
					String username = DkPlatform.getInstance().dkGetLoginUid();
					String sessionid = DkPlatform.getInstance().dkGetSessionId();
					String customInfo = intent.getExtras().getString("callBackData");
					// On success the uid and session id go to SkipActivity's handler with sdkkey
					// 2, and the activity is not finished here.
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("sdkkey",2);
					bundle.putString("username",username);
					bundle.putString("sessionid",sessionid);
					bundle.putString("callBackData",customInfo);
					message.setData(bundle);				
					SkipActivity.handle.sendMessage(message);
				} else {
					// Failure reports a login with status 1 and zeroed session and account ids to
					// MyRemoteService, echoing the caller's callBackData as custominfo, and then
					// closes the activity.
					Intent intent1 = new Intent();
					intent1.setClass(context,MyRemoteService.class);
					Bundle bundle = new Bundle();
					bundle.putString("flag","login");
					bundle.putString("sessionid","0");
					bundle.putString("accountid","0");
					bundle.putString("status","1");
					bundle.putString("custominfo",intent.getExtras().getString("callBackData"));
					intent1.putExtras(bundle);
					context.startService(intent1);
					((SkipActivity)context).finish();
				}
			}
		});
	}
	
	/**
	 * 多酷支付
	 * @param context
	 * @param intent
	 * @param cporderid
	 */
	public static void paySDK(final Context context,final Intent intent,String cporderid){
		// Without the login flag the user is told to log in first and the activity closes.
		if (SkipActivity.isLogin) {
			final Bundle bundle = intent.getExtras();
			// The amount arrives as a string under account, and a non-numeric value throws
			// NumberFormatException before the payment screen opens.
			int dkaccount = Integer.valueOf(bundle.getString("account"));
			// extra is cporderid, an @, then cpid and gameid joined with no separator, e.g. order
			// 77, cpid 3 and gameid 12 give 77@312.
			String extra=cporderid+"@"+bundle.getString("cpid")+bundle.getString("gameid");
			DkPlatform.getInstance().dkUniPayForCoin((SkipActivity) context,
					10, bundle.getString("desc"), cporderid, dkaccount, extra, new DkProCallbackListener.OnExitChargeCenterListener() {
						
						@Override
						public void doOrderCheck(boolean issuccess, String orderid) {
							Log.d("test","orderid == "+ orderid);
							// Success reuses the caller's intent and its extras bundle, changing
							// only the flag to sec_confirmation, so MyRemoteService gets every
							// extra the caller supplied.
							if(issuccess){
								intent.setClass(context,MyRemoteService.class);
								bundle.putString("flag","sec_confirmation");						
								intent.putExtras(bundle);
								context.startService(intent);
							} else {
								// Failure builds a fresh pay report with status 1 carrying desc,
								// the amount string, callBackData and merchantsOrder.
								Intent intent1 = new Intent();
								intent1.setClass(context,MyRemoteService.class);
								Bundle bundle1 = new Bundle();
								bundle1.putString("flag","pay");
								bundle1.putString("msg",bundle.getString("desc"));
								bundle1.putString("sum",bundle.getString("account"));
								bundle1.putString("chargetype","pay");
								bundle1.putString("custominfo",bundle.getString("callBackData"));
								bundle1.putString("customorderid",bundle.getString("merchantsOrder"));
								bundle1.putString("status","1");
								intent1.putExtras(bundle1);
								context.startService(intent1);
							}
							((SkipActivity)context).finish();
						}
					});		
		} else {
			Toast.makeText(context,"请先登录", Toast.LENGTH_LONG).show();
			((SkipActivity)context).finish();
		}
	}
	
	/**
	 * 多酷用户管理
	 * @param skipActivity
	 * @param intent
	 */
	public static void userManage(final SkipActivity skipActivity,final Intent intent){
		// The account manager opens first and the logout listener is registered after it, and only
		// the listener reports anything back.
		DkPlatform.getInstance().dkAccountManager(skipActivity);
		DkPlatform.getInstance().dkSetOnUserLogoutListener(new DkProCallbackListener.OnUserLogoutLister() {
			
			@Override
			public void onUserLogout() {
				// A logout is reported in the same shape as a failed login, with status 1, zeroed
				// ids and the caller's callBackData.
				Intent intent1 = new Intent();
				intent1.setClass(skipActivity,MyRemoteService.class);
				Bundle bundle = new Bundle();
				bundle.putString("flag","login");
				bundle.putString("sessionid","0");
				bundle.putString("accountid","0");
				bundle.putString("status","1");
				bundle.putString("custominfo",intent.getExtras().getString("callBackData"));
				intent1.putExtras(bundle);
				skipActivity.startService(intent1);
				skipActivity.finish();
			}
		});		
	}
}
