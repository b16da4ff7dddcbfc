/*
 * Connects DPayManager to the launcher for login, recharge and the user center, reporting results
 * through SkipActivity.handle or MyRemoteService. Each call stores the current context and intent
 * in static fields that the SDK listeners read later, so the latest call decides where a result
 * goes. loginSDK initialises DPayManager, fixes landscape orientation and installs listeners
 * before starting login. paySDK installs a recharge listener and then opens the recharge screen.
 */
package fly.fish.othersdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;

import com.bodong.dpaysdk.DPayManager;
import com.bodong.dpaysdk.entity.DPayRechargeOrder;
import com.bodong.dpaysdk.listener.DPayLoginListener;
import com.bodong.dpaysdk.listener.DPayRechargeListener;
import com.bodong.dpaysdk.listener.DPaySDKExitListener;
import com.bodong.dpaysdk.listener.DPaySwitchAccountListener;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.SkipActivity;
import fly.fish.tools.MLog;

public class DJSDK {
	static Context myContext;
	static Intent myIntent;

	static public void initSDK(Context context, Intent intent) {
	}

	static public void loginSDK(Context context, Intent intent) {
		myContext=context;
		myIntent=intent;
		// init runs on every login, before any listener is set or login is started.
		DPayManager.init(myContext);
		DPayManager.setSDKExitListener(new DPaySDKExitListener() {

			@Override
			public void onExit() {
				// 实现客户端退出游戏后的操作（注意：一般无特殊的操作，不需要处理；如果有特殊要求，再按需求处理）
				MLog.i("客户端知道你退出了哦～");
				
			}
		});
		DPayManager.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		DPayManager.setLoginListener(new DPayLoginListener() {

			@Override
			public void onLogin() {
				// 实现客户端登录后的操作（注意：如果不是必须处理的，则自行处理）
				if (DPayManager.isUserLoggedIn()) {
					MLog.i("客户端知道你登录了哦～");
					MLog.i("登录信息为：" + DPayManager.getUserId() + " -- " + DPayManager.getSessionId());
					String username= String.valueOf(DPayManager.getUserId());
					String sessionid=DPayManager.getSessionId();
					String callBackData=myIntent.getExtras().getString("callBackData");
					Message message=new Message();
					Bundle bundle=new Bundle();
					bundle.putInt("sdkkey", 16);
					bundle.putString("username", username);
					bundle.putString("sessionid", sessionid);
					bundle.putString("callBackData", callBackData);
					message.setData(bundle);
					SkipActivity.handle.sendMessage(message);
					MLog.i("有走到这里么？");
				
				} else {
					// When no user is logged in, a failed login with status 1 and zero ids is sent
					// to the service and SkipActivity closes.
					Intent intent=new Intent();
					intent.setClass(myContext, MyRemoteService.class);
					Bundle bundle=new Bundle();
					bundle.putString("flag", "login");
					bundle.putString("sessionid", "0");
					bundle.putString("accountid", "0");
					bundle.putString("status", "1");
					bundle.putString("custominfo", myIntent.getExtras().getString("callBackData"));
					intent.putExtras(bundle);
					myContext.startService(intent);
					((SkipActivity) myContext).finish();

				}
			}
		});
		DPayManager.login(myContext);
	}

	static public void paySDK(Context context, Intent intent, String merchantsOrder) {
		myContext=context;
		myIntent=intent;
		String price=myIntent.getExtras().getString("account");
		// The amount sent is ten times the account value, so 6 becomes 60. account must be an
		// integer string for Integer.valueOf.
		int fen=	Integer.valueOf(price)*10;
		// The extra is the order, an at sign, then cpid and gameid with no separator between the
		// last two.
		String extra = merchantsOrder+"@"+myIntent.getExtras().getString("cpid")+myIntent.getExtras().getString("gameid");
		DPayManager.setRechargeListener(new DPayRechargeListener() {

			@Override
			public void onRechargeSubmitted(DPayRechargeOrder order) {
				MLog.i("订单已经提交平台服务器：" + order.rechargeId + " 开发者传入订单号：" + order.uRechargeId + " extra：" + order.extra + " 用户充值金额（人民币）：" + order.money +
						" 用户充值金额（游戏币）：" + order.amount);
			}

			@Override
			public void onRechargeFinished(DPayRechargeOrder order) {
				// Builds either a confirmation or a failure request for the service, and
				// SkipActivity is closed in both cases.
				Intent intent=new Intent();
				Bundle bundle=myIntent.getExtras();
				// Status 0 or 1 counts as success. The request intent is reused: account becomes
				// the order's money and the platform recharge id is appended, so A1 with
				// rechargeId R9 becomes A1@R9.
				if(order!=null&&(order.status==1||order.status==0)){
					 myIntent.setClass(myContext, MyRemoteService.class);
					 bundle.putString("flag", "sec_confirmation");
					 bundle.putString("account",String.valueOf(order.money));
					 bundle.putString("merchantsOrder", bundle.getString("merchantsOrder")+"@"+order.rechargeId);
					 myIntent.putExtras(bundle);
					 myContext.startService(myIntent);	
					 MLog.i("充值订单号："+order.rechargeId+" 开发者传入订单号："+order.uRechargeId+" extra："+order.extra+" 充值订单状态："+order.status+" 用户充值金额（人民币）："+order.money+
					  " 用户充值金额（游戏币）："+order.amount);  
				} else {
					// A null order or any other status gets a separate failure bundle with status
					// 1, built from the request extras.
					MLog.i("感谢使用点金游戏平台充值，欢迎下次回来～");	
					intent.setClass(myContext, MyRemoteService.class);
					Bundle failbundle=new Bundle();
					failbundle.putString("flag", "pay");
					failbundle.putString("msg",bundle.getString("desc"));
					failbundle.putString("sum",bundle.getString("account"));
					failbundle.putString("chargetype", "pay");
					failbundle.putString("custominfo", bundle.getString("callBackData"));
					failbundle.putString("customorderid", bundle.getString("merchantsOrder"));
					failbundle.putString("status", "1");
					intent.putExtras(failbundle);

					myContext.startService(intent);
				}
				((SkipActivity) myContext).finish();
			}
		});
		// The recharge listener is set just above, before the recharge screen is started.
		DPayManager.startRechargeActivity(myContext, merchantsOrder, extra, fen);
		
		
	}

	static public void startUserCenter(Context context, Intent intent) {
		myContext=context;
		// The user center opens before the switch-account listener is set. A switch closes the
		// SkipActivity held in myContext, and only the context, not the intent, is updated by this
		// method.
		DPayManager.startUserCenterActivity(myContext);
		DPayManager.setSwitchAccountListener(new  DPaySwitchAccountListener() {

			@Override
			public void onSwitchAccount() {
				// 实现客户端切换账号了后的操作（注意：一般无特殊的操作，不需要处理；如果有特殊要求，再按需求处理）
				MLog.i("客户端知道你切换帐号了哦～");
				((SkipActivity)myContext).finish();	
				
			}
		});

	}
}
