/*
 * Stand-in of the OPPO (NearMe) game centre SDK (com.nearme.gamecenter.open.api): a product to pay
 * for with N币 (NBAO).
 */
package com.nearme.gamecenter.open.api;

public class ProductInfo {

	public ProductInfo(double amount, String attach, String callbackUrl, String order, String productName, String productDesc,
			int count, int payType) {
	}
}
