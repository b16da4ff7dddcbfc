/*
 * Starts a 60-second resend countdown on a button once the SMS-code request succeeds. It uses its
 * own Handler to run itself again each second until stop restores the button.
 */
package com.ralsadex.hyt.unionpay.plugin.data.core.callback;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback;

/**
 * 短信验证码的发送回调：验证码由网关在支付、重置密码时校验（应答不带摘要，codeHash为空），
 * 按钮倒数60秒后才能重发
 */
public class SmsCodeTimer extends PayCallback implements Runnable {

	private Button button;
	private String codeHash;
	private int seconds;

	public SmsCodeTimer(Context context, View view, Button button, String codeHash) {
		super(context, view);
		this.button = button;
		this.codeHash = codeHash;
	}

	@Override
	public void onSuccess(PayResult result) {
		seconds = 60;
		run();
	}

	/** 每秒更新按钮上的倒数 */
	public void run() {
		if (seconds > 0) {
			button.setEnabled(false);
			// The value is shown and then decremented, so the labels run from 60 down to 1, and
			// the 61st run calls stop.
			button.setText(seconds-- + "秒后重发");
			postDelayed(this, 1000);
		} else {
			stop();
		}
	}

	public String getCodeHash() {
		return codeHash;
	}

	public void stop() {
		removeCallbacks(this);
		button.setEnabled(true);
		button.setText("重新获取");
	}
}
