/*
 * Stand-in of the Downjoy SDK (com.downjoy): what went wrong.
 */
package com.downjoy;

public class DownjoyError {
	private final int code;
	private final String message;

	DownjoyError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getMErrorCode() {
		return code;
	}

	public String getMErrorMessage() {
		return message;
	}
}
