package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback2;

/**
 * 重置密码的回调（所在流程中完成，目前按PayCallback2的默认处理）
 */
final class ResetPassCallback extends PayCallback2 {

	private UsrMngResetStep1View owner;

	ResetPassCallback(UsrMngResetStep1View owner, Context context, View view) {
		super(context, view);
		this.owner = owner;
	}
}
