/*
 * Login panel with account and password inputs and register and login buttons that share one click
 * handler. A register click is forwarded as is. A login click is forwarded only when both fields
 * are non-empty; otherwise a toast names the first empty field. The account is trimmed before the
 * check and before the callback, but the password is not.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import mobi.zendanix.sdk.components.BasicView;
import mobi.zendanix.sdk.components.button.BlueButton;
import mobi.zendanix.sdk.components.button.GreenButton;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * 用户登录View：帐号、密码，注册和登录按钮
 */
public class LoginView extends BasicView implements View.OnClickListener {
	private EditText loginAccountInput;
	private EditText passwordInput;
	private Button registerButton;
	private Button loginButton;
	/**
	 * Optional, and null until setOnLoginListener is called.
	 */
	private OnLoginListener loginListener;
	private OnRegisterListener registerListener;

	public LoginView(Context context) {
		super(context);
	}

	@Override
	protected void initView(Context context) {
		LinearLayout panel = addPanel(context, "用户登录", 200);
		loginAccountInput = addInput(context, panel, "帐 号:", false);
		passwordInput = addInput(context, panel, "密 码:", true);

		registerButton = new BlueButton(context);
		registerButton.setText("注 册");
		loginButton = new GreenButton(context);
		loginButton.setText("登 录");
		// The view itself is the click listener, so onClick tells the buttons apart by identity.
		addButtons(context, panel, this, registerButton, loginButton);
	}

	@Override
	public void onClick(View v) {
		if (v == registerButton) {
			// Register needs no input check, and with no listener set the click does nothing.
			if (registerListener != null) {
				registerListener.onRegister();
			}
		} else if (StringUtil.isEmpty(getLoginAccount())) {
			Toast.makeText(getContext(), "请输入帐号！", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(getPassword())) {
			Toast.makeText(getContext(), "请输入密码！", Toast.LENGTH_SHORT).show();
		} else if (loginListener != null) {
			loginListener.onLogin(getLoginAccount(), getPassword());
		}
	}

	public String getLoginAccount() {
		// Trimmed so that surrounding spaces neither count as input nor reach onLogin.
		return loginAccountInput.getText().toString().trim();
	}

	public void setLoginAccount(String loginAccount) {
		loginAccountInput.setText(loginAccount);
	}

	public String getPassword() {
		// Not trimmed, so spaces stay part of the password.
		return passwordInput.getText().toString();
	}

	public void setPassword(String password) {
		passwordInput.setText(password);
	}

	public void setOnLoginListener(OnLoginListener listener) {
		this.loginListener = listener;
	}

	public void setOnRegisterListener(OnRegisterListener listener) {
		this.registerListener = listener;
	}

	/** 登录按钮被单击（帐号和密码已填写） */
	public interface OnLoginListener {
		public void onLogin(String loginAccount, String password);
	}

	/** 注册按钮被单击 */
	public interface OnRegisterListener {
		public void onRegister();
	}
}
