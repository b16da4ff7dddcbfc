/*
 * Tests the zendanix channel's sign-in, registration, service centre and amount view, and provides
 * the view helpers ZendaNixPayTest imports. find walks a view tree depth first, parent before
 * children, so tests can pick EditTexts and TextViews by their layout order. click presses the
 * first Button whose text matches exactly. openLogin calls fly_init and waits for a LoginActivity
 * different from the last one, so each call gives a fresh screen. toast waits until a given text
 * is the latest toast, and the login callback is read through Host.engine.
 */
package fly.fish.othersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.android.GameLua.GameLua;

import host.Host;
import mobi.zendanix.sdk.game.activity.LoginActivity;
import mobi.zendanix.sdk.game.activity.RegisterActivity;
import mobi.zendanix.sdk.game.activity.ServiceActivity;
import mobi.zendanix.sdk.game.activity.view.AmountChooseView;
import mobi.zendanix.sdk.game.activity.view.LoginProgressView;
import standin.FlyFishServer;

/** The zendanix channel: the ZendaNix SDK's sign-in and registration from GameLua, its service centre and amount view. */
@RunWith(RobolectricTestRunner.class)
public class ZendaNixTest {

	/**
	 * Callback for a cancelled or refused sign-in: both ids 0 and status 1.
	 */
	private static final String CANCELLED = "sessionid=0@@accountid=0@@status=1@@customstring=myself";

	@Before
	public void start() throws Exception {
		FlyFishServer.setChannel("zendanix");
		Host.startGame();
		// a new process: the adapter reads this start's user_info
		ZendaNixSDK.sharedPreferences = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
	}

	/** fly_init with that game id, until the SDK's sign-in screen shows (the manifest's packet 201 is game 2). */
	static LoginActivity openLogin(String gameid) throws Exception {
		// Remembered so the wait below ends only when a new LoginActivity starts, even if one is
		// already open from earlier in the test.
		final LoginActivity before = Host.last(LoginActivity.class);
		// Cleared so the next read of the login callback waits for this sign-in.
		System.clearProperty("game.setFlyloginBack");
		GameLua.fly_init("10001", gameid, "gamekey", "大话水浒");
		Host.runUntil(new Host.Condition() {
			public boolean done() {
				return Host.last(LoginActivity.class) != before;
			}
		});
		return Host.last(LoginActivity.class);
	}

	static <T extends View> List<T> find(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// The root itself counts, so find called on an EditText returns that view.
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		// The instanceof check sits in the loop condition, so a leaf view ends the walk at once.
		// Children are visited in index order, which fixes the order that indexes such as get(1)
		// rely on.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found.addAll(find(((ViewGroup) view).getChildAt(i), type));
		}
		return found;
	}

	static EditText field(Activity activity, int index) {
		// On the sign-in screen, index 0 is the account field and index 1 the password field, as
		// the tests fill them.
		return find(activity.getWindow().getDecorView(), EditText.class).get(index);
	}

	static void click(View root, String text) {
		for (Button button : find(root, Button.class)) {
			// Exact match, so labels such as "登 录" must include their space.
			if (text.equals(button.getText().toString())) {
				button.performClick();
				return;
			}
		}
		// fail throws, so a missing button ends the test here.
		fail("no button " + text);
	}

	static void click(Activity activity, String text) {
		click(activity.getWindow().getDecorView(), text);
	}

	static void toast(final String text) throws Exception {
		Host.runUntil(new Host.Condition() {
			public boolean done() {
				// Waits for this exact text, because an earlier toast may still be the latest one.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Host.runUntil's result is not checked, so this assert turns a timeout into a failure
		// that names the text.
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signInIsVerifiedAndTheAccountFilledInNextTimeAndBackCancels() throws Exception {
		LoginActivity login = openLogin("2");
		field(login, 0).setText("WuSong");
		field(login, 1).setText("jingyang");
		click(login, "登 录");
		// While the sign-in is being checked, one LoginProgressView is on the screen.
		assertEquals(1, find(login.getWindow().getDecorView(), LoginProgressView.class).size());
		String back = Host.engine("setFlyloginBack");
		assertTrue(back, back.matches("sessionid=[0-9a-f]+@@accountid=zendanix_[0-9a-f]+@@status=0@@customstring=myself"));
		assertTrue(login.isFinishing());

		login = openLogin("2");
		// The account is filled in again with its case kept: WuSong, not wusong.
		assertEquals("WuSong", field(login, 0).getText().toString());
		// the password is not kept on the device: typed again
		assertEquals("", field(login, 1).getText().toString());
		// No value in the SDK's preferences may equal the password.
		assertFalse(login.getSharedPreferences("zendanix_game_sdk", Context.MODE_PRIVATE).getAll().containsValue("jingyang"));
		login.onBackPressed();
		assertEquals(CANCELLED, Host.engine("setFlyloginBack"));
	}

	@Test
	public void aSignInSignedForAnotherGameIdGivesStatus1() throws Exception {
		// the FlyFish configuration's client app id (20001) is not the packet's game (2)
		LoginActivity login = openLogin("20001");
		field(login, 0).setText("likui");
		field(login, 1).setText("banfu");
		click(login, "登 录");
		assertEquals(CANCELLED, Host.engine("setFlyloginBack"));
	}

	@Test
	public void registeringTheGeneratedAccountSignsInAndTheServersRefusalsAreShown() throws Exception {
		LoginActivity login = openLogin("2");
		click(login, "注 册");
		Host.step();
		RegisterActivity register = Host.last(RegisterActivity.class);
		String account = field(register, 0).getText().toString();
		// The generated account is dhsh plus 8 lowercase letters or digits; the password is 8 such
		// characters, and the confirm field already holds it.
		assertTrue(account, account.matches("dhsh[a-z0-9]{8}"));
		String password = field(register, 1).getText().toString();
		assertTrue(password, password.matches("[a-z0-9]{8}"));
		assertEquals(password, field(register, 2).getText().toString());
		toast("已经为您自动生成帐号：" + account + "，密码：" + password + "\r\n如果觉得不喜欢请修改...");
		click(register, "确 定");
		assertTrue(Host.engine("setFlyloginBack").endsWith("@@status=0@@customstring=myself"));

		login = openLogin("2");
		assertEquals(account, field(login, 0).getText().toString());
		assertEquals("", field(login, 1).getText().toString());
		// Using the account as the password must be refused.
		field(login, 1).setText(account);
		click(login, "登 录");
		toast("密码错误");

		click(login, "注 册");
		Host.step();
		register = Host.last(RegisterActivity.class);
		// The upper-case account still counts as registered, so the server's refusal must show
		// once the passwords match.
		field(register, 0).setText(account.toUpperCase());
		field(register, 2).setText("other");
		click(register, "确 定");
		// Mismatched passwords are refused before the server is asked.
		toast("两次输入的密码不一致！");
		field(register, 2).setText(field(register, 1).getText());
		click(register, "确 定");
		toast("该帐号已被注册");
		click(register, "取 消");
		Host.step();
		assertTrue(register.isFinishing());
		// After cancel, the latest LoginActivity is not the one held from before registering.
		assertNotSame(login, Host.last(LoginActivity.class));
	}

	@Test
	public void serviceCentreLoadsItsPageAndItsBackButtonClosesIt() {
		ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
		WebView page = find(service.getWindow().getDecorView(), WebView.class).get(0);
		assertEquals("http://www.service-host.example/service/mobile/", shadowOf(page).getLastLoadedUrl());
		click(service, "返 回");
		assertTrue(service.isFinishing());
	}

	@Test
	public void amountChooseViewGivesTheChosenOrTypedAmountAndRefusesOthers() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Object> answers = new ArrayList<Object>();
		// 10 is the lowest accepted amount, as the refusal toast for 5 shows.
		AmountChooseView view = new AmountChooseView(activity, 10);
		view.setOnAmountChooseOKListener(new AmountChooseView.OnAmountChosenListener() {
			public void onAmountChosen(int amount) {
				answers.add(amount);
			}
		});
		view.setOnAmountChooseCancelListener(new AmountChooseView.OnAmountCancelListener() {
			public void onCancel() {
				answers.add("cancel");
			}
		});
		activity.setContentView(view);
		EditText other = find(view, EditText.class).get(0);
		click(view, "10元");
		click(view, "确 定");
		click(view, "2000元");
		click(view, "确 定");
		// Refusals add nothing to answers, so only 10, 2000, 88 and the cancel are recorded, in
		// click order.
		other.setText("abc");
		click(view, "确 定");
		toast("请输入正确的金额");
		other.setText("");
		click(view, "确 定");
		toast("请选择充值金额！");
		other.setText("5");
		click(view, "确 定");
		toast("最低充值金额为10元！");
		other.setText("88");
		click(view, "确 定");
		click(view, "取 消");
		assertEquals(Arrays.<Object>asList(10, 2000, 88, "cancel"), answers);
	}
}
