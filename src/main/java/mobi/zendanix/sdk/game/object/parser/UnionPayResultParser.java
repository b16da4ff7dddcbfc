/*
 * Maps a response data object to a UnionPayResult; "code" is required through getInt, while "xml"
 * is optional and becomes an empty string when absent.
 */
package mobi.zendanix.sdk.game.object.parser;

import org.json.JSONException;
import org.json.JSONObject;

import mobi.zendanix.sdk.game.object.UnionPayResult;
import mobi.zendanix.sdk.http.ApiRequestTask;

/**
 * 银联订单的应答数据解析
 */
public class UnionPayResultParser implements ApiRequestTask.Parser<UnionPayResult> {

	public UnionPayResult parse(JSONObject data) throws JSONException {
		return new UnionPayResult(data.getInt("code"), data.optString("xml"));
	}
}
