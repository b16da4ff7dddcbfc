/*
 * Receives WeChat replies: onCreate hands the launching intent to the WeChat API, which calls back
 * onResp on this activity, and the activity then finishes without showing anything.
 */
package com.android.GameLua.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.android.GameLua.GameLua;
import com.android.GameLua.JniHelper;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** 微信分享的回调：分享成功后通知引擎发放分享奖励 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, GameLua.weixinAppID, false).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 分享成功才领奖励，取消或失败不处理
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			// The reward is keyed by the type and index held in GameLua.shareData when the reply
			// arrives.
			JniHelper.getShareGift(GameLua.shareData.getString("type"), GameLua.shareData.getInt("index"));
		}
	}
}
