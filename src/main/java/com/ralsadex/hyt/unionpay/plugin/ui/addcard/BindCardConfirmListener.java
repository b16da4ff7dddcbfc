package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.view.View;

/**
 * “去绑卡”按钮的监听（所在流程中完成）
 */
final class BindCardConfirmListener implements View.OnClickListener {

	private FastPayStep2View owner;

	BindCardConfirmListener(FastPayStep2View owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
	}
}
