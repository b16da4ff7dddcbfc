/*
 * Success page of the pay flow. onRefresh reads the PayResult stored under "CommonPayRsp" and
 * shows its merchantOrderId field, and the back-to-merchant button passes that same result to
 * finishPay.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;

/**
 * 支付成功页：订单号，“返回商户”把结果交回商户
 */
public final class PaySuccessView extends BaseStepView implements View.OnClickListener {

	private PayResult result;

	public PaySuccessView(Context context, ViewFlipper viewFlipper) {
		super(context, viewFlipper);
	}

	@Override
	public View createView() {
		rootView = inflater.inflate(R.layout.tcl_upay_pay_success, null);
		rootView.findViewById(R.id.tcl_pay_succ_back_mer).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onRefresh(Bundle bundle) {
		// The bundle must carry a PayResult under "CommonPayRsp"; the order number comes from its
		// "merchantOrderId" field, not from a typed getter.
		result = (PayResult) bundle.getSerializable("CommonPayRsp");
		((TextView) rootView.findViewById(R.id.tcl_pay_succ_order_no_text)).setText(result.getField("merchantOrderId"));
	}

	@Override
	public void clearInputs() {
	}

	@Override
	public void onClick(View view) {
		// Hands back the result stored by the latest onRefresh, so refresh must run before the
		// button is pressed.
		finishPay(result);
	}
}
