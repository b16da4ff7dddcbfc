/*
 * Callback that receives the PayResult when a payment ends.
 */
package com.ralsadex.hyt.unionpay.plugin.data;

import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;

/**
 * 支付结果监听
 */
public interface PaymentListener {

	void onPayResult(PayResult result);
}
