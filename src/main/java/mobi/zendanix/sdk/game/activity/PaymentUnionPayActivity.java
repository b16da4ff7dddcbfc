/*
 * Takes the union pay plugin's xml result and reports a finish to the SDK if it contains the
 * success response code, or shows a toast otherwise, then closes.
 */
package mobi.zendanix.sdk.game.activity;

import android.app.Activity;
import android.os.Bundle;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.util.StringUtil;

public class PaymentUnionPayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String response = getIntent().getExtras().getString("xml");

		if (!StringUtil.isEmpty(response)) {
			int index = response.indexOf("<respCode>0000</respCode>");

			// A match at index 0 is treated like no match, and an empty xml shows nothing.
			if (index > 0) {
				GameSDK.getInstance(PaymentUnionPayActivity.this)
						.notifyPaymentFinish();

			} else {
				GameSDK.getInstance(PaymentUnionPayActivity.this).makeToast(
						"支付失败！");
			}
		}

		finish();
	}

}
