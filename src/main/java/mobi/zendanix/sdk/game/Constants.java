package mobi.zendanix.sdk.game;

/**
 * SDK常量
 */
public class Constants {
	/** 计费包的游戏设置 */
	public static final String API_SETTINGS = "https://www.sdk-host.example/api/packet/settings";
	/** 登录 */
	public static final String API_LOGIN = "https://www.sdk-host.example/api/user/login";
	/** 注册 */
	public static final String API_REGISTER = "https://www.sdk-host.example/api/user/register";

	/** 支付界面的充值描述：金额、虚拟币数量、虚拟币名称、游戏名称、帐号 */
	public static final String PAYMENT_DESCRIPTION = "充值%d元，可获得%d%s<br>游戏：%s　帐号：%s";

	/** 自动生成的注册帐号的前缀，下标为游戏编号 */
	public static final String[] REGISTER_PREFIX = { "", "zdn", "dhsh" };
}
