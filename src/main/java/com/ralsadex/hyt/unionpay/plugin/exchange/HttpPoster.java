/*
 * Sends one message body to a URL by HTTP POST as UTF-8 text and returns the reply body. Failures
 * become the plugin's exceptions: cancelled before sending, unable to connect, or a non-200
 * status.
 */
package com.ralsadex.hyt.unionpay.plugin.exchange;

import com.ralsadex.hyt.unionpay.plugin.exchange.error.ExchangeCancelException;
import com.ralsadex.hyt.unionpay.plugin.exchange.error.ExchangeException;
import com.ralsadex.hyt.unionpay.plugin.exchange.error.ServerErrorException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * 以HTTP POST把报文发给网关
 */
final class HttpPoster {

	private static final int CONNECT_TIMEOUT = 30000;
	private static final int READ_TIMEOUT = 60000;

	String post(String url, String body) throws IOException, ExchangeException, ServerErrorException,
			ExchangeCancelException {
		// Checked before opening a connection, so an interrupted worker thread sends nothing; the
		// interrupt flag is left set.
		if (Thread.currentThread().isInterrupted()) {
			throw new ExchangeCancelException("交易已取消");
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			byte[] data = body.getBytes("UTF-8");
			// Only connect and unknown-host failures during the write become ExchangeException;
			// timeouts and other IOExceptions propagate as IOException.
			try {
				OutputStream out = connection.getOutputStream();
				out.write(data);
				out.close();
			} catch (ConnectException e) {
				throw new ExchangeException("无法连接网关", e);
			} catch (UnknownHostException e) {
				throw new ExchangeException("无法连接网关", e);
			}
			int code = connection.getResponseCode();
			// Any status other than 200, other 2xx codes included, raises ServerErrorException
			// carrying the code.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new ServerErrorException(code);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				answer.write(buffer, 0, n);
			}
			in.close();
			// Bytes are collected first and decoded once, so multi-byte UTF-8 characters split
			// across buffers stay intact.
			return answer.toString("UTF-8");
		} finally {
			// disconnect runs on every path, exceptions included.
			connection.disconnect();
		}
	}
}
