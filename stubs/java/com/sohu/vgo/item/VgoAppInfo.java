/*
 * Stand-in of the Sohu game SDK (com.sohu.vgo.item): the game's settings.
 */
package com.sohu.vgo.item;

import android.content.Context;

public class VgoAppInfo {
	private String appId;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public void setCtx(Context context) {
	}
}
