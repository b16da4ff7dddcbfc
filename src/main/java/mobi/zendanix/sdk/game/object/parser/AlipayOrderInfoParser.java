/*
 * Maps a response data object to an AlipayOrderInfo; order_info, sign and sign_type are all
 * required, and getString throws JSONException if any is missing.
 */
package mobi.zendanix.sdk.game.object.parser;

import org.json.JSONException;
import org.json.JSONObject;

import mobi.zendanix.sdk.game.object.AlipayOrderInfo;
import mobi.zendanix.sdk.http.ApiRequestTask;

/**
 * 支付宝订单的应答数据解析
 */
public class AlipayOrderInfoParser implements ApiRequestTask.Parser<AlipayOrderInfo> {

	public AlipayOrderInfo parse(JSONObject data) throws JSONException {
		return new AlipayOrderInfo(data.getString("order_info"), data.getString("sign"), data.getString("sign_type"));
	}
}
