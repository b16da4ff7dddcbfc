/*
 * Stand-in of the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves.
 * Only the members GameLua calls.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
