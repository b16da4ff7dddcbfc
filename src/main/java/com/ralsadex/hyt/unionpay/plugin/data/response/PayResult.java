/*
 * Base for gateway replies, adding the response code and description plus two checks derived from
 * them.
 */
package com.ralsadex.hyt.unionpay.plugin.data.response;

import com.ralsadex.hyt.unionpay.plugin.data.message.XmlMessage;

/**
 * 网关响应：respCode为0000表示成功
 */
public class PayResult extends XmlMessage {

	private static final long serialVersionUID = 1L;

	public PayResult() {
	}

	public PayResult(String application) {
		super(application);
	}

	public String getRespCode() {
		return getField("respCode");
	}

	public void setRespCode(String respCode) {
		setField("respCode", respCode);
	}

	public String getRespDesc() {
		return getField("respDesc");
	}

	public void setRespDesc(String respDesc) {
		setField("respDesc", respDesc);
	}

	public boolean isSuccess() {
		// Comparing from the literal treats a missing respCode as failure instead of throwing.
		return "0000".equals(getRespCode());
	}

	/** 支付类交易（支付、提交订单）的响应 */
	public boolean isPayment() {
		String app = getApplication();
		// Decided by application prefix: Pay.Rsp or SubmitOrder.Req count, but PayInit.Req does
		// not, since "PayInit." does not start with "Pay.".
		return app != null && (app.startsWith("Pay.") || app.startsWith("SubmitOrder."));
	}
}
