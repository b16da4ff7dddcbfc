/*
 * Drives the ChangWan platform through init, login, payment, account switching and the user
 * center, passing results to SkipActivity.handle or MyRemoteService. Configuration is read into
 * static fields once, when the class is first loaded, from the user_info preferences and the
 * publisher string. Later preference changes are therefore not picked up. initSDK chains into
 * loginSDK on success, and loginSDK proceeds only if the platform reports a successful init. Each
 * login stores the user id and session string, which enterGame later sends to the service.
 */
package fly.fish.othersdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.cw.platform.open.CwCallbackListener;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwLoginListener;
import com.cw.platform.open.CwPlatform;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.tools.FilesTool;
import fly.fish.tools.MLog;

public class ChangWanSDK {
	/**
	 * The static initialisers below run in declaration order when the class loads, and they need
	 * MyApplication.context to be set already.
	 */
	static SharedPreferences sharedPreferences=MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	private static String publisher=FilesTool.getPublisherStringContent();
	private static String appId=sharedPreferences.getString("othersdkextdata1", "");         // 设置应用Id
	/**
	 * Takes the text after the last underscore of the publisher string, so abc_123 gives 123. With
	 * no underscore, lastIndexOf returns -1 and the whole string is kept.
	 */
	private static String packetId = publisher.substring(publisher.lastIndexOf("_")+1);  			// 获得应该包Id
	private static String signKey =sharedPreferences.getString("othersdkextdata2", "");   // 设置应用的签名秘钥 
	private static String serverId=sharedPreferences.getString("othersdkextdata3", ""); 	 		// 设置服务器Id
	private static int   debugModel=1;            							// 是否调试模式，1：调试模式，0：非调试模式
	/**
	 * sessionInfo, callBackData and userInfo are filled by getMessage on each login and read by
	 * enterGame.
	 */
	private static String sessionInfo;
	private static String callBackData;
	private static String userInfo;
	//初始化
	public static void initSDK(final Context context, final Intent intent){
		MLog.i(packetId);
		CwCallbackListener callbackListener=new CwCallbackListener(){
			 @Override
			 public void callback(int statusCode) {
				 // Only 200 counts as success: it marks SkipActivity as initialised and goes
				 // straight to login. Any other code finishes SkipActivity, with a toast only for
				 // 100, 101 and 102.
				 if ( 200 == statusCode ) {  // 初始化成功
					 SkipActivity.isInit=true;				
					 loginSDK(context, intent);
				 } else {
					 if ( 102==statusCode){
						 Toast.makeText(context, "授权失败.", Toast.LENGTH_SHORT).show();
					 }
					 if ( 101==statusCode){
						 Toast.makeText(context, "服务器繁忙.", Toast.LENGTH_SHORT).show();
					 }
					 if ( 100==statusCode){
						 Toast.makeText(context, "网络异常.", Toast.LENGTH_SHORT).show();
					 }
					 ((SkipActivity)context).finish();
				 }

			}
		};
		CwPlatform.getInstance().initSDK(context,appId,signKey,debugModel,packetId,callbackListener);
	}
		//登陆SDK
	public static void loginSDK(final Context context, final Intent intent){
		// The listeners are installed on every call, which lets changeUser reuse this method to
		// show the login view again.
		if (CwPlatform.getInstance().isInitSuc()) {// 初始化成功后用户才能真实登陆
			CwPlatform.getInstance().setLoginListener(new CwLoginListener(){
				@Override
				public void callback(CwLogin cwLogin){
					Message message= ChangWanSDK.getMessage(cwLogin,intent);
					SkipActivity.handle.sendMessage(message);
				}
			 });		
			 CwPlatform.getInstance().setCancelLogListener(new CwCallbackListener() {	
		        public void callback(int statusCode) {
		            // Only status 103 is acted on: it reports a failed login with status 1 and
		            // zero ids, then closes SkipActivity. Other codes are ignored.
		            if (103==statusCode){
    					Intent serviceIntent=new Intent();
    					serviceIntent.setClass(context, MyRemoteService.class);
    					Bundle bundle=new Bundle();
    					bundle.putString("flag", "login");
    					bundle.putString("sessionid", "0");
    					bundle.putString("accountid", "0");
    					bundle.putString("status", "1");
    					bundle.putString("custominfo", intent.getExtras().getString("callBackData"));
    					serviceIntent.putExtras(bundle);
    					context.startService(serviceIntent);
    					((SkipActivity) context).finish();
		            }
		        }
			 });	
			//用户注销回调，一秒后重启游戏
			CwPlatform.getInstance().setLogoutListener(new CwCallbackListener() {
	            @Override
	            public void callback(int statusCode) {
	                // On 104 the app's own launch intent is scheduled through AlarmManager one
	                // second from now with RTC_WAKEUP, and nothing else is done here.
	                if ( 104==statusCode ) {
	                	 Context context = MyApplication.context;
	                	 Intent intent = context.getPackageManager()
	                	          .getLaunchIntentForPackage(context.getPackageName());
	                	 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                	 AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	                	 mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+1000, 
	                	                   PendingIntent.getActivity(context, 0, intent, 
	                	                   PendingIntent.FLAG_UPDATE_CURRENT));	
	                }
	            }
	        });
			CwPlatform.getInstance().cwLoginView(context);
		} else {
			Toast.makeText(context, "请先成功初始化", Toast.LENGTH_SHORT).show();
			((SkipActivity) context).finish();
		}
	}
	
	private static Message getMessage(CwLogin cwLogin,Intent intent){			
		 Message message=new Message();
		 Bundle bundle=new Bundle();
		 callBackData=intent.getExtras().getString("callBackData");
		 userInfo=cwLogin.getOpenId();
		 // The session string is ip, port, timestamp and sign joined by vertical bars, in the form
		 // ip|port|timestamp|sign.
		 sessionInfo=cwLogin.getIp() + "|" +cwLogin.getPort() + "|" + cwLogin.getTimestamp() + "|" + cwLogin.getSign();
		 bundle.putInt("sdkkey", 9);
		 bundle.putString("username", userInfo);
		 bundle.putString("sessionid", sessionInfo);
		 bundle.putString("callBackData", callBackData);
		 message.setData(bundle);
         return message;
	}
	

	public static void paySDK(final Context context,final Intent intent,final String merchantsOrder) {
		Bundle bundle=intent.getExtras();
		// account must be a whole-number string, because Integer.valueOf throws for a value such
		// as 6.5.
		int price=Integer.valueOf(bundle.getString("account"));
		String orderNoString =merchantsOrder+"@"+bundle.getString("cpid")+bundle.getString("gameid");  // 交易号
		// SkipActivity is finished right after opening the pay center, so no payment result is
		// reported from this class.
		CwPlatform.getInstance().enterPayCenterView(context,serverId,orderNoString,price);
		((SkipActivity) context).finish();
	}	

	//注销，调用切换账号
	public static void changeUser(final Context context,final Intent intent){		
		// Logs out, then opens the login view again through loginSDK, which still requires the
		// platform to report a successful init.
		CwPlatform.getInstance().cwLogout(context);
		Toast.makeText(context, "已注销", Toast.LENGTH_SHORT).show();
		loginSDK(context, intent);
	}
	//用户中心
	public static void userCenter(final Context context){		
		Toast.makeText(context, "若退出登录将重启游戏",Toast.LENGTH_SHORT).show();
	    CwPlatform.getInstance().enterCwPlatformView(context);	
	}
	public static void enterGame(final Context context,final Intent intent){
  		// Relies on userInfo and sessionInfo from the most recent login. The server field appends
  		// gameparam=othersdkloginvalid to the stored accountserver value.
  		SkipActivity.isLogin =false;
		final Intent serviceIntent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putString("flag", "gamelogin");
		bundle.putString("callBackData", intent.getExtras().getString("callBackData"));
		bundle.putString("username",userInfo);
		bundle.putString("sessionid",sessionInfo);
		bundle.putString("server", sharedPreferences.getString("accountserver", "")+"gameparam=othersdkloginvalid");
		serviceIntent.putExtras(bundle);
		serviceIntent.setClass(context, MyRemoteService.class);
		context.startService(serviceIntent);
		((SkipActivity)context).finish();	
	}
	
	
}
