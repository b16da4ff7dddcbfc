package mobi.zendanix.sdk.game;

import mobi.zendanix.sdk.game.object.UserInfo;

/**
 * 游戏接收登录结果的监听器
 */
public interface GameSDKLoginListener {
	/** 登录（或注册）成功 */
	void onLoginSucess(UserInfo info);

	/** 用户取消登录 */
	void onLoginCancelled();
}
