package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import com.android.GameLua.GameLua;
import com.android.GameLua.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import fly.fish.asdk.SkipActivity;

import standin.ServerStandIn;

/**
 * Plays the host under Robolectric: starts the servers' stand-in, launches GameLua, and keeps
 * starting the services and activities the app asks for, as Android would.
 */
public class Host {

	/** Intents for other apps (browser, WeChat...), which the host does not run. */
	public static final List<Intent> outside = new ArrayList<Intent>();
	/**
	 * Every activity the host has started, oldest first, including ones that have finished; last()
	 * and result delivery search it from the newest end.
	 */
	public static final List<Activity> activities = new ArrayList<Activity>();

	/**
	 * The order matters: the property must be set before GameLua is built, since its setup can
	 * already bind services.
	 */
	public static GameLua startGame() throws Exception {
		ServerStandIn.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a service bound by intent is the one the manifest declares, created and bound as Android would
		System.setProperty("robolectric.bindRealServices", "true");
		outside.clear();
		activities.clear();
		// a new process: the FlyFish flags start unset
		SkipActivity.isInit = false;
		SkipActivity.isLogin = false;
		SkipActivity.isPay = false;
		// stringPropertyNames gives a set that is not backed by the properties, so clearing while
		// iterating is allowed. Stale game.* values would let engine() return at once with a
		// previous game's answer.
		for (String name : System.getProperties().stringPropertyNames()) {
			if (name.startsWith("game.")) {
				System.clearProperty(name);
			}
		}
		GameLua game = Robolectric.buildActivity(GameLua.class).setup().get();
		activities.add(game);
		return game;
	}

	public interface Condition {
		boolean done();
	}

	/** Runs the app until the condition holds (or ten seconds pass); true if it holds. */
	public static boolean runUntil(Condition condition) throws Exception {
		// The condition is checked only after a step, so at least one round runs even when it
		// already holds. The 20 ms pause gives other threads time to answer.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			step();
			if (condition.done()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Runs the app for that long. */
	public static void runFor(long millis) throws Exception {
		final long end = System.currentTimeMillis() + millis;
		runUntil(new Condition() {
			public boolean done() {
				return System.currentTimeMillis() >= end;
			}
		});
	}

	/** Runs until the engine was told the given native method. */
	public static String engine(final String method) throws Exception {
		runUntil(new Condition() {
			public boolean done() {
				return System.getProperty("game." + method) != null;
			}
		});
		// Null when the method was not told within the ten seconds.
		return System.getProperty("game." + method);
	}

	/** One round: the main looper's messages, then what the app started. */
	@SuppressWarnings("unchecked")
	public static void step() throws Exception {
		// Runs the posted messages first, so the services and activities they start are queued
		// before the loops below drain them.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent intent;
		while ((intent = app.getNextStartedService()) != null) {
			if (intent.getComponent() == null) {
				continue; // bound by action: Robolectric binds it
			}
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			// Each started intent gets a new service instance, so a service started twice is
			// created twice.
			Robolectric.buildService(type, intent).create().startCommand(0, 1);
		}
		while ((intent = app.getNextStartedActivity()) != null) {
			if (intent.getComponent() == null) {
				outside.add(intent);
				continue;
			}
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity started = Robolectric.buildActivity(type, intent).setup().get();
			// ShadowActivity matches the result to the opener's startActivityForResult call by
			// this intent.
			if (started.isFinishing() && shadowOf(started).getResultIntent() != null) {
				// its result goes back to the newest activity still open, which started it for one
				for (int i = activities.size() - 1; i >= 0; i--) {
					if (!activities.get(i).isFinishing()) {
						shadowOf(activities.get(i)).receiveResult(intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
						break;
					}
				}
			}
			activities.add(started);
		}
		// Runs what the new services and activities posted, such as stubs' answers on the main
		// looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** WeChat's answer to a share, as WeChat gives it: WXEntryActivity started with a Resp's bundle. */
	public static void weChatAnswers(int errCode) throws Exception {
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = errCode;
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		step();
	}

	/** The newest activity of that class that the host started. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T last(Class<T> type) {
		// Null when the host started no activity of that class.
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (type.isInstance(activities.get(i))) {
				return (T) activities.get(i);
			}
		}
		return null;
	}
}
