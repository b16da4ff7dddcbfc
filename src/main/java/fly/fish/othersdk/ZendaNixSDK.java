/*
 * Drives GameSDK login and payment and reports each outcome to MyRemoteService; initSDK does
 * nothing, so setup happens inside loginSDK. loginSDK reads the integer ZENDANIX_PACKET_ID
 * meta-data and passes a listener to GameSDK.initSDK. That listener checks an MD5 of the account,
 * timestamp and stored app id against the value the SDK returns, then sends "gamelogin" on a match
 * or a failed "login" on a mismatch or cancel. paySDK starts a payment whose finish forwards the
 * original intent for "sec_confirmation" and whose cancel sends a failed "pay" report.
 */
package fly.fish.othersdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.tools.MLog;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.GameSDKLoginListener;
import mobi.zendanix.sdk.game.GameSDKPaymentListener;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.util.Hash;

/** 首盟sdk */
public class ZendaNixSDK {
	static SharedPreferences sharedPreferences = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);

	/** 初始化sdk */
	public static void initSDK(final Context context){

	}

	/** 登录sdk */
	public static void loginSDK(final Context context, final Intent intent){
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Bundle.getInt returns 0 when the key is missing or not an integer, so such a manifest
		// entry yields packet id "0".
		String packetId = appInfo.metaData.getInt("ZENDANIX_PACKET_ID")+"";
		GameSDK.initSDK((SkipActivity)context, packetId, new GameSDKLoginListener() {
			@Override
			public void onLoginSucess(UserInfo info) {
				String ClientSideAppId=sharedPreferences.getString("othersdkextdata1", "");
				// Only the account is lowercased before hashing: account "Player1", timestamp
				// "1700" and app id X give MD5("player11700" + X). The comparison with getVerify
				// ignores case.
				String resultSign=Hash.MD5(info.getLoginAccount().toLowerCase()+info.getTimeStamp()+ClientSideAppId);
				if (resultSign.equalsIgnoreCase(info.getVerify())) {
					String usernameStr = info.getLoginAccount();
					String sessionidStr =info.getSessionId();

					Intent qcIntent=new Intent();
					Bundle qcBundle=new Bundle();
					qcBundle.putString("flag", "gamelogin");
					qcBundle.putString("callBackData", intent.getExtras().getString("callBackData"));
					qcBundle.putString("username", usernameStr);
					qcBundle.putString("sessionid", sessionidStr);
					// The stored accountserver value has "gameparam=othersdkloginvalid" appended
					// with no separator added here.
					qcBundle.putString("server", sharedPreferences.getString("accountserver", "")+"gameparam=othersdkloginvalid");
					qcIntent.putExtras(qcBundle);
					qcIntent.setClass(context, MyRemoteService.class);
					context.startService(qcIntent);
					((SkipActivity)context).finish();
				}
				else{
					MLog.i("检验失败！");

					// A hash mismatch sends the same failure report as a cancel: sessionid and
					// accountid "0", status "1", with the caller's callBackData.
					Intent qcIntent=new Intent();
					qcIntent.setClass(context, MyRemoteService.class);
					Bundle qcBundle=new Bundle();
					qcBundle.putString("flag", "login");
					qcBundle.putString("sessionid", "0");
					qcBundle.putString("accountid", "0");
					qcBundle.putString("status", "1");
					qcBundle.putString("custominfo", intent.getExtras().getString("callBackData"));
					qcIntent.putExtras(qcBundle);
					context.startService(qcIntent);
					((SkipActivity)context).finish();
				}
			}

			@Override
			public void onLoginCancelled() {
				Intent qcIntent=new Intent();
				qcIntent.setClass(context, MyRemoteService.class);
				Bundle qcBundle=new Bundle();
				qcBundle.putString("flag", "login");
				qcBundle.putString("sessionid", "0");
				qcBundle.putString("accountid", "0");
				qcBundle.putString("status", "1");
				qcBundle.putString("custominfo", intent.getExtras().getString("callBackData"));
				qcIntent.putExtras(qcBundle);
				context.startService(qcIntent);
				((SkipActivity)context).finish();
			}
		});
	}

	/**
	 * The SkipActivity is finished before startPay, and the same context is still passed to
	 * GameSDK and used by both callbacks to start MyRemoteService.
	 */
	public static void paySDK(final Context context, final Intent intent, String merchantsOrder){
		((SkipActivity)context).finish();
		final Bundle bundle=intent.getExtras();
		// account is parsed as a whole number and throws NumberFormatException if it is not one.
		// It is passed as the amount in the SDK's own currency, and the next argument to startPay
		// is fixed at 10.
		final int money=Integer.valueOf(bundle.getString("account"));
		final String productName=bundle.getString("desc");
		//参数：计费点类型、订单ID(计费点是流水日志模式必须，其它不必须)、支付豆金额、支付人民币金额、商品名称、支付监听。
		GameSDK.startPay((SkipActivity)context, 2, merchantsOrder, money, 10, productName, new GameSDKPaymentListener() {
			@Override
			public void onPayFinished() {
				MLog.i("支付成功");
				// Completion reuses the caller's intent and bundle with flag "sec_confirmation",
				// so the server confirms the order.
				intent.setClass(context, MyRemoteService.class);
				bundle.putString("flag", "sec_confirmation");

				intent.putExtras(bundle);
				context.startService(intent);
			}

			@Override
			public void onPayCancelled() {
				MLog.i("支付取消");
				// The cancel report rebuilds sum from the parsed money, so an account of "06" is
				// reported as "6".
				Intent intent2=new Intent();
				intent2.setClass(context, MyRemoteService.class);
				Bundle qcBundle=new Bundle();
				qcBundle.putString("flag", "pay");
				qcBundle.putString("msg", productName);
				qcBundle.putString("sum", money+"");
				qcBundle.putString("chargetype", "pay");
				qcBundle.putString("custominfo", bundle.getString("callBackData"));
				qcBundle.putString("customorderid", bundle.getString("merchantsOrder"));
				qcBundle.putString("status", "1");
				intent2.putExtras(qcBundle);
				context.startService(intent2);
			}
		});
	}
}
