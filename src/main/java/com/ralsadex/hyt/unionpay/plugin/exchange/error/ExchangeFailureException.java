/*
 * Checked exception that carries a text message and no cause.
 */
package com.ralsadex.hyt.unionpay.plugin.exchange.error;

/**
 * 报文无法加密发送
 */
public class ExchangeFailureException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExchangeFailureException(String message) {
		super(message);
	}
}
