package fly.fish.asdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import fly.fish.aidl.MyRemoteService;
import fly.fish.othersdk.UCSDK;
import fly.fish.othersdk.ZendaNixSDK;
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
		} else if ("zendanix".equals(othersdk)) {
			ZendaNixSDK.initSDK(this);
			ZendaNixSDK.loginSDK(this, intent);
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
		} else if ("zendanix".equals(othersdk)) {
			ZendaNixSDK.paySDK(this, intent, merchantsOrder);
		} else {
			MLog.a("no pay for channel " + othersdk);
			finish();
		}
	}

	/** 用户中心、切换账号、注销、绑定手机等其他入口 */
	private void other(String flag, Intent intent) {
		if ("usercenter".equals(flag) && "uc".equals(othersdk)) {
			UCSDK.userCenter(this);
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
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
