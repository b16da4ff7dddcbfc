/*
 * Wraps VgoPlatform for init, login, logout, phone binding and payment, sharing state through
 * static fields. initSDK stores appid and privateKey, which paySDK puts into every order, so it
 * must run first. loginSDK registers a quick-entry listener that sends the session id to
 * MyRemoteService as "gamelogin" for server validation. It also starts a normal login whose
 * session id goes to SkipActivity.handle with sdkkey 7, or, on cancel or an empty session, a
 * "login" failure report. loginOutSDK chains into loginSDK after logout, and paySDK turns the
 * payment callback into either a "sec_confirmation" forward or a failed "pay" report.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.sohu.vgo.VgoCallbackListener;
import com.sohu.vgo.VgoPlatform;
import com.sohu.vgo.item.VgoAccount;
import com.sohu.vgo.item.VgoAppInfo;
import com.sohu.vgo.pay.order.VgoPayOrderInfo;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.tools.MLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SoHuSDK {

	static SharedPreferences sharedPreferences = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);

	/**
	 * Both are reassigned on every loginSDK call.
	 */
	static Context sohuContext;
	static Intent sohuIntent;
	static String appid;
	static String privateKey;

	/**
	 * Set true on cancel or a missing session id and false on a usable one, then read after the
	 * login switch to decide whether to send the failure report. Being static, it keeps its value
	 * between login attempts.
	 */
	public static boolean isLoginCallBack;

	//绑定手机号
	public static void bindPhoneSDK(Activity activity, Intent intent){
		// Results are only logged: -12 is failure and 0 is success. Other codes are ignored, and
		// nothing is reported back to the game.
		VgoPlatform.getInstance().vgoBindPhoneNumber(activity, new VgoCallbackListener<VgoAccount>() {
			@Override
			public void callback(int msgCode, VgoAccount account) {
				MLog.i( "mAccountChangeListener status code:" + msgCode);
				switch (msgCode) {
					case -12:
						MLog.i( "绑定失败");
						break;
					case 0:
						MLog.i("绑定成功");
						break;
				}
			}
		});
	}

	//初始化sdk
	public static void initSDK(Context context) {
		// Kept in statics because paySDK reads them later for appId and privateKey.
		appid=sharedPreferences.getString("othersdkextdata1", "");
		privateKey=sharedPreferences.getString("othersdkextdata2", "");

		VgoAppInfo appInfo=new VgoAppInfo();
		appInfo.setAppId(appid);
		// The application context is passed, not the caller's, and isInit is set right after
		// vgoInit without checking any result.
		appInfo.setCtx(MyApplication.context);
		VgoPlatform.getInstance().vgoInit(appInfo);
		SkipActivity.isInit=true;
	}

	/**
	 * 切换账号：登出后重新登录
	 */
	public static void loginOutSDK(final Activity activity, final Intent intent) {
		// Codes -12 and 0 are both taken as logged out and immediately start a new login with the
		// same activity and intent. Any other code does nothing.
		VgoPlatform.getInstance().vgoLogout(MyApplication.context, new VgoCallbackListener<VgoAccount>() {
			@Override
			public void callback(int msgCode, final VgoAccount account) {
				MLog.i( "mLoginListener status code:" + msgCode);
				switch (msgCode) {
					case -12:
					case 0:
						MLog.i( "登出成功");
						loginSDK(activity, intent);
						break;
				}
			}
		});
	}

	//登录接口
	public static void loginSDK(Context context, Intent intent) {
		sohuContext=context;
		sohuIntent=intent;
		// The quick-entry path: code 0 sends the session id to MyRemoteService for server
		// validation and closes the activity, while -12 only logs and leaves the activity open.
		VgoPlatform.getInstance().vgoSetGameExperienceListener(new VgoCallbackListener<VgoAccount>() {
			@Override
			public void callback(int msgCode, VgoAccount account) {
				switch (msgCode) {
					case -12:
						MLog.i( "快速进入取消");
						break;
					case 0:
						MLog.i( "快速进入");
						Intent qcIntent=new Intent();
						Bundle qcBundle=new Bundle();
						qcBundle.putString("flag", "gamelogin");
						qcBundle.putString("callBackData", intent.getExtras().getString("callBackData"));
						String sigId=account.getSessionId();
						qcBundle.putString("sessionid", sigId);
						// The stored accountserver value has "gameparam=othersdkloginvalid"
						// appended with no separator added here.
						qcBundle.putString("server", sharedPreferences.getString("accountserver", "")+"gameparam=othersdkloginvalid");
						qcIntent.putExtras(qcBundle);
						qcIntent.setClass(context, MyRemoteService.class);
						context.startService(qcIntent);
						((SkipActivity)context).finish();
						break;
				}
			}
		});

		VgoPlatform.getInstance().vgoLogin(MyApplication.context, new VgoCallbackListener<VgoAccount>() {
			@Override
			public void callback(int msgCode, VgoAccount account) {
				MLog.i("mLoginListener status code:" + msgCode);

				switch (msgCode) {
					case -12:
						isLoginCallBack = true;
						break;
					case 0:
						String sigId=account.getSessionId();
						String callBackData=intent.getExtras().getString("callBackData");
						// Only a non-null, non-empty session id posts to SkipActivity.handle. The
						// break inside the if leaves the switch with isLoginCallBack false, so no
						// failure report follows.
						if (sigId!=null) {
							if (!"".equals(sigId)) {
								MLog.i( "登陆成功");
								isLoginCallBack = false;
								// 此处sessionid为登陆成功后唯一标示客户成功登陆游戏的凭证
								Message message=new Message();
								Bundle bundle=new Bundle();
								bundle.putInt("sdkkey", 7);
								bundle.putString("username", "");
								bundle.putString("sessionid", sigId);
								bundle.putString("callBackData", callBackData);
								message.setData(bundle);
								SkipActivity.handle.sendMessage(message);
								break;
							}
						}
						// 没有拿到sessionid时按取消处理
						isLoginCallBack = true;
						break;
				}
				// Codes other than -12 and 0 leave the flag as the previous login left it, so this
				// check depends on earlier attempts as well as this callback.
				if (isLoginCallBack) {
					// 登录取消：通知游戏登录失败
					Intent failIntent = new Intent(context, MyRemoteService.class);
					Bundle failBundle = new Bundle();
					failBundle.putString("flag", "login");
					failBundle.putString("sessionid", "0");
					failBundle.putString("accountid", "0");
					failBundle.putString("status", "1");
					failBundle.putString("custominfo", intent.getExtras().getString("callBackData"));
					failIntent.putExtras(failBundle);
					context.startService(failIntent);
					((SkipActivity) context).finish();
				}
			}
		});
	}
	//付费接口
	public static void paySDK(final Context context, final Intent intent, String merchantsOrder, String paycode) {
		final Bundle bundle=intent.getExtras();
		// Minute resolution, the format noted for setAppOrderTime below.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String appOrderTime = sdf.format(new Date());
		VgoPayOrderInfo orderInfo=new VgoPayOrderInfo();
		orderInfo.setProductName(bundle.getString("desc"));// 商品名称
		orderInfo.setAppOrderNO(merchantsOrder);// 客户唯一订单号
		orderInfo.setAppOrderTime(appOrderTime);// 客户订单时间格式yyyy-MM-dd HH:mm
		orderInfo.setAppId(appid);// 客户唯一appId
		orderInfo.setPrivateKey(privateKey);// 客户appId对应的私钥
		// Yuan to fen: account "6" gives "600".
		orderInfo.setPrice(Integer.parseInt(bundle.getString("account"))*100+"");// 商品价格以分为单位
		//客户自定义信息字段
		String extraInfo = merchantsOrder+"@"+bundle.getString("cpid")+bundle.getString("gameid");// 自定义信息字段
		orderInfo.setExtraInfo(extraInfo);

		VgoPlatform.getInstance().vgoUniPay(context, orderInfo,new VgoCallbackListener<VgoPayOrderInfo>() {
			@Override
			public void callback(int statusCode, final VgoPayOrderInfo orderInfo) {
				MLog.i("mainSohu >> statusCode===" + statusCode);
				switch (statusCode) {
					// Cases -203 through -255 have no break, so each one falls through to the -207
					// block and ends in a "pay" report with status "1". -203 also shows a Toast,
					// and a code such as -206 logs its own message plus every message below it.
					case -203:
						// 网络不给力
						Toast.makeText(context, "网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
					case -201:
						// 支付失败1
						MLog.i("支付失败1");
					case -202:
						// 未完成支付
						MLog.i("未完成支付");
					case -204:
						// 商品无效不支持付款
						MLog.i("商品无效不支持付款");
					case -205:
						// 商品暂停支付功能不可用
						MLog.i("商品暂停，不支持付款");
					case -206:
						// 无可用支付方式
						MLog.i("无可用支付方式");
					case -208:
						// 订单时间错误，请重试
						MLog.i("订单时间错误，请重试");
					case -209:
						// 验证签名失败，无法付款
						MLog.i("验证签名失败，无法付款");
					case -210:
						// 账号校验失败，请重新登录！
						MLog.i("账号校验失败，请重新登录！");
					case -255:
						// 支付失败2
						MLog.i("支付失败2");
					case -207:
						// 自定义订单号错误
						MLog.i("订单号错误，请重试");
						Intent intent2=new Intent();
						intent2.setClass(context, MyRemoteService.class);
						Bundle qcBundle=new Bundle();
						qcBundle.putString("flag", "pay");
						qcBundle.putString("msg", bundle.getString("desc"));
						qcBundle.putString("sum", bundle.getString("account"));
						qcBundle.putString("chargetype", "pay");
						qcBundle.putString("custominfo", bundle.getString("callBackData"));
						qcBundle.putString("customorderid", bundle.getString("merchantsOrder"));
						qcBundle.putString("status", "1");
						intent2.putExtras(qcBundle);
						context.startService(intent2);
						break;
					// Success reuses the caller's intent and bundle, adding flag
					// "sec_confirmation" so MyRemoteService checks the order with the server.
					case 0:
						// 支付成功
						MLog.i("支付成功");
						intent.setClass(context, MyRemoteService.class);
						bundle.putString("flag", "sec_confirmation");

						intent.putExtras(bundle);
						context.startService(intent);
						break;
				}
				((SkipActivity) context).finish();
			}
		});
	}
}
