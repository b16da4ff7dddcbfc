/*
 * Singleton that parses a key=value properties document from bytes and copies configVersion and
 * serviceTime into PluginConfig. parse must run before applyConfig; otherwise the empty set
 * applies only the defaults.
 */
package com.ralsadex.hyt.unionpay.plugin.data;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 读取配置文件tcl.unionpay.config.cig（Base64解码后为 key=value 各行：
 * configVersion 配置版本，serviceTime 可交易时间）
 */
public final class ConfigManager {

	private static final ConfigManager instance = new ConfigManager();

	private Properties config = new Properties();

	private ConfigManager() {
	}

	public static ConfigManager getInstance() {
		return instance;
	}

	public void parse(byte[] data) throws IOException {
		Properties properties = new Properties();
		properties.load(new InputStreamReader(new ByteArrayInputStream(data), "UTF-8"));
		// The old settings are replaced only after a full load, so a failing load keeps the
		// previous values.
		config = properties;
	}

	/** 把读到的配置交给PluginConfig，缺少的项用默认值 */
	public void applyConfig() {
		PluginConfig pluginConfig = PluginConfig.getInstance();
		pluginConfig.setConfigVersion(config.getProperty("configVersion", ""));
		// A missing serviceTime means open all day.
		pluginConfig.setServiceTime(config.getProperty("serviceTime", "00:00-24:00"));
	}
}
