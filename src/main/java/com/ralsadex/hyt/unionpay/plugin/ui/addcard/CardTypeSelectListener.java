package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.view.View;
import android.widget.AdapterView;

/**
 * 快捷支付第二步选卡的监听（快捷支付流程中完成）
 */
final class CardTypeSelectListener implements AdapterView.OnItemSelectedListener {

	private FastPayStep2View owner;

	CardTypeSelectListener(FastPayStep2View owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
