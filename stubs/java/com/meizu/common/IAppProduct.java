/*
 * Stand-in of the Meizu store's purchase interface (com.meizu.common): a product on sale.
 */
package com.meizu.common;

public class IAppProduct {
	private final String productId;

	public IAppProduct(String productId) {
		this.productId = productId;
	}
}
