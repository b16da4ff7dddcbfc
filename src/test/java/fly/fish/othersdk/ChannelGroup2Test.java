/*
 * Tests seven channels through the GameLua calls and the flags SkipActivity is opened with. They
 * check what the engine is told back for sign-in, payment and logout, as well as toasts, broadcast
 * receivers and a scheduled restart. Each channel SDK class exposes static switches, such as
 * cancelled sign-in, paid or failing init, that tests flip before acting. reset() turns these off
 * after every test, along with FlyFishServer's channel and paid flag. The helpers clear the
 * matching game.* system property before reading an answer with Host.engine, so an answer from an
 * earlier step is not read again.
 */
package fly.fish.othersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.android.GameLua.GameLua;
import com.anzhi.pay.utils.AnzhiPayments;
import com.anzhi.usercenter.AnzhiUserCenter;
import com.bodong.dpaysdk.DPayManager;
import com.cw.platform.open.CwPlatform;
import com.downjoy.Downjoy;
import com.downjoy.util.Util;
import com.duoku.platform.DkPlatform;
import com.estore.ui.CTEStoreSDKActivity;
import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.uc.GfanUCenter;

import fly.fish.asdk.SkipActivity;
import host.Host;
import standin.FlyFishServer;

/** Group 2 channels (anzhi, changwan, dj, dk, downjoy, estore, gfan), from GameLua and SkipActivity's flags. */
@RunWith(RobolectricTestRunner.class)
public class ChannelGroup2Test {

	/**
	 * Built once per test in start(). Tests destroy it to check what quitting does.
	 */
	private ActivityController<GameLua> game;

	@Before
	public void start() throws Exception {
		Host.startGame();
		game = Robolectric.buildActivity(GameLua.class).setup();
	}

	@After
	public void reset() {
		// Puts the channel back to "uc" so that the next test does not start on this test's
		// channel.
		FlyFishServer.setChannel("uc");
		FlyFishServer.setPaid(false);
		AnzhiUserCenter.cancelLogin(false);
		AnzhiPayments.setPaid(false);
		CwPlatform.failInit(0);
		CwPlatform.cancelLogin(false);
		CwPlatform.logoutInPlatformView(false);
		DPayManager.cancelLogin(false);
		DPayManager.setPaid(false);
		DPayManager.switchAccountInUserCenter(false);
		DkPlatform.cancelLogin(false);
		DkPlatform.setPaid(false);
		DkPlatform.logoutInAccountManager(false);
		Downjoy.cancelLogin(false);
		Downjoy.setPaid(false);
		CTEStoreSDKActivity.setPaid(false);
		GfanUCenter.cancelLogin(false);
		GfanPay.setPaid(false);
	}

	/**
	 * The sign-in answer when no sign-in happens: zeros for session and account, and status 1.
	 */
	private static final String NOT_SIGNED_IN = "sessionid=0@@accountid=0@@status=1@@customstring=myself";

	/** The game's init on that channel, which signs in when it is answered. */
	private static String signIn(String channel) throws Exception {
		// The channel is set before fly_init so that the init goes to that channel.
		FlyFishServer.setChannel(channel);
		GameLua.fly_init("10001", "20001", "gamekey", "大话水浒");
		return Host.engine("setFlyloginBack");
	}

	private static void assertSignedIn(String channel, String login) {
		// For "dj" this accepts
		// "sessionid=3fa2@@accountid=dj_09c1@@status=0@@customstring=myself": a hex session, and a
		// hex account prefixed with the channel and an underscore.
		assertTrue(login, login.matches("sessionid=[0-9a-f]+@@accountid=" + channel + "_[0-9a-f]+@@status=0@@customstring=myself"));
	}

	/** The game's payment of 10 (order-1 unpaid, order-2 paid, as the channel's server says too). */
	private static String pay(boolean paid) throws Exception {
		// The paid case uses its own order id, order-2, which is what the tests expect back with
		// status 0.
		return pay(paid ? "order-2" : "order-1", "10", paid);
	}

	private static String pay(String order, String sum, boolean paid) throws Exception {
		// FlyFishServer's paid flag is set to match, so the server agrees with the channel SDK's
		// switch.
		FlyFishServer.setPaid(paid);
		// Clears the earlier payment's answer so that Host.engine returns this payment's answer.
		System.clearProperty("game.setFlypayBack");
		GameLua.fly_pay(order, "http://notify.example/pay", sum, "100元宝");
		return Host.engine("setFlypayBack");
	}

	private static String payBack(String status, String chargetype, String order) {
		// The sum is fixed at 10, so a test paying another amount edits the string, as the anzhi
		// test does for 12.5.
		return "msg=100元宝@@status=" + status + "@@sum=10@@chargetype=" + chargetype + "@@customorgerid=" + order + "@@customstring=大话水浒";
	}

	/**
	 * The unpaid answer: status 1 and chargetype pay, for order-1.
	 */
	private static final String UNPAID = payBack("1", "pay", "order-1");

	/** An entry point as the game opens it: SkipActivity with its flag. */
	private SkipActivity open(String flag) throws Exception {
		// Clears the sign-in answer so that a later Host.engine read only sees what this entry
		// point gives.
		System.clearProperty("game.setFlyloginBack");
		game.get().startActivity(new Intent(game.get(), SkipActivity.class).putExtra("flag", flag).putExtra("callBackData", "myself"));
		Host.step();
		Host.step();
		// After the two steps, Host.last is expected to return the SkipActivity just started.
		return Host.last(SkipActivity.class);
	}

	private static String toast() throws Exception {
		Host.runUntil(new Host.Condition() {
			public boolean done() {
				// Waits for any toast, not for a given text.
				return ShadowToast.getLatestToast() != null;
			}
		});
		String text = ShadowToast.getTextOfLatestToast();
		// Reset so that the next call waits for a new toast rather than returning this one.
		ShadowToast.reset();
		return text;
	}

	@Test
	public void cancelledSignInGivesStatus1OnEachChannel() throws Exception {
		// The six sign-in cancel switches are set at once. estore is left out of the loop because
		// it has no sign-in.
		AnzhiUserCenter.cancelLogin(true);
		CwPlatform.cancelLogin(true);
		DPayManager.cancelLogin(true);
		DkPlatform.cancelLogin(true);
		Downjoy.cancelLogin(true);
		GfanUCenter.cancelLogin(true);
		for (String channel : new String[] { "anzhi", "changwan", "dj", "dk", "downjoy", "gfan" }) {
			// Each channel gets a fresh game start, but the GameLua built in start() is not
			// rebuilt.
			Host.startGame();
			assertEquals(channel, NOT_SIGNED_IN, signIn(channel));
			assertTrue(channel, Host.last(SkipActivity.class).isFinishing());
		}
	}

	@Test
	public void anzhiSignsInThroughAnZhi2PaysThroughAnZhiSDKAndQuitCancelsTheBroadcast() throws Exception {
		assertSignedIn("anzhi", signIn("anzhi"));
		assertEquals(UNPAID, pay(false));
		// The amount is passed through as given, so 12.5 comes back as sum=12.5.
		assertEquals(UNPAID.replace("sum=10", "sum=12.5"), pay("order-1", "12.5", false));
		AnzhiPayments.setPaid(true);
		assertEquals(payBack("0", "anzhi", "order-2"), pay(true));

		Intent result = new Intent(AnzhiPayments.ACTION);
		// A receiver for AnzhiPayments.ACTION exists while the game runs, and none remains once
		// GameLua is destroyed.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(result).isEmpty());
		game.destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(result).isEmpty());
	}

	@Test
	public void anzhiUserCenterClosesAndLogoutGivesStatus1() throws Exception {
		signIn("anzhi");
		assertTrue(open("usercenter").isFinishing());
		SkipActivity logout = open("logout");
		assertEquals(NOT_SIGNED_IN, Host.engine("setFlyloginBack"));
		assertTrue(logout.isFinishing());
	}

	@Test
	public void changwanSignsInPaysWithNoAnswerBeforeThePaymentAndEntersGameAgain() throws Exception {
		String login = signIn("changwan");
		assertSignedIn("changwan", login);
		GameLua.fly_pay("order-1", "http://notify.example/pay", "10", "100元宝");
		// No payment answer arrives within 2000 of run time.
		Host.runFor(2000);
		assertNull(System.getProperty("game.setFlypayBack"));
		open("entergame");
		// entergame gives the same login answer as the first sign-in.
		assertEquals(login, Host.engine("setFlyloginBack"));
	}

	@Test
	public void changwanInitFailureShowsItsToast() throws Exception {
		// A failing init shows the SDK's message as a toast and closes SkipActivity.
		CwPlatform.failInit(101);
		FlyFishServer.setChannel("changwan");
		GameLua.fly_init("10001", "20001", "gamekey", "大话水浒");
		assertEquals("服务器繁忙.", toast());
		assertTrue(Host.last(SkipActivity.class).isFinishing());
	}

	@Test
	public void changwanChangeUserSignsInAnew() throws Exception {
		String login = signIn("changwan");
		open("changeuser");
		assertEquals("已注销", toast());
		String again = Host.engine("setFlyloginBack");
		assertSignedIn("changwan", again);
		// The new session makes this answer differ from the first sign-in's.
		assertNotEquals(login, again);
	}

	@Test
	public void changwanLogoutInUserCenterRestartsTheGame() throws Exception {
		signIn("changwan");
		CwPlatform.logoutInPlatformView(true);
		open("usercenter");
		assertEquals("若退出登录将重启游戏", toast());
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// The alarm's PendingIntent holds the intent that would start GameLua again.
		Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(GameLua.class.getName(), restart.getComponent().getClassName());
	}

	@Test
	public void djSignsInAndPays() throws Exception {
		assertSignedIn("dj", signIn("dj"));
		assertEquals(UNPAID, pay(false));
		DPayManager.setPaid(true);
		assertEquals(payBack("0", "dj", "order-2"), pay(true));
	}

	@Test
	public void djSwitchingAccountInUserCenterClosesSkipActivity() throws Exception {
		signIn("dj");
		// Without a switch the user centre stays open; switching account in it closes
		// SkipActivity.
		assertFalse(open("usercenter").isFinishing());
		DPayManager.switchAccountInUserCenter(true);
		assertTrue(open("usercenter").isFinishing());
	}

	@Test
	public void dkSignsInAndPays() throws Exception {
		assertSignedIn("dk", signIn("dk"));
		assertEquals(UNPAID, pay(false));
		DkPlatform.setPaid(true);
		assertEquals(payBack("0", "dk", "order-2"), pay(true));
	}

	@Test
	public void dkLogoutInAccountManagerGivesStatus1() throws Exception {
		signIn("dk");
		DkPlatform.logoutInAccountManager(true);
		// Logging out inside the account manager sends the not-signed-in answer and closes it.
		SkipActivity manager = open("usercenter");
		assertEquals(NOT_SIGNED_IN, Host.engine("setFlyloginBack"));
		assertTrue(manager.isFinishing());
	}

	@Test
	public void downjoySignsInPaysAndQuitPausesTheSdk() throws Exception {
		assertSignedIn("downjoy", signIn("downjoy"));
		assertEquals(UNPAID, pay(false));
		Downjoy.setPaid(true);
		assertEquals(payBack("0", "downjoy", "order-2"), pay(true));

		// Destroying GameLua ends the SDK's signed-in state.
		assertTrue(Util.isLogined(game.get()));
		game.destroy();
		assertFalse(Util.isLogined(game.get()));
	}

	@Test
	public void estorePaysThroughItsActivityResult() throws Exception {
		estoreInit();
		assertEquals(UNPAID, pay(false));
		CTEStoreSDKActivity.setPaid(true);
		assertEquals(payBack("0", "estore", "order-2"), pay(true));
	}

	@Test
	public void estoreRefusesOtherAmounts() throws Exception {
		estoreInit();
		// An amount of 3 is refused with a toast.
		GameLua.fly_pay("order-1", "http://notify.example/pay", "3", "100元宝");
		assertEquals("不支持该金额充值", toast());
	}

	/** e-store has no sign-in: the game's init only. */
	private static void estoreInit() throws Exception {
		FlyFishServer.setChannel("estore");
		GameLua.fly_init("10001", "20001", "gamekey", "大话水浒");
		// There is no sign-in answer to wait for, so the wait ends as soon as a SkipActivity
		// appears.
		Host.runUntil(new Host.Condition() {
			public boolean done() {
				return Host.last(SkipActivity.class) != null;
			}
		});
	}

	@Test
	public void gfanSignsInAndPays() throws Exception {
		assertSignedIn("gfan", signIn("gfan"));
		assertEquals(UNPAID, pay(false));
		GfanPay.setPaid(true);
		assertEquals(payBack("0", "gfan", "order-2"), pay(true));
	}

	@Test
	public void gfanAccountCentreClosesAndLogoutGivesStatus1() throws Exception {
		signIn("gfan");
		assertTrue(open("usercenter").isFinishing());
		SkipActivity logout = open("logout");
		assertEquals(NOT_SIGNED_IN, Host.engine("setFlyloginBack"));
		assertTrue(logout.isFinishing());
	}

	@Test
	public void gfanRefusesAZeroOrNonNumberAmount() throws Exception {
		signIn("gfan");
		// Both a zero amount and a non-number amount get the same toast.
		GameLua.fly_pay("order-1", "http://notify.example/pay", "0", "100元宝");
		assertEquals("金额有误", toast());
		GameLua.fly_pay("order-1", "http://notify.example/pay", "ten", "100元宝");
		assertEquals("金额有误", toast());
	}
}
