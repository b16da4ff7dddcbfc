/*
 * Plugin init reply whose getters read the config version, optional Base64 config file,
 * transaction id and pay type from fields. pluginSerialNo is a plain property outside the field
 * map, so XML conversion never reads or writes it and it must be set on its own.
 */
package com.ralsadex.hyt.unionpay.plugin.data.response;

/**
 * PluginInit：查询商户的插件信息。请求带商户号与本地配置版本，
 * 响应带网关的配置版本（版本不同时附配置文件）、交易流水号和支付方式。
 */
public class PluginResponse extends PayResult {

	private static final long serialVersionUID = 1L;

	/** 响应根元素的pluginSerialNo属性，由DataExchangeThread取出 */
	private String pluginSerialNo;

	public PluginResponse() {
		super("PluginInit.Req");
	}

	public String getPluginSerialNo() {
		return pluginSerialNo;
	}

	public void setPluginSerialNo(String pluginSerialNo) {
		this.pluginSerialNo = pluginSerialNo;
	}

	public String getConfigVersion() {
		return getField("configVersion");
	}

	/** Base64编码的配置文件 */
	public String getConfigFile() {
		return getField("configFile");
	}

	public String getTransactionId() {
		return getField("transactionId");
	}

	public String getPayType() {
		return getField("payType");
	}
}
