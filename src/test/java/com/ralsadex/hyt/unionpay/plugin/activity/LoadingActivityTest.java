/*
 * Robolectric tests of the payment plugin's loading and pay flow against UnionPayGateway, served
 * through ServerStandIn. Each test launches LoadingActivity or UnionPayActivity with the xml,
 * isCreditCard and ActivityName extras. It then waits with Host.runUntil for the first page, a
 * ConfirmDialog or the Merchant activity. The checks cover the xml sent back to Merchant, the
 * dialog text, the stored configuration or the gateway requests. The asked field marks how many
 * requests existed beforehand, so asked() returns only this test's requests.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.data.service.PayRequest;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback;
import com.ralsadex.hyt.unionpay.plugin.ui.addcard.ConfirmDialog;
import com.ralsadex.hyt.unionpay.plugin.ui.addcard.FastPayLoginView;
import com.ralsadex.hyt.unionpay.plugin.ui.util.PageNavigator;

import host.Host;
import standin.ServerStandIn;
import standin.UnionPayGateway;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	private static final String MERCHANT = "898000000000001";
	/**
	 * This app-private file holds the configuration, written and read Base64-encoded.
	 */
	private static final String CONFIG = "tcl.unionpay.config.cig";

	/** The activity PaymentActivity names as ActivityName (PaymentUnionPayActivity there). */
	public static class Merchant extends Activity {
	}

	private int asked;

	@Before
	public void start() throws Exception {
		ServerStandIn.start();
		// Every test starts with the gateway reporting orders unpaid and no recorded activities,
		// so answer() finds only this test's Merchant.
		UnionPayGateway.setPaid(false);
		Host.activities.clear();
		asked = UnionPayGateway.requests().size();
	}

	/**
	 * Builds a LanchPay.Req order with the given merchant id and a fixed order id, time and sign.
	 * An empty id makes the gateway report an unknown merchant.
	 */
	private static String order(String merchantId) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Req\" version=\"1.0.0\">"
				+ "<merchantId>" + merchantId + "</merchantId><merchantOrderId>20130601001</merchantOrderId>"
				+ "<merchantOrderTime>20130601120000</merchantOrderTime><sign>c2lnbg==</sign></upomp>";
	}

	private static LoadingActivity launch(String xml) {
		return launch(LoadingActivity.class, xml);
	}

	/** Started with the extras PaymentActivity gives it. */
	private static <T extends Activity> T launch(Class<T> type, String xml) {
		Bundle extras = new Bundle();
		extras.putString("xml", xml);
		extras.putString("isCreditCard", "0");
		extras.putString("ActivityName", Merchant.class.getName());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras);
		// setup drives the activity through create, start and resume, so loading has begun when
		// launch returns.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static LoadingActivity firstPage() throws Exception {
		final LoadingActivity activity = launch(order(MERCHANT));
		// Loading is done once the flipper exists and the navigator's current page is
		// FastPayLoginView. assertTrue fails the test if runUntil reports false.
		assertTrue(Host.runUntil(new Host.Condition() {
			public boolean done() {
				return activity.findViewById(R.id.tcl_flipper) != null
						&& PageNavigator.currentPage() instanceof FastPayLoginView;
			}
		}));
		return activity;
	}

	/** The xml the merchant's activity was started with. */
	private static String answer() throws Exception {
		Host.runUntil(new Host.Condition() {
			public boolean done() {
				return Host.last(Merchant.class) != null;
			}
		});
		// The answer is the xml extra of the newest Merchant start.
		return Host.last(Merchant.class).getIntent().getStringExtra("xml");
	}

	private static String message() throws Exception {
		Host.runUntil(new Host.Condition() {
			public boolean done() {
				return ShadowDialog.getLatestDialog() instanceof ConfirmDialog;
			}
		});
		return ((ConfirmDialog) ShadowDialog.getLatestDialog()).getMessage();
	}

	private List<String> asked() {
		List<String> all = UnionPayGateway.requests();
		// The list starts from the mark taken in start, so requests from earlier tests are
		// skipped.
		return all.subList(asked, all.size());
	}

	private static void storeConfig(String config) throws Exception {
		FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(CONFIG, 0);
		// Encoded with DEFAULT flags, the same form storedConfig decodes.
		out.write(Base64.encode(config.getBytes("UTF-8"), Base64.DEFAULT));
		out.close();
	}

	private static String storedConfig() throws Exception {
		FileInputStream in = RuntimeEnvironment.getApplication().openFileInput(CONFIG);
		byte[] data = new byte[in.available()];
		in.read(data);
		in.close();
		// Returns the plain key=value text.
		return new String(Base64.decode(data, Base64.DEFAULT), "UTF-8");
	}

	@Test
	public void preparesTheOrderOpensTheFirstPageAndBackCancels() throws Exception {
		LoadingActivity activity = firstPage();
		// Loading must store the gateway's configuration.
		assertEquals(UnionPayGateway.CONFIG, storedConfig());
		assertTrue(asked().contains("MerchantQuery.Req " + MERCHANT));
		assertTrue(asked().contains("PreparePay.Req " + MERCHANT));
		// The merchant name shown must be the fixed prefix followed by the merchant id.
		assertEquals("商户" + MERCHANT, ((TextView) activity.findViewById(R.id.tcl_merchantNameValue)).getText()
				.toString());

		// Backing out must answer the merchant with respCode -9999.
		activity.onBackPressed();
		assertTrue(answer().contains("<respCode>-9999</respCode>"));
	}

	/** A fast pay with the SMS code the gateway sent. */
	private static void pay(LoadingActivity activity) throws Exception {
		// The SMS request is joined so the code exists before pay reads it. replaceAll keeps only
		// the digits of the SMS text.
		new PayRequest(activity, new PayCallback(activity, null)).sendSmsCode("13800138000", "4", false).join();
		new PayRequest(activity, new PayCallback(activity, null)).pay("2", "13800138000",
				UnionPayGateway.sms("13800138000").replaceAll("\\D", ""), "", "6222020000000000000", "", "", "", true);
	}

	@Test
	public void aPaymentAnswersTheMerchantWithTheGatewaysRespCode() throws Exception {
		LoadingActivity activity = firstPage();
		pay(activity);
		String xml = answer();
		assertTrue(xml.contains("<merchantOrderId>20130601001</merchantOrderId>"));
		// An unpaid gateway must produce respCode 0001 with the original order id.
		assertTrue(xml.contains("<respCode>0001</respCode>"));

		// After setPaid(true) the same flow must answer 0000. Clearing activities makes answer()
		// wait for the new Merchant start.
		UnionPayGateway.setPaid(true);
		Host.activities.clear();
		activity = firstPage();
		pay(activity);
		// read as PaymentUnionPayActivity reads it
		assertTrue(answer().indexOf("<respCode>0000</respCode>") > 0);
	}

	@Test
	public void outsideTheServiceTimeTheMessageDialog() throws Exception {
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		int hour = now.get(Calendar.HOUR_OF_DAY);
		// The window starts next hour: at 14:xx it is "15:00-16:00", and at 23:xx it wraps to
		// "00:00-01:00". The current time is therefore outside the window.
		String time = String.format("%02d:00-%02d:00", (hour + 1) % 24, (hour + 2) % 24);
		// Uses the gateway's current configuration version, so this configuration stays in force.
		storeConfig("configVersion=" + UnionPayGateway.CONFIG_VERSION + "\nserviceTime=" + time + "\n");
		launch(order(MERCHANT));
		assertEquals("当前时间不可交易(" + time + ")", message());
		// No gateway request may be made outside the service time.
		assertTrue(asked().isEmpty());
	}

	@Test
	public void aGatewayErrorShowsItsText() throws Exception {
		launch(order(""));
		// An empty merchant id must show the gateway's error text.
		assertEquals("商户不存在", message());
	}

	@Test
	public void aBrokenConnectionShowsTheNetworkError() throws Exception {
		// a proxy that drops each connection unanswered
		final ServerSocket broken = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		// Accepts and closes each connection until the socket is closed in finally, which ends the
		// loop through IOException.
		new Thread() {
			public void run() {
				try {
					while (true) {
						broken.accept().close();
					}
				} catch (IOException e) {
					// closed by the test
				}
			}
		}.start();
		String port = System.getProperty("http.proxyPort");
		// Routes HTTP through the dropping socket via the proxy port property. The earlier value
		// is put back afterwards.
		System.setProperty("http.proxyPort", String.valueOf(broken.getLocalPort()));
		try {
			launch(order(MERCHANT));
			assertEquals("网络异常，请稍后再试！", message());
		} finally {
			System.setProperty("http.proxyPort", port);
			broken.close();
		}
	}

	@Test
	public void aNewerConfigurationIsStoredAndLoadingRestarts() throws Exception {
		// An older configVersion makes loading store the gateway's configuration and send
		// PluginInit.Req a second time.
		storeConfig("configVersion=20120101\nserviceTime=00:00-24:00\n");
		firstPage();
		assertEquals(UnionPayGateway.CONFIG, storedConfig());
		int inits = 0;
		for (String request : asked()) {
			inits += request.startsWith("PluginInit.Req") ? 1 : 0;
		}
		assertEquals(2, inits);
	}

	@Test
	public void unionPayActivityQueriesThePluginThenSubmitsTheOrder() throws Exception {
		firstPage();
		// Moves the mark past firstPage's requests, so only UnionPayActivity's two requests are
		// compared, in order.
		asked = UnionPayGateway.requests().size();
		Robolectric.buildActivity(UnionPayActivity.class).setup();
		assertTrue(answer().contains("<respCode>0001</respCode>"));
		assertEquals("[PluginInit.Req " + MERCHANT + ", SubmitOrder.Req " + MERCHANT + "]", asked().toString());
	}

	@Test
	public void unionPayActivityStartedByTheMerchantPaysItsOrder() throws Exception {
		// The activity is launched directly with its own merchant id instead of through
		// LoadingActivity.
		launch(UnionPayActivity.class, order("898000000000003"));
		assertTrue(answer().contains("<respCode>0001</respCode>"));
		assertEquals("[PluginInit.Req 898000000000003, SubmitOrder.Req 898000000000003]", asked().toString());

		UnionPayGateway.setPaid(true);
		Host.activities.clear();
		// The same merchant's order must now answer 0000.
		launch(UnionPayActivity.class, order("898000000000003"));
		assertTrue(answer().contains("<respCode>0000</respCode>"));
	}
}
