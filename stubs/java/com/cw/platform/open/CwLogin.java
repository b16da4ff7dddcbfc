/*
 * Stand-in of the ChangWan platform SDK (com.cw.platform.open): a signed-in player, with what the
 * game server checks (the platform's address, the time and the signature).
 */
package com.cw.platform.open;

public class CwLogin {
	private final String openId;
	private final String ip;
	private final int port;
	private final long timestamp;
	private final String sign;

	CwLogin(String openId, String ip, int port, long timestamp, String sign) {
		this.openId = openId;
		this.ip = ip;
		this.port = port;
		this.timestamp = timestamp;
		this.sign = sign;
	}

	public String getOpenId() {
		return openId;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
