package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback2;

/**
 * 设置默认卡的回调（所在流程中完成，目前按PayCallback2的默认处理）
 */
final class CardBindCallback extends PayCallback2 {

	private FastPayStep2View owner;

	CardBindCallback(FastPayStep2View owner, Context context, View view) {
		super(context, view);
		this.owner = owner;
	}
}
