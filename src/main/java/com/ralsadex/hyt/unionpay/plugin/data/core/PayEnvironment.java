/*
 * Checks made before payment: whether the current Beijing time falls outside the service window
 * kept in PluginConfig, and what network and SIM state the device is in. All methods are static
 * and hold no state.
 */
package com.ralsadex.hyt.unionpay.plugin.data.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralsadex.hyt.unionpay.plugin.data.PluginConfig;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 支付前检查：可交易时间与终端状态
 */
public final class PayEnvironment {

	/** 网络不可用，不能支付 */
	public static final int STATE_UNAVAILABLE = 0;
	/** 没有可用的SIM卡：提示短信验证码需发到其他手机后继续 */
	public static final int STATE_PROMPT = 1;
	/**
	 * Network connected and SIM ready.
	 */
	public static final int STATE_READY = 2;

	private PayEnvironment() {
	}

	/** 配置中的可交易时间，如 06:00-22:00 */
	public static String getServiceTime() {
		return PluginConfig.getInstance().getServiceTime();
	}

	/** 北京时间此刻不在可交易时间内 */
	public static boolean isOutOfServiceTime() {
		String[] range = getServiceTime().split("-");
		// A window that does not split into exactly two parts, or that has an unparsable time, is
		// treated as always open.
		if (range.length != 2) {
			return false;
		}
		int start = minutes(range[0]);
		int end = minutes(range[1]);
		if (start < 0 || end < 0) {
			return false;
		}
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		// A window like 22:00-06:00 wraps midnight: start > end, so 23:30 (1410) is in service
		// because 1410 >= 1320. For 06:00-22:00, 22:00 (1320) is already closed because the end is
		// exclusive; 00:00-24:00 keeps every minute open.
		boolean inService = start <= end ? current >= start && current < end : current >= start || current < end;
		return !inService;
	}

	private static int minutes(String time) {
		String[] parts = time.trim().split(":");
		try {
			// "6:30" gives 390. A missing colon or a non-number throws a RuntimeException, which
			// is caught as -1.
			return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
		} catch (RuntimeException e) {
			return -1;
		}
	}

	public static int checkState(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		// No active or connected network blocks payment before the SIM is checked.
		if (network == null || !network.isConnected()) {
			return STATE_UNAVAILABLE;
		}
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service is treated the same as an unready SIM.
		if (telephony == null || telephony.getSimState() != TelephonyManager.SIM_STATE_READY) {
			return STATE_PROMPT;
		}
		return STATE_READY;
	}
}
