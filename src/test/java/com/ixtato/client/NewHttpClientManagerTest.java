/*
 * Runs an HTTP server on a free local port, points the game.server.url setting at it, and checks
 * that GameClient's calls arrive as form posts and that a reply reaches its callback. The handler
 * queues each decoded form, and next() takes the forms in the order they arrived. Only a form with
 * mid 63 gets a reply with content; every other request gets a zero length.
 */
package com.ixtato.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ixtato.GameClient;
import com.ixtato.doAction.system.IServerTimeDo;
import com.ixtato.io.IoBuffer;
import com.ixtato.pojo.User;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * GameClient's requests through NewHttpClientManager to a local HTTP server: a form with mid,
 * a reply "int length | int id | payload" handed to the action of its id.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHttpClientManagerTest {
	private String setting;

	private HttpServer server;

	/**
	 * The server's thread fills this queue and the test thread drains it, so it has to be a
	 * blocking queue.
	 */
	private final BlockingQueue<Map<String, String>> requests = new LinkedBlockingQueue<Map<String, String>>();

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, which is read back below when the URL is set.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = readForm(exchange.getRequestBody());
				requests.add(form);
				// Four zero bytes read as the big-endian int 0.
				byte[] body = new byte[4]; // length 0: no reply
				if ("63".equals(form.get("mid"))) {
					byte[] reply = IoBuffer.allocate().putInt(63).putInt(1).putString("1234567890").array();
					// Prefixes the reply's size. The reply is 4 + 4 + 2 + 10 = 20 bytes, so 24
					// bytes are sent in all.
					body = IoBuffer.allocate().putInt(reply.length).array();
					body = concat(body, reply);
				}
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		// Kept so that stopServer can put the setting back.
		setting = System.getProperty("game.server.url");
		System.setProperty("game.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/client/index.jsp");
	}

	@After
	public void stopServer() {
		System.setProperty("game.server.url", setting);
		server.stop(0);
	}

	@Test
	public void replyReachesTheCallbackAndLogoutStillGoesOut() throws Exception {
		// The test asserts that requests reach the local server named by the setting, not this
		// address.
		GameClient client = GameClient.getInstance().init("http://203.0.113.10:8080/client/index.jsp", null);
		final BlockingQueue<Long> times = new LinkedBlockingQueue<Long>();
		client.callBack_ServerTime(new IServerTimeDo() {
			public void doServerTime(long time) {
				times.add(time);
			}
		});
		client.getServerTime();
		assertEquals("63", next().get("mid"));
		assertEquals(Long.valueOf(1234567890L), times.poll(5, TimeUnit.SECONDS));

		User user = new User();
		user.setId(7);
		client.setUser(user);
		// The logout form carries mid 15 and the user's id. A getServerTime after it is checked to
		// still be sent.
		client.loginOut();
		Map<String, String> logout = next();
		assertEquals("15", logout.get("mid"));
		assertEquals("7", logout.get("userId"));
		client.getServerTime();
		assertEquals("63", next().get("mid"));
	}

	private Map<String, String> next() throws InterruptedException {
		Map<String, String> form = requests.poll(10, TimeUnit.SECONDS);
		assertNotNull("no request reached the server", form);
		return form;
	}

	private static Map<String, String> readForm(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		// read returns -1 at the end of the body. An empty body yields a form with a single empty
		// key mapped to an empty value.
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : bytes.toString("UTF-8").split("&")) {
			// A limit of 2 keeps any '=' inside the value. A pair without '=' maps to an empty
			// string.
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		return form;
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] c = new byte[a.length + b.length];
		System.arraycopy(a, 0, c, 0, a.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}
}
