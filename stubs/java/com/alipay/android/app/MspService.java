/*
 * Stand-in of the Alipay secure-pay app (package com.alipay.android.app) and its payment service,
 * which MspPayer starts with the signed order ("order_info") and a Messenger for the answer. No
 * screens: it answers at once, as the app answers, "resultStatus={..};memo={..};result={..}" in the
 * message's data "result". An order lacking partner, out_trade_no, total_fee or sign is refused
 * (4001); any other is unpaid (4000) unless a test called setPaid(true): then 9000 with the order
 * echoed, success="true", and Alipay's SHA1withRSA signature of that, which the SDK checks with
 * Alipay's public key.
 */
package com.alipay.android.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public class MspService extends Service {

	/** Alipay's private key, the pair of the public key in the SDK's PayResultChecker. */
	private static final String ALIPAY_PRIVATE_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgEAAoGBAPGL6aswSEBoSyiEkG2jFcnOpnSMUXRMCNdPtxzRjvSsJSngaJfeQBt9etF400lzjfihExoWtIcmAI+ppkGt7wvxui/I5qNv2erKohppCyccguWZGC8+tOPMbOhQHboXDxUCrbpYjvNHa4TMBigWjstSDSWdOZvewK+M6xBMhe1rAgMBAAECgYBUW3C4AJy7IbFd7S4jnBk36ZvoiDjKTOOpjoV84xLyEEzKWz0sDMqGz0PddD0WIe0rL9Xj/pn9uR/pDG6r8XrSG2ADbXrLgQdK3VnJ+fzuOcn48dJ+fYj88e46cpU0jkLULtP1VE76BjV4dcXBjlah8t1qehLvIXj9ROr0xKiMQQJBAPotY0KEnbmXXhCoWxHxtrTFyPydrbSlmP9dKRvvH7n/oZPeLhd72zPVzIKYeJg3m7pogomZa5PiysJjrf/NhF0CQQD3Kxnc7d4Hp54fe3/yW6a7wem+nwKRZyIOKrh729gnpe12xdZt8ep5PSZ9KtohGeOyfnWJlpnUIGQN0I8iEZxnAkBZ1GpLvCqWNU/FU24/5zbfehVM/6EbuEpThzP3n8kYlD2ERsbuD78Jwb8JNY43ud/k8xnMJpaGJ2z+l6QmsbjRAkBjRoGN1lCuvGlrdbxPSPawRVOwR8fNRSJNlGUjAotQaXn2kcHtyRQHfENAVPzl/LMTF234RHAm3pexYMqMwYwTAkBnvQ1VBaFf5jj2RRZRMPYZaDUdjpmdx/vxu1B7aka1Fr+J1lHvXoDQqfIZJsD7TszjS9g+389MWnTksdMyzeSQ";

	private static volatile boolean paid;

	/** A test's switch: payments answer paid (9000). */
	public static void setPaid(boolean value) {
		paid = value;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String order = intent.getStringExtra("order_info");
		int signStart = order.indexOf("&sign=\"");
		String content = signStart < 0 ? order : order.substring(0, signStart);
		String result;
		if (signStart < 0 || order.startsWith("\"", signStart + 7) || !content.matches(
				"(?=.*partner=\"[^\"]+\")(?=.*out_trade_no=\"[^\"]+\")(?=.*total_fee=\"[^\"]+\").*")) {
			result = "resultStatus={4001};memo={订单参数错误};result={}";
		} else if (!paid) {
			result = "resultStatus={4000};memo={订单支付失败};result={}";
		} else {
			content += "&success=\"true\"";
			result = "resultStatus={9000};memo={};result={" + content + "&sign_type=\"RSA\"&sign=\"" + sign(content) + "\"}";
		}
		Message answer = Message.obtain();
		answer.getData().putString("result", result);
		try {
			((Messenger) intent.getParcelableExtra("messenger")).send(answer);
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	private static String sign(String content) {
		try {
			Signature signer = Signature.getInstance("SHA1withRSA");
			signer.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.getDecoder().decode(ALIPAY_PRIVATE_KEY))));
			signer.update(content.getBytes("UTF-8"));
			return Base64.getEncoder().encodeToString(signer.sign());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
