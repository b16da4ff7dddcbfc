/*
 * A page for paying by card number and mobile number without logging in. It checks the two inputs
 * and sends a Pay.Req, then shows a success or failure result page instead of ending the payment.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.data.OrderPageUtils;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.CardUtils;
import com.ralsadex.hyt.unionpay.plugin.data.service.PayRequest;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback;

/**
 * 银行卡直接支付：不登录，以卡号与银行预留手机号支付订单
 */
public final class AuthpayStep1View extends BaseStepView implements View.OnClickListener {

	private EditText panInput;
	private EditText mobileInput;

	public AuthpayStep1View(Context context, ViewFlipper viewFlipper) {
		super(context, viewFlipper);
	}

	@Override
	public View createView() {
		// The page stacks the order summary above the card form inside one frame layout.
		rootView = inflater.inflate(R.layout.tcl_upay_child_frame, null);
		((LinearLayout) rootView).addView(inflater.inflate(R.layout.tcl_upay_order_info_top, null));
		((LinearLayout) rootView).addView(inflater.inflate(R.layout.tcl_upay_auth_pay_step1, null));
		panInput = (EditText) rootView.findViewById(R.id.tcl_authpay_step1_cardType);
		mobileInput = (EditText) rootView.findViewById(R.id.tcl_authpay_step1_bank_mblno);
		rootView.findViewById(R.id.tcl_auth_pay_next_btn).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onRefresh(Bundle bundle) {
		OrderPageUtils.initOrderPage(rootView);
	}

	@Override
	public void clearInputs() {
		panInput.setText("");
		mobileInput.setText("");
	}

	@Override
	public void onClick(View view) {
		// Spaces are stripped, so "6222 0000 1111 2222" passes as 16 digits, and the mobile is
		// normalized before it is checked.
		String pan = panInput.getText().toString().replace(" ", "");
		String mobile = CardUtils.normalizeMobile(mobileInput.getText().toString());
		// A card number must be 13 to 19 digits. The card is checked before the mobile, so only
		// the first problem is shown.
		if (!pan.matches("\\d{13,19}")) {
			showMessage("请输入正确的银行卡号");
		} else if (!CardUtils.isValidMobile(mobile)) {
			showMessage("请输入合法手机号");
		} else {
			// Overriding both payment hooks keeps the user in the plugin on a result page rather
			// than returning straight to the merchant. pay is called with pay type "1", empty mac,
			// code, password, CVN2 and expiry fields, and the waiting dialog shown.
			new PayRequest(context, new PayCallback(context, rootView) {
				@Override
				public void onPaySuccess(PayResult result) {
					showResult("PaySuccessView", result);
				}

				@Override
				public void onPayFailure(PayResult result) {
					showResult("PayFailView", result);
				}
			}).pay("1", mobile, "", "", pan, "", "", "", true);
		}
	}
}
