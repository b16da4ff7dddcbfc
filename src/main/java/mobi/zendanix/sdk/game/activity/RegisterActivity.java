/*
 * Registration screen that pre-fills a generated account and password, then registers through
 * GameSDK. onCreate sets a background and takes the register view from GameSDK. It fills the
 * account as a per-game prefix plus 8 random characters, and puts an 8-character password into
 * both password fields. OK calls GameSDK.register with this activity as the callback. On success
 * the view's current account and password are saved and login success is reported. Cancel or back
 * returns to LoginActivity.
 */
package mobi.zendanix.sdk.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import mobi.zendanix.sdk.game.Constants;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.view.BackgroundView;
import mobi.zendanix.sdk.game.activity.view.RegisterView;
import mobi.zendanix.sdk.game.callback.RegisterCallback;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.util.RandomStringUtil;

/**
 * 注册{@link Activity}
 * 
 */
public class RegisterActivity extends Activity implements RegisterView.OnRegisterCancelListener,RegisterView.OnRegisterOKListener,RegisterCallback{
	private GameSDK gameSDK;
	private RegisterView registerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(
				new BackgroundView(
						this,
						"game_bg.jpg"
				)
		);
				
		// gameSDK must be assigned here before createDefaultRegisterView and getGameId are used
		// below.
		this.gameSDK=GameSDK.getInstance(this);
		
		// 注册面板
		registerView = gameSDK.createDefaultRegisterView(this);
		registerView.setOnRegisterOKListener(this);
		registerView.setOnRegisterCancelListener(this);
		
		int gameId=gameSDK.getGameId();
		// A game id of 0 is looked up as game 1 for the account prefix.
		if(gameId==0){
			gameId=1;
		}
		// An id past the end of REGISTER_PREFIX gets no prefix. For example, with a 3-entry array,
		// id 5 gives "" and id 2 gives REGISTER_PREFIX[2].
		String prefix=gameId>=Constants.REGISTER_PREFIX.length?"":Constants.REGISTER_PREFIX[gameId];
		String account=prefix+RandomStringUtil.randomString(8);
		String password=RandomStringUtil.randomString(8);
		registerView.setLoginAccount(account);
		registerView.setPassword(password);
		registerView.setConfirmPassword(password);
		
		gameSDK.makeToast("已经为您自动生成帐号："+account+"，密码："+password+"\r\n如果觉得不喜欢请修改...");
	}



	@Override
	public void onOK(String loginAccount, String pwd) {
		// 调用SDK的注册功能
		gameSDK.register(loginAccount, pwd, this);
	}


	@Override
	public void onBackPressed() {
		onCancel();
	}

	/**
	 * Opens the login screen before finishing, so the user is not left with no SDK screen.
	 * onBackPressed above routes here too.
	 */
	@Override
	public void onCancel() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onRegisterSuccess(UserInfo userInfo) {
		//保存登录信息
		gameSDK.saveLoginAccount(registerView.getLoginAccount());
		gameSDK.savePassword(registerView.getPassword());
		
		
		//回调注册成功消息
		gameSDK.notifyLoginSuccess(userInfo);
		finish();
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		// A failure only shows the message; the screen stays open so the user can edit and retry.
		gameSDK.makeToast(errorMessage);
	}

}
