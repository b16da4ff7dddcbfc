/*
 * Checked exception for a non-200 HTTP reply; the status code is kept and also appears in the
 * message as "HTTP <code>".
 */
package com.ralsadex.hyt.unionpay.plugin.exchange.error;

/**
 * 网关以HTTP错误应答
 */
public class ServerErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public ServerErrorException(int errorCode) {
		super("HTTP " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
