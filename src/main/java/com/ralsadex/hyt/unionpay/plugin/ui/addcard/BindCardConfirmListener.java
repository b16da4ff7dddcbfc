/*
 * Confirm-binding click that simulates a click on the owner page's step 2 confirm button, so
 * binding does whatever that button's listener does.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.R;

/**
 * “去绑卡”：同“立即绑卡”按钮，进入用户管理、银行卡管理与添加银行卡
 */
final class BindCardConfirmListener implements View.OnClickListener {

	private FastPayStep2View owner;

	BindCardConfirmListener(FastPayStep2View owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.getPageView().findViewById(R.id.tcl_fastpay_step2_confirm).performClick();
	}
}
