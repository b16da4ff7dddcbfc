/*
 * Stand-in of the Wandoujia pay SDK (com.wandoujia.paysdk.PayConfig): the game's app key id and
 * secret.
 */
package com.wandoujia.paysdk;

import android.app.Activity;

public class PayConfig {
	private static long appKeyId;

	public static void init(Activity activity, long id, String secretKey) {
		appKeyId = id;
	}

	public static long getAppKeyId() {
		return appKeyId;
	}
}
