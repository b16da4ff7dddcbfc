/*
 * When the card spinner on the second fast-pay step changes, the chosen card becomes the owner's
 * selected card, and the owner's mobile text shows that card's formatted reserved phone number.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.ralsadex.hyt.unionpay.plugin.data.OrderPageUtils;
import com.ralsadex.hyt.unionpay.plugin.data.PanBankInfo;
import com.ralsadex.hyt.unionpay.plugin.data.service.CardUtils;

/**
 * 快捷支付第二步选卡：选中的卡用来支付，显示它的预留手机号
 */
final class CardTypeSelectListener implements AdapterView.OnItemSelectedListener {

	private FastPayStep2View owner;

	CardTypeSelectListener(FastPayStep2View owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The spinner position indexes the shared card list directly, so the adapter must list
		// cards in the same order as OrderPageUtils.
		owner.selectedCard = (PanBankInfo) OrderPageUtils.getInstance().getCardList().get(position);
		owner.mobileNoText.setText(Html.fromHtml(CardUtils.formatMobile(owner.selectedCard.getMobileNumber())));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
