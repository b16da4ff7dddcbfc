/*
 * Stand-in of the Duoku platform SDK (com.duoku.platform): the game's settings.
 */
package com.duoku.platform;

public class DkPlatformSettings {

	public static final int SCREEN_ORIENTATION_PORTRAIT = 1;

	public enum GameCategory {
		ONLINE_Game
	}

	private GameCategory category;
	private String appid;
	private String appkey;
	private String appSecret;

	public void setGameCategory(GameCategory category) {
		this.category = category;
	}

	public String getmAppid() {
		return appid;
	}

	public void setmAppid(String appid) {
		this.appid = appid;
	}

	public void setmAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setmApp_secret(String appSecret) {
		this.appSecret = appSecret;
	}
}
