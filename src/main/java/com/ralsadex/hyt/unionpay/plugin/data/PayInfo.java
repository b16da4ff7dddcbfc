/*
 * Reply view over PayResult that reads merchant and order fields by element name; each getter
 * returns null when the gateway reply lacked that element. The constructor takes the application
 * name, so one class serves more than one message type.
 */
package com.ralsadex.hyt.unionpay.plugin.data;

import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;

/**
 * 订单的支付信息：MerchantQuery（商户查询）与PreparePay（订单准备）的报文
 */
public class PayInfo extends PayResult {

	private static final long serialVersionUID = 1L;

	public PayInfo(String application) {
		super(application);
	}

	public String getMerchantId() {
		return getField("merchantId");
	}

	public String getMerchantName() {
		return getField("merchantName");
	}

	public String getMerchantOrderId() {
		return getField("merchantOrderId");
	}

	public String getMerchantOrderTime() {
		return getField("merchantOrderTime");
	}

	public String getTransactionId() {
		return getField("transactionId");
	}
}
