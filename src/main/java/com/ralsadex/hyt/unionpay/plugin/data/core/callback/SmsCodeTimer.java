package com.ralsadex.hyt.unionpay.plugin.data.core.callback;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback2;

/**
 * 短信验证码的发送回调与重发计时（计时与校验随短信验证页面完成）
 */
public class SmsCodeTimer extends PayCallback2 {

	private Button button;
	private String codeHash;

	public SmsCodeTimer(Context context, View view, Button button, String codeHash) {
		super(context, view);
		this.button = button;
		this.codeHash = codeHash;
	}

	@Override
	public void onSuccess(PayResult result) {
		codeHash = result.getField("codeHash");
	}

	public String getCodeHash() {
		return codeHash;
	}

	public void stop() {
		button.setEnabled(true);
	}
}
