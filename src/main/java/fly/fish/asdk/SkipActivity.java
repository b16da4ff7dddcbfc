/*
 * A pass-through Activity that reads the channel key othersdk from "user_info" and uses the
 * Intent's flag to call that channel's init, login, pay or another entry. The static flags and the
 * static handle are shared with channel code and MyRemoteService. A channel login result arrives
 * as a Message on handle, which starts MyRemoteService with "gamelogin" to check it and then
 * finishes. Billing results arrive in onActivityResult and go to the service either for
 * confirmation or as a failure.
 */
package fly.fish.asdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pipaw.pipawpay.PipawSDK;

import fly.fish.aidl.MyRemoteService;
import fly.fish.othersdk.AnZhi2SDK;
import fly.fish.othersdk.AnZhiSDK;
import fly.fish.othersdk.ChangWanSDK;
import fly.fish.othersdk.DJSDK;
import fly.fish.othersdk.DKSDK;
import fly.fish.othersdk.DOYJOYSDK;
import fly.fish.othersdk.EstoreSDK;
import fly.fish.othersdk.GFANSDK;
import fly.fish.othersdk.IFengSDK;
import fly.fish.othersdk.KUGOUSDK;
import fly.fish.othersdk.MeiZuSdk;
import fly.fish.othersdk.MobileSDK;
import fly.fish.othersdk.PipaSDK;
import fly.fish.othersdk.SkySDK;
import fly.fish.othersdk.UCSDK;
import fly.fish.othersdk.ZendaNixSDK;
import fly.fish.othersdk.HUAWEISDK;
import fly.fish.othersdk.MIGAMESDK;
import fly.fish.othersdk.OPPOSDK;
import fly.fish.othersdk.QiHooSDK;
import fly.fish.othersdk.SQWWSDK;
import fly.fish.othersdk.SoHuSDK;
import fly.fish.othersdk.WdjSDK;
import fly.fish.tools.MLog;

/**
 * 飞鱼中转界面：按 user_info 中的渠道(othersdk)调用对应渠道的初始化、登录、充值及其他入口
 */
public class SkipActivity extends Activity {

	/**
	 * Replaced on every onCreate, so it points at the handler of the newest SkipActivity.
	 */
	public static Handler handle;
	/**
	 * While false, channels that check it run their init step instead of login or pay.
	 * MyRemoteService.init sets it back to false.
	 */
	public static boolean isInit = false;
	/**
	 * Set by MyRemoteService.gameLogin from the account server's check.
	 */
	public static boolean isLogin = false;
	public static boolean isPay = false;

	private SharedPreferences sharedPreferences;
	private String othersdk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		othersdk = sharedPreferences.getString("othersdk", "");
		handle = new Handler() {
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				// Bundle.getInt returns 0 when sdkkey is missing, so any message without it is
				// treated as a login result.
				if (data.getInt("sdkkey") == 6) {
					// 电信爱游戏初始化完成，继续充值
					pay(getIntent());
					return;
				}
				// 渠道登录成功，到账号服务器验证
				Intent serviceIntent = new Intent(SkipActivity.this, MyRemoteService.class);
				Bundle bundle = new Bundle();
				bundle.putString("flag", "gamelogin");
				bundle.putString("username", data.getString("username"));
				bundle.putString("sessionid", data.getString("sessionid"));
				bundle.putString("callBackData", data.getString("callBackData"));
				// The parameter is appended directly to accountserver, so accountserver needs to
				// end with "?" or "&". For example, "h/s.php?" gives
				// "h/s.php?gameparam=othersdkloginvalid".
				bundle.putString("server", sharedPreferences.getString("accountserver", "") + "gameparam=othersdkloginvalid");
				serviceIntent.putExtras(bundle);
				startService(serviceIntent);
				// Finishes right after the hand-off; the service reports the login result to the
				// game.
				finish();
			}
		};
		Intent intent = getIntent();
		// With no extras the flag is "", which goes to other and ends in its fallback log and
		// finish.
		String flag = intent.getExtras() == null ? "" : intent.getExtras().getString("flag");
		MLog.i("SkipActivity othersdk=" + othersdk + " flag=" + flag);
		if ("login".equals(flag)) {
			login(intent);
		} else if ("pay".equals(flag)) {
			pay(intent);
		} else {
			other(flag, intent);
		}
	}

	/** 登录：未初始化的渠道先初始化 */
	private void login(Intent intent) {
		if ("uc".equals(othersdk)) {
			// Channels that check isInit run only their init on the first call, so login happens
			// later. "zendanix", "dj" and "kugou" instead run init and login together on every
			// call.
			if (!isInit) {
				UCSDK.initSDK(this, intent);
			} else {
				UCSDK.loginSDK(this, intent);
			}
		} else if ("zendanix".equals(othersdk)) {
			ZendaNixSDK.initSDK(this);
			ZendaNixSDK.loginSDK(this, intent);
		} else if ("anzhi".equals(othersdk)) {
			AnZhi2SDK.loginSDK(this, intent);
		} else if ("changwan".equals(othersdk)) {
			if (!isInit) {
				ChangWanSDK.initSDK(this, intent);
			} else {
				ChangWanSDK.loginSDK(this, intent);
			}
		} else if ("dj".equals(othersdk)) {
			DJSDK.initSDK(this, intent);
			DJSDK.loginSDK(this, intent);
		} else if ("dk".equals(othersdk)) {
			if (!isInit) {
				DKSDK.initSDK();
			}
			DKSDK.loginSDK(this, intent);
		} else if ("downjoy".equals(othersdk)) {
			if (!isInit) {
				DOYJOYSDK.initSDK(this, intent);
			}
			DOYJOYSDK.loginSDK(this, intent);
		} else if ("gfan".equals(othersdk)) {
			if (!isInit) {
				GFANSDK.initSDK();
			}
			GFANSDK.loginSDK(this, intent);
		} else if ("qihoo".equals(othersdk)) {
			QiHooSDK.loginSDK(this, intent, true, false);
		} else if ("mi".equals(othersdk)) {
			if (!isInit) {
				MIGAMESDK.initSDK(this);
				// This is the only branch in this activity that sets isInit; the other branches
				// never set it.
				isInit = true;
			}
			MIGAMESDK.loginSDK(this, intent);
		} else if ("huawei".equals(othersdk)) {
			if (!isInit) {
				HUAWEISDK.initSDK();
			}
			HUAWEISDK.loginSDK(this, intent);
		} else if ("oppo".equals(othersdk)) {
			if (!isInit) {
				OPPOSDK.initSDK("");
			}
			OPPOSDK.loginSDK(this, intent);
		} else if ("wdj".equals(othersdk)) {
			if (!isInit) {
				WdjSDK.initSDK(this);
			}
			WdjSDK.loginSDK(this, intent);
		} else if ("sohu".equals(othersdk)) {
			if (!isInit) {
				SoHuSDK.initSDK(this);
			}
			SoHuSDK.loginSDK(this, intent);
		} else if ("sqww".equals(othersdk)) {
			if (!isInit) {
				SQWWSDK.initSDK();
			}
			SQWWSDK.loginSDK(this, intent);
		} else if ("ifeng".equals(othersdk)) {
			if (!isInit) {
				IFengSDK.initSDK(this);
			}
			IFengSDK.loginSDK(this, intent, false, false);
		} else if ("kugou".equals(othersdk)) {
			// 酷狗的监听作用于初始化时的界面与意图
			KUGOUSDK.initSDK(this, intent);
			KUGOUSDK.loginSDK(this);
		} else if ("pipaw".equals(othersdk)) {
			// The pipaw login result is handled in onActivityResult under PipawSDK.REQUEST_LOGIN.
			PipaSDK.loginSDK(this);
		} else {
			MLog.i("no login for channel " + othersdk);
			// An unknown channel finishes at once, so no login callback comes from here.
			finish();
		}
	}

	/** 充值 */
	private void pay(Intent intent) {
		// Reached from the "pay" flag, or again from handle when sdkkey is 6. Either way it uses
		// the extras of the Intent that started this activity.
		String merchantsOrder = intent.getExtras().getString("merchantsOrder");
		if ("uc".equals(othersdk)) {
			UCSDK.paySDK(this, intent, merchantsOrder);
		} else if ("anzhi".equals(othersdk)) {
			AnZhiSDK.paySDK(this, intent, merchantsOrder);
		} else if ("changwan".equals(othersdk)) {
			// 畅玩充值中心不回调游戏：畅玩把结果通知服务器，游戏查询订单得知
			ChangWanSDK.paySDK(this, intent, merchantsOrder);
		} else if ("dj".equals(othersdk)) {
			DJSDK.paySDK(this, intent, merchantsOrder);
		} else if ("dk".equals(othersdk)) {
			DKSDK.paySDK(this, intent, merchantsOrder);
		} else if ("downjoy".equals(othersdk)) {
			DOYJOYSDK.paySDK(this, intent, merchantsOrder);
		} else if ("estore".equals(othersdk)) {
			// The first call only initializes. Payment goes on when pay runs again, for instance
			// from handle with sdkkey 6, and the billing result returns in onActivityResult.
			if (!isInit) {
				EstoreSDK.initSDK(this);
			} else {
				EstoreSDK.paySDK(this, intent, merchantsOrder);
			}
		} else if ("gfan".equals(othersdk)) {
			GFANSDK.paySDK(this, intent, merchantsOrder, intent.getExtras().getString("callBackData"));
		} else if ("qihoo".equals(othersdk)) {
			QiHooSDK.paySDK(this, intent, merchantsOrder, intent.getExtras().getString("url"), true);
		} else if ("mi".equals(othersdk)) {
			MIGAMESDK.paySDK(this, intent, merchantsOrder);
		} else if ("huawei".equals(othersdk)) {
			HUAWEISDK.paySDK(this, intent, merchantsOrder, intent.getExtras().getString("url"));
		} else if ("oppo".equals(othersdk)) {
			// 透传参数：订单号@cpid+gameid
			OPPOSDK.paySDK(this, intent, merchantsOrder, merchantsOrder + "@" + intent.getExtras().getString("cpid") + intent.getExtras().getString("gameid"));
		} else if ("wdj".equals(othersdk)) {
			WdjSDK.paySDK(this, intent, merchantsOrder);
		} else if ("sohu".equals(othersdk)) {
			SoHuSDK.paySDK(this, intent, merchantsOrder, "");
		} else if ("sqww".equals(othersdk)) {
			SQWWSDK.paySDK(this, intent, merchantsOrder);
		} else if ("ifeng".equals(othersdk)) {
			IFengSDK.paySDK(this, intent, merchantsOrder);
		} else if ("kugou".equals(othersdk)) {
			// 酷狗从 "order" 读游戏订单号
			KUGOUSDK.initSDK(this, intent.putExtra("order", merchantsOrder));
			// paySDK takes no arguments, so it relies on the initSDK call just before it, which
			// put the order into the Intent.
			KUGOUSDK.paySDK();
		} else if ("meizu".equals(othersdk)) {
			// 每次充值绑定(已绑定则沿用)购买服务并记下本次意图
			MeiZuSdk.initSDK(this, intent, merchantsOrder);
		} else if ("mm".equals(othersdk)) {
			// As with "estore", the first call only initializes, and paySDK runs on a later call
			// once isInit is true.
			if (!isInit) {
				MobileSDK.initSDK(this, intent, merchantsOrder);
			} else {
				MobileSDK.paySDK(this, intent, merchantsOrder);
			}
		} else if ("pipaw".equals(othersdk)) {
			PipaSDK.paySDK(this, intent, merchantsOrder);
		} else if ("sky".equals(othersdk)) {
			if (!isInit) {
				SkySDK.initSDK(this, intent);
			}
			// isInit is checked again after initSDK, so if that call sets it at once, payment
			// starts in the same call.
			if (isInit) {
				SkySDK.paySDK(this, intent, merchantsOrder, intent.getExtras().getString("url"));
			}
		} else if ("zendanix".equals(othersdk)) {
			ZendaNixSDK.paySDK(this, intent, merchantsOrder);
		} else {
			MLog.i("no pay for channel " + othersdk);
			// An unknown channel finishes at once with no payment callback.
			finish();
		}
	}

	/** 用户中心、切换账号、注销、绑定手机等其他入口 */
	private void other(String flag, Intent intent) {
		// Each branch needs both the flag and the channel to match; any other pair falls to the
		// final log and finish. Some branches finish at once, while the others leave the activity
		// open.
		if ("usercenter".equals(flag) && "uc".equals(othersdk)) {
			UCSDK.userCenter(this);
		} else if ("logout".equals(flag) && "anzhi".equals(othersdk)) {
			AnZhi2SDK.loginOut(this);
		} else if ("usercenter".equals(flag) && "anzhi".equals(othersdk)) {
			AnZhi2SDK.userCenter(this);
		} else if ("changeuser".equals(flag) && "changwan".equals(othersdk)) {
			ChangWanSDK.changeUser(this, intent);
		} else if ("usercenter".equals(flag) && "changwan".equals(othersdk)) {
			ChangWanSDK.userCenter(this);
		} else if ("entergame".equals(flag) && "changwan".equals(othersdk)) {
			ChangWanSDK.enterGame(this, intent);
		} else if ("usercenter".equals(flag) && "dj".equals(othersdk)) {
			DJSDK.startUserCenter(this, intent);
		} else if ("usercenter".equals(flag) && "dk".equals(othersdk)) {
			DKSDK.userManage(this, intent);
		} else if ("logout".equals(flag) && "gfan".equals(othersdk)) {
			GFANSDK.startGfanLogout(this, intent);
		} else if ("usercenter".equals(flag) && "gfan".equals(othersdk)) {
			GFANSDK.startModfiy(this);
		} else if ("usercenter".equals(flag) && "mi".equals(othersdk)) {
			MIGAMESDK.userCenter(this);
			finish();
		} else if ("changeuser".equals(flag) && "oppo".equals(othersdk)) {
			OPPOSDK.changeUser(this);
		} else if ("changeuser".equals(flag) && "sqww".equals(othersdk)) {
			SQWWSDK.changeUser(this, intent);
		} else if ("logout".equals(flag) && "sohu".equals(othersdk)) {
			SoHuSDK.loginOutSDK(this, intent);
		} else if ("bindphone".equals(flag) && "sohu".equals(othersdk)) {
			SoHuSDK.bindPhoneSDK(this, intent);
			finish();
		} else if ("antiaddiction".equals(flag) && "qihoo".equals(othersdk)) {
			// Uses the user id and token that MyRemoteService.gameLogin stored after the account
			// check.
			QiHooSDK.doAntiAddictionQuery(this, QiHooSDK.getQihooUserId(), QiHooSDK.getAccessToken());
		} else if ("switchaccount".equals(flag) && "qihoo".equals(othersdk)) {
			QiHooSDK.doSdkSwitchAccount(this, true, false);
			finish();
		} else if ("bindphone".equals(flag) && "qihoo".equals(othersdk)) {
			QiHooSDK.doSdkBindPhoneNum(this, false);
			finish();
		} else if ("exit".equals(flag) && "qihoo".equals(othersdk)) {
			QiHooSDK.doSdkQuit(this, false);
			finish();
		} else if ("usercenter".equals(flag) && "ifeng".equals(othersdk)) {
			IFengSDK.sdkCenter(this);
		} else if ("usercenter".equals(flag) && "kugou".equals(othersdk)) {
			// The channel is initialized with this Intent before its user center opens, just as in
			// login.
			KUGOUSDK.initSDK(this, intent);
			KUGOUSDK.userCenter();
		} else if ("welcome".equals(flag) && "kugou".equals(othersdk)) {
			KUGOUSDK.showWelcomMessage();
			finish();
		} else {
			MLog.i("no " + flag + " for channel " + othersdk);
			finish();
		}
	}

	/** 游戏退出时通知渠道 */
	public static void quit(Context context) {
		// Reads the channel itself because it is static and may run with no SkipActivity. A
		// channel with no branch here gets no call.
		String channel = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("othersdk", "");
		MLog.i("quit " + channel);
		if ("uc".equals(channel)) {
			UCSDK.loginOut();
		} else if ("anzhi".equals(channel) && AnZhiSDK.payment != null) {
			AnZhiSDK.cancelBroadcast();
		} else if ("downjoy".equals(channel)) {
			DOYJOYSDK.destorySDK();
		} else if ("sqww".equals(channel)) {
			SQWWSDK.exit();
		} else if ("meizu".equals(channel)) {
			MeiZuSdk.unBind(context);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Builds on the extras of the Intent that started this activity, not data, so the order
		// fields given to pay are still there.
		Bundle bundle = getIntent().getExtras();
		// Counts as paid only when data exists and its resultCode extra is 0. A missing extra
		// defaults to 1, which counts as failure.
		if ("estore".equals(othersdk)) {
			// 电信爱游戏计费界面返回：成功则到服务器确认订单，否则回调充值失败
			payResult(bundle, data != null && data.getIntExtra("resultCode", 1) == 0);
		} else if ("pipaw".equals(othersdk)) {
			// 琵琶网登录、充值页面的结果
			if (requestCode == PipawSDK.REQUEST_LOGIN && resultCode == RESULT_OK) {
				// The uid is kept in "user_info" under the key pipaw_payerId.
				sharedPreferences.edit().putString("pipaw_payerId", data.getStringExtra("uid")).commit();
				bundle.putString("username", data.getStringExtra("username"));
				bundle.putString("sessionid", data.getStringExtra("token"));
				Message message = new Message();
				message.setData(bundle);
				// Sent through handle so the same gamelogin path as other channels runs. There is
				// no sdkkey, so it is not taken for the continue-pay case.
				handle.sendMessage(message);
			} else if (requestCode == PipawSDK.REQUEST_PAY) {
				payResult(bundle, resultCode == RESULT_OK);
			} else {
				// Any other result, such as a cancelled login, reports a failed login. The "login"
				// flag makes the service pass ids "0" and status "1" with callBackData straight to
				// the game.
				bundle.putString("flag", "login");
				bundle.putString("sessionid", "0");
				bundle.putString("accountid", "0");
				bundle.putString("status", "1");
				bundle.putString("custominfo", bundle.getString("callBackData"));
				startService(new Intent(this, MyRemoteService.class).putExtras(bundle));
				finish();
			}
		}
	}

	/** 渠道计费界面的结果：成功则到服务器确认订单，否则回调充值失败 */
	private void payResult(Bundle bundle, boolean paid) {
		// If paid, "sec_confirmation" makes the service query the order, using account as the sum,
		// and report the server's status. Otherwise the order fields are mapped onto a failed
		// payBack with chargetype "pay" and status "1", and the whole merchantsOrder is passed
		// without cutting at "@".
		if (paid) {
			bundle.putString("flag", "sec_confirmation");
		} else {
			bundle.putString("flag", "pay");
			bundle.putString("msg", bundle.getString("desc"));
			bundle.putString("sum", bundle.getString("account"));
			bundle.putString("chargetype", "pay");
			bundle.putString("custominfo", bundle.getString("callBackData"));
			bundle.putString("customorderid", bundle.getString("merchantsOrder"));
			bundle.putString("status", "1");
		}
		startService(new Intent(this, MyRemoteService.class).putExtras(bundle));
		// Finishes after handing the result to the service.
		finish();
	}
}
