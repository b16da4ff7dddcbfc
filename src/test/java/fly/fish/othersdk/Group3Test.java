/*
 * Runs the game's sign-in, payment and user-centre paths for several channels under Robolectric.
 * Each test picks the channel through FlyFishServer before Host starts the game. It then either
 * signs in, by starting and waiting on the login callback, or, for pay-only channels, waits for
 * the first SkipActivity and its closing. Payments go through fly_pay and are read back from the
 * setFlypayBack callback, compared as whole strings built from one template. Two static adapter
 * fields are cleared before each test and the SDK switches restored after, since both outlive a
 * single test in the same JVM.
 */
package fly.fish.othersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.android.GameLua.GameLua;
import com.ifeng.game.IfengGameSDK;
import com.kugou.pay.android.ui.KugouPayManager;
import com.meizu.interfaces.IMStorePurchaseService;
import com.meizu.interfaces.MStorePurchaseService;
import com.pipaw.pipawpay.PipawSDK;
import com.skymobi.pay.sdk.SkyPayServer;

import fly.fish.asdk.SkipActivity;
import host.Host;
import mm.purchasesdk.Purchase;
import standin.FlyFishServer;

/** Channel adapters of group 3 (ifeng, kugou, meizu, mm, pipaw, sky), started from GameLua. */
@RunWith(RobolectricTestRunner.class)
public class Group3Test {

	/**
	 * The format arguments are the sum, the sum again and the order id. The first %s is followed
	 * by a 0, so msg is the sum times ten: a sum of 10 gives msg=100元宝, the same text startPay
	 * hands to fly_pay.
	 */
	private static final String UNPAID = "msg=%s0元宝@@status=1@@sum=%s@@chargetype=pay@@customorgerid=%s@@customstring=大话水浒";

	private GameLua game;

	/**
	 * Static fields keep their values between tests, so without this a test would find the bound
	 * service or dialog a previous test left behind.
	 */
	@Before
	public void newProcess() throws Exception {
		// a new process: no Meizu purchase service bound yet, no MM progress dialog
		for (Field field : new Field[] { MeiZuSdk.class.getDeclaredField("mPurchaseService"), MobileSDK.class.getDeclaredField("mProgressDialog") }) {
			field.setAccessible(true);
			// Passing null as the target works only because both fields are static.
			field.set(null, null);
		}
	}

	/**
	 * Every switch a test may set is put back here, so a failing test cannot leave a paid or
	 * failing SDK for the next test.
	 */
	@After
	public void reset() {
		FlyFishServer.setPaid(false);
		IfengGameSDK.failInits(0);
		IfengGameSDK.cancelLogin(false);
		KugouPayManager.leaveLogin(false);
		KugouPayManager.changeAccount(null);
		MStorePurchaseService.setListed(true);
		MStorePurchaseService.setPaid(false);
		Purchase.setPaid(false);
		PipawSDK.cancelLogin(false);
		PipawSDK.setPaid(false);
		SkyPayServer.setPaid(false);
		SkyPayServer.failWith(0);
	}

	/**
	 * The channel must be chosen before Host starts the game, and fly_init can only run once the
	 * game is started.
	 */
	private void start(String channel) throws Exception {
		FlyFishServer.setChannel(channel);
		game = Host.startGame();
		GameLua.fly_init("10001", "20001", "gamekey", "大话水浒");
	}

	private String signIn(String channel) throws Exception {
		start(channel);
		// The value returned is the login callback's string, which the tests compare with REFUSED
		// or match against signedIn.
		return Host.engine("setFlyloginBack");
	}

	/** A channel that only pays: the FlyFish init done, SkipActivity's login gone. */
	private void init(String channel) throws Exception {
		// Pay-only channels open a SkipActivity at init. Waiting for it to finish means a later
		// Host.last returns the payment's SkipActivity, not this one.
		start(channel);
		assertTrue(Host.runUntil(new Host.Condition() {
			public boolean done() {
				return Host.last(SkipActivity.class) != null;
			}
		}));
		closes(Host.last(SkipActivity.class));
	}

	/** The game's payment: its SkipActivity. */
	private static SkipActivity startPay(String order, String sum) throws Exception {
		// Cleared first so a callback left by an earlier payment is not read as this one, and so
		// assertNull can show that no answer came.
		System.clearProperty("game.setFlypayBack");
		GameLua.fly_pay(order, "http://notify.example/pay", sum, sum + "0元宝");
		// One step lets the payment's SkipActivity start before it is looked up.
		Host.step();
		return Host.last(SkipActivity.class);
	}

	private static String pay(String order, String sum) throws Exception {
		startPay(order, sum);
		return Host.engine("setFlypayBack");
	}

	private static String unpaid(String order, String sum) {
		return String.format(UNPAID, sum, sum, order);
	}

	private static String paid(String order, String sum, String channel) {
		// Example: paid("order-2", "30", "meizu") gives
		// msg=300元宝@@status=0@@sum=30@@chargetype=meizu@@customorgerid=order-2@@customstring=大话水浒.
		return unpaid(order, sum).replace("status=1", "status=0").replace("chargetype=pay", "chargetype=" + channel);
	}

	/** An entry point other than login and pay, as the game opens it. */
	private SkipActivity open(String flag) throws Exception {
		// Starts SkipActivity from the running game with the flag extra, for entry points other
		// than login and pay.
		game.startActivity(new Intent(game, SkipActivity.class).putExtra("flag", flag));
		Host.step();
		return Host.last(SkipActivity.class);
	}

	private static void closes(final SkipActivity skip) throws Exception {
		// Fails the test if the activity never starts finishing within Host's wait.
		assertTrue(Host.runUntil(new Host.Condition() {
			public boolean done() {
				return skip.isFinishing();
			}
		}));
	}

	private static String signedIn(String channel) {
		// Regular expression for a successful login callback: the channel fixes the account
		// prefix, and the session and account suffixes are any lowercase hex.
		return "sessionid=[0-9a-f]+@@accountid=" + channel + "_[0-9a-f]+@@status=0@@customstring=myself";
	}

	/**
	 * Both ids 0 with status 1 is the login callback every refused or cancelled sign-in must give.
	 */
	private static final String REFUSED = "sessionid=0@@accountid=0@@status=1@@customstring=myself";

	@Test
	public void ifengRetriesAFailedInitWithItsToastThenSignsIn() throws Exception {
		// After one failed init, the adapter must show its retry toast and still end signed in.
		IfengGameSDK.failInits(1);
		String login = signIn("ifeng");
		assertTrue(ShadowToast.showedToast("初始化失败\n正在重新初始化"));
		assertTrue(login, login.matches(signedIn("ifeng")));
	}

	@Test
	public void ifengCancelledLoginGivesStatus1() throws Exception {
		IfengGameSDK.cancelLogin(true);
		assertEquals(REFUSED, signIn("ifeng"));
	}

	@Test
	public void ifengUnpaidPaymentAndCentreClosingOnCode1() throws Exception {
		signIn("ifeng");
		assertEquals(unpaid("order-1", "10"), pay("order-1", "10"));
		closes(open("usercenter"));
	}

	@Test
	public void kugouSignsInAndAnAccountChangeSignsInAgain() throws Exception {
		String first = signIn("kugou");
		assertTrue(first, first.matches(signedIn("kugou")));
		KugouPayManager.changeAccount("kugou_other");
		// Cleared so the read below waits for the callback caused by the account change, not the
		// first sign-in's.
		System.clearProperty("game.setFlyloginBack");
		SkipActivity centre = open("usercenter");
		String again = Host.engine("setFlyloginBack");
		assertTrue(again, again.matches("sessionid=[0-9a-f]+@@accountid=kugou_[0-9a-f]+@@status=0@@customstring=.*"));
		// Index 1 of the split is the accountid part, so the second sign-in must give a different
		// account.
		assertNotEquals(first.split("@@")[1], again.split("@@")[1]);
		closes(centre);
	}

	@Test
	public void kugouBackFromTheLoginPageGivesStatus1() throws Exception {
		KugouPayManager.leaveLogin(true);
		assertEquals(REFUSED, signIn("kugou"));
	}

	@Test
	public void kugouWelcomesAndItsUserCentreClosesOnBack() throws Exception {
		signIn("kugou");
		closes(open("welcome"));
		assertEquals("欢迎回来，kugou20001_1", ShadowToast.getTextOfLatestToast());
		closes(open("usercenter"));
	}

	@Test
	public void kugouRechargeHasTheGamesOrderAndIsConfirmedUnpaidByTheServer() throws Exception {
		signIn("kugou");
		assertEquals(unpaid("order-1", "10").replace("chargetype=pay", "chargetype=kugou"), pay("order-1", "10"));
		// lastRecharge holds the parameters the adapter sent. The expected Extension1 is the
		// order, an @, then 10001 and 20001 joined, the two ids given to fly_init.
		assertEquals("order-1", KugouPayManager.getInstance().lastRecharge().get("OutOrderId"));
		assertEquals("order-1@1000120001", KugouPayManager.getInstance().lastRecharge().get("Extension1"));
	}

	@Test
	public void meizuUnpaidPurchaseThroughTheBoundServiceThenUnbindOnQuit() throws Exception {
		init("meizu");
		assertEquals(unpaid("order-1", "10"), pay("order-1", "10"));
		// meizu's SkipActivity is already finishing by the time the callback arrives.
		assertTrue(Host.last(SkipActivity.class).isFinishing());
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		assertEquals(1, app.getBoundServiceConnections().size());
		// Destroying a GameLua activity must release the one connection the payment bound, moving
		// it from bound to unbound.
		Robolectric.buildActivity(GameLua.class).setup().destroy();
		assertTrue(app.getBoundServiceConnections().isEmpty());
		assertEquals(1, app.getUnboundServiceConnections().size());
	}

	@Test
	public void meizuPaidPurchaseIsConfirmed() throws Exception {
		init("meizu");
		MStorePurchaseService.setPaid(true);
		FlyFishServer.setPaid(true);
		assertEquals(paid("order-2", "30", "meizu"), pay("order-2", "30"));
	}

	@Test
	public void meizuWithoutProductListClosesSkipActivity() throws Exception {
		init("meizu");
		MStorePurchaseService.setListed(false);
		closes(startPay("order-3", "10"));
		// Waits out a possible late callback before checking that none came.
		Host.runFor(300);
		assertNull(System.getProperty("game.setFlypayBack"));
	}

	@Test
	public void meizuUnboundServiceClosesSkipActivity() throws Exception {
		init("meizu");
		// Binding the purchase service now fails, so the payment must end without a callback.
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IMStorePurchaseService.class.getName());
		closes(startPay("order-4", "10"));
		assertNull(System.getProperty("game.setFlypayBack"));
	}

	@Test
	public void mmInitClosesItsProgressDialogThenAnUnpaidOrder() throws Exception {
		init("mm");
		assertEquals(unpaid("order-1", "10"), pay("order-1", "10"));
		// The latest dialog is the one mm's init showed; it must be dismissed by the time the
		// payment answers.
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).hasBeenDismissed());
		assertEquals("30000436201003*1", Purchase.lastOrder());
	}

	@Test
	public void mmPaidOrderIsConfirmedWithItsOrderId() throws Exception {
		init("mm");
		Purchase.setPaid(true);
		FlyFishServer.setPaid(true);
		assertEquals(paid("order-2", "200", "mm"), pay("order-2", "200"));
		assertEquals("30000436201004*10", Purchase.lastOrder());
	}

	@Test
	public void mmRefusesAnAmountWithoutPayCode() throws Exception {
		init("mm");
		// A sum of 40 closes the payment with a toast and no callback.
		closes(startPay("order-3", "40"));
		assertEquals("暂不支持此金额充值", ShadowToast.getTextOfLatestToast());
		assertNull(System.getProperty("game.setFlypayBack"));
	}

	@Test
	public void pipawSignInGivesThePayerIdOfASignedPaidPayment() throws Exception {
		String login = signIn("pipaw");
		assertTrue(login, login.matches(signedIn("pipaw")));
		// Sign-in must leave a numeric payer id under pipaw_payerId in user_info.
		String payer = game.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("pipaw_payerId", null);
		assertTrue(payer, payer.matches("[0-9]+"));
		PipawSDK.setPaid(true);
		FlyFishServer.setPaid(true);
		assertEquals(paid("order-2", "30", "pipaw"), pay("order-2", "30"));
	}

	@Test
	public void pipawCancelledLoginGivesStatus1() throws Exception {
		PipawSDK.cancelLogin(true);
		assertEquals(REFUSED, signIn("pipaw"));
	}

	@Test
	public void pipawUnpaidPayment() throws Exception {
		signIn("pipaw");
		assertEquals(unpaid("order-1", "10"), pay("order-1", "10"));
	}

	@Test
	public void skyBuildsItsOrderStringAndParsesAnUnpaidResult() throws Exception {
		init("sky");
		assertEquals(unpaid("order-1", "10"), pay("order-1", "10"));
		String order = SkyPayServer.lastOrder();
		// price is the sum times 100, so 10 gives 1000; reserved1 carries the same order@ids value
		// as kugou's Extension1.
		assertTrue(order, order.contains("&price=1000&"));
		assertTrue(order, order.contains("&reserved1=order-1@1000120001&"));
		assertTrue(order, order.contains("&notifyAddress=http://notify.example/pay&"));
		assertTrue(order, order.endsWith("&channelId=10001_zhiyifu_&testEnvironment=false"));
	}

	@Test
	public void skyPaidResultIsConfirmed() throws Exception {
		init("sky");
		SkyPayServer.setPaid(true);
		FlyFishServer.setPaid(true);
		assertEquals(paid("order-2", "30", "sky"), pay("order-2", "30"));
	}

	@Test
	public void skyErrorCodeIsShown() throws Exception {
		init("sky");
		SkyPayServer.failWith(507);
		startPay("order-3", "10");
		// The wait's result is not checked; the assertEquals below fails instead if the toast
		// never shows.
		Host.runUntil(new Host.Condition() {
			public boolean done() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		// The toast quotes the failure code given to failWith.
		assertEquals("付费失败！原因：507", ShadowToast.getTextOfLatestToast());
		assertNull(System.getProperty("game.setFlypayBack"));
	}
}
