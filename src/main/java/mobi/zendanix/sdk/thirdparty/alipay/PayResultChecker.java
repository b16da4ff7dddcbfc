/*
 * Verifies the signature in a secure-payment result string with SHA1withRSA against the built-in
 * public key and returns one of three status codes; any parsing or crypto exception gives
 * RESULT_INVALID_PARAM.
 */
package mobi.zendanix.sdk.thirdparty.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 校验支付宝安全支付的结果：result={...&sign_type="RSA"&sign="..."} 中sign_type之前的内容须有支付宝的RSA签名
 */
public class PayResultChecker {
	/** 结果格式不对（如未支付时没有签名的结果） */
	public static final int RESULT_INVALID_PARAM = 0;
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	/** 支付宝的公钥 */
	private static final String ALIPAY_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDxi+mrMEhAaEsohJBtoxXJzqZ0jFF0TAjXT7cc0Y70rCUp4GiX3kAbfXrReNNJc434oRMaFrSHJgCPqaZBre8L8bovyOajb9nqyqIaaQsnHILlmRgvPrTjzGzoUB26Fw8VAq26WI7zR2uEzAYoFo7LUg0lnTmb3sCvjOsQTIXtawIDAQAB";

	private String content;

	public PayResultChecker(String content) {
		this.content = content;
	}

	public int getCheckStatus() {
		try {
			// 8 is the length of "result={", and the slice ends at the last closing brace; for
			// example, result={a="1"&sign_type="RSA"&sign="xyz"} gives
			// a="1"&sign_type="RSA"&sign="xyz".
			String result = content.substring(content.indexOf("result={") + 8, content.lastIndexOf('}'));
			// The signed text is everything before &sign_type="RSA", which is a="1" in the
			// example; if that marker is absent, indexOf returns -1 and substring throws.
			String signed = result.substring(0, result.indexOf("&sign_type=\"RSA\""));
			// 7 is the length of &sign=" and the final closing quote is dropped, which leaves xyz
			// in the example.
			String sign = result.substring(result.indexOf("&sign=\"") + 7, result.length() - 1);
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(ALIPAY_PUBLIC_KEY, Base64.DEFAULT))));
			verifier.update(signed.getBytes("UTF-8"));
			// A mismatch gives RESULT_CHECK_SIGN_FAILED, while a malformed Base64 signature throws
			// and ends in the catch.
			return verifier.verify(Base64.decode(sign, Base64.DEFAULT)) ? RESULT_CHECK_SIGN_SUCCEED
					: RESULT_CHECK_SIGN_FAILED;
		} catch (Exception e) {
			return RESULT_INVALID_PARAM;
		}
	}
}
