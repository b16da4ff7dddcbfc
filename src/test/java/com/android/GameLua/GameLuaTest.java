/*
 * Robolectric tests that start the game activity through Host before each test, then call
 * GameLua's static entry points and check their visible effects. Those effects are files under
 * external storage, alert dialogs, outgoing intents, system properties and notifications.
 * Downloads are answered by local HTTP servers: ServerStandIn or the JDK's HttpServer. Results
 * that appear later are awaited with Host.step or Host.runUntil before checking. The helpers sd,
 * write and latestDialogMessage create files and read the newest alert dialog.
 */
package com.android.GameLua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.android.GameLua.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import host.Host;
import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class GameLuaTest {

	/**
	 * This is the activity returned by Host.startGame, fresh for each test.
	 */
	private GameLua game;

	@Before
	public void start() throws Exception {
		game = Host.startGame();
	}

	/**
	 * Creates only the parent folders, not the file, so write can open the file directly.
	 */
	private static File sd(String path) {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		return file;
	}

	private static void write(File file, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	/**
	 * Only the newest dialog is read, so a test must check right after the action that shows it.
	 */
	private static String latestDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void startsMessageServiceAndRegistersWithWeChat() {
		// Starting the game alone must start MessageService. It must also send a WeChat register
		// broadcast carrying GameLua.weixinAppID, expected as the first broadcast.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MessageService.class.getName(), service.getComponent().getClassName());
		Intent register = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(WXAPIFactory.ACTION_REGISTER, register.getAction());
		assertEquals(GameLua.weixinAppID, register.getStringExtra("appId"));
	}

	@Test
	public void copyPutsTheListedAssetsOnTheSdCard() throws Exception {
		final String dir = GameLua.DB_PATH;
		new File(dir).getParentFile().mkdirs();
		// Resets the completion flag to 0, so the wait below ends only when this copy finishes.
		GameLua.set_copy(0);
		GameLua.copy("files.txt", dir);
		Host.runUntil(new Host.Condition() {
			public boolean done() {
				return GameLua.get_copy() == 1;
			}
		});
		assertEquals(1, GameLua.get_copy());
		// Besides the flag, completion is checked through the game.callToRefresh system property
		// being "100".
		assertEquals("100", System.getProperty("game.callToRefresh"));
		assertTrue(new File(dir, "GameLuaScript/Config/base.lua").isFile());
		assertTrue(new File(dir, "GameLuaScript/Config/version.lua").isFile());
		assertTrue(new File(dir, ".nomedia").isFile());
	}

	@Test
	public void copyAssetsCopiesTheFirstListedFile() throws Exception {
		File apk = new File(game.getCacheDir(), "assets.zip");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		// The array holds pairs of entry name and contents. files.txt lists first.lua and
		// second.lua, one per line, and each of those holds one letter.
		String[] entries = { "files.txt", "first.lua\nsecond.lua\n", "first.lua", "a", "second.lua", "b" };
		for (int i = 0; i < entries.length; i += 2) {
			zip.putNextEntry(new ZipEntry("assets/" + entries[i]));
			zip.write(entries[i + 1].getBytes("UTF-8"));
		}
		zip.close();
		// A fresh AssetManager reads only the zip above, so the test controls exactly which assets
		// exist.
		final AssetManager assets = new AssetManager();
		assets.addAssetPath(apk.getPath());
		// Only the asset manager changes in this wrapper, so CopyAssets reads the zip while
		// everything else comes from the game.
		GameLua.context = new ContextWrapper(game) {
			public AssetManager getAssets() {
				return assets;
			}
		};
		// sd creates list/ as the parent of a placeholder x. The folder, not x, is the copy
		// target, passed below with a trailing slash.
		File dir = sd("list/x").getParentFile();
		GameLua.CopyAssets("files.txt", dir + "/");
		assertTrue(new File(dir, "first.lua").isFile());
		assertTrue(new File(dir, "second.lua").isFile());
	}

	@Test
	public void copyWithoutSdCardShowsTheDialog() {
		// With external storage marked as removed, copy must show the missing-SD dialog.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		GameLua.copy("files.txt", GameLua.DB_PATH);
		assertEquals("您的SD卡不存在，无法初始化资源", latestDialogMessage());
	}

	@Test
	public void loadhttpSavesTheBodyAndCountsItsBytes() throws Exception {
		File served = new File(RuntimeEnvironment.getApplication().getCacheDir(), "patch.zip");
		// Each byte is its index truncated to a byte, so values cycle through 0 to 255. A
		// reordered or partial save then fails the array comparison.
		byte[] data = new byte[5000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		FileOutputStream out = new FileOutputStream(served);
		out.write(data);
		out.close();
		// Serves the cache folder. start returns the port used in the URLs.
		ServerStandIn.serveFiles(served.getParentFile());
		int port = ServerStandIn.start();

		GameLua.loadhttp("http://localhost:" + port + "/patch.zip", "update/", "patch.zip");

		File saved = new File(GameLua.DB_PATH + "update/patch.zip");
		assertArrayEquals(data, java.nio.file.Files.readAllBytes(saved.toPath()));
		// After a complete download, Get_Schedule must equal the byte count, 5000.
		assertEquals(data.length, JniHelper.Get_Schedule());

		// Downloads are cut after 1000 bytes. The call with -1 in finally undoes this even if
		// loadhttp throws, so later downloads are whole.
		ServerStandIn.breakDownloadsAfter(1000);
		try {
			GameLua.loadhttp("http://localhost:" + port + "/patch.zip", "update/", "patch2.zip");
		} finally {
			ServerStandIn.breakDownloadsAfter(-1);
		}
		assertEquals("文件下载不成功", latestDialogMessage());
		// a missing file's 404 is no update
		GameLua.loadhttp("http://localhost:" + port + "/missing.zip", "update/", "missing.zip");
		// No file may be left behind for the missing URL.
		assertFalse(new File(GameLua.DB_PATH + "update/missing.zip").exists());
	}

	@Test
	public void loadhttpEndsOnAnAnswerWithoutBodyAndShowsAFileItCannotSave() throws Exception {
		// Port 0 picks a free port. Each request is answered with 204 and a length of -1, which
		// means no body.
		final HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		empty.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(204, -1);
				exchange.close();
			}
		});
		empty.start();
		// Runs loadhttp on a daemon thread joined for at most 10 seconds. A download that never
		// ends then fails the isAlive check instead of hanging the run.
		Thread download = new Thread() {
			public void run() {
				GameLua.loadhttp("http://127.0.0.1:" + empty.getAddress().getPort() + "/patch.zip", "update/", "none.zip");
			}
		};
		download.setDaemon(true);
		download.start();
		download.join(10000);
		empty.stop(0);
		assertFalse(download.isAlive());
		File none = new File(GameLua.DB_PATH + "update/none.zip");
		// A reply without a body must still leave an empty file.
		assertTrue(none.isFile() && none.length() == 0);

		File served = new File(game.getCacheDir(), "patch.zip");
		write(served, "patch");
		ServerStandIn.serveFiles(served.getParentFile());
		// The target name contains the subfolder v2/, and this download must end in the failure
		// dialog.
		GameLua.loadhttp("http://localhost:" + ServerStandIn.start() + "/patch.zip", "update/", "v2/patch.zip");
		assertEquals("文件下载不成功", latestDialogMessage());
	}

	@Test
	public void folderSizeCountsSubfoldersInMegabytes() throws Exception {
		// The string is 716800 NUL characters, each one byte in UTF-8, so the file is 700 KB.
		write(sd("kuniudhsh_zendanix/size/a.bin"), new String(new char[700 * 1024]));
		write(sd("kuniudhsh_zendanix/size/sub/b.bin"), new String(new char[700 * 1024]));
		// Two 700 KB files total 1400 KB, about 1.37 MB. Expecting 1 means subfolders are counted
		// and the result is rounded down to whole megabytes.
		assertEquals(1, GameLua.getFolderSize(sd("kuniudhsh_zendanix/size/a.bin").getParentFile()));
	}

	@Test
	public void deleDataEmptiesOrRemovesTheFolder() throws Exception {
		write(sd("kuniudhsh_zendanix/old/a.txt"), "a");
		write(sd("kuniudhsh_zendanix/old/sub/b.txt"), "b");
		String folder = sd("kuniudhsh_zendanix/old/a.txt").getParent();

		// Resets the done flag, so Get_dele proves this call set it.
		GameLua.Set_dele(0);
		// With "false" the folder stays but is emptied, subfolders included. With "true" it is
		// removed.
		GameLua.Dele_Data(folder, "false");
		assertTrue(new File(folder).isDirectory());
		assertEquals(0, new File(folder).list().length);
		assertEquals(1, GameLua.Get_dele());

		GameLua.Dele_Data(folder, "true");
		assertFalse(new File(folder).exists());
	}

	@Test
	public void getInfoAndMsiDescribeTheDevice() {
		String info = GameLua.getInfo();
		// getInfo is a chain of key=value pairs separated by @@. It starts with display and
		// includes the Android release and memory.
		assertTrue(info, info.startsWith("display="));
		assertTrue(info, info.contains("@@version=" + android.os.Build.VERSION.RELEASE + "@@"));
		assertTrue(info, info.contains("@@memory="));
		assertTrue(GameLua.get_msi().startsWith("msi="));
		// get_msi must be an msi= part followed by the whole getInfo string.
		assertTrue(GameLua.get_msi().endsWith(info));
	}

	@Test
	public void openUrlStartsTheBrowser() throws Exception {
		GameLua.openUrl("http://www.game-site.example/news");
		// After a step, the first intent in Host.outside must be a VIEW intent for the same URL.
		Host.step();
		Intent view = Host.outside.get(0);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://www.game-site.example/news"), view.getData());
	}

	@Test
	public void shareGameSendsAWebPageToTheWeChatTimelineAndItsSuccessGivesTheGift() throws Exception {
		// The third argument holds description, title and page URL separated by @. The first two
		// arguments come back as "1,2" in game.getShareGift after a successful answer.
		JniHelper.shareGame("1", 2, "好玩的游戏@大话水浒@http://www.game-site.example/");
		Host.step();
		Intent send = Host.outside.get(0);
		assertEquals(WXAPIFactory.ACTION_SEND, send.getAction());
		// The share must target the timeline scene, and each part of the third argument must
		// arrive in its own extra.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, send.getIntExtra("scene", -1));
		assertEquals("好玩的游戏", send.getStringExtra("description"));
		assertEquals("大话水浒", send.getStringExtra("title"));
		assertEquals("http://www.game-site.example/", send.getStringExtra("webpageUrl"));

		// A WeChat answer of ERR_OK must set the gift property and finish WXEntryActivity.
		Host.weChatAnswers(BaseResp.ErrCode.ERR_OK);
		assertEquals("1,2", System.getProperty("game.getShareGift"));
		assertTrue(Host.last(WXEntryActivity.class).isFinishing());
	}

	@Test
	public void cancelledShareGivesNoGift() throws Exception {
		JniHelper.shareGame("1", 2, "好玩的游戏@大话水浒@http://www.game-site.example/");
		Host.step();
		// A cancel still finishes WXEntryActivity but must leave game.getShareGift unset.
		Host.weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
		assertNull(System.getProperty("game.getShareGift"));
		assertTrue(Host.last(WXEntryActivity.class).isFinishing());
	}

	@Test
	public void showTip999ShowsTheNoSdCardDialog() throws Exception {
		// Code 999 selects the missing-SD dialog.
		GameLua.showTip(999);
		Host.step();
		assertEquals("未检测到sd卡，无法正常运行游戏，请安装游SD卡后重试，谢谢!~", latestDialogMessage());
	}

	@Test
	public void keysChangeTheVolumeAndBackAsksToQuit() throws Exception {
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		// Starting at 5 means one volume-up gives 6 and one volume-down returns to 5.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		game.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		game.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否要退出游戏？", shadowOf(exit).getMessage().toString());
		// The negative button must close the dialog without quitting.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.step();
		assertFalse(exit.isShowing());

		game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// status records the code passed to System.exit. It stays -1 if exit is never reached.
		final int[] status = { -1 };
		SecurityManager before = System.getSecurityManager();
		// Allows every permission but turns System.exit into an exception after recording its
		// code, so the JVM keeps running. The previous manager is restored in finally.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Host.step();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(before);
		}
		// The positive button must exit with code 0.
		assertEquals(0, status[0]);
	}

	@Test
	public void messageServiceTurnsTheServersMessageIntoANotification() throws Exception {
		// The notification text takes the name from userinfo.txt, and base.lua supplies the
		// message server URL.
		write(sd("kuniudhsh_zendanix/userinfo.txt"), "name=武松\n");
		write(sd("kuniudhsh_zendanix/GameLuaScript/Config/base.lua"), "CONFIG_SERVICE_URL=\"http://www.message-server.example/message.php\"\n");
		MessageService service = Robolectric.setupService(MessageService.class);
		// The scheduled task is run directly instead of waiting for the timer.
		TimerTask first = service.task;
		first.run();
		// The notification must be posted under id 999.
		Notification notification = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(999);
		assertNotNull(notification);
		assertEquals("武松，您有新的游戏消息", shadowOf(notification).getContentText().toString());
		// Each run must leave a different TimerTask in service.task.
		assertTrue(service.task != first);

		// Changes base.lua to point at a missing URL, then stops the server for the second run.
		// Even a failing run must set a new task. The server is restarted in finally for later
		// tests.
		write(sd("kuniudhsh_zendanix/GameLuaScript/Config/base.lua"), "CONFIG_SERVICE_URL=\"http://www.message-server.example/missing\"\n");
		TimerTask second = service.task;
		ServerStandIn.stop();
		try {
			second.run();
		} finally {
			ServerStandIn.start();
		}
		assertTrue(service.task != second);
		// Cancels the service's timer so no scheduled run outlives the test.
		service.timer.cancel();
	}
}
