/*
 * Stand-in of the WeChat open SDK. WeChat itself is not on the host: registering the app and
 * sending a request are handed to it as intents of the package com.tencent.mm, carrying what
 * the request holds. WeChat answers by starting the app's <package>.wxapi.WXEntryActivity with an
 * intent holding a SendMessageToWX.Resp's bundle, which handleIntent reads back.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	public static final String ACTION_REGISTER = "com.tencent.mm.sdk.openapi.REGISTER";
	public static final String ACTION_SEND = "com.tencent.mm.sdk.openapi.SEND";

	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private boolean registered;

			public boolean registerApp(String id) {
				if (id == null || !id.equals(appId)) {
					return false;
				}
				Intent intent = new Intent(ACTION_REGISTER);
				intent.setPackage(WECHAT_PACKAGE);
				intent.putExtra("appId", id);
				intent.putExtra("package", context.getPackageName());
				context.sendBroadcast(intent);
				registered = true;
				return true;
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				if (!registered || req == null || req.message == null) {
					return false;
				}
				Intent intent = new Intent(ACTION_SEND);
				intent.setPackage(WECHAT_PACKAGE);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("appId", appId);
				intent.putExtra("transaction", req.transaction);
				intent.putExtra("scene", req.scene);
				intent.putExtra("title", req.message.title);
				intent.putExtra("description", req.message.description);
				if (req.message.mediaObject != null) {
					intent.putExtra("webpageUrl", req.message.mediaObject.webpageUrl);
				}
				context.startActivity(intent);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("errCode")) {
					return false;
				}
				SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
				resp.fromBundle(intent.getExtras());
				handler.onResp(resp);
				return true;
			}
		};
	}
}
