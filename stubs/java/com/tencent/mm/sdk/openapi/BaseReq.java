/*
 * Stand-in of the WeChat open SDK: a request between the app and WeChat.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;
}
