/*
 * Maps a response data object to a QRPayResult; "order_id" is required, and a missing key throws
 * JSONException to the caller.
 */
package mobi.zendanix.sdk.game.object.parser;

import org.json.JSONException;
import org.json.JSONObject;

import mobi.zendanix.sdk.game.object.QRPayResult;
import mobi.zendanix.sdk.http.ApiRequestTask;

/**
 * 扫码支付结果的应答数据解析
 */
public class QRPayResultParser implements ApiRequestTask.Parser<QRPayResult> {

	public QRPayResult parse(JSONObject data) throws JSONException {
		return new QRPayResult(data.getString("order_id"));
	}
}
