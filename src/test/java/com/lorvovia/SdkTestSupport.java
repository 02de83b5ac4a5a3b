/*
 * A test calls start first and stop at the end. In between, login, open and launch drive the SDK,
 * and post and player talk to the game server directly. All state here is static and shared by
 * every test in the process, so each test's start and stop must pair before the next test's start.
 */
package com.lorvovia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.ixtato.GameClient;
import com.ixtato.client.ThreadPoolUtils;
import com.ixtato.server.ChatServer;
import com.ixtato.server.GameServer;
import com.lorvovia.sdk.change.Auto_ChatService;
import com.lorvovia.sdk.change.external.Auto_SdkCallBack;
import com.lorvovia.sdk.change.external.Auto_SdkInterface;
import com.lorvovia.sdk.change.external.LorvoVia_LoginBean;
import com.lorvovia.sdk.db.helper.WemeDbHelper;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the social SDK's tests share: the stand-in servers on free ports of this machine (the
 * settings game.server.url and chat.server point at them), the SDK started as a host game starts
 * it (loginAutoSDK, then openAutoSdk), and waits that run the paused main looper meanwhile.
 */
public final class SdkTestSupport {
	public static GameServer game;
	public static ChatServer chat;
	/**
	 * The settings' values before start, put back by stop; null when a setting was unset.
	 */
	private static String gameUrl;
	private static String chatAddress;
	/**
	 * The activities launch made; stop destroys them, since receivers a test leaves registered
	 * would answer the next test's broadcasts (LocalBroadcastManager is one per process).
	 */
	private static final List<ActivityController<?>> launched = new ArrayList<>();

	private SdkTestSupport() {
	}

	/**
	 * Waits for GameClient's earlier sends, starts both stand-ins, points the settings at them,
	 * registers the chat service's binder (Robolectric hands bindService a null binder otherwise)
	 * and gives the SDK a fresh database (WemeDbHelper keeps one per process, opened on an earlier
	 * test's files).
	 */
	public static void start() throws Exception {
		// GameClient's sends of earlier tests (to the closed port, retried for seconds) end first:
		// their network errors would reach this test's login callback
		Field pool = ThreadPoolUtils.class.getDeclaredField("threadPool");
		pool.setAccessible(true);
		// ThreadPoolUtils's private pool is read by reflection to see its active count.
		ThreadPoolExecutor sends = (ThreadPoolExecutor) pool.get(null);
		waitFor("earlier sends", () -> sends.getActiveCount() == 0);
		// Runs what those sends posted to the main looper before the new servers start.
		shadowOf(Looper.getMainLooper()).idle();
		// Port 0 lets each server take a free port.
		game = GameServer.start(0);
		chat = ChatServer.start(0);
		// setProperty returns the earlier value, which is kept for restore.
		gameUrl = System.setProperty("game.server.url", game.getUrl());
		chatAddress = System.setProperty("chat.server", chat.getAddress());
		Application app = RuntimeEnvironment.getApplication();
		Auto_ChatService service = Robolectric.setupService(Auto_ChatService.class);
		// The chat service's own binder is handed to any bindService for that component.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Auto_ChatService.class),
				service.onBind(null));
		Field db = WemeDbHelper.class.getDeclaredField("m_o_db");
		db.setAccessible(true);
		// The shared helper is closed before its field is cleared, so the next use opens a new
		// database.
		if (db.get(null) != null) {
			((WemeDbHelper) db.get(null)).close();
		}
		db.set(null, null);
		CacheUserInfoListHelper.getInstance().clear();
	}

	/** Stops GameClient's heartbeat and the stand-ins, and puts the settings back. */
	public static void stop() {
		// Quit comes first, so that no heartbeat goes to the servers being stopped.
		GameClient.getInstance().quit();
		for (ActivityController<?> controller : launched) {
			// A test may already have destroyed its activity, and destroying it twice is skipped.
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
		launched.clear();
		// start must have run, since game and chat are used as it set them.
		game.stop();
		chat.stop();
		restore("game.server.url", gameUrl);
		restore("chat.server", chatAddress);
	}

	/**
	 * System.setProperty rejects a null value, so an unset setting is cleared instead.
	 */
	private static void restore(String setting, String value) {
		if (value == null) {
			System.clearProperty(setting);
		} else {
			System.setProperty(setting, value);
		}
	}

	/** Runs the main looper's tasks until done holds; fails after 10 s. */
	public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		// 500 rounds of a 20 ms sleep, about 10 s plus the time the looper takes.
		for (int i = 0; i < 500; i++) {
			// Idling comes before the check, so a condition met by queued tasks returns without
			// sleeping.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("waited in vain for " + what);
	}

	/** loginAutoSDK as the game calls it; true once onLoginSucceed came, false on onLoginFailed. */
	public static boolean login(String nickname, String sex) throws InterruptedException {
		// Null until a callback sets it, which waitFor watches.
		final Boolean[] result = new Boolean[1];
		Auto_SdkInterface.loginAutoSDK(RuntimeEnvironment.getApplication(), false,
				new LorvoVia_LoginBean(nickname, sex, "head_1.png", "3", "[]"),
				new Auto_SdkInterface.Auto_LoginCallback() {
					public void onLoginSucceed() {
						result[0] = true;
					}

					public void onLoginFailed() {
						result[0] = false;
					}
				});
		waitFor("login", () -> result[0] != null);
		// Unboxed; waitFor has made sure it is not null.
		return result[0];
	}

	/** Starts the activity the intent names as Android would (created, started, resumed, shown). */
	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		// Kept so that stop can destroy the activity and unregister its receivers.
		launched.add(controller);
		return controller.get();
	}

	/** openAutoSdk from the host's activity, with a host callback that does nothing; the intent it started. */
	public static Intent open(Activity host) {
		// A dynamic proxy implements every method of the callback interface by returning null.
		Auto_SdkInterface.openAutoSdk(host, (Auto_SdkCallBack) Proxy.newProxyInstance(
				Auto_SdkCallBack.class.getClassLoader(), new Class<?>[] {Auto_SdkCallBack.class},
				(proxy, method, args) -> null));
		// Fails when openAutoSdk started no activity from the host.
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertTrue(intent != null);
		return intent;
	}

	/** Posts a form to the game server stand-in as GameClient does; the answer's bytes. */
	public static DataInputStream post(String form) throws IOException {
		HttpURLConnection http = (HttpURLConnection) new URL(game.getUrl()).openConnection();
		// Turning output on makes this a POST with the form as its body.
		http.setDoOutput(true);
		// The body is closed before the answer is read.
		try (OutputStream out = http.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		return new DataInputStream(http.getInputStream());
	}

	/** Another player of the game (1055) logs in on its own device; its user id. */
	public static int player(String mac, String nickname, int sex) throws IOException {
		// The JSON is built by concatenation, so the nickname must hold no quote or backslash.
		String info = "{\"nickname\":\"" + nickname + "\",\"sex\":\"" + sex + "\",\"avatarImg\":\"head_2.png\"}";
		// Posts mid 2 with game 1055, the device's MAC and the player's info as URL-encoded JSON.
		try (DataInputStream in = post("mid=2&gameid=1055&MAC=" + mac + "&userinfo=" + URLEncoder.encode(info, "UTF-8"))) {
			in.readInt(); // length
			in.readInt(); // message id
			in.readByte(); // state
			// The user id follows the 4 + 4 + 1 = 9 header bytes.
			return in.readInt();
		}
	}
}
