/*
 * Hosts the SDK login screen on a background view. The SDK builds the login view, and this
 * activity passes the entered credentials to the SDK's login call, acting as that call's callback.
 * On success it stores the account and password, reports the user to the game and closes. On
 * failure it only shows a toast, so the user can retry.
 */
package mobi.zendanix.sdk.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.view.BackgroundView;
import mobi.zendanix.sdk.game.activity.view.LoginView;
import mobi.zendanix.sdk.game.callback.LoginCallback;
import mobi.zendanix.sdk.game.object.UserInfo;

/**
 * 游戏SDK的用户登录界面<br>
 * 
 * 该登录界面可以从用户登录，登录成功后返回用户信息。 该界面也提供了用户注册功能，用户可以进入注册界面注册新用户。
 * 
 * 
 */
public class LoginActivity extends Activity implements LoginView.OnLoginListener,
		LoginView.OnRegisterListener, LoginCallback {
	/** 用户登录界面视图 **/
	private LoginView loginView;

	private GameSDK gameSdk;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BackgroundView view = new BackgroundView(this, "game_bg.jpg");
		setContentView(view);// 设置界面为用户登录View

		gameSdk = GameSDK.getInstance();
		// loginView must be set before any callback, because onLoginSuccess reads the entered
		// account and password back from it.
		loginView = gameSdk.createDefaultLoginView(this);
		loginView.setOnLoginListener(this);
		loginView.setOnRegisterListener(this);
	}

	@Override
	public void onLoginSuccess(UserInfo userInfo) {
		gameSdk.saveLoginAccount(loginView.getLoginAccount());
		gameSdk.savePassword(loginView.getPassword());

		gameSdk.notifyLoginSuccess(userInfo);
		finish();
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		gameSdk.makeToast(errorMessage);
	}

	@Override
	public void onLogin(String loginAccount, String password) {
		gameSdk.login(loginAccount, password, this);
	}

	@Override
	public void onRegister() {
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);
		// Finishing here means that leaving the register screen does not come back to this one.
		finish();
	}

	/** 返回键点击事件 **/
	@Override
	public void onBackPressed() {
		// Back counts as a cancelled login, not as a failure, so the game gets a distinct notice.
		gameSdk.notifyLoginCanceled();// 通知游戏用户取消登录事件
		finish();
	}

	/** 统计插件：Resume **/
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/** 统计插件：Pause **/
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
