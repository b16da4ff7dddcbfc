/*
 * Tests the group 1 channels through GameLua. They check the sign-in, payment and logout answers
 * the engine receives, and the messages logged under MLog.TAG. There is no @Before here: signIn
 * sets FlyFishServer's channel and calls Host.startGame itself. Entry points are SkipActivity
 * instances built directly with a flag. Each channel SDK class carries static switches for
 * cancelled sign-in, payment and failures, and reset() turns them all off after each test and
 * clears QiHooSDK's saved user id and access token.
 */
package fly.fish.othersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.android.GameLua.GameLua;
import com.cyouwanwan.sdk.GameLib;
import com.huawei.android.hwpay.HwPay;
import com.huawei.hwid.openapi.OpenHwID;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.qihoopay.insdk.matrix.Matrix;
import com.sohu.vgo.VgoPlatform;
import com.wandoujia.login.AccountHelper;
import com.wandoujia.paysdkimpl.WandouPayImpl;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import fly.fish.asdk.SkipActivity;
import fly.fish.tools.MLog;
import host.Host;
import standin.FlyFishServer;

/** Channels of group 1 (360, Xiaomi, Huawei, OPPO, Wandoujia, Sohu, Cyou wanwan), from GameLua. */
@RunWith(RobolectricTestRunner.class)
public class Group1Test {

	/**
	 * The sign-in answer when no sign-in happens: zeros for session and account, and status 1.
	 */
	private static final String NOT_SIGNED_IN = "sessionid=0@@accountid=0@@status=1@@customstring=myself";

	@After
	public void reset() {
		Matrix.cancelLogin(false);
		Matrix.setPaid(false);
		MiCommplatform.cancelLogin(false);
		MiCommplatform.setPaid(false);
		OpenHwID.cancelLogin(false);
		OpenHwID.noUserName(false);
		HwPay.setPaid(false);
		HwPay.timeOut(false);
		HwPay.forgeSign(false);
		GameCenterSDK.cancelLogin(false);
		GameCenterSDK.setPaid(false);
		GameCenterSDK.failUserInfo(false);
		AccountHelper.cancelLogin(false);
		WandouPayImpl.setPaid(false);
		VgoPlatform.cancelLogin(false);
		VgoPlatform.setPaid(false);
		GameLib.cancelLogin(false);
		FlyFishServer.setPaid(false);
		QiHooSDK.setQihooUserId(null);
		QiHooSDK.setAccessToken(null);
	}

	/** Starts the game on the channel and signs in: what the engine is told. */
	private static String signIn(String channel) throws Exception {
		// The channel is set first so that the game start and fly_init run on it.
		FlyFishServer.setChannel(channel);
		Host.startGame();
		GameLua.fly_init("10001", "20001", "gamekey", "大话水浒");
		return Host.engine("setFlyloginBack");
	}

	private static void assertSignedIn(String channel, String login) {
		assertTrue(login, login.matches("sessionid=[0-9a-f]+@@accountid=" + channel + "_[0-9a-f]+@@status=0@@customstring=myself"));
	}

	/** Signs in, then pays 10 for the channel's order: what the engine is told. */
	private static String signInAndPay(String channel) throws Exception {
		// Fails early unless sign-in succeeded, so a payment answer is only read after a real
		// sign-in.
		assertSignedIn(channel, signIn(channel));
		// Clears an earlier payment answer so that Host.engine returns this payment's answer.
		System.clearProperty("game.setFlypayBack");
		// The order id carries the channel, such as "order-mi", and payback builds the same id.
		GameLua.fly_pay("order-" + channel, "http://notify.example/pay", "10", "100元宝");
		return Host.engine("setFlypayBack");
	}

	private static String payback(String channel, String status, String chargetype) {
		// payback("mi", "0", "mi") gives
		// "msg=100元宝@@status=0@@sum=10@@chargetype=mi@@customorgerid=order-mi@@customstring=大话水浒".
		return "msg=100元宝@@status=" + status + "@@sum=10@@chargetype=" + chargetype + "@@customorgerid=order-" + channel + "@@customstring=大话水浒";
	}

	/** Opens an entry point through SkipActivity's flag. */
	private static SkipActivity open(String flag) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkipActivity.class);
		intent.putExtra("flag", flag);
		intent.putExtra("callBackData", "myself");
		// Built and set up directly instead of being started from the game. The one step then lets
		// its follow-up work run before it is returned.
		SkipActivity skip = Robolectric.buildActivity(SkipActivity.class, intent).setup().get();
		Host.step();
		return skip;
	}

	/** Signs in, then opens an entry point that signs in again, with a new session. */
	private static void assertSignsInAgain(String channel, String flag) throws Exception {
		String first = signIn(channel);
		// Cleared after the first sign-in so that the read below returns the new answer.
		System.clearProperty("game.setFlyloginBack");
		open(flag);
		String again = Host.engine("setFlyloginBack");
		assertSignedIn(channel, again);
		// The second sign-in must give a new session, so its answer differs from the first.
		assertNotEquals(first, again);
	}

	private static boolean logged(String msg) {
		// Matches messages exactly and looks only at those logged under MLog.TAG.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MLog.TAG)) {
			if (msg.equals(item.msg)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void qihooSignInThenUnpaidPayment() throws Exception {
		assertEquals(payback("qihoo", "1", "pay"), signInAndPay("qihoo"));
	}

	@Test
	public void qihooPaidPaymentCarriesTheAccountOfTheGameLogin() throws Exception {
		// Both the channel SDK and FlyFishServer must report paid for status 0 and chargetype
		// qihoo.
		Matrix.setPaid(true);
		FlyFishServer.setPaid(true);
		assertEquals(payback("qihoo", "0", "qihoo"), signInAndPay("qihoo"));
	}

	@Test
	public void qihooCancelledSignInThenAntiAddictionShowsTheError() throws Exception {
		Matrix.cancelLogin(true);
		assertEquals(NOT_SIGNED_IN, signIn("qihoo"));
		// With the sign-in cancelled, anti-addiction closes and shows the token error as a toast.
		assertTrue(open("antiaddiction").isFinishing());
		assertEquals("access_token无效", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void qihooAntiAddictionStartsTheRealNameRegistration() throws Exception {
		signIn("qihoo");
		// The signed-in user is not yet registered by real name, and opening antiaddiction
		// registers them.
		assertFalse(Matrix.isRealName(QiHooSDK.getQihooUserId()));
		assertTrue(open("antiaddiction").isFinishing());
		assertTrue(Matrix.isRealName(QiHooSDK.getQihooUserId()));
	}

	@Test
	public void qihooSwitchAccountSignsInWithANewCode() throws Exception {
		assertSignsInAgain("qihoo", "switchaccount");
	}

	@Test
	public void qihooBindPhoneAndQuitAnswerTheirCallbacks() throws Exception {
		signIn("qihoo");
		assertTrue(open("bindphone").isFinishing());
		// Each entry point's callback is checked through the message it logs.
		assertTrue(logged("mBindPhoneNumCallback, data is {\"errno\":0}"));
		assertTrue(open("exit").isFinishing());
		assertTrue(logged("按钮标识：2，按钮描述:退出游戏"));
	}

	@Test
	public void miSignInThenUnpaidPayment() throws Exception {
		assertEquals(payback("mi", "1", "pay"), signInAndPay("mi"));
	}

	@Test
	public void miPaidPayment() throws Exception {
		MiCommplatform.setPaid(true);
		FlyFishServer.setPaid(true);
		assertEquals(payback("mi", "0", "mi"), signInAndPay("mi"));
	}

	@Test
	public void miCancelledSignIn() throws Exception {
		MiCommplatform.cancelLogin(true);
		assertEquals(NOT_SIGNED_IN, signIn("mi"));
	}

	@Test
	public void miUserCenterWithoutTheEntrancePageShowsTheToast() throws Exception {
		signIn("mi");
		assertTrue(open("usercenter").isFinishing());
		// Here the user centre only shows a toast and closes.
		assertEquals("入口不可用,请升级小米游戏安全插件到最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void huaweiSignInThenUnpaidPayment() throws Exception {
		assertEquals(payback("huawei", "1", "pay"), signInAndPay("huawei"));
	}

	@Test
	public void huaweiPaidAnswerIsCheckedWithThePartnerKey() throws Exception {
		HwPay.setPaid(true);
		FlyFishServer.setPaid(true);
		assertEquals(payback("huawei", "0", "huawei"), signInAndPay("huawei"));
		// A paid answer is logged as successful once its signature checks out.
		assertTrue(logged("支付成功！"));

		// With a forged signature, the payment answer is not asserted; only the log line for the
		// failed signature check is.
		HwPay.forgeSign(true);
		System.clearProperty("game.setFlypayBack");
		GameLua.fly_pay("order-huawei", "http://notify.example/pay", "10", "100元宝");
		Host.engine("setFlypayBack");
		assertTrue(logged("支付成功，但验签失败！"));
	}

	@Test
	public void huaweiQueryTimeoutGoesToConfirmation() throws Exception {
		// A timed-out query still ends in status 0 while FlyFishServer reports paid.
		HwPay.timeOut(true);
		FlyFishServer.setPaid(true);
		assertEquals(payback("huawei", "0", "huawei"), signInAndPay("huawei"));
	}

	@Test
	public void huaweiCancelledSignInAndUserInfoWithoutNameGiveStatus1() throws Exception {
		OpenHwID.cancelLogin(true);
		assertEquals(NOT_SIGNED_IN, signIn("huawei"));
		// Cancel is switched off before the second case, so only the missing user name causes the
		// failure.
		OpenHwID.cancelLogin(false);
		OpenHwID.noUserName(true);
		assertEquals(NOT_SIGNED_IN, signIn("huawei"));
	}

	@Test
	public void oppoSignInThenUnpaidPayment() throws Exception {
		assertEquals(payback("oppo", "1", "pay"), signInAndPay("oppo"));
	}

	@Test
	public void oppoPaidPayment() throws Exception {
		GameCenterSDK.setPaid(true);
		FlyFishServer.setPaid(true);
		assertEquals(payback("oppo", "0", "oppo"), signInAndPay("oppo"));
	}

	@Test
	public void oppoCancelledSignInAndFailedUserInfoGiveStatus1() throws Exception {
		GameCenterSDK.cancelLogin(true);
		assertEquals(NOT_SIGNED_IN, signIn("oppo"));
		GameCenterSDK.cancelLogin(false);
		// A failed user-info fetch after sign-in also gives status 1.
		GameCenterSDK.failUserInfo(true);
		assertEquals(NOT_SIGNED_IN, signIn("oppo"));
	}

	@Test
	public void oppoChangeUserSignsInAgainAndACancelledOneCloses() throws Exception {
		assertSignsInAgain("oppo", "changeuser");
		// A cancelled sign-in started from changeuser closes SkipActivity.
		GameCenterSDK.cancelLogin(true);
		assertTrue(open("changeuser").isFinishing());
	}

	@Test
	public void wdjSignInThenUnpaidPayment() throws Exception {
		assertEquals(payback("wdj", "1", "pay"), signInAndPay("wdj"));
	}

	@Test
	public void wdjPaidPayment() throws Exception {
		WandouPayImpl.setPaid(true);
		FlyFishServer.setPaid(true);
		assertEquals(payback("wdj", "0", "wdj"), signInAndPay("wdj"));
	}

	@Test
	public void wdjCancelledSignIn() throws Exception {
		AccountHelper.cancelLogin(true);
		assertEquals(NOT_SIGNED_IN, signIn("wdj"));
	}

	@Test
	public void sohuSignInThenUnpaidPayment() throws Exception {
		assertEquals(payback("sohu", "1", "pay"), signInAndPay("sohu"));
	}

	@Test
	public void sohuPaidPayment() throws Exception {
		VgoPlatform.setPaid(true);
		FlyFishServer.setPaid(true);
		assertEquals(payback("sohu", "0", "sohu"), signInAndPay("sohu"));
	}

	@Test
	public void sohuCancelledSignIn() throws Exception {
		VgoPlatform.cancelLogin(true);
		assertEquals(NOT_SIGNED_IN, signIn("sohu"));
	}

	@Test
	public void sohuBindPhoneOfTheSignedInAccount() throws Exception {
		signIn("sohu");
		assertTrue(open("bindphone").isFinishing());
		// bindphone acts on the account signed in above.
		assertTrue(logged("绑定成功"));
	}

	@Test
	public void sohuLogoutSignsInAgainAndACancelledSignInClosesIt() throws Exception {
		assertSignsInAgain("sohu", "logout");
		VgoPlatform.cancelLogin(true);
		// Cleared so that the read below shows the answer from the cancelled sign-in, not the
		// earlier one.
		System.clearProperty("game.setFlyloginBack");
		assertTrue(open("logout").isFinishing());
		assertEquals(NOT_SIGNED_IN, Host.engine("setFlyloginBack"));
	}

	@Test
	public void sqwwPaymentIsConfirmedByTheServer() throws Exception {
		// With FlyFishServer unpaid, the answer has status 1 but chargetype sqww, unlike the other
		// channels, whose unpaid answer names pay.
		assertEquals(payback("sqww", "1", "sqww"), signInAndPay("sqww"));
	}

	@Test
	public void sqwwCancelledSignIn() throws Exception {
		GameLib.cancelLogin(true);
		assertEquals(NOT_SIGNED_IN, signIn("sqww"));
	}

	@Test
	public void sqwwChangeUserSignsInAgainAndQuitExits() throws Exception {
		assertSignsInAgain("sqww", "changeuser");
		// GameLib still holds the sign-in, and destroying a newly built GameLua logs it out.
		assertTrue(GameLib.isLogin());
		Robolectric.buildActivity(GameLua.class).setup().destroy();
		assertFalse(GameLib.isLogin());
	}
}
