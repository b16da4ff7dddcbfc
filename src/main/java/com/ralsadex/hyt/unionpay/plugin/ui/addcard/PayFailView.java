/*
 * Failure page of the pay flow. onRefresh reads the PayResult stored under "CommonPayRsp" and
 * shows its description, and the back-to-merchant button passes that same result to finishPay.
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
 * 支付失败页：网关给的原因，“返回商户”把结果交回商户
 */
public final class PayFailView extends BaseStepView implements View.OnClickListener {

	/**
	 * Set by onRefresh and read by onClick, so the page must be refreshed before the button can be
	 * used.
	 */
	private PayResult result;

	public PayFailView(Context context, ViewFlipper viewFlipper) {
		super(context, viewFlipper);
	}

	@Override
	public View createView() {
		rootView = inflater.inflate(R.layout.tcl_upay_pay_failed, null);
		rootView.findViewById(R.id.tcl_pay_failed_back_mer).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onRefresh(Bundle bundle) {
		// The bundle must carry a PayResult under "CommonPayRsp", because its description is read
		// straight away.
		result = (PayResult) bundle.getSerializable("CommonPayRsp");
		((TextView) rootView.findViewById(R.id.tcl_pay_failed_reason)).setText(result.getRespDesc());
	}

	@Override
	public void clearInputs() {
	}

	@Override
	public void onClick(View view) {
		// The button is the only view wired to this listener, so every click ends the payment with
		// the stored result.
		finishPay(result);
	}
}
