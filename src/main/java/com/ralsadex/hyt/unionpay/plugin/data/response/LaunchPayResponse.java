/*
 * Result handed back to the merchant: the setters write merchant and order fields into the XML
 * map, and a null argument removes the field. No application name is set here.
 */
package com.ralsadex.hyt.unionpay.plugin.data.response;

/**
 * LanchPay.Rsp：插件交给商户的支付结果
 */
public class LaunchPayResponse extends PayResult {

	private static final long serialVersionUID = 1L;

	public void setMerchantId(String merchantId) {
		setField("merchantId", merchantId);
	}

	public void setMerchantOrderId(String merchantOrderId) {
		setField("merchantOrderId", merchantOrderId);
	}

	public void setMerchantOrderTime(String merchantOrderTime) {
		setField("merchantOrderTime", merchantOrderTime);
	}
}
