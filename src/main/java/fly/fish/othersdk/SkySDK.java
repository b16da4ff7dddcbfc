/*
 * Routes payments through SkyPayServer, with merchant id, password, app id and system id read once
 * from the "user_info" preferences when the class loads. initSDK must run before paySDK, because
 * it sets mSkyPayServer and registers a Handler that receives every payment result. paySDK builds
 * a signed order string through init_OrderInfo and starts the payment. The result then arrives in
 * the Handler, which reads the extras of the shared backIntent to report to MyRemoteService.
 * Status 201 or 203 forwards the original intent for second confirmation, and any other
 * third-party status sends a failed "pay" report.
 */
package fly.fish.othersdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.skymobi.pay.sdk.SkyPayServer;
import com.skymobi.pay.sdk.SkyPaySignerInfo;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.tools.FilesTool;

import java.util.HashMap;
import java.util.Map;

/** 斯凯sdk */
public class SkySDK {
	/**
	 * Read only here and in the static initialisers below, so the four credential strings keep the
	 * values present when the class first loads.
	 */
	static SharedPreferences sharedPreferences = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	
	private static SkyPayServer mSkyPayServer;// 声明SkyPayServer对象

	/** 商户密码 */
	private static String MERCHANTPASSWD = sharedPreferences.getString("othersdkextdata2", "");
	/** 商户id */
	private static String MERCHANTID = sharedPreferences.getString("othersdkextdata1", "");
	/** 应用id */
	private static String APPID = sharedPreferences.getString("othersdkextdata3", "");
	/** SkyMobiPay系统分配的计费系统标识 */
	private static String SYSTEMID = sharedPreferences.getString("othersdkextdata4", "");

	/**
	 * The request intent whose extras (account, desc, callBackData, merchantsOrder) the result
	 * Handler uses to build its report.
	 */
	private static Intent backIntent;

	public static void initSDK(final Context context, Intent intent){
		// Only the first intent is kept here, and paySDK overwrites it for each payment, so the
		// Handler always reports against the latest payment request.
		if (backIntent==null) {
			backIntent=intent;
		}

		mSkyPayServer = SkyPayServer.getInstance();

		//初始化时没有使用直接支付，所以payMethod填写成第三方模式
		String startUpAttr = "payMethod=3rd&appId=" + APPID;

		// The SDK delivers results as a Message with what == 1000 and a query-style String in obj.
		// Messages with any other what are ignored.
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1000) {
					String resultMsg = (String)msg.obj;//获取消息
					//解析返回后台的参数
					Map<String,String> map = new HashMap<String,String>();
					// The split is on both '&' and '=', so "msg_code=100&3rdpay_status=201"
					// becomes [msg_code, 100, 3rdpay_status, 201]. Keys then sit at even indices
					// and values at the following odd index.
					String[] param = resultMsg.split("&|=");
					for(int i=0;i < param.length;i=i+2){
					    map.put(param[i],param[i+1]);
					}
					String resultCode = map.get("msg_code");//获取返回结果代码
					int result = Integer.parseInt(resultCode);
					// Only msg_code 100 looks at 3rdpay_status. If that key is absent, nothing is
					// reported and the caller hears nothing.
					if(result==100){  //100操作成功
						if(map.get("3rdpay_status")!=null){
							//第三方支付状态返回
							int resultStatus= Integer.parseInt(map.get("3rdpay_status"));//获取第三方支付状态信息
							Bundle bundle=backIntent.getExtras();
							switch (resultStatus) {
							// 201 and 203 share one path: the original intent is sent to
							// MyRemoteService with flag "sec_confirmation", so a pending result is
							// confirmed on the server side just like a success.
							case 201: //201支付成功
							case 203: //等待支付结果
								backIntent.setClass(context, MyRemoteService.class);
								bundle.putString("flag", "sec_confirmation");
								backIntent.putExtras(bundle);
								context.startService(backIntent);
								break;
							// Any other third-party status builds a fresh "pay" report with status
							// "1" from the original request's desc, account, callBackData and
							// merchantsOrder.
							default:
								Intent intent=new Intent();
								intent.setClass(context, MyRemoteService.class);
								Bundle qcBundle=new Bundle();
								qcBundle.putString("flag", "pay");
								qcBundle.putString("msg", bundle.getString("desc"));
								qcBundle.putString("sum", bundle.getString("account"));
								qcBundle.putString("chargetype", "pay");
								qcBundle.putString("custominfo", bundle.getString("callBackData"));
								qcBundle.putString("customorderid", bundle.getString("merchantsOrder"));
								qcBundle.putString("status", "1");
								intent.putExtras(qcBundle);
								context.startService(intent);
								break;
							}
						}
					}else{
						// A msg_code other than 100 only shows error_code in a Toast. No report
						// goes to MyRemoteService.
						int error_code=Integer.parseInt(map.get("error_code"));
						Toast.makeText(context, "付费失败！原因："+error_code, Toast.LENGTH_LONG).show();//Toast提示错误代码
					}
				}
			}

		};

		// The context must be a SkipActivity. startUp runs before init, and status 0 marks
		// SkipActivity.isInit; any other status closes the activity.
		mSkyPayServer.startUp((SkipActivity)context, startUpAttr);
		int status = mSkyPayServer.init(handler);//初始化
		if(status == 0){
			Log.i("skymobipay", "斯凯付费实例初始化成功!");
			SkipActivity.isInit=true;
		}else{
			Toast.makeText(context, "初始化失败", Toast.LENGTH_SHORT).show();
			((SkipActivity)context).finish();
		}
	}

	/**
	 * Builds "payMethod=...&systemId=..." plus the signed fields from getSignOrderString. It then
	 * appends productName, orderDesc, channelId and testEnvironment, which are outside the
	 * signature.
	 */
	private static String init_OrderInfo(Intent intent,String payMethod,String merchantsOrder,String notifyUrl) {

		Bundle bundle=intent.getExtras();
		// account holds whole yuan and price is in fen: "6" becomes 600, sent as "600".
		int paynum=Integer.parseInt(bundle.getString("account"));
		String price = (paynum*100)+"";//商品单价，以分为单位

		String orderInfo = "";

		SkyPaySignerInfo signerInfo = new SkyPaySignerInfo();

		//设置商户ID和密码
		signerInfo.setMerchantPasswd(MERCHANTPASSWD);
		signerInfo.setMerchantId(MERCHANTID);

		//设置应用标识
		signerInfo.setAppId(APPID);//应用标识

		//设置接收支付结果通知地址
		signerInfo.setNotifyAddress(notifyUrl);//应用通知

		signerInfo.setAppName(bundle.getString("callBackData"));

		try {
			signerInfo.setAppVersion(MyApplication.context.getPackageManager().getPackageInfo(MyApplication.context.getPackageName(),0).versionCode+"");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}//商品版本号

		//设置支付类型
		//详细见com.skymobi.pay.sdk.SkyPaySignerInfo类的静态属性
		signerInfo.setPayType("3");

		//设置商品单价，以分为单位
		signerInfo.setPrice(price);//商品单价

		//设置订单号
		signerInfo.setOrderId(merchantsOrder);

		// Order id, "@", then cpid and gameid joined with no separator: "A1", "12", "34" gives
		// "A1@1234".
		signerInfo.setReserved1(merchantsOrder+"@"+bundle.getString("cpid")+bundle.getString("gameid"),false);

		//获取签名好的信息
		String signOrderInfo = mSkyPayServer.getSignOrderString(signerInfo);

		Log.i("skymobipay", "signOrderInfo:"+signOrderInfo);

		orderInfo = "payMethod="+payMethod+
		"&systemId="+SYSTEMID+
		"&"+signOrderInfo;//此处一定要加上+"&" ，因为这个后面要添加的字段有些是可选的

		String desc = "<商品描述>需要支付"+bundle.getString("account")+"元";
		orderInfo += "&"+"productName"+"="+bundle.getString("desc")+"&"+"orderDesc"+"="+desc;

		//设置渠道标识
		String sdkStatInfo=FilesTool.getPublisherStringContent();
		// Keeps only the text after the last '_'. A string without '_' is kept whole, since
		// lastIndexOf returns -1.
		sdkStatInfo=sdkStatInfo.substring(sdkStatInfo.lastIndexOf("_")+1);

		String mainStr = sdkStatInfo;

		// Drops leading characters until one sorts above '0': "00712" becomes "712", giving
		// channelId "712_zhiyifu_". If every character is '0' or lower, the whole string is kept.
		for(int i=0;i<sdkStatInfo.length();i++){
		    int checkChar = sdkStatInfo.charAt(i) - '0';//str中第i个字符减去'0'即转换成了整形数字
		    if(checkChar>0){
		        mainStr = sdkStatInfo.substring(i);
		        break;
		    }
		}//获得应用标识

		String channelIdStr="_zhiyifu_";

		String channelId = mainStr + channelIdStr;//设置渠道标识
		if (channelId!=null) {
			orderInfo += "&"+"channelId"+"="+channelId;
		}

		orderInfo += "&"+"testEnvironment"+"="+false;
		Log.i("skymobipay", "mOrderInfo:"+orderInfo);

		return orderInfo;
	}

	/**
	 * Overwrites backIntent so the Handler reports this payment. It needs mSkyPayServer from
	 * initSDK and finishes the SkipActivity whatever payRet is, since the outcome comes later
	 * through the Handler.
	 */
	public static void paySDK(final Context context, Intent intent, String merchantsOrder,String notifyUrl){
		backIntent=intent;

		String orderInfo="";
		String payMethod="3rd";
		orderInfo=init_OrderInfo(intent,payMethod,merchantsOrder,notifyUrl);

		int payRet = mSkyPayServer.startActivityAndPay((SkipActivity)context, orderInfo);
		if(payRet==0){
			Log.i("skymobipay", "斯凯付费接口调用成功!");
		}else{
			Log.i("skymobipay", "payRet---------->"+payRet);
			Toast.makeText(context, "调用付费接口失败", Toast.LENGTH_SHORT).show();
		}
		((SkipActivity)context).finish();
	}
}
