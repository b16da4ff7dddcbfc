/*
 * Checked exception for failing to reach the gateway, keeping the underlying network cause.
 */
package com.ralsadex.hyt.unionpay.plugin.exchange.error;

/**
 * 连不上网关
 */
public class ExchangeException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExchangeException(String message, Throwable cause) {
		super(message, cause);
	}
}
