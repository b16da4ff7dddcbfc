/*
 * Stand-in of the Huawei account open SDK (com.huawei.hwid.openapi.out): the answer to a request.
 */
package com.huawei.hwid.openapi.out;

import android.os.Bundle;

public interface ResReqHandler {
	void onComplete(Bundle bundle);
}
