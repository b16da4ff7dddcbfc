/*
 * Result of a signed order request. UnionPayResultParser fills it, and xml is empty when the
 * response has no "xml" key.
 */
package mobi.zendanix.sdk.game.object;

/**
 * 服务器签名的银联订单：code为1时xml是交给银联插件的订单报文
 */
public class UnionPayResult {
	private int code;
	private String xml;

	public UnionPayResult(int code, String xml) {
		this.code = code;
		this.xml = xml;
	}

	public int getCode() {
		return code;
	}

	public String getXml() {
		return xml;
	}
}
