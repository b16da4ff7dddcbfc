/*
 * Serializable bean for one bound bank card, filled from one comma-separated entry of a BankInfo
 * reply. Every field is a string as received, so panType and isDefault are codes, not booleans or
 * enums.
 */
package com.ralsadex.hyt.unionpay.plugin.data;

import java.io.Serializable;

/**
 * 用户绑定的一张银行卡。panType 00为借记卡，01为信用卡
 */
public class PanBankInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Card number exactly as sent by the gateway; this class does no masking.
	 */
	private String pan;
	private String panBank;
	private String panType;
	private String mobileNumber;
	private String isDefault;
	private String bindId;

	public String getPan() {
		return pan;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public String getPanBank() {
		return panBank;
	}

	public void setPanBank(String panBank) {
		this.panBank = panBank;
	}

	public String getPanType() {
		return panType;
	}

	public void setPanType(String panType) {
		this.panType = panType;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getBindId() {
		return bindId;
	}

	public void setBindId(String bindId) {
		this.bindId = bindId;
	}
}
