/*
 * Decline-binding click that simulates a click on the owner page's step 2 back button, so it
 * follows exactly the same navigation as that button.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.R;

/**
 * 不绑卡：同“上一页”，回到登录页（可改用银行卡直接支付）
 */
final class BindCardCancelListener implements View.OnClickListener {

	private FastPayStep2View owner;

	BindCardCancelListener(FastPayStep2View owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.getPageView().findViewById(R.id.tcl_fastpay_step2_back).performClick();
	}
}
