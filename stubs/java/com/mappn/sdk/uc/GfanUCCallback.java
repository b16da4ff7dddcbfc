/*
 * Stand-in of the GFan user-centre SDK (com.mappn.sdk.uc): the answer of a user-centre screen;
 * onError(0) when the player closes it.
 */
package com.mappn.sdk.uc;

import java.io.Serializable;

public interface GfanUCCallback extends Serializable {
	void onError(int returnCode);

	void onSuccess(User user, int resultCode);
}
