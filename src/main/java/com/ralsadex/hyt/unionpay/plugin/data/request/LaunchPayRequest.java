/*
 * Launch request read from the merchant's XML: getters return the merchant id, order id, order
 * time and signature fields by name, or null if a field is absent.
 */
package com.ralsadex.hyt.unionpay.plugin.data.request;

import com.ralsadex.hyt.unionpay.plugin.data.message.XmlMessage;

/**
 * LanchPay.Req：商户启动插件时传入的订单
 */
public class LaunchPayRequest extends XmlMessage {

	private static final long serialVersionUID = 1L;

	public String getMerchantId() {
		return getField("merchantId");
	}

	public String getMerchantOrderId() {
		return getField("merchantOrderId");
	}

	public String getMerchantOrderTime() {
		return getField("merchantOrderTime");
	}

	public String getSign() {
		return getField("sign");
	}
}
