/*
 * Entry point a game uses to drive the SDK. Each operation packs its arguments, plus a "flag"
 * naming the operation, into a Bundle. init and query start MyRemoteService with the application
 * context, while login and pay start SkipActivity from the caller's Activity. One shared instance
 * is kept, and callBack stores the game's FlyFishSDK callback in a static field that the package
 * reads through getCallBack. pay takes cpid and gameid from MyRemoteService.getSetting rather than
 * from its arguments.
 */
package fly.fish.aidl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import fly.fish.asdk.SkipActivity;

/**
 * 飞鱼SDK对游戏的接口：初始化、登录、充值、查询、退出
 */
public class OutFace {

	/** 游戏的回调 */
	public interface FlyFishSDK {
		void initback(String result) throws RemoteException;

		void loginback(String sessionid, String accountid, String status, String customstring) throws RemoteException;

		void payback(String msg, String status, String sum, String chargetype, String customorderid, String customstring) throws RemoteException;

		void queryback(String status, String sum, String chargetype, String customstring) throws RemoteException;
	}

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static OutFace instance;
	private static FlyFishSDK callback;
	/**
	 * Key given to callBack. It is kept apart from the key that each request puts into its own
	 * bundle.
	 */
	private static String key;
	private Context context;

	public static OutFace getInstance(Context context) {
		if (instance == null) {
			instance = new OutFace();
		}
		// Rebinding to the application context on every call lets callers pass an Activity without
		// the shared instance holding on to that Activity.
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** 游戏注册的回调 */
	static FlyFishSDK getCallBack() {
		return callback;
	}

	/**
	 * Replaces any earlier callback and key; both are static, so they outlive later getInstance
	 * calls.
	 */
	public void callBack(FlyFishSDK flyFishSDK, String key) throws RemoteException {
		callback = flyFishSDK;
		OutFace.key = key;
	}

	public void init(String cpid, String gameid, String key, String gamename) throws RemoteException {
		Bundle bundle = new Bundle();
		bundle.putString("flag", "init");
		bundle.putString("cpid", cpid);
		bundle.putString("gameid", gameid);
		bundle.putString("key", key);
		bundle.putString("gamename", gamename);
		// No UI is involved: the request runs in MyRemoteService, started from the stored
		// application context.
		context.startService(intent(context, MyRemoteService.class, bundle));
	}

	public void login(Activity activity, String callBackData, String key) throws RemoteException {
		Bundle bundle = new Bundle();
		bundle.putString("flag", "login");
		bundle.putString("callBackData", callBackData);
		bundle.putString("key", key);
		// Started from the caller's Activity instead of the application context, so no new-task
		// intent flag is needed.
		activity.startActivity(intent(activity, SkipActivity.class, bundle));
	}

	public void pay(Activity activity, String merchantsOrder, String url, String account, String desc, String callBackData, String key) throws RemoteException {
		Bundle bundle = new Bundle();
		bundle.putString("flag", "pay");
		bundle.putString("merchantsOrder", merchantsOrder);
		bundle.putString("url", url);
		bundle.putString("account", account);
		bundle.putString("desc", desc);
		bundle.putString("callBackData", callBackData);
		bundle.putString("key", key);
		// cpid and gameid are read back from MyRemoteService settings, not passed in by the game.
		bundle.putString("cpid", MyRemoteService.getSetting("cpid"));
		bundle.putString("gameid", MyRemoteService.getSetting("gameid"));
		activity.startActivity(intent(activity, SkipActivity.class, bundle));
	}

	public void query(String merchantsOrder, String callBackData, String key) throws RemoteException {
		Bundle bundle = new Bundle();
		bundle.putString("flag", "query");
		bundle.putString("merchantsOrder", merchantsOrder);
		bundle.putString("callBackData", callBackData);
		bundle.putString("key", key);
		context.startService(intent(context, MyRemoteService.class, bundle));
	}

	/**
	 * Builds an explicit intent for the target class and copies every bundle entry into its
	 * extras.
	 */
	private static Intent intent(Context context, Class<?> target, Bundle bundle) {
		Intent intent = new Intent(context, target);
		intent.putExtras(bundle);
		return intent;
	}

	/** 游戏退出时通知渠道 */
	public void quit() throws RemoteException {
		// Delegates to SkipActivity.quit with the stored application context.
		SkipActivity.quit(context);
	}
}
