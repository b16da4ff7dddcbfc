/*
 * Stand-in of the Wandoujia pay SDK (com.wandoujia.paydef): the answer to a sign-in.
 */
package com.wandoujia.paydef;

public interface LoginCallBack {
	void onSuccess(User user, int type);

	void onError(int code, String msg);
}
