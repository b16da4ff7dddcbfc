/*
 * Fills the order header of a payment page from the session's PayInfo and keeps the logged-in
 * user's card list and default card in a process-wide singleton. initOrderPage is static and reads
 * PaySession directly; the card fields are shared state that other pages set and read.
 */
package com.ralsadex.hyt.unionpay.plugin.data;

import android.view.View;
import android.widget.TextView;

import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.data.service.PaySession;

import java.util.List;

/**
 * 支付页面顶部的订单信息，以及登录用户的银行卡列表
 */
public final class OrderPageUtils {

	private static final OrderPageUtils instance = new OrderPageUtils();

	private List cardList;
	private PanBankInfo defultCard;

	private OrderPageUtils() {
	}

	public static OrderPageUtils getInstance() {
		return instance;
	}

	/** 在页面的订单信息区填入商户名、订单号和订单时间 */
	public static void initOrderPage(View root) {
		PayInfo payInfo = PaySession.getInstance().getPayInfo();
		// With no root view, or no PayInfo in the session yet, the page is left as it is.
		if (root == null || payInfo == null) {
			return;
		}
		setText(root, R.id.tcl_merchantNameValue, payInfo.getMerchantName());
		setText(root, R.id.tcl_order_no_val, payInfo.getMerchantOrderId());
		setText(root, R.id.tcl_order_time_val, payInfo.getMerchantOrderTime());
	}

	private static void setText(View root, int id, String text) {
		TextView view = (TextView) root.findViewById(id);
		if (view != null) {
			// A missing view is skipped and a null value is shown as empty, so a layout lacking
			// one of the ids still works.
			view.setText(text == null ? "" : text);
		}
	}

	public List getCardList() {
		return cardList;
	}

	public void setCardList(List cardList) {
		this.cardList = cardList;
	}

	public PanBankInfo getDefultCard() {
		return defultCard;
	}

	public void setDefultCard(PanBankInfo defultCard) {
		this.defultCard = defultCard;
	}
}
