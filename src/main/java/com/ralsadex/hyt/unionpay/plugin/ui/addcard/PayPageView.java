/*
 * Builds one card row for the card-management page, showing the bank name, the masked card number
 * and a default marker. Its set-default and unbind buttons both show a loading dialog and send a
 * PayRequest with this card's bind id and number. The callbacks receive this row, so they can read
 * selectedCard and contentView and close the dialog through dismissDialog.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.data.PanBankInfo;
import com.ralsadex.hyt.unionpay.plugin.data.service.CardUtils;
import com.ralsadex.hyt.unionpay.plugin.data.service.PayRequest;
import com.ralsadex.hyt.unionpay.plugin.ui.util.UiUtils;

/**
 * 银行卡管理页中的一张卡：“设为默认”与“解绑”交给网关，结果由DefaultCardCallback、UnbindCardCallback处理
 */
final class PayPageView implements View.OnClickListener {

	Context context;
	PanBankInfo selectedCard;
	/** 卡的操作区 */
	View contentView;
	final View view;
	private Dialog loadingDialog;

	PayPageView(Context context, PanBankInfo card) {
		this.context = context;
		this.selectedCard = card;
		view = LayoutInflater.from(context).inflate(R.layout.tcl_upay_card_info, null);
		contentView = view.findViewById(R.id.tcl_usr_mng_card_child2_layout);
		// Only the exact string "1" counts as default. For the default card, the set-default
		// button is hidden.
		boolean isDefault = "1".equals(card.getIsDefault());
		((TextView) view.findViewById(R.id.tcl_usr_mng_card_info2)).setText(card.getPanBank() + "-"
				+ CardUtils.maskPan(card.getPan()) + (isDefault ? "（默认卡）" : ""));
		View setDefault = view.findViewById(R.id.tcl_usr_mng_card_setdefault);
		setDefault.setVisibility(isDefault ? View.GONE : View.VISIBLE);
		setDefault.setOnClickListener(this);
		view.findViewById(R.id.tcl_usr_mng_card_unbind2).setOnClickListener(this);
	}

	/**
	 * A static helper for the callbacks. It does nothing when no request has been started
	 * (loadingDialog is null) or when the dialog is already closed.
	 */
	static void dismissDialog(PayPageView page) {
		if (page.loadingDialog != null && page.loadingDialog.isShowing()) {
			page.loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View button) {
		// A new dialog is created for every click and replaces the field, so dismissDialog only
		// ever closes the latest one.
		loadingDialog = UiUtils.createLoadingDialog(context);
		loadingDialog.show();
		// Any click other than set-default is treated as unbind. The constructor gives this
		// listener only to those two buttons.
		if (button.getId() == R.id.tcl_usr_mng_card_setdefault) {
			new PayRequest(context, new DefaultCardCallback(this, context, view)).setDefaultCard(selectedCard.getBindId(),
					selectedCard.getPan(), false);
		} else {
			new PayRequest(context, new UnbindCardCallback(this, context, view)).unbindCard(selectedCard.getBindId(),
					selectedCard.getPan(), false);
		}
	}
}
