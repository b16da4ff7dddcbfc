/*
 * First page of adding a bank card in a ViewFlipper flow: createView inflates the layout and wires
 * the back button, and onRefresh shows the session user's name. Clicking back refreshes the card
 * management page before this page is replaced by it.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.data.service.PaySession;
import com.ralsadex.hyt.unionpay.plugin.ui.util.PageNavigator;

/**
 * 添加银行卡第一步：为登录的用户绑卡，“返回”回到银行卡管理
 */
public final class AddBankCardStep1View extends BaseStepView implements View.OnClickListener {

	public AddBankCardStep1View(Context context, ViewFlipper viewFlipper) {
		super(context, viewFlipper);
	}

	@Override
	public View createView() {
		rootView = inflater.inflate(R.layout.tcl_upay_add_bankcard_step1, null);
		rootView.findViewById(R.id.tcl_add_bnkcard_back).setOnClickListener(this);
		return rootView;
	}

	/**
	 * PaySession must already hold a UserInfo, because its name is read without a null check.
	 */
	@Override
	public void onRefresh(Bundle bundle) {
		((TextView) rootView.findViewById(R.id.tcl_add_bnkcard_uname_tv2)).setText(PaySession.getInstance().getUserInfo().getUserName());
	}

	@Override
	public void clearInputs() {
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.tcl_exitpay1) {
			backToPay();
		} else {
			BaseStepView page = PageNavigator.getPage(context, viewFlipper, "UsrMngCardMngStep1View");
			// The target page is refreshed first so that it shows current data when it appears.
			page.onRefresh(null);
			replacePage(rootView);
		}
	}
}
