/*
 * Stand-in of the WeChat open SDK: WeChat's answer to a request, carried in a Bundle.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;

	public void toBundle(Bundle bundle) {
		bundle.putInt("errCode", errCode);
	}

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt("errCode");
	}
}
