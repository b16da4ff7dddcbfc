/*
 * Stand-in of the ZendaNix SDK server (www.sdk-host.example), of its payment server
 * (pay.gamesdk.example) and of its service centre's page (www.service-host.example): a packet's
 * settings, sign-in and registration, payments, answered from what each request carries as
 * {"code":1,"data":{...}} or {"code":0,"message":"..."}. A packet id is its game id followed by a
 * two-digit packet number; a game's settings are 10 元宝 a yuan. Accounts (case-insensitive) registered here are kept while
 * it runs: registering a taken account, or signing in to a registered one with another password, is
 * refused; any other sign-in is accepted. A signed-in user is signed as the SDK's client checks it:
 * verify = MD5(account in lower case + time stamp + the packet's game id).
 * A payment without user, amount or merchant order is refused; otherwise each gets a new order:
 * alipay_sign signs the Alipay order (MD5 with the partner's key), alipay_wap is the Alipay web
 * cashier's page for it, yeepay/card accepts a card whose number and password have the lengths of
 * its kind (data code 1, else 0), union_pay/sign gives the UnionPay plug-in's LanchPay.Req, and
 * qrpay/<anything> (the URL of a QR code shown on the web) takes the order. None of them is a paid
 * order: whether an order is paid is the FlyFish server's answer.
 */
package standin;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class ZendaNixServer implements ServerStandIn.Site {

	public static final String HOST = "www.sdk-host.example";
	public static final String SERVICE_HOST = "www.service-host.example";
	public static final String PAY_HOST = "pay.gamesdk.example";

	private static final String ALIPAY_PARTNER = "2088000000000002";
	private static final String ALIPAY_KEY = "zendanix-alipay-key";
	private static final String UNIONPAY_MERCHANT = "898000000000002";
	/** Card kinds: lengths of the number and of the password. */
	private static final Map<String, int[]> CARDS = new HashMap<String, int[]>();
	private static final AtomicInteger orders = new AtomicInteger();

	static {
		CARDS.put("china_mobile", new int[] { 17, 18 });
		CARDS.put("china_unicom", new int[] { 15, 19 });
		CARDS.put("china_telecom", new int[] { 19, 18 });
		CARDS.put("jcard", new int[] { 16, 16 });
	}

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
				long game = gameOf(packet);
				json.put("code", 1).put("data", new JSONObject().put("game_id", game)
						.put("game_name", game == 2 ? "大话水浒" : "游戏" + game).put("ratio", 10).put("coin_name", "元宝")
						.put("notice", "<font color=\"#FF7C00\">1元可兑换10元宝</font>，充值遇到问题请联系客服中心"));
			} else if (path.startsWith("/payment/")) {
				return payment(path, request);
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

	private static byte[] payment(String path, JSONObject request) throws JSONException, IOException {
		String user = request.optString("user_id");
		int fee = request.optInt("total_fee");
		JSONObject json = new JSONObject();
		if (user.length() == 0 || fee <= 0 || request.optString("cp_order_id").length() == 0) {
			return json.put("code", 0).put("message", "支付信息不完整").toString().getBytes("UTF-8");
		}
		String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String order = time + String.format("%04d", orders.incrementAndGet() % 10000);
		String alipayOrder = "partner=\"" + ALIPAY_PARTNER + "\"&seller=\"pay@zendanix.example\"&out_trade_no=\"" + order
				+ "\"&subject=\"" + fee * request.optInt("ratio") + request.optString("coin_name") + "\"&body=\"" + user
				+ "\"&total_fee=\"" + fee + ".00\"&notify_url=\"http://" + PAY_HOST + "/payment/alipay_notify\"";
		JSONObject data = new JSONObject();
		if ("/payment/alipay_wap".equals(path)) {
			return ("<html><body><h3>支付宝网页支付</h3><p>订单 " + order + "：" + fee + " 元</p></body></html>").getBytes("UTF-8");
		} else if ("/payment/alipay_sign".equals(path)) {
			data.put("order_info", alipayOrder).put("sign", md5(alipayOrder + ALIPAY_KEY)).put("sign_type", "MD5");
		} else if ("/payment/yeepay/card".equals(path)) {
			int[] lengths = CARDS.get(request.optString("payway"));
			boolean valid = lengths != null && request.optString("card_no").matches("[0-9]{" + lengths[0] + "}")
					&& request.optString("card_pass").matches("[0-9]{" + lengths[1] + "}");
			data.put("code", valid ? 1 : 0).put("message", valid ? "充值卡已提交" : "卡号或密码不正确");
		} else if ("/payment/union_pay/sign".equals(path)) {
			String fields = "<merchantId>" + UNIONPAY_MERCHANT + "</merchantId><merchantOrderId>" + order
					+ "</merchantOrderId><merchantOrderTime>" + time + "</merchantOrderTime>";
			data.put("code", 1).put("xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Req\" version=\"1.0.0\">"
					+ fields + "<sign>" + md5(fields + UNIONPAY_MERCHANT) + "</sign></upomp>");
		} else if (path.startsWith("/payment/qrpay/")) {
			data.put("order_id", order);
		} else {
			return null;
		}
		return json.put("code", 1).put("data", data).toString().getBytes("UTF-8");
	}

	private static long gameOf(String packet) {
		return Long.parseLong(packet) / 100;
	}

	static String md5(String text) throws IOException {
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
