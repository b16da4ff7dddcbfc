/*
 * Maps a response data object to a YeepayCardResult; "code" is required through getInt, while
 * "message" becomes an empty string when absent.
 */
package mobi.zendanix.sdk.game.object.parser;

import org.json.JSONException;
import org.json.JSONObject;

import mobi.zendanix.sdk.game.object.YeepayCardResult;
import mobi.zendanix.sdk.http.ApiRequestTask;

/**
 * 易宝充值卡提交结果的应答数据解析
 */
public class YeepayCardResultParser implements ApiRequestTask.Parser<YeepayCardResult> {

	public YeepayCardResult parse(JSONObject data) throws JSONException {
		return new YeepayCardResult(data.getInt("code"), data.optString("message"));
	}
}
