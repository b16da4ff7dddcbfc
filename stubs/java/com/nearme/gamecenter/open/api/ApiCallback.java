/*
 * Stand-in of the OPPO (NearMe) game centre SDK (com.nearme.gamecenter.open.api): the answer to a call.
 */
package com.nearme.gamecenter.open.api;

public interface ApiCallback {
	void onSuccess(String msg, int resultCode);

	void onFailure(String msg, int resultCode);
}
