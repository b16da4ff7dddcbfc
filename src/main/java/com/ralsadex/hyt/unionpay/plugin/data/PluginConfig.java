/*
 * Process-wide singleton with the active config version, service window and plugin params.
 * ConfigManager.applyConfig overwrites the first two, and PayEnvironment reads the window.
 */
package com.ralsadex.hyt.unionpay.plugin.data;

/**
 * 插件当前使用的配置
 */
public final class PluginConfig {

	private static final PluginConfig instance = new PluginConfig();

	private String configVersion = "";
	/** 可交易时间，如 06:00-22:00（北京时间） */
	private String serviceTime = "00:00-24:00";
	private String params = "";

	private PluginConfig() {
	}

	public static PluginConfig getInstance() {
		return instance;
	}

	public String getConfigVersion() {
		return configVersion;
	}

	public void setConfigVersion(String configVersion) {
		this.configVersion = configVersion;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	/** 插件内部参数，形如 key=value&key=value */
	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		// null becomes empty, so getParams never returns null.
		this.params = params == null ? "" : params;
	}
}
