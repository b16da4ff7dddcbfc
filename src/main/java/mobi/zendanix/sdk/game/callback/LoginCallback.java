/*
 * Outcome of a login request: the logged-in user on success, or an error code and a user-facing
 * message on failure.
 */
package mobi.zendanix.sdk.game.callback;

import mobi.zendanix.sdk.game.object.UserInfo;

/**
 * 登录请求的回调
 */
public interface LoginCallback {
	void onLoginSuccess(UserInfo userInfo);

	/** 网络错误或服务器拒绝登录，errorMessage 为提示给用户的信息 */
	void onFailure(int errorCode, String errorMessage);
}
