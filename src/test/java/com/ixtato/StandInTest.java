package com.ixtato;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixtato.client.NewHttpClientManager;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.User;
import com.ixtato.server.ChatServer;
import com.ixtato.server.GameServer;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the game and chat stand-ins for a test class and points the settings (game.server.url,
 * chat.server, system.server) at them; GameClient is set up as the managers set it up. Under
 * Robolectric, as every test that loads Android classes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
	protected static GameServer server;
	protected static ChatServer chat;
	protected GameClient client;
	private static final String[] SETTINGS = { "game.server.url", "chat.server", "system.server" };
	/**
	 * The values the settings held before the class ran, put back in stopStandIns.
	 */
	private static final String[] before = new String[SETTINGS.length];

	@BeforeClass
	public static void startStandIns() throws IOException {
		for (int i = 0; i < SETTINGS.length; i++) {
			before[i] = System.getProperty(SETTINGS[i]);
		}
		// Port 0 lets the system choose a free port; getUrl, getPort and getAddress then report
		// the one chosen.
		server = GameServer.start(0);
		chat = ChatServer.start(0);
		System.setProperty("game.server.url", server.getUrl());
		System.setProperty("chat.server", chat.getAddress());
		System.setProperty("system.server", "127.0.0.1:" + server.getPort());
	}

	@AfterClass
	public static void stopStandIns() {
		server.stop();
		chat.stop();
		for (int i = 0; i < SETTINGS.length; i++) {
			System.setProperty(SETTINGS[i], before[i]);
		}
	}

	/** Stops the heartbeat that a test's login started, before it beats into the next test. */
	@After
	public void quit() {
		GameClient.getInstance().quit();
	}

	/** GameClient as a manager inits it (the code's address, no context) for the device. */
	protected GameClient device(String mac) {
		// GameClient is a singleton, so each call re-inits the same instance, and client always
		// refers to the device set up last.
		client = GameClient.getInstance().init("http://203.0.113.10:8080/client/index.jsp", null);
		// 1055 is the game id that the sign-in test expects to get back.
		client.setInfo(mac, 1055, 7);
		return client;
	}

	/** The device logged in; its user. */
	protected User login(String mac) throws InterruptedException {
		BlockingQueue<Long> done = new LinkedBlockingQueue<Long>();
		device(mac).callBack_LoginMac(done::add);
		client.loginMac();
		// The callback's value must be positive for the login to count.
		assertTrue(next(done) > 0);
		return client.getUser();
	}

	/** Sends a message that no GameClient method sends, through the client's transport. */
	protected static void send(AbstractMessage message) {
		NewHttpClientManager.getInstance().sendMsg(message);
	}

	/** The next callback value; fails after 10 s. */
	protected static <T> T next(BlockingQueue<T> queue) throws InterruptedException {
		// poll returns null on timeout, and the assertion turns that into a "no answer" failure
		// instead of a hang.
		T value = queue.poll(10, TimeUnit.SECONDS);
		assertNotNull("no answer", value);
		return value;
	}

	protected static <T> BlockingQueue<T> queue() {
		return new LinkedBlockingQueue<T>();
	}
}
