/*
 * Mutable bean for the order a merchant app passes when it starts the plugin, plus activityName
 * for the merchant activity to return to. Values are stored as given, with no checks.
 */
package com.ralsadex.hyt.unionpay.plugin.data;

/**
 * 商户启动插件时带来的订单与回调的Activity
 */
public class PayDataRequest {

	private String transactionId;
	private String merchantId;
	private String merchantOrderId;
	private String merchantOrderTime;
	private String sign;
	/**
	 * Held as plain text; nothing here checks that it names a real activity class.
	 */
	private String activityName;

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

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

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
}
