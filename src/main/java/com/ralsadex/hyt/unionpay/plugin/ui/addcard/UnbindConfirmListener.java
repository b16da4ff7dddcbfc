/*
 * Click handler for the unbind-success dialog: if the shared card list is now empty, navigation
 * returns to the pay page; otherwise the current page stays.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.data.OrderPageUtils;
import com.ralsadex.hyt.unionpay.plugin.ui.util.PageNavigator;

/**
 * 解绑成功的提示关闭后：没有卡了就回到支付页
 */
final class UnbindConfirmListener implements View.OnClickListener {

	private UnbindCardCallback owner;

	UnbindConfirmListener(UnbindCardCallback owner, ConfirmDialog dialog) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (OrderPageUtils.getInstance().getCardList().isEmpty()) {
			PageNavigator.controller.backToPay();
		}
	}
}
