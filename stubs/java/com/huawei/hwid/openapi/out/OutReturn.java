/*
 * Stand-in of the Huawei account open SDK (com.huawei.hwid.openapi.out.OutReturn): reads an
 * answer's Bundle.
 */
package com.huawei.hwid.openapi.out;

import android.os.Bundle;

public class OutReturn {

	public static boolean isRequestSuccess(Bundle bundle) {
		return bundle.getInt("retCode", -1) == 0;
	}

	public static String getAccessToken(Bundle bundle) {
		return bundle.getString("access_token");
	}

	public static String getRetContent(Bundle bundle) {
		return bundle.getString("retContent");
	}

	public static String getErrInfo(Bundle bundle) {
		return bundle.getString("errInfo");
	}
}
