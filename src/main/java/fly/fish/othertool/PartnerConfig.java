/*
 * Holds one base64 X.509 RSA public key as a constant and hands it out through a static getter, in
 * the form Rsa.doCheck takes.
 */
package fly.fish.othertool;

/**
 * 华为支付合作方的 RSA 公钥(base64)：验证支付结果的签名；私钥只在飞鱼服务器，由服务器签名支付参数
 */
public class PartnerConfig {

	private static final String RSA_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCksOJlJBaZhmT0vhDTz4Y6kMkQD+C0NvPEbInv7iqsxG9LuNfqeRTmekeyfEs92WdAXDRh7OAmlZAjConMg7oQ5dlW93LVlYYZKMhWzRFPlgygn1yDvvNY2s7F693TL6fiPwiC6Y2BdXWZksAvz00WnYWBZzyvJzBUAQKm2n0G2QIDAQAB";

	public static String getRSA_PUBLIC() {
		return RSA_PUBLIC;
	}
}
