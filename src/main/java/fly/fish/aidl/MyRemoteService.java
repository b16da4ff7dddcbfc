/*
 * A started Service that reads a "flag" from the Intent extras and handles each command on a new
 * thread. It calls the server for init, channel login checks and order queries, then reports the
 * outcome to the game. Every result goes through post, which runs on the main looper and calls
 * OutFace.getCallBack(). init stores cpid, gameid and selected server fields in the "user_info"
 * preferences, which getSetting and later requests read. So init must succeed before those
 * requests carry the right ids.
 */
package fly.fish.aidl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.othersdk.QiHooSDK;
import fly.fish.tools.MLog;

/**
 * 飞鱼服务：按 "flag" 与飞鱼服务器交互，并回调游戏
 */
public class MyRemoteService extends Service {

	/** 飞鱼服务器 */
	public static final String FLYFISH_SERVER = "https://www.flyfish-server.example/sdk.php";

	/**
	 * Bound to the main looper, so callbacks posted from worker threads run on the main thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can only be started, not bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Intents without extras are ignored. START_NOT_STICKY means a killed service is not
		// restarted with a null intent.
		if (intent != null && intent.getExtras() != null) {
			final Bundle bundle = intent.getExtras();
			// Each start gets its own thread, so several commands can run at once and their
			// callbacks may reach the game in any order.
			new Thread() {
				public void run() {
					handle(bundle);
				}
			}.start();
		}
		return START_NOT_STICKY;
	}

	/** 用户信息配置 */
	public static String getSetting(String name) {
		// Returns "" for a missing key. It is static and reads through MyApplication.context, so
		// callers with no service instance, such as sign, can use it.
		return MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString(name, "");
	}

	private void handle(Bundle bundle) {
		// A missing or unknown flag matches no branch, and nothing is sent back to the game.
		String flag = bundle.getString("flag");
		MLog.i("MyRemoteService flag=" + flag);
		if ("init".equals(flag)) {
			init(bundle);
		} else if ("login".equals(flag)) {
			// login forwards the extras to the game with no server call.
			loginBack(bundle.getString("sessionid"), bundle.getString("accountid"), bundle.getString("status"), bundle.getString("custominfo"));
		} else if ("gamelogin".equals(flag)) {
			gameLogin(bundle);
		} else if ("pay".equals(flag)) {
			payBack(bundle.getString("msg"), bundle.getString("status"), bundle.getString("sum"), bundle.getString("chargetype"),
					bundle.getString("customorderid"), bundle.getString("custominfo"));
		} else if ("sec_confirmation".equals(flag)) {
			// The second argument is appended raw after the encoded order, so it has to begin with
			// "&". Here the account extra becomes the sum parameter.
			JSONObject order = queryOrder(bundle.getString("merchantsOrder"), "&sum=" + encode(bundle.getString("account")));
			// A failed query, or a reply with no status, reports "1". With no reply at all, the
			// charge type is empty.
			String status = order == null ? "1" : order.optString("status", "1");
			String chargetype = order == null ? "" : order.optString("chargetype", "");
			// 服务器收到带渠道单号的整串，游戏收到自己的订单号（第一个"@"之前）
			payBack(bundle.getString("desc"), status, bundle.getString("account"), chargetype, bundle.getString("merchantsOrder").split("@")[0],
					bundle.getString("callBackData"));
		} else if ("query".equals(flag)) {
			// With no reply the game gets status "1", sum "0" and an empty charge type. Missing
			// fields in a reply fall back to the same values.
			final JSONObject order = queryOrder(bundle.getString("merchantsOrder"), "");
			final String callBackData = bundle.getString("callBackData");
			post(new Callback() {
				public void call(OutFace.FlyFishSDK sdk) throws RemoteException {
					if (order == null) {
						sdk.queryback("1", "0", "", callBackData);
					} else {
						sdk.queryback(order.optString("status", "1"), order.optString("sum", "0"), order.optString("chargetype", ""), callBackData);
					}
				}
			});
		}
	}

	/** 向飞鱼服务器取渠道配置 */
	private void init(Bundle bundle) {
		String cpid = bundle.getString("cpid");
		String gameid = bundle.getString("gameid");
		// Starts as "1" and becomes "0" only after the server returns status "0" and the settings
		// are committed. Any I/O or JSON error leaves it "1".
		String result = "1";
		try {
			JSONObject json = new JSONObject(get(FLYFISH_SERVER + "?gameparam=init&cpid=" + encode(cpid) + "&gameid=" + encode(gameid)
					+ "&sign=" + md5(cpid + gameid + bundle.getString("key"))));
			if ("0".equals(json.optString("status"))) {
				SharedPreferences.Editor editor = getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
				editor.putString("cpid", cpid);
				editor.putString("gameid", gameid);
				Iterator<?> keys = json.keys();
				while (keys.hasNext()) {
					String name = (String) keys.next();
					// Only reply keys that start with "othersdk", plus "accountserver", are
					// stored; every other field of the reply is dropped.
					if (name.startsWith("othersdk") || name.equals("accountserver")) {
						editor.putString(name, json.getString(name));
					}
				}
				editor.commit();
				// Resets SkipActivity.isInit, so channels that check it run their init step again
				// on the next login or pay.
				SkipActivity.isInit = false;
				result = "0";
			}
		} catch (IOException e) {
			MLog.i("init failed: " + e);
		} catch (JSONException e) {
			MLog.i("init failed: " + e);
		}
		final String initResult = result;
		post(new Callback() {
			public void call(OutFace.FlyFishSDK sdk) throws RemoteException {
				sdk.initback(initResult);
			}
		});
	}

	/** 到账号服务器验证渠道登录 */
	private void gameLogin(Bundle bundle) {
		// These defaults report a failed login: ids "0" and status "1", unless the server answers
		// status "0".
		String sessionid = "0";
		String accountid = "0";
		String status = "1";
		try {
			String server = bundle.getString("server");
			// Joins with "&" if server already contains "?", and with "?" otherwise. For example,
			// accountserver "h/s.php?" plus SkipActivity's parameter gives
			// "h/s.php?gameparam=othersdkloginvalid&othersdk=...".
			JSONObject json = new JSONObject(get(server + (server.contains("?") ? "&" : "?") + "othersdk=" + encode(getSetting("othersdk"))
					+ "&cpid=" + encode(getSetting("cpid")) + "&gameid=" + encode(getSetting("gameid"))
					+ "&username=" + encode(bundle.getString("username")) + "&sessionid=" + encode(bundle.getString("sessionid"))));
			if ("0".equals(json.optString("status"))) {
				sessionid = json.optString("sessionid");
				accountid = json.optString("accountid");
				status = "0";
				if ("qihoo".equals(getSetting("othersdk"))) {
					// 360：服务器用授权码换得的用户与令牌，充值时使用
					QiHooSDK.setQihooUserId(json.optString("qihoo_user_id"));
					QiHooSDK.setQihooUserName(json.optString("qihoo_user_name"));
					QiHooSDK.setAccessToken(json.optString("access_token"));
				}
			}
		} catch (IOException e) {
			MLog.i("gamelogin failed: " + e);
		} catch (JSONException e) {
			MLog.i("gamelogin failed: " + e);
		}
		// isLogin is set from the check result before the game is called back.
		SkipActivity.isLogin = "0".equals(status);
		loginBack(sessionid, accountid, status, bundle.getString("callBackData"));
	}

	/** 查询订单，确认充值时带上金额 */
	private JSONObject queryOrder(String order, String sum) {
		// Returns the parsed reply, or null on any network or JSON failure, including a non-200
		// status.
		try {
			return new JSONObject(get(FLYFISH_SERVER + "?gameparam=orderquery&order=" + encode(order) + sum + "&cpid=" + encode(getSetting("cpid"))
					+ "&gameid=" + encode(getSetting("gameid"))));
		} catch (IOException e) {
			MLog.i("order query failed: " + e);
		} catch (JSONException e) {
			MLog.i("order query failed: " + e);
		}
		return null;
	}

	/** 渠道的商户密钥只在飞鱼服务器：由服务器为待签名串签名；联网，在工作线程调用 */
	public static String sign(String content) {
		try {
			// Returns "" when the request or parsing fails, and also "" when the reply has no sign
			// field.
			return new JSONObject(get(FLYFISH_SERVER + "?gameparam=sign&othersdk=" + encode(getSetting("othersdk")) + "&cpid=" + encode(getSetting("cpid"))
					+ "&gameid=" + encode(getSetting("gameid")) + "&content=" + encode(content))).optString("sign");
		} catch (IOException e) {
			MLog.i("sign failed: " + e);
		} catch (JSONException e) {
			MLog.i("sign failed: " + e);
		}
		return "";
	}

	private void loginBack(final String sessionid, final String accountid, final String status, final String custominfo) {
		post(new Callback() {
			public void call(OutFace.FlyFishSDK sdk) throws RemoteException {
				sdk.loginback(sessionid, accountid, status, custominfo);
			}
		});
	}

	private void payBack(final String msg, final String status, final String sum, final String chargetype, final String customorderid,
			final String custominfo) {
		post(new Callback() {
			public void call(OutFace.FlyFishSDK sdk) throws RemoteException {
				sdk.payback(msg, status, sum, chargetype, customorderid, custominfo);
			}
		});
	}

	/**
	 * Lets each result be written as one call on the game's callback, which post runs later on the
	 * main thread.
	 */
	private interface Callback {
		void call(OutFace.FlyFishSDK sdk) throws RemoteException;
	}

	/** 在主线程回调游戏 */
	private void post(final Callback callback) {
		mainHandler.post(new Runnable() {
			public void run() {
				// The callback is looked up when the runnable runs, not when it is posted. With
				// none registered, the result is dropped after a log line.
				OutFace.FlyFishSDK sdk = OutFace.getCallBack();
				if (sdk == null) {
					MLog.i("no FlyFishSDK callback");
					return;
				}
				try {
					callback.call(sdk);
				} catch (RemoteException e) {
					// A RemoteException from the game side is printed and otherwise dropped.
					e.printStackTrace();
				}
			}
		});
	}

	private static String get(String address) throws IOException {
		MLog.i("request " + address);
		HttpURLConnection con = (HttpURLConnection) new URL(address).openConnection();
		// Connecting and reading each allow 10000 ms, after which the request fails with an
		// IOException.
		con.setConnectTimeout(10000);
		con.setReadTimeout(10000);
		// Any status other than 200 throws, for example "http 404", and callers treat that like a
		// network failure.
		if (con.getResponseCode() != 200) {
			throw new IOException("http " + con.getResponseCode());
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
		StringBuilder body = new StringBuilder();
		String line;
		// Lines are joined with no separator, so line breaks in the reply are dropped; JSON
		// parsing does not depend on them.
		while ((line = reader.readLine()) != null) {
			body.append(line);
		}
		reader.close();
		return body.toString();
	}

	private static String encode(String value) {
		try {
			// null becomes an empty value, and a space becomes "+".
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			// Masking with 0xff and formatting with %02x gives two lowercase hex digits per byte,
			// for example byte -1 gives "ff". The 16-byte digest becomes 32 characters.
			for (int i = 0; i < digest.length; i++) {
				hex.append(String.format("%02x", digest[i] & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// Any failure, including a null text, returns "".
			return "";
		}
	}
}
