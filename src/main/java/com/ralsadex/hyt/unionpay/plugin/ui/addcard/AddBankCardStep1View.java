package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.os.Bundle;
import android.widget.ViewFlipper;

/**
 * 添加银行卡第一步页面（页面内容随其所在的流程完成，此处是空页面）
 */
public final class AddBankCardStep1View extends BaseStepView {

	public AddBankCardStep1View(Context context, ViewFlipper viewFlipper) {
		super(context, viewFlipper);
	}

	@Override
	public void onRefresh(Bundle bundle) {
	}

	@Override
	public void clearInputs() {
	}
}
