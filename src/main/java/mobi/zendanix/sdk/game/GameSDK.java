/*
 * Process-wide singleton that connects the game to the SDK server and screens. initSDK must come
 * first: it records the activity, packet id and login listener, fetches the packet settings, and
 * opens LoginActivity only on success. login and register then post credentials with the same
 * packet_id, and the screens report back through the notify methods, which forward to the game's
 * listeners. startPay needs the user stored by notifyLoginSuccess and builds a PaymentInfo from
 * the loaded settings for PaymentActivity. Each attach call replaces the activity, so progress
 * appears on the most recently attached screen.
 */
package mobi.zendanix.sdk.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import mobi.zendanix.sdk.components.progress.ProgressCallback;
import mobi.zendanix.sdk.game.activity.LoginActivity;
import mobi.zendanix.sdk.game.activity.PaymentActivity;
import mobi.zendanix.sdk.game.activity.view.InitializeProgressView;
import mobi.zendanix.sdk.game.activity.view.LoginProgressView;
import mobi.zendanix.sdk.game.activity.view.LoginView;
import mobi.zendanix.sdk.game.activity.view.RegisterView;
import mobi.zendanix.sdk.game.callback.LoginCallback;
import mobi.zendanix.sdk.game.callback.RegisterCallback;
import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.http.ApiRequestTask;
import mobi.zendanix.sdk.http.ApiResponseCallback;

/**
 * 游戏SDK：加载计费包的游戏设置后打开登录界面；登录、注册；打开支付界面；把结果通知游戏
 */
public class GameSDK {
	/**
	 * SharedPreferences file holding the last login account; the PASSWORD key is only read and
	 * removed in this class.
	 */
	private static final String PREFERENCES = "zendanix_game_sdk";
	private static final String LOGIN_ACCOUNT = "login_account";
	private static final String PASSWORD = "password";

	/**
	 * Created lazily by the synchronized getInstance(); the instance fields below have no locking
	 * of their own.
	 */
	private static GameSDK instance;

	private Context context;
	/** 当前显示SDK界面的Activity，请求进度显示在它上面 */
	private Activity activity;
	/**
	 * Set by initSDK and sent as packet_id with every request; startPay also parses it as an int.
	 */
	private String packetId;
	private int gameId;
	/** 计费包的游戏设置：game_id、game_name、ratio、coin_name、notice */
	private JSONObject settings;
	private UserInfo userInfo;
	private GameSDKLoginListener loginListener;
	private GameSDKPaymentListener paymentListener;

	/** 登录、注册成功的应答数据 */
	private static final ApiRequestTask.Parser<UserInfo> USER_INFO_PARSER = new ApiRequestTask.Parser<UserInfo>() {
		public UserInfo parse(JSONObject data) throws JSONException {
			// getString and getLong throw JSONException when a field is missing or of the wrong
			// type, so parsing fails unless all four fields are present.
			return new UserInfo(data.getString("login_account"), data.getString("session_id"), data.getLong("time_stamp"),
					data.getString("verify"));
		}
	};

	public static synchronized GameSDK getInstance() {
		if (instance == null) {
			instance = new GameSDK();
		}
		return instance;
	}

	public static GameSDK getInstance(Context context) {
		GameSDK sdk = getInstance();
		// Keeps the first context it is given; attach, called by initSDK and the view factories,
		// later overwrites it with the attached activity's application context.
		if (sdk.context == null) {
			sdk.context = context.getApplicationContext();
		}
		return sdk;
	}

	/**
	 * 初始化：从SDK服务器加载计费包的游戏设置（显示初始化进度），然后打开登录界面
	 * 
	 * @param packetId 计费包编号
	 * @param listener 登录结果监听器
	 */
	public static void initSDK(final Activity activity, String packetId, GameSDKLoginListener listener) {
		final GameSDK sdk = getInstance();
		// attach and the packetId assignment must come before request, which reads activity for
		// the task and copies packetId into the body.
		sdk.attach(activity);
		sdk.packetId = packetId;
		sdk.loginListener = listener;
		// The empty map gains only packet_id inside request, so settings are asked for by packet
		// alone.
		sdk.request(Constants.API_SETTINGS, new HashMap<String, String>(), new InitializeProgressView(activity),
				new ApiRequestTask.Parser<JSONObject>() {
					public JSONObject parse(JSONObject data) throws JSONException {
						// Called only as a check: getInt throws JSONException when game_id is
						// missing or not numeric, so parsing fails instead of returning settings
						// without a game id.
						data.getInt("game_id");
						return data;
					}
				}, new ApiResponseCallback<JSONObject>() {
					public void onSuccess(JSONObject data) {
						sdk.settings = data;
						// optInt cannot miss here because parse already checked game_id; gameId
						// stays 0 until this point.
						sdk.gameId = data.optInt("game_id");
						activity.startActivity(new Intent(activity, LoginActivity.class));
					}

					public void onFailure(int errorCode, String errorMessage) {
						sdk.makeToast(errorMessage);
						// A failed settings load ends the login flow: the game hears a cancel and
						// no login screen opens.
						sdk.notifyLoginCanceled();
					}
				});
	}

	/**
	 * 打开支付界面，玩家在其中选择支付方式和金额
	 * 
	 * @param orderId 商户订单号（金额由玩家在支付界面选择）
	 */
	public static void startPay(Activity activity, int type, String orderId, int coins, int money, String productName,
			GameSDKPaymentListener listener) {
		GameSDK sdk = getInstance(activity);
		// userInfo is set only by notifyLoginSuccess; without it the game gets an immediate cancel
		// and no payment screen opens.
		if (sdk.userInfo == null) {
			// 登录后才能支付
			sdk.makeToast("请先登录！");
			listener.onPayCancelled();
			return;
		}
		sdk.paymentListener = listener;
		JSONObject settings = sdk.settings;
		// settings is null until initSDK succeeds, so this needs that load to have happened. A
		// missing ratio defaults to 1 and missing strings default to empty. Integer.parseInt
		// requires packetId to be a decimal integer and throws NumberFormatException otherwise.
		// The device's ANDROID_ID is passed along as well.
		PaymentInfo info = new PaymentInfo(settings.optString("notice"), Constants.PAYMENT_DESCRIPTION,
				settings.optString("game_name"), settings.optInt("ratio", 1), settings.optString("coin_name"), sdk.userInfo,
				Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID),
				Integer.parseInt(sdk.packetId), sdk.gameId, 0, orderId);
		activity.startActivity(new Intent(activity, PaymentActivity.class).putExtra("payment_info", info));
	}

	/** 登录（显示登录进度） */
	public void login(String loginAccount, String password, final LoginCallback callback) {
		// Both outcomes go straight to the callback; userInfo is stored only when a screen later
		// calls notifyLoginSuccess.
		post(Constants.API_LOGIN, loginAccount, password, new ApiResponseCallback<UserInfo>() {
			public void onSuccess(UserInfo userInfo) {
				callback.onLoginSuccess(userInfo);
			}

			public void onFailure(int errorCode, String errorMessage) {
				callback.onFailure(errorCode, errorMessage);
			}
		});
	}

	/** 注册，成功即已登录（显示登录进度） */
	public void register(String loginAccount, String password, final RegisterCallback callback) {
		// Same request shape as login, only the endpoint differs; on success the callback gets the
		// parsed UserInfo of the new account.
		post(Constants.API_REGISTER, loginAccount, password, new ApiResponseCallback<UserInfo>() {
			public void onSuccess(UserInfo userInfo) {
				callback.onRegisterSuccess(userInfo);
			}

			public void onFailure(int errorCode, String errorMessage) {
				callback.onFailure(errorCode, errorMessage);
			}
		});
	}

	private void post(String api, String loginAccount, String password, ApiResponseCallback<UserInfo> callback) {
		// The body becomes login_account, password and packet_id as JSON, with progress shown on
		// the current activity through a LoginProgressView.
		Map<String, String> request = new HashMap<String, String>();
		request.put("login_account", loginAccount);
		request.put("password", password);
		request(api, request, new LoginProgressView(activity), USER_INFO_PARSER, callback);
	}

	private <T> void request(String api, Map<String, String> request, ProgressCallback progress, ApiRequestTask.Parser<T> parser,
			ApiResponseCallback<T> callback) {
		// Adds to the caller's map in place, so every request body carries packet_id.
		request.put("packet_id", packetId);
		// A new task per call, bound to the current activity for progress display; the JSON text
		// follows the URL as the second argument.
		new ApiRequestTask<T>(activity, progress, parser, callback).execute(api, new JSONObject(request).toString());
	}

	private void attach(Activity activity) {
		// Keeps the activity for progress views, and switches context to its application context,
		// which outlives the activity.
		this.activity = activity;
		this.context = activity.getApplicationContext();
	}

	/** 登录界面，填好上次登录的帐号（密码不在本机保存，见savePassword） */
	public LoginView createDefaultLoginView(Activity activity) {
		attach(activity);
		LoginView view = new LoginView(activity);
		// getString falls back to the empty string, so a first start shows empty fields; the
		// password slot is empty once savePassword has removed it.
		view.setLoginAccount(preferences().getString(LOGIN_ACCOUNT, ""));
		view.setPassword(preferences().getString(PASSWORD, ""));
		// addContentView stacks the view over the activity's existing content, using the layout
		// params the view already carries.
		activity.addContentView(view, view.getLayoutParams());
		return view;
	}

	/** 注册界面 */
	public RegisterView createDefaultRegisterView(Activity activity) {
		attach(activity);
		RegisterView view = new RegisterView(activity);
		activity.addContentView(view, view.getLayoutParams());
		return view;
	}

	private SharedPreferences preferences() {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public void saveLoginAccount(String loginAccount) {
		// commit writes synchronously and returns only after the value is stored.
		preferences().edit().putString(LOGIN_ACCOUNT, loginAccount).commit();
	}

	/** 密码不以明文存在本机（可从备份或root后的设备读出）：只清除以前存下的密码，下次登录由用户输入 */
	public void savePassword(String password) {
		preferences().edit().remove(PASSWORD).commit();
	}

	public void notifyLoginSuccess(UserInfo userInfo) {
		// The user is stored before the game is told, so a startPay made from inside onLoginSucess
		// already passes the login check.
		this.userInfo = userInfo;
		loginListener.onLoginSucess(userInfo);
	}

	public void notifyLoginCanceled() {
		loginListener.onLoginCancelled();
	}

	public void notifyPaymentFinish() {
		// paymentListener is the one given to the latest startPay that passed the login check.
		paymentListener.onPayFinished();
	}

	public void notifyPaymentCancelled() {
		paymentListener.onPayCancelled();
	}

	public void makeToast(String message) {
		// Uses the stored context, so it needs an earlier getInstance(Context), initSDK or view
		// factory call to have set it.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** 计费包所属游戏的编号，设置加载前为0 */
	public int getGameId() {
		return gameId;
	}
}
