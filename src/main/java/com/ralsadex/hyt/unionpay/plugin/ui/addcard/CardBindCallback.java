/*
 * Handles the gateway's success reply for the card chosen on a FastPayStep2View page. It re-flags
 * every card in the shared card list so that only that chosen card is marked "1", then stores the
 * same card as the shared default card.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.data.OrderPageUtils;
import com.ralsadex.hyt.unionpay.plugin.data.PanBankInfo;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback;

import java.util.List;

/**
 * 设置默认卡的回调：网关接受后，选中的卡成为卡列表中的默认卡
 */
final class CardBindCallback extends PayCallback {

	private FastPayStep2View owner;

	CardBindCallback(FastPayStep2View owner, Context context, View view) {
		super(context, view);
		this.owner = owner;
	}

	@Override
	public void onSuccess(PayResult result) {
		for (PanBankInfo card : (List<PanBankInfo>) OrderPageUtils.getInstance().getCardList()) {
			card.setIsDefault(card == owner.selectedCard ? "1" : "0");
		}
		OrderPageUtils.getInstance().setDefultCard(owner.selectedCard);
	}
}
