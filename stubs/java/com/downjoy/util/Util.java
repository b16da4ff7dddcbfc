/*
 * Stand-in of the Downjoy SDK's helpers (com.downjoy.util.Util).
 */
package com.downjoy.util;

import android.content.Context;
import android.widget.Toast;

import com.downjoy.Downjoy;

public class Util {

	public static boolean isLogined(Context context) {
		return Downjoy.isLogined();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
