/*
 * Serializable login identity: account, session id, timestamp and the server's verify value. The
 * object only carries these values and never recomputes or checks verify.
 */
package mobi.zendanix.sdk.game.object;

import java.io.Serializable;

/**
 * 登录用户信息：服务器以 verify = MD5(帐号小写 + timeStamp + 客户端应用编号) 签名
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String loginAccount;
	private String sessionId;
	/**
	 * Kept as a long exactly as received, because verify was computed over it.
	 */
	private long timeStamp;
	private String verify;

	public UserInfo(String loginAccount, String sessionId, long timeStamp, String verify) {
		this.loginAccount = loginAccount;
		this.sessionId = sessionId;
		this.timeStamp = timeStamp;
		this.verify = verify;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public String getSessionId() {
		return sessionId;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public String getVerify() {
		return verify;
	}
}
