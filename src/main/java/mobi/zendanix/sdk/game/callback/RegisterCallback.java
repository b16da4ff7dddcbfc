/*
 * Outcome of a registration request; on success the user is already logged in, otherwise an error
 * code and a message are given.
 */
package mobi.zendanix.sdk.game.callback;

import mobi.zendanix.sdk.game.object.UserInfo;

/**
 * 注册请求的回调，注册成功即已登录
 */
public interface RegisterCallback {
	void onRegisterSuccess(UserInfo userInfo);

	/** 网络错误或服务器拒绝注册，errorMessage 为提示给用户的信息 */
	void onFailure(int errorCode, String errorMessage);
}
