/*
 * Wires the game to KugouPayManager. initSDK builds an IClient and account, register and back
 * listeners from the given intent and registers them, after which loginSDK, paySDK,
 * showWelcomMessage and userCenter only trigger manager actions. The game and server ids are
 * parsed from "user_info" when the class loads. Logins reach the game through SkipActivity.handle
 * as a Message. Login failures and a back press on the login screen go to MyRemoteService as a
 * status "1" login report, while returning from recharge asks the service for sec_confirmation.
 * The listeners keep using the intent and context captured by the latest initSDK call.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.kugou.pay.android.IAccountStateListener;
import com.kugou.pay.android.IClient;
import com.kugou.pay.android.IKugouBackListener;
import com.kugou.pay.android.IRegisterListener;
import com.kugou.pay.android.UserAccount;
import com.kugou.pay.android.ui.KugouPayManager;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.tools.MLog;

import java.util.HashMap;

//酷狗
public class KUGOUSDK {
	static SharedPreferences sharedPreferences = MyApplication.context
			.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	/**
	 * Both ids are parsed during class initialisation; if either key is absent, the empty default
	 * makes Integer.parseInt throw and the class fails to load.
	 */
	private static int GameId = Integer.parseInt(sharedPreferences.getString(
			"othersdkextdata1", ""));// 酷狗后台分配的gameid
	private static int ServerId = Integer.parseInt(sharedPreferences.getString(
			"othersdkextdata2", ""));// serverid
	private static IClient mClient;
	private static IKugouBackListener mkugouBackListener;
	private static IRegisterListener mRegisterListener;
	private static IAccountStateListener mAccountListener;
	/**
	 * Kept for showWelcomMessage, which takes no context; each initSDK call replaces it.
	 */
	private static Context mcontext;

	public static void initSDK(final Context context,final Intent intent) {
		mcontext = context;
		mClient = new IClient() {
			@Override
			public int getGameId() {
				return GameId;
			}

			@Override
			public int getServerId() {
				return ServerId;
			}

			@Override
			public boolean getIsRebootGameAfterAccountChange() {
				// 在不关闭游戏的情况下，切换账号后游戏可用（同时账号的改变消息会通过账号监听告知游戏），则返回false
				// 在用任务管理器重启游戏后，游戏可用则返回true。true时会在内部关闭掉游戏重启。
				return false;
			}
			@Override
			public String getRole() {
				return intent.getExtras().getString("callBackData");
			}
			
			// 点击充值按钮时会回调该方法，返回游戏自己的订单号，不能为空。
			@Override
			public String createNewOutOrderId() {
				// A missing "order" extra falls back to "0", so the returned id is never null.
				String callData=intent.getExtras().getString("order");
				if (callData==null) {
					callData="0";
				}
				return callData;
			}

	

			@Override
			public void getGameCloseMethod() {
				MLog.i("getGameCloseMethod");
			}

			@Override
			public HashMap<String, Object> getExtendParams() {
				HashMap<String, Object> ex = new HashMap<String, Object>();
				// 可放入其他的参数
				ex.put("Extension1",
						intent.getExtras().getString("order")+"@"+ intent.getExtras().getString("cpid"
						) + intent.getExtras().getString("gameid"));
				//不能返回为空
				return ex;
			}

		};

		mAccountListener = new IAccountStateListener() {

			@Override
			public void onAccountChanged(UserAccount useraccount) {
				// 这个方法调用的时候有三个动作：
				// 动作一：切换账号成功后会回调
				// 动作二：登录成功后会回调
				// 动作三：如果在包装取界面已经登录成功，当第一次启动游戏时会回调，之后不会回调。
				String userId = useraccount.getUserName();
				// The user name becomes the "username" and the getUnixTime value becomes the
				// "sessionid"; onLoginSuccess sends the same message shape with "sdkkey" 0.
				String token = useraccount.getUnixTime();
				String callbackdata=intent.getExtras().getString("callBackData");
				
				Message sdkMessage = new Message();
				Bundle sdkBundle=new Bundle();
				sdkBundle.putInt("sdkkey", 0);
				sdkBundle.putString("username", userId);
				sdkBundle.putString("sessionid", token);
				sdkBundle.putString("callBackData", callbackdata);
				sdkMessage.setData(sdkBundle);
				SkipActivity.handle.sendMessage(sdkMessage);
				
			}

			@Override
			public void onLoginSuccess(UserAccount useraccount) {
				String userId = useraccount.getUserName();
				String token = useraccount.getUnixTime();
				String callbackdata=intent.getExtras().getString("callBackData");
				
				Message loginMessage = new Message();
				Bundle loginBundle=new Bundle();
				loginBundle.putInt("sdkkey", 0);
				loginBundle.putString("username", userId);
				loginBundle.putString("sessionid", token);
				loginBundle.putString("callBackData", callbackdata);
				loginMessage.setData(loginBundle);
				SkipActivity.handle.sendMessage(loginMessage);
				
			}

			@Override
			public void onLoginFaile(UserAccount useraccount, String arg1) {
				// 登录失败
				Toast.makeText(context, arg1, Toast.LENGTH_SHORT).show();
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

		};

		mRegisterListener = new IRegisterListener() {

			@Override
			public boolean onRegisterListener() {
				return false;
			}

		};
		// 酷狗界面返回、关闭事件的回调
		mkugouBackListener = new IKugouBackListener() {

			@Override
			public void onUserCenterBack() {
				// 从个人中心返回时，若进入前未登录则关闭当前界面
				if (!SkipActivity.isLogin) {
					((SkipActivity) context).finish();
				}
			}

			@Override
			public void onRegisterBack() {

			}

			@Override
			public void onLoginBack() {
				// 从登录界面返回，按登录失败通知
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

			@Override
			public void onRechargeBack() {
				// Reuses the game's original intent and its extras, adding flag
				// "sec_confirmation"; unlike the login-back case, the activity is not finished
				// here.
				Bundle bundle=intent.getExtras();
				intent.setClass(context, MyRemoteService.class);
				bundle.putString("flag", "sec_confirmation");
				intent.putExtras(bundle);
				context.startService(intent);
			}
		};
		KugouPayManager.getInstance().init(context, mClient, mAccountListener,
				mRegisterListener, mkugouBackListener);
		
		// Set as soon as init returns, without waiting for any callback from the manager.
		SkipActivity.isInit = true;
	}

	// 登陆游戏界面显示
	public static void loginSDK(final Activity activity) {
			// onLoginGame runs on a new thread, so loginSDK returns at once; the result arrives
			// later through mAccountListener, and the activity argument is not used.
			new Thread(new Runnable() {

				@Override
				public void run() {
					KugouPayManager.getInstance().onLoginGame();

				}
			}).start();

	}

	// 充值
	public static void paySDK() {
			// Runs on the calling thread; the manager gets the order id from createNewOutOrderId,
			// which reads the intent given to initSDK.
			KugouPayManager.getInstance().recharge();

	}

	// 显示欢迎界面
	public static void showWelcomMessage() {
			KugouPayManager.getInstance().showWelcomMessage(mcontext);
	}

	// 用户个人中心
	public static void userCenter() {
			// Cleared before the center opens, so onUserCenterBack finishes the activity unless
			// isLogin is set true again before the user returns.
			SkipActivity.isLogin = false;
			new Thread(new Runnable() {
				@Override
				public void run() {
					KugouPayManager.getInstance().userCenter();
				}
			}).start();

	}
}
