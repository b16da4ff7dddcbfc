/*
 * Stand-in of the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves.
 * Only the members GameLua and its WXEntryActivity call.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
