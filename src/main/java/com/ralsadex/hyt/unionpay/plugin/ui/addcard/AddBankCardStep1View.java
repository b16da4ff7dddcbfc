package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

/**
 * 添加银行卡第一步页面（页面内容随其所在的流程完成，此处只有页面框架）
 */
public final class AddBankCardStep1View extends BaseStepView {

	public AddBankCardStep1View(Context context, ViewFlipper viewFlipper) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.viewFlipper = viewFlipper;
	}

	@Override
	public View createView() {
		rootView = new LinearLayout(context);
		return rootView;
	}

	@Override
	public void onRefresh(Bundle bundle) {
	}

	@Override
	public void clearInputs() {
	}
}
