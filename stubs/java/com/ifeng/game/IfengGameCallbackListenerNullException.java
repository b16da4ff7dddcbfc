/*
 * Stand-in of the iFeng (凤凰) game SDK (com.ifeng.game), which no registry serves.
 */
package com.ifeng.game;

public class IfengGameCallbackListenerNullException extends Exception {
	private static final long serialVersionUID = 1L;

	public IfengGameCallbackListenerNullException(String message) {
		super(message);
	}
}
