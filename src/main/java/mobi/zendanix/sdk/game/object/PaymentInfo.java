/*
 * Serializable bundle of everything the payment screen needs: game settings from the billing
 * package, the logged-in user and the merchant order. Every field is set once in the constructor
 * and only read afterwards. Being Serializable, it can travel in a Bundle, and the nested UserInfo
 * is Serializable as well.
 */
package mobi.zendanix.sdk.game.object;

import java.io.Serializable;

/**
 * 支付界面所需的信息：计费包的游戏设置、登录用户和订单
 */
public class PaymentInfo implements Serializable {
	/**
	 * Fixed serialization version; incompatible field changes should come with a new value.
	 */
	private static final long serialVersionUID = 1L;

	/** 顶部提醒（HTML） */
	private String notice;
	/** 充值描述的格式：金额、虚拟币数量、虚拟币名称、游戏名称、帐号 */
	private String description;
	private String gameName;
	/** 1元兑换的虚拟币数量 */
	private int ratio;
	private String coinName;
	private UserInfo userInfo;
	private String deviceId;
	/**
	 * The package, game and server ids identify the billing context for the order.
	 */
	private int packageId;
	private int gameId;
	private int serverId;
	/** 商户订单号 */
	private String cpOrderId;

	public PaymentInfo(String notice, String description, String gameName, int ratio, String coinName, UserInfo userInfo,
			String deviceId, int packageId, int gameId, int serverId, String cpOrderId) {
		this.notice = notice;
		this.description = description;
		this.gameName = gameName;
		this.ratio = ratio;
		this.coinName = coinName;
		this.userInfo = userInfo;
		this.deviceId = deviceId;
		this.packageId = packageId;
		this.gameId = gameId;
		this.serverId = serverId;
		this.cpOrderId = cpOrderId;
	}

	public String getNotice() {
		return notice;
	}

	public String getDescription() {
		return description;
	}

	public String getGameName() {
		return gameName;
	}

	public int getRatio() {
		return ratio;
	}

	public String getCoinName() {
		return coinName;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public int getPackageId() {
		return packageId;
	}

	public int getGameId() {
		return gameId;
	}

	public int getServerId() {
		return serverId;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}
}
