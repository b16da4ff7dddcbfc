/*
 * User-management page showing the session's user name and the number of bound cards, with a
 * button that opens the card-management page. The card count is read from OrderPageUtils on every
 * refresh, so it reflects binds and unbinds made since the last visit.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.data.OrderPageUtils;
import com.ralsadex.hyt.unionpay.plugin.data.service.PaySession;
import com.ralsadex.hyt.unionpay.plugin.ui.util.PageNavigator;

import java.util.List;

/**
 * 用户管理：用户名与绑定的卡数，进入银行卡管理
 */
public final class UsrMngStep1View extends BaseStepView implements View.OnClickListener {

	public UsrMngStep1View(Context context, ViewFlipper viewFlipper) {
		super(context, viewFlipper);
	}

	@Override
	public View createView() {
		rootView = inflater.inflate(R.layout.tcl_upay_usr_mng_step1, null);
		rootView.findViewById(R.id.tcl_usr_mng_card_mng).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onRefresh(Bundle bundle) {
		// A null list counts as zero, giving "已绑定0张银行卡"; three cards give "已绑定3张银行卡".
		List cards = OrderPageUtils.getInstance().getCardList();
		((TextView) rootView.findViewById(R.id.tcl_usr_mng_usr_name_val)).setText(PaySession.getInstance().getUserInfo().getUserName());
		((TextView) rootView.findViewById(R.id.tcl_usr_mng_bind_card_val)).setText("已绑定" + (cards == null ? 0 : cards.size()) + "张银行卡");
	}

	@Override
	public void clearInputs() {
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.tcl_exitpay1) {
			backToPay();
		} else {
			// The card-management page is fetched by name, its back button is relabelled "返回支付",
			// and it is refreshed with no bundle before being pushed, so it is already filled when
			// it appears.
			PayActivityController page = (PayActivityController) PageNavigator.getPage(context, viewFlipper, "UsrMngCardMngStep1View");
			PayActivityController.setBackButtonText(page, "返回支付", true);
			page.onRefresh(null);
			pushPage(page.getPageView());
		}
	}
}
