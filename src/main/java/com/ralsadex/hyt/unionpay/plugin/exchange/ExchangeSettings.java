/*
 * Options for a single exchange. exchangeSucceeded is volatile, so a result written on the worker
 * thread is seen by other threads.
 */
package com.ralsadex.hyt.unionpay.plugin.exchange;

import android.content.Context;

/**
 * 一次数据交换的设置与结果
 */
public final class ExchangeSettings {

	Context context;
	/** 开始时发1001（显示等待框） */
	boolean notifyOnStart;
	/** 结果以新的1002消息发出 */
	boolean replaceResultMessage = true;
	volatile boolean exchangeSucceeded;

	public ExchangeSettings(Context context, boolean notifyOnStart) {
		this.context = context;
		this.notifyOnStart = notifyOnStart;
	}
}
