/*
 * Stand-in of the FlyFish server (MyRemoteService.FLYFISH_SERVER): the channel configuration of a
 * game, the check of a channel sign-in, the merchant's signature of an order, and the state of an
 * order. The channel it configures is its setting (uc unless a test or the start sets another); a
 * sign-in is accepted and its account id is derived from the name (for 360, with the user and
 * access token its authorization code gives); the merchant keys that sign Huawei and Pipaw orders
 * stay here; an order is unpaid unless a test calls setPaid(true).
 */
package standin;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import fly.fish.othertool.Rsa;

public class FlyFishServer implements ServerStandIn.Site {

	public static final String HOST = "www.flyfish-server.example";

	/** The Huawei partner's private key (PartnerConfig holds its public key); the Huawei pay stand-in plays Huawei's key with it. */
	public static final String HUAWEI_PARTNER_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgEAAoGBAKSw4mUkFpmGZPS+ENPPhjqQyRAP4LQ288Rsie/uKqzEb0u41+p5FOZ6R7J8Sz3ZZ0BcNGHs4CaVkCMKicyDuhDl2Vb3ctWVhhkoyFbNEU+WDKCfXIO+81jazsXr3dMvp+I/CILpjYF1dZmSwC/PTRadhYFnPK8nMFQBAqbafQbZAgMBAAECgYAEu1xV4ZqQoK7n5Uoge9b0edJ9FqezJd0NKL0x2pr5Sc+U0mPJxd7W3G6Q70dOKJ/x1nRe1+p80VFJ4HSjHqnK5K8ifePlM7r6WrLYwehLYy45mSrt0EzqfjkIz2J+zuuVld4M5wKn09pKjzRJC8p01TjXM3rnhF1sdqq/8fkF/QJBANguRNLFKmBGNhJGAoyB6mlV3aSASIWk6s7vRBZ9k39+MgL225iJ0J1sFouyydMwqiUd6YpUbY8se6Svw+7aQN8CQQDDBq3xPEVuDbVznBklXMfP6RgrUuvLw8kdv0gh4EpfN59zc5I8Rg7avXU6mYg8E6NNn680CfkYF09Osw7e/xdHAkABHxxUS5mQrkyRg7N3ryTcLwnbVJ8LsnNVZ4Be7X/aZXk08rro664dYvYq+154rgPz9VfE0/NNjtmFXTQTBSbZAkB9mm+sTgTpPCsAqigHyBln7deDD4SNVyrP3cG3D5zWdhxbXrNv3i7y8dHuS7NR/dPOymksOsASo/CP3wJU3DVBAkBnq40QapEjlP9s80oa+ZtN6+q36wRYGKIei9UdTv3fzAQKmXP502y2SdrXDFKIHvwCYfoqAHQ782Ta9cecKWYR";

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
			} else if ("sign".equals(param)) {
				sign(params, json);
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
		if (!"pipaw".equals(channel)) {
			// Pipaw's merchant key stays on the server, which signs its orders
			json.put("othersdkextdata4", merchantKey(cpid, gameid));
		}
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

	/** The merchant's signature of an order string, made with the key that stays on the server. */
	private void sign(Map<String, String> params, JSONObject json) throws JSONException, IOException {
		String content = params.get("content");
		if ("huawei".equals(params.get("othersdk"))) {
			json.put("sign", Rsa.sign(content, HUAWEI_PARTNER_KEY));
		} else if ("pipaw".equals(params.get("othersdk"))) {
			json.put("sign", ZendaNixServer.md5(content + merchantKey(params.get("cpid"), params.get("gameid"))));
		}
		json.put("status", json.has("sign") ? "0" : "1");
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

	private static String merchantKey(String cpid, String gameid) {
		return Integer.toHexString((cpid + gameid).hashCode());
	}

	private static boolean number(String value) {
		return value != null && value.matches("[0-9]+");
	}
}
