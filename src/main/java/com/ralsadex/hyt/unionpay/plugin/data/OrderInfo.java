/*
 * Mutable bean for the current order's merchant, signature, payment type and transaction fields;
 * setters store values as given, null included, and no field is checked.
 */
package com.ralsadex.hyt.unionpay.plugin.data;

/**
 * 当前支付的订单
 */
public class OrderInfo {

	private String merchantId;
	private String merchantOrderId;
	private String merchantOrderTime;
	/**
	 * The signature is stored as received, with no check against the other fields here.
	 */
	private String sign;
	private String payType;
	private String transactionId;

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantOrderId() {
		return merchantOrderId;
	}

	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	public String getMerchantOrderTime() {
		return merchantOrderTime;
	}

	public void setMerchantOrderTime(String merchantOrderTime) {
		this.merchantOrderTime = merchantOrderTime;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
}
