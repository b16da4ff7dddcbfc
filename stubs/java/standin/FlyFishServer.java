/*
 * Stand-in of the FlyFish server (MyRemoteService.FLYFISH_SERVER): the channel configuration of a
 * game, the check of a channel sign-in, and the state of an order. The channel it configures is its
 * setting (uc unless a test or the start sets another); a sign-in is accepted and its account id is
 * derived from the name (for 360, with the user and access token its authorization code gives);
 * an order is unpaid unless a test calls setPaid(true).
 */
package standin;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyFishServer implements ServerStandIn.Site {

	public static final String HOST = "www.flyfish-server.example";

	private static String channel = "uc";
	private static boolean paid;
	private static final Map<String, String> sums = new HashMap<String, String>();

	/** The channel the configuration names. */
	public static void setChannel(String name) {
		channel = name;
	}

	/** A test's switch: orders are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public byte[] answer(String path, Map<String, String> params, byte[] body) throws IOException {
		JSONObject json = new JSONObject();
		try {
			String param = params.get("gameparam");
			if ("init".equals(param)) {
				init(params, json);
			} else if ("othersdkloginvalid".equals(param)) {
				loginValid(params, json);
			} else if ("orderquery".equals(param)) {
				orderQuery(params, json);
			} else {
				return null;
			}
		} catch (JSONException e) {
			throw new IOException(e.toString());
		}
		return json.toString().getBytes("UTF-8");
	}

	private void init(Map<String, String> params, JSONObject json) throws JSONException {
		String cpid = params.get("cpid");
		String gameid = params.get("gameid");
		if (!number(cpid) || !number(gameid) || params.get("sign") == null) {
			json.put("status", "1");
			json.put("msg", "unknown game");
			return;
		}
		json.put("status", "0");
		json.put("othersdk", channel);
		json.put("othersdkextdata1", gameid);
		json.put("othersdkextdata2", "1");
		json.put("othersdkextdata3", cpid);
		json.put("othersdkextdata4", Integer.toHexString((cpid + gameid).hashCode()));
		json.put("othersdkextdata5", channel + "_" + gameid);
		if ("ifeng".equals(channel)) {
			// iFeng takes its partner id and channel id as numbers
			json.put("othersdkextdata4", cpid);
			json.put("othersdkextdata5", "1");
		}
		json.put("accountserver", "https://" + HOST + "/account.php?");
	}

	private void loginValid(Map<String, String> params, JSONObject json) throws JSONException {
		String sessionid = params.get("sessionid");
		if (sessionid == null || sessionid.length() == 0 || "0".equals(sessionid)) {
			json.put("status", "1");
			return;
		}
		String username = params.get("username");
		String name = username == null || username.length() == 0 ? sessionid : username;
		json.put("status", "0");
		json.put("accountid", params.get("othersdk") + "_" + Integer.toHexString(name.hashCode()));
		json.put("sessionid", Integer.toHexString((sessionid + params.get("gameid")).hashCode()));
		if ("qihoo".equals(params.get("othersdk"))) {
			// 360: the user and access token the authorization code is exchanged for
			String user = String.valueOf(sessionid.hashCode() & 0x7fffffff);
			json.put("qihoo_user_id", user);
			json.put("qihoo_user_name", "360U" + user);
			json.put("access_token", Integer.toHexString((sessionid + user).hashCode()) + params.get("gameid"));
		}
	}

	private void orderQuery(Map<String, String> params, JSONObject json) throws JSONException {
		String order = params.get("order");
		if (params.get("sum") != null && paid) {
			sums.put(order, params.get("sum"));
		}
		String sum = sums.get(order);
		json.put("status", sum != null ? "0" : "1");
		json.put("sum", sum != null ? sum : "0");
		json.put("chargetype", channel);
	}

	private static boolean number(String value) {
		return value != null && value.matches("[0-9]+");
	}
}
