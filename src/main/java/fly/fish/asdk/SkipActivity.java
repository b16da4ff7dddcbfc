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
import fly.fish.othersdk.IFengSDK;
import fly.fish.othersdk.KUGOUSDK;
import fly.fish.othersdk.MeiZuSdk;
import fly.fish.othersdk.MobileSDK;
import fly.fish.othersdk.PipaSDK;
import fly.fish.othersdk.SkySDK;
import fly.fish.othersdk.UCSDK;
import fly.fish.tools.MLog;

/**
 * 飞鱼中转界面：按 user_info 中的渠道(othersdk)调用对应渠道的初始化、登录、充值及其他入口
 */
public class SkipActivity extends Activity {

	public static Handler handle;
	public static boolean isInit = false;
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
				bundle.putString("server", sharedPreferences.getString("accountserver", "") + "gameparam=othersdkloginvalid");
				serviceIntent.putExtras(bundle);
				startService(serviceIntent);
				finish();
			}
		};
		Intent intent = getIntent();
		String flag = intent.getExtras() == null ? "" : intent.getExtras().getString("flag");
		MLog.a("SkipActivity othersdk=" + othersdk + " flag=" + flag);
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
			if (!isInit) {
				UCSDK.initSDK(this, intent);
			} else {
				UCSDK.loginSDK(this, intent);
			}
		} else if ("ifeng".equals(othersdk)) {
			if (!isInit) {
				IFengSDK.initSDk(this);
			}
			IFengSDK.loginSDK(this, intent, false, false);
		} else if ("kugou".equals(othersdk)) {
			// 酷狗的监听作用于初始化时的界面与意图
			KUGOUSDK.initSDK(this, intent);
			KUGOUSDK.loginSDK(this);
		} else if ("pipaw".equals(othersdk)) {
			PipaSDK.loginSDK(this);
		} else {
			MLog.a("no login for channel " + othersdk);
			finish();
		}
	}

	/** 充值 */
	private void pay(Intent intent) {
		String merchantsOrder = intent.getExtras().getString("merchantsOrder");
		if ("uc".equals(othersdk)) {
			UCSDK.paySDK(this, intent, merchantsOrder);
		} else if ("ifeng".equals(othersdk)) {
			IFengSDK.paySDK(this, intent, merchantsOrder);
		} else if ("kugou".equals(othersdk)) {
			KUGOUSDK.initSDK(this, intent);
			KUGOUSDK.paySDK();
		} else if ("meizu".equals(othersdk)) {
			// 每次充值绑定(已绑定则沿用)购买服务并记下本次意图
			MeiZuSdk.initSDK(this, intent, merchantsOrder);
		} else if ("mm".equals(othersdk)) {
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
			if (isInit) {
				SkySDK.paySDK(this, intent, merchantsOrder, intent.getExtras().getString("url"));
			}
		} else {
			MLog.a("no pay for channel " + othersdk);
			finish();
		}
	}

	/** 用户中心、切换账号、注销、绑定手机等其他入口 */
	private void other(String flag, Intent intent) {
		if ("usercenter".equals(flag) && "uc".equals(othersdk)) {
			UCSDK.userCenter(this);
		} else if ("usercenter".equals(flag) && "ifeng".equals(othersdk)) {
			IFengSDK.sdkCenter(this);
		} else if ("usercenter".equals(flag) && "kugou".equals(othersdk)) {
			KUGOUSDK.initSDK(this, intent);
			KUGOUSDK.userCenter();
		} else if ("welcome".equals(flag) && "kugou".equals(othersdk)) {
			KUGOUSDK.showWelcomMessage();
			finish();
		} else {
			MLog.a("no " + flag + " for channel " + othersdk);
			finish();
		}
	}

	/** 游戏退出时通知渠道 */
	public static void quit(Context context) {
		String channel = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("othersdk", "");
		MLog.a("quit " + channel);
		if ("uc".equals(channel)) {
			UCSDK.loginOut();
		} else if ("meizu".equals(channel)) {
			MeiZuSdk.unBind(context);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (!"pipaw".equals(othersdk)) {
			return;
		}
		// 琵琶网登录、充值页面的结果
		Bundle bundle = getIntent().getExtras();
		if (requestCode == PipawSDK.REQUEST_LOGIN && resultCode == RESULT_OK) {
			sharedPreferences.edit().putString("pipaw_payerId", data.getStringExtra("uid")).commit();
			bundle.putString("username", data.getStringExtra("username"));
			bundle.putString("sessionid", data.getStringExtra("token"));
			Message message = new Message();
			message.setData(bundle);
			handle.sendMessage(message);
			return;
		}
		if (requestCode == PipawSDK.REQUEST_PAY && resultCode == RESULT_OK) {
			bundle.putString("flag", "sec_confirmation");
		} else if (requestCode == PipawSDK.REQUEST_PAY) {
			bundle.putString("flag", "pay");
			bundle.putString("msg", bundle.getString("desc"));
			bundle.putString("sum", bundle.getString("account"));
			bundle.putString("chargetype", "pay");
			bundle.putString("custominfo", bundle.getString("callBackData"));
			bundle.putString("customorderid", bundle.getString("merchantsOrder"));
			bundle.putString("status", "1");
		} else {
			bundle.putString("flag", "login");
			bundle.putString("sessionid", "0");
			bundle.putString("accountid", "0");
			bundle.putString("status", "1");
			bundle.putString("custominfo", bundle.getString("callBackData"));
		}
		startService(new Intent(this, MyRemoteService.class).putExtras(bundle));
		finish();
	}
}
