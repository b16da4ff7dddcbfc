/*
 * Stand-in of the Pipaw (琵琶网) pay SDK (com.pipaw.pipawpay): what a payment asks for.
 */
package com.pipaw.pipawpay;

public class PayRequest {
	String merchantId;
	String merchantAppId;
	String appId;
	String payerId;
	String isPipawId;
	String exOrderNo;
	String subject;
	String price;
	String extraParam;
	String merchantSign;

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantAppId(String merchantAppId) {
		this.merchantAppId = merchantAppId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}

	public void setIsPipawId(String isPipawId) {
		this.isPipawId = isPipawId;
	}

	public void setExOrderNo(String exOrderNo) {
		this.exOrderNo = exOrderNo;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setExtraParam(String extraParam) {
		this.extraParam = extraParam;
	}

	public void setMerchantSign(String merchantSign) {
		this.merchantSign = merchantSign;
	}
}
