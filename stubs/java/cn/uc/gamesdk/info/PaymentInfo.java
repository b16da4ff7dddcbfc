/*
 * Stand-in of the UC game SDK (cn.uc.gamesdk.info): what a payment carries.
 */
package cn.uc.gamesdk.info;

public class PaymentInfo {
	private String customInfo;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public String getCustomInfo() {
		return customInfo;
	}
}
