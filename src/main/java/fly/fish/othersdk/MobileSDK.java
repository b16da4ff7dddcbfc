/*
 * Places a billing order through Purchase. initSDK saves the context, intent and order id, and
 * sets the app id and key from the "user_info" preferences. It then starts Purchase.init with
 * mListener and shows a progress dialog. onInitFinish hides the dialog and calls paySDK with the
 * saved values. paySDK turns the requested amount into a pay code and a quantity and calls
 * purchase.order, and onBillingFinish reports the result to MyRemoteService and closes the
 * SkipActivity. paySDK needs the purchase instance that initSDK creates.
 */
package fly.fish.othersdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.tools.MLog;

import java.util.ArrayList;
import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MobileSDK {

	private static Purchase purchase;
	private static Context myContext;
	private static Intent myIntent;
	private static String orderid;
	private static int amount;
	private static int payIndex;
	/**
	 * Index-aligned with validAmounts (1, 5, 10, 20, 30): the unit value at position n is ordered
	 * with payCode[n].
	 */
	private static String[] payCode = { "30000436201001", "30000436201002",
			"30000436201003", "30000436201004", "30000436201005" };

	private static ArrayList<Integer> validAmounts = new ArrayList<Integer>();
	/**
	 * Created once with the first context and reused by later calls.
	 */
	static ProgressDialog mProgressDialog;
	public static void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
	static OnPurchaseListener mListener = new OnPurchaseListener() {

		// 初始化回调
		public void onInitFinish(int code) {
			dismissProgressDialog();
			// Sets the shared init flag, then orders with the values initSDK stored.
			SkipActivity.isInit = true;
		
			paySDK(myContext,myIntent,orderid);

		}

		/*
		 * 交易完成后系统的回调函数 code为102表示购买道具成功，其余均按失败处理
		 */
		@SuppressWarnings({ "unused", "rawtypes" })
		public void onBillingFinish(int code, HashMap arg1) {
			System.out.println("onBillingFinish");
			
			MLog.i("code------------->" + code);
			Intent intent;	
			Bundle bundle = myIntent.getExtras();
			// 102 is success. On success with a null map nothing is reported, but the activity
			// still closes afterwards.
			switch (code) {
			case 102:
				if (arg1 != null) {
					// 得到orderID，表示支付时的订单ID
					String mmOrderID = (String) arg1.get("OrderId");
					MLog.i("mmOrderID-------------->"+mmOrderID);
					myIntent.setClass(myContext, MyRemoteService.class);
					bundle.putString("flag", "sec_confirmation");
					// merchantsOrder becomes original@orderid@OrderId: "M1", "P9" and "778" give
					// "M1@P9@778".
					bundle.putString("merchantsOrder", bundle.getString("merchantsOrder")+"@"+orderid+"@"+mmOrderID);
					myIntent.putExtras(bundle);
					myContext.startService(myIntent);
				}
				break;
			default:
				// 处理冲值失败效果
				Purchase.getReason(code);
				intent = new Intent();
				intent.setClass(myContext, MyRemoteService.class);
				Bundle b = new Bundle();
				b.putString("flag", "pay");
				b.putString("msg", bundle.getString("desc"));
				b.putString("sum", bundle.getString("account"));
				b.putString("chargetype", "pay");
				b.putString("custominfo", bundle.getString("callBackData"));
				b.putString("customorderid", bundle.getString("merchantsOrder"));
				b.putString("status", "1");
				intent.putExtras(b);
				myContext.startService(intent);
				break;

			}
			((SkipActivity)myContext).finish();
		}

		@SuppressWarnings({ "unused", "rawtypes" })
		public void onQueryFinish(int code, HashMap arg1) {
			System.out.println("onQueryFinish");
		}

		@SuppressWarnings({ "unused", "rawtypes" })
		public void onUnsubscribeFinish(int code) {
			System.out.println("onUnsubscribeFinish");

		}

		@Override
		public void onAfterApply() {
			System.out.println("onAfterApply");

		}

		@Override
		public void onAfterDownload() {
			System.out.println("onAfterDownload");

		}

		@Override
		public void onBeforeApply() {
			System.out.println("onBeforeApply");

		}

		@Override
		public void onBeforeDownload() {
			System.out.println("onBeforeDownload");

		}

	};
	public static void initSDK(final Context context, Intent intent, String productCode) {
		myContext = context;
		myIntent = intent;
		orderid = productCode;
		SharedPreferences sharedPreferences = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		String appid = sharedPreferences.getString("othersdkextdata1", "");
		String appkey = sharedPreferences.getString("othersdkextdata2", "");
		// 设置应用KEY跟应用ID
		purchase = Purchase.getInstance();
		purchase.setAppInfo(appid, appkey);

		// Initialization finishes asynchronously, and the dialog shown below stays up until
		// onInitFinish dismisses it.
		purchase.init(context, mListener);
		
		if ((mProgressDialog == null)) {
			mProgressDialog = new ProgressDialog(myContext);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
		
		
		
	}
	
	public static void paySDK(final Context context, Intent intent, String productCode) {
		myContext = context;
		myIntent = intent;
		orderid = productCode;
		validAmounts.add(1);
		validAmounts.add(5);
		validAmounts.add(10);
		validAmounts.add(20);
		validAmounts.add(30);
		// Integer.valueOf accepts only whole numbers, so "6.5" throws.
		Integer account = Integer.valueOf(intent.getExtras().getString("account"));
		amount = 1;
		// Picks a quantity so that account/amount lands in validAmounts. 20 gives amount 1 and
		// unit 20, 50 gives amount 5 and unit 10, and 300 gives amount 10 and unit 30. Any other
		// value above 30 shows a toast and closes the activity.
		if (account<=30) {
			amount = 1;
		}else if (account==50||account==100) {
			amount = 5;
		}else if (account==200||account==300) {
			amount = 10;
		}else {
			Toast.makeText(context, "暂不支持此金额充值", Toast.LENGTH_SHORT).show();
			((SkipActivity)context).finish(); 
			return;
		}
		
		// indexOf returns the first position of the unit value. For example, 300/10 = 30 gives
		// index 4, so payCode[4] is ordered with quantity 10.
		payIndex = validAmounts.indexOf(account/amount);
		System.out.println("index--------------->" + payIndex);
		
		String k = purchase.order(context, payCode[payIndex], amount,
				productCode, mListener);

		MLog.i("k--------------->"+k);
		// A null or "0" result closes the activity without any report to MyRemoteService. Any
		// other value returns with the activity still open, and onBillingFinish closes it when
		// billing ends.
		if (k == null) {
			((SkipActivity)context).finish(); // 支付接口错误
			return;
		} else if ("0".equals(k)) {
			((SkipActivity)context).finish();
			return;
		}
	}



}
