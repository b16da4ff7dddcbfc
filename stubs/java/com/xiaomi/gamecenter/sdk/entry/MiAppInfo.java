/*
 * Stand-in of the Xiaomi game SDK (com.xiaomi.gamecenter.sdk.entry): the game's settings.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
	private int appId;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public int getAppId() {
		return appId;
	}

	/**
	 * The stub drops the app key, type, pay mode and orientation; the SDK keeps them.
	 */
	public void setAppKey(String appKey) {
	}

	public void setAppType(MiGameType type) {
	}

	public void setPayMode(PayMode mode) {
	}

	public void setOrientation(ScreenOrientation orientation) {
	}
}
