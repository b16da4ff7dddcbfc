/*
 * Handles the reply to the plugin info query made in UnionPayActivity.onCreate. The PluginResponse
 * is stored in PaySession, the order is read back from the session, and
 * UnionPayActivity.startPayment submits it. Only onSuccess is overridden.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.content.Context;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.data.OrderInfo;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.data.response.PluginResponse;
import com.ralsadex.hyt.unionpay.plugin.data.service.PaySession;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback;

/**
 * 请求远程银联插件配置
 */
public final class PayOrderCallback extends PayCallback {

	private UnionPayActivity unionPayActivity;

	/**
	 * 构造函数
	 * 
	 * @param unionPayActivity
	 *            UnionPayActivity
	 * @param context
	 *            Context
	 * @param view
	 *            View
	 */
	public PayOrderCallback(final UnionPayActivity unionPayActivity,
			final Context context, final View view) {
		super(context, view);
		this.unionPayActivity = unionPayActivity;
	}

	/**
	 * 重写接口方法
	 * 
	 * @param resp
	 *            com.ralsadex.hyt.unionpay.plugin.data.response.PayResult
	 * @see com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback#onSuccess(PayResult)
	 */
	@Override
	public void onSuccess(final PayResult resp) {
		PluginResponse response = (PluginResponse) resp;

		// Stored before startPayment, so the session holds the plugin response when the order is
		// submitted.
		PaySession.getInstance().setPluginResponse(response);

		// The order comes from the session, which onCreate filled before sending the query.
		final OrderInfo order = PaySession.getInstance().getOrder();

		unionPayActivity.startPayment(order);
	}

}
