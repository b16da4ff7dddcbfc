/*
 * Stand-in of the Meizu store's purchase interface (com.meizu.common): the products the store lists.
 */
package com.meizu.common;

import java.util.List;

public class IProductResponse {
	private final List<IAppProduct> products;

	public IProductResponse(List<IAppProduct> products) {
		this.products = products;
	}
}
