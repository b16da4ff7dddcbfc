/*
 * Handles the gateway reply to a password reset started from UsrMngResetStep1View. On success it
 * clicks the page's back button in code and shows a one-button notice. On error it clears and
 * shows the picture-code input, loads a fresh code image, and then hands the error to the base
 * handling.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback;
import com.ralsadex.hyt.unionpay.plugin.ui.util.UiUtils;

/**
 * 重置密码的回调：成功后回到登录页并提示新密码已发到手机；被拒绝时要求图形验证码
 */
final class ResetPassCallback extends PayCallback {

	private UsrMngResetStep1View owner;

	ResetPassCallback(UsrMngResetStep1View owner, Context context, View view) {
		super(context, view);
		this.owner = owner;
	}

	@Override
	public void onSuccess(PayResult result) {
		// performClick runs whatever listener the back button has, exactly as a user tap would.
		owner.getPageView().findViewById(R.id.tcl_usr_mng_reset1_back).performClick();
		UiUtils.createDialog(context, 1, "确定", null, "密码已重置，新密码已发送到您的手机", null).show();
	}

	@Override
	public void onError(PayResult result) {
		owner.validCodeInput.setText("");
		owner.validCodeInput.setVisibility(View.VISIBLE);
		owner.validCodePicView.setVisibility(View.VISIBLE);
		// refresh requests a new image from the gateway, so the user types the code from a fresh
		// picture.
		owner.validCodePicView.refresh();
		super.onError(result);
	}
}
