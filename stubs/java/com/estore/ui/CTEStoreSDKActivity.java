/*
 * Stand-in of the China Telecom e-store pay SDK's activity (com.estore.ui.CTEStoreSDKActivity),
 * which no registry serves. Started for a result with the pay code and price, it shows no screen:
 * it answers at once RESULT_OK with extras resultCode (0 paid, 1 not paid) and resultMsg. A
 * payment is not paid unless a test sets it paid.
 */
package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CTEStoreSDKActivity extends Activity {

	private static boolean paid;

	/** A test's switch: payments are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle tx = getIntent().getExtras();
		boolean ok = paid && tx != null && tx.getString("appcode") != null && tx.getString("requestId") != null;
		Intent result = new Intent();
		result.putExtra("resultCode", ok ? 0 : 1);
		result.putExtra("resultMsg", ok ? "支付成功" : "支付失败");
		setResult(RESULT_OK, result);
		finish();
	}
}
