/*
 * Checked exception raised when an exchange is cancelled before it is sent.
 */
package com.ralsadex.hyt.unionpay.plugin.exchange.error;

/**
 * 交易在发送前被取消
 */
public class ExchangeCancelException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExchangeCancelException(String message) {
		super(message);
	}
}
