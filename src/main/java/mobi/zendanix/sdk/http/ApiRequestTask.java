/*
 * Posts a JSON body to a URL on a background thread and turns the reply into one callback on the
 * main thread. execute must receive the URL first and the body second. onPreExecute shows the
 * progress, and doInBackground returns the raw body, or null on failure. onPostExecute closes the
 * progress before deciding: null gives NETWORK_ERROR, and a code other than 1 passes on the
 * server's code and message. Bad JSON or a failed parse gives DATA_ERROR. Otherwise the parsed
 * data goes to onSuccess.
 */
package mobi.zendanix.sdk.http;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import mobi.zendanix.sdk.components.progress.ProgressCallback;
import mobi.zendanix.sdk.util.LogUtil;

/**
 * SDK服务器接口请求：execute(接口地址, JSON请求) 以POST发出，请求期间显示进度。
 * 应答为 {"code":1,"message":"...","data":{...}}：code为1时解析data回调onSuccess，否则以code和message回调onFailure。
 */
public class ApiRequestTask<T> extends AsyncTask<String, Void, String> {
	/** 网络错误 */
	public static final int NETWORK_ERROR = -1;
	/** 应答数据错误 */
	public static final int DATA_ERROR = -2;

	/** 应答数据(data)的解析器 */
	public interface Parser<T> {
		T parse(JSONObject data) throws JSONException;
	}

	private ProgressCallback progress;
	private Parser<T> parser;
	private ApiResponseCallback<T> callback;

	/** @param context 发出请求的界面 */
	public ApiRequestTask(Context context, ProgressCallback progress, Parser<T> parser, ApiResponseCallback<T> callback) {
		this.progress = progress;
		this.parser = parser;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		progress.show();
	}

	@Override
	protected String doInBackground(String... params) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(params[0]).openConnection();
			// Connecting and waiting for data each get 15 seconds. A timeout is an IOException and
			// so ends as NETWORK_ERROR.
			con.setConnectTimeout(15000);
			con.setReadTimeout(15000);
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = con.getOutputStream();
			out.write(params[1].getBytes("UTF-8"));
			out.close();
			// Any status other than 200, including other 2xx codes, is reported like a network
			// failure.
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtil.log(params[0] + " http " + con.getResponseCode());
				return null;
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read blocks until at least one byte arrives or the stream ends, so the loop stops
			// only at end of stream.
			while ((n = in.read(buffer)) > 0) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			LogUtil.logException(e);
			if (con != null) {
				// 读写失败：关闭连接，不等垃圾回收
				con.disconnect();
			}
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		progress.close();
		if (result == null) {
			callback.onFailure(NETWORK_ERROR, "网络连接失败，请稍后再试！");
			return;
		}
		T object;
		try {
			JSONObject json = new JSONObject(result);
			// A missing or non-integer code throws JSONException and is reported as DATA_ERROR.
			int code = json.getInt("code");
			if (code != 1) {
				// optString gives an empty string when the message is missing.
				callback.onFailure(code, json.optString("message"));
				return;
			}
			object = parser.parse(json.getJSONObject("data"));
		} catch (JSONException e) {
			LogUtil.logException(e);
			callback.onFailure(DATA_ERROR, "服务器数据错误，请稍后再试！");
			return;
		}
		// This call sits outside the try, so a JSONException thrown by onSuccess is not mistaken
		// for a data error.
		callback.onSuccess(object);
	}
}
