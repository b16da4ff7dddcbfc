/*
 * Handles the reply to the plugin config request for LoadingActivity. On success it first makes
 * sure a local record of the plugin serial number exists. It then compares the reply's config
 * version with the one held by PluginConfig. A different version is saved to private storage and
 * loading restarts. A matching one is stored in PaySession, and the order step and both card-bank
 * queries begin. Every error callback passes its text to showError.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.content.Context;
import android.util.Base64;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.codec.CodecUtil;
import com.ralsadex.hyt.unionpay.plugin.data.PluginConfig;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.data.response.PluginResponse;
import com.ralsadex.hyt.unionpay.plugin.data.service.PaySession;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 请求远程银联插件配置
 * 
 */
public final class ConfigLoadCallback extends PayCallback {

	/**
	 * Receives every outcome: the reload, the order step, the bank queries or the error display.
	 */
	private LoadingActivity loadingActivity;
	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param loadingActivity
	 *            LoadingActivity
	 * @param context
	 *            Context
	 * @param view
	 *            View
	 */
	public ConfigLoadCallback(final LoadingActivity loadingActivity,
			final Context context, final View view) {
		super(context, view);
		this.loadingActivity = loadingActivity;
		this.context = context;
	}

	/**
	 * 重写接口方法
	 * 
	 * @param resp
	 *            com.ralsadex.hyt.unionpay.plugin.data.response.PayResult
	 * @see com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback#onSuccess(PayResult)
	 */
	@Override
	public void onSuccess(final PayResult resp) {
		PluginResponse response = (PluginResponse) resp;

		// 没有配置文件
		FileInputStream fis = null;
		// The stream is opened only to test whether the file exists. It is never read, only closed
		// in the finally block, and the serial number is written just when opening throws
		// FileNotFoundException.
		try {
			fis = context.openFileInput("");
		} catch (FileNotFoundException e) {
			try {
				FileOutputStream fos = context.openFileOutput("", Context.MODE_PRIVATE);
				String str = response.getPluginSerialNo();
				byte[] buf = str.getBytes();
				// The serial number's bytes, in the platform default charset, go through
				// CodecUtil.encode with the Base64.DEFAULT flag. Write errors are dropped, so the
				// version check below runs either way.
				byte[] enBuf = CodecUtil.encode(buf, Base64.DEFAULT);
				fos.write(enBuf);
				fos.close();
			} catch (FileNotFoundException e2) {
			} catch (IOException e2) {
			}
		} finally {
			if (null != fis) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}

		// Any difference in the version string, not only a newer one, replaces the saved config.
		if (!response.getConfigVersion().equals(
				PluginConfig.getInstance().getConfigVersion())) {
			FileOutputStream fos = null;
			try {
				fos = context.openFileOutput("tcl.unionpay.config.cig",
						Context.MODE_PRIVATE);
				fos.write(response.getConfigFile().getBytes());
				fos.close();
			} catch (FileNotFoundException e) {
				// If the config cannot be written, the activity is finished and neither the reload
				// nor the session update happens.
				System.gc();
				loadingActivity.finish();
				return;
			} catch (IOException e) {
				System.gc();
				loadingActivity.finish();
				return;
			}
			loadingActivity.reloadConfig();
			loadingActivity.restartLoading();
		} else {
			PaySession.getInstance().setPluginResponse(response);
			loadingActivity
					.onOrderRequest(PaySession.getInstance().getOrder());
			// Both request counters are reset to zero before the credit and debit queries start,
			// so each new round of bank queries counts from zero.
			loadingActivity.cardRequestCount = 0;
			loadingActivity.bankCardRequestCount = 0;
			loadingActivity.queryCreditCardBanks();
			loadingActivity.queryDebitCardBanks();
		}
	}

	/**
	 * 重写接口方法
	 * 
	 * @param msg
	 *            String
	 * @see com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback#onError(String)
	 */
	@Override
	public void onError(final String msg) {
		loadingActivity.showError(msg);
	}

	/**
	 * 重写接口方法
	 * 
	 * @param resp
	 *            com.ralsadex.hyt.unionpay.plugin.data.response.PayResult
	 * @see com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback#onResponseError(PayResult)
	 */
	@Override
	public void onResponseError(final PayResult resp) {
		// Shows the server's response description rather than a fixed message.
		loadingActivity.showError(resp.getRespDesc());
	}

	/**
	 * 重写接口方法
	 * 
	 * @param error
	 *            String
	 * @see com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback#onNetworkError(String)
	 */
	@Override
	public void onNetworkError(final String error) {
		loadingActivity.showError(error);
	}
}
