/*
 * Stand-in of the OPPO (NearMe) game centre SDK (com.nearme.gamecenter.open.api): the game's
 * settings and the SDK's notices to it.
 */
package com.nearme.gamecenter.open.api;

public abstract class GameCenterSettings {
	public String appKey;
	public String appSecret;
	public boolean isDebugModel;
	public boolean isOritationPort;
	public String rate;

	public GameCenterSettings(String appKey, String appSecret) {
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	public abstract void onForceReLogin();

	public abstract void onForceUpgradeCancel();
}
