/*
 * Drives Gfan login, payment and account screens from a SkipActivity. initSDK initialises GfanPay
 * and sets SkipActivity.isInit. loginSDK hands a successful uid and token to SkipActivity's
 * handler with sdkkey 3. Login failure code 0, payment outcomes and logout are reported by
 * starting MyRemoteService with a flag-keyed Intent. paySDK checks the amount with checkPayMoney
 * before it builds an Order.
 */
package fly.fish.othersdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.pay.GfanPayCallback;
import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.GfanUCCallback;
import com.mappn.sdk.uc.GfanUCenter;
import com.mappn.sdk.uc.User;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;

public class GFANSDK {
	
	/**
	 * GFAN初始化
	 */
	public static void initSDK(){
		GfanPay.getInstance(MyApplication.context).init();
		SkipActivity.isInit=true;
	}
	
	/** 是否是一键登录 */
	public static boolean isOnekeyUser(Activity activity) {
		return GfanUCenter.isOneKey(activity);
	}	
	
	/**
	 * GFAN登陆
	 * @param context
	 * @param intent
	 */
	public static void loginSDK(final Context context,final Intent intent){
		GfanUCenter.login((SkipActivity)context, new GfanUCCallback() {
			private static final long serialVersionUID = 8082863654145655537L;
			@Override
			public void onError(int i) {
				// Only error code 0 is reported and closes the activity, and other codes do
				// nothing here.
				if(i == 0){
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
			@Override
			public void onSuccess(User data, int resultCode) {
				// Only resultCode 0 forwards the user, and other codes send nothing and leave the
				// activity open.
				if (resultCode == 0) {
					String username = String.valueOf(data.getUid());
					String sessionid = data.getToken();
					String customInfo = intent.getExtras().getString("callBackData");
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("sdkkey",3);
					bundle.putString("username",username);
					bundle.putString("sessionid",sessionid);
					bundle.putString("callBackData",customInfo);
					message.setData(bundle);				
					SkipActivity.handle.sendMessage(message);
				}
			}
		});
	}
	
	
	/**
	 * GFAN充值
	 * @param activity
	 * @param intent
	 * @param transactionId
	 * @param extra
	 */
	public static void paySDK(final Activity activity,final Intent intent,final String transactionId,String extra){
		final Bundle bundle = intent.getExtras();
		String money = bundle.getString("account");
		if(!checkPayMoney(money)){
			Toast.makeText(MyApplication.context,"金额有误", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			// The order amount is the money times ten, e.g. account 6 gives 60, and the same
			// number is put in front of desc for the order's second text.
			int m = Integer.valueOf(money)*10;			
			Order order = new Order(bundle.getString("desc"), m +bundle.getString("desc"), m, transactionId);
			GfanPay.getInstance(MyApplication.context).pay(order, new GfanPayCallback() {			
				@Override
				public void onSuccess(User arg0, Order arg1) {
					//支付成功的回调
					intent.setClass(activity,MyRemoteService.class);
					// Success reuses the caller's intent and extras with the flag
					// sec_confirmation.
					bundle.putString("flag","sec_confirmation");						
					intent.putExtras(bundle);
					activity.startService(intent);
				}			
				@Override
				public void onError(User arg0) {
					//支付失败的回调
					Intent intent1 = new Intent();
					intent1.setClass(activity,MyRemoteService.class);
					Bundle bundle1 = new Bundle();
					bundle1.putString("flag","pay");
					bundle1.putString("msg",bundle.getString("desc"));
					bundle1.putString("sum",bundle.getString("account"));
					bundle1.putString("chargetype","pay");
					bundle1.putString("custominfo",bundle.getString("callBackData"));
					bundle1.putString("customorderid",bundle.getString("merchantsOrder"));
					bundle1.putString("status","1");
					intent1.putExtras(bundle1);
					activity.startService(intent1);
				}
			});
			// The activity is finished right after pay is called rather than inside the callbacks,
			// so neither callback finishes it.
			activity.finish();
		}
	}
	

	/**
	 * 检查是否能充值
	 * @param money
	 */
	@SuppressLint("ShowToast")
	private static boolean checkPayMoney(String money) {
		// Only a non-empty string that parses as a nonzero int is accepted, so negatives pass
		// while 1.5 fails the parse and returns false.
		if (!TextUtils.isEmpty(money)) {
			try {
				if (Integer.valueOf(money) != 0) {
					return true;
				}
			} catch (NumberFormatException e) {
			}
		}	
		return false;
	}
	
	
	/**
	 * 账号管理接口(注销)
	 */
	public static void startGfanLogout(Activity activity,Intent intent) {
		// Logs out and immediately reports a logged-out state, with status 1 and zeroed ids,
		// without waiting for any callback.
		GfanUCenter.logout(activity);
		Intent intent1 = new Intent();
		intent1.setClass(activity,MyRemoteService.class);
		Bundle bundle = new Bundle();
		bundle.putString("flag","login");
		bundle.putString("sessionid","0");
		bundle.putString("accountid","0");
		bundle.putString("status","1");
		bundle.putString("custominfo",intent.getExtras().getString("callBackData"));
		intent1.putExtras(bundle);
		activity.startService(intent1);
		((SkipActivity) activity).finish();			 
	}
	
	/**
	 * 账号管理接口(账号管理中心)
	 */
	public static void startModfiy(Activity activity) {
		// Both callbacks are empty, and the activity is finished straight after the account centre
		// is opened.
		GfanUCenter.modfiy(activity,new GfanUCCallback() {
			@Override
			public void onError(int i) {}
			@Override
			public void onSuccess(User data, int resultCode) {}
		});
		activity.finish();
	}
}
