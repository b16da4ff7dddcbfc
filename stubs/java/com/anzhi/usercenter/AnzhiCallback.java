/*
 * Stand-in of the AnZhi user-centre SDK (com.anzhi.usercenter): the SDK's answers, a JSON text
 * whose "callback_key" (key_login, key_logout, key_pay) says what it answers and "code" how (200: done).
 */
package com.anzhi.usercenter;

public interface AnzhiCallback {
	void onCallback(CPInfo info, String result);
}
