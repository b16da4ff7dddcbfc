/*
 * Takes the zendanix channel from a signed-in state to its PaymentActivity, then follows each
 * payway covered to its end. start signs in as wusong through ZendaNixTest's helpers, reads the
 * login callback, and calls fly_pay for 10. Each test then picks a payway by clicking its button
 * on the held PaymentActivity. Results come back through setFlypayBack: CANCELLED when the user
 * returns, or a zendanix charge for order-1 once the FlyFish server is asked. dialog, toast and
 * payback each wait on Host, so a test reads as user actions followed by what must appear.
 */
package fly.fish.othersdk;

import static fly.fish.othersdk.ZendaNixTest.click;
import static fly.fish.othersdk.ZendaNixTest.field;
import static fly.fish.othersdk.ZendaNixTest.find;
import static fly.fish.othersdk.ZendaNixTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.alipay.android.app.MspService;
import com.android.GameLua.GameLua;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralsadex.hyt.unionpay.plugin.ui.addcard.FastPayPagesTest;

import host.Host;
import mobi.zendanix.sdk.game.activity.LoginActivity;
import mobi.zendanix.sdk.game.activity.PaymentActivity;
import mobi.zendanix.sdk.game.activity.PaymentQRPayActivity;
import mobi.zendanix.sdk.game.activity.PaymentWebActivity;
import mobi.zendanix.sdk.game.activity.ServiceActivity;
import mobi.zendanix.sdk.game.activity.view.payment.AlipayView;
import mobi.zendanix.sdk.game.activity.view.payment.PaymentSubView;
import mobi.zendanix.sdk.game.activity.view.payment.PaywayButton;
import mobi.zendanix.sdk.game.activity.view.payment.ReturnButton;
import mobi.zendanix.sdk.thirdparty.zxing.camera.CameraManager;
import standin.FlyFishServer;
import standin.UnionPayGateway;

/** The zendanix channel's payment: fly_pay opens the ZendaNix SDK's PaymentActivity; each payway to its end. */
@RunWith(RobolectricTestRunner.class)
public class ZendaNixPayTest {

	/**
	 * The cancel callback keeps chargetype=pay and status 1, as in Group3Test's unpaid form.
	 */
	private static final String CANCELLED = "msg=100元宝@@status=1@@sum=10@@chargetype=pay@@customorgerid=order-1@@customstring=大话水浒";

	private PaymentActivity payment;

	/** Signs in as wusong, then fly_pay of 10 until PaymentActivity shows. */
	@Before
	public void start() throws Exception {
		FlyFishServer.setChannel("zendanix");
		Host.startGame();
		ZendaNixSDK.sharedPreferences = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		LoginActivity login = ZendaNixTest.openLogin("2");
		field(login, 0).setText("wusong");
		field(login, 1).setText("jingyang");
		click(login, "登 录");
		// Reading the login callback makes fly_pay run only after the sign-in has finished.
		Host.engine("setFlyloginBack");
		GameLua.fly_pay("order-1", "http://notify.example/pay", "10", "100元宝");
		Host.runUntil(new Host.Condition() {
			public boolean done() {
				return Host.last(PaymentActivity.class) != null;
			}
		});
		// Kept in a field because choose clicks on it; the bank-card test replaces it when a
		// second payment opens a new PaymentActivity.
		payment = Host.last(PaymentActivity.class);
	}

	@After
	public void reset() {
		MspService.setPaid(false);
		UnionPayGateway.setPaid(false);
		FlyFishServer.setPaid(false);
	}

	/** Chooses the payway of that name and returns its view. */
	private PaymentSubView choose(String name) {
		click(payment, name);
		// Clicking a payway makes its sub-view visible. The first visible PaymentSubView in
		// view-tree order is taken, so this relies on only one showing at a time.
		for (PaymentSubView view : find(payment.getWindow().getDecorView(), PaymentSubView.class)) {
			if (view.getVisibility() == View.VISIBLE) {
				return view;
			}
		}
		// Fails the test when the click showed no sub-view.
		throw new AssertionError("no payway view shows");
	}

	private static String payback() throws Exception {
		// Cleared so each read waits for a new payment callback, not one already recorded.
		System.clearProperty("game.setFlypayBack");
		return Host.engine("setFlypayBack");
	}

	/** onPayFinished: the FlyFish server was asked about the order (paid or not is its answer). */
	private static void confirmed() throws Exception {
		String back = payback();
		// Only the channel and order are checked, not the status, so this holds whether or not the
		// server reported the order paid.
		assertTrue(back, back.contains("@@chargetype=zendanix@@customorgerid=order-1@@"));
	}

	/** Waits for the dialog with that message. */
	private static AlertDialog dialog(final String message) throws Exception {
		Host.runUntil(new Host.Condition() {
			public boolean done() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Reset so the next dialog call waits for a newly shown dialog instead of returning this
		// one again.
		ShadowAlertDialog.reset();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void paywaysShowTheirViewsTheAmountUpdatesTheDescriptionAndReturnCancels() throws Exception {
		View root = payment.getWindow().getDecorView();
		// Nine payway buttons are expected, the first labelled 信用卡 in view-tree order.
		assertEquals(9, find(root, PaywayButton.class).size());
		assertEquals("信用卡", ((TextView) find(root, PaywayButton.class).get(0)).getText().toString());
		PaymentSubView alipay = choose("支付宝快捷支付");
		assertTrue(alipay instanceof AlipayView);
		click(alipay, "50元");
		// Choosing 50 rewrites the description: 50 gives 500元宝, ten times the amount, then the
		// game and the signed-in account.
		assertEquals("充值50元，可获得500元宝\n游戏：大话水浒　帐号：wusong", find(alipay, TextView.class).get(1).getText().toString());

		click(payment, "客服中心");
		// One step lets ServiceActivity start before it is looked up.
		Host.step();
		assertTrue(Host.last(ServiceActivity.class) != null);
		click(payment, "返 回");
		assertEquals(CANCELLED, payback());
		assertTrue(payment.isFinishing());
	}

	@Test
	public void alipayNeedsTheSecurePayAppThenItsResultIsChecked() throws Exception {
		PaymentSubView alipay = choose("支付宝快捷支付");
		click(alipay, "立即支付");
		// Without that package installed, paying must stop at this dialog.
		dialog("使用支付宝快捷支付需要先安装支付宝安全支付服务，请安装后再试。");

		shadowOf(payment.getPackageManager()).addPackage("com.alipay.android.app");
		click(alipay, "立即支付");
		// With the package added but MspService unpaid, the same button leads to a failure dialog.
		dialog("支付失败");

		MspService.setPaid(true);
		FlyFishServer.setPaid(true);
		click(alipay, "立即支付");
		// The callback only comes after the success dialog's positive button is clicked.
		dialog("支付成功").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("msg=100元宝@@status=0@@sum=10@@chargetype=zendanix@@customorgerid=order-1@@customstring=大话水浒", payback());
	}

	@Test
	public void alipayWapOpensItsPageWithTheOrderAndItsReturnCancels() throws Exception {
		click(choose("支付宝银行卡支付"), "立即支付");
		Host.step();
		PaymentWebActivity web = Host.last(PaymentWebActivity.class);
		// The web payment replaces PaymentActivity, which is now finishing.
		assertTrue(payment.isFinishing());
		// Robolectric's WebView keeps no posted page: the request is the one PaymentWebActivity posts
		Intent request = web.getIntent();
		assertEquals("order-1 wusong 100", request.getStringExtra("cp_order_id") + " " + request.getStringExtra("user_id") + " "
				+ request.getIntExtra("total_fee", 0));
		find(web.getWindow().getDecorView(), ReturnButton.class).get(0).performClick();
		assertEquals(CANCELLED, payback());
	}

	@Test
	public void cardsAreCheckedAndSubmittedToYeepay() throws Exception {
		PaymentSubView card = choose("移动话费卡");
		// The test walks through three cases in order: a number with no password, a 4-digit
		// password that is refused, then an 18-digit one that is submitted. Each toast must appear
		// before the next entry.
		find(card, EditText.class).get(0).setText("12345678901234567");
		click(card, "立即支付");
		toast("请输入密码");
		find(card, EditText.class).get(1).setText("1234");
		click(card, "立即支付");
		toast("支付失败！卡号或密码不正确");
		find(card, EditText.class).get(1).setText("123456789012345678");
		click(card, "立即支付");
		toast("支付卡信息已提交到服务器！如果卡信息有效充值金额稍后到账。");
		confirmed();
	}

	/** Opens the QR scan, its camera on, and shows the camera a frame holding that QR code. */
	private PaymentQRPayActivity scan(String text) throws Exception {
		click(choose("大额支付"), "立即支付");
		Host.step();
		PaymentQRPayActivity scan = Host.last(PaymentQRPayActivity.class);
		// Called directly so CameraManager opens its camera on the activity's surface holder; the
		// preview callback below needs that camera.
		scan.surfaceCreated(find(scan.getWindow().getDecorView(), SurfaceView.class).get(0).getHolder());
		// The frame assumes a 640 by 480 preview. A YUV 4:2:0 frame holds 640*480 luminance bytes
		// plus half that again for colour, 460800 bytes in all, first set to 255 (white).
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				// Only the luminance plane is written. The offsets centre the 300-square code:
				// (480-300)/2 = 90 and (640-300)/2 = 170. Dark modules become 0.
				frame[(y + 90) * 640 + x + 170] = (byte) (code.get(x, y) ? 0 : 255);
			}
		}
		// The camera is a private field of the CameraManager singleton, read by reflection to
		// reach its Robolectric shadow.
		Field camera = CameraManager.class.getDeclaredField("camera");
		camera.setAccessible(true);
		// Delivering the frame as a preview callback makes the scanner decode it as if the camera
		// had taken it.
		shadowOf((Camera) camera.get(CameraManager.get())).invokePreviewCallback(frame);
		return scan;
	}

	@Test
	public void qrPayPostsTheOrderToTheScannedUrl() throws Exception {
		scan("https://pay.gamesdk.example/payment/qrpay/pc-2013");
		toast("支付信息提交成功，请在电脑上完成支付流程！");
		confirmed();
	}

	@Test
	public void qrPayRefusesACodeThatIsNoHttpsUrlOfThePayServerAndBackCancels() throws Exception {
		// An http URL on another host must be refused with a toast.
		PaymentQRPayActivity scan = scan("http://www.other-host.example/payment/qrpay/pc-2013");
		toast("二维码解码错误，请退出再试！");
		scan.onBackPressed();
		assertEquals(CANCELLED, payback());
	}

	@Test
	public void bankCardsGoToTheUnionPayPlugInWhoseAnswerIsRead() throws Exception {
		payByCard();
		// With UnionPayGateway unpaid, the first card payment fails.
		toast("支付失败！");
		UnionPayGateway.setPaid(true);
		GameLua.fly_pay("order-1", "http://notify.example/pay", "10", "100元宝");
		// Waits for a PaymentActivity other than the held one, since the old activity stays the
		// latest until the new one starts.
		Host.runUntil(new Host.Condition() {
			public boolean done() {
				return Host.last(PaymentActivity.class) != payment;
			}
		});
		payment = Host.last(PaymentActivity.class);
		payByCard();
		confirmed();
	}

	/** 储蓄卡: the host starts the plug-in's LoadingActivity with PaymentActivity's intent; paid there directly with a card. */
	private void payByCard() throws Exception {
		click(choose("储蓄卡"), "立即支付");
		FastPayPagesTest.toDirectPay();
		FastPayPagesTest.payDirectly();
	}
}
