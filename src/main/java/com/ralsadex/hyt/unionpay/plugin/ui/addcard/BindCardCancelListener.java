package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.view.View;

/**
 * “暂不绑卡”按钮的监听（所在流程中完成）
 */
final class BindCardCancelListener implements View.OnClickListener {

	private FastPayStep2View owner;

	BindCardCancelListener(FastPayStep2View owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
	}
}
