/*
 * Wraps the Downjoy SDK for login and payment. initSDK reads four credentials from user_info into
 * static fields and builds the shared Downjoy instance. loginSDK uses that instance directly,
 * while paySDK fetches it again from the same fields, and destorySDK pauses it if it exists. Every
 * callback reports its outcome by starting MyRemoteService with a flag-keyed Intent and then
 * finishes the calling SkipActivity. loginSDK depends on initSDK having run, because downjoy stays
 * null until then.
 */
package fly.fish.othersdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.DownjoyError;
import com.downjoy.util.Util;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.tools.MLog;

public class DOYJOYSDK {
	/**
	 * These credential fields stay empty until initSDK fills them from preferences.
	 */
	static String merchantId = "";   //商户号
	static String appId = "";    //应用ID
	static String serverSeqNum = "";//应用编号
	static String appKey = "";//应用Key
	static Downjoy downjoy;
	/**
	 * This is resolved once, when the class is first loaded, so MyApplication.context must already
	 * be set by then.
	 */
	static SharedPreferences sharedPreferences= MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	
	
	/**
	 * 暂停SDK
	 */
	public static void destorySDK(){
		// The null check covers a pause that is requested before initSDK ever created the
		// instance.
		if(downjoy != null)
			downjoy.pause();
	}	
	
	/**
	 * SDK初始化
	 * @param context
	 * @param intent
	 */
	public static void initSDK(Context context,Intent intent){
		// The key numbering differs from the constructor's argument order: extdata1 is the app id,
		// extdata4 the merchant, extdata3 the server number and extdata2 the key.
		appId = sharedPreferences.getString("othersdkextdata1", "");	
		merchantId = sharedPreferences.getString("othersdkextdata4", "");	
		serverSeqNum = sharedPreferences.getString("othersdkextdata3", "");	
		appKey = sharedPreferences.getString("othersdkextdata2", "");	
		SkipActivity.isInit=true;
		// The instance is stored statically so that loginSDK and destorySDK reuse it.
		downjoy = Downjoy.getInstance(context, merchantId, appId, serverSeqNum, appKey); 
	}
	
	/**
	 * SDK登陆
	 * @param context
	 * @param intent
	 */
	public static void loginSDK(final Context context,final Intent intent){
		MLog.i("java登陆走起1");
		downjoy.openLoginDialog(context, new CallbackListener() {			
			@Override
			public void onError(Error arg0) {
				MLog.i("onError:" + arg0.getMessage());
				// Generic errors and login errors both report a failed login with status 1 and
				// zeroed ids, then close the activity.
				context.startService(new Intent(context,MyRemoteService.class).putExtra("flag","login").putExtra("sessionid","0")
						.putExtra("accountid","0").putExtra("status","1").putExtra("custominfo",intent.getExtras().getString("callBackData")));
				((SkipActivity)context).finish();
			}			
			@Override
			public void onLoginSuccess(final Bundle arg1) {
				// The dj_username and dj_token values from the success bundle become username and
				// sessionid.
				String username = arg1.getString("dj_username");
				String sessionid = arg1.getString("dj_token");
				Intent intent1 = new Intent();
				Bundle bundle = new Bundle();
				// Success is sent with flag gamelogin instead of login, plus a server value made
				// by appending gameparam=othersdkloginvalid to the stored accountserver string.
				bundle.putString("flag","gamelogin");
				bundle.putString("callBackData",intent.getExtras().getString("callBackData"));
				bundle.putString("username",username);
				bundle.putString("sessionid",sessionid);
				bundle.putString("server", sharedPreferences.getString("accountserver", "")+"gameparam=othersdkloginvalid");
				intent1.putExtras(bundle);
				intent1.setClass(context,MyRemoteService.class);
				context.startService(intent1);
				((SkipActivity)context).finish();
			}			
			@Override
			public void onLoginError(DownjoyError downjoyError) {
				MLog.i("onLoginError:"+ downjoyError.getMErrorCode() + "|" + downjoyError.getMErrorMessage());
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
		});
	}
	
	/**
	 * SDK支付
	 * @param context
	 * @param intent
	 * @param cporderid
	 */
	public static void paySDK(final Context context,final Intent intent,final String cporderid){
		// Login state comes from the Downjoy Util rather than from a SkipActivity flag.
		if(!Util.isLogined(context)){
			Util.showToast(context,"您还没有登录...");
			((SkipActivity)context).finish();
		} else {
			final Bundle bundle = intent.getExtras();
			// The amount is parsed as a float, and the failure reports send it back truncated to
			// an int, so 6.5 is reported as sum 6.
			final float price = Float.valueOf(bundle.getString("account"));
			final String description = bundle.getString("desc");
			// extra is cporderid, an @, then cpid and gameid with no separator between them.
			String extra = cporderid+"@"+bundle.getString("cpid")+bundle.getString("gameid");
			// The instance is fetched again with the stored credential fields before the payment
			// dialog opens.
			downjoy = Downjoy.getInstance(context, merchantId, appId, serverSeqNum, appKey); 
			downjoy.openPaymentDialog(context, price, description, extra, new CallbackListener() {				
				@Override
				public void onError(Error arg0) {
					MLog.i("onError:" + arg0.getMessage());
					// Generic errors and payment errors send the same pay report, with status 1,
					// desc, the truncated sum, callBackData and merchantsOrder.
					context.startService(new Intent(context,MyRemoteService.class).putExtra("flag","pay").putExtra("msg",description)
							.putExtra("sum",String.valueOf((int)price)).putExtra("chargetype","pay").putExtra("custominfo",bundle.getString("callBackData"))
							.putExtra("customorderid",bundle.getString("merchantsOrder")).putExtra("status","1"));
					((SkipActivity)context).finish();
				}				
				@Override
				public void onPaymentSuccess(String arg0) {
					MLog.i("payment success! \n orderNo:" + arg0);
					// Success reuses the caller's intent and extras, switching only the flag to
					// sec_confirmation.
					intent.setClass(context,MyRemoteService.class);
					bundle.putString("flag","sec_confirmation");						
					intent.putExtras(bundle);
					context.startService(intent);
					((SkipActivity)context).finish();					
				}				
				@Override
				public void onPaymentError(DownjoyError downjoyError, String arg1) {
					MLog.i("onPaymentError:"+ downjoyError.getMErrorCode() + "|" + downjoyError.getMErrorMessage() + "\n orderNo:" + arg1);
					Intent intent1 = new Intent();
					intent1.setClass(context,MyRemoteService.class);
					Bundle bundle1 = new Bundle();
					bundle1.putString("flag","pay");
					bundle1.putString("msg",description);
					bundle1.putString("sum",String.valueOf((int)price));
					bundle1.putString("chargetype","pay");
					bundle1.putString("custominfo",bundle.getString("callBackData"));
					bundle1.putString("customorderid",bundle.getString("merchantsOrder"));
					bundle1.putString("status","1");
					intent1.putExtras(bundle1);
					context.startService(intent1);
					((SkipActivity)context).finish();					
				}
			});				
		}
	}	
}
