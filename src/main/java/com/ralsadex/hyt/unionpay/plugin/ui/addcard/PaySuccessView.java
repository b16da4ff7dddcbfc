package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.os.Bundle;
import android.widget.ViewFlipper;

/**
 * 支付成功页面（页面内容随其所在的流程完成，此处是空页面）
 */
public final class PaySuccessView extends BaseStepView {

	public PaySuccessView(Context context, ViewFlipper viewFlipper) {
		super(context, viewFlipper);
	}

	@Override
	public void onRefresh(Bundle bundle) {
	}

	@Override
	public void clearInputs() {
	}
}
