/*
 * Stand-in of the WeChat open SDK: a shared message.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public String title;
	public String description;
	/**
	 * The WeChat SDK types this field as the IMediaObject interface.
	 */
	public WXWebpageObject mediaObject;
}
