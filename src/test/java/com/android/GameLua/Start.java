package com.android.GameLua;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.tencent.mm.sdk.openapi.BaseResp;

import host.Host;
import standin.FlyFishServer;

/**
 * The start: GameLua launched under Robolectric, the way its host would, with the stand-ins.
 * The engine's part is played only as far as calling the static entry points the native side
 * calls; what the engine receives is printed by the native stand-in. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// The channel comes from the system property "channel", with "uc" as the default.
		FlyFishServer.setChannel(System.getProperty("channel", "uc"));
		Host.startGame();
		// Runs the work posted during start before the device info is read.
		Host.step();
		System.out.println("[start] GameLua started; device: " + GameLua.get_msi());
		// The parent folder is created before copying, as in the test of copy.
		new File(GameLua.DB_PATH).getParentFile().mkdirs();
		GameLua.copy("files.txt", GameLua.DB_PATH);
		// The engine calls come only after the copy counter reads 1.
		Host.runUntil(new Host.Condition() {
			public boolean done() {
				return GameLua.get_copy() == 1;
			}
		});
		System.out.println("[start] resources copied to " + GameLua.DB_PATH);
		GameLua.fly_init("10001", "2", "gamekey", "大话水浒");
		// Each fly_ call is followed by Host.engine with a callback name, in the order init, pay,
		// query.
		Host.engine("setFlyloginBack");
		GameLua.fly_pay("order-1", "http://notify.example/pay", "10", "100元宝");
		Host.engine("setFlypayBack");
		// Queries the same order id the payment used.
		GameLua.fly_query("order-1");
		Host.engine("setFlyqueryBack");
		// a WeChat share, answered by WeChat (played by the host) as shared
		JniHelper.shareGame("1", 2, "好玩的游戏@大话水浒@http://www.game-site.example/");
		Host.step();
		Host.weChatAnswers(BaseResp.ErrCode.ERR_OK);
	}
}
