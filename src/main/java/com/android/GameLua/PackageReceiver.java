/*
 * Broadcast receiver that stores the Context of the latest broadcast in mContext, replacing any
 * earlier one, and tells package-added from package-removed intents by their action.
 */
package com.android.GameLua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageReceiver extends BroadcastReceiver {
	private Context mContext;
	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
		}
	}
}
