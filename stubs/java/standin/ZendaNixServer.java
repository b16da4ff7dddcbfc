/*
 * Stand-in of the ZendaNix SDK server (www.sdk-host.example) and of its service centre's page
 * (www.service-host.example): a packet's settings, sign-in and registration, answered from what each
 * request carries as {"code":1,"data":{...}} or {"code":0,"message":"..."}. A packet id is its game id
 * followed by a two-digit packet number. Accounts (case-insensitive) registered here are kept while
 * it runs: registering a taken account, or signing in to a registered one with another password, is
 * refused; any other sign-in is accepted. A signed-in user is signed as the SDK's client checks it:
 * verify = MD5(account in lower case + time stamp + the packet's game id).
 */
package standin;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZendaNixServer implements ServerStandIn.Site {

	public static final String HOST = "www.sdk-host.example";
	public static final String SERVICE_HOST = "www.service-host.example";

	private static final Map<String, String> passwords = new HashMap<String, String>();

	public byte[] answer(String path, Map<String, String> params, byte[] body) throws IOException {
		if (path.startsWith("/service/")) {
			return "ZendaNix 客服中心".getBytes("UTF-8");
		}
		JSONObject json = new JSONObject();
		try {
			JSONObject request = new JSONObject(new String(body, "UTF-8"));
			String packet = request.optString("packet_id");
			String account = request.optString("login_account");
			String password = request.optString("password");
			String known;
			synchronized (passwords) {
				known = passwords.get(account.toLowerCase());
			}
			if (!packet.matches("[1-9][0-9]{2,8}")) {
				json.put("code", 0).put("message", "计费包不存在");
			} else if ("/api/packet/settings".equals(path)) {
				json.put("code", 1).put("data", new JSONObject().put("game_id", gameOf(packet)));
			} else if (!"/api/user/login".equals(path) && !"/api/user/register".equals(path)) {
				return null;
			} else if (account.length() == 0 || password.length() == 0) {
				json.put("code", 0).put("message", "帐号和密码不能为空");
			} else if (path.endsWith("register") && known != null) {
				json.put("code", 0).put("message", "该帐号已被注册");
			} else if (path.endsWith("login") && known != null && !known.equals(password)) {
				json.put("code", 0).put("message", "密码错误");
			} else {
				if (path.endsWith("register")) {
					synchronized (passwords) {
						passwords.put(account.toLowerCase(), password);
					}
				}
				long time = System.currentTimeMillis() / 1000;
				json.put("code", 1).put("data", new JSONObject().put("login_account", account).put("time_stamp", time)
						.put("session_id", md5(account.toLowerCase() + packet + time))
						.put("verify", md5(account.toLowerCase() + time + gameOf(packet))));
			}
		} catch (JSONException e) {
			throw new IOException(e.toString());
		}
		return json.toString().getBytes("UTF-8");
	}

	private static long gameOf(String packet) {
		return Long.parseLong(packet) / 100;
	}

	private static String md5(String text) throws IOException {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e.toString());
		}
	}
}
