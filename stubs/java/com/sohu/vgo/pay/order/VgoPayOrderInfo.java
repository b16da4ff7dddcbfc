/*
 * Stand-in of the Sohu game SDK (com.sohu.vgo.pay.order): an order.
 */
package com.sohu.vgo.pay.order;

public class VgoPayOrderInfo {
	private String appId;

	public void setProductName(String productName) {
	}

	public void setAppOrderNO(String appOrderNO) {
	}

	public void setAppOrderTime(String appOrderTime) {
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public void setPrivateKey(String privateKey) {
	}

	public void setPrice(String price) {
	}

	public void setExtraInfo(String extraInfo) {
	}
}
