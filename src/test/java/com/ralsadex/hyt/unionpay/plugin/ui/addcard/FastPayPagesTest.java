/*
 * Robolectric tests that walk the payment plug-in's pages as a user would, typing into fields and
 * clicking by view id, then checking dialogs, toasts, the card list and the xml answer handed to
 * the merchant. Each test begins on the login page that start() reaches through LoadingActivity.
 * The helpers look views up on whatever page PageNavigator reports as current. Host.runUntil
 * drives the program until a page, dialog, toast, bitmap or merchant activity appears, so each
 * step waits for the plug-in's own work. UnionPayGateway's static paid flag decides the payment
 * result and is reset after every test.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.activity.LoadingActivity;
import com.ralsadex.hyt.unionpay.plugin.activity.LoadingActivityTest;
import com.ralsadex.hyt.unionpay.plugin.data.OrderPageUtils;
import com.ralsadex.hyt.unionpay.plugin.data.PanBankInfo;
import com.ralsadex.hyt.unionpay.plugin.ui.util.PageNavigator;

import host.Host;
import standin.ServerStandIn;
import standin.UnionPayGateway;

/** The plug-in's pages after LoadingActivity: fast pay, bound cards, password reset, direct pay. */
@RunWith(RobolectricTestRunner.class)
public class FastPayPagesTest {

	@Before
	public void start() throws Exception {
		ServerStandIn.start();
		// Host.activities is static, so it is emptied here to keep the previous test's activities
		// out of this test's list.
		Host.activities.clear();
		// the pages of the previous test's plug-in are gone
		PageNavigator.clearHistory();
		Bundle extras = new Bundle();
		// The launch extras are a merchant order request as xml and "isCreditCard" set to "0".
		// "ActivityName" names the activity whose start intent answer() later reads the plug-in's
		// response from.
		extras.putString("xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Req\" version=\"1.0.0\">"
				+ "<merchantId>898000000000002</merchantId><merchantOrderId>20130601002</merchantOrderId>"
				+ "<merchantOrderTime>20130601120000</merchantOrderTime><sign>c2lnbg==</sign></upomp>");
		extras.putString("isCreditCard", "0");
		extras.putString("ActivityName", LoadingActivityTest.Merchant.class.getName());
		// setup() takes LoadingActivity through create, start and resume. The test then waits for
		// the login page instead of assuming it is already showing.
		Robolectric.buildActivity(LoadingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class).putExtras(extras)).setup();
		page(FastPayLoginView.class);
	}

	@After
	public void unpaid() {
		// The flag is static, so a test that sets it true would otherwise make later tests'
		// payments succeed.
		UnionPayGateway.setPaid(false);
	}

	/** Runs until that page shows. */
	private static BaseStepView page(final Class<? extends BaseStepView> type) throws Exception {
		// Host.runUntil gives false when the condition never holds, and the assertion then fails
		// with the page's class name as its message. On success, the page current at that moment
		// is returned.
		assertTrue(type.getSimpleName(), Host.runUntil(new Host.Condition() {
			public boolean done() {
				return type.isInstance(PageNavigator.currentPage());
			}
		}));
		return PageNavigator.currentPage();
	}

	private static View view(int id) {
		// Ids resolve only inside the current page's view. An id from another page gives null, and
		// the caller's click or cast then throws.
		return PageNavigator.currentPage().getPageView().findViewById(id);
	}

	private static void click(int id) {
		view(id).performClick();
	}

	private static void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	/** The title bar's button (退出支付, 用户管理, 返回支付). */
	private static void clickTitle() {
		((Activity) PageNavigator.currentPage().context).findViewById(R.id.tcl_exitpay1).performClick();
	}

	/** The first button showing that text. */
	private static Button button(View root, String text) {
		// Depth-first search that matches only a visible Button whose text equals the given text
		// exactly. Visibility is checked on the Button alone, so a visible button inside a hidden
		// group still matches.
		if (root instanceof Button && root.getVisibility() == View.VISIBLE && ((Button) root).getText().toString().equals(text)) {
			return (Button) root;
		}
		// Views that are not groups skip the loop. Children are searched in order, so the first
		// match in layout order wins; null comes back when nothing matches.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			Button found = button(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The message of the dialog showing now, which is closed with that button. */
	static String dialog(final String button) throws Exception {
		// The result of this wait is not checked, so if no ConfirmDialog shows, the lookup below
		// fails instead.
		Host.runUntil(new Host.Condition() {
			public boolean done() {
				return ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
		// The button is found by its text in the dialog's decor view, such as "确定", "保存" or "取消".
		button(dialog.getWindow().getDecorView(), button).performClick();
		// One step lets the click's effects run before the test goes on. The message is still read
		// from the now closed dialog object.
		Host.step();
		return dialog.getMessage();
	}

	static void toast(final String text) throws Exception {
		Host.runUntil(new Host.Condition() {
			public boolean done() {
				// Only the latest toast is compared, so an earlier toast with the same text that
				// is still the latest also ends the wait.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Repeats the check so that a wait which ran out fails with both texts shown.
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** The xml the merchant's activity was started with. */
	static String answer() throws Exception {
		Host.runUntil(new Host.Condition() {
			public boolean done() {
				// Holds once an activity of the merchant class has been started. Its "xml" extra
				// carries the response with its respCode.
				return Host.last(LoadingActivityTest.Merchant.class) != null;
			}
		});
		return Host.last(LoadingActivityTest.Merchant.class).getIntent().getStringExtra("xml");
	}

	/** From the login page to 直接支付. */
	public static void toDirectPay() throws Exception {
		page(FastPayLoginView.class);
		click(R.id.tcl_fastpay_step1_to_directpay);
		page(AuthpayStep1View.class);
	}

	/** Pays directly with a card number, then 返回商户 from the result page. */
	public static void payDirectly() throws Exception {
		// This card number is the one theCardNumberIsNotLogged searches the logs for.
		type(R.id.tcl_authpay_step1_cardType, "6222020200112233445");
		type(R.id.tcl_authpay_step1_bank_mblno, "13912345678");
		click(R.id.tcl_auth_pay_next_btn);
		// Which result page shows depends on UnionPayGateway's paid flag. Both pages are accepted,
		// and the matching back button is clicked.
		Host.runUntil(new Host.Condition() {
			public boolean done() {
				return PageNavigator.currentPage() instanceof PaySuccessView || PageNavigator.currentPage() instanceof PayFailView;
			}
		});
		click(PageNavigator.currentPage() instanceof PaySuccessView ? R.id.tcl_pay_succ_back_mer : R.id.tcl_pay_failed_back_mer);
	}

	private static void login(String name, String password) throws Exception {
		type(R.id.tcl_fastpay_step1_login_name, name);
		type(R.id.tcl_fastpay_step1_login_password, password);
		click(R.id.tcl_fastpay_step1_login_btn);
	}

	/** Runs until the picture code shows a bitmap other than that one. */
	private static Bitmap picture(final Bitmap old) throws Exception {
		final ImageView view = (ImageView) view(R.id.tcl_fastpay_step1_validCode_img);
		Host.runUntil(new Host.Condition() {
			public boolean done() {
				// Bitmaps are compared by identity. Passing null accepts the first bitmap shown;
				// passing the previous one waits for a refreshed picture.
				return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != old;
			}
		});
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private static List<PanBankInfo> cards() {
		// The singleton's list is read afresh on each call, so its order and size reflect
		// set-default and unbind actions.
		return OrderPageUtils.getInstance().getCardList();
	}

	/** Asks for the SMS code (the button counts down) and returns what the phone received. */
	private static String smsCode(int button, String mobile) throws Exception {
		click(button);
		final TextView counter = (TextView) view(button);
		Host.runUntil(new Host.Condition() {
			public boolean done() {
				// The countdown's first text shows that the request was sent, and the button is
				// then expected to be disabled.
				return counter.getText().toString().equals("60秒后重发");
			}
		});
		assertFalse(counter.isEnabled());
		// Keeps only the digits of the message the gateway recorded for that mobile, so "code
		// 482913" becomes "482913". Any other digits in the message would be joined in too.
		return UnionPayGateway.sms(mobile).replaceAll("\\D", "");
	}

	@Test
	public void loginChecksItsInputsKeepsTheNameAndShowsTheBoundCards() throws Exception {
		// The name "ab" and then the password "jy" are each rejected by the page's own checks
		// before a valid pair signs in.
		login("ab", "jingyang");
		assertEquals("用户名输入错误,请重新输入！", dialog("确定"));
		login("wusong", "jy");
		assertEquals("密码格式错误，请重新输入！", dialog("确定"));
		login("wusong", "jingyang");
		assertEquals("登录成功，是否保存用户名？", dialog("保存"));
		page(FastPayStep2View.class);
		// Choosing 保存 writes the name under USER_NAME in the "SP" shared preferences.
		assertEquals("wusong", RuntimeEnvironment.getApplication().getSharedPreferences("SP", 0).getString("USER_NAME", ""));
		Spinner spinner = (Spinner) view(R.id.tcl_fastpay_step2_card_types);
		assertEquals(2, spinner.getCount());
		// A spinner entry shows bank, card type and a masked number, such as
		// "工商银行-借记卡-622202******1234". The mask is six leading digits, six stars and four trailing
		// digits.
		assertTrue(spinner.getItemAtPosition(0).toString().matches("工商银行-借记卡-622202\\*{6}\\d{4}"));
		assertEquals("招商银行", cards().get(1).getPanBank());
	}

	@Test
	public void fastPayNeedsTheRightSmsCodeThenTheResultPageAnswersTheMerchant() throws Exception {
		login("lujunyi", "yuqilin");
		dialog("不保存");
		page(FastPayStep2View.class);
		click(R.id.tcl_fastpay_step2_confirm);
		toast("请先获取短信验证码!");
		String code = smsCode(R.id.tcl_fastpay_step2_shortMsgRepeatBtn, cards().get(0).getMobileNumber());
		// Picks a code that cannot equal the real one. If the SMS code is 111111 it types 222222;
		// otherwise it types 111111.
		type(R.id.tcl_fastpay_step2_shortMsgCode, code.equals("111111") ? "222222" : "111111");
		click(R.id.tcl_fastpay_step2_confirm);
		// the gateway checks the code
		assertEquals("短信验证码错误", dialog("确定"));
		type(R.id.tcl_fastpay_step2_shortMsgCode, code);
		click(R.id.tcl_fastpay_step2_confirm);
		// The paid flag is false here, so even the correct code ends on the failure page. The
		// merchant's answer then carries respCode 0001.
		page(PayFailView.class);
		assertEquals("订单未支付", ((TextView) view(R.id.tcl_pay_failed_reason)).getText().toString());
		click(R.id.tcl_pay_failed_back_mer);
		assertTrue(answer().contains("<respCode>0001</respCode>"));
	}

	@Test
	public void cardsSetDefaultAndUnboundUntilNoneIsLeftThenTheBindQuestion() throws Exception {
		login("likui", "banfu123");
		dialog("保存");
		page(FastPayStep2View.class);
		clickTitle();
		page(UsrMngStep1View.class);
		assertEquals("已绑定2张银行卡", ((TextView) view(R.id.tcl_usr_mng_bind_card_val)).getText().toString());
		click(R.id.tcl_usr_mng_card_mng);
		page(PayActivityController.class);
		ViewGroup list = (ViewGroup) view(R.id.tcl_card_list_layout);
		// Clicks the first visible 设为默认 in the list, then waits until the 招商银行 card has moved to
		// the front of the card list.
		button(list, "设为默认").performClick();
		Host.runUntil(new Host.Condition() {
			public boolean done() {
				return cards().get(0).getPanBank().equals("招商银行");
			}
		});
		assertEquals("1", cards().get(0).getIsDefault());
		assertEquals("0", cards().get(1).getIsDefault());
		assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tcl_usr_mng_card_info2)).getText().toString()
				.matches("招商银行-622588\\*{6}\\d{4}（默认卡）"));
		// Two cards are bound, so the loop unbinds twice, checking that the count drops to 1 and
		// then to 0.
		for (int left = 1; left >= 0; left--) {
			button(list, "解绑").performClick();
			assertEquals("银行卡解绑成功！", dialog("确定"));
			assertEquals(left, cards().size());
		}
		// none left: back on the pay page, which asks to bind one
		page(FastPayStep2View.class);
		assertEquals("尚未绑定银行卡，是否现在去绑定银行卡？", dialog("确定"));
		page(AddBankCardStep1View.class);
		// The bind page shows the signed-in user's name.
		assertEquals("likui", ((TextView) view(R.id.tcl_add_bnkcard_uname_tv2)).getText().toString());
		click(R.id.tcl_add_bnkcard_back);
		page(PayActivityController.class);
		// 返回支付, then no binding: 上一页 to the login page
		clickTitle();
		dialog("取消");
		page(FastPayLoginView.class);
	}

	@Test
	public void resetChecksItsInputsSendsANewPasswordAndOnlyThatOneSignsInWithThePictureCode() throws Exception {
		// The back button is checked first, and then the reset page is opened again for the input
		// checks.
		click(R.id.tcl_fastpay_step1_forget_password);
		page(UsrMngResetStep1View.class);
		click(R.id.tcl_usr_mng_reset1_back);
		page(FastPayLoginView.class);
		click(R.id.tcl_fastpay_step1_forget_password);
		page(UsrMngResetStep1View.class);
		click(R.id.tcl_usr_mng_reset1_next);
		assertEquals("请填写正确的用户名", dialog("确定"));
		type(R.id.tcl_usr_mng_reset1_usrname, "songjiang");
		// A seven-digit mobile is rejected; the eleven-digit one below passes.
		type(R.id.tcl_usr_mng_reset1_mblno, "1391234");
		click(R.id.tcl_usr_mng_reset1_next);
		assertEquals("请填写合法手机号", dialog("确定"));
		type(R.id.tcl_usr_mng_reset1_mblno, "13912345678");
		click(R.id.tcl_usr_mng_reset1_next);
		toast("请先获取短信验证码!");
		String code = smsCode(R.id.tcl_usr_mng_reset1_shortmsg_btn, "13912345678");
		type(R.id.tcl_usr_mng_reset1_mobilemac, code);
		click(R.id.tcl_usr_mng_reset1_next);
		assertEquals("密码已重置，新密码已发送到您的手机", dialog("确定"));
		// The reset sends a second SMS to the same mobile. This read expects the gateway to return
		// the latest message, which holds the new password.
		String password = UnionPayGateway.sms("13912345678").replaceAll("\\D", "");

		page(FastPayLoginView.class);
		login("songjiang", "jishiyu1");
		// The wrong password clears the password field and brings in the picture code.
		assertEquals("用户名或密码错误", dialog("确定"));
		assertEquals("", ((TextView) view(R.id.tcl_fastpay_step1_login_password)).getText().toString());
		assertEquals(View.VISIBLE, view(R.id.tcl_fastpay_step1_validCode_img).getVisibility());
		Bitmap picture = picture(null);
		assertTrue(picture.getWidth() > 0);
		// The picture code field is still empty, so the page rejects this login itself.
		login("songjiang", password);
		assertEquals("验证码输入错误,请重新输入！", dialog("确定"));
		// Types a code that cannot match the gateway's current one, so this time the gateway
		// refuses it.
		type(R.id.tcl_fastpay_step1_valid_code, UnionPayGateway.validCode().equals("1111") ? "2222" : "1111");
		login("songjiang", password);
		assertEquals("图形验证码错误", dialog("确定"));
		// A refused code brings a new picture. Waiting for a different bitmap before reading
		// validCode() makes the typed code match the picture now shown.
		picture(picture);
		type(R.id.tcl_fastpay_step1_valid_code, UnionPayGateway.validCode());
		login("songjiang", password);
		dialog("不保存");
		page(FastPayStep2View.class);
	}

	@Test
	public void directPayChecksTheCardAndMobileThenPays() throws Exception {
		toDirectPay();
		// Eight digits are refused as a card number. The full number with an empty mobile then
		// fails on the mobile instead.
		type(R.id.tcl_authpay_step1_cardType, "62220202");
		click(R.id.tcl_auth_pay_next_btn);
		assertEquals("请输入正确的银行卡号", dialog("确定"));
		type(R.id.tcl_authpay_step1_cardType, "6222020200112233445");
		click(R.id.tcl_auth_pay_next_btn);
		assertEquals("请输入合法手机号", dialog("确定"));
		// Set before paying so that payDirectly reaches the success page and the merchant gets
		// respCode 0000.
		UnionPayGateway.setPaid(true);
		payDirectly();
		assertTrue(answer().contains("<respCode>0000</respCode>"));
	}

	@Test
	public void theCardNumberIsNotLogged() throws Exception {
		toDirectPay();
		payDirectly();
		// Waits for the merchant's answer so that the whole payment has run before the logs are
		// searched.
		answer();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Every log message, under any tag, is checked for the full card number.
			assertFalse(item.msg, item.msg.contains("6222020200112233445"));
		}
	}
}
