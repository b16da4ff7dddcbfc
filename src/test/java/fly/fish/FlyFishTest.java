/*
 * Tests GameLua's fly_init, fly_pay and fly_query on the "uc" channel, along with SkipActivity's
 * user-centre flag and the logout that follows when GameLua is destroyed. Each call's answer is
 * read with Host.engine under its callback name. These answers are "@@"-separated key=value
 * strings, compared whole or by pattern. UCGameSDK and FlyFishServer hold static flags that the
 * tests set to steer results, and reset() turns them off after each test.
 */
package fly.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.uc.gamesdk.UCGameSDK;

import com.android.GameLua.GameLua;

import fly.fish.asdk.SkipActivity;
import host.Host;
import standin.FlyFishServer;

/** FlyFish sign-in, payment and query, from GameLua through the uc channel. */
@RunWith(RobolectricTestRunner.class)
public class FlyFishTest {

	/**
	 * Kept so that a test can destroy GameLua and check that quitting logs out.
	 */
	private ActivityController<GameLua> game;

	@Before
	public void start() throws Exception {
		FlyFishServer.setChannel("uc");
		Host.startGame();
		game = Robolectric.buildActivity(GameLua.class).setup();
	}

	@After
	public void reset() {
		UCGameSDK.cancelLogin(false);
		UCGameSDK.setPaid(false);
		FlyFishServer.setPaid(false);
	}

	private static String signIn() throws Exception {
		GameLua.fly_init("10001", "20001", "gamekey", "大话水浒");
		return Host.engine("setFlyloginBack");
	}

	@Test
	public void initRetriesThenSignsInThroughUc() throws Exception {
		// The first init fails, so the successful sign-in below shows that init is tried again.
		UCGameSDK.failInits(1);
		String login = signIn();
		// Session and account are hex, and the account is prefixed with the channel, as in
		// "sessionid=9f3a@@accountid=uc_07b2@@status=0@@customstring=myself".
		assertTrue(login, login.matches("sessionid=[0-9a-f]+@@accountid=uc_[0-9a-f]+@@status=0@@customstring=myself"));
		assertTrue(SkipActivity.isLogin);
		assertTrue(Host.last(SkipActivity.class).isFinishing());
	}

	@Test
	public void cancelledUcLoginGivesStatus1() throws Exception {
		UCGameSDK.cancelLogin(true);
		assertEquals("sessionid=0@@accountid=0@@status=1@@customstring=myself", signIn());
	}

	@Test
	public void refusedInitGivesNoLogin() throws Exception {
		// No answer is expected, so the program runs for a fixed 1500 and the callback's system
		// property is then read directly.
		GameLua.fly_init("not-a-cp", "20001", "gamekey", "大话水浒");
		Host.runFor(1500);
		assertNull(Host.last(SkipActivity.class));
		assertNull(System.getProperty("game.setFlyloginBack"));
	}

	@Test
	public void unpaidPaymentGivesStatus1() throws Exception {
		signIn();
		GameLua.fly_pay("order-1", "http://notify.example/pay", "10", "100元宝");
		assertEquals("msg=100元宝@@status=1@@sum=10@@chargetype=pay@@customorgerid=order-1@@customstring=大话水浒",
				Host.engine("setFlypayBack"));
	}

	@Test
	public void paidPaymentIsConfirmedAndQueriedThenAnUnpaidOneIsAnswered() throws Exception {
		signIn();
		UCGameSDK.setPaid(true);
		FlyFishServer.setPaid(true);
		GameLua.fly_pay("order-2", "http://notify.example/pay", "30", "300元宝");
		// With both the SDK and FlyFishServer paid, the answer has status 0 and chargetype uc
		// instead of pay.
		assertEquals("msg=300元宝@@status=0@@sum=30@@chargetype=uc@@customorgerid=order-2@@customstring=大话水浒",
				Host.engine("setFlypayBack"));

		GameLua.fly_query("order-2");
		assertEquals("status=0@@sum=30@@chargetype=uc@@customstring=myself", Host.engine("setFlyqueryBack"));
		GameLua.fly_query("order-3");
		// Clears the order-2 answer so that the assertion reads the one for order-3. The test
		// relies on that answer not having been written before this line.
		System.clearProperty("game.setFlyqueryBack");
		assertEquals("status=1@@sum=0@@chargetype=uc@@customstring=myself", Host.engine("setFlyqueryBack"));

		// UC answers -500 as its pay screen closes, also after the paid order: the next order is answered
		UCGameSDK.setPaid(false);
		// Cleared so that the answer read below belongs to order-4.
		System.clearProperty("game.setFlypayBack");
		GameLua.fly_pay("order-4", "http://notify.example/pay", "10", "100元宝");
		assertEquals("msg=100元宝@@status=1@@sum=10@@chargetype=pay@@customorgerid=order-4@@customstring=大话水浒",
				Host.engine("setFlypayBack"));
	}

	@Test
	public void userCentreClosesOnTheSdksAnswerAndQuitLogsOut() throws Exception {
		signIn();
		Intent intent = new Intent(game.get(), SkipActivity.class);
		intent.putExtra("flag", "usercenter");
		SkipActivity centre = Robolectric.buildActivity(SkipActivity.class, intent).setup().get();
		// One step is enough for the user centre to get the SDK's answer and finish.
		Host.step();
		assertTrue(centre.isFinishing());

		assertNotNull(UCGameSDK.defaultSDK().getSid());
		game.destroy();
		// Destroying GameLua clears the SDK's session id.
		assertNull(UCGameSDK.defaultSDK().getSid());
	}
}
