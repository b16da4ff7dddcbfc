/*
 * Plugin and device description: init copies Build.MODEL and the Android release into fields,
 * which stay null until init runs. The plugin version is a constant.
 */
package com.ralsadex.hyt.unionpay.plugin.data;

import android.content.Context;
import android.os.Build;

/**
 * 插件与终端信息，随插件查询发给网关
 */
public class PluginInfo {

	public static final String PLUGIN_VERSION = "1.0.0";

	private String terminalModel;
	private String osVersion;

	public void init(Context context) {
		terminalModel = Build.MODEL;
		osVersion = "Android " + Build.VERSION.RELEASE;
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
}
