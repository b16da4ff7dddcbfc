/*
 * Runs a payment through AnzhiPayments and reports the outcome to MyRemoteService. paySDK stores
 * the caller's context and intent in static fields, registers the shared paymentInterface and
 * starts the payment. The callbacks later read those fields, so only the latest payment request is
 * tracked. Success forwards the original extras with a confirmation flag, while failure or end
 * sends a separate failure bundle, and both paths close SkipActivity.
 */
package fly.fish.othersdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.anzhi.pay.utils.AnzhiPayments;
import com.anzhi.pay.utils.PaymentsInterface;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.tools.MLog;

import java.util.List;

public class AnZhiSDK {
	public static AnzhiPayments payment;
	public static boolean isPayInstalled;
	private static Intent payIntent;
	private static Context payContext;
	//检查安智支付客户端是否已安装
	public static boolean isAnzhiPayInstalled(){
		boolean flag=false;
		// Linear scan over every installed package with a case-insensitive name match. It returns
		// false when the list is empty or no name matches.
		List<PackageInfo> infolist = MyApplication.context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < infolist.size(); i++) {
            String packname = infolist.get(i).packageName;
            if (packname.equalsIgnoreCase("com.anzhi.pay")) {
                flag = true;
                break;
            }
        }
		return flag;
	}	
	
	private static PaymentsInterface paymentInterface=new PaymentsInterface() {
		//充值成功的时候回调
		@Override
		public void onPaymentsSuccess(int arg0, String arg1, float arg2) {
			MLog.i("--------------onPaymentsSuccess----------------");

			Bundle bundle=payIntent.getExtras();
			// The original request intent is retargeted at the service, so every extra the caller
			// supplied travels with the sec_confirmation flag.
			payIntent.setClass(payContext, MyRemoteService.class);
			bundle.putString("flag", "sec_confirmation");
			payIntent.putExtras(bundle);
			payContext.startService(payIntent);	
			((SkipActivity) payContext).finish();
		}

		//充值等待的时候回调
		@Override
		public void onPaymentsWaiting(int arg0, String arg1, float arg2,
				String arg3) {
			// Waiting only logs, and SkipActivity stays open until a success, failure or end
			// callback arrives.
			MLog.i("--------------onPaymentsWaiting----------------");
			
		}

		//充值失败的时候回调
		@Override
		public void onPaymentsFail(int arg0, String arg1, float arg2,
				String arg3) {
			MLog.i("--------------onPaymentsFail----------------");
			failCallback();
		}

		//充值开始的时候回调
		@Override
		public void onPaymentsBegin() {
			MLog.i("--------------onPaymentsBegin----------------");	
		}

		//充值中断的时候回调
		@Override
		public void onPaymentsEnd() {
			MLog.i("--------------onPaymentsEnd----------------");	
			// End is handled exactly like failure.
			failCallback();
		}
	};

	public static void cancelBroadcast(){
   		 // Works only after paySDK has assigned payment, because the field is null before that.
   		 AnZhiSDK.payment.unregisterPaymentsCallBack();
	 }	
	private static void failCallback(){
		Intent intent=new Intent();
		Bundle bundle=payIntent.getExtras();
		intent.setClass(payContext, MyRemoteService.class);
		// A fresh bundle carries only the fields set here. They are copied from the request extras
		// under the names the service reads, with status 1.
		Bundle failbundle=new Bundle();
		failbundle.putString("flag", "pay");
		failbundle.putString("msg",bundle.getString("desc"));
		failbundle.putString("sum",bundle.getString("account"));
		failbundle.putString("chargetype", "pay");
		failbundle.putString("custominfo", bundle.getString("callBackData"));
		failbundle.putString("customorderid", bundle.getString("merchantsOrder"));
		failbundle.putString("status", "1");
		intent.putExtras(failbundle);

		payContext.startService(intent);
		((SkipActivity) payContext).finish();
	}	
	//SDK支付
	public static void paySDK( Context context,Intent intent,String merchantsOrder) {	
		payContext=context;
		payIntent=intent;
		isPayInstalled=AnZhiSDK.isAnzhiPayInstalled();		
		SharedPreferences sharedPreferences2=MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		String appKey=sharedPreferences2.getString("othersdkextdata1", "");
		String appSecret=sharedPreferences2.getString("othersdkextdata2", "");
		MLog.i("appKey --"+appKey);
		
		Bundle bundle=intent.getExtras();
		String account=bundle.getString("account");//商品结算价格
		float priceNum=0.0f;
		// A null or blank account leaves the price at zero instead of being parsed.
		if(account!=null&&!account.trim().equals("")){
			priceNum=Float.parseFloat(account);
		}
		// The description is prefixed with the price times ten, rounded, so account 6.5 and desc
		// gold give 65gold.
		String desc=Math.round(priceNum*10)+bundle.getString("desc");//商品结算价格，商品描述
		String extraInfo=merchantsOrder+"@"+bundle.getString("cpid")+bundle.getString("gameid");       //CP透传信息
		payment=AnzhiPayments.getInstance(context, appKey, appSecret);
		// Registered before pay is called, since the payment results are delivered through this
		// listener.
		payment.registerPaymentsCallBack(paymentInterface);
		payment.pay(1, priceNum, desc, extraInfo);
	}
}
