package mobi.zendanix.sdk.game;

/**
 * SDK常量
 */
public class Constants {
	/** 计费包的游戏设置 */
	public static final String API_SETTINGS = "http://www.sdk-host.example/api/packet/settings";
	/** 登录 */
	public static final String API_LOGIN = "http://www.sdk-host.example/api/user/login";
	/** 注册 */
	public static final String API_REGISTER = "http://www.sdk-host.example/api/user/register";

	/** 自动生成的注册帐号的前缀，下标为游戏编号 */
	public static final String[] REGISTER_PREFIX = { "", "zdn", "dhsh" };
}
