/*
 * Shows a registration panel with an account field, two masked password fields and cancel and OK
 * buttons, and turns clicks into listener calls. onClick validates in a fixed order and reports
 * only the first problem by toast. Only a form that passes every check reaches the OK listener,
 * with the trimmed account and the untrimmed password. The getters and setters work on the fields
 * that initView creates.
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
 * 用户注册View：帐号、密码、确认密码，取消和确定按钮
 */
public class RegisterView extends BasicView implements View.OnClickListener {
	private EditText loginAccountInput;
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	private Button cancelButton;
	private Button okButton;
	private OnRegisterOKListener okListener;
	private OnRegisterCancelListener cancelListener;

	public RegisterView(Context context) {
		super(context);
	}

	@Override
	protected void initView(Context context) {
		LinearLayout panel = addPanel(context, "用户注册", 240);
		loginAccountInput = addInput(context, panel, "帐 号:", false);
		passwordInput = addInput(context, panel, "密 码:", true);
		confirmPasswordInput = addInput(context, panel, "确认密码:", true);

		cancelButton = new BlueButton(context);
		cancelButton.setText("取 消");
		okButton = new GreenButton(context);
		okButton.setText("确 定");
		// This view is handed over as the click handler for both buttons, so onClick has to tell
		// them apart by identity.
		addButtons(context, panel, this, cancelButton, okButton);
	}

	@Override
	public void onClick(View v) {
		// Any view other than cancelButton counts as OK. A new button wired to this listener would
		// therefore go through the OK validation.
		if (v == cancelButton) {
			if (cancelListener != null) {
				cancelListener.onCancel();
			}
		} else if (StringUtil.isEmpty(getLoginAccount())) {
			Toast.makeText(getContext(), "请输入帐号！", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(getPassword())) {
			Toast.makeText(getContext(), "请输入密码！", Toast.LENGTH_SHORT).show();
		} else if (!getPassword().equals(confirmPasswordInput.getText().toString())) {
			Toast.makeText(getContext(), "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
		} else if (okListener != null) {
			okListener.onOK(getLoginAccount(), getPassword());
		}
	}

	/**
	 * The value is trimmed, so "  tom " reaches both the checks and onOK as "tom".
	 */
	public String getLoginAccount() {
		return loginAccountInput.getText().toString().trim();
	}

	public void setLoginAccount(String loginAccount) {
		loginAccountInput.setText(loginAccount);
	}

	public String getPassword() {
		return passwordInput.getText().toString();
	}

	public void setPassword(String password) {
		passwordInput.setText(password);
	}

	/** 确认密码 */
	public void setConfirmPassword(String password) {
		confirmPasswordInput.setText(password);
	}

	public void setOnRegisterOKListener(OnRegisterOKListener listener) {
		this.okListener = listener;
	}

	public void setOnRegisterCancelListener(OnRegisterCancelListener listener) {
		this.cancelListener = listener;
	}

	/** 确定按钮被单击（帐号、密码已填写且两次密码一致） */
	public interface OnRegisterOKListener {
		public void onOK(String loginAccount, String pwd);
	}

	/** 取消按钮被单击 */
	public interface OnRegisterCancelListener {
		public void onCancel();
	}
}
