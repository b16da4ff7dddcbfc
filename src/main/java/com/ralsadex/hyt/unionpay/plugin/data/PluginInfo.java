package com.ralsadex.hyt.unionpay.plugin.data;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 插件与终端信息，随插件查询发给网关
 */
public class PluginInfo {

	public static final String PLUGIN_VERSION = "1.0.0";

	private String terminalModel;
	private String osVersion;
	private String screen;

	public void init(Context context) {
		terminalModel = Build.MODEL;
		osVersion = "Android " + Build.VERSION.RELEASE;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screen = metrics.widthPixels + "*" + metrics.heightPixels;
	}

	public String getPluginVersion() {
		return PLUGIN_VERSION;
	}

	public String getTerminalModel() {
		return terminalModel;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getScreen() {
		return screen;
	}
}
