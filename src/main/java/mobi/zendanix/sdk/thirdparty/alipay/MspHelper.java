/*
 * Asks PackageManager for the secure payment app's package. A NameNotFoundException means the app
 * is absent, which shows an install prompt and returns false.
 */
package mobi.zendanix.sdk.thirdparty.alipay;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 检测支付宝安全支付服务（支付宝安全支付应用）是否可用
 */
public class MspHelper {
	private Activity activity;

	public MspHelper(Activity activity) {
		this.activity = activity;
	}

	/** 安全支付应用已安装时为true，否则提示安装并为false */
	public boolean detectMobileSp() {
		try {
			activity.getPackageManager().getPackageInfo(MspPayer.MSP_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			DialogHelper.show(activity, "安装提示", "使用支付宝快捷支付需要先安装支付宝安全支付服务，请安装后再试。",
					android.R.drawable.ic_dialog_info, null);
			return false;
		}
	}
}
