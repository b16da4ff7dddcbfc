/*
 * Collects the user name, mobile, SMS code and picture code for the first step of a login-password
 * reset. createView sets input filters and routes all clicks to onClick. The SMS button validates
 * the normalized mobile and stores a new SmsCodeTimer in smsCodeSender as the request's callback.
 * Next checks the fields in order, including comparing the typed code with the timer's hash, then
 * sends resetPassword with a ResetPassCallback; the user name is kept on the instance.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.crypto.HashUtils;
import com.ralsadex.hyt.unionpay.plugin.data.service.CardUtils;
import com.ralsadex.hyt.unionpay.plugin.data.core.LeadingDigitFilter;
import com.ralsadex.hyt.unionpay.plugin.data.core.MaxLengthFilter;
import com.ralsadex.hyt.unionpay.plugin.data.service.PayRequest;
import com.ralsadex.hyt.unionpay.plugin.data.service.PaySession;
import com.ralsadex.hyt.unionpay.plugin.data.core.callback.SmsCodeTimer;
import com.ralsadex.hyt.unionpay.plugin.ui.util.PageNavigator;
import com.ralsadex.hyt.unionpay.plugin.ui.util.UiUtils;
import com.ralsadex.hyt.unionpay.plugin.ui.util.ValidCodePic;

/**
 * 修改登录密码1-填写基础信息页面
 */
public final class UsrMngResetStep1View extends BaseStepView implements
		View.OnClickListener {
	/** 用户名文本输入框 */
	private EditText userNameInput;
	/** 手机号文本输入框 */
	private EditText mobileInput;
	/** 手机验证码文本输入框 */
	EditText mobileMacInput;
	/** 图形验证码文本输入框 */
	EditText validCodeInput;
	/** 图形验证码 */
	ValidCodePic validCodePicView;

	/**
	 * Stays null until a code is requested; Next refuses to continue while it is null.
	 */
	SmsCodeTimer smsCodeSender;

	/** 临时变量 - 用户名 */
	String userName;

	public UsrMngResetStep1View(Context context, ViewFlipper viewFlipper) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.viewFlipper = viewFlipper;
	}

	@Override
	public final View createView() {
		rootView = inflater.inflate(R.layout.tcl_upay_child_frame, null);
		((LinearLayout) rootView).addView(inflater.inflate(
				R.layout.tcl_upay_usr_mng_pass_reset1, null));
		userNameInput = (EditText) rootView
				.findViewById(R.id.tcl_usr_mng_reset1_usrname);
		// The user name is capped at 20 characters and also passes through UsrNameFilter, which is
		// given this page.
		userNameInput.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(20), new UsrNameFilter(this) });

		mobileInput = (EditText) rootView
				.findViewById(R.id.tcl_usr_mng_reset1_mblno);
		// Filters run in array order: non-digits are dropped first, and the result then goes
		// through LeadingDigitFilter and MaxLengthFilter.
		mobileInput.setFilters(new InputFilter[] { new DigitsKeyListener(),
				new LeadingDigitFilter(1), new MaxLengthFilter(11) });

		mobileMacInput = (EditText) rootView
				.findViewById(R.id.tcl_usr_mng_reset1_mobilemac);
		mobileMacInput.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(6), new DigitsKeyListener() });

		validCodeInput = (EditText) rootView
				.findViewById(R.id.tcl_usr_mng_reset1_validcode);
		validCodeInput.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(4), new DigitsKeyListener() });

		validCodePicView = (ValidCodePic) rootView
				.findViewById(R.id.tcl_usr_mng_reset1_validcode_img);

		final Button nextButton = (Button) rootView
				.findViewById(R.id.tcl_usr_mng_reset1_next);
		final Button backButton = (Button) rootView
				.findViewById(R.id.tcl_usr_mng_reset1_back);

		final Button repeateBtn = (Button) rootView
				.findViewById(R.id.tcl_usr_mng_reset1_shortmsg_btn);

		repeateBtn.setOnClickListener(this);
		// Tapping the picture-code image reaches onClick, which refreshes it.
		validCodePicView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		return super.createView();
	}

	/**
	 * Only refreshes a visible picture code; earlier inputs are kept until clearInputs.
	 */
	@Override
	public final void onRefresh(Bundle param) {
		// 更新图形验证
		if (validCodePicView.getVisibility() == View.VISIBLE)
			validCodePicView.refresh();
	}

	@Override
	public final void clearInputs() {
		userNameInput.setText("");
		mobileInput.setText("");
		mobileMacInput.setText("");
		validCodeInput.setText("");
	}

	@Override
	public final void onClick(View view) {
		// 获取验证码
		if (view.getId() == R.id.tcl_usr_mng_reset1_shortmsg_btn) {
			// The mobile is normalized before it is validated, so the request uses the normalized
			// form; a new timer replaces any earlier one.
			String mobile = CardUtils.normalizeMobile(mobileInput.getText()
					.toString());
			if (!CardUtils.isValidMobile(mobile)) {
				UiUtils.createDialog(
						context,
						1, "确定", null,
						"请输入合法手机号码", null).show();
				return;
			}
			smsCodeSender = new SmsCodeTimer(context,
					rootView, (Button) view, null);
			new PayRequest(context, smsCodeSender).sendSmsCode(mobile,
					"6", true);
		}
		// 下一步
		else if (view.getId() == R.id.tcl_usr_mng_reset1_next) {
			String mobile = CardUtils.normalizeMobile(mobileInput.getText()
					.toString());
			// The user name is saved on the instance before any check, so it holds the last typed
			// value even when validation fails.
			userName = userNameInput.getText().toString();
			String mac = mobileMacInput.getText().toString();
			String validCode = validCodeInput.getText().toString();

			// Checks run in this order: user name, mobile, code requested, code hash, code format
			// and picture code; each failure shows a dialog or toast and stops.
			if (!CardUtils.isValidUserName(userName)) {
				UiUtils.createDialog(
						context,
						1, "确定", null,
						"请填写正确的用户名", null).show();
				return;
			}
			if (!CardUtils.isValidMobile(mobile)) {
				UiUtils.createDialog(
						context,
						1, "确定", null,
						"请填写合法手机号", null).show();
				return;
			}
			
			if (smsCodeSender == null) {
				showToast("请先获取短信验证码!");
				return;
			}
			
			// Uses the same digest chain as the fast-pay confirm: the code plus the session ID is
			// digested, encoded and formatted, then compared; a null hash skips this check.
			if(smsCodeSender.getCodeHash()!=null) {
				String hash = mac + PaySession.getInstance().getSessionContext().getSessionID();
				hash = HashUtils.computeDigest(hash);
				hash = HashUtils.encodeDigest(hash);
				hash = CardUtils.formatDigest(hash);
				if (!smsCodeSender.getCodeHash().equals(hash)) {
					showToast("请填写正确的短信验证码");
					return;
				}
			}
			
			if (!CardUtils.isValidSmsCode(mac)) {
				showToast("请填写正确的短信验证码");
				return;
			}
			
			
			// The picture code is required only while its image is visible.
			if (validCodePicView.getVisibility() == View.VISIBLE
					&& !CardUtils.isValidPicCode(validCode)) {
				UiUtils.createDialog(
						context,
						1, "确定", null,
						"请填写正确的图片验证码", null).show();
				return;
			}
			PayRequest request = new PayRequest(
					context, new ResetPassCallback(this, context, rootView));

			// While the picture-code input is hidden, the callback is given an error hint that a
			// retry needs the picture code.
			if(validCodeInput.getVisibility() != View.VISIBLE)
			{
				request.getCallback().setErrorHint("再次输入需提供图形验证码");
			}
			request.resetPassword(userName, mobile, mac, validCode);
		}
		// 上一步
		else if (view.getId() == R.id.tcl_usr_mng_reset1_back) {
			// Back returns to the login page in place of this one and empties the four inputs;
			// smsCodeSender and userName keep their values.
			final FastPayLoginView tempFastPayStep1View = (FastPayLoginView) PageNavigator
					.getPage(context, viewFlipper, "FastPayStep1View");
			FastPayLoginView.setBackButtonText(tempFastPayStep1View, null, false);
			tempFastPayStep1View.onRefresh(null);
			replacePage(getPageView());
			clearInputs();
		}
		// 图形验证码
		else if (view.getId() == R.id.tcl_usr_mng_reset1_validcode_img)
			validCodePicView.refresh();
	}

}
