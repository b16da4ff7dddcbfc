/*
 * Runs the bound-card management page. createView wraps the inflated layout in a ScrollView and
 * registers the page as PageNavigator.controller. onRefresh rebuilds one PayPageView row per card
 * in the shared card list and resets the shared default card while doing so. Its click handler
 * either returns to payment from the title button or opens the add-card page.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.data.OrderPageUtils;
import com.ralsadex.hyt.unionpay.plugin.data.PanBankInfo;
import com.ralsadex.hyt.unionpay.plugin.ui.util.PageNavigator;

import java.util.List;

/**
 * 银行卡管理（页面名UsrMngCardMngStep1View）：列出绑定的卡，每张可设为默认或解绑；添加银行卡
 */
public final class PayActivityController extends BaseStepView implements View.OnClickListener {

	private LinearLayout cardList;

	public PayActivityController(Context context, ViewFlipper viewFlipper) {
		super(context, viewFlipper);
	}

	@Override
	public View createView() {
		View page = inflater.inflate(R.layout.tcl_upay_usr_mng_bind_card, null);
		cardList = (LinearLayout) page.findViewById(R.id.tcl_card_list_layout);
		page.findViewById(R.id.tcl_usr_mng_card_addbtn).setOnClickListener(this);
		rootView = new ScrollView(context);
		((ScrollView) rootView).addView(page);
		// Set again on every createView, so the newest instance wins. PageNavigator.clearHistory
		// sets it back to null.
		PageNavigator.controller = this;
		return rootView;
	}

	/** 重新列出卡，标为默认的卡即支付页的默认卡 */
	@Override
	public void onRefresh(Bundle bundle) {
		cardList.removeAllViews();
		// Clearing the default first means it stays null when no card is flagged "1". If several
		// cards are flagged, the last one in list order wins.
		OrderPageUtils.getInstance().setDefultCard(null);
		for (PanBankInfo card : (List<PanBankInfo>) OrderPageUtils.getInstance().getCardList()) {
			if ("1".equals(card.getIsDefault())) {
				OrderPageUtils.getInstance().setDefultCard(card);
			}
			// Rows are added in list order. Each PayPageView owns its own buttons and loading
			// dialog.
			cardList.addView(new PayPageView(context, card).view);
		}
	}

	/** 把本页显示在最前 */
	public void showPage(Bundle bundle) {
		pushPage(rootView);
	}

	/** 一张卡的内容收起后，页面随之移动dy（UnbindCardCallback给出收起的高度） */
	public void scrollPage(int dy) {
		// Scrolls the ScrollView vertically by dy pixels; a negative dy moves the view back up.
		rootView.scrollBy(0, dy);
	}

	@Override
	public void clearInputs() {
	}

	@Override
	public void onClick(View view) {
		// tcl_exitpay1 is the frame's title button. Its clicks reach this method only if
		// PageNavigator.setTitleButton was given this page. Any other click, which here is only
		// the add-card button wired in createView, opens the add-card page.
		if (view.getId() == R.id.tcl_exitpay1) {
			backToPay();
		} else {
			// getPage reuses a cached AddBankCardStep1View when there is one, so the page is
			// refreshed with onRefresh(null) before it is pushed.
			AddBankCardStep1View page = (AddBankCardStep1View) PageNavigator.getPage(context, viewFlipper, "AddBankCardStep1View");
			AddBankCardStep1View.setBackButtonText(page, "返回支付", true);
			page.onRefresh(null);
			pushPage(page.getPageView());
		}
	}
}
